package de.dorsavo.bubblr2HD.controller;

import com.badlogic.gdx.graphics.OrthographicCamera;

import de.dorsavo.bubblr2HD.Bubblr;

import java.util.Random;

/**
 * AI controller for flying monsters: wanders left and right, fires now and then, and picks a new
 * vertical command about once a second.
 */
public class Controller_AI_flyer extends AbstractController_Game {

	public Controller_AI_flyer(Bubblr bubblr, String name) {
		super(bubblr,name, null);
		rand = new Random();		
	}

	/**
	 * Builds a fresh command pair on each call; slot 0 is cleared, so anything not set below means
	 * no touch command this frame.
	 */
	public int[] getTouchCommand(de.dorsavo.bubblr2HD.Character caller,OrthographicCamera guiCam,
			int lastMoveCommand,int lastTouchCommand) {

		done = false;

		multiTouchCommands[0] = 0;
		multiTouchCommands[1] = 0;

		velocity_x = caller.body.getLinearVelocity().x;
		velocity_y = caller.body.getLinearVelocity().y;
		
		// A velocity of exactly zero leaves goingRight as it was, so the last known direction
		// survives a stop.
		if (velocity_x > 0f) {
			goingRight = true;
		}
		if (velocity_x < 0f) {
			goingRight =false;
		}


		//first command should be fire. whole world depends on firing ;)
		if (!done) {
			number = rand.nextFloat(); //this is a val from 0 to 1.0f
			// The 0.2 to 0.22 window fires on about 2% of calls, and only when a weapon exists and
			// weapon_usage is set.
			if ((number > 0.2f) && (number < 0.22f)) { 			
				if (caller.getWeapon() != null) {
					if (caller.weapon_usage) {
						multiTouchCommands[0] = FIRE;
						done = true;
					}
				}					
			}
		}
		
		//change direction once in a while (reuses the random number drawn above)
		if (!done) {
			// This window is 0.002 wide, so a turn happens on about 0.2% of calls, and never on a
			// call that already fired, because done skips this block.
			if ((number > 0.4f) && (number < 0.402f)) { 	
				if (caller.facingRight) {
					// moveCommand is only written to a field here and getTouchCommand returns only
					// multiTouchCommands, so the turn takes effect when getMoveCommand next
					// returns that field.
					moveCommand = WALK_LEFT; //go left
				}
				else {
					moveCommand = WALK_RIGHT; //go right
				}				
				done = true;
			}
		}

		
		
		
		// done is cleared on the way out so the next call starts from the same state.
		done = false;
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
			// Moving against the last command (for example, after bouncing off a wall) adopts the
			// new direction instead of fighting it.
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
			if (number < 0.5f) {
				if (lastMoveCommand == FLY_UP) {
					moveCommand = FLY_DOWN; //go down
				}
				if (lastMoveCommand == FLY_DOWN) {
					moveCommand = FLY_UP; //go up
				}				
				done = true;
			}
		}


		done = false;
		return moveCommand;
	}

	/**
	 * The lastFlyCommand argument is not read; the timer field decides when a new value is drawn.
	 */
	public int getFlyCommand(de.dorsavo.bubblr2HD.Character caller,OrthographicCamera guiCam
			,int lastMoveCommand,int lastFlyCommand) {
		//second command for walking and flying
	
		//once a second, change the direction
		if ((System.nanoTime() - lastFlyCommand_start) > durationToNewFlyCommand){					
			number = rand.nextFloat(); //this is a val from 0 to 1.0f
			//below 0.33 nothing happens
			flyCommand = 0;
			// Thirds of the range: below 0.33 gives 0, 0.33 to 0.66 gives 14, above 0.66 gives 15,
			// each about one third of the time.
			if (number > 0.33f) {
				flyCommand = FLY_UP;
			}
			if (number > 0.66f) {
				flyCommand = FLY_DOWN;
			}
			lastFlyCommand_start = System.nanoTime();
		}
		done = false;
		return flyCommand;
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
		// GameMode.readMonsters compares against this exact string to choose a white, active
		// light, so renaming it changes lighting.
		return "AI_flyer";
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
	public boolean getLaserKillSwitch() {
		return false;
	}

	@Override
	public String getButtonToIndex(int i) {
		return null;
	}

}
