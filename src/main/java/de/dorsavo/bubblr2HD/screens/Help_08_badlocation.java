/*
 * Shows the help page warning that needed items can land where the player cannot reach them, with
 * a full-screen picture and three red captions, between the mission page and the jump-on-bubble
 * page. update turns menu keys, touch and the back key into a move to a neighbouring page or to
 * the main menu. present paints the picture opaque, then draws the captions and particles with
 * blending.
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

public class Help_08_badlocation extends Screen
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
	 * The full 800 by 480 HUD, so any tap advances.
	 */
	Rectangle nextBounds = new Rectangle(0, 0, 800, 480);

	public Help_08_badlocation(Bubblr bubblr) 
	{
		super(bubblr);
		Gdx.input.setCatchBackKey(true);
		backKeyPressed = false;		
		font = Assets.font_small;
	}
	
	void previousHelpScreen()
	{
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_07_mission(bubblr));
	}
	
	void nextHelpScreen()
	{
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_09_jumpOnBubble(bubblr));
	}

	public void update (float deltaTime) 
	{
		super.update(deltaTime);
		// Order matters: going back is tested before going forward, and only one branch runs per
		// frame.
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
			
			// The back key only sets the flag here; leaving waits for a frame where the key has
			// been released.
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
	public void present (float deltaTime) 
	{		

		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();

		batcher.setProjectionMatrix(guiCam.combined);				
		// The full-screen picture needs no transparency, so blending is off for it alone.
		batcher.disableBlending();
		batcher.begin();		
		
		batcher.draw(Assets.Help_08_badlocation, 0, 0, 800, 480);	
		batcher.end();
		
		batcher.enableBlending();
		batcher.begin();				
		
		backupFontScale();
		
		topText = bubblr.lang.getString("neccessary items may fall on unreachable areas");
		bottomText = bubblr.lang.getString("that is bad luck");
		bottomText2= bubblr.lang.getString("you will have to start over");
		
		
		
		color.r = 1;
		color.g = 0;
		color.b = 0;
		color.a = 1.0f;
		
		font.setColor(color.r, color.g, color.b ,color.a);
		
		
		// One scale, 0.77 times the saved small scale, is used for all three captions.
		font.getData().setScale(oldScaleX_small*0.77f);		
		
		// Left aligned in a 315-wide column from x 330; a long translation wraps onto more lines.
		font.draw(batcher, topText, 330, 400, 315, Align.left, true);
		font.draw(batcher, bottomText, 155, 270, 490, Align.center, true);
		// Centred in 310 units from x 155, so around x 310, left of the other centred caption at
		// about x 400.
		font.draw(batcher, bottomText2, 155, 190, 310, Align.center, true);
		
		restoreFontScale();
		
		super.drawParticles( deltaTime, batcher);
		
		batcher.end();
		gl.glDisable(GL20.GL_BLEND);
	}


	@Override
	public void dispose() {
	}

}
