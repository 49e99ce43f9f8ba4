/*
 * Turns one physical gamepad's sticks and buttons into the game's command values, using the button
 * and axis indices in controllerConfig, where -1 marks an input as unmapped. getMoveCommand and
 * getTouchCommand are polled each frame and leave accel and jumpPower behind, which getAccel,
 * getVelocity and getJumpPower then report, so those getters reflect the most recent poll. Menu,
 * pause and quit queries are edge-triggered: a held input only arms a flag kept across calls, and
 * true comes back once, on the call after release. Stick axes always go through
 * controllerConfig.normalize with a calibration id before any threshold is tested.
 */
package de.dorsavo.bubblr2HD.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.Character;
import de.dorsavo.bubblr2HD.OverlapTester;
import de.dorsavo.bubblr2HD.Welt;

public class ControllerGamepad extends AbstractController_Game
{
	float axisLeftRightValue;
	/**
	 * Loop index kept as a field; getTouchCommand uses it to clear multiTouchCommands.
	 */
	int i;
	int len;

	public ControllerGamepad(Bubblr bubblr, String name, ControllerConfigManager controllerConfigManager)
	{
		super(bubblr, name, controllerConfigManager);
	}

	public int getMoveCommand(Character character, OrthographicCamera guiCam, int lastMoveCommand, int lastTouchCommand)
	{
		// Both outputs restart at zero on each poll, so a command from an earlier frame does not
		// carry over when no input is active.
		moveCommand=0;
		jumpPower=0;
		
		//GAMEPAD//////////////////////////////////////////
				
		// 1. linker Stick links/rechts
		if (this.controllerConfig.axisLeftRight!=-1)
		{
			axisLeftRightValue=controller.getAxis(controllerConfig.axisLeftRight);
			accel=this.controllerConfig.normalize(ControllerConfig.CALIBaxisLeftRight,axisLeftRightValue);
			// Dead zone: a deflection within plus or minus axisLeftRight_calib_max*borderLook
			// counts as none. The four tests below run in order and a later hit overrides an
			// earlier one; with calib_max 1, borderLook 0.2 and borderWalk 0.6, accel 0.4 gives
			// LOOK_RIGHT, while 0.8 passes both right-hand tests and ends as WALK_RIGHT.
			if (accel >= this.controllerConfig.axisLeftRight_calib_max*-this.controllerConfig.borderLook  &&  accel <= this.controllerConfig.axisLeftRight_calib_max*this.controllerConfig.borderLook) accel=0;
			if (accel >  this.controllerConfig.axisLeftRight_calib_max*this.controllerConfig.borderLook) moveCommand = LOOK_RIGHT;
			if (accel >  this.controllerConfig.axisLeftRight_calib_max*this.controllerConfig.borderWalk) moveCommand = WALK_RIGHT;
			if (accel <  this.controllerConfig.axisLeftRight_calib_max*-this.controllerConfig.borderLook) moveCommand = LOOK_LEFT;
			if (accel <  this.controllerConfig.axisLeftRight_calib_max*-this.controllerConfig.borderWalk) moveCommand = WALK_LEFT;
		}
		
		// 2. right Key control
		if (controllerConfig.right!=-1)
		{
			// Digital buttons are tested after the stick and override it with full acceleration 1;
			// when both directions are held, the left test runs last and wins.
			if (this.controller.getButton(controllerConfig.right))
			{ 
				moveCommand = WALK_RIGHT;
				accel=1;
			}
		}
		
		// 3. left Key control
		if (controllerConfig.left!=-1)
		{
			if (this.controller.getButton(controllerConfig.left))
			{
				moveCommand = WALK_LEFT;
				accel=1;
			}
		}
		
		return moveCommand;
	}
	
	public int[] getTouchCommand(Character character, OrthographicCamera guiCam, int lastMoveCommand, int lastTouchCommand)
	{
		jumpPower=0;
	
		// Slot 0 carries the fire command and slot 1 the jump command; both are cleared first so a
		// released input stops firing or jumping.
		for (i=0;i<multiTouchCommands.length;i++) multiTouchCommands[i]=0;
		
		//GAMEPAD///////////////////////////////////////////
		
		// 1. Achse Feuern
		if (controllerConfig.axisFire!=-1)
		{
			axisFireValue=controller.getAxis(this.controllerConfig.axisFire);
			axisFireValue=this.controllerConfig.normalize(ControllerConfig.CALIBaxisFire,axisFireValue);
			// Any positive normalized value fires; this axis has no dead zone.
			if (axisFireValue>0) multiTouchCommands[0] = FIRE;
		}
		
		// 2. fire key control
		if (controllerConfig.fire!=-1)
		{
			if (controller.getButton(controllerConfig.fire)) multiTouchCommands[0] = FIRE;
		}
		
		// 3. Achse Springen
		if (controllerConfig.axisJump!=-1)
		{
			axisJumpValue=controller.getAxis(this.controllerConfig.axisJump);
			axisJumpValue=this.controllerConfig.normalize(ControllerConfig.CALIBaxisJump,axisJumpValue);
			// Values in (-0.5, 0.5] are zeroed and only a push below -0.5 counts as a jump, so
			// -0.7 jumps while -0.3 does not.
			if (axisJumpValue > -0.5 && axisJumpValue <= 0.5) axisJumpValue=0;
			if (axisJumpValue < -0.5f)
			{
				multiTouchCommands[1] = JUMP;
				// jumpPower is read later through getJumpPower, so this poll has to run before
				// that getter in the frame.
				jumpPower=Welt.PLAYERJUMPPOWER;
			}
		}
		
		// 4. Jump high key control
		if (controllerConfig.jumpHigh!=-1)
		{
			if (controller.getButton(controllerConfig.jumpHigh))
			{ 
				multiTouchCommands[1] = JUMP;
				jumpPower=Welt.PLAYERJUMPPOWER;
			}
		}
		
		return multiTouchCommands;
	}

