/*
 * Shows the help page about jumping on bubbles: a full-screen picture and two red captions,
 * between the bad-location page and the controls page. update pages through the help on menu keys
 * or any tap, and returns to the main menu after the back key. present redraws the picture opaque,
 * then draws the captions and particles with blending.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.Rectangle;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.OverlapTester;

public class Help_09_jumpOnBubble extends Screen
{
	String topText;
	String bottomText;
	float bottom2Width;
	float scoreWidth;
	float topWidth;
	float bottomWidth;
	/**
	 * Covers the full HUD, so a tap anywhere goes to the next page.
	 */
	Rectangle nextBounds = new Rectangle(0, 0, 800, 480);

	public Help_09_jumpOnBubble(Bubblr bubblr) 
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
		bubblr.setScreen(new Help_08_badlocation(bubblr));
	}
	
	void nextHelpScreen()
	{
		playSound(Assets.bubblePlop);
		bubblr.setScreen(new Help_10_controls(bubblr));
	}

	public void update (float deltaTime) 
	{
		super.update(deltaTime);
		// Back is tested before forward, and the chain lets only one action run in a frame.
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
			else if(backKeyPressed)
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
		
		batcher.draw(Assets.Help_09_jumpOnBubble, 0, 0, 800, 480);		
		
		batcher.end();
		
		batcher.enableBlending();
		batcher.begin();
		
		// The top caption is drawn at 0.9 times the saved small scale, and the lower one later at
		// 0.8.
		font.getData().setScale(oldScaleX_small*0.9f);
		
		topText = bubblr.lang.getString("you can jump on bubbles, too!");
		bottomText = bubblr.lang.getString("hold jump button and hit the middle of the bubble");		
		// GlyphLayout measures with the font's current scale, so this width is taken at the 0.9
		// scale set above.
		topWidth = new GlyphLayout(font, topText).width;
		
		color.r = 1.0f;
		color.g = 0;
		color.b = 0;
		color.a = 1.0f;
		
		font.setColor(color.r, color.g, color.b ,color.a);
		
		
		// Centred within 350 units from x 155, which puts it near x 330.
		font.draw(batcher, topText, 155, 405, 350, Align.center, true);
		font.getData().setScale(oldScaleX_small*0.8f);
		// Centred within 480 units from x 165, which puts it near x 405.
		font.draw(batcher, bottomText, 165, 100, 480, Align.center, true);
				
		restoreFontScale();
		
		super.drawParticles( deltaTime, batcher);
		
		batcher.end();
		gl.glDisable(GL20.GL_BLEND);
	}


	@Override
	public void dispose() {
	}

}
