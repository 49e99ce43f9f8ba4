/*
 * Shows the mission help page: a full-screen picture, three red captions at falling sizes and one
 * black label, between the kill page and the bad-location page. update handles paging, touch and
 * the back-key exit in the same way as the neighbouring help pages. present redraws every frame
 * and fetches each caption from bubblr.lang each time. The font scale changes several times within
 * one present call and is handed back to restoreFontScale before the particles are drawn.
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

public class Help_07_mission extends Screen
{
	String topText;
	String bottomText;
	String bottomText2;
	String bottomText3;	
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
	 * Spans the full HUD, so any touch counts as a request for the next page.
	 */
	Rectangle nextBounds = new Rectangle(0, 0, 800, 480);
	
	public Help_07_mission(Bubblr bubblr) 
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
		bubblr.setScreen(new Help_06_kill(bubblr));
	}
	
	void nextHelpScreen()
	{
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_08_badlocation(bubblr));
	}

	public void update (float deltaTime) 
	{
		super.update(deltaTime);
		// Menu previous and left both go back, while next, right and enter go forward; the first
		// test that is true wins.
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
			// Quit only raises the flag; the switch to the main menu happens in the else branch on
			// a later frame, when no menu input fires and back is up.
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
		batcher.draw(Assets.Help_07_mission, 0, 0, 800, 480);
		batcher.end();
		
		batcher.enableBlending();
		batcher.begin();
				
		backupFontScale();
		// The headline uses 1.2 times the saved small-font scale, larger than the texts below it
		// at 0.8 and 0.7.
		font.getData().setScale(oldScaleX_small*1.2f);
		
		
		topText = bubblr.lang.getString("This is your mission");
		bottomText = bubblr.lang.getString("it is strongly recommended that you fulfill all missions");
		bottomText2= bubblr.lang.getString("P.S.: a hattrick means to kill more than one monster in a single jump");
		
		
		color.r = 1.0f;
		color.g = 0;
		color.b = 0;
		color.a = 1.0f;
		
		font.setColor(color.r, color.g, color.b ,color.a);
		
		// Wraps within 495 units starting at x 155, so its lines centre near x 402.
		font.draw(batcher, topText, 155, 390, 495, Align.center, true);
		
		font.getData().setScale(oldScaleX_small*0.8f);
		font.draw(batcher, bottomText, 155, 170, 495, Align.center, true);
		font.getData().setScale(oldScaleX_small*0.7f);
		font.draw(batcher, bottomText2, 155, 80, 495, Align.center, true);		
		
		// The colour changes to opaque black for the label drawn over the picture.
		color.r = 0;
		color.g = 0;
		color.b = 0;
		color.a = 1.0f;
		
		font.setColor(color.r, color.g, color.b ,color.a);
		font.getData().setScale(oldScaleX_small*0.7f);
		// This label is narrower, 283 units from x 260, so it centres near x 401 like the captions
		// above it.
		font.draw(batcher, bubblr.lang.getString("make a 2-kill-hattrick!"), 260, 255, 283, Align.center, true);
		
		restoreFontScale();
		
		super.drawParticles( deltaTime, batcher);
		
		batcher.end();
		gl.glDisable(GL20.GL_BLEND);
	}


	@Override
	public void dispose() {
	}

}
