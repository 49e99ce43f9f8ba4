/*
 * Builds the in-game pause bar: six bubble buttons in a row (music, sound, restart, play, skip,
 * quit), each passing its press on to a method of the GameScreen held in gameScreen. The
 * constructor replaces the base background, lays out and registers each button, registers the menu
 * with the navigation manager, and then matches the music and sound icons to the saved
 * preferences. The tweak and activate methods set a button's fixed alpha to 0 when its setting is
 * on or its action is active, and to ALPHA otherwise, so the game can call them again whenever
 * that state changes.
 */
package de.dorsavo.bubblr2HD.submenus;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.screens.GameScreen;
import de.dorsavo.philengine.tools.FixedNinePatchDrawable;
import de.dorsavo.philengine.tools.FixedTextureRegionDrawable;
import de.dorsavo.philengine.tools.MenuNavigationManager;
import de.dorsavo.philengine.tools.PhilengineImageButton;

/**
 * Pause menu during a game whose buttons forward actions to the GameScreen held in gameScreen.
 */
public class InGameMenu extends AbstractSubMenu2
{	
	public PhilengineImageButton btnMusic;
	public PhilengineImageButton btnSound;
	public PhilengineImageButton restartButton;
	public PhilengineImageButton playButton;
	public PhilengineImageButton skipButton;
	public PhilengineImageButton quitButton;