	public float getJumpPower() {
		return jumpPower;
	}

	public float getAccel() {
		return accel;
	}
	
	/**
	 * @param maxVelocity = definiert den Maximalwert der zurueckgeliefert werden kann
	 */
	public float getVelocity(float maxVelocity) {
		if (accel == 0) calculatedVELOCITY = 0;
		// Speed scales with stick deflection and is capped at maxVelocity: accel 0.5 with
		// maxVelocity 4 gives 2, a button press (accel 1) gives 4, and a calibrated -1.5 gives 6,
		// clamped to 4.
		calculatedVELOCITY = Math.abs(accel * maxVelocity);
		if (calculatedVELOCITY > maxVelocity) calculatedVELOCITY = maxVelocity;
		return calculatedVELOCITY;
	}
	
	public float getTouchCoord_Y() {
		return touchCoord_Y;
	}

	public String getDescription() {
		// The description is the device name the controller reports; ControllerList uses it to
		// number entries with the same name.
		return controller.getName();
	}
	
	public int getFlyCommand(Character character, OrthographicCamera guiCam, int lastMoveCommand, int lastFlyCommand) {
		// Flying has no gamepad input here; always 0.
		return 0;
	}

	public boolean getWeaponDown() {
		returnWeaponDown = false;
		// Level-triggered: true on every call while the button is held, unlike the menu queries
		// below.
		if (controller.getButton(controllerConfig.weaponDown)) returnWeaponDown = true;
		return returnWeaponDown;
	}

	public boolean getLaserKillSwitch() {
		returnLaserKillSwitch = false;
		if (controller.getButton(controllerConfig.laserKillSwitch)) returnLaserKillSwitch = true;
		return returnLaserKillSwitch;
	}

	public boolean getplayPause()
	{
		returnTogglePlayPause = false;
	
		// Pressing only arms togglePlayPauseHasBeenPressed; the toggle is reported on the first
		// call after release, so holding the button toggles once.
		if (controller.getButton(controllerConfig.playPause)) togglePlayPauseHasBeenPressed=true;
		else
		{
			if (togglePlayPauseHasBeenPressed==true)
			{
				togglePlayPauseHasBeenPressed = false;
				returnTogglePlayPause=true;
			}
		}
		
		if (Gdx.input.justTouched())
		{
			// Screen coordinates are converted to HUD space before the test against pauseBounds; a
			// new tap there toggles pause without any gamepad input.
			touchPoint = bubblr.unprojectHUD(Gdx.input.getX(), Gdx.input.getY());
			if (OverlapTester.pointInRectangle (bubblr.prefs.pauseBounds, touchPoint.x, touchPoint.y)) returnTogglePlayPause=true;
		}
		
		return returnTogglePlayPause;
	}

	public boolean getQuit()
	{
		returnQuit = false;
	
		if (controller.getButton(controllerConfig.quit)) quitHasBeenPressed = true; // Taste wird gedrueckt
		else if (!Gdx.input.isTouched(0))
		{
			// A button release only counts while pointer 0 is up; while it is down, the touch
			// branch below decides whether the armed flag fires.
			if (quitHasBeenPressed == true)
			{
				quitHasBeenPressed = false;
				returnQuit = true;
			}
		}
		
		// A touch inside quitBounds arms the flag; quit fires once after the pointer is lifted, or
		// while pointer 0 is still down and has moved outside quitBounds.
		if (Gdx.input.isTouched(0))
		{
			touchPoint = bubblr.unprojectHUD(Gdx.input.getX(0), Gdx.input.getY(0));
			if (OverlapTester.pointInRectangle (bubblr.prefs.quitBounds, touchPoint.x, touchPoint.y))
			{
				quitHasBeenPressed=true;
			}
			else
			{
				if (quitHasBeenPressed==true)
				{
					quitHasBeenPressed = false;
					returnQuit=true;
				}
			}
		}
		
		return returnQuit;
	}

