/*
 * Shows a row of three round icon buttons and a close button inside a table-based submenu. Each
 * icon's ChangeListener asks the owning screen to enter another menu by number (9, 2 and 6), and
 * the close button calls closeMenu. All four buttons are passed to registerImageButton in row
 * order. The menu then registers itself with the navigation manager, starting at navigation entry
 * 1. moveIn attaches the table to the stage if needed and slides it to (posX, posY). moveOut
 * slides it to the outer position and then detaches it, and hasBeenMovedIn records which of the
 * two ran last.
 */
package de.dorsavo.bubblr2HD.submenus;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.screens.AbstractScreen;
import de.dorsavo.philengine.tools.FixedTextureRegionDrawable;
import de.dorsavo.philengine.tools.MenuNavigationManager;
import de.dorsavo.philengine.tools.PhilengineImageButton;

public class SubMenuInformation extends AbstractSubMenu2{
	
	PhilengineImageButton
	btnClose,
	btnSinglePlayerPicture,
	infoButton,
	helpButton,
	facebookButton;
	
	public SubMenuInformation(final Bubblr bubblr, Stage stage, MenuNavigationManager menuNavigationManager, final AbstractScreen screen, int posX, int posY) {
		super(bubblr, stage, menuNavigationManager, screen, posX, posY, posX, -200, null, 2, true);
		this.menuID = 3;

		this.setWidth(400);
		this.setHeight(110);
		
		// The same 50-wide spacer table is added after each icon stack with 15 units of left
		// padding, keeping the icons apart in the row.
		final Table spaceTable = new Table();
		spaceTable.setWidth(50);
		
		/********Informationsbutton************/
		final Stack infoStack = new Stack();
		Image infoBubble = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76,76));
		// The 76 by 76 bubble goes in first, so the Stack draws the icon button on top of it.
		infoStack.add(infoBubble);
		
		infoButton=new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_info, ICONSIZE2,ICONSIZE2), this);
		infoStack.add(infoButton);
		registerImageButton(infoButton);
		
		infoButton.addListener(new ChangeListener(){
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				// The SubMenuInformation.this qualifier makes this call use the inherited field; a
				// bare screen here would resolve to the constructor's final parameter.
				SubMenuInformation.this.screen.enterMenu(9);
			}
		});
		this.add(infoStack);
		this.add(spaceTable).pad(0, 15, 0, 0);	
		
		/********Helpbutton************/
		final Stack helpStack = new Stack();
		Image helpBubble = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76,76));
		helpStack.add(helpBubble);
		
		helpButton=new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_help, ICONSIZE2,ICONSIZE2), this);
		helpStack.add(helpButton);
		registerImageButton(helpButton);
		
		helpButton.addListener(new ChangeListener(){
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				SubMenuInformation.this.screen.enterMenu(2);
			}
		});
		this.add(helpStack);
		this.add(spaceTable).pad(0, 15, 0, 0);	
		
		/********Facebookbutton************/
		final Stack facebookStack = new Stack();
		Image facebookBubble = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76,76));
		facebookStack.add(facebookBubble);
		
		facebookButton=new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_facebook, ICONSIZE2,ICONSIZE2), this);
		facebookStack.add(facebookButton);
		registerImageButton(facebookButton);
		
		facebookButton.addListener(new ChangeListener(){
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				SubMenuInformation.this.screen.enterMenu(6);
			}
		});
		this.add(facebookStack);
		this.add(spaceTable).pad(0, 15, 0, 0);	
		
		/********CloseButton************/
		final Stack closeStack = new Stack();
		PhilengineImageButton closeButton = new PhilengineImageButton(bubblr, Assets.closeMenu,this);
		closeStack.add(closeButton);
		registerImageButton(closeButton);
		closeButton.addListener(new ChangeListener(){
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				closeMenu();
			}
		});
		this.add(closeStack);
		// Set before registerMenu hands this menu to the navigation manager.
		this.navigationIsActiveEntry=1;
		menuNavigationManager.registerMenu(this);
	}

	@Override
	public void update(float delta) {
		
		
	}
	
	@Override
	public void moveIn(){
		// A slide-out still under way is called off, so its removeActor cannot take the menu off
		// after this slide-in.
		this.clearActions();
		// The menu is attached only when it is off-stage, so reopening it while it is still on a
		// stage does not add it twice; mainMenuToFront runs only on that attach.
		if(this.getStage()==null){
			stage.addActor(this);
			mainMenuToFront();
		}
		SequenceAction moveInSequence = new SequenceAction();
		MoveToAction moveInAction= new MoveToAction();
		moveInAction.setPosition(posX, posY);
		// bounceOut over one second makes the menu overshoot-bounce as it settles at (posX, posY).
		moveInAction.setInterpolation(Interpolation.bounceOut);
		moveInAction.setDuration(1);
		moveInSequence.addAction(moveInAction);
		this.addAction(moveInSequence);
		this.hasBeenMovedIn=true;
	}
	
	@Override
	public void moveOut(){
		// The slide to (outerPosX, outerPosY) takes 0.5 s, and removeActor runs only after it, so
		// the menu stays visible while it leaves.
		this.addAction(Actions.sequence(Actions.moveTo(outerPosX, outerPosY, 0.5f, Interpolation.exp10In), Actions.removeActor(this)));
		// The flag flips at once, before the slide has finished.
		this.hasBeenMovedIn=false;
	}

}
