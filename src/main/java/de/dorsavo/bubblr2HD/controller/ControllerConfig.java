/*
 * Holds one controller's mapping and calibration: the button and axis indices used in play and in
 * menus, the look and walk borders, and a min and max for each calibrated axis. normalize maps a
 * raw axis reading through the min and max pair chosen by a CALIB type constant.
 */
package de.dorsavo.bubblr2HD.controller;

public class ControllerConfig {

	public int version = 0;

	public boolean isSystemConfig = true;
	
	public int ID = -1;
	
	public String name = "";
	public String controllerDescription = "";
	
	public float borderLook = 0.25f;
	public float borderWalk = 0.45f;
	
	
	// analog sticks min&max
	public float axisLeftRight_calib_min = 0;
	public float axisLeftRight_calib_max = 1;
	
	public float axisJump_calib_min = 0;
	public float axisJump_calib_max = 1;
	
	public float axisFire_calib_min = 0;
	public float axisFire_calib_max = 1;
	
	public float menuAxisLeftRight_calib_min = 0;
	public float menuAxisLeftRight_calib_max = 1;
	
	public float menuAxisUpDown_calib_min = 0;
	public float menuAxisUpDown_calib_max = 1;

	/**
	 * Type keys accepted by normalize; each one selects one min and max pair.
	 */
	public static final int CALIBaxisLeftRight = 1;
	public static final int CALIBaxisJump = 2;
	public static final int CALIBaxisFire = 3;
	public static final int CALIBaxisMenuLeftRight = 4;
	public static final int CALIBaxisMenuUpDown = 5;

	public int axisLeftRight = -1;
	public int left = -1;
	public int right = -1;

	public int axisJump = -1;
	public int jumpHigh = -1;

	public int axisFire = -1;
	public int fire = -1;

	public int weaponDown = -1;
	public int laserKillSwitch = -1;
	public int playPause = -1;
	
	
	public int quit = -1;
	
	// for menu control
	public int menuPrevious = -1;
	public int menuNext = -1;
	public int enterMenu = -1;
	
	public int menuAxisLeftRight = -1;
	public int menuAxisUpDown = -1;
	
	public int menuleft = -1;
	public int menuright = -1;


	/**
	 * Scratch field reused by normalize; each call overwrites it.
	 */
	float normalized = 0;
	
	// maps a raw axis value into the calibrated range of the given CALIB axis type
	public float normalize(int type, float rawValue) {
		// Linear map sending min to 0 and max to 1, without clamping: with min 0.2 and max 0.8,
		// raw 0.5 gives 0.5 and raw 1.1 gives 1.5. An unknown type returns 0, and equal min and
		// max make the float division yield infinity or NaN.
		normalized = 0;
		switch (type) {
		case CALIBaxisLeftRight:
			normalized = (rawValue - axisLeftRight_calib_min) / (axisLeftRight_calib_max - axisLeftRight_calib_min);
			break;
		case CALIBaxisJump:
			normalized = (rawValue  - axisJump_calib_min) / (axisJump_calib_max - axisJump_calib_min);
			break;
		case CALIBaxisFire:
			normalized = (rawValue  - axisFire_calib_min) / (axisFire_calib_max -axisFire_calib_min);
			break;
			
		case CALIBaxisMenuLeftRight:
			normalized = (rawValue  - menuAxisLeftRight_calib_min) / (menuAxisLeftRight_calib_max -menuAxisLeftRight_calib_min);
			break;
		case CALIBaxisMenuUpDown:
			normalized = (rawValue  - menuAxisUpDown_calib_min) / (menuAxisUpDown_calib_max -menuAxisUpDown_calib_min);
			break;
			
		default:
			break;
		}
		return normalized;
	}
}
