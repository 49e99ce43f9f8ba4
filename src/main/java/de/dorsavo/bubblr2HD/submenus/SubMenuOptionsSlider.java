/*
 * Builds a slide-in options panel with two volume sliders, one for music and one for sound, and a
 * close button, and moves the panel on and off the stage. Each slider works on a 0 to 10 scale,
 * while the music manager and the preferences hold volumes from 0 to 1. Values are therefore
 * multiplied by ten going into a slider and divided by ten coming out. Each change is applied to
 * the music manager at once, stored in the preferences and shown in the number label beside the
 * slider. moveOut slides the panel to the parent's outer position and removes it from the stage,
 * and moveIn puts it back.
 */
package de.dorsavo.bubblr2HD.submenus;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.philengine.tools.FixedTextureRegionDrawable;
import de.dorsavo.philengine.tools.MenuNavigationManager;
import de.dorsavo.philengine.tools.PhilengineImageButton;
import de.dorsavo.philengine.tools.PhilengineSlider;

public class SubMenuOptionsSlider extends AbstractSubMenu2 {
	
	Bubblr bubblr;
	CoolMainMenu coolMainMenu;

	PhilengineImageButton btnSound,btnVibration,btnMusic,btnOverscan;
	PhilengineImageButton btnClose;
	Label musicVolumeLabel, soundVolumeLabel;
	Label overscanLabel;

	FixedTextureRegionDrawable icon_music_on, icon_sounds_on, icon_vibration_on, icon_overscan_on;

	int anzButtons = 0;
	
	public SubMenuOptionsSlider(final Bubblr bubblr,
			final Stage stage,
			MenuNavigationManager menuNavigationManager,
			final CoolMainMenu screen,
			int posX,
			int posY) {
		
		// parent class - all these params are needed in the parent class for correct positioning and centering
		super(bubblr, stage, menuNavigationManager ,screen,posX,posY,posX,-200,null,2,true);
		this.bubblr=bubblr;
		this.coolMainMenu= screen;
		this.menuID=2;
		
		this.setWidth(500);
		this.setHeight(150);
		
		this.setAlignCenter();

		// define the font to be used
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = Assets.font_tiny;
		// The scale is set on the font object shared through Assets.font_tiny, so every other
		// label drawing with that font is scaled as well until the scale is changed back.
		labelStyle.font.getData().setScale(bubblr.getResolutionFontScale());

		Table spaceTable = new Table(); 
		spaceTable.setWidth(50);
		
		Image musicimg = new Image(new FixedTextureRegionDrawable(Assets.icon_music,35,35));
		spaceTable.add(musicimg).pad(0, 0, 0, 5);
		
		// The float product goes straight into the text, so a stored volume of 0.5 shows as 5.0.
		musicVolumeLabel = new Label(""+(bubblr.musicManager.getMusicVolume()*10),labelStyle);
		spaceTable.add(musicVolumeLabel).size(20,30).pad(5);
		
		// A range of 0 to 10 in steps of 1 gives eleven volume levels.
		final PhilengineSlider sliderMusic = new PhilengineSlider( 0f, 10f, 1f, false, Assets.getSkin() );
        sliderMusic.setValue((bubblr.musicManager.getMusicVolume()*10));
		
		registerSlider(sliderMusic);
		
		sliderMusic.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Moving the slider to 7 shows 7.0, sets the playing volume to 0.7 and saves 0.7
				// in the preferences.
				musicVolumeLabel.setText(""+sliderMusic.getValue());
				bubblr.musicManager.setMusicVolume(sliderMusic.getValue()/10);
		    	bubblr.prefs.setMusicVolume(sliderMusic.getValue()/10);
 
			} 
		});

		spaceTable.add(sliderMusic).size(300,30).minWidth(200).pad(10);
		spaceTable.row();
		
		Image soundimg = new Image(new FixedTextureRegionDrawable(Assets.icon_sounds,35,35));
		spaceTable.add(soundimg).pad(0, 0, 0, 5);
		
		soundVolumeLabel = new Label(""+(bubblr.musicManager.getSoundVolume()*10),labelStyle);
		spaceTable.add(soundVolumeLabel).size(20,30).pad(5);
		
		final PhilengineSlider sliderSound = new PhilengineSlider( 0f, 10f, 1f, false, Assets.getSkin() );
		sliderSound.setValue((bubblr.musicManager.getSoundVolume()*10));
		
		registerSlider(sliderSound);
		
		sliderSound.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				soundVolumeLabel.setText(""+sliderSound.getValue());
				bubblr.musicManager.setSoundVolume(sliderSound.getValue()/10);
		    	bubblr.prefs.setSoundVolume(sliderSound.getValue()/10);
		    	// A sample sound is played at the new level so the change can be heard right away.
		    	screen.playSound(Assets.youfalldown); 
			} 
		});
		
		spaceTable.add(sliderSound).size(300,30).minWidth(200).pad(10);

		this.add(spaceTable).pad(0,15,0,0);

		Stack stack = new Stack();
		
		PhilengineImageButton closeButton= new PhilengineImageButton(bubblr,Assets.closeMenu,this);
		stack.add(closeButton);
		registerImageButton(closeButton);
		
		closeButton.addListener(new ChangeListener() 
		{
			@Override
			public void changed(ChangeEvent event, Actor actor) 
			{
				SubMenuOptionsSlider.this.closeMenu(coolMainMenu.mainMenu);
			}
		});
		
		this.add(stack).pad(0,0,0,5);

		// default active entry is 2
        navigationIsActiveEntry=2;

		//remember the MenuManager for navigation
		menuNavigationManager.registerMenu(this);
		
	}
	
	/**
	 * Nothing needs per-frame work here, since both sliders act through their listeners.
	 */
	public void update(float delta) {
		
	}
	
	public void moveIn() {
		
		// A slide-out still under way is called off, so its removeActor cannot take the menu off
		// after this slide-in.
		this.clearActions();
		// moveOut ends with removeActor, so after a slide-out the panel has no stage and must be
		// added again. mainMenuToFront runs only in that case.
		if(this.getStage()==null){
			stage.addActor(this);
			mainMenuToFront();
		}
			
		SequenceAction moveInSequence = new SequenceAction();
		MoveToAction moveInAction = new MoveToAction();
		// Bounces into the resting position over one second.
		moveInAction.setPosition(posX,posY);
		moveInAction.setInterpolation(Interpolation.bounceOut);
		moveInAction.setDuration(1.0f);
		moveInSequence.addAction(moveInAction);
		this.addAction(moveInSequence);
		// The flag is set when the slide starts, not when it ends.
		hasBeenMovedIn=true;

	}

	public void moveOut() {
		
		// Accelerates to the outer position in half a second. Only once it arrives is the panel
		// taken off the stage, which is why moveIn checks getStage().
		this.addAction(Actions.sequence(				
				Actions.moveTo(outerPosX,outerPosY,0.5f,Interpolation.exp10In),
				Actions.removeActor(this)
				));
		// Cleared when the slide-out starts, while the panel is still visible.
		hasBeenMovedIn=false;
		
	}
}
