/*
 * Computer-controlled input for a character: it walks all the time, turns when its body stops
 * moving sideways, and at random fires, jumps or turns around. getMoveCommand reads the physics
 * body's horizontal velocity and keeps moveCommand in line with the actual direction of travel;
 * getTouchCommand draws one random number per call and may also change moveCommand, which the next
 * getMoveCommand returns. A time lock, shared by both methods, keeps a random turn from following
 * too soon after an earlier turn.
 */
package de.dorsavo.bubblr2HD.controller;

import com.badlogic.gdx.graphics.OrthographicCamera;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.Character;
import de.dorsavo.bubblr2HD.Welt;

import java.util.Random;

public class Controller_AI_benzo extends AbstractController_Game
{
	/**
	 * These declarations hide the same-named inherited fields, so this class works on its own
	 * moveCommand and command array.
	 */
	int moveCommand = 0;
	int[] multiTouchCommands = new int[2];
	
	float velocity_y, velocity_x;
	
	public final Random rand = new Random();
	boolean changeDirectionIsLocked = false;
	boolean goingRight;
	Long changeDirectionIsLocked_start;
	int changeDirectionIsLockedTime = 20; // Lockzeit * 100 ms
	boolean done;
	float number;
	int firstCommand, command;

	public Controller_AI_benzo(Bubblr bubblr, String name) {
		super(bubblr, name, null);
		// The starting direction is a fair coin flip.
		if (rand.nextFloat()<0.5f) moveCommand=WALK_LEFT;
		else moveCommand=WALK_RIGHT;
	}

	public int getMoveCommand(Character character, OrthographicCamera guiCam,
			int lastMoveCommand, int lastTouchCommand)
	{
		
		if (changeDirectionIsLocked==true)
		{
			// Dividing nanoseconds by 100,000,000 gives tenths of a second, so with lock time 20
			// the lock clears after 2 seconds.
			if ((System.nanoTime() - changeDirectionIsLocked_start) / 100000000 >= changeDirectionIsLockedTime)
			{
				changeDirectionIsLocked=false;
			}
		}
		
		//-----
		
		done = false;
		
		velocity_x=character.body.getLinearVelocity().x;
		velocity_y=character.body.getLinearVelocity().y;
		
		if (velocity_x > 0) goingRight=true;
		if (velocity_x < 0) goingRight=false;

		//-----------------------------
		
		if (lastMoveCommand==WALK_RIGHT)
		{
			// Follows the actual motion: when told to walk right but moving left, the command
			// switches to left; the else branch handles the mirror case.
			if (velocity_x<0)
			{
				moveCommand=WALK_LEFT;
			}
			done = true;
		}
		else
		{
			if (velocity_x>0)
			{
				moveCommand=WALK_RIGHT;
			}
			done = true;
		}
		
		// A stop, such as against a wall, turns the character away from where it faces and
		// restarts the lock; this runs on every call while stopped and ignores the lock.
		if (velocity_x==0)
		{
			if (character.facingRight) moveCommand=WALK_LEFT;
			else moveCommand=WALK_RIGHT;
			changeDirectionIsLocked=true;
			changeDirectionIsLocked_start=System.nanoTime();
		}
		
		done = false;
		
		return moveCommand;
	}

	public int[] getTouchCommand(Character character, OrthographicCamera guiCam, int lastMoveCommand, int lastTouchCommand)
	{
		done = false;
		
		multiTouchCommands[0]=0;
		multiTouchCommands[1]=0;
		
		velocity_x=character.body.getLinearVelocity().x;
		velocity_y=character.body.getLinearVelocity().y;
		
		if (velocity_x > 0) goingRight=true;
		if (velocity_x < 0) goingRight=false;

		//-----------------------------
		if (!done)
		{
			// One draw decides the whole call and the windows do not overlap, so at most one
			// action happens: fire on about 2% of calls (only with a usable weapon), jump on 1%,
			// and turn on 0.3% while not locked.
			number = rand.nextFloat();
			// schiessen
			if (number > 0.2f && number < 0.22f && character.getWeapon()!=null && character.weapon_usage==true)
			{
				multiTouchCommands[0] = FIRE;
				done = true;
			}
		}
		
		//-----------------------------
		
		if (!done && number > 0.3f && number < 0.31f)
		{
			multiTouchCommands[0] = JUMP;
			done = true;
		}
		
		//-----------------------------
		
		// Richtungswechsel
		if (!done && !changeDirectionIsLocked && number > 0.4f && number < 0.403f)
		{
			if (character.facingRight) moveCommand=WALK_LEFT;
			else moveCommand=WALK_RIGHT;
			done = true;
			changeDirectionIsLocked=true;
			changeDirectionIsLocked_start=System.nanoTime();
		}
		
		done = false;
		
		return multiTouchCommands;
	}

	public float getJumpPower() {
		// Fixed monster jump strength, not taken from any input.
		return Welt.MONSTERJUMPPOWER;
	}

	public float getAccel() {
		return 0;
	}

	public float getVelocity(float maxVelocity) {
		// Always full speed, whatever the cap.
		return maxVelocity;
	}

	public float getTouchCoord_Y() {
		return 0;
	}

	public String getDescription() {
		return "AI_benzo";
	}

	public int getFlyCommand(Character character, OrthographicCamera guiCam,
			int lastMoveCommand, int lastFlyCommand) {
		return 0;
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

	public boolean getMenuNext() {
		return false;
	}

	public boolean enterMenu() {
		return false;
	}

	public boolean getMenuPrevious() {
		return false;
	}
	
	@Override
	public String getButtonToIndex(int index) {
		return null;
	}

	public boolean getMenuRight() {
		return false;
	}

	public boolean getMenuLeft() {
		return false;
	}
}
