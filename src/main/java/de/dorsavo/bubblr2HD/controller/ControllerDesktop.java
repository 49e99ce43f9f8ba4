package de.dorsavo.bubblr2HD.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.IntMap;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.Character;
import de.dorsavo.bubblr2HD.OverlapTester;
import de.dorsavo.bubblr2HD.Welt;

/**
 * Keyboard and mouse input adapter: polls the key codes in controllerConfig as ControllerGamepad
 * polls buttons; a key of -1 is not mapped and never polled (Keys.ANY_KEY is -1). The mouse can
 * click the HUD pause and quit boxes. The inherited controller stays null.
 */
public class ControllerDesktop extends AbstractController_Game
{
	/**
	 * Key code to key name (Keys.toString); -1 gives "unconfigured", codes without a name are absent.
	 */
	public static final IntMap<String> mapKeysToNames = new IntMap<String>();

	static
	{
		mapKeysToNames.put(-1, "unconfigured");
		// MAX_KEYCODE is included. Codes whose Keys.toString is null get no entry, so
		// getButtonToIndex returns null for them.
		for (int keycode = 0; keycode <= Keys.MAX_KEYCODE; keycode++)
		{
			if (Keys.toString(keycode) != null) mapKeysToNames.put(keycode, Keys.toString(keycode));
		}
	}

	int i;
	/**
	 * Recomputed on every getQuit call from the current mouse state.
	 */
	boolean quitBoxPressed;

	public ControllerDesktop(Bubblr bubblr, String name, ControllerConfigManager controllerConfigManager)
	{
		super(bubblr, name, controllerConfigManager);
	}

	/**
	 * -1 (not mapped) is never pressed; isKeyPressed(-1) would mean "any key".
	 */
	boolean isKeyPressed(int keycode)
	{
		return keycode != -1 && Gdx.input.isKeyPressed(keycode);
	}

	public int getMoveCommand(Character character, OrthographicCamera guiCam, int lastMoveCommand, int lastTouchCommand)
	{
		// Keys have no stick, so accel is 1 while a direction key is held and 0 otherwise.
		moveCommand=0;
		// jumpPower is cleared here too, so getJumpPower reports the jump key only when
		// getTouchCommand runs after this call.
		jumpPower=0;
		accel=0;

		// If both are held, left wins because it is checked last.
		if (isKeyPressed(controllerConfig.right))
		{
			moveCommand = WALK_RIGHT;
			accel=1;
		}

		if (isKeyPressed(controllerConfig.left))
		{
			moveCommand = WALK_LEFT;
			accel=1;
		}

		return moveCommand;
	}

