/*
 * Shows the help page about monsters: a background image with three translated lines in red, a
 * larger heading and two smaller lines below it. Input follows the same pattern as the other help
 * pages. Previous goes to Help_04_firejump, next to Help_06_kill, and a back request returns to
 * the main menu after BACK is released. present saves the font scale each frame, sizes text from
 * it and restores it afterwards.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.Rectangle;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.OverlapTester;

public class Help_05_monster  extends Screen {
    
	public Help_05_monster(Bubblr bubblr) {
		super(bubblr);
		
		Gdx.input.setCatchBackKey(true);
		backKeyPressed = false;
	}
	
	String mapName, levelString, levelTimeString, FPSString, topText, bottomText, bottomText2, bottomText3;
	float topWidth, bottomWidth, scoreWidth,bottom2Width,bottom3Width ;
	
	/**
	 * Covers the whole 800x480 HUD, so any tap advances.
	 */
	Rectangle nextBounds = new Rectangle(0, 0, 800, 480);
	void previousHelpScreen() {
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_04_firejump(bubblr));
	}
	void nextHelpScreen() {
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_06_kill(bubblr));
	}
	

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
       
		if(inputSource.getMenuPrevious()) previousHelpScreen();
		else if(inputSource.getMenuLeft()) previousHelpScreen();
		else if(inputSource.getMenuNext()) nextHelpScreen();
		else if(inputSource.getMenuRight()) nextHelpScreen();
		else if(inputSource.enterMenu()) nextHelpScreen();
		else if(inputSource.getQuit())
			backKeyPressed = true;

		else {
			// Runs only when no menu input matched this frame.
			if (Gdx.input.justTouched()) {	
				touchPoint = bubblr.unprojectHUD(Gdx.input.getX(), Gdx.input.getY());
			    if(OverlapTester.pointInRectangle(nextBounds, touchPoint.x, touchPoint.y)) nextHelpScreen();
			}
			
			if (Gdx.input.isKeyPressed(Keys.BACK))
				backKeyPressed = true;

			// Kept separate from the BACK check above, so the menu opens only on a frame where
			// BACK is no longer held. A press and release therefore span at least two frames.
			if (backKeyPressed && !Gdx.input.isKeyPressed(Keys.BACK)){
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
        // Opaque pass for the background image. The second, blended batch draws text and particles
        // over it.
        batcher.disableBlending();
        batcher.begin();
        batcher.draw(Assets.Help_05_monster, 0, 0, 800, 480);
        batcher.end();

        batcher.enableBlending();
        batcher.begin();
        // Saving before scaling lets the sizes below be fixed multiples of the base scale instead
        // of compounding each frame.
        backupFontScale();
        topText =  bubblr.lang.getString("These little suckers are bad");
        bottomText =  bubblr.lang.getString("you may call them 'monsters'");
        bottomText2 =  bubblr.lang.getString("always remember to kick their asses!");
        
      	font = Assets.font_small;
        color.r = 1f;
        color.g = 0.0f;
        color.b = 0.0f;
        color.a = 1.0f;
        
        font.setColor(color.r, color.g, color.b, color.a);
        
        // Heading at 1.2 times the saved small-font scale, wrapping if it is wider than the box.
        font.getData().setScale(oldScaleX_small * 1.2f);
        font.draw(batcher, topText, 155, 390, 495, Align.center, true);  // width of the area to draw in (if the text is longer it is wrapped)        // x, y, textwidth, alignment
        
        // Both lower lines use 0.9 times the base scale in the same 495-wide box from x 155
        // (centred at x 402.5), one at y 180 and one at y 100.
        font.getData().setScale(oldScaleX_small * 0.9f);
        font.draw(batcher, bottomText, 		155, 180, 495, Align.center, true);
        font.draw(batcher, bottomText2, 		155, 100, 495, Align.center, true);
    
        restoreFontScale(); 
        super.drawParticles(deltaTime, batcher); 
        batcher.end();
        restoreFontScale(); 
        gl.glDisable(GL20.GL_BLEND);
	}

	@Override
	public void dispose() {
	}
}
