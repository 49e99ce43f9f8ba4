/*
 * Shows a row of settings buttons: sliders, music, sound, overscan, vibration when
 * getRunningDevice() returns 2, and close. Sliders asks the screen to enter menu 19. Each of the
 * other toggles flips one preference in bubblr.prefs and then calls its tweak method. A tweak
 * method sets the button's fixed alpha from the stored preference: 0 for on and ALPHA for off,
 * with overscan inverted. The constructor finishes by running the tweaks, so the icons match the
 * saved settings when the menu is first shown. moveIn and moveOut slide the menu in with a bounce
 * and out before detaching it.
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

public class SubMenuOptions2 extends AbstractSubMenu2{
	
	PhilengineImageButton
	btnClose;
	
	int anzButtons = 0;
	FixedTextureRegionDrawable icon_sounds_on,icon_music_on,icon_vibration_on,icon_overscan_on;

	PhilengineImageButton 
		btnSliders,
		btnMusic,
		btnSound,
		btnOverscan,
		btnVibration;
	
	public SubMenuOptions2(final Bubblr bubblr, Stage stage, MenuNavigationManager menuNavigationManager, final AbstractScreen screen, int posX, int posY) {
		super(bubblr, stage, menuNavigationManager, screen, posX, posY, posX, -200, null, 2, true);
		this.menuID = 2;
		
		// Five buttons are always built (sliders, music, sound, overscan, close), and vibration
		// makes six, so the width is 500 or 600.
		if(bubblr.getRunningDevice()==2) anzButtons=6;
		else anzButtons=5;
		this.setWidth(anzButtons*100);
		this.setHeight(110);
		this.setAlignCenter();
		
		// Only these drawables are used; a setting's on/off state is shown by the button's fixed
		// alpha, not by swapping images.
		this.icon_sounds_on = new FixedTextureRegionDrawable(Assets.icon_sounds, ICONSIZE2,ICONSIZE2);
		this.icon_music_on = new FixedTextureRegionDrawable(Assets.icon_music, ICONSIZE2,ICONSIZE2);
		this.icon_vibration_on = new FixedTextureRegionDrawable(Assets.icon_vibration, ICONSIZE2,ICONSIZE2);
		this.icon_overscan_on = new FixedTextureRegionDrawable(Assets.icon_overscan, ICONSIZE2,ICONSIZE2);
		
		// The one spacer table is added between every pair of neighbouring stacks, each time with
		// 15 units of left padding.
		final Table spaceTable = new Table();
		spaceTable.setWidth(50);
		
		/********Sliders Button************/
		final Stack slidersStack = new Stack();
		Image slidersBubble = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76,76));
		slidersStack.add(slidersBubble);
		
		btnSliders=new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.icon_sliders, ICONSIZE2,ICONSIZE2), this);
		slidersStack.add(btnSliders);
		registerImageButton(btnSliders);
		
		btnSliders.addListener(new ChangeListener(){
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				SubMenuOptions2.this.screen.enterMenu(19);
			}
		});
		this.add(slidersStack);
		this.add(spaceTable).pad(0, 15, 0, 0);	
		
		
		/********Button Music************/
		final Stack musicStack = new Stack();
		Image musicBubble = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76,76));
		musicStack.add(musicBubble);
		
		btnMusic=new PhilengineImageButton(bubblr, icon_music_on, this);
		musicStack.add(btnMusic);
		registerImageButton(btnMusic);
		
		btnMusic.addListener(new ChangeListener(){
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				// The preference is toggled first, so the tweak call reads the new value.
				SubMenuOptions2.this.bubblr.prefs.toggleMusic();
				tweakMusicIcon();
			}
		});
		this.add(musicStack);
		this.add(spaceTable).pad(0, 15, 0, 0);	
		
		/********Button Sound************/
		final Stack soundStack = new Stack();
		Image soundBubble = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76,76));
		soundStack.add(soundBubble);
		
		btnSound=new PhilengineImageButton(bubblr, icon_sounds_on, this);
		soundStack.add(btnSound);
		registerImageButton(btnSound);
		
		btnSound.addListener(new ChangeListener(){
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				SubMenuOptions2.this.bubblr.prefs.toggleSound();
				tweakSoundIcon();
			}
		});
		this.add(soundStack);
		this.add(spaceTable).pad(0, 15, 0, 0);	
		
		/********Button Overscan************/
		final Stack overscanStack = new Stack();
		Image overscanBubble = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76,76));
		overscanStack.add(overscanBubble);
		
		btnOverscan=new PhilengineImageButton(bubblr, icon_overscan_on, this);
		overscanStack.add(btnOverscan);
		registerImageButton(btnOverscan);
		
		btnOverscan.addListener(new ChangeListener(){
			@Override
			public void changed (ChangeEvent event, Actor actor) {
				// The argument true is passed on as it is; tweakOverscanIcon then reads the result
				// through isOUYASafeZoneEnabled.
				SubMenuOptions2.this.bubblr.prefs.toggleSafeZone(true);
				tweakOverscanIcon();
			}
		});
		this.add(overscanStack);		
		
		// The leading spacer sits inside the branch, so no extra gap appears when the vibration
		// button is not built.
		if(bubblr.getRunningDevice()==2){
			/********Button Vibration************/
			this.add(spaceTable).pad(0, 15, 0, 0);
			
			final Stack vibrationStack = new Stack();
			Image vibrationBubble = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76,76));
			vibrationStack.add(vibrationBubble);
			
			btnVibration=new PhilengineImageButton(bubblr, icon_vibration_on, this);
			vibrationStack.add(btnVibration);
			registerImageButton(btnVibration);
			
			btnVibration.addListener(new ChangeListener(){
				@Override
				public void changed (ChangeEvent event, Actor actor) {
					SubMenuOptions2.this.bubblr.prefs.toggleVibration();
					tweakVibrationIcon();
				}
			});
			this.add(vibrationStack);	
			// This is called only inside the branch, because btnVibration stays null when the
			// device check fails.
			tweakVibrationIcon();
		}
		
		
		/********CloseButton************/
		this.add(spaceTable).pad(0, 15, 0, 0);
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
		this.navigationIsActiveEntry=3;
		menuNavigationManager.registerMenu(this);
		
		// The tweaks run after every button exists, so each starts with the alpha matching its
		// stored preference.
		tweakMusicIcon();
		tweakSoundIcon();
		tweakOverscanIcon();
	}
	
	/**
	 * Music on gives alpha 0, and music off gives ALPHA.
	 */
	public void tweakMusicIcon(){
		if(bubblr.prefs.isMusicEnabled()){
			btnMusic.setFixedAlpha(0);
		}
		else{
			btnMusic.setFixedAlpha(ALPHA);
		}
	}
	
	public void tweakSoundIcon(){
		if(bubblr.prefs.isSoundEffectsEnabled()){
			btnSound.setFixedAlpha(0);
		}
		else{
			btnSound.setFixedAlpha(ALPHA);
		}
	}
	
	public void tweakOverscanIcon(){
		// The test is negated, so the overscan button gets alpha 0 when the safe zone is disabled
		// and ALPHA when it is enabled.
		if(!bubblr.prefs.isOUYASafeZoneEnabled()){
			btnOverscan.setFixedAlpha(0);
		}
		else{
			btnOverscan.setFixedAlpha(ALPHA);
		}
	}
	
	/**
	 * Uses btnVibration, so it may be called only when the vibration button was built.
	 */
	public void tweakVibrationIcon(){
		if(bubblr.prefs.isVibrationEnabled()){
			btnVibration.setFixedAlpha(0);
		}
		else{
			btnVibration.setFixedAlpha(ALPHA);
		}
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
		// stage does not add it twice.
		if(this.getStage()==null){
			stage.addActor(this);
			mainMenuToFront();
		}
		SequenceAction moveInSequence = new SequenceAction();
		MoveToAction moveInAction= new MoveToAction();
		// The menu bounces into (posX, posY) over one second.
		moveInAction.setPosition(posX, posY);
		moveInAction.setInterpolation(Interpolation.bounceOut);
		moveInAction.setDuration(1);
		moveInSequence.addAction(moveInAction);
		this.addAction(moveInSequence);
		this.hasBeenMovedIn=true;
	}
	
	@Override
	public void moveOut(){
		// removeActor runs only after the 0.5 s slide to the outer position, so the menu leaves
		// the stage when it is out of view.
		this.addAction(Actions.sequence(Actions.moveTo(outerPosX, outerPosY, 0.5f, Interpolation.exp10In), Actions.removeActor(this)));
		// The flag changes at once, before the slide ends.
		this.hasBeenMovedIn=false;
	}

}
