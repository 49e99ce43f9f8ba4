/*
 * Shows the help page for firing and jumping: a background image and the translated words for fire
 * and jump in a large red font. On devices 1 and 3 it also shows one smaller line per action
 * naming player 1's bindings. The previous page depends on the device code, the next page is
 * Help_05_monster, and a released back request returns to the main menu. present saves font
 * scales, switches between the big and small fonts, and rebuilds every string each frame before
 * restoring the scales at the end.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.OverlapTester;
import de.dorsavo.bubblr2HD.controller.ControllerDesktop;
import de.dorsavo.bubblr2HD.controller.OuyaCodes;

public class Help_04_firejump extends Screen {
    
	public Help_04_firejump(Bubblr bubblr) {
		super(bubblr);
		
		Gdx.input.setCatchBackKey(true);
		backKeyPressed = false;
	}
	
	/**
	 * Covers the whole 800x480 HUD, so any tap advances.
	 */
	Rectangle nextBounds = new Rectangle(0, 0, 800, 480);
	void previousHelpScreen() {
		playSound(Assets.bubblePlop);
		    // Device 3 goes back to Help_02_OUYAdefaultConfig, 1 to Help_01_youarehere and 2 to
		    // Help_03_tilt. For any other code only the sound plays and the screen stays.
		    if (bubblr.getRunningDevice() == 3) bubblr.setScreen(new Help_02_OUYAdefaultConfig(bubblr));
	   else if (bubblr.getRunningDevice() == 1) bubblr.setScreen(new Help_01_youarehere(bubblr));
	   else if (bubblr.getRunningDevice() == 2) bubblr.setScreen(new Help_03_tilt(bubblr));
	}
	void nextHelpScreen() {
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_05_monster(bubblr));
	}
	

	/**
	 * Overwritten on every present call, so they only hold the current frame's text and measured
	 * widths.
	 */
	String fire, jump, fireControls, jumpControls;
	float fireWidth, jumpWidth, fireControlsWidth,jumpControlsWidth;
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
       
		if(inputSource.getMenuPrevious()) previousHelpScreen();
		else if(inputSource.getMenuLeft()) previousHelpScreen();
		else if(inputSource.getMenuNext()) nextHelpScreen();
		else if(inputSource.getMenuRight()) nextHelpScreen();
		else if(inputSource.enterMenu()) nextHelpScreen();
		else if(inputSource.getQuit()) backKeyPressed = true;
		else {
			// Runs only when no menu input matched. A tap can advance the page, and the back
			// checks below still run in the same frame.
			if (Gdx.input.justTouched()) {			
				touchPoint = bubblr.unprojectHUD(Gdx.input.getX(), Gdx.input.getY());
			    if(OverlapTester.pointInRectangle(nextBounds, touchPoint.x, touchPoint.y)) nextHelpScreen();
			}
			
			// The two back checks are separate ifs. A held BACK arms the flag, but the release
			// test fails until a frame where BACK is up. A quit from an earlier frame therefore
			// opens the menu on the next frame without BACK.
			if(Gdx.input.isKeyPressed(Keys.BACK))
				backKeyPressed = true;
			if(backKeyPressed && !Gdx.input.isKeyPressed(Keys.BACK)) {
				bubblr.changeScreenToScene2DScreen(new CoolMainMenu(bubblr, "MainMenu", true));
			}
		}
	}

	@Override
	public void present(float deltaTime) {
        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        guiCam.update();

        batcher.setProjectionMatrix(guiCam.combined);
        // Opaque pass for the background, then a blended pass for text and particles.
        batcher.disableBlending();
        batcher.begin();
        batcher.draw(Assets.Help_04_firejump, 0, 0, 800, 480);
        batcher.end();

        batcher.enableBlending();
        batcher.begin();

        // Saved every frame before switching fonts, so the restore at the end returns both fonts
        // to the same size each frame.
        backupFontScale();
        font = Assets.font_big;
        
        color.r = 1f;
        color.g = 0.0f;
        color.b = 0.0f;
        color.a = 1.0f;
        font.setColor(color.r, color.g, color.b, color.a);
        // The small font also gets red because the binding lines are later drawn with it and no
        // colour is set for them.
        Assets.font_small.setColor(color.r, color.g, color.b, color.a);
        
        // Big font at 1.2 times its saved scale for the two action words.
        font.getData().setScale(oldScaleX_big * 1.2f);
        
        fire = bubblr.lang.getString("fire");
        jump = bubblr.lang.getString("jump");
        
        // The widths centre the words. Fire starts at x = 324 - width/2, so a width of 80 gives x
        // 284. Jump is centred on x 395.
        fireWidth = new GlyphLayout(font, fire).width;
        jumpWidth = new GlyphLayout(font, jump).width;
        
        // mobile device
        if (bubblr.getRunningDevice() == 2) {
        	font.draw(batcher,		   fire, 250, 300);
            // Right-aligned in a 350-wide box starting at x 160, so the word ends at x 510.
            font.draw(batcher, jump, 165 - 5, 185, 350, Align.right, true);
        }
        // OUYA
        if (bubblr.getRunningDevice() == 3) {
            font.draw(batcher,	fire,	324 - fireWidth * 0.5f, 410);
            font.draw(batcher,	jump, 	395 - jumpWidth * 0.5f, 230);
        }

        // desktop BUTTON INPUT
        if (bubblr.getRunningDevice() == 1) 
        {
            font.draw(batcher,	fire,	324 - fireWidth * 0.5f, 410);
            font.draw(batcher,	jump, 	395 - jumpWidth * 0.5f, 230);
        	}

        font = Assets.font_small;
        // Switches to the small font at 0.8 times its saved scale for the binding lines.
        font.getData().setScale(oldScaleX_small * 0.8f);
        
        // OUYA Setup
        if (bubblr.getRunningDevice() == 3)
        {
        	// Each line is the device name, a colon, the axis binding, then the button binding.
        	// The two bindings are joined by " & " only when both are set, and -1 marks an unset
        	// one that is skipped. For example, axisFire -1 with fire set gives the device name,
        	// ": " and only the button's name. Both -1 leave just the device name and ": ".
        	this.fireControls  = bubblr.deviceName +": ";
            if (contrConfMgr.getControllerConfig(1).axisFire != -1) 
            	// type:fire, controller:player1
            	fireControls  += OuyaCodes.getButtonToIndex(contrConfMgr.getControllerConfig(1).axisFire);
            if (contrConfMgr.getControllerConfig(1).axisFire != -1 && contrConfMgr.getControllerConfig(1).fire != -1) 
            	fireControls  += " & ";
            if (contrConfMgr.getControllerConfig(1).fire != -1)
            	fireControls += OuyaCodes.getButtonToIndex(contrConfMgr.getControllerConfig(1).fire);
            
            jumpControls  = bubblr.deviceName +": ";
            if (contrConfMgr.getControllerConfig(1).axisJump != -1) 
            	// type:jump, controller:player1
            	jumpControls  += OuyaCodes.getButtonToIndex(contrConfMgr.getControllerConfig(1).axisJump);
            if (contrConfMgr.getControllerConfig(1).axisJump != -1 && contrConfMgr.getControllerConfig(1).jumpHigh != -1) 
            	jumpControls  += " & ";
            if (contrConfMgr.getControllerConfig(1).jumpHigh != -1) 
            	jumpControls  += OuyaCodes.getButtonToIndex(contrConfMgr.getControllerConfig(1).jumpHigh); 
              
            // Measured after assembly so the fire line centres on x 440 and the jump line on x
            // 385.
            fireControlsWidth = new GlyphLayout(font, fireControls).width;
            jumpControlsWidth = new GlyphLayout(font, jumpControls).width;
            font.draw(batcher, fireControls,	440 - fireControlsWidth * 0.5f, 350);
            font.draw(batcher, jumpControls, 	385 - jumpControlsWidth * 0.5f, 160); 
        }

        // desktop BUTTON INPUT
        if (bubblr.getRunningDevice() == 1)
        {
        	// Same assembly as the device 3 branch, but names come from
        	// ControllerDesktop.mapKeysToNames instead of OuyaCodes.getButtonToIndex.
        	this.fireControls  = bubblr.deviceName +": ";
            if (contrConfMgr.getControllerConfig(1).axisFire != -1) 
            	// type:fire, controller:player1
            	fireControls  += ControllerDesktop.mapKeysToNames.get(contrConfMgr.getControllerConfig(1).axisFire);
            if (contrConfMgr.getControllerConfig(1).axisFire != -1 && contrConfMgr.getControllerConfig(1).fire != -1) 
            	fireControls  += " & ";
            if (contrConfMgr.getControllerConfig(1).fire != -1)
            	fireControls += ControllerDesktop.mapKeysToNames.get(contrConfMgr.getControllerConfig(1).fire);
            
            jumpControls  = bubblr.deviceName +": ";
            if (contrConfMgr.getControllerConfig(1).axisJump != -1) 
            	// type:jump, controller:player1
            	jumpControls  += ControllerDesktop.mapKeysToNames.get(contrConfMgr.getControllerConfig(1).axisJump);
            if (contrConfMgr.getControllerConfig(1).axisJump != -1 && contrConfMgr.getControllerConfig(1).jumpHigh != -1) 
            	jumpControls  += " & ";
            if (contrConfMgr.getControllerConfig(1).jumpHigh != -1) 
            	jumpControls  += ControllerDesktop.mapKeysToNames.get(contrConfMgr.getControllerConfig(1).jumpHigh); 
              
            fireControlsWidth = new GlyphLayout(font, fireControls).width;
            jumpControlsWidth = new GlyphLayout(font, jumpControls).width;
            font.draw(batcher, fireControls,	440 - fireControlsWidth * 0.5f, 350);
            font.draw(batcher, jumpControls, 	385 - jumpControlsWidth * 0.5f, 160); 
        }

        // Restores the scales saved at the start of this frame, after both fonts were changed.
        restoreFontScale(); 
        super.drawParticles(deltaTime, batcher);
        batcher.end();
        gl.glDisable(GL20.GL_BLEND);
	}

	@Override
	public void dispose() {
	}
}
