/*
 * Abstract base for one input device that drives a player in game and in menus. Subclasses supply
 * movement, fly and touch commands as int codes, plus boolean menu-button queries. The constructor
 * stores the game, the device name and the config manager, then fixes an 800x480 size through
 * setSize. unproject maps a touch pointer through the game's HUD projection into click_X and
 * click_Y, with Y counted down from the top. Fields such as rand, the pressed flags and the fly
 * timer are left for subclasses to fill and use.
 */
package de.dorsavo.bubblr2HD.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.character_goodGuy;

import java.util.Random;

public abstract class AbstractController_Game {
	Bubblr bubblr;
	int click_X;																				// Touch-Location in Bildschirmkoords
	int click_Y;																				// Touch-Location in Bildschirmkoords

	Vector3 touchPoint;																	// Touch-Location in Screen-Coords
	int breite;																			// Breite des Bildschirms
	int hoehe;																				// Höhe des Bildschirms
	OrthographicCamera guiCam;

	/**
	 * Command codes 0 to 13 as static constants; FLY_UP and FLY_DOWN continue the sequence with 14
	 * and 15.
	 */
	static final int IDLE = 0;															// Index
	static final int JUMP = 1;															// Index
	static final int FALL = 2;															// Index
	// player geht nach rechts:
	static final int WALK_RIGHT = 3;
	static final int WALK_LEFT = 4;
	static final int FIRE = 5;
	static final int HIT = 6;
	static final int LOOK_LEFT = 7;
	static final int LOOK_RIGHT = 8;
	static final int IMMORTAL = 9;
	static final int HALT = 10;
	static final int WEAPON_DOWN = 11;
	static final int KILLSWITCH = 12;
	static final int SUICIDE = 13;
	/**
	 * Unlike the codes above, these two are public instance constants rather than static ones, so
	 * they are read through a controller object.
	 */
	public final int FLY_UP = 14;
	public final int FLY_DOWN = 15;
	ControllerConfigManager ctrConfMgr;
	ControllerConfig controllerConfig;
	public Controller controller;
	String button;
	public int lfdNummer = 1;
	public Touchpad touchpad;
	public boolean useTouchpad;
	character_goodGuy owner;
	int firstCommand;
	public Random rand;
	float calculatedVELOCITY;
	public float jumpPower;
	long lastFlyCommand_start;
	float velocity_x;
	float velocity_y;
	float touchCoord_Y;
	float axisLeftX;
	float menuAxisValue;
	float axisFireValue;
	float axisJumpValue;
	boolean goingRight;

	public abstract float getVelocity (float maxVelocity);

	public abstract float getTouchCoord_Y ();

	float number;
	public abstract float getAccel ();																			// liefert den Wert fuer den Beschleunigungssensor

	public abstract float getJumpPower ();																					// liefert den Wert fuer die Sprungkraft des Characters

	boolean returnTogglePlayPause;
	boolean returnToggleMusic;
	boolean returnToggleSound;
	boolean returnQuit;
	boolean returnMenuPrevious;
	boolean returnMenuNext;
	boolean returnMenuLeft;
	boolean returnMenuRight;
	boolean returnEnterMenu;
	boolean returnLaserKillSwitch;
	boolean returnWeaponDown;
	boolean returnSuicide;

	public abstract boolean getplayPause ();

	public abstract boolean getQuit ();

	public abstract boolean enterMenu ();

	public abstract boolean getMenuPrevious ();

	public abstract boolean getMenuNext ();

	public abstract boolean getMenuLeft ();

	public abstract boolean getMenuRight ();

	public abstract boolean getLaserKillSwitch ();

	public abstract boolean getWeaponDown ();


	/**
	 * Per-action flags for subclasses, all starting false; the menu directions each have a second
	 * flag for joystick input next to the button one.
	 */
	boolean togglePlayPauseHasBeenPressed = false;
	boolean toggleMusicHasBeenPressed = false;
	boolean toggleSoundHasBeenPressed = false;
	boolean quitHasBeenPressed = false;
	boolean enterMenuHasBeenPressed = false;
	boolean menuNextHasBeenPressed = false;
	boolean menuNextJoystickHasBeenPressed = false;
	boolean menuPreviousHasBeenPressed = false;
	boolean menuPreviousJoystickHasBeenPressed = false;
	boolean menuRightHasBeenPressed = false;
	boolean menuRightJoystickHasBeenPressed = false;
	boolean menuLeftHasBeenPressed = false;
	boolean menuLeftJoystickHasBeenPressed = false;