	public boolean enterMenu()
	{
		// Same arm-on-press, fire-on-release pattern as getplayPause, with no touch path.
		returnEnterMenu = false;
		if (controller.getButton(controllerConfig.enterMenu)) enterMenuHasBeenPressed=true; // Taste wird gedrueckt
		else
		{
			if (enterMenuHasBeenPressed==true)
			{
				enterMenuHasBeenPressed = false;
				returnEnterMenu = true;
			}
		}
		return returnEnterMenu;
	}

	public boolean getMenuNext() {
		returnMenuNext = false;
		if (controller.getButton(controllerConfig.menuNext)) menuNextHasBeenPressed=true; // Taste wird gedrueckt
		else
		{
			if (menuNextHasBeenPressed==true)
			{
				menuNextHasBeenPressed = false;
				returnMenuNext = true;
			}
		}
		
		// The stick has its own flag, separate from the button's, so either input can raise the
		// event; if both are released in the same call the result is still a single true. A push
		// of 0.5 or more arms it.
		menuAxisValue=controller.getAxis(controllerConfig.menuAxisUpDown);
		menuAxisValue=this.controllerConfig.normalize(ControllerConfig.CALIBaxisMenuUpDown, menuAxisValue);
		if (menuAxisValue >= 0.5f) menuNextJoystickHasBeenPressed=true; // Joyst wird gedrueckt
		else
		{
			if (menuNextJoystickHasBeenPressed==true)
			{
				menuNextJoystickHasBeenPressed = false;
				returnMenuNext = true;
			}
		}
		
		return returnMenuNext;
	}

	public boolean getMenuPrevious() {
		returnMenuPrevious = false;
		if (controller.getButton(controllerConfig.menuPrevious)) menuPreviousHasBeenPressed=true; // Taste wird gedrueckt
		else
		{
			if (menuPreviousHasBeenPressed==true)
			{
				menuPreviousHasBeenPressed = false;
				returnMenuPrevious = true;
			}
		}
		
		// Reads the same up/down axis as getMenuNext but tests the opposite half, at -0.5 or
		// below.
		menuAxisValue=controller.getAxis(controllerConfig.menuAxisUpDown);
		menuAxisValue=this.controllerConfig.normalize(ControllerConfig.CALIBaxisMenuUpDown, menuAxisValue);
		if (menuAxisValue <= -0.5f) menuPreviousJoystickHasBeenPressed=true; // Joyst wird gedrueckt
		else
		{
			if (menuPreviousJoystickHasBeenPressed==true)
			{
				menuPreviousJoystickHasBeenPressed = false;
				returnMenuPrevious = true;
			}
		}		
		return returnMenuPrevious;
	}

	public boolean getMenuRight() {
		returnMenuRight = false;
		if (controller.getButton(controllerConfig.menuright)) menuRightHasBeenPressed=true; // Taste wird gedrueckt
		else
		{
			if (menuRightHasBeenPressed==true)
			{
				menuRightHasBeenPressed = false;
				returnMenuRight = true;
			}
		}
		
		// Left/right navigation uses the second menu axis with its own calibration id and the same
		// 0.5 thresholds.
		menuAxisValue=controller.getAxis(controllerConfig.menuAxisLeftRight);
		menuAxisValue=this.controllerConfig.normalize(ControllerConfig.CALIBaxisMenuLeftRight, menuAxisValue);
		if (menuAxisValue >= 0.5f) menuRightJoystickHasBeenPressed=true; // Joyst wird gedrueckt
		else
		{
			if (menuRightJoystickHasBeenPressed==true)
			{
				menuRightJoystickHasBeenPressed = false;
				returnMenuRight = true;
			}
		}
		
		return returnMenuRight;
	}

	public boolean getMenuLeft() {
		returnMenuLeft = false;
		if (controller.getButton(controllerConfig.menuleft)) menuLeftHasBeenPressed=true; // Taste wird gedrueckt
		else
		{
			if (menuLeftHasBeenPressed==true)
			{
				menuLeftHasBeenPressed = false;
				returnMenuLeft = true;
			}
		}
		
		menuAxisValue=controller.getAxis(controllerConfig.menuAxisLeftRight);
		menuAxisValue=this.controllerConfig.normalize(ControllerConfig.CALIBaxisMenuLeftRight, menuAxisValue);
		if (menuAxisValue <= -0.5f) menuLeftJoystickHasBeenPressed=true; // Joyst wird gedrueckt
		else
		{
			if (menuLeftJoystickHasBeenPressed==true)
			{
				menuLeftJoystickHasBeenPressed = false;
				returnMenuLeft = true;
			}
		}
		
		return returnMenuLeft;
	}
	
	@Override
	public String getButtonToIndex(int index) {
		// Only one recognized controller name maps indices to button labels; any other name,
		// including the second recognized one, yields an empty string.
		button="";
		if ("Saitek Cyborg Evo".equals(name)) button="";
		if ("OUYA Game Controller".equals(name)) button=OuyaCodes.getButtonToIndex(index);
		return button;
	}
}
