/*
 * Shows the controls help page: a full-screen picture with headings for the laser killswitch and
 * for throwing a weapon away, each followed by a note. On two device types the notes also name the
 * button bound in controller config 1, looked up from the OUYA codes or the desktop key-name map.
 * update moves to the neighbouring help pages or to the main menu like the other help pages.
 * present rebuilds every string each frame, so a changed binding shows at once, and swaps the
 * shared font field between the big and small fonts while drawing.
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
import de.dorsavo.bubblr2HD.Welt;
import de.dorsavo.bubblr2HD.controller.ControllerDesktop;
import de.dorsavo.bubblr2HD.controller.OuyaCodes;

public class Help_10_controls extends Screen
{
	String topText;
	String bottomText;
	String bottomText2;
	String bottomText3;
	String bottomText4;
	String bottomText5;
	String FPSString;
	String levelString;
	String levelTimeString;
	String mapName;
	float bottom2Width;
	float bottom3Width;
	float scoreWidth;
	float topWidth;
	float bottomWidth;
	/**
	 * Spans the whole 800 by 480 HUD, so any tap advances.
	 */
	Rectangle nextBounds = new Rectangle(0, 0, 800, 480);

	public Help_10_controls(Bubblr bubblr) 
	{		
		super(bubblr);
		Gdx.input.setCatchBackKey(true);
		backKeyPressed = false;		
		backupFontScale();
		font = Assets.font_small;
	}
	
	void previousHelpScreen()
	{
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_09_jumpOnBubble(bubblr));
	}
	
	void nextHelpScreen()
	{
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_11_gamedata(bubblr));
	}

	public void update (float deltaTime) 
	{
		super.update(deltaTime);
		// Previous and left are checked before next, right and enter; only the first match runs.
		if(inputSource.getMenuPrevious())
		{
			previousHelpScreen();
		}
		else if(inputSource.getMenuLeft())
		{
			previousHelpScreen();
		}
		else if(inputSource.getMenuNext())
		{
			nextHelpScreen();
		}
		else if(inputSource.getMenuRight())
		{
			nextHelpScreen();
		}
		else if(inputSource.enterMenu())
		{
			nextHelpScreen();
		}
		else if(inputSource.getQuit())
		{
			backKeyPressed = true;						
		}		
		else
		{			
			if (Gdx.input.justTouched()) {
				touchPoint = bubblr.unprojectHUD(Gdx.input.getX(), Gdx.input.getY());			
				if (OverlapTester.pointInRectangle(nextBounds, touchPoint.x, touchPoint.y)) {
					nextHelpScreen();
				}									
			}
			
			if( Gdx.input.isKeyPressed(Keys.BACK))
			{
				backKeyPressed = true;				
			}
			
			// Leaving for the main menu waits until the back key is released, even when quit
			// raised the flag.
			if(backKeyPressed)
			{
				if( !Gdx.input.isKeyPressed(Keys.BACK) )
				{
					bubblr.changeScreenToScene2DScreen(new CoolMainMenu(bubblr, "MainMenu", true));
				}				
			}		

		}
	}
	
	@Override
	public void present (float deltaTime) {		
		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();

		batcher.setProjectionMatrix(guiCam.combined);
										
		batcher.disableBlending();
		batcher.begin();		
		batcher.draw(Assets.Help_10_controls, 0, 0, 800, 480);
		batcher.end();
		
		batcher.enableBlending();
		batcher.begin();				
		
		bottomText2 = bubblr.lang.getString("use laser killswitch");
		// The minimum score from Welt is appended after a space, so a value of 500 gives the
		// caption followed by " 500".
		bottomText3 = bubblr.lang.getString("only if you got one or minimum points:") + " "+ Welt.MIN_SCORE_FOR_LASER;
		
		// device 3: OUYA controller, device 1: desktop keyboard
		if(bubblr.getRunningDevice() == 3)
			bottomText3 = bottomText3 + " (" + bubblr.deviceName + ": " + OuyaCodes.getButtonToIndex(contrConfMgr.getControllerConfig(1).laserKillSwitch) + ")";
		// The two device checks exclude each other, so at most one suffix of the form " (device:
		// button)" is added.
		if(bubblr.getRunningDevice() == 1)
			bottomText3 = bottomText3 + " (" + bubblr.deviceName + ": " + ControllerDesktop.mapKeysToNames.get(contrConfMgr.getControllerConfig(1).laserKillSwitch) + ")";
			
		
		bottomText4 = bubblr.lang.getString("throw weapon away");
		bottomText5 = bubblr.lang.getString("only available for special weapons");
		
		// Unlike the laser note, this suffix starts with a newline, so the button name goes onto
		// its own line.
		if(bubblr.getRunningDevice() == 3)
			bottomText5 = bottomText5 + "\n(" + bubblr.deviceName + ": " + OuyaCodes.getButtonToIndex(contrConfMgr.getControllerConfig(1).weaponDown) + ")";
		if(bubblr.getRunningDevice() == 1)
			bottomText5 = bottomText5 + "\n(" + bubblr.deviceName + ": " + ControllerDesktop.mapKeysToNames.get(contrConfMgr.getControllerConfig(1).weaponDown) + ")";		
		
		
		
		color.r = 1.0f;
		color.g = 0;
		color.b = 0;
		color.a = 1.0f;
		
		// The colour is set on the small font first because it is switched back in below and keeps
		// this red.
		font.setColor(color.r, color.g, color.b ,color.a);
		font = Assets.font_big;		
		font.setColor(color.r, color.g, color.b ,color.a);
		// Both headings use the big font at 0.75 of its own saved scale, not the small font's.
		font.getData().setScale(oldScaleX_big*0.75f);
		
		font.draw(batcher, bottomText2, 175, 255, 495, Align.center, true);		
		font.draw(batcher, bottomText4, 155, 125, 495, Align.center, true);
		// Reassigning to font_small leaves the field as the constructor set it, ready for the next
		// frame.
		font = Assets.font_small;
		font.getData().setScale(oldScaleX_small*0.72f);
		// The notes sit below their headings: the laser note at y 210 under the heading at 255,
		// the weapon note at y 80 under the one at 125.
		font.draw(batcher, bottomText3, 155, 210, 495, Align.center, true);
		font.draw(batcher, bottomText5, 155, 80, 495, Align.center, true);
				
		restoreFontScale();
		
		super.drawParticles( deltaTime, batcher);
		
		batcher.end();
		gl.glDisable(GL20.GL_BLEND);
	}


	@Override
	public void dispose() {
	}

}
