/*
 * Input that does nothing: every query returns zero, false or null, so the "- none -" slot
 * produces no movement, firing or menu events. It is built without a config manager and never
 * reads a device.
 */
package de.dorsavo.bubblr2HD.controller;

import com.badlogic.gdx.graphics.OrthographicCamera;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.Character;

public class ControllerNone extends AbstractController_Game {

	public ControllerNone(Bubblr bubblr, String name) {
		super(bubblr, name, null);
	}

	public int getMoveCommand(Character character, OrthographicCamera guiCam, int lastMoveCommand, int lastTouchCommand) {
		return 0;
	}

	public int[] getTouchCommand(Character character, OrthographicCamera guiCam, int lastMoveCommand, int lastTouchCommand) {
		// Returns null rather than an array, so callers reading the two command slots must check
		// for null.
		return null;
	}

	public int getFlyCommand(Character character, OrthographicCamera guiCam, int lastMoveCommand, int lastFlyCommand) {
		return 0;
	}

	public float getJumpPower() {
		return 0;
	}

	public float getAccel() {
		return 0;
	}

	public float getVelocity(float maxVelocity) {
		return 0;
	}

	public float getTouchCoord_Y() {
		return 0;
	}

	public String getDescription() {
		return "- none -";
	}

	public boolean getWeaponDown() {
		return false;
	}

	public boolean getLaserKillSwitch() {
		return false;
	}

	public boolean getplayPause() {
		return false;
	}

	public boolean getQuit() {
		return false;
	}

	public boolean getMenuPrevious() {
		return false;
	}

	public boolean getMenuNext() {
		return false;
	}

	public boolean enterMenu() {
		return false;
	}

	@Override
	public String getButtonToIndex(int index) {
		// null here too, unlike the empty string ControllerGamepad gives for names it does not
		// map.
		return null;
	}

	public boolean getMenuRight() {
		return false;
	}

	public boolean getMenuLeft() {
		return false;
	}
}