	public InGameMenu(Bubblr bubblr, Stage stage, MenuNavigationManager menuNavigationManager, GameScreen screen, int posX, int posY)
	{
		// Passing a GameScreen picks the base constructor that stores it in gameScreen, which
		// every listener below calls; screen stays null. The outer position keeps posX but uses y
		// 500, and 2 asks for the double board.
		super(bubblr, stage, menuNavigationManager,  screen, posX, posY,posX,500 , null,2,false );
		
		// SetBackground
		FixedNinePatchDrawable ingamemenuBackground = new FixedNinePatchDrawable(Assets.ingamemenuBgTopLeft, Assets.ingamemenuBgMiddleLeft, Assets.ingamemenuBgBottomLeft, Assets.ingamemenuBgTopMiddle, Assets.ingamemenuBgMiddleMiddle, Assets.ingamemenuBgBottomMiddle, Assets.ingamemenuBgTopRight, Assets.ingamemenuBgMiddleRight, Assets.ingamemenuBgBottomRight, Assets.ingamemenuBgNieten,2,false);
		// The base constructor already set the main-menu background with a shadow. enableShadow
		// works on whatever drawable getBackground returns, so it has to run again after this
		// replacement, or the new background would have no shadow.
		setBackground(ingamemenuBackground);
		enableShadow(10, -10, 0.4f);
		
		// Set Menu ID
		this.menuID = 1;
		
		// Set Width and Height
		setWidth(550);
		setHeight(110);

		// Spacer placed after every button except the last, with a left pad of 10.
		Table spaceTable = new Table();
		spaceTable.setWidth(50);
		
		// music
	    Stack buttonStackMusic = new Stack();
	    	// Each button is a Stack: a 76 by 76 bubble image behind a button whose icon is
	    	// ICONSIZE2 (50) square, with an 80 by 80 navigation marker; all six buttons follow
	    	// this pattern.
	    	Image bubbleMusicImage = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_game, 76, 76));
	    	buttonStackMusic.add(bubbleMusicImage);
			btnMusic = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_music_game, ICONSIZE2, ICONSIZE2), this); 
			btnMusic.setNavigationMarker(new FixedTextureRegionDrawable(Assets.menuMarker_game, 80, 80));
			buttonStackMusic.add(btnMusic);
			
			// Buttons are registered right after they are built, in the same left-to-right order
			// as they are added to the row.
			registerImageButton(btnMusic);
			btnMusic.addListener(new ChangeListener() {
				
				@Override
				public void changed(ChangeEvent event, Actor actor)
				{					
					// The toggle runs first so that tweakMusicIcon reads the new preference; in
					// the other order the icon would show the old state.
					gameScreen.menuToggleMusic();
					tweakMusicIcon();
				}
			});
			
		add(buttonStackMusic);
		add(spaceTable).pad(0,10,0,0);
		
		// sound
	    Stack buttonStackSound = new Stack();
	    	Image bubbleSoundImage = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_game, 76, 76));
	    	buttonStackSound.add(bubbleSoundImage);
			btnSound = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_sounds_game, ICONSIZE2, ICONSIZE2), this); 
			btnSound.setNavigationMarker(new FixedTextureRegionDrawable(Assets.menuMarker_game, 80, 80));
			buttonStackSound.add(btnSound);
		
			registerImageButton(btnSound);
			btnSound.addListener(new ChangeListener() {
				
				@Override
				public void changed(ChangeEvent event, Actor actor)
				{					
					// Same order as for music: toggle first, then read the preference again.
					gameScreen.menuToggleSound();
					tweakSoundIcon();
				}
			});
			
		add(buttonStackSound);
		add(spaceTable).pad(0,10,0,0);
		
	    Stack buttonStackRestart = new Stack();
	    	Image bubbleRestartImage = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_game, 76, 76));
	    	buttonStackRestart.add(bubbleRestartImage);
	    	restartButton = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.control_restart, ICONSIZE2, ICONSIZE2), this); 
			restartButton.setNavigationMarker(new FixedTextureRegionDrawable(Assets.menuMarker_game, 80, 80));
			buttonStackRestart.add(restartButton);
			
			registerImageButton(restartButton);
			restartButton.addListener(new ChangeListener() {
				
				@Override
				public void changed(ChangeEvent event, Actor actor)
				{					
					gameScreen.menuRestart();
				}
			});
		
		add(buttonStackRestart);
		add(spaceTable).pad(0,10,0,0);
		
	    Stack buttonStackPlay = new Stack();
	    	Image bubblePlayImage = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_game, 76, 76));
	    	buttonStackPlay.add(bubblePlayImage);
	    	playButton = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_play_game, ICONSIZE2, ICONSIZE2), this); 
	    	playButton.setNavigationMarker(new FixedTextureRegionDrawable(Assets.menuMarker_game, 80, 80));
			buttonStackPlay.add(playButton);
			
			registerImageButton(playButton);
			playButton.addListener(new ChangeListener() {
				
				@Override
				public void changed(ChangeEvent event, Actor actor)
				{					
					gameScreen.menuPlayPause();
					
				}
			});
	
		add(buttonStackPlay);
		add(spaceTable).pad(0,10,0,0);
		
	    Stack buttonStackSkip = new Stack();
	    	Image bubbleSkipImage = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_game, 76, 76));
	    	buttonStackSkip.add(bubbleSkipImage);
	    	skipButton = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.control_skip, ICONSIZE2, ICONSIZE2), this); 
	    	skipButton.setNavigationMarker(new FixedTextureRegionDrawable(Assets.menuMarker_game, 80, 80));
			buttonStackSkip.add(skipButton);
			
			registerImageButton(skipButton);
			skipButton.addListener(new ChangeListener() {
				
				@Override
				public void changed(ChangeEvent event, Actor actor)
				{					
					gameScreen.menuSkipLevel();
				}
			});
		
		add(buttonStackSkip);
		add(spaceTable).pad(0,10,0,0);
		
	    Stack buttonStackQuit = new Stack();
	    	Image bubbleQuitImage = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_game, 76, 76));
	    	buttonStackQuit.add(bubbleQuitImage);
	    	quitButton = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.quit, ICONSIZE2, ICONSIZE2), this); 
	    	quitButton.setNavigationMarker(new FixedTextureRegionDrawable(Assets.menuMarker_game, 80, 80));
			buttonStackQuit.add(quitButton);
			
			registerImageButton(quitButton);	
			quitButton.addListener(new ChangeListener() {
				
				@Override
				public void changed(ChangeEvent event, Actor actor)
				{					
					gameScreen.menuQuit();
				}
			});
	
		add(buttonStackQuit);
		
		// Inherited navigation field, set before the menu is handed to the manager on the next
		// line.
		navigationIsActiveEntry = 3;
		menuNavigationManager.registerMenu(this);
 
		// Runs once at the end of construction, after both buttons exist, so the icons start out
		// matching the stored preferences without needing a toggle.
		tweakMusicIcon();
		tweakSoundIcon();
	}
	
	public void tweakMusicIcon()
	{
		// With music enabled the button gets alpha 0; with it disabled it gets ALPHA, that is
		// 0.33.
		if(bubblr.prefs.isMusicEnabled())
			btnMusic.setFixedAlpha(0);
		else
			btnMusic.setFixedAlpha(ALPHA);
	}

	public void tweakSoundIcon()
	{
		if(bubblr.prefs.isSoundEffectsEnabled())
			btnSound.setFixedAlpha(0);
		else
			btnSound.setFixedAlpha(ALPHA);
	}
	
	/**
	 * Called from outside whenever the play state changes; for example, activatePlayButton(false)
	 * sets 0.33 and activatePlayButton(true) sets 0. The three methods below work the same way for
	 * their buttons.
	 */
	public void activatePlayButton(boolean active)
	{
		if(active)
			playButton.setFixedAlpha(0);
		else
			playButton.setFixedAlpha(ALPHA);
	}

	public void activateRestartButton(boolean active)
	{
		if(active)
			restartButton.setFixedAlpha(0);
		else
			restartButton.setFixedAlpha(ALPHA);
	}

	public void activateSkipButton(boolean active)
	{
		if(active)
			skipButton.setFixedAlpha(0);
		else
			skipButton.setFixedAlpha(ALPHA);
	}

	public void activateQuitButton(boolean active)
	{
		if(active)
			quitButton.setFixedAlpha(0);
		else
			quitButton.setFixedAlpha(ALPHA);
	}
	
	/**
	 * Empty because this menu has no per-frame work; the body exists only because update is
	 * abstract in the base class.
	 */
	@Override
	public void update(float delta)
	{
		
	}
}
