/*
 * Shows a centered text label, the hints or the credits depending on textName, in a vertical
 * scroll pane that update advances each frame while the menu is moved in. Once the scroll offset
 * passes maxY, stopScroller empties the table and startScroller rebuilds it with a fresh pane at
 * offset 0 plus the close button, so the text loops. moveIn attaches the menu to the stage if
 * needed, rebuilds the pane so the text restarts, and slides the menu to posX/posY. moveOut slides
 * it to the outer position and then removes it from the stage. The close button hands control back
 * through closeMenu with the screen's main menu.
 */
package de.dorsavo.bubblr2HD.submenus;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.philengine.tools.MenuNavigationManager;
import de.dorsavo.philengine.tools.PhilengineImageButton;

public class SubMenuScroller extends AbstractSubMenu2 {
	/**
	 * Scroll offsets at which the text restarts. The credits value is larger because its text is
	 * much longer; at velocity 40 the hints loop after 720/40 = 18 seconds and the credits after
	 * 1720/40 = 43 seconds.
	 */
	static final int maxYcredits = 1720;
	static final int maxYhints = 720;
	PhilengineImageButton btnSinglePlayerPicture,btnClose,facebookButton,helpButton,infoButton;
	ScrollPane scrollpane = null;
	/**
	 * Scroll units per second; update multiplies it by the frame delta, so a 0.016 s frame moves
	 * the text by 0.64.
	 */
	int velocity = 40;
	int maxY = 0;
	CoolMainMenu coolMainMenu;
	String hints;
	String credits;	
	Runnable stopScroller;
	LabelStyle labelStyle;
	Label label;

		// constructor
		public SubMenuScroller(final Bubblr bubblr, Stage stage, MenuNavigationManager menuNavigationManager, final CoolMainMenu screen,
	    		int posX, int posY, String textName) {
			super(bubblr, stage, menuNavigationManager, screen, posX, posY, posX, 500f, null, 2, true);
			menuID = 5;
			this.coolMainMenu = screen;
			setWidth(500f);
			setHeight(350f);
			
			// Every entry goes through bubblr.lang.getString, and blank lines pad both ends so the
			// text scrolls in from below an empty pane and out again before the restart.
			hints = "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n"+bubblr.lang.getString("hints")+"\n=======\n\n" +
				bubblr.lang.getString("dont get killed ;)")+"\n" +
				bubblr.lang.getString("beware for monsters coming from underneath")+"\n" +
				bubblr.lang.getString("beware for monsters escaping out of bubbles (they are getting faster)")+"\n" +
				bubblr.lang.getString("dont step on grenades")+"\n\n" +
				bubblr.lang.getString("sometimes you'll have to kill all the monsters to finish the level.")+"\n" +
				bubblr.lang.getString("sometimes it's enough to enter the exit")+"\n" +
				bubblr.lang.getString("sometimes you'll need a special weapon to blast away barriers that block the exit")+"\n\n" +
				bubblr.lang.getString("try to be quick")+"\n" +
				bubblr.lang.getString("try to kill multiple monsters with one jump ( > 1 = hattrick )")+"\n" +
				bubblr.lang.getString("try to make bubbles before your last kill")+"\n" +
				bubblr.lang.getString("try to make bubbles before you enter the exit")+"\n" +
				bubblr.lang.getString("try to 'kiss' monsters (kill on extreme short distance)")+"\n" +
				bubblr.lang.getString("sometimes it helps to jump on a bubble!")+"\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n";			
	        credits = "\n\n\n" +
	        	"\n\n\n" +
	        	"\n\n\n" +
	        	"\n\n\n" +
	        	"\n\n\n" +
	            "bubblr - Dummy in Trouble\n" +
	            "============================\n\n" +
	            
	            "(c) 2012, 2013, 2014\n" +
	            "Acme Studio\n\n" +
	            
	            "fb:     https://www.facebook.com/acmestudio\n" +
	            "mail:   contact@acmestudio.example\n" +
	            "web:     acmestudio.example\n\n\n" +
	            
	            "Special thanks to:\n" +
	            "====================\n\n" +
	            
	        	"- my wife and kids\n" +
	        	"  for their patience with me\n\n" +
	        	
	        	"Alex Sample for the sprites and his help!\n" +
	        	"(artist-one.example)\n\n" +
	        	
	        	"Jordan Example for spanish translation\n" +
	        	"and for his tools and personal help\n" +
	        	"(http://translator-one.example)\n\n" +
	        	
	        	"Robin Roe (Roe Studio) for italian translation\n\n" +
	        	
	        	"Casey Example for polish translation\n\n" +
	        	
	        	"Taylor Example for his great Tutorials\n" +
	        	"(www.badlogicgames.com)\n\n" +
	        	
	        	"the libGdx-Team and Community\n" +
	        	"(libgdx.badlogicgames.com)\n\n" +
	        	
	        	"the Box2D Physics Engine\n" +
	        	"(box2d.org)\n\n" +
	        	
	        	"the Box2D Lights Library\n" +
	        	"(code.google.com/p/box2dlights)\n\n" +
	        	
	        	"Morgan Example for his Tutorials\n" +
	        	"(http://tutorials.example)\n\n\n" +
	        	
	        	"--- MUSIC ---\n" +
	        	"=============\n\n" +
	        	
	        	"Pixel Peeker Polka - slower\n\n" +
	        	
	        	"by Sam Example\n" +
	        	"(music.example)\n\n" +
	        	
	        	"Licensed under Creative Commons: By Attribution 3.0\n" +
	        	"http://creativecommons.org/licenses/by/3.0/\n\n\n" +
	        	
	        	"Third Party Products:\n\n" +
	        	
	        	"spine 2D skeletal animation\n" +
	        	"(esotericsoftware.com)\n" +
	        	"Swarm (swarmconnect.com)\n" +
	        	"ACRA crash reporting\n" +
	        	"(code.google.com/p/acra)\n\n\n" +
	        	"\n\n\n" +
	        	"\n\n\n" +
	        	"\n\n\n" +
	        	"\n\n\n" +
	        	"\n\n" +
	            "";
	        // Wraps stopScroller as a Runnable, e.g. for use as the last step of an action
	        // sequence.
	        stopScroller = new Runnable() {
	    		@Override
	            public void run() {
	    			stopScroller();
	    		}
	    	};
	        Skin skin = Assets.getSkin();
			// Skin.get returns the skin's stored style object, so changing its font also changes
			// every other user of the default LabelStyle; the font scale is likewise set on the
			// shared font data.
			labelStyle = skin.get("default", LabelStyle.class);
			labelStyle.font = Assets.font_tiny;			
			labelStyle.font.getData().setScale(bubblr.getResolutionFontScale());		    

	
			if (textName.equals("credits")){
				label = new Label(credits,labelStyle);
				maxY = maxYcredits;
			}else if (textName.equals("hints")){
				label =  new Label(hints,labelStyle);
				maxY = maxYhints;				
			}
			// The label keeps its own width while the pane's horizontal scrolling is disabled, and
			// centered alignment keeps each line in the middle.
			label.setAlignment(Align.center);
			label.setWidth(580f);
							
			// Runs before btnClose is assigned, so this first build adds the close button cell
			// before the button exists.
			startScroller();
			
			PhilengineImageButton closeButton = new PhilengineImageButton(bubblr,Assets.closeMenu,this);
			// startScroller puts it beside the pane each time moveIn or update rebuild the table
			btnClose = closeButton;
			registerImageButton(closeButton);
			closeButton.addListener(new ChangeListener() {
	    		@Override
	            public void changed (ChangeEvent event, Actor actor) {
	    				closeMenu(screen.mainMenu);
	            }
	    	});

			// The entry index and the navigation registration follow registerImageButton, so the
			// navigation manager sees the menu with its close button already registered.
			navigationIsActiveEntry = 0;
			menuNavigationManager.registerMenu(this);
	}
		
