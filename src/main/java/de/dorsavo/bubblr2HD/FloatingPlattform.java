/*
 * Drives a kinematic platform body that can move back and forth on one axis between configured
 * limits. initialize must be called first: it creates the body, resets the burst and carry flags,
 * scales the speed and registers the object with the world's game object manager. Each update then
 * sets the body's velocity and flips direction when an edge passes a limit. When both axes are
 * enabled, the vertical velocity replaces the horizontal one set earlier in the same frame.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.physics.box2d.World;

public class FloatingPlattform extends DynamicGameObject
{

	public final static int STATE_ANIM_DEFAULT = 0;
	public int State_Animation = STATE_ANIM_DEFAULT;
	public final static float mass = 1.0f;

	// moving Plattform

	boolean plattformAutoMove;
	boolean plattformMoveUpDown;
	boolean plattformMoveLeftRight;
	boolean plattformStartUp;
	boolean plattformStartRight;
	float plattformSpeed;
	int plattformWidthInTiles;
	float plattformMinPosX;
	float plattformMaxPosX;
	float plattformMinPosY;
	float plattformMaxPosY;

	// for Exploding plattform

	boolean letBurst;
	/**
	 * Burst progress: 0 until the first update after letBurst is set, then 1.
	 */
	int expl;

	// Body
	boolean isActive;
	long now;

	// AnimationTime
	float stateTime;

	// Players in the WorldBox2D
	Character character1;
	Character character2;

	boolean carryPlayer1;
	boolean carryPlayer2;

	/**
	 * Position is the platform's centre in metres. The box extends half of w and half of h to each
	 * side, as the bound checks in update assume.
	 */
	public FloatingPlattform(float x, float y, float w, float h)
	{
		position_m.x = x;
		position_m.y = y;
		width_m = w;
		height_m = h;
	}

	/** Default World */
	public void initialize(Welt world, World box2dwelt)
	{

		// Creates the kinematic box. After this, plattformSpeed is multiplied by 1.8 on every
		// initialize call (2.0 becomes 3.6), so the configured speed must be set beforehand.
		initialize_DynamicGameObject("plattform", world, "kinematicBox", position_m.x, position_m.y, width_m, height_m, 0.0f, 0.0f, false,
				box2dwelt);
		masse.mass = mass;
		body.setMassData(masse);
		body.setUserData(this);
		body.setTransform(position_m.x, position_m.y, 0);
		body.setActive(true);
		body.setFixedRotation(true);

		isActive = true;

		letBurst = false;
		expl = 0;
		carryPlayer1 = false;
		carryPlayer2 = false;

		// Speed anpassen für Leichtere Welt

		plattformSpeed = plattformSpeed * 1.8f;

		// add as dynamic gameObject
		world.getGameObjectManager().addDynamicGameObject(this);

	}

	/** Default World */
	public void update(float deltaTime, long timeDiff, Welt world, float alpha)
	{

		super.update(body, false);

		// expl
		if (letBurst && expl == 0)
		{
			// Only the first frame after letBurst is set takes this branch, and no velocity is set
			// in that frame. Once expl is 1, the else branch runs again.
			expl = 1;
		}

		// move
		else
		{
			if (plattformAutoMove == true)
			{
				if (plattformMoveLeftRight == true)
				{
					if (plattformStartRight == true)
					{
						body.setLinearVelocity(plattformSpeed, 0);
						// The left edge is tested against the max limit: with width 2 and max 9, x
						// = 10 gives 10 - 1 = 9 >= 9, so the platform turns left.
						if ((position_m.x - (width_m * 0.5f)) >= plattformMaxPosX)
							plattformStartRight = false;
						if ((position_m.x + (width_m * 0.5f)) >= Welt.mapgrenze_rechts)
							plattformStartRight = false;
					} else
					{
						body.setLinearVelocity(-plattformSpeed, 0);
						if ((position_m.x - (width_m * 0.5f)) <= plattformMinPosX)
							plattformStartRight = true;
						// Both the min limit and the map's left border use the left edge, so
						// either one turns the platform right.
						if ((position_m.x - (width_m * 0.5f)) <= Welt.mapgrenze_links)
							plattformStartRight = true;
					}
				}

				if (plattformMoveUpDown == true)
				{
					if (plattformStartUp == true)
					{
						body.setLinearVelocity(0, plattformSpeed);
						// If either vertical limit is 0, no bound is checked and the platform
						// keeps moving in its current direction.
						if (plattformMaxPosY != 0 && plattformMinPosY != 0)
						{
							if ((position_m.y + (height_m * 0.5f)) >= plattformMaxPosY)
								plattformStartUp = false;
							// The fixed top and bottom checks use twice the height rather than
							// half of it, so they trigger earlier than the edge itself.
							if ((position_m.y + (height_m * 2.0f)) >= 15)
								plattformStartUp = false;
						}
					}

					else
					{
						body.setLinearVelocity(0, -plattformSpeed);
						if (plattformMaxPosY != 0 && plattformMinPosY != 0)
						{
							if ((position_m.y - (height_m * 0.5f)) <= plattformMinPosY)
								plattformStartUp = true;
							if ((position_m.y - (height_m * 2.0f)) <= 0)
								plattformStartUp = true;
						}
					}
				}
			}
		}

		// Accumulated every frame, including burst frames, to drive animation timing.
		stateTime = stateTime + deltaTime;
	}
}
