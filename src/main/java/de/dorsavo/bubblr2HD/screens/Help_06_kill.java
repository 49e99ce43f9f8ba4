/*
 * Shows one page of the in-game help: a full-screen picture with three translated red captions,
 * linked to the neighbouring help pages. Each frame, update reads menu input first, then touch and
 * the back key, and moves to the previous page, the next page or the main menu. present then
 * repaints the picture, the text and the particles. The flag backKeyPressed carries a quit request
 * across frames until the back key is up.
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

public class Help_06_kill extends Screen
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
	 * Covers the whole 800 by 480 HUD area, so a touch anywhere advances to the next page.
	 */
	Rectangle nextBounds = new Rectangle(0, 0, 800, 480);

	public Help_06_kill(Bubblr bubblr) 
	{
		super(bubblr);
		Gdx.input.setCatchBackKey(true);
		backKeyPressed = false;		
		font = Assets.font_small;
	}
	
	void previousHelpScreen()
	{
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_05_monster(bubblr));
	}
	
	void nextHelpScreen()
	{
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_07_mission(bubblr));
	}

	/**
	 * The branches form one if-else chain, so at most one action runs per frame; when previous and
	 * next are both reported, previous wins.
	 */
	public void update (float deltaTime) 
	{
		super.update(deltaTime);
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
			// Touch coordinates arrive in screen pixels, and unprojectHUD maps them into the 800
			// by 480 HUD space that nextBounds uses.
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
			
			// The menu opens only on a frame where back is no longer held, so a held key or a quit
			// request waits until release.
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
		// The background is opaque and fills the screen, so it is drawn without blending; the
		// second batch turns blending on for the text and particles.
		batcher.disableBlending();
		batcher.begin();		
		
		batcher.draw(Assets.Help_06_kill, 0, 0, 800, 480);	
		batcher.end();
		
		batcher.enableBlending();
		batcher.begin();				
				
		backupFontScale();
		
		
		topText = bubblr.lang.getString("after bubbling a monster");
		bottomText = bubblr.lang.getString("jump against the bubbles to kill it");
		bottomText2= bubblr.lang.getString("or fire with cannons and fireballs");
		
		
		color.r = 1.0f;
		color.g = 0;
		color.b = 0;
		color.a = 1.0f;
		
		font.setColor(color.r, color.g, color.b ,color.a);
		
		
		// All three captions use 0.8 times the small font's saved scale, so a saved scale of 1.0
		// draws them at 0.8.
		font.getData().setScale(oldScaleX_small*0.8f);
		font.draw(batcher, topText, 190, 411, 288, Align.left, true);
		// With wrap on, the text breaks within the given width and is centred in it: 160 plus half
		// of 487 puts the centre near x 403.
		font.draw(batcher, bottomText, 160, 250, 487, Align.center, true);
		font.draw(batcher, bottomText2, 290, 148, 355, Align.center, true);		

		restoreFontScale();
		
		super.drawParticles( deltaTime, batcher);
		
		batcher.end();
		gl.glDisable(GL20.GL_BLEND);
	}


	@Override
	public void dispose() {
	}

}
