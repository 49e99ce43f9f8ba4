/*
 * Drives the play screen from an on-screen stick plus touch buttons: the horizontal knob
 * percentage picks walking or looking, the first two pointers hit fire, jump, weapon-down and
 * laser zones, and BACK or a HUD quit area ends the game. getMoveCommand stores the stick value in
 * the shared accel field read by getAccel and getVelocity. Both getMoveCommand and getTouchCommand
 * reset jumpPower, so getJumpPower reports whichever of them ran last.
 */
package de.dorsavo.bubblr2HD.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.OverlapTester;
import de.dorsavo.bubblr2HD.Welt;

// NOT CALIBRATED !

public class ControllerAndroidOnScreen extends AbstractController_Game {

	public ControllerAndroidOnScreen(Bubblr game, String controllerDescription, ControllerConfigManager ctrConfMgr) {
		super(game, controllerDescription, ctrConfMgr);
	}

	static final float accel_calib_min = 0f;
	static final float normalization = 3.2858f;
	static final float correctionFactor = 1.45f;
	static final float accel_calib_max = 1.0f;

	static final float borderWalk = 0.1f;
	static final float borderLook = 0.05f;

	static final float calibrationAndroidMax = 3.2858f;
	static final float calibrationMax = 1.0f;
	static final float calibrationFactor = 1.75f;
	static final float JUMPTRESHOLD = 0.5f;
	float calculatedVELOCITY;

	@Override
	public int getMoveCommand(de.dorsavo.bubblr2HD.Character player, OrthographicCamera guiCam, int prevCommand, int touchCommand) {
		moveCommand = 0;
		jumpPower = 0f;

			// horizontal deflection of the on-screen stick
			axisLeftX = touchpad.getKnobPercentX();
			// accel_calib_min 0 and accel_calib_max 1 leave the knob value unchanged, so accel
			// equals axisLeftX.
			accel = (axisLeftX - accel_calib_min) / accel_calib_max;

			// dead zone around the center
			if (accel >= -0.5f * borderWalk && accel <= 0.5f * borderWalk) {
				// The dead zone covers a size of up to 0.05 (half of borderWalk), the same value
				// as borderLook, so looking begins just past it.
				accel = 0;
			}

			// Later tests overwrite earlier ones: knob 0.08 gives LOOK_RIGHT, 0.4 passes 2 *
			// borderLook = 0.1 and gives WALK_RIGHT, and -0.03 stays 0.
			if (accel > borderLook) {
				moveCommand = LOOK_RIGHT;
			}
			if (accel > 2 * borderLook) {
				moveCommand = WALK_RIGHT;
			}
			if (accel < -borderLook) {
				moveCommand = LOOK_LEFT;
			}
			if (accel < 2 * -borderLook) {
				moveCommand = WALK_LEFT;
			}

		return moveCommand;

	}

	@Override
	public int[] getTouchCommand(de.dorsavo.bubblr2HD.Character player, OrthographicCamera guiCam, int prevCommand, int touchCommand) {
		jumpPower = 0f;

		// 3 = get weapon & jump command by Android touchscreen

		multiTouchCommands[0] = 0;
		multiTouchCommands[1] = 0;

		// Each of the first two pointers owns one slot of multiTouchCommands, cleared on every
		// call so a lifted finger drops its command. Jump is tested after fire, so a point inside
		// both regions yields JUMP.
		for (int i = 0; i < 2; i++) {

			if (Gdx.input.isTouched(i)) {
				unproject(i);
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
	 * Scales the size of accel onto maxVelocity: knob 0.4 with maxVelocity 8 gives 3.2. The cap
	 * applies only if accel exceeds 1 in size.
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

	@Override
	public int getFlyCommand(de.dorsavo.bubblr2HD.Character character, OrthographicCamera guiCam, int prevCommand,
			int touchCommand) {

		return 0;
	}

	@Override
	public String getDescription() {
		return "OnScreen-Stick";
	}

	@Override
	public boolean getWeaponDown() {
		returnWeaponDown = false;
		
		for (int i = 0; i < 2 /* max pointer */; i++){
			if (Gdx.input.isTouched(i)) {
				unproject(i);
				// Hit when a pointer is in the left half of breite, within the Welt weapon-down X
				// fractions and inside the Y band scaled by hoehe.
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
				// Laser zone: click_Y below hoehe * Y_UI_above_low and click_X between the Welt
				// laser X fractions of breite.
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
		returnQuit = false;
		
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
			quitHasBeenPressed = true;
		} else if (!Gdx.input.isTouched(0)) {
			if (quitHasBeenPressed) { 
				quitHasBeenPressed = false;
				returnQuit = true;
			}
		}

		if (Gdx.input.isTouched(0)) {
			touchPoint = bubblr.unprojectHUD(Gdx.input.getX(), Gdx.input.getY());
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
	 * No menu navigation here: the menu queries report false and getButtonToIndex returns null.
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
