/*
 * Maps OUYA controller key codes and axis indices to readable labels, so a stored binding can be
 * shown to the player. Button codes (19 to 107) and axis indices (0 to 5) share one int space,
 * which works only because the two ranges never overlap; -1 stands for a binding that has not been
 * set.
 */
package de.dorsavo.bubblr2HD.controller;

public class OuyaCodes {
	/*
	 * 
	 * BUTTONS: 19 = "dpad up" 20 = "dpad down" 21 = "dpad left" 22 = "dpad
	 * right" 82 = "menu (u)" 96 = "o" 97 = "a" 99 = "u" 100 = "y" 102 = "l2"
	 * 103 = "r2" 104 = "l1" 105 = "r1" 106 = "l3" 107 = "r3"
	 * 
	 * 
	 * 
	 * AXIS: 0 = left joystick left/right 1 = left joystick up/down 2 = left
	 * trigger 3 = right joystick left/right 4 = right joystick up/down 5 =
	 * right trigger
	 */

	
	public static final String ID = "OUYA Game Controller";

	/**
	 * Axis indices follow the block comment above: 0 and 1 are the left stick, 3 and 4 the right
	 * stick, 2 and 5 the triggers.
	 */
	public final static int AXIS_LEFT_X = 0;
	public final static int AXIS_LEFT_Y = 1;
	
	public final static int AXIS_RIGHT_X = 3;
	public final static int AXIS_RIGHT_Y = 4;

	public final static int AXIS_LEFT_TRIGGER = 2;
	public final static int AXIS_RIGHT_TRIGGER = 5;

	/**
	 * The button constants must stay distinct from each other and from the axis indices, or the
	 * switch in getButtonToIndex stops compiling because of duplicate case labels.
	 */
	public final static int BUTTON_MENU = 82;
	public final static int BUTTON_U = 99;
	public final static int BUTTON_O = 96;
	public final static int BUTTON_Y = 100;
	public final static int BUTTON_A = 97;
	public final static int BUTTON_DPAD_LEFT = 21;
	public final static int BUTTON_DPAD_RIGHT = 22;
	public final static int BUTTON_DPAD_UP = 19;
	public final static int BUTTON_DPAD_DOWN = 20;
	public final static int BUTTON_L2 = 102;
	public final static int BUTTON_R2 = 103;
	public final static int BUTTON_L1 = 104;
	public final static int BUTTON_R1 = 105;
	
	public final static int BUTTON_L3 = 106;
	public final static int BUTTON_R3 = 107;

	/**
	 * Accepts either a button code or an axis index, since both kinds of binding are looked up
	 * through this one switch.
	 */
	public static String getButtonToIndex(int i) {
		// Any value without a case, such as 50, falls through the switch and returns this empty
		// string, not null.
		String codename = "";

		switch (i) {
		case BUTTON_DPAD_RIGHT: codename = "DPAD right";break;
		case BUTTON_DPAD_LEFT: codename = "DPAD left";break;
		case BUTTON_DPAD_UP: codename = "DPAD up"; break;
		case BUTTON_DPAD_DOWN: codename = "DPAD down"; break;
		
		case BUTTON_R1: codename = "right button 1 (R1)";break;
		case BUTTON_L1: codename = "left button 1 (L1)";break;
		case BUTTON_R2: codename = "right button 2 (R2)";break;
		case BUTTON_L2: codename = "left button 2 (L2)";break;		
		
		case BUTTON_R3: codename = "right stick button (R3)";break;
		case BUTTON_L3: codename = "left stick button (L3)";break;
				
		case BUTTON_A: codename = "button A";break;
		case BUTTON_O: codename = "button O";break;
		case BUTTON_U: codename = "button U";break;
		case BUTTON_Y: codename = "button Y";break;
		
		case BUTTON_MENU: codename = "Menu button (u)"; break;
		
		case AXIS_LEFT_X:  codename = "left joystick left/right";break;
		case AXIS_LEFT_Y:  codename = "left joystick up/down";break;   
		
		case AXIS_RIGHT_X: codename = "right joystick left/right";break;
		case AXIS_RIGHT_Y: codename = "right joystick up/down";break;
		
		case AXIS_LEFT_TRIGGER:  codename = "left trigger (axis)";break;
		case AXIS_RIGHT_TRIGGER: codename = "right trigger (axis)";break;
		
		// -1 marks an unbound control, so the menu shows a word for it instead of a blank.
		case -1: codename = "unconfigured";break; 
		
		}

		return codename;
	}
}
