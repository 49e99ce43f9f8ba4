/*
 * Shows one full-screen help image and checks menu, back-key and touch input each frame. Previous
 * goes to Help_01_youarehere and next goes to Help_04_firejump. A back request returns to the main
 * menu once BACK is no longer held.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.OverlapTester;

public class Help_02_OUYAdefaultConfig extends Screen {
    
	public Help_02_OUYAdefaultConfig(Bubblr bubblr) {
		super(bubblr);
		
		// Catching BACK stops the platform from handling the key itself, so update can treat it as
		// a request to return to the menu.
		Gdx.input.setCatchBackKey(true);
		backKeyPressed = false;
	}
	
	/**
	 * Covers the whole 800x480 HUD area, so a tap anywhere advances to the next page.
	 */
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
       
		// Only the first matching branch runs per frame. Quit or a held BACK only sets the flag,
		// and the menu opens on a later frame when BACK is up. For example, BACK held in frame 1
		// sets the flag and releasing it in frame 2 switches screens.
		if(inputSource.getMenuPrevious()) previousHelpScreen();
		else if(inputSource.getMenuLeft()) previousHelpScreen();
		else if(inputSource.getMenuNext()) nextHelpScreen();
		else if(inputSource.getMenuRight()) nextHelpScreen();
		else if(inputSource.enterMenu()) nextHelpScreen();
		else if(inputSource.getQuit())
			backKeyPressed = true;
		else if(Gdx.input.isKeyPressed(Keys.BACK))
			backKeyPressed = true;
		else if(backKeyPressed && !Gdx.input.isKeyPressed(Keys.BACK)){
			bubblr.changeScreenToScene2DScreen(new CoolMainMenu(bubblr, "MainMenu", true));
		}

		else if (Gdx.input.justTouched()) {	
			touchPoint = bubblr.unprojectHUD(Gdx.input.getX(), Gdx.input.getY());
		    if(OverlapTester.pointInRectangle(nextBounds, touchPoint.x, touchPoint.y)) nextHelpScreen();
		}
		
	}

	@Override
	public void present(float deltaTime) {
        GL20 gl = Gdx.gl;
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        guiCam.update();

        batcher.setProjectionMatrix(guiCam.combined);
        // A single batch with blending on draws the background image and then the particles over
        // it.
        batcher.enableBlending();
        batcher.begin();
        batcher.draw(Assets.Help_02_OUYAdefaultConfig, 0, 0, 800, 480);
        super.drawParticles(deltaTime, batcher);
        batcher.end();
        gl.glDisable(GL20.GL_BLEND);
	}

	@Override
	public void dispose() {
	}

}
