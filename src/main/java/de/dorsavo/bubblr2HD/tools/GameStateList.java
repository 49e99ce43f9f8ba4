/*
 * Keeps saved game states keyed by their ID, replacing an entry when a state with the same ID is
 * added.
 */
package de.dorsavo.bubblr2HD.tools;

import java.util.ArrayList;

public class GameStateList {
	ArrayList<GameState> list = new ArrayList<GameState>();
	
	/**
	 * The older entry is removed and the new one appended, so a re-added state moves to the end.
	 */
	public void add(GameState gameState){
		boolean alreadyIn = false;
		int index = -1;
		int len = list.size();
		for(int i=0;i<len;i++){
			if(gameState.ID == list.get(i).ID){
				alreadyIn = true;
				index = i;
				break;
			}
		}
		if(alreadyIn){
			list.remove(index); //remove old state
		}
		list.add(gameState); //add "new" state with same ID
	}
	
	/**
	 * Returns one above the highest ID present, e.g. IDs 1 and 4 give 5; an empty list gives 1.
	 */
	public int getNewID(){
		int highestID = 0;
		int len = list.size();
		for(int i=0;i<len;i++){
			if(list.get(i).ID > highestID) highestID = list.get(i).ID;
		}
		return highestID+1;
	}
	
	/**
	 * Matches by reference, since GameState defines no equals.
	 */
	public void remove(GameState gameState){
		list.remove(gameState);
	}
}
