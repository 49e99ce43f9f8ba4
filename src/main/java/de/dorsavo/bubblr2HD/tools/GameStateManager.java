/*
 * Keeps one current GameState plus a list of saved states, persisted as a single Base64-encoded
 * JSON file at .gamestates/1 in local storage. loadGameStates reads that file and derives a
 * per-game-mode view with its size counters, and loadGameState picks an entry from either view.
 * saveGameState goes the other way: it copies player stats from a Level into the current state,
 * adds that state to the list, rewrites the whole file and may push player one's progress to Swarm
 * cloud data. restoreGameState copies the current state back onto a Level's players. gameStateList
 * stays null until loadGameStates (directly or through loadGameState) has run, and the methods
 * that read it depend on that.
 */
package de.dorsavo.bubblr2HD.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.swarmconnect.Swarm;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.Level;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class GameStateManager {
	
	/**
	 * Used here only for localized labels in getFilteredStringList.
	 */
	Bubblr bubblr;
	
	public static final int LEVELSTATUS_LOCKED = 0;
	public static final int LEVELSTATUS_SKIPPED = 1;
	public static final int LEVELSTATUS_UNLOCKED = 2;
	
	/**
	 * Directory relative to Gdx.files.local; the only save file in it is named "1".
	 */
	private static final String GAMESTATE_DIR = ".gamestates";
	/**
	 * Reassigned by every read, write and existence check, so it only ever holds the last file
	 * touched.
	 */
	FileHandle profileDataFile;
	
	
	
	/**
	 * Both counters are refreshed only by loadGameStates: counter_all is the full list size and
	 * counter_filtered is the size of the mode-filtered view.
	 */
	public int counter_all;
	public int counter_filtered;

	
	/**
	 * Whole saved list as read from disk; it is null before the first loadGameStates call.
	 */
	GameStateList gameStateList;
	/**
	 * Built by getFilteredList, so it holds the same GameState objects as gameStateList, not
	 * copies.
	 */
	ArrayList<GameState> gameStateList_gameMode;

	/**
	 * The CURRENT state, which the setters, copyGameState and saveGameStateLOCAL write into, and
	 * which restoreGameState and updateIncomingGameState read from.
	 */
	private GameState gameState;



	public GameStateManager(Bubblr bubblr) {
		super();
		this.bubblr=bubblr;
		this.gameState=new GameState();

	}
	
	

	public void loadGameStates(int gameMode){
		
		// Always rereads from disk, so any unsaved changes to the in-memory list are discarded.
		gameStateList = loadGameStateList();

		counter_all = gameStateList.list.size();
		
		// Must run after the list is assigned, because getFilteredList iterates gameStateList.
		gameStateList_gameMode = getFilteredList(gameMode);
		
		counter_filtered = gameStateList_gameMode.size();
	}
	
	public GameState createNewGameStateWithID(int gamemode){
		// Replaces the current state object; the previous one stays in the list only if it was
		// already saved.
		gameState = new GameState();
		// Needs gameStateList to be loaded first, otherwise this dereferences null.
		gameState.ID = gameStateList.getNewID();
		gameState.gameMode = gamemode;
		gameState.version=1;
		return gameState;
	}
	
	public void setGameMode(int gameMode){
		gameState.gameMode=gameMode;
	}
	
	public void setLevelNumber(int levelNumber){
		gameState.levelNumber=levelNumber;
	}
	
	
	/**
	 * Removes the given object from the list, persists the list, then reloads from disk so that
	 * the counters and filtered view match the file.
	 */
	public void deleteGameState(GameState gameState, int gamemode) {
		gameStateList.remove(gameState);
		saveGameStateToJson();
		loadGameStates(gamemode);
	}	
	
	/** copy GameState from SELECTED GameState to the CURRENT GameState, with the given levelNumber
	 */
	public void copyGameState(GameState cpyGameState, int levelNumber) {
		
		// The level comes from the argument rather than from cpyGameState; every other field is
		// copied, including ID, so a later save carries the selected state's ID.
		gameState.levelNumber=levelNumber;
		
		//transfer from SELECTED GameState to CURRENT GameState
		gameState.gameMode=cpyGameState.gameMode;
		gameState.ID=cpyGameState.ID;
		gameState.datum=cpyGameState.datum;
		gameState.PL1_score=cpyGameState.PL1_score;
		gameState.PL1_lifes=cpyGameState.PL1_lifes;
		gameState.PL1_monsterKisses=cpyGameState.PL1_monsterKisses;
		gameState.PL1_hattrickTwo=cpyGameState.PL1_hattrickTwo;
		gameState.PL1_hattrickThree=cpyGameState.PL1_hattrickThree;
		gameState.PL1_hattrickFour=cpyGameState.PL1_hattrickFour;
		gameState.PL1_hattrickFive=cpyGameState.PL1_hattrickFive;
		gameState.PL1_monsterKissesForExtraLifeCounter=cpyGameState.PL1_monsterKissesForExtraLifeCounter;
		gameState.PL1_laserCounter=cpyGameState.PL1_laserCounter;
		gameState.PL2_score=cpyGameState.PL2_score;
		gameState.PL2_lifes=cpyGameState.PL2_lifes;
		gameState.PL2_monsterKisses=cpyGameState.PL2_monsterKisses;
		gameState.PL2_hattrickTwo=cpyGameState.PL2_hattrickTwo;
		gameState.PL2_hattrickThree=cpyGameState.PL2_hattrickThree;
		gameState.PL2_hattrickFour=cpyGameState.PL2_hattrickFour;
		gameState.PL2_hattrickFive=cpyGameState.PL2_hattrickFive;
		gameState.PL2_monsterKissesForExtraLifeCounter=cpyGameState.PL2_monsterKissesForExtraLifeCounter;
		gameState.PL2_laserCounter=cpyGameState.PL2_laserCounter;
	}
	
	/** Der INCOMING Gamestate bekommt alle Daten des aktuellen Gamestates (CURRENT Gamestate). */
	public void updateIncomingGameState(GameState incomingGameState) {
		//transfer from CURRENT GameState to INCOMING GameState
		incomingGameState.levelNumber=gameState.levelNumber;
		
		// Mirrors copyGameState in the opposite direction, except that levelNumber also comes from
		// the current state.
		incomingGameState.gameMode=gameState.gameMode;
		incomingGameState.ID=gameState.ID;
		incomingGameState.datum=gameState.datum;
		incomingGameState.PL1_score=gameState.PL1_score;
		incomingGameState.PL1_lifes=gameState.PL1_lifes;
		incomingGameState.PL1_monsterKisses=gameState.PL1_monsterKisses;
		incomingGameState.PL1_hattrickTwo=gameState.PL1_hattrickTwo;
		incomingGameState.PL1_hattrickThree=gameState.PL1_hattrickThree;
		incomingGameState.PL1_hattrickFour=gameState.PL1_hattrickFour;
		incomingGameState.PL1_hattrickFive=gameState.PL1_hattrickFive;
		incomingGameState.PL1_monsterKissesForExtraLifeCounter=gameState.PL1_monsterKissesForExtraLifeCounter;
		incomingGameState.PL1_laserCounter=gameState.PL1_laserCounter;
		incomingGameState.PL2_score=gameState.PL2_score;
		incomingGameState.PL2_lifes=gameState.PL2_lifes;
		incomingGameState.PL2_monsterKisses=gameState.PL2_monsterKisses;
		incomingGameState.PL2_hattrickTwo=gameState.PL2_hattrickTwo;
		incomingGameState.PL2_hattrickThree=gameState.PL2_hattrickThree;
		incomingGameState.PL2_hattrickFour=gameState.PL2_hattrickFour;
		incomingGameState.PL2_hattrickFive=gameState.PL2_hattrickFive;
		incomingGameState.PL2_monsterKissesForExtraLifeCounter=gameState.PL2_monsterKissesForExtraLifeCounter;
		incomingGameState.PL2_laserCounter=gameState.PL2_laserCounter;
	}
	
	/** Überträgt die Spielerdaten des aktuellen Gamestates auf die Spieler des Levels.
	 */
	public void restoreGameState(Level level) {		
			//Player1
			level.world.player1.lifes = gameState.PL1_lifes;
			
			// Both players are always written, even in single-player modes, using whatever PL2_
			// values the current state holds.
			level.world.player1.score = gameState.PL1_score;
			level.world.player1.monsterKisses = gameState.PL1_monsterKisses;
			level.world.player1.hattrickTwo = gameState.PL1_hattrickTwo;
			level.world.player1.hattrickThree = gameState.PL1_hattrickThree;
			level.world.player1.hattrickFour = gameState.PL1_hattrickFour;
			level.world.player1.hattrickFive = gameState.PL1_hattrickFive;
			level.world.player1.monsterKissesForExtraLifeCounter = gameState.PL1_monsterKissesForExtraLifeCounter;
			level.world.player1.laserCounter = gameState.PL1_laserCounter;
			// A saved life count of 0 marks the player dead; a non-zero count leaves dead
			// untouched, so it never resets it to false.
			if (level.world.player1.lifes==0){
				level.world.player1.dead=true;
			}
			
			//Player2
			level.world.player2.lifes = gameState.PL2_lifes;
			
			
			level.world.player2.score = gameState.PL2_score;
			level.world.player2.monsterKisses = gameState.PL2_monsterKisses;
			level.world.player2.hattrickTwo = gameState.PL2_hattrickTwo;
			level.world.player2.hattrickThree = gameState.PL2_hattrickThree;
			level.world.player2.hattrickFour = gameState.PL2_hattrickFour;
			level.world.player2.hattrickFive = gameState.PL2_hattrickFive;
			level.world.player2.monsterKissesForExtraLifeCounter = gameState.PL2_monsterKissesForExtraLifeCounter;
			level.world.player2.laserCounter = gameState.PL2_laserCounter;
			if (level.world.player2.lifes==0){
				level.world.player2.dead=true;
			}
	}

	
	
	/**
	 * The order matters: the local copy sets gameState.levelNumber and the stats first, the JSON
	 * write then persists the updated list, and the Swarm step reads levelNumber from gameState.
	 */
	public void saveGameState(Bubblr bubblr, Level level, int levelNumber) {	
		saveGameStateLOCAL(level, levelNumber);
		saveGameStateToJson();	
		saveGameStateSWARM(bubblr, level);
	}
	

	
	private void saveGameStateLOCAL(Level level, int levelNumber) {
		// Overwrites the current state's fields in place; if this same object is already in the
		// list, that entry changes too.
		gameState.levelNumber=levelNumber;
		
		//PLAYER 1		
		gameState.PL1_score = level.world.player1.score;
		gameState.PL1_lifes = level.world.player1.lifes;
		gameState.PL1_monsterKisses=level.world.player1.monsterKisses;
		gameState.PL1_hattrickTwo=level.world.player1.hattrickTwo;
		gameState.PL1_hattrickThree=level.world.player1.hattrickThree;
		gameState.PL1_hattrickFour=level.world.player1.hattrickFour;
		gameState.PL1_hattrickFive=level.world.player1.hattrickFive;
		gameState.PL1_monsterKissesForExtraLifeCounter=level.world.player1.monsterKissesForExtraLifeCounter;
		gameState.PL1_laserCounter=level.world.player1.laserCounter;
		
		// PLAYER2
		gameState.PL2_score = level.world.player2.score;
		gameState.PL2_lifes = level.world.player2.lifes;
		gameState.PL2_monsterKisses=level.world.player2.monsterKisses;
		gameState.PL2_hattrickTwo=level.world.player2.hattrickTwo;
		gameState.PL2_hattrickThree=level.world.player2.hattrickThree;
		gameState.PL2_hattrickFour=level.world.player2.hattrickFour;
		gameState.PL2_hattrickFive=level.world.player2.hattrickFive;
		gameState.PL2_monsterKissesForExtraLifeCounter=level.world.player2.monsterKissesForExtraLifeCounter;
		gameState.PL2_laserCounter=level.world.player2.laserCounter;
						
		// The date text is java.util.Date's default toString, in the local time zone.
		Calendar calendar = new GregorianCalendar();		
		gameState.datum = calendar.getTime().toString();
		
		// Adds the current object each time it is saved; what add does with an entry that is
		// already present is left to GameStateList.
		this.gameStateList.add(gameState);		
	}

	
	private void saveGameStateSWARM(Bubblr bubblr, Level level) {
		// submit GameState to Swarm
		if (bubblr.getRunningOS() == 2) {

			// Only player one's values are uploaded, each one converted to a string by
			// concatenation with "".
			if (Swarm.isLoggedIn()) {
				// level
				Swarm.user.saveCloudData("PREF_PROGRESS_LEVEL", "" + gameState.levelNumber);
				// net points
				Swarm.user.saveCloudData("PREF_PROGRESS_POINTS", "" + level.world.player1.score);
				// Lifes
				Swarm.user.saveCloudData("PREF_PROGRESS_LIFES", "" + level.world.player1.lifes);
				// monsterkisses
				Swarm.user.saveCloudData("PREF_PROGRESS_MONSTERKISSES", "" + level.world.player1.monsterKisses);
				// hattrick 2
				Swarm.user.saveCloudData("PREF_PROGRESS_HATTRICK2", "" + level.world.player1.hattrickTwo);
				// hattrick 3
				Swarm.user.saveCloudData("PREF_PROGRESS_HATTRICK3", "" + level.world.player1.hattrickThree);
				// hattrick 4
				Swarm.user.saveCloudData("PREF_PROGRESS_HATTRICK4", "" + level.world.player1.hattrickFour);
				// hattrick 5
				Swarm.user.saveCloudData("PREF_PROGRESS_HATTRICK5", "" + level.world.player1.hattrickFive);
				// kissesForLifeCounter
				Swarm.user.saveCloudData("PREF_KissesForLifeCounter", "" + level.world.player1.monsterKissesForExtraLifeCounter);
				// laserCounter
				Swarm.user.saveCloudData("PREF_laserCounter", "" + level.world.player1.laserCounter);

				// Runs only when the user is logged in on that OS value.
				level.world.checkAchievements(bubblr);
				
			}
		}		
	}
	
	
	
	
	
	

	private void saveGameStateToJson() {
		
		// If the directory is not available, the save is skipped silently and the list exists only
		// in memory.
		if (!FileSystem.isDirAvailable(GAMESTATE_DIR, false)) {
			return;
		}else{
			// save the complete GameStateList as JSON (Base64 encoded)

			profileDataFile = Gdx.files.local(GAMESTATE_DIR + "/1");
			
			Json json = new Json();
			// Serializes the entire list, not just the current state, so every save rewrites the
			// full file.
			String profileAsText = json.prettyPrint(this.gameStateList);
			String profileAsCode = Base64Coder.encodeString(profileAsText);
			
			// The false flag overwrites the file instead of appending.
			profileDataFile.writeString(profileAsCode, false);
		}
	}



	/**if (gamemode==-1) -> get Gamestate from ALLGamestateList
	 * 
	 * @param id	: if (id==-1) => return LAST SAVED GAMESTATE
	 * 						else return GameState at position id.
	 * @param gameMode 	gamemode==0 or 1 or 2 or 3: get Gamestate from filterered List
	 * 					gamemode==-1: get Gamestate from ALLGamestateList
	 * @return the found GameState, or a new GameState if none is available
	 */
	public GameState loadGameState(int id, int gameMode) {
		
		// The default result is a fresh GameState, so callers never get null back.
		GameState returnGS = new GameState();

		
		// Reloads from disk, which resets the list, the filtered view and both counters before the
		// lookup.
		loadGameStates(gameMode);

		
		// Modes 0 to 3 read the filtered view; -1 reads the full list; any other mode returns the
		// fresh GameState. id must be -1 or non-negative.
		if (gameMode>=0 && gameMode<=3){
			//die Liste muss filtern
			
			// id = -1 means LOAD LAST SAVED GAMESTATE
			if (id==-1){
				// Example: counter_filtered = 3 turns id -1 into 2, which is the last entry. With
				// an empty view id becomes 0, and the size check below then returns a new
				// GameState.
				if (counter_filtered==0) {
					id = 0;
				}else{
					id = counter_filtered-1;
				}
			}
			
			
			// The result is the stored object itself, so changes the caller makes to it also
			// change the list entry.
			if (gameStateList_gameMode.size()>id){
				if (gameStateList_gameMode.get(id)!=null){
					returnGS = gameStateList_gameMode.get(id);		
				}else {
					returnGS = new GameState();	
				}
			}else {
				returnGS = new GameState();	
			}
		}
		
		if (gameMode==-1){
			//die Liste muss NICHT filtern
			
			// id = -1 means LOAD LAST SAVED GAMESTATE
			if (id==-1){
				// Same rule as above applied to the unfiltered list.
				if (counter_all==0) {
					id = 0;
				}else{
					id = counter_all-1;
				}
			}
			
			
			if (gameStateList.list.size()>id){
			
				if (gameStateList.list.get(id)!=null){
					returnGS = gameStateList.list.get(id);	
				}else {
					returnGS = new GameState();	
				}
			}else {
				returnGS = new GameState();	
			}
		}
		
		
		return returnGS;
	}
	
	
	
	
	private GameStateList loadGameStateList() {
		
		GameStateList loadedList;
		
		// A missing directory or a missing or unreadable file all produce an empty list.
		if (!FileSystem.isDirAvailable(GAMESTATE_DIR, false)) {
			loadedList = new GameStateList();
		}
		else{
			
			/** die gameStates liegen alle im User-Directory */
			if (isGameStateAvailable(false)) {
				// Logging is turned off for both the check and the read.
				loadedList = loadGameStatefromJson(false);
			}
			else {
				loadedList = new GameStateList();
			}
		}
		
		
		
				
    	return loadedList;
	}

	
	
    private GameStateList loadGameStatefromJson(boolean log) {
    	
    	// This empty list is returned if the file is absent or if decoding or parsing throws.
    	GameStateList returnList = new GameStateList();
    	
            profileDataFile = Gdx.files.local(GAMESTATE_DIR + "/1");
            Json json = new Json();
          if (profileDataFile.exists()) {
                  try {
                          String profileAsCode = profileDataFile.readString();
                          String profileAsText = Base64Coder.decodeString(profileAsCode);
                          // Reverses saveGameStateToJson: the file is decoded from Base64 first,
                          // then parsed as JSON.
                          returnList = json.fromJson(GameStateList.class, profileAsText);
                          if (log) Gdx.app.log("gameState", "gameState has been successfully read!");
                  } catch (Exception e) {
                          if (log) Gdx.app.log("ERROR", "Unable to parse existing profile data file", e);
                  }
          } else {
              if (log) Gdx.app.log("Gamestate", "File didnt exist!");
          }    	

    	return returnList;	    	

    }
    
	
	
	private boolean isGameStateAvailable(boolean log) {
    
        boolean isGameStateAvailable=false;
    	
        profileDataFile = Gdx.files.local(GAMESTATE_DIR + "/1");

        if (profileDataFile.exists()) {
            if (log) Gdx.app.log("Gamestate", "file exists");
            // A directory that has the save file's name counts as not available.
            if (!profileDataFile.isDirectory()) {
            	isGameStateAvailable = true;
                if (log) Gdx.app.log("Gamestate", "Gamestate exists");
            }else{
            	isGameStateAvailable = false;
                if (log) Gdx.app.log("Gamestate", "Gamestate is a DIR!");
            }
    	}else{
    		if (log) Gdx.app.log("Gamestate", "file does NOT exist!");
    	}

    	return isGameStateAvailable;	    	

	}


	
	/** Return an ArrayList with gameStates that are valid for a special gameMode
	 * 
	 * @param mode the gameMode to filter by
	 * @return ArrayList<GameState>
	 */
	public ArrayList<GameState> getFilteredList(int mode) {
		// Keeps the list order, so index i here corresponds to row i of getFilteredStringList.
		ArrayList<GameState> listGameMode = new ArrayList<GameState>();
		
		int len = gameStateList.list.size();
		
		for (int i=0;i<len;i++){
			if (gameStateList.list.get(i).gameMode==mode){
				listGameMode.add(gameStateList.list.get(i));
			}
		}
		return listGameMode;
	}
	
	/** Return an String Array with gameStates that are valid for a special gameMode
	 * 
	 * @param mode the gameMode to filter by
	 * @return String[]
	 */
	public String[] getFilteredStringList(int mode) {
		// Example row: "ID: 4 / <datum> / level: 7 / score: 1200 / lifes: 3", with the labels
		// taken from bubblr.lang. Only player one's score and lives are shown.
		ArrayList<GameState> filteredList = getFilteredList(mode);
		String[] list = new String[filteredList.size()];
		
		int len = filteredList.size();
		
		for (int i=0;i<len;i++){
			list[i] = "ID: " + filteredList.get(i).ID + " / " + 
						filteredList.get(i).datum + " / " +
					 	bubblr.lang.getString("level") + ": " + filteredList.get(i).levelNumber + " / " + 
						bubblr.lang.getString("score") + ": " + filteredList.get(i).PL1_score + " / " +
						bubblr.lang.getString("lifes") + ": " + filteredList.get(i).PL1_lifes;
		}
		return list;
	}

	
	public void deleteGameState(int ID) {
		
		
	}


	/**
	 * Returns the live object rather than a copy.
	 */
	public GameState getGameState() {
		return gameState;
	}
	
	
	
}
