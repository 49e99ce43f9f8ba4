/*
 * Turns Android input into play commands: accelerometer Y tilt picks walking or looking, the first
 * two touch pointers hit fire, jump, weapon-down and laser zones, and BACK or a HUD quit area ends
 * the game. getMoveCommand leaves the scaled tilt in the shared accel field that getAccel and
 * getVelocity read. Both getMoveCommand and getTouchCommand reset jumpPower, so the order of calls
 * within a frame decides what getJumpPower sees.
 */
package de.dorsavo.bubblr2HD.controller;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.OverlapTester;
import de.dorsavo.bubblr2HD.Welt;

// NOT CALIBRATED !

public class ControllerAndroid extends AbstractController_Game {

	public ControllerAndroid(Bubblr game, String controllerDescription, ControllerConfigManager ctrConfMgr) {
		super(game, controllerDescription, ctrConfMgr);
	}

	/**
	 * accel_calib_min and accel_calib_max scale the tilt: the raw Y reading is offset by the first
	 * and divided by the second.
	 */
	static final float accel_calib_min = 0f;
	static final float normalization = 1.0f;
	static final float correctionFactor = 1.0f;
	static final float accel_calib_max = 3.3f;

	static final float borderWalk = 0.1f;
	static final float borderLook = 0.05f;

	// used for calibrating the accelerometer:
	static final float calibrationAndroidMax = 3.2858f;
	static final float calibrationMax = 3.2858f;
	static final float calibrationFactor = 1.75f;
	
	float calculatedVELOCITY;

	@Override
	public int getMoveCommand(de.dorsavo.bubblr2HD.Character player, OrthographicCamera guiCam, int prevCommand, int touchCommand) {
		// On non-Android platforms the result stays 0 and accel keeps its previous value.
		moveCommand = 0;
		jumpPower = 0f;

		// 1 = get moveCommand by Android accelerometer
	
		if (Gdx.app.getType() == Application.ApplicationType.Android) {

			// HORIZONTAL on HORIZONTAL screen:
			accel = (Gdx.input.getAccelerometerY() - accel_calib_min) / accel_calib_max;

			// dead zone around the rest position
			if (accel >= -0.165f && accel <= 0.165f) {
				// Zeroing accel, and not only the command, also makes getVelocity return 0 inside
				// the dead zone.
				accel = 0;
			}

			// Later tests overwrite earlier ones: a Y reading of 0.66 gives accel 0.2 and
			// LOOK_RIGHT, while 1.65 gives 0.5 and ends as WALK_RIGHT.
			if (accel > 0.165f) {
				moveCommand = LOOK_RIGHT;
			}
			if (accel > 0.33f) {
				moveCommand = WALK_RIGHT;
			}
			if (accel < -0.165f) {
				moveCommand = LOOK_LEFT;
			}
			if (accel < -0.33f) {
				moveCommand = WALK_LEFT;
			}

		}

		return moveCommand;

	}

	@Override
	public int[] getTouchCommand(de.dorsavo.bubblr2HD.Character player, OrthographicCamera guiCam, int prevCommand, int touchCommand) {
		jumpPower = 0f;

		// 3 = get weapon & jump command by Android touchscreen

		multiTouchCommands[0] = 0;
		multiTouchCommands[1] = 0;

		// Each of the first two pointers owns one slot of multiTouchCommands. Jump is tested after
		// fire, so a point inside both regions yields JUMP.
		for (int i = 0; i < 2; i++) {

			if (Gdx.input.isTouched(i)) {
				unproject(i);

				// Fire button?
				if(OverlapTester.pointInRectangle(ctrConfMgr.fireButtonClickRegion, click_X, click_Y)) {
					multiTouchCommands[i] = FIRE;
				}
				
				if(OverlapTester.pointInRectangle(ctrConfMgr.jumpButtonClickRegion, click_X, click_Y)) {
					multiTouchCommands[i] = JUMP;
					jumpPower = Welt.PLAYERJUMPPOWER;
				}

			}

		} // for-maxpointer
		return multiTouchCommands;
	}

	@Override
	public float getAccel() {
		return accel;
	}
	

	@Override
	public float getJumpPower() {
		return jumpPower;
	}

