package de.dorsavo.bubblr2HD.submenus;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.screens.AbstractScreen;
import de.dorsavo.philengine.tools.FixedTextureRegionDrawable;
import de.dorsavo.philengine.tools.MenuNavigationManager;

/**
 * Small round badge showing the icon of the current game mode, with a demo overlay when two-player
 * mode is not purchased.
 */
public class GamemodeImage extends AbstractSubMenu2
{	
	FixedTextureRegionDrawable single;
	FixedTextureRegionDrawable coop;
	FixedTextureRegionDrawable dm;
	Stack stack;
	Image demoImage;
	Image modeIconImage;

	public GamemodeImage(Bubblr bubblr, Stage stage, MenuNavigationManager menuNavigationManager, AbstractScreen screen, int posX, int posY)
	{
		// posX and posY are passed again as the outer (hidden) position, so the badge has no separate
		// off-screen position. The size is set to a fixed 114 by 108 below.
		super(bubblr, stage, menuNavigationManager, screen, posX, posY, posX, posY, null,1,false);
		setWidth(114);
		setHeight(108);
		// the frame's corners would pad the 76 wide bubble down to 52 and hide the DEMO layer
		// under the mode icon; the badge keeps room for the whole bubble
		pad(22, 19, 5, 19);

	single =  new FixedTextureRegionDrawable(Assets.icon_gm_1p, ICONSIZE2, ICONSIZE2);	
	coop = new FixedTextureRegionDrawable(Assets.icon_gm_coop, ICONSIZE2, ICONSIZE2);	
	dm = new FixedTextureRegionDrawable(Assets.icon_gm_dm, ICONSIZE2, ICONSIZE2);

	// Transform is enabled so the stack's scale action below is applied when drawing.
	stack = new Stack();
	stack.setTransform(true);

	// Stack layers draw in the order added: bubble background, then demo overlay, then mode icon
	// on top.
	Image img = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76)); 
	stack.add(img);

	demoImage = new Image();
	stack.add(demoImage);

	modeIconImage = new Image(new FixedTextureRegionDrawable(Assets.icon_gm_1p, ICONSIZE2, ICONSIZE2));
	Table centerTable = new Table();
	centerTable.add(modeIconImage).pad(0,5,0,5);
	stack.add(centerTable);
	add(stack).pad(5,0,0,0);

	// Must run after stack, demoImage and modeIconImage exist, because setGamemodeImage uses all
	// three.
	setGamemodeImage(bubblr.getGameMode());

	stage.addActor(this);
	}
	
	public void setGamemodeImage(int gm)
	{
		// Mode 0 is single player and never shows the demo overlay. Modes 1 and 3 pick their
		// icons; any other nonzero mode keeps the previous icon but still gets the demo check.
		if(gm==0)
		{
			modeIconImage.setDrawable(single);
			demoImage.setDrawable(null);
		}
		else
		{
			if(gm==1)
				modeIconImage.setDrawable(coop);
			if(gm==3)
				modeIconImage.setDrawable(dm);
			
			if(bubblr.isTwoPlayerModePurchased())
				demoImage.setDrawable(null);
			else
				demoImage.setDrawable(new FixedTextureRegionDrawable(Assets.demo, 76, 76));
		}
		
		
		// Every call restarts the entry effect: the stack starts 10 times larger at (100, -600)
		// and shrinks to scale 1 at (20, 13) over 0.15 seconds.
		stack.setPosition(100, -600);
		stack.setScale(10);
		// Clearing first stops an unfinished earlier animation from fighting the new one.
		stack.clearActions();
		stack.addAction(Actions.sequence(Actions.parallel(
				Actions.scaleTo(1, 1, 0.15f), 
				Actions.moveTo(20, 13, 0.15f))
			));
	}

	@Override
	public void update(float delta)
	{
		
	}
}
