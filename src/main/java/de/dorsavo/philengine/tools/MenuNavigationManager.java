/*
 * Keeps keyboard and controller focus for one menu at a time. Widgets are registered into two
 * parallel lists, one of actors and one of type codes, and an index into them marks the
 * highlighted entry, whose widget gets its navigationIsActive flag set. navigate turns controller
 * input into step, adjust and enter calls, and stepping wraps around the list. Opening a select
 * box reuses the index and count to walk the box's items, keeping the menu values in backup fields
 * until the box closes. openMenu swaps in a submenu's lists, and a one-shot change flag tells the
 * open select box when to scroll.
 */
package de.dorsavo.philengine.tools;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.ButtonGame;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.controller.AbstractController_Game;
import de.dorsavo.bubblr2HD.submenus.AbstractSubMenu2;

import java.util.ArrayList;

public class MenuNavigationManager {
	
	Bubblr bubblr;
	
	/**
	 * Parallel to philengineMenuActorsTypes: the entry at position i has its type code at the same
	 * position, and its widget's navigationIndex equals i.
	 */
	public ArrayList<Actor> philengineMenuActors;
	public ArrayList<Integer> philengineMenuActorsTypes;
	/**
	 * Number of entries, or the number of items while a select box is open; stepping wraps at this
	 * bound.
	 */
	public int navigationEntryCounter;
	/**
	 * Highlighted position, -1 for none; while a select box is open it is the highlighted item of
	 * the box instead.
	 */
	public int navigationIsActiveEntry;
	
	public ArrayList<Actor> backupPhilengineMenuActors;
	public ArrayList<Integer> backupPhilengineMenuActorsTypes;
	int backupNavigationEntryCounter;
	/**
	 * Menu position of the open select box, -1 when none is open; toggleNavigation fills and
	 * clears it together with backupNavigationEntryCounter.
	 */
	int backupNavigationIsActiveEntry = -1;
	    
    /**
     * Set by every step or activation and cleared on read by isNavigationItemChanged, so the
     * select box reacts once per move.
     */
    private boolean changedNavigationItem;
    
    
    /**
     * Type codes stored in philengineMenuActorsTypes; they decide which cast the activate,
     * deactivate and enter methods use.
     */
    public static int BUTTON = 1;
    public static int SELECTBOX = 2;
    public static int SLIDER = 3;
    public static int BUTTONGAME = 4;
    public static int IMAGEBUTTON = 5;
    
    boolean selectBoxIsOpened;
    PhilengineSelectBox openedSelectBox;
    
    public boolean subMenuTableIsOpened = false;
    public AbstractSubMenu2 openedsubMenuTable = null;
    
    /**
     * menuID of the open menu: -1 before any menu is opened; openMenu treats an ID of 0
     * differently from positive IDs.
     */
    public int activeMenuID = -1;
    
    public ArrayList<AbstractSubMenu2> MenuArray;
     
 	
	public MenuNavigationManager(Bubblr bubblr) {
		
		this.bubblr = bubblr;
		
		philengineMenuActors = new ArrayList<Actor>();
		philengineMenuActorsTypes = new ArrayList<Integer>();
		
		navigationEntryCounter = 0;
		navigationIsActiveEntry = -1;
		backupNavigationEntryCounter = -1;
		
		changedNavigationItem = false;
		
		selectBoxIsOpened = false;
		openedSelectBox = null;
		
		subMenuTableIsOpened = false;
		openedsubMenuTable = null;
		
		MenuArray = new ArrayList<AbstractSubMenu2>();
		
	}
	
	public void registerMenu(AbstractSubMenu2 menu) {
		MenuArray.add(menu);
	}

	
	/**
	 * Appends at the current count, so the widget's navigationIndex matches its list position; the
	 * other register methods follow the same steps with their own type code.
	 */
	public void registerTextButton(PhilengineTextButton button) {    			
		button.navigationIndex = navigationEntryCounter;
		philengineMenuActors.add(button); 
		philengineMenuActorsTypes.add(BUTTON); 
		navigationEntryCounter++;
	}
	
