/*
 * Shows the help page about moving: a background image, then a red instruction line chosen by
 * device code, followed by a smaller translated footer. Device 2 gets a translated tilt hint.
 * Device 1 gets the device name with player 1's left and right key names. The constructor saves
 * the font scale and switches to the small font. present sizes text from that saved scale and
 * restores it each frame. Previous goes to Help_01_youarehere, next to Help_04_firejump, and a
 * back request returns to the main menu.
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

public class Help_03_tilt  extends Screen {
    
	public Help_03_tilt(Bubblr bubblr) {
		super(bubblr);
		
		Gdx.input.setCatchBackKey(true);
		backKeyPressed = false;

		// Saving the scale before switching fonts gives present a fixed base (oldScaleX_small), so
		// scaling is not compounded from frame to frame.
		backupFontScale();
		font = Assets.font_small;
	}
	
	float topWidth, bottomWidth, scoreWidth, bottom2Width;
	String bottomText, topText;
	
	Rectangle nextBounds = new Rectangle(0, 0, 800, 480);
	void previousHelpScreen() {
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_01_youarehere(bubblr));
	}
	void nextHelpScreen() {
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_04_firejump(bubblr));
	}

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
			if (Gdx.input.justTouched()) {
				touchPoint = bubblr.unprojectHUD(Gdx.input.getX(), Gdx.input.getY());
				if(OverlapTester.pointInRectangle(nextBounds, touchPoint.x, touchPoint.y)) nextHelpScreen();
			}
	
			// A held BACK only arms the flag. The menu opens on the first frame where the flag is
			// set and BACK is up, which also completes a quit request from an earlier frame.
			if(Gdx.input.isKeyPressed(Keys.BACK)) 
				backKeyPressed = true;
			else if(backKeyPressed && !Gdx.input.isKeyPressed(Keys.BACK)) {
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
        // The background is drawn in its own batch with blending off. A second batch with blending
        // on then draws the text and particles over it.
        batcher.disableBlending();
        batcher.begin();
        batcher.draw(Assets.Help_03_tilt, 0, 0, 800, 480);
        batcher.end();

        batcher.enableBlending();
        batcher.begin();
        // Derived from the saved small-font scale, so the heading is 1.2 times and the footer 0.9
        // times the base size rather than growing each frame.
        font.getData().setScale(oldScaleX_small * 1.2f);
        
        // mobile device
        if (bubblr.getRunningDevice() == 2)
        	topText =  bubblr.lang.getString("tilt your phone to walk and run");
        // desktop
        if (bubblr.getRunningDevice() == 1) 
        	topText =  "(" +bubblr.deviceName +": " + ControllerDesktop.mapKeysToNames.get((contrConfMgr.getControllerConfig(1).left)) + " / " + ControllerDesktop.mapKeysToNames.get((contrConfMgr.getControllerConfig(1).right))+")";
        
        // Rebuilt every frame, so device 1 always shows player 1's current left/right bindings as
        // read from contrConfMgr.
        bottomText = bubblr.lang.getString("or use on-screen-joystick left or right (see: controllers)");
        topWidth = new GlyphLayout(font, topText).width;
        color.r = 1f;
        color.g = 0.0f;
        color.b = 0.0f;
        color.a = 1.0f;
        font.setColor(color.r, color.g, color.b, color.a);
        // Wraps inside a 495-wide box starting at x 155, centred around x 402.5. The footer uses a
        // 480-wide box from x 165, also centred at x 405.
        font.draw(batcher, topText, 155, 405, 495, Align.center, true);  
        font.getData().setScale(oldScaleX_small * 0.9f);
        font.draw(batcher, bottomText, 165, 100, 480, Align.center, true);      

        restoreFontScale(); 
        super.drawParticles(deltaTime, batcher);
        batcher.end();
        gl.glDisable(GL20.GL_BLEND);
	}

	@Override
	public void dispose() {
	}
}
