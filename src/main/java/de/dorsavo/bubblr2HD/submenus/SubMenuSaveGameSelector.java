/*
 * Lists the saved games of one game mode in a horizontally scrolling row and lets the player
 * resume or delete them. The constructor loads the mode's saves, then setup builds the scroll pane
 * and the close button. Each save becomes a column with a caption above it, and a stack of level
 * thumbnail, score and lives details, and an invisible overlay button that takes the input. A tap
 * starts the game from that save, while a long press or the menu-next key leads to deletion.
 * startGame, waitForDeleteDialog and buttonToDelete carry a pending action from the listeners to
 * update, which polls the delete dialog each frame.
 */
package de.dorsavo.bubblr2HD.submenus;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.screens.AbstractScreen;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.bubblr2HD.screens.GameScreen;
import de.dorsavo.bubblr2HD.tools.GameState;
import de.dorsavo.philengine.tools.FixedTextureRegionDrawable;
import de.dorsavo.philengine.tools.MenuNavigationManager;
import de.dorsavo.philengine.tools.PhilengineImageButton;

import java.util.ArrayList;

public class SubMenuSaveGameSelector extends AbstractSubMenu2 {
	
	/**
	 * Set by a tap on a save. While it is set, a long press no longer opens the delete dialog.
	 */
	boolean startGame = false;
	/**
	 * True while the delete dialog is open. It blocks starting a game and makes update poll for
	 * the answer.
	 */
	boolean waitForDeleteDialog = false;
	/**
	 * The overlay that was long-pressed, read back by update once the dialog is answered.
	 */
	PhilengineImageButton buttonToDelete = null;
	
	
	private int gameMode;
	
	final static int maxItemsPerRow = 6;
	
	Table scrollPaneTable;
	
	ScrollPane scrollpane;
	PhilengineImageButton btnClose;
	
	Label.LabelStyle labelStyle;

    static final int WIDTH = 600;
    String[] filteredList;
    ArrayList<GameState> filteredGamestates;

    int i, item, row;
    