	public int[] getTouchCommand(Character character, OrthographicCamera guiCam, int lastMoveCommand, int lastTouchCommand)
	{
		jumpPower=0;

		// slot 0 carries fire (5), slot 1 carries jump (1)
		for (i=0;i<multiTouchCommands.length;i++) multiTouchCommands[i]=0;

		// Fire and jump use separate slots, so both can be set in the same frame.
		if (isKeyPressed(controllerConfig.fire)) multiTouchCommands[0] = FIRE;

		if (isKeyPressed(controllerConfig.jumpHigh))
		{
			multiTouchCommands[1] = JUMP;
			jumpPower=Welt.PLAYERJUMPPOWER;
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
		// accel is only 0 or 1 here, so the result is 0 or maxVelocity, e.g. 4.5 while a direction
		// key is held.
		calculatedVELOCITY = Math.abs(accel * maxVelocity);
		if (calculatedVELOCITY > maxVelocity) calculatedVELOCITY = maxVelocity;
		return calculatedVELOCITY;
	}

	public float getTouchCoord_Y() {
		return touchCoord_Y;
	}

	public String getDescription() {
		return "Keys/Mouse";
	}

	public int getFlyCommand(Character character, OrthographicCamera guiCam, int lastMoveCommand, int lastFlyCommand) {
		return 0;
	}

	public boolean getWeaponDown() {
		returnWeaponDown = isKeyPressed(controllerConfig.weaponDown);
		return returnWeaponDown;
	}

	public boolean getLaserKillSwitch() {
		returnLaserKillSwitch = isKeyPressed(controllerConfig.laserKillSwitch);
		return returnLaserKillSwitch;
	}

	public boolean getplayPause()
	{
		returnTogglePlayPause = false;

		// once on release of the key
		if (isKeyPressed(controllerConfig.playPause)) togglePlayPauseHasBeenPressed=true;
		else
		{
			if (togglePlayPauseHasBeenPressed==true)
			{
				togglePlayPauseHasBeenPressed = false;
				returnTogglePlayPause=true;
			}
		}

		// a click inside the HUD pause box, on the frame the button goes down
		if (Gdx.input.justTouched())
		{
			// unprojectHUD turns window pixels into HUD units, the space pauseBounds is given in.
			touchPoint = bubblr.unprojectHUD(Gdx.input.getX(), Gdx.input.getY());
			// A click can come in the same frame as a key release; the result is still a single
			// true.
			if (OverlapTester.pointInRectangle (bubblr.prefs.pauseBounds, touchPoint.x, touchPoint.y)) returnTogglePlayPause=true;
		}

		return returnTogglePlayPause;
	}

	public boolean getQuit()
	{
		returnQuit = false;

		// The key or a mouse press inside the HUD quit box holds the flag; quit fires once on
		// release, so no armed flag is left over for the next screen.
		quitBoxPressed = false;
		// On the desktop, pointer 0 is the mouse and isTouched holds while a button is down.
		// Dragging out of the box while the button is held counts as a release and fires quit.
		if (Gdx.input.isTouched(0))
		{
			touchPoint = bubblr.unprojectHUD(Gdx.input.getX(0), Gdx.input.getY(0));
			quitBoxPressed = OverlapTester.pointInRectangle (bubblr.prefs.quitBounds, touchPoint.x, touchPoint.y);
		}

		if (isKeyPressed(controllerConfig.quit) || quitBoxPressed) quitHasBeenPressed = true;
		else
		{
			if (quitHasBeenPressed == true)
			{
				quitHasBeenPressed = false;
				returnQuit = true;
			}
		}

		return returnQuit;
	}

	public boolean enterMenu()
	{
		// enterMenu and the four menu getters below each keep their own flag. Each returns true
		// once, on the frame its key is seen released.
		returnEnterMenu = false;
		if (isKeyPressed(controllerConfig.enterMenu)) enterMenuHasBeenPressed=true; // Taste wird gedrueckt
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
		if (isKeyPressed(controllerConfig.menuNext)) menuNextHasBeenPressed=true; // Taste wird gedrueckt
		else
		{
			if (menuNextHasBeenPressed==true)
			{
				menuNextHasBeenPressed = false;
				returnMenuNext = true;
			}
		}
		return returnMenuNext;
	}

	public boolean getMenuPrevious() {
		returnMenuPrevious = false;
		if (isKeyPressed(controllerConfig.menuPrevious)) menuPreviousHasBeenPressed=true; // Taste wird gedrueckt
		else
		{
			if (menuPreviousHasBeenPressed==true)
			{
				menuPreviousHasBeenPressed = false;
				returnMenuPrevious = true;
			}
		}
		return returnMenuPrevious;
	}

	public boolean getMenuRight() {
		returnMenuRight = false;
		if (isKeyPressed(controllerConfig.menuright)) menuRightHasBeenPressed=true; // Taste wird gedrueckt
		else
		{
			if (menuRightHasBeenPressed==true)
			{
				menuRightHasBeenPressed = false;
				returnMenuRight = true;
			}
		}
		return returnMenuRight;
	}

	public boolean getMenuLeft() {
		returnMenuLeft = false;
		if (isKeyPressed(controllerConfig.menuleft)) menuLeftHasBeenPressed=true; // Taste wird gedrueckt
		else
		{
			if (menuLeftHasBeenPressed==true)
			{
				menuLeftHasBeenPressed = false;
				returnMenuLeft = true;
			}
		}
		return returnMenuLeft;
	}

	@Override
	public String getButtonToIndex(int index) {
		// index is a key code, not a list position.
		return mapKeysToNames.get(index);
	}
}
