/*
 * Builds the game-mode picker: a row of bubble-backed icon buttons that each pass their own id to
 * the owning screen's enterMenu, plus a close button that calls closeMenu. When the two-player
 * mode is not purchased, the co-op and deathmatch stacks get an extra demo image, and their icons
 * are padded downward. moveIn adds the menu to the stage, bounces it into place and at once runs
 * doThingsAfterMoveIn. That method may show a discount toast and starts a pulsing scale on the
 * play stack. moveOut slides the menu away and removes it.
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

public class SubMenuGamemode extends AbstractSubMenu2 {

	// TexturRegionDrawables and buttons
	PhilengineImageButton btnClose;
	public PhilengineImageButton DMButton;
	PhilengineImageButton playButton;
	PhilengineImageButton btnSinglePlayerPicture;
	PhilengineImageButton singlePlayerButton;
	public PhilengineImageButton COOPButton;
	/**
	 * Two separate demo images are needed because a scene2d actor can have only one parent, so one
	 * image cannot sit in both stacks.
	 */
	public Image buttonBackgroundDEMO_coop;
	public Image buttonBackgroundDEMO_dm;

	/**
	 * Reassigned for every stack; once the constructor finishes it refers to the load-game stack's
	 * background.
	 */
	Image bubbleImage;
	/**
	 * Kept as a field so that doThingsAfterMoveIn can run its pulse on it.
	 */
	public Stack stackPlay;
	public Stack stack_dm;

	public SubMenuGamemode(Bubblr bubblr, Stage stage,
			MenuNavigationManager menuNavigationManager,
			AbstractScreen screen, int posX, int posY) {
		super(bubblr, stage, menuNavigationManager, screen, posX, posY, posX, -200, null, 2, true);
		menuID = 1;

		// Set up window
		setWidth(550);
		setHeight(110);

		// BG FOR DEMO
		buttonBackgroundDEMO_coop = new Image(new FixedTextureRegionDrawable(Assets.demo, 76, 76));
		buttonBackgroundDEMO_dm = new Image(new FixedTextureRegionDrawable(Assets.demo, 76, 76));

		// Space between buttons
		Table tableSpace = new Table();
		tableSpace.setWidth(50);

		// Single player button
		Stack stackGamemode1p = new Stack();

		bubbleImage = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76));
		stackGamemode1p.add(bubbleImage);

		singlePlayerButton = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_gm_1p, ICONSIZE2, ICONSIZE2), this); 	
		stackGamemode1p.add(singlePlayerButton);
		registerImageButton(singlePlayerButton);
		singlePlayerButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
					// Each mode button passes its own id to the screen: 16 single player, 17
					// co-op, 18 deathmatch, 15 play, 14 load game.
					SubMenuGamemode.this.screen.enterMenu(16);
				}}
		);

		add(stackGamemode1p); 
		add(tableSpace).pad(0, 15, 0, 0);

		// Co-op button 
		Stack stackCoop = new Stack();

		bubbleImage = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76));
		stackCoop.add(bubbleImage);
		
		// DEMO LAYER
		if (!bubblr.isTwoPlayerModePurchased()) stackCoop.add(buttonBackgroundDEMO_coop);

		COOPButton = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_gm_coop, ICONSIZE2, ICONSIZE2), this); 	
		// The 16 px top pad shifts the icon lower inside the stack, only when the demo layer is
		// present.
		if (!bubblr.isTwoPlayerModePurchased()) COOPButton.pad(16,0,0,0);
		stackCoop.add(COOPButton);
		registerImageButton(COOPButton);
		COOPButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				SubMenuGamemode.this.screen.enterMenu(17);
			}}
		);

		add(stackCoop);
		add(tableSpace).pad(0, 15, 0, 0);

		// Deathmatch button 
		stack_dm = new Stack();

		bubbleImage = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76));
		stack_dm.add(bubbleImage);
		
		// DEMO LAYER
		if (!bubblr.isTwoPlayerModePurchased()) stack_dm.add(buttonBackgroundDEMO_dm);

		DMButton = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_gm_dm, ICONSIZE2, ICONSIZE2), this); 	
		if (!bubblr.isTwoPlayerModePurchased()) DMButton.pad(16,0,0,0);
		stack_dm.add(DMButton);
		registerImageButton(DMButton);
		DMButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				SubMenuGamemode.this.screen.enterMenu(18);
			}}
		);

		add(stack_dm);
		add(tableSpace).pad(0, 15, 0, 0);

		// Play Button
		stackPlay = new Stack();

		bubbleImage = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76));
		stackPlay.add(bubbleImage);

		playButton = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_play, ICONSIZE2, ICONSIZE2), this);
		stackPlay.add(playButton);
		registerImageButton(playButton);
		playButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				SubMenuGamemode.this.screen.enterMenu(15);
			}}
		);
		// Enable transform for the pulse animation
		stackPlay.setTransform(true);
		add(stackPlay);
		add(tableSpace).pad(0, 15, 0, 0);

		// Load game button
		Stack stackDisk = new Stack();

		bubbleImage = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76));
		stackDisk.add(bubbleImage);

		PhilengineImageButton btnDisk = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_disk, ICONSIZE2, ICONSIZE2), this);
		stackDisk.add(btnDisk);
		registerImageButton(btnDisk);
		btnDisk.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				SubMenuGamemode.this.screen.enterMenu(14);	
			}}
		);

		add(stackDisk);
		add(tableSpace).pad(0, 15, 0, 0);

		// Close button
		Stack stackClose = new Stack();

		// The close stack has no bubble background, just the close icon.
		PhilengineImageButton btnClose = new PhilengineImageButton(bubblr, Assets.closeMenu, this);
		stackClose.add(btnClose);
		registerImageButton(btnClose);
		btnClose.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				closeMenu();				
			}}
		);

		add(stackClose);

		// Counting registrations from zero (single 0, co-op 1, deathmatch 2), entry 3 is the play
		// button.
		navigationIsActiveEntry = 3;
		menuNavigationManager.registerMenu(this);
	}


	@Override
	public void update(float deltaTime) {

	}

	/**
	 * Unlike the main bar there is no delay here: the 1 s bounce to (posX, posY) starts at once.
	 * mainMenuToFront runs only when the menu has just been added to the stage.
	 * doThingsAfterMoveIn is called while the bounce is still playing.
	 */
	@Override
	public void moveIn() {
		// A slide-out still under way is called off, so its removeActor cannot take the menu off
		// after this slide-in.
		clearActions();
		if (getStage() == null) {
			stage.addActor(this);
			mainMenuToFront();
		}

		// Bounce Action
		SequenceAction moveInSequence = new SequenceAction(); // Sequence Action
		MoveToAction moveInAction = new MoveToAction(); moveInAction.setPosition(posX, posY); moveInAction.setInterpolation(Interpolation.bounceOut); moveInAction.setDuration(1); moveInSequence.addAction(moveInAction);
		addAction(moveInSequence);

		hasBeenMovedIn = true;
		doThingsAfterMoveIn();
	}

	/**
	 * The same 0.5 s exp10In slide and removal as the main bar. The play stack's pulse stays
	 * queued, and the clearActions in doThingsAfterMoveIn replaces it on the next entry.
	 */
	@Override
	public void moveOut() {
		MoveToAction moveToAction = Actions.moveTo(outerPosX, outerPosY, 0.5f, Interpolation.exp10In);
		addAction(Actions.sequence(moveToAction, Actions.removeActor(this)));	
		hasBeenMovedIn = false;
	}
	
	@Override
	public void doThingsAfterMoveIn() {
		// Discount hint during the first day after the first launch
		if (!bubblr.isTwoPlayerModePurchased() && Bubblr.getAppStore() != 5) {
			// 86,400,000 ms is 24 hours. With a first launch stored at time T, the toast appears
			// on every entry until T + 86,400,000.
			if (System.currentTimeMillis() < bubblr.prefs.get_AppraterDateFirstLaunch() + 86400000L) {
				bubblr.myRequestHandler.showToast(bubblr.lang.getString("SPECIAL PRICE: We offer a 1st-Day-Discount for DUAL PLAYER MODE!"), 0);
			}
		}
		// Pulse the play button
		stackPlay.clearActions();
		// Each cycle scales to 95% in 0.5 s and back to 100% in 0.5 s, so the 1000 repeats last
		// about 1000 s. The scaling is only visible because stackPlay has transform enabled.
		stackPlay.addAction(Actions.repeat(1000, Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.5f), Actions.scaleTo(1f, 1f, 0.5f))));
	}
}