	public SubMenuSaveGameSelector(Bubblr bubblr,
			Stage stage,
			MenuNavigationManager menuNavigationManager,
			final AbstractScreen screen,
			int posX,
			int posY,
			PhilengineImageButton parentButton,
			int gamemode) {
		
		super(bubblr, stage, menuNavigationManager ,screen,posX,posY,posX,500,null,0,true);

		this.gameMode = gamemode;
		
		this.menuID=6;
		
		// Skin.get returns the skin's own style object, so setting its font here changes the
		// default label style for every other label using this skin.
		labelStyle = Assets.getSkin().get("default", Label.LabelStyle.class);
		labelStyle.font = Assets.font_tiny;
		labelStyle.font.getData().setScale(bubblr.getResolutionFontScale());
		
        this.setWidth(WIDTH);
        this.setHeight(200);
        
		// The lists must be loaded before setup, which builds one column per entry.
		loadLists(gamemode);
		
        setup();
		
	}
	void setup(){
		
        scrollpane = new ScrollPane(null);
        // Only vertical scrolling is switched off, so the row moves sideways only.
        scrollpane.setScrollingDisabled(false, true);
        
        setupScrollpaneTable();

        this.add(scrollpane).pad(0, 16.5f, 0, 18);

        PhilengineImageButton closeButton= new PhilengineImageButton(bubblr,Assets.closeMenu,this);
        // -999 marks the close button as not being a save. update checks for this mark before
        // deleting the marked entry.
        closeButton.setLevelNo(-999);
    	registerImageButton(closeButton);
        closeButton.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				closeMenu();
				
			}
		});
        
        this.add(closeButton).pad(0,0,0,20);

        // default active entry is 0 - the first level
        navigationIsActiveEntry=0;

	}
	
	void setupScrollpaneTable(){
		
		scrollPaneTable = new Table();
		scrollPaneTable.setWidth(WIDTH);
		scrollPaneTable.setHeight(190);

		
		// add the level numbers first
        for (int j = filteredList.length-1; j > -1; --j) {
            // levelNumber counts from zero, so a save with levelNumber 4 is captioned level 5.
            final Label nr = new Label("level: "+(filteredGamestates.get(j).levelNumber+1)+" (ID: "+filteredGamestates.get(j).ID+")", labelStyle);
            scrollPaneTable.add(nr);
        }
        // The captions fill the first row and the save columns fill the second. They line up
        // column by column because both loops run in the same order.
        scrollPaneTable.row();

		// now the GameState details
		for (int i = filteredList.length-1; i > -1; --i) {

			Stack stack = new Stack();

            PhilengineImageButton levelImage= new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.levelArray.get(filteredGamestates.get(i).levelNumber),155,126),null);

			// Drawn at 75% opacity so the details table on top stays readable.
			levelImage.setColor(1, 1, 1, 0.75f);
            
            stack.add(levelImage);
            
            
            Table gsTable= getGameStateDetailsTable(gameMode,i);
            
            stack.add(gsTable);
            
            // Added last to the stack, the overlay lies on top and takes the touches. It is the
            // only navigation entry registered for a save.
            PhilengineImageButton transparentOverlay= new PhilengineImageButton(bubblr, new FixedTextureRegionDrawable(Assets.transparentPixel,155,126),null);
			transparentOverlay.setNavigationMarkerNinepatch(new NinePatchDrawable(Assets.ninePatchRed9p));
            registerImageButton(transparentOverlay);
            // levelNo holds the index into filteredGamestates, not a level number. tryToStartGame
            // and delete look the save up with it.
            transparentOverlay.setLevelNo(i);
            transparentOverlay.addListener(new ActorGestureListener() {
                                               @Override
                                               public boolean longPress(Actor actor, float x, float y) {
                                                   startWaitFordeleteDialog((PhilengineImageButton) actor);
                                                   return true;
                                               }
                                           }
            );
            transparentOverlay.addListener(new ChangeListener() {
				
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// Set before the call so the guard in tryToStartGame lets it through.
					startGame=true;
					tryToStartGame(((PhilengineImageButton)actor));
					
				}
			});

            stack.add(transparentOverlay);

            scrollPaneTable.add(stack).pad(0, 10, 0, 10);
		}

        scrollpane.setWidget(scrollPaneTable);

	}

	void tryToStartGame(PhilengineImageButton button) {

		// A tap while the delete dialog is open does nothing.
		if (startGame&&!waitForDeleteDialog){
			
			// Called before leaving the menu, whose labels changed the scale of the shared font.
			screen.restoreFontScale();
			
			GameState gameState = filteredGamestates.get(button.getLevelNo());

			int nextlevel = 0;
			int numberOfLevels=bubblr.getNumberOfLevels(gameMode);
			
			// A save resumes at the next level, so levelNumber 4 starts level 5. Only when
			// levelNumber equals the mode's level count is that same level started again.
			if (gameState.levelNumber == numberOfLevels){
				nextlevel = gameState.levelNumber;
			} else {
				nextlevel = gameState.levelNumber+1;
			}
			
			bubblr.myRequestHandler.showToast(bubblr.lang.getString("Loading level... please wait..."), 0);

			bubblr.setScreen(new GameScreen(bubblr,nextlevel,gameState,false));


		}
		
	}
	
	void loadLists(int gamemode){
        filteredGamestates = bubblr.getGameStateManager().getFilteredList(gamemode);
        filteredList = bubblr.getGameStateManager().getFilteredStringList(gamemode);
	}
	
	void findLastSavedGame(){
		menuNavigationManager.getButton(filteredGamestates.size()-1).toggle();
	}

    Table getGameStateDetailsTable(int gameMode,int index){

        Table gamestateDetailsTable = null;
        GameState gameState = filteredGamestates.get(index);

        if (gameState != null) {
        	gamestateDetailsTable = new Table();
        	gamestateDetailsTable.row();
        	// the save date
        	
        	String string = gameState.datum.substring(0,16);

            Label dateLabel = new Label(string, labelStyle);
            gamestateDetailsTable.add(dateLabel).expand(true,false).align(Align.center);
            gamestateDetailsTable.row();
            
            // the score
            string = "PL1: "+gameState.PL1_score;
            Label pl1ScoreLabel = new Label(string, labelStyle);
            gamestateDetailsTable.add(pl1ScoreLabel).expand(true,false).align(Align.center);
            gamestateDetailsTable.row();
            
            Table heartTable = new Table();
            // Up to five hearts are drawn, and a single '+' stands for any further lives. For
            // example, 3 lives show three hearts, 7 lives show five hearts and a '+', and 0 lives
            // leave the table empty.
            for (int i=0;i<gameState.PL1_lifes;i++){
            	if(i<5){
            		Image heart = new Image(new FixedTextureRegionDrawable(Assets.coll_heart,25,25));
                	heartTable.add(heart);
            	}
            	if(i==5){
            		Label pl1MoreLivesLabel = new Label("+", labelStyle);
            		heartTable.add(pl1MoreLivesLabel);
            		
            	}
            	
            }
            
            gamestateDetailsTable.add(heartTable);
            // The second player's score and lives are shown for every mode above 0.
            if(gameMode>0){
                gamestateDetailsTable.row();
                // the second player's score
                
                 string = "PL2: "+gameState.PL2_score;

                Label pl2ScoreLabel = new Label(string, labelStyle);
                gamestateDetailsTable.add(pl2ScoreLabel).expand(true,false).align(Align.center);
                gamestateDetailsTable.row();
                
                Table heartTable2 = new Table();
                for (int i=0;i<gameState.PL2_lifes;i++){
                	if(i<5){
                		Image heart = new Image(new FixedTextureRegionDrawable(Assets.coll_heart,25,25));
                    	heartTable2.add(heart);
                	}
                	if(i==5){
                		Label pl2MoreLivesLabel = new Label("+", labelStyle);
                		heartTable2.add(pl2MoreLivesLabel);
                		
                	}
                	
                }
                
                gamestateDetailsTable.add(heartTable2);

            }
            
        }
        
		// Stays null when the save entry itself is null.
		return gamestateDetailsTable;
    }
    void startWaitFordeleteDialog(PhilengineImageButton button){
		// Ignored once a tap has started a game. The answer is not returned here; update polls for
		// it each frame.
		if (!startGame){
			bubblr.myRequestHandler.askDelete(bubblr.lang.getString("delete")+"?","");
			waitForDeleteDialog = true;
			buttonToDelete = button;
		}		
	}
	void delete(PhilengineImageButton button){
		GameState delGS = filteredGamestates.get(button.getLevelNo());
			// The save is removed through the manager first. The lists are then reloaded so the
			// indices match the rebuilt columns.
			bubblr.getGameStateManager().deleteGameState(delGS, gameMode);
            resetWaitingForDeleteDialog();
            //reset everything
            loadLists(gameMode);
        
        // first, check, if the table contains items
		if (filteredGamestates.size()>0){
        	
            menuNavigationManager.clearNavigation();	//cleer the Menu Navigation where necessary, e.g. in case of more than one open menu
            // The menu's own entries and all child actors are dropped, so setup can register and
            // add everything again from index 0.
            clearNavigation();
            clear();
            //add again

            setup();
            // Hands the newly registered entries to the manager, so key navigation sees the
            // rebuilt columns.
            menuNavigationManager.CopyMenuItems(this);

			//only set the activeEntry,if there is more than the close button
			if(menuNavigationManager.navigationEntryCounter>1){
				navigationIsActiveEntry=1;
			}else
			if(menuNavigationManager.navigationEntryCounter==1){
				navigationIsActiveEntry=0;
			}
			menuNavigationManager.activateNavigationEntry(navigationIsActiveEntry);					
		} else {
            // With no saves left, the menu is replaced by a fresh main menu screen.
            bubblr.setScene2DScreen(new CoolMainMenu(bubblr,"MainMenu",true));
		}
	}
	void resetWaitingForDeleteDialog(){
		waitForDeleteDialog = false;
		buttonToDelete = null;
		startGame = false;		
	}

	@Override
	public void update(float delta) {
		
		// dialog
		if (waitForDeleteDialog){
			
			// Checked each frame until the dialog gives an answer. A yes deletes the long-pressed
			// save, and a no drops the pending deletion.
			if (bubblr.getDialogYES()){
				delete(buttonToDelete);
			} else if (bubblr.getDialogNO()){
				resetWaitingForDeleteDialog();
			} 
		} else {

			// The menu-next key deletes the marked save at once, without the dialog. The close
			// button is skipped because of its -999 mark.
			if(screen.inputSource.getMenuNext()){
				PhilengineImageButton delButton = menuNavigationManager.getImageButton(menuNavigationManager.navigationIsActiveEntry);
				if (delButton.getLevelNo()!=-999) delete(delButton);
			}
			
			if(menuNavigationManager.isNavigationItemChanged()){
                // The saves are registered before the close button, so entry n is save column n;
                // each column is about 175 px wide (155 image plus 10 padding each side). The area
                // of about three columns starts one column before it, so the marked save is centred.
                scrollpane.scrollTo((menuNavigationManager.navigationIsActiveEntry-1)*175, 0, 170*3, 126, false, true);
			}
		} 
		
	}

	public void doThingsAfterMoveIn() {
		// do things after moving in

		// device 2 is touch based, devices 1 and 3 use menu keys
		if (bubblr.getRunningDevice()==2){
			bubblr.myRequestHandler.showToast(bubblr.lang.getString("delete")+": "+bubblr.lang.getString("long touch"),0);
		}
		if (bubblr.getRunningDevice()==1||bubblr.getRunningDevice()==3){
			bubblr.myRequestHandler.showToast(bubblr.lang.getString("delete")+": "+bubblr.lang.getString("menu")+" "+bubblr.lang.getString("down"),0);
		}

		// Clearing the flags makes each showing start with no start or delete left pending from
		// before.
		waitForDeleteDialog = false;
		buttonToDelete = null;
		startGame = false;

	}

	
	
	

	
	
	

}
