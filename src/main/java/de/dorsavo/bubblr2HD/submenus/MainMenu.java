/*
 * Builds a row of six bubble-backed icon buttons for the main screen, each a Stack holding a
 * background image and an icon button registered for menu navigation. Button clicks go to the
 * owning CoolMainMenu through enterMenu. The play, options and credits buttons toggle: if their
 * submenu is already active they close it instead. The language button steps through a static list
 * of locale codes, loads and saves the chosen one, then swaps the flag icon. moveIn and moveOut
 * slide the bar between its resting position and its outer position using scene2d actions.
 */
package de.dorsavo.bubblr2HD.submenus;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.screens.AbstractScreen;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.philengine.tools.FixedTextureRegionDrawable;
import de.dorsavo.philengine.tools.MenuNavigationManager;
import de.dorsavo.philengine.tools.PhilengineImageButton;

import java.util.ArrayList;

public class MainMenu extends AbstractSubMenu2 {

	/**
	 * The owning screen, cast to its concrete type so listeners can reach its submenus; the
	 * constructor throws ClassCastException if the screen passed in is of any other type.
	 */
	CoolMainMenu menu;

	// TexturRegionDrawables and buttons
	PhilengineImageButton btnClose;
	public PhilengineImageButton playButton;
	public PhilengineImageButton optionsButton;
	public PhilengineImageButton creditsButton;
	PhilengineImageButton btnSinglePlayerPicture;
	PhilengineImageButton languageButton;

	// MENU language
	public static final ArrayList<String> languages = new ArrayList<String>();
	int languageCounter = 0;
	String lang = "";

	// Icons
	FixedTextureRegionDrawable flagGermany;
	FixedTextureRegionDrawable flagEngland;
	FixedTextureRegionDrawable flagPoland;
	FixedTextureRegionDrawable flagItaly;
	FixedTextureRegionDrawable flagSpain;
	FixedTextureRegionDrawable iconFlag;

