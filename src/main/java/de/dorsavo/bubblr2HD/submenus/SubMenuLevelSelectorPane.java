/*
 * Builds a horizontally scrolling strip of level thumbnails for one game mode, with a row of level
 * numbers above it and a close button beside it. For mode 0, the level count comes from bubblr;
 * other modes show it only when two-player mode is purchased and otherwise list just level 1. Each
 * available level becomes a button that stores its level number, and locked levels get a padlock
 * overlay. Clicking a thumbnail goes to tryToStartGame, which either shows a toast and stays, or
 * switches to a new GameScreen. update scrolls the strip to follow the navigation manager's active
 * entry.
 */
package de.dorsavo.bubblr2HD.submenus;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.screens.AbstractScreen;
import de.dorsavo.bubblr2HD.screens.GameScreen;
import de.dorsavo.bubblr2HD.tools.GameState;
import de.dorsavo.bubblr2HD.tools.GameStateManager;
import de.dorsavo.philengine.tools.FixedTextureRegionDrawable;
import de.dorsavo.philengine.tools.MenuNavigationManager;
import de.dorsavo.philengine.tools.PhilengineImageButton;

public class SubMenuLevelSelectorPane extends AbstractSubMenu2{

	/**
	 * Width of both this menu and the inner table that scrolls.
	 */
	static final int WIDTH = 600;
	static final int maxItemsPerRow=6;
	PhilengineImageButton
		btnClose;

	int item;
	int row;
	/**
	 * i is a field, so the level loop leaves it at levelsInGamemode+1; the click listeners read
	 * the level from the button instead of from i.
	 */
	int gameMode, levelsInGamemode, unlockedLevel,i;
	
	ScrollPane scrollpane;