	// getter für die entsprechenden Buttons am Gerät

	public static final float ONSCREENSTICK_X = 0;
	public static final float ONSCREENSTICK_Y = 140;
	public static final float ONSCREENSTICK_SIZE = 200;

	float accel = 0f;
	// das Bewegungsignal, will sich der Held nach rechts oder links bewegen, fliegen, seine Waffe shooten oder stehen bleiben?
	int touchState = 0;
	int moveCommand = 0;
	int flyCommand = 0;
	/**
	 * Two-slot command array for multi-touch; the abstract getTouchCommand likewise returns an int
	 * array.
	 */
	int[] multiTouchCommands = new int[2];
	// zum Regeln der Flug-frequenz
	final long durationToNewFlyCommand = 1000000000;												// 1 Sekunde

	boolean done;

	/**
	 * Each command getter receives the previous commands, so an implementation can compare the new
	 * input against them.
	 */
	public abstract int getFlyCommand (de.dorsavo.bubblr2HD.Character charakter, OrthographicCamera guiCam, int lastMoveCommand, int lastFlyCommand);

	public abstract int getMoveCommand (de.dorsavo.bubblr2HD.Character charakter, OrthographicCamera guiCam, int lastMoveCommand, int lastTouchCommand);

	public abstract int[] getTouchCommand (de.dorsavo.bubblr2HD.Character charakter, OrthographicCamera guiCam, int lastMoveCommand, int lastTouchCommand);

	public String name;																// Name des Eingabegeräts

	public abstract String getButtonToIndex (int index);																// Button, bzw. Key zum Index
	public abstract String getDescription ();																// Beschreibung die zum Gerät passt

	/**
	 * setSize runs last, so touchPoint exists and breite and hoehe are 800 and 480 once
	 * construction finishes.
	 */
	public AbstractController_Game(Bubblr bubblr, String name, ControllerConfigManager ctrConfMgr)
	{
		this.bubblr = bubblr;
		this.name = name;																																		// name des Eingabegeräts

		this.ctrConfMgr = ctrConfMgr;

		setSize();
	}

	/**
	 * Uses a fixed 800x480 size instead of reading the real display, and creates the reusable
	 * touchPoint vector.
	 */
	void setSize ()
	{
		touchPoint = new Vector3();
		// Groesse des Bildschirms wird gesetzt:
		breite = 800;
		hoehe = 480;
	}

	/**
	 * Overwrites the name given to the constructor with the hardware controller's own name.
	 */
	public void setController (Controller contr)
	{
		controller = contr;
		name = contr.getName();
	}

	/**
	 * Reads pointer 0 through the game's HUD unproject; Y is stored as 480 minus the HUD y, so a
	 * HUD y of 400 gives click_Y 80.
	 */
	public void unproject ()
	{
		click_X = (int) bubblr.unprojectHUD(Gdx.input.getX(0), Gdx.input.getY(0)).x;														// X-Wert wird uebernommen
		click_Y = (480 - (int) bubblr.unprojectHUD(Gdx.input.getX(0), Gdx.input.getY(0)).y);												// Y-Wert wird uebernommen
	}

	/**
	 * Same mapping as unproject() but for pointer index i, so each finger of a multi-touch can be
	 * read.
	 */
	public void unproject (int i)
	{
		click_X = (int) bubblr.unprojectHUD(Gdx.input.getX(i), Gdx.input.getY(i)).x;																// X-Wert wird uebernommen
		click_Y = (480 - (int) bubblr.unprojectHUD(Gdx.input.getX(i), Gdx.input.getY(i)).y);													// Y-Wert wird uebernommen
	}

	/**
	 * Returns a random value from 0 up to just below jumpPower, e.g. anything in [0, 10) for 10;
	 * rand must be assigned first, since this class never creates it.
	 */
	public float getVelocityY (float jumpPower)
	{
		return rand.nextFloat() * jumpPower;
	}

}