	public void registerTextButton(ButtonGame button) {    			
		button.navigationIndex = navigationEntryCounter;
		philengineMenuActors.add(button); 
		philengineMenuActorsTypes.add(BUTTONGAME); 
		navigationEntryCounter++;
	}
	
	public void registerSelectBox(PhilengineSelectBox box) {   			
		box.navigationIndex = navigationEntryCounter;
		philengineMenuActors.add(box);
		philengineMenuActorsTypes.add(SELECTBOX); 
		navigationEntryCounter++;
	}
	
	public void registerSlider(PhilengineSlider slider) {   			
		slider.navigationIndex = navigationEntryCounter;
		philengineMenuActors.add(slider); 
		philengineMenuActorsTypes.add(SLIDER); 
		navigationEntryCounter++;
	}
	
	/**
	 * Clears the highlight flag on the current entry, choosing the cast by its type code; with no
	 * entry (-1) it does nothing.
	 */
	public void deactivateNavigationEntry() { 
		
		if (navigationIsActiveEntry> -1) {				
						
			if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == IMAGEBUTTON)			
				((PhilengineImageButton)philengineMenuActors.get(navigationIsActiveEntry)).navigationIsActive = false; 
			
			if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == BUTTON)			
				((PhilengineTextButton)philengineMenuActors.get(navigationIsActiveEntry)).navigationIsActive = false; 
						
