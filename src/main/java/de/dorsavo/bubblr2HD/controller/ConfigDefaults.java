/*
 * Static presets that fill a ControllerConfig passed in by the caller, for two keyboard layouts
 * and three gamepad profiles. Each method sets version 0, ID -1, a name and a description, the
 * calibration ranges, and then the fire, movement, jump and menu bindings. A -1 appears wherever a
 * preset binds an action the other way. For example, axisLeftRight is -1 in the keyboard presets,
 * which move with the right and left keys instead. Nothing is returned; the object is changed in
 * place.
 */
package de.dorsavo.bubblr2HD.controller;

import com.badlogic.gdx.Input.Keys;

public class ConfigDefaults
{

	/**
	 * Player-one keyboard preset: arrow keys move and jump, space fires, and the right-hand
	 * modifier keys handle weapon down and the kill switch.
	 */
	public static void setDefaultConfigKEYS_PL1(ControllerConfig conf)
	{
		conf.version = 0;
		conf.ID = -1;
		conf.name = "DPAD";
		conf.controllerDescription = "Keys/Mouse";
		// Every calibration range is 0 to 1, although all axis indices below are -1 in this
		// preset.
		conf.axisLeftRight_calib_min = 0;
		conf.axisLeftRight_calib_max = 1;
		conf.axisJump_calib_min = 0;
		conf.axisJump_calib_max = 1;
		conf.axisFire_calib_min = 0;
		conf.axisFire_calib_max = 1;
		conf.menuAxisLeftRight_calib_min = 0;
		conf.menuAxisLeftRight_calib_max = 1;
		conf.menuAxisUpDown_calib_min = 0;
		conf.menuAxisUpDown_calib_max = 1;
		
		// die Buttons:
		conf.axisFire = -1;
		conf.fire = Keys.SPACE;
		conf.weaponDown = Keys.ALT_RIGHT;
		conf.laserKillSwitch = Keys.CONTROL_RIGHT;
		// die Achsen:
		conf.axisLeftRight = -1;
		conf.right = Keys.RIGHT;
		conf.left = Keys.LEFT;
		conf.axisJump = -1;
		conf.jumpHigh = Keys.UP;
		// MenuNavigation
		conf.playPause = Keys.F5;
		conf.quit = Keys.ESCAPE;
		conf.menuPrevious = Keys.DPAD_UP;
		conf.menuNext = Keys.DPAD_DOWN;
		conf.menuAxisLeftRight = -1;
		conf.menuAxisUpDown = -1;
		conf.menuleft = Keys.DPAD_LEFT;
		conf.menuright = Keys.DPAD_RIGHT;
		conf.enterMenu = Keys.ENTER;
	}
	/**
	 * Player-two keyboard preset on the left side of the board: W jumps, A and D move, left shift
	 * fires, and left control and alt handle weapon down and the kill switch; the menu keys match
	 * player one's.
	 */
	public static void setDefaultConfigKEYS_PL2(ControllerConfig conf)
	{
		conf.version = 0;
		conf.ID = -1;
		conf.name = "W - A - S - D";
		conf.controllerDescription = "Keys/Mouse";
		conf.axisLeftRight_calib_min = 0;
		conf.axisLeftRight_calib_max = 1;
		conf.axisJump_calib_min = 0;
		conf.axisJump_calib_max = 1;
		conf.axisFire_calib_min = 0;
		conf.axisFire_calib_max = 1;
		conf.menuAxisLeftRight_calib_min = 0;
		conf.menuAxisLeftRight_calib_max = 1;
		conf.menuAxisUpDown_calib_min = 0;
		conf.menuAxisUpDown_calib_max = 1;
		
		// die Buttons:
		conf.axisFire = -1;
		conf.fire = Keys.SHIFT_LEFT;
		conf.weaponDown = Keys.CONTROL_LEFT;
		conf.laserKillSwitch = Keys.ALT_LEFT;
		// die Achsen:
		conf.axisLeftRight = -1;
		conf.right = Keys.D;
		conf.left = Keys.A;
		conf.axisJump = -1;
		conf.jumpHigh = Keys.W;
		// MenuNavigation
		conf.playPause = Keys.F5;
		conf.quit = Keys.ESCAPE;
		conf.menuPrevious = Keys.DPAD_UP;
		conf.menuNext = Keys.DPAD_DOWN;
		conf.menuAxisLeftRight = -1;
		conf.menuAxisUpDown = -1;
		conf.menuleft = Keys.DPAD_LEFT;
		conf.menuright = Keys.DPAD_RIGHT;
		conf.enterMenu = Keys.ENTER;
	}
	/**
	 * Gamepad preset that mixes libGDX key constants with plain numeric codes for weapon down,
	 * kill switch, jump, play/pause and quit; fire and enterMenu share the same button.
	 */
	public static void setDefaultConfigOUYA(ControllerConfig conf)
	{
		conf.version = 0;
		conf.ID = -1;
		conf.name = "default";
		conf.controllerDescription = "OUYA Game Controller";
		conf.axisLeftRight_calib_min = 0;
		conf.axisLeftRight_calib_max = 1;
		conf.axisJump_calib_min = 0;
		conf.axisJump_calib_max = 1;
		conf.axisFire_calib_min = 0;
		conf.axisFire_calib_max = 1;
		conf.menuAxisLeftRight_calib_min = 0;
		conf.menuAxisLeftRight_calib_max = 1;
		conf.menuAxisUpDown_calib_min = 0;
		conf.menuAxisUpDown_calib_max = 1;
		
		// die Buttons:
		conf.axisFire = 5;
		conf.fire = Keys.BUTTON_A;
		conf.weaponDown = 106;
		conf.laserKillSwitch = 104;
		// die Achsen:
		conf.axisLeftRight = 0;
		conf.right = Keys.RIGHT;
		conf.left = Keys.LEFT;
		conf.axisJump = -1;
		conf.jumpHigh = 99;
		// MenuNavigation
		conf.playPause = 100;
		conf.quit = 97;
		conf.menuPrevious = Keys.DPAD_UP;
		conf.menuNext = Keys.DPAD_DOWN;
		conf.menuAxisLeftRight = 0;
		conf.menuAxisUpDown = 1;
		conf.menuleft = Keys.DPAD_LEFT;
		conf.menuright = Keys.DPAD_RIGHT;
		conf.enterMenu = Keys.BUTTON_A;
	}
	/**
	 * Variant of the previous gamepad preset with every binding as a plain index; fire and
	 * enterMenu are both button 0, and movement uses axis 1 with the left and right keys set to
	 * -1.
	 */
	public static void setDefaultConfigOUYAatPC(ControllerConfig conf)
	{
		conf.version = 0;
		conf.ID = -1;
		conf.name = "default";
		conf.controllerDescription = "OUYA Game Controller";
		conf.axisLeftRight_calib_min = 0;
		conf.axisLeftRight_calib_max = 1;
		conf.axisJump_calib_min = 0;
		conf.axisJump_calib_max = 1;
		// This is the only preset whose fire-axis calibration starts at -1 rather than 0, so it
		// covers the range -1 to 1.
		conf.axisFire_calib_min = -1;
		conf.axisFire_calib_max = 1;
		conf.menuAxisLeftRight_calib_min = 0;
		conf.menuAxisLeftRight_calib_max = 1;
		conf.menuAxisUpDown_calib_min = 0;
		conf.menuAxisUpDown_calib_max = 1;
		
		// die Buttons:
		conf.axisFire = 5;
		conf.fire = 0;
		conf.weaponDown = 6;
		conf.laserKillSwitch = 4;
		// die Achsen:
		conf.axisLeftRight = 1;
		conf.right = -1;
		conf.left = -1;
		conf.axisJump = -1;
		conf.jumpHigh = 1;
		// MenuNavigation
		conf.playPause = 2;
		conf.quit = 3;
		conf.menuPrevious = 8;
		conf.menuNext = 9;
		conf.menuAxisLeftRight = 1;
		conf.menuAxisUpDown = 0;
		conf.menuleft = 10;
		conf.menuright = 11;
		conf.enterMenu = 0;
	}
	/**
	 * Gamepad preset that jumps with axis 0 instead of a button (jumpHigh is -1) and has no menu
	 * left/right buttons, leaving menu axis 1 for that.
	 */
	public static void setDefaultConfigSaitek(ControllerConfig conf)
	{
		conf.version = 0;
		conf.ID = -1;
		conf.name = "default";
		conf.controllerDescription = "Saitek Cyborg Evo";
		conf.axisLeftRight_calib_min = 0;
		conf.axisLeftRight_calib_max = 1;
		conf.axisJump_calib_min = 0;
		conf.axisJump_calib_max = 1;
		conf.axisFire_calib_min = 0;
		conf.axisFire_calib_max = 1;
		conf.menuAxisLeftRight_calib_min = 0;
		conf.menuAxisLeftRight_calib_max = 1;
		conf.menuAxisUpDown_calib_min = 0;
		conf.menuAxisUpDown_calib_max = 1;
		
		// die Buttons:
		conf.axisFire = -1;
		conf.fire = 0;
		conf.weaponDown = 2;
		conf.laserKillSwitch = 3;
		// die Achsen:
		conf.axisLeftRight = 1;
		conf.right = -1;
		conf.left = -1;
		conf.axisJump = 0;
		conf.jumpHigh = -1;
		// MenuNavigation
		conf.playPause = 10;
		// quit and laserKillSwitch are both button 3, and weaponDown and menuPrevious are both
		// button 2, so one press can match two actions.
		conf.quit = 3;
		conf.menuPrevious = 2;
		conf.menuNext = 1;
		conf.menuAxisLeftRight = 1;
		conf.menuAxisUpDown = 0;
		conf.menuleft = -1;
		conf.menuright = -1;
		conf.enterMenu = 0;
	}

}
