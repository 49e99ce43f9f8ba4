package de.dorsavo.bubblr2HD.controller;

import com.badlogic.gdx.graphics.OrthographicCamera;

import de.dorsavo.bubblr2HD.Bubblr;

import java.util.Random;

/**
 * AI controller for ground monsters: never touches, never flies, and only walks back and forth.
 */
public class Controller_AI_krabbler extends AbstractController_Game {

	public Controller_AI_krabbler(Bubblr bubblr, String name) {
		super(bubblr,name, null);
		rand = new Random();		
	}

	/**
	 * Always returns both slots as 0, so this monster never issues touch commands such as firing.
	 */
	public int[] getTouchCommand(de.dorsavo.bubblr2HD.Character caller,OrthographicCamera guiCam,
			int lastMoveCommand,int lastTouchCommand) {

		multiTouchCommands[0] = 0;
		multiTouchCommands[1] = 0;

		return multiTouchCommands;
	}

	

	public int getMoveCommand(de.dorsavo.bubblr2HD.Character caller,OrthographicCamera guiCam
			,int lastMoveCommand,int lastTouchCommand) {

		done = false;

		velocity_x = caller.body.getLinearVelocity().x;
		velocity_y = caller.body.getLinearVelocity().y;

		if (velocity_x > 0f) {
			goingRight = true;
		}
		if (velocity_x < 0f) {
			goingRight =false;
		}


		//Make sure char moves in one direction;
		if (lastMoveCommand == WALK_RIGHT) {
			// Moving left after a right command means something pushed it back, so left becomes
			// the command.
			if (velocity_x < 0f) {
				moveCommand = WALK_LEFT;
			}
			//check for wall hits. change direction if hit something.
			done = true;
		}
		else {
			if (velocity_x > 0f) {
				moveCommand = WALK_RIGHT;
			}
			//check for wall hits. change direction if hit something.
			done = true;
		}
		
		
		//Char has stopped moving.
		if (velocity_x == 0) {
			if (caller.facingRight) {
				moveCommand = WALK_LEFT; //go left
			}
			else {
				moveCommand = WALK_RIGHT; //go right
			}			
		}
		
		if (!done) {
			number = rand.nextFloat(); //this is a val from 0 to 1.0f
			if (number > 0.5f) { 				
				if (goingRight == false) {
					moveCommand = WALK_RIGHT; //go right
				}
				else {
					moveCommand = WALK_LEFT; //go left
				}				
				done = true;
			}
		}


		done = false;
		return moveCommand;
	}

	/**
	 * Always 0: this monster has no vertical command.
	 */
	public int getFlyCommand(de.dorsavo.bubblr2HD.Character caller,OrthographicCamera guiCam
			,int lastMoveCommand,int lastFlyCommand) {
		//second command for walking and flying
	
		return 0;
	}
	
	
	
	public boolean enterMenu() {
		return false; //not used
	}

	public boolean getplayPause() {
		return false; //we don't touch pause.
	}

	public boolean getQuit() {
		return false; //we are a computer! never quit or consider quitting!
	}

	public boolean getMenuNext() {
		return false; //we are a computer! never need to push buttons!
	}

	public boolean getMenuPrevious() {
		return false; //we are a computer! never need to push buttons!
	}

	public boolean getMenuRight() {
		return false; //we are a computer! never need to push buttons!
	}

	public boolean getMenuLeft() {
		return false; //we are a computer! never need to push buttons!
	}

	public float getTouchCoord_Y() {
		return 0;
	}

	public float getJumpPower() {
		return 0;
	}

	public String getDescription() {
		// Not "AI_flyer", so readMonsters gives this monster a yellow light that starts inactive.
		return "AI_krabbler";
	}

	@Override
	public float getVelocity(float velocity) {
		return velocity;
	}

	@Override
	public boolean getWeaponDown() {
		return false; //weapon is always shot. AI does it no button has to be pushed.
	}

	@Override
	public float getAccel() {
		return 0;
	}

	@Override
	public String getButtonToIndex(int i) {
		return null;
	}

	@Override
	public boolean getLaserKillSwitch() {
		return false;
	}

}