	public MainMenu(Bubblr bubblr, Stage stage, MenuNavigationManager menuNavigationManager,
			AbstractScreen screen, int posX, int posY) {
		super(bubblr, stage, menuNavigationManager, screen, posX, posY, posX, -200, null, 2, true);
		menuID = 0;

		menu = (CoolMainMenu) screen;

		// Set up window
		setWidth(600);
		setHeight(110);

		// Icons
		flagGermany = new FixedTextureRegionDrawable(Assets.flagGermany_50px, ICONSIZE2, ICONSIZE2);
		flagEngland = new FixedTextureRegionDrawable(Assets.flagBritain_50px, ICONSIZE2, ICONSIZE2);
		flagPoland = new FixedTextureRegionDrawable(Assets.flagPoland_50px, ICONSIZE2, ICONSIZE2);
		flagItaly = new FixedTextureRegionDrawable(Assets.flagItaly_50px, ICONSIZE2, ICONSIZE2);
		flagSpain = new FixedTextureRegionDrawable(Assets.flagSpain_50px, ICONSIZE2, ICONSIZE2);

		// Add languages (order => flag order)
		languages.add("en_UK"); 	
		languages.add("de_DE");
		languages.add("pl_PL");
		languages.add("es_ES");
		languages.add("it_IT");

		// indexOf gives the first matching position, or -1 when the current code is not in the
		// list; switchLanguage turns -1 into 0 on the next press.
		languageCounter = languages.indexOf(bubblr.lang.getLanguage());

		// Space - language flag...
		Table tableSpace = new Table();
		tableSpace.setWidth(50);

		// Flaggenbutton - language button
		Stack stackFlag = new Stack();

		// Stack draws its children in the order they are added, so the 76x76 bubble background
		// goes in first and the icon button sits on top of it.
		Image buttonBackgroundFlag = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76));
		stackFlag.add(buttonBackgroundFlag);

		// iconFlag has not been assigned at this point; the flag is written into this button's
		// style by setLanguageIcon, which runs last in the constructor.
		languageButton = new PhilengineImageButton(bubblr, iconFlag, this); 	
		stackFlag.add(languageButton);
		registerImageButton(languageButton);
		languageButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				switchLanguage();				
			}}
		);

		add(stackFlag); 
		// The spacer cell gets a 15 px left pad, which separates one button stack from the next.
		add(tableSpace).pad(0, 15, 0, 0);

		// Scores button 
		Stack stackScores = new Stack();

		Image buttonBackgroundScores = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76));
		stackScores.add(buttonBackgroundScores);

		PhilengineImageButton btnScores = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_scores, ICONSIZE2, ICONSIZE2), this); 	
		stackScores.add(btnScores);
		registerImageButton(btnScores);
		btnScores.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				menu.enterMenu(1);
			}}
		);

		add(stackScores);
		add(tableSpace).pad(0, 15, 0, 0);

		// Controllers 
		Stack stackController = new Stack();

		Image buttonBackgroundController = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76));
		stackController.add(buttonBackgroundController);

		PhilengineImageButton btnControllerPicture = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_controller, ICONSIZE2, ICONSIZE2), this); 	
		stackController.add(btnControllerPicture);
		registerImageButton(btnControllerPicture);
		btnControllerPicture.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				menu.enterMenu(4);
			}}
		);

		add(stackController);
		add(tableSpace).pad(0, 15, 0, 0);

		// Play Button
		Stack stackPlay = new Stack();

		Image buttonBackgroundPlay = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76));
		stackPlay.add(buttonBackgroundPlay);

		playButton = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_play, ICONSIZE2, ICONSIZE2), this);
		stackPlay.add(playButton);
		registerImageButton(playButton);
		playButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Pressing play while the game-mode submenu is hidden opens it through
				// enterMenu(0); a second press while it is active closes it.
				if (menu.subMenuGamemode.menuIsActive == false) menu.enterMenu(0);
				else menu.subMenuGamemode.closeMenu();
			}}
		);

		add(stackPlay);
		add(tableSpace).pad(0, 15, 0, 0);

		// Options Button
		Stack stackOptions = new Stack();

		Image buttonBackgroundOptions = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76));
		stackOptions.add(buttonBackgroundOptions);

		optionsButton = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_options, ICONSIZE2, ICONSIZE2), this);
		stackOptions.add(optionsButton);
		registerImageButton(optionsButton);
		optionsButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (menu.subMenuOptions2.menuIsActive == false) menu.enterMenu(7);
				else menu.subMenuOptions2.closeMenu();
			}}
		);

		add(stackOptions);
		add(tableSpace).pad(0, 15, 0, 0);

		// Credits Button
		Stack stackCredits = new Stack();

		Image buttonBackgroundInfo = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76));
		stackCredits.add(buttonBackgroundInfo);

		creditsButton = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_info, ICONSIZE2, ICONSIZE2), this);
		stackCredits.add(creditsButton);
		registerImageButton(creditsButton);
		creditsButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (menu.subMenuInformation.menuIsActive == false) menu.enterMenu(3);
				else menu.subMenuInformation.closeMenu();
			}}
		);

		add(stackCredits);

		// Buttons were registered left to right, and counting from zero, entry 3 is the play
		// button.
		navigationIsActiveEntry = 3;
		menuNavigationManager.registerMenu(this);

		// Has to come after languageButton is built, because it writes the flag into that button's
		// style.
		setLanguageIcon();	
	}

	/**
	 * Moves to the next code and wraps around: from the last index the counter goes back to 0, and
	 * from -1 (current language not listed) it also goes to 0, the first code. The new code is
	 * loaded for the UI and stored in prefs before the flag is refreshed.
	 */
	public void switchLanguage() {
		languageCounter += 1;
		if (languageCounter > languages.size()-1) languageCounter = 0;

		bubblr.lang.loadLanguage(languages.get(languageCounter));
		bubblr.prefs.setLanguage(languages.get(languageCounter));

		setLanguageIcon();
	}

	/**
	 * The flag comes from the language that bubblr.lang actually reports, not from
	 * languageCounter. A code that matches none of the five branches leaves iconFlag unchanged, so
	 * the button keeps showing its previous flag.
	 */
	public void setLanguageIcon() {
		lang = bubblr.lang.getLanguage();
		if (lang.equals("en_UK")) { iconFlag = flagEngland; } 
		else if (lang.equals("de_DE")) { iconFlag = flagGermany; } 
		else if (lang.equals("pl_PL")) { iconFlag = flagPoland; } 
		else if (lang.equals("es_ES")) { iconFlag = flagSpain; } 
		else if (lang.equals("it_IT")) { iconFlag = flagItaly; }
		languageButton.getStyle().imageUp = iconFlag;
	}

	@Override
	public void update(float deltaTime) {
	}

	/**
	 * Puts the bar back on the stage if it had been removed, waits 0.9 s, then bounces it to
	 * (posX, posY) over 1 s, so it settles 1.9 s after the call. hasBeenMovedIn is set straight
	 * away, not when the animation ends.
	 */
	@Override
	public void moveIn() {
		// A slide-out still under way is called off, so its removeActor cannot detach the menu
		// after this slide-in.
		clearActions();
		if (getStage() == null) stage.addActor(this);

		// Bounce Action
		SequenceAction moveInSequence = new SequenceAction(); // Sequence Action
		DelayAction delayAction = new DelayAction(); delayAction.setDuration(0.9f); moveInSequence.addAction(delayAction);
		MoveToAction moveInAction = new MoveToAction(); moveInAction.setPosition(posX, posY); moveInAction.setInterpolation(Interpolation.bounceOut); moveInAction.setDuration(1); moveInSequence.addAction(moveInAction);
		addAction(moveInSequence);

		hasBeenMovedIn = true;
	}

	/**
	 * Accelerates to (outerPosX, outerPosY) over 0.5 s on an exp10In curve, then takes itself off
	 * the stage. hasBeenMovedIn turns false at once, while the bar is still visible and moving.
	 */
	@Override
	public void moveOut() {
		MoveToAction moveToAction = Actions.moveTo(outerPosX, outerPosY, 0.5f, Interpolation.exp10In);
		addAction(Actions.sequence(moveToAction, Actions.removeActor(this)));	
		hasBeenMovedIn = false;
	}
}