			if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == SELECTBOX) 
				((PhilengineSelectBox)philengineMenuActors.get(navigationIsActiveEntry)).navigationIsActive = false;
			
			if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == SLIDER) 
				((PhilengineSlider)philengineMenuActors.get(navigationIsActiveEntry)).navigationIsActive = false;
			
			if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == BUTTONGAME) 
				((ButtonGame)philengineMenuActors.get(navigationIsActiveEntry)).navigationIsActive = false;
			
		}
	}		
	
	/**
	 * Moves the highlight to entry n, clamping too-large values to the last entry: with 4 entries,
	 * n = 9 becomes 3.
	 */
	public void activateNavigationEntry(int n) {		
				
		deactivateNavigationEntry();
				
		 if (n > navigationEntryCounter-1) {
			 n = navigationEntryCounter-1; 
			 navigationIsActiveEntry = n;
		 } else {						
			navigationIsActiveEntry = n; 
		 }		 
		 
		 // The getters below use the clamped n, which equals navigationIsActiveEntry at this
		 // point.
		 if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == IMAGEBUTTON)
			 getImageButton(n).navigationIsActive = true;
		 if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == BUTTON)
			 getButton(n).navigationIsActive = true;
		 if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == SELECTBOX)
			 getSelectBox(n).navigationIsActive = true;
		 if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == SLIDER)
			 getSlider(n).navigationIsActive = true;
		 if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == BUTTONGAME)
			 getButtonGame(n).navigationIsActive = true;
		 
		 changedNavigationItem = true;
	}
		
	
	/**
	 * Outside a select box, steps to the next entry and wraps past the end: with 3 entries, 2 goes
	 * to 0, and -1 (nothing highlighted) goes to 0.
	 */
	public void activateNextNavigationEntry() {
		// While a box is open the index walks its items, which have no navigation flags to set.
		if (selectBoxIsOpened) {
			activateNextSelectBoxEntry(); 
		} else {
			
			deactivateNavigationEntry();
						
			navigationIsActiveEntry++;
			
			if (navigationIsActiveEntry > navigationEntryCounter-1)
				navigationIsActiveEntry = 0;			
							
			activateNavEntryWithoutDeactivate(navigationIsActiveEntry);
			
			changedNavigationItem = true;
		}	
		
	}
	
	public void activatePreviousNavigationEntry() {
		
		if (selectBoxIsOpened) {
			activatePreviousSelectBoxEntry(); 
		} else {
			
			// Raising -1 to 0 first makes the decrement below wrap to the last entry: with 3
			// entries, -1 goes to 0, then -1, then 2.
			if (navigationIsActiveEntry < 0) navigationIsActiveEntry= 0;	
			deactivateNavigationEntry();
			
			navigationIsActiveEntry--;
			
			if (navigationIsActiveEntry < 0) 
				navigationIsActiveEntry = navigationEntryCounter-1;
			
			activateNavEntryWithoutDeactivate(navigationIsActiveEntry);
			
			changedNavigationItem = true;
		}	
	}
	
	/**
	 * An activated slider takes up/down input and ignores it, so the highlight stays on the slider
	 * while it is being adjusted. With no entry highlighted (-1), or a select box open (the index
	 * is then an item of the box), there is no slider to ask.
	 */
	public void navigateUp() {									
		if (!selectBoxIsOpened && navigationIsActiveEntry > -1 && (philengineMenuActorsTypes.get(navigationIsActiveEntry) == SLIDER) && getSlider(navigationIsActiveEntry).isActivated) {			
		} else {
			activateNextNavigationEntry();
		}
	}
	
	public void navigateDown() {
		if (!selectBoxIsOpened && navigationIsActiveEntry > -1 && (philengineMenuActorsTypes.get(navigationIsActiveEntry) == SLIDER) && getSlider(navigationIsActiveEntry).isActivated) {			
		} else {
			activatePreviousNavigationEntry();
		}		
	}
	
	/**
	 * An activated slider moves its value one step up; otherwise this acts as a step to the next
	 * entry.
	 */
	public void navigateRight() {
		if (!selectBoxIsOpened && navigationIsActiveEntry > -1 && (philengineMenuActorsTypes.get(navigationIsActiveEntry) == SLIDER) && getSlider(navigationIsActiveEntry).isActivated) {
			getSlider(navigationIsActiveEntry).incrementValue();
		}
		else 
			activateNextNavigationEntry();
	}
	
	public void navigateLeft() {
		if (!selectBoxIsOpened && navigationIsActiveEntry > -1 && (philengineMenuActorsTypes.get(navigationIsActiveEntry) == SLIDER) && getSlider(navigationIsActiveEntry).isActivated) {
			getSlider(navigationIsActiveEntry).decrementValue();
		}
		else 		
			activatePreviousNavigationEntry();
	}
	
	
	/**
	 * Steps through the open box's items, wrapping at the item count that toggleNavigation put
	 * into navigationEntryCounter; no widget flags change, as the box's draw applies the index to
	 * its list.
	 */
	public void activateNextSelectBoxEntry() {		
				
		navigationIsActiveEntry++;
		
		if (navigationIsActiveEntry > navigationEntryCounter-1)
			navigationIsActiveEntry = 0;			
					
		changedNavigationItem = true;
	}
	
	public void activatePreviousSelectBoxEntry() {		
				
		navigationIsActiveEntry--;
		
		if (navigationIsActiveEntry < 0)
			navigationIsActiveEntry = navigationEntryCounter-1;			
					
		changedNavigationItem = true;
	}
	
	/**
	 * Uses the focused entry: buttons toggle, a slider switches between navigating and adjusting,
	 * and a select box opens. While a box is open, the highlighted item is picked, the box closes
	 * and menu navigation comes back. With no entry highlighted (-1) nothing happens.
	 */
	public void enterMenuEntry(Stage stage) {
		
		if (!selectBoxIsOpened && navigationIsActiveEntry > -1) {
			if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == IMAGEBUTTON)	   {  
				getImageButton(navigationIsActiveEntry).toggle();
			}
			if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == BUTTON)	   {     						
				getButton(navigationIsActiveEntry).toggle();
			}
			if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == BUTTONGAME)	   { 
				getButtonGame(navigationIsActiveEntry).toggle();
			}
			if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == SLIDER)	   {   
				PhilengineSlider s = getSlider(navigationIsActiveEntry);
				if (s.isActivated) { s.isActivated = false; }
				else { s.isActivated = true; }				
			}
			// The select box check must stay last: toggleNavigation turns navigationIsActiveEntry
			// into an item index, and any type check after it would read the wrong entry.
			if (philengineMenuActorsTypes.get(navigationIsActiveEntry) == SELECTBOX)	   {    
				
				getSelectBox(navigationIsActiveEntry).open();
				// Needs navigationIsActiveEntry still on the box, since it fetches the box from
				// that position.
				toggleNavigation(); 				
				
			}	
		} else if (selectBoxIsOpened) {
			
			// backupNavigationIsActiveEntry still holds the box's menu position here, and the
			// current index is the chosen item; toggleNavigation must come after, as it clears the
			// backup.
			getSelectBox(backupNavigationIsActiveEntry).select(navigationIsActiveEntry); 
			getSelectBox(backupNavigationIsActiveEntry).close();
			toggleNavigation();
			
		}													
	}
   
	
	/**
	 * Switches between menu mode and select-box mode. Opening stores the menu index and count in
	 * the backup fields and starts on the box's selected item with its item count as the bound;
	 * closing restores them and resets the backups to -1. There is a single set of backups, so
	 * only one box can be open at a time.
	 */
	public void toggleNavigation() {

		if (!selectBoxIsOpened) {
			selectBoxIsOpened = true;
			openedSelectBox = getSelectBox(navigationIsActiveEntry);   	
			backupNavigationIsActiveEntry = navigationIsActiveEntry;
			navigationIsActiveEntry = openedSelectBox.getSelectedIndex();
        	backupNavigationEntryCounter = navigationEntryCounter;
        	navigationEntryCounter = openedSelectBox.listSize; 
			
		} else {			
			selectBoxIsOpened = false;
			openedSelectBox = null;			
			navigationIsActiveEntry = backupNavigationIsActiveEntry;  
			backupNavigationIsActiveEntry = -1;
			navigationEntryCounter = backupNavigationEntryCounter; 
			backupNavigationEntryCounter = -1;  										
		}				
	}
	
	/**
	 * Moves through the open menu with a controller's menu input: previous and next step back and
	 * forth, left and right as navigateLeft/Right, enter uses the focused entry.
	 */
	public void navigate(AbstractController_Game inputSource, Stage stage) {
		// The checks are independent ifs, so several inputs in the same call all take effect, in
		// this order.
		if (inputSource.getMenuPrevious())
			navigateDown();
		if (inputSource.getMenuNext())
			navigateUp();
		if (inputSource.getMenuLeft())
			navigateLeft();
		if (inputSource.getMenuRight())
			navigateRight();
		if (inputSource.enterMenu())
			enterMenuEntry(stage);
	}

	/**
	 * Opens a menu without replacing the manager's lists: the menu's remembered index is
	 * highlighted in whatever lists are currently loaded, and subMenuTableIsOpened is left
	 * unchanged.
	 */
	public void openIngameMenu(AbstractSubMenu2 menu) {			
		openedsubMenuTable = menu;					
		openedsubMenuTable.setActive(true);
		activeMenuID = openedsubMenuTable.menuID; 		
		
		deactivateNavigationEntry();
		navigationIsActiveEntry = openedsubMenuTable.navigationIsActiveEntry;
		activateNavEntryWithoutDeactivate(openedsubMenuTable.navigationIsActiveEntry);
					
		openedsubMenuTable.moveIn();
	}	

	/**
	 * Switches to another menu: the old highlight is cleared while the old lists are still loaded,
	 * the old menu is deactivated, then the new menu's lists are loaded and its remembered entry
	 * highlighted.
	 */
	public void openMenu(AbstractSubMenu2 menu, AbstractSubMenu2 callerMenu) {
		
		deactivateNavigationEntry();
		
		// A previous menu with a positive ID is also moved out; one with ID 0 stays in place and
		// is only deactivated; at -1 no menu was open yet and nothing is touched.
		if (activeMenuID > 0) { 
			openedsubMenuTable.setActive(false);
			openedsubMenuTable.moveOut();
			subMenuTableIsOpened = false; 
		}
		
		if (activeMenuID == 0) { 
			openedsubMenuTable.setActive(false); 
		}
										
		openedsubMenuTable = menu;
			// subMenuTableIsOpened becomes true only for menus with positive IDs.
			if (openedsubMenuTable.menuID >0)			
				subMenuTableIsOpened = true; 
		
		openedsubMenuTable.setActive(true);
		openedsubMenuTable.setCallerMenu(callerMenu);
		openedsubMenuTable.moveIn();
		activeMenuID = openedsubMenuTable.menuID; 				
		// Must run before activateNavigationEntry, which indexes the new menu's lists.
		CopyMenuItems(menu);
					
		activateNavigationEntry(menu.navigationIsActiveEntry); 
	}
	
	// ############################################################
	// Hilfsfunktionen

	public void CopyMenuItems (AbstractSubMenu2 menu) {
		philengineMenuActors = menu.philengineMenuActors;									
		philengineMenuActorsTypes = menu.philengineMenuActorsTypes;					
		navigationIsActiveEntry = menu.navigationIsActiveEntry; 
		navigationEntryCounter= menu.navigationEntryCounter;
	}
	
	/**
	 * Sets the highlight flag on entry n without clearing the previous one, so callers deactivate
	 * first or start from no highlight; n must be a valid position.
	 */
	public void activateNavEntryWithoutDeactivate(int n) {
		if (philengineMenuActorsTypes.get(n) == IMAGEBUTTON)			
			((PhilengineImageButton)philengineMenuActors.get(n)).navigationIsActive = true; 
		
		if (philengineMenuActorsTypes.get(n) == BUTTON)			
			((PhilengineTextButton)philengineMenuActors.get(n)).navigationIsActive = true; 
					
		if (philengineMenuActorsTypes.get(n) == SELECTBOX) 
			((PhilengineSelectBox)philengineMenuActors.get(n)).navigationIsActive = true;
		
		if (philengineMenuActorsTypes.get(n) == SLIDER) 
			((PhilengineSlider)philengineMenuActors.get(n)).navigationIsActive = true;
		
		if (philengineMenuActorsTypes.get(n) == BUTTONGAME) 
			((ButtonGame)philengineMenuActors.get(n)).navigationIsActive = true;
	}
	
	
	/**
	 * Returns true once per change and resets the flag, so only the first caller after a move sees
	 * it.
	 */
	public boolean isNavigationItemChanged() {
		boolean b = false;
		if (changedNavigationItem){
			changedNavigationItem = false;
			b = true;
		}
		return b;
	}
	
	
	/**
	 * Starts fresh lists rather than emptying the old ones, so a menu that shares the old lists
	 * keeps its entries.
	 */
	public void clearNavigation() {					
						
		philengineMenuActors = new ArrayList<Actor>();
		philengineMenuActorsTypes = new ArrayList<Integer>();
		
		
		navigationEntryCounter = 0;
		navigationIsActiveEntry = -1;
						
	}
	
       	
	/**
	 * Returns null for -1; any other position must exist and hold a widget of this type, which
	 * callers check through the type list first. The other getters work the same way.
	 */
	public PhilengineTextButton getButton(int n) {		
		PhilengineTextButton b = null;
		if (n == -1)
			b = null; 
		else 
			b = ((PhilengineTextButton)philengineMenuActors.get(n));			
		return b;
	}
	
	public PhilengineImageButton getImageButton(int n) {		
		PhilengineImageButton b = null;
		if (n == -1)
			b = null; 
		else 
			b = ((PhilengineImageButton)philengineMenuActors.get(n));			
		return b;
	}
	
	public ButtonGame getButtonGame(int n) {		
		ButtonGame b = null;
		if (n == -1)
			b = null; 
		else 
			b = ((ButtonGame)philengineMenuActors.get(n));			
		return b;
	}
	
	public PhilengineSelectBox getSelectBox(int n) {		
		PhilengineSelectBox s = null;
		if (n == -1)
			s = null; 
		else 
			s = ((PhilengineSelectBox)philengineMenuActors.get(n));			
		return s;
	}
	
	public PhilengineSlider getSlider(int n) {		
		PhilengineSlider s = null;
		if (n == -1)
			s = null; 
		else 
			s = ((PhilengineSlider)philengineMenuActors.get(n));			
		return s;
	}
	
	
}
