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
	Image SinglePlImage;

	public GamemodeImage(Bubblr bubblr, Stage stage, MenuNavigationManager menuNavigationManager, AbstractScreen screen, int posX, int posY)
	{
		// Width and height are passed as posX and posY here, then replaced by the fixed 114 by 108
		// size below.
		super(bubblr, stage, menuNavigationManager, screen, posX, posY, posX, posY, null,1,false);
		setWidth(114);
		setHeight(108);
		// the frame's corners would pad the 76 wide bubble down to 52 and hide the DEMO layer
		// under the mode icon; the badge keeps room for the whole bubble
		pad(22, 19, 5, 19);

	single =  new FixedTextureRegionDrawable(Assets.icon_gm_1p, 50, 50);	
	coop = new FixedTextureRegionDrawable(Assets.icon_gm_coop, 50, 50);	
	dm = new FixedTextureRegionDrawable(Assets.icon_gm_dm, 50, 50);

	// Transform is enabled so the stack's scale action below is applied when drawing.
	stack = new Stack();
	stack.setTransform(true);

	// Stack layers draw in the order added: bubble background, then demo overlay, then mode icon
	// on top.
	Image img = new Image(new FixedTextureRegionDrawable(Assets.buttonBackgroundBubble_menu, 76, 76)); 
	stack.add(img);

	demoImage = new Image();
	stack.add(demoImage);

	SinglePlImage = new Image(new FixedTextureRegionDrawable(Assets.icon_gm_1p, 50, 50));
	Table centerTable = new Table();
	centerTable.add(SinglePlImage).pad(0,5,0,5);
	stack.add(centerTable);
	add(stack).pad(5,0,0,0);

	// Must run after stack, demoImage and SinglePlImage exist, because setGamemodeImage uses all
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
			SinglePlImage.setDrawable(single);
			demoImage.setDrawable(null);
		}
		else
		{
			if(gm==1)
				SinglePlImage.setDrawable(coop);
			if(gm==3)
				SinglePlImage.setDrawable(dm);
			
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