	public SubMenuLevelSelectorPane(final Bubblr bubblr, Stage stage, MenuNavigationManager menuNavigationManager, final AbstractScreen screen, int posX, int posY, PhilengineImageButton parentButton, int gamemode){
		super(bubblr, stage, menuNavigationManager, screen, posX, posY, posX, 500, null, 0, true);
	
		this.gameMode=gamemode;
		this.menuID=4;
		// Skin.get returns the skin's own style object, so setting the tiny font and its scale
		// here also affects other labels that use the "default" style.
		Label.LabelStyle labelStyle =Assets.getSkin().get("default", Label.LabelStyle.class);
		labelStyle.font=Assets.font_tiny;
		labelStyle.font.getData().setScale(bubblr.getResolutionFontScale());
		
		//Init the Table
		this.setWidth(WIDTH);
		this.setHeight(200);	
		if(gamemode==0){
			this.levelsInGamemode=bubblr.getNumberOfLevels(gameMode);
			this.unlockedLevel = bubblr.prefs.getUnlockedSkippedLevel(gameMode);
		}
		else{
			if(bubblr.isTwoPlayerModePurchased()){
				this.levelsInGamemode=bubblr.getNumberOfLevels(gameMode);
				this.unlockedLevel = bubblr.prefs.getUnlockedSkippedLevel(gameMode);
			}
			else{
				// Without the purchase, only level 1 is listed, so each loop below runs once.
				this.levelsInGamemode=1;
				this.unlockedLevel=1;
			}	
		}
		
		Table scrollPaneTable = new Table();	
		scrollPaneTable.setWidth(WIDTH);
		scrollPaneTable.setHeight(190);	

		// The number row uses the same isLevelAvailable test as the thumbnail row, so each label
		// sits over its button. For example, with 3 levels and level 2 unavailable, the labels are
		// "1" and "3" over two thumbnails.
		for(int j = 1; j<this.levelsInGamemode+1;j++){
			if(bubblr.isLevelAvailable(gameMode, j)){
				final Label nr = new Label(""+j,labelStyle);
				scrollPaneTable.add(nr);
			}
		}
		scrollPaneTable.row();
		
		for(i = 1; i<this.levelsInGamemode+1;i++){
			if(bubblr.isLevelAvailable(gameMode, i)){ 
				
				Stack stack = new Stack();
				// levelArray is zero-based while levels count from 1, so level i uses image i-1,
				// drawn at 155 by 126.
				final PhilengineImageButton levelButton = new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.levelArray.get(i-1), 155,126), null);
				levelButton.setNavigationMarkerNinepatch(new NinePatchDrawable(Assets.ninePatchRed9p));
				// The level number is kept on the button, because tryToStartGame gets only the
				// button.
				levelButton.setLevelNo(i);
				stack.add(levelButton);
				registerImageButton(levelButton);
				
				levelButton.addListener(new ChangeListener(){
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						tryToStartGame((PhilengineImageButton) actor);
					}
				});
				// Locked levels are still registered and clickable; tryToStartGame checks the lock
				// again and shows a toast instead of starting.
				if(bubblr.prefs.getLevelStatus(i)==GameStateManager.LEVELSTATUS_LOCKED){
					Image lockImage = new Image(new FixedTextureRegionDrawable(Assets.locked,31,47));
					Table lockTable = new Table();
					lockTable.add(lockImage).pad(10, 10, 10, 10);
					stack.add(lockTable);
				}
				// Each column is 155 + 10 + 10 = 175 wide, which is the step that update uses when
				// scrolling.
				scrollPaneTable.add(stack).pad(0, 10, 0, 10);
			}
		}
		scrollpane = new ScrollPane(scrollPaneTable);
		// Horizontal scrolling stays on and vertical scrolling is disabled.
		scrollpane.setScrollingDisabled(false,true);
		add(scrollpane).pad(0,16.5f,0,18);
		
		//Close Button
		PhilengineImageButton closeButton;
		closeButton = new PhilengineImageButton(bubblr, Assets.closeMenu, this);
		registerImageButton(closeButton);
		
		//Add listener for Close button		
		closeButton.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				closeMenu();
			}
		});
		
		add(closeButton).pad(0, 0, 0, 20);
		
		this.navigationIsActiveEntry=0;
	}
	
	void tryToStartGame(PhilengineImageButton button){
		
		int level = button.getLevelNo();
		
		// Level 1 in modes other than 3 uses a fresh state from createNewGameStateWithID with
		// false as the last argument. Every other start uses a bare GameState carrying only
		// gameMode, with true as the last argument.
		if(bubblr.isLevelAvailable(gameMode, level)){
			if(bubblr.prefs.getLevelStatus(level)==GameStateManager.LEVELSTATUS_LOCKED){
				bubblr.myRequestHandler.showToast(bubblr.lang.getString("Play the Campaign to unlock levels!"), 0);
			}
			else{
				GameState gameState = new GameState();
				gameState.gameMode = this.gameMode;
				
				if(gameMode == 3){
					bubblr.myRequestHandler.showToast(bubblr.lang.getString("Loading level... please wait..."), 0);
					bubblr.setScreen(new GameScreen(bubblr, level,gameState, true));
				}
				else{
					if(level==1){
						bubblr.myRequestHandler.showToast(bubblr.lang.getString("Starting campaign... please wait..."), 0);
						bubblr.setScreen(new GameScreen(bubblr, level, bubblr.getGameStateManager().createNewGameStateWithID(gameMode),false));
					}
					else{
						bubblr.myRequestHandler.showToast(bubblr.lang.getString("Loading level... please wait..."), 0);
						bubblr.setScreen(new GameScreen(bubblr, level, gameState, true));
					}
				}
			}
		}
		else{
			bubblr.myRequestHandler.showToast(bubblr.lang.getString("not available"), 0);
		}
	}
	
	@Override
	public void update(float delta) {
		if(menuNavigationManager.isNavigationItemChanged()){
			// Scrolls one 175-wide column per entry: for entry 1 x is 0, and for entry 3 x is 350,
			// with a 510 by 126 area kept in view.
			scrollpane.scrollTo((menuNavigationManager.navigationIsActiveEntry-1)*175, 0, 510, 126, false, true);
		}
	}
	
	@Override
	public void doThingsAfterMoveIn() {
		// The hint toast is shown only when getRunningOS() returns 2.
		if(bubblr.getRunningOS()==2){
			bubblr.myRequestHandler.showToast(bubblr.lang.getString("Level 1 starts a new campaign"), 0);
		}
	}
}