		void startScroller() {
			// A new pane is built on every call because stopScroller detaches the old one and
			// resets the table, which leaves only these two cells in the layout.
			scrollpane = new ScrollPane(label);
			scrollpane.setScrollingDisabled(true, false);
			scrollpane.setScrollY(0);			
			add(scrollpane).pad(20, 0, 13, 0);
			add(btnClose).top().pad(20, 0, 0, 0);
		}
		
		void stopScroller() {
			// reset() clears every cell of the table, so startScroller must follow for the menu to
			// show anything again.
			scrollpane.remove();
			scrollpane = null;
			reset();
		}

		@Override
		public void update(float delta) {
			if (hasBeenMovedIn) {
				// The offset grows by velocity*delta each frame; the clamp below catches a
				// negative delta, and passing maxY triggers a rebuild that starts the text again
				// at 0.
				scrollpane.setScrollY(scrollpane.getScrollY()+velocity*delta);
				if (scrollpane.getScrollY() < 0) scrollpane.setScrollY(0);
				if (scrollpane.getScrollY() > maxY) {
					stopScroller();
					startScroller();					
				}
			}
		}
		
		@Override
		public void moveIn() {
			// A slide-out still under way is called off, so its removeActor cannot take the menu off
			// after this slide-in.
			clearActions();
			// A menu whose earlier slide-out already removed it gets put back on the stage, and
			// mainMenuToFront then fixes the drawing order.
			if (getStage()==null) {
				stage.addActor(this);
				mainMenuToFront();
			}
			// Rebuilding here makes every slide-in show the text from the top instead of where the
			// last visit left off.
			stopScroller();
			startScroller();			
			// SEQUENCE ACTION
			SequenceAction moveInSequence = new SequenceAction();
			MoveToAction moveInAction = new MoveToAction();
			moveInAction.setPosition(this.posX, this.posY);
			moveInAction.setInterpolation(Interpolation.bounceOut);
			moveInAction.setDuration(1.0f);
			moveInSequence.addAction(moveInAction);
			addAction(moveInSequence);			
			// Set right away rather than at the end of the one-second bounce, so the text already
			// scrolls while the menu slides in.
			hasBeenMovedIn = true;
		}
		
		@Override
		public void moveOut() {
			// SEQUENCE ACTION
			addAction(Actions.sequence(
						Actions.moveTo(outerPosX, outerPosY, 0.5f,Interpolation.exp10In),
						Actions.removeActor(this))
				);
			// Cleared right away, so update stops scrolling during the 0.5-second slide-out that
			// ends in removeActor.
			hasBeenMovedIn = false;
		}		
}