	/**
	 * Uses only the size of accel: accel 0.5 with maxVelocity 10 gives 5, while -1.2 gives 12 and
	 * is capped to 10.
	 */
	@Override
	public float getVelocity(float maxVelocity) {
		//position to velocity
		calculatedVELOCITY = Math.abs(accel * maxVelocity);
		if (calculatedVELOCITY > maxVelocity)
			calculatedVELOCITY = maxVelocity;

		return calculatedVELOCITY;
	}

	@Override
	public float getTouchCoord_Y() {
		return touchCoord_Y;
	}

	/**
	 * Flying has no input here; the command is always 0.
	 */
	@Override
	public int getFlyCommand(de.dorsavo.bubblr2HD.Character character, OrthographicCamera guiCam, int prevCommand,
			int touchCommand) {

		return 0;
	}

	@Override
	public String getDescription() {
		return "Accelerometer";
	}

	@Override
	public boolean getWeaponDown() {
		returnWeaponDown = false;
		
		for (int i = 0; i < 2 /* max pointer */; i++){
			if (Gdx.input.isTouched(i)) {
				unproject(i);
				// Weapon-down box: the left half of breite, between the Welt X fractions, and
				// between the Welt Y fractions of hoehe.
				if (click_X < breite*0.5f
						&& click_X > breite*Welt.X_WeaponDown_left
						&& click_X < breite*Welt.X_WeaponDown_right
						&& click_Y <= hoehe*Welt.Y_WeaponDown_low
						&& click_Y >= hoehe*Welt.Y_WeaponDown_high ) { 
					returnWeaponDown = true;
				}
			}
		}
		return returnWeaponDown;
	}

	@Override
	public boolean getLaserKillSwitch() {
		returnLaserKillSwitch = false;
		
		for (int i = 0; i < 2 /* max pointer */; i++){
			if (Gdx.input.isTouched(i)) {
				unproject(i);
				if (click_Y < hoehe*Welt.Y_UI_above_low
					&& click_X > breite*Welt.X_Laser_left
					&& click_X < breite*Welt.X_Laser_right ) {
					returnLaserKillSwitch = true;
				}
			}
		}
		return returnLaserKillSwitch;
	}
	
	@Override
	public boolean getplayPause() {
		returnTogglePlayPause = false;
		
		// justTouched is true only on the frame a touch begins, so a held finger toggles pause
		// once.
		if (Gdx.input.justTouched()) {
			touchPoint = bubblr.unprojectHUD(Gdx.input.getX(), Gdx.input.getY());

			if (OverlapTester.pointInRectangle(bubblr.prefs.pauseBounds, touchPoint.x,
					touchPoint.y)) {
				returnTogglePlayPause = true;
			}
		}
		return returnTogglePlayPause;
	}

	@Override
	public boolean getQuit() {
		// quitHasBeenPressed latches a press: holding BACK or touching quitBounds with pointer 0
		// arms it, and a check that then finds BACK up, or pointer 0 outside quitBounds, clears it
		// and reports quit once.
		returnQuit = false;
		
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
			quitHasBeenPressed = true;
		} else {
			if (quitHasBeenPressed) { 
				quitHasBeenPressed = false;
				returnQuit = true;
			}
		}

		if (Gdx.input.isTouched(0)) {
			touchPoint = bubblr.unprojectHUD(Gdx.input.getX(0), Gdx.input.getY(0));
			if (OverlapTester.pointInRectangle(bubblr.prefs.quitBounds, touchPoint.x,
					touchPoint.y)) {
				quitHasBeenPressed = true;
			} else {
				if (quitHasBeenPressed) {
					quitHasBeenPressed = false;
					returnQuit = true;
				}
			}
		}

		return returnQuit;
	}

	/**
	 * This controller offers no menu navigation, so the menu queries report false.
	 */
	@Override
	public boolean getMenuNext() {
		return false;
	}

	@Override
	public boolean getMenuPrevious() {
		return false;
	}

	@Override
	public boolean getMenuRight() {
		return false;
	}

	@Override
	public boolean getMenuLeft() {
		return false;
	}

	@Override
	public String getButtonToIndex(int index) {
		return null;
	}

	@Override
	public boolean enterMenu() {
		return false;
	}


}
