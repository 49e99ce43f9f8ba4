/*
 * Base for physics objects that follow a Box2D body. One of the two initialize_DynamicGameObject
 * overloads must be called first. Both call initialize_GameObject and then initialize_Settings,
 * which uses the inherited ID to set gravity scale, maximum fall speed, wall distance and spin
 * limit. On each frame, update() copies the body's position, angle and velocity into fields. It
 * then applies the boundary rule for the ID, such as wall clamping, a ceiling, or vertical
 * wrap-around, and finally clamps fall speed and spin. updatePositions re-syncs the cached
 * positions after each teleport.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.World;

public class DynamicGameObject extends GameObject {

	
	float gravityScale;
	/**
	 * A negative lower bound on vertical velocity, so it caps how fast the object can fall, not
	 * how fast it can rise.
	 */
	public float MAX_VELOCITY_y = -4.5f;
	public MassData masse = new MassData ();

	float vel_x, vel_y;
	
	Vector2 vektor;
	public Vector2 position_previous;
		public float angle;
		public float angle_previous;
	
	Bubblr bubblr;
	boolean coming_from_above = false;
	float maxAngularVelocity;
	
	/**
	 * Only written here and read by code elsewhere.
	 */
	public boolean isInInterpolationArray = false;
	
	float distanceToWalls;
	
	/**
	 * This overload passes a null AI to initialize_Settings, so it must not be used for an object
	 * with ID 2, whose branch calls AI.equals.
	 */
	public void initialize_DynamicGameObject (String identity, Welt welt, String shape, float pos_x, float pos_y, 
			float breite_m, float hoehe_m, float scale_mal_x, float scale_mal_y, boolean fixedrotation, World world) {
		this.bubblr = welt.bubblr;
		initialize_GameObject (identity, welt, shape, pos_x, pos_y, breite_m, hoehe_m, scale_mal_x, scale_mal_y, fixedrotation, world);
		initialize_Settings(null);
	}
	
	public void initialize_DynamicGameObject (String identity, String AI, Welt welt, String shape, float pos_x, float pos_y, 
			float breite_m, float hoehe_m, float scale_mal_x, float scale_mal_y, boolean fixedrotation, World world) {	
		this.bubblr = welt.bubblr;
		initialize_GameObject (identity, welt, shape, pos_x, pos_y, breite_m, hoehe_m, scale_mal_x, scale_mal_y, fixedrotation, world);
		initialize_Settings(AI);
	}
	

/**
 * Any ID without a case keeps the defaults: gravity 1, no spin limit (-1), the field default of
 * -4.5 for fall speed, and a wall distance of 0. Case 6 falls through into case 7, so it sets the
 * wall distance and also gets zero gravity. In case 2, an AI string other than "benzo" or "flyer"
 * keeps gravity 1 and no spin limit.
 */
public void initialize_Settings (String AI) {
	this.position_previous = new Vector2(0,0);
	gravityScale = 1f;
	maxAngularVelocity = -1f;
	switch (this.ID) {
		case 0: 
			this.MAX_VELOCITY_y = -4.5f;
			this.distanceToWalls = this.width_m/2f;
			gravityScale = 1f;
			break;
		case 1:
			gravityScale = bubble.bubbleGravity;
			break;
		case 2: 
			this.MAX_VELOCITY_y = -9f;
			this.distanceToWalls = this.width_m/4f;
			if (AI.equals ("benzo")) {				
				this.maxAngularVelocity = 30f;
				gravityScale = 3.75f;	
			}
			if (AI.equals ("flyer")) {
				this.maxAngularVelocity = 15f;
				gravityScale = 0f;	
			}
			break;
		case 3: 
			this.MAX_VELOCITY_y = -13f;
			this.maxAngularVelocity = 10f;
			gravityScale = 1f;
			break;
		case 4: 
			this.MAX_VELOCITY_y = -14f;
			this.maxAngularVelocity = 20f;
			this.distanceToWalls = this.width_m/4f;
			gravityScale = 2.5f;
			break;
		case 6: 		
			this.distanceToWalls = this.width_m/2f;
		case 7: 		
			gravityScale = 0f;
			break;
		case 8: 		
			this.MAX_VELOCITY_y = -14f;
			gravityScale = 2f;
			break;
	}
	// When no body exists yet, the gravity scale is only stored in the field.
	if (this.body !=null) {
	   this.body.setGravityScale(gravityScale);
	}
}
	
	/**
	 * Because the cached fields are read from the body first, every boundary check below uses this
	 * frame's physics result.
	 */
	public void update (Body bodyObject, boolean stayInPlayfield) {
		
		this.position_m.x = bodyObject.getPosition().x;
		this.position_m.y = bodyObject.getPosition().y;
		this.angle = bodyObject.getAngle();
		this.vel_x = bodyObject.getLinearVelocity().x;
		this.vel_y = bodyObject.getLinearVelocity().y;
		
			switch (this.ID) {
			case 0:
				collideLeftRight(bodyObject, stayInPlayfield);
				// Ceiling for ID 0: the body is held at y = 14.2, and with stayInPlayfield it is
				// pushed back down by an impulse of 0.5.
				if (this.position_m.y >= 14.2f) {
					bodyObject.setTransform(bodyObject.getPosition().x, 14.2f, this.angle);
					if (stayInPlayfield) {
						bodyObject.applyLinearImpulse(0, -0.5f, 0, 0, true);
					}
					updatePositions();
				}
				break;
			case 1:
				collideLeftRight(bodyObject, stayInPlayfield);
				// BOTTOM =====> TOP
				if (this.position_m.y < 0.4f) {
					// Wrapping across the bottom and top also sets the body's angle to 0.
					bodyObject.setTransform(this.position_m.x, 14.6f, 0);
					updatePositions();
				}
				// TOP =====> BOTTOM
				if (this.position_m.y > 14.6f) {
					bodyObject.setTransform(this.position_m.x, 0.4f, 0);
					updatePositions();
				}
				break;
			case 2:
				// collisionLeftRight
				collideLeftRight(bodyObject, stayInPlayfield);
				
				if (this.position_m.y < 0) {
					bodyObject.setTransform(this.position_m.x, 14.8f, 0);
					updatePositions();
				}
				if (this.position_m.y > 14.9f) {
					bodyObject.setTransform(this.position_m.x, 0f, 0);
					updatePositions();
				}
				break;
			case 3:
				if (stayInPlayfield == true) {
					collideLeftRight(bodyObject, stayInPlayfield);
				}
				// BOTTOM =====> TOP
				if (this.position_m.x < Welt.mapgrenze_rechts && this.position_m.x > Welt.mapgrenze_links) {
					if (this.position_m.y < 0.2f) {
						bodyObject.setTransform(this.position_m.x, 14.8f, 0);
						updatePositions();
					}
					// TOP =====> BOTTOM
					if (this.position_m.y > 14.8f) {
						bodyObject.setTransform(this.position_m.x, 0.2f, 0);
						updatePositions();
					}
				}
				break;
			case 4:
				// collisionLeftRight
				collideLeftRight(bodyObject, stayInPlayfield);
				
				if (this.position_m.y < -0.2f) {
					bodyObject.setTransform(this.position_m.x, 15f, 0);
					updatePositions();
				}
				if (this.position_m.y > 15.2f) {
					bodyObject.setTransform(this.position_m.x, 0f, 0);
					updatePositions();
				}
				break;

			case 6:
				if (this.position_m.y < -0.2f) {
					bodyObject.setTransform(this.position_m.x, 14.8f, 0);
					updatePositions();
				}
				if (this.position_m.y > 15.2f) {
					bodyObject.setTransform(this.position_m.x, 0f, 0);
					updatePositions();
				}
			break;
			
			case 8:

				// Uses the object's top edge, so it wraps only once the whole height is below 0.
				if (this.position_m.y + this.height_m < 0.0f) {
					bodyObject.setTransform(this.position_m.x, 14.8f, 0);
					updatePositions();
				}
				if (this.position_m.y > 14.9f) {
					bodyObject.setTransform(this.position_m.x, 0f, 0);
					updatePositions();
				}
			break;				
			}
			// For example, with MAX_VELOCITY_y = -9 a fall at -12 is set to -9, while rising speed
			// is never limited.
			if (vel_y < MAX_VELOCITY_y) {
					bodyObject.setLinearVelocity(bodyObject.getLinearVelocity().x, MAX_VELOCITY_y);	
			}
			
			// A value of -1 means no limit. Otherwise spin is held within ±maxAngularVelocity; for
			// example, with a limit of 30, a spin of 35 becomes 30.
			if (maxAngularVelocity > -1) {
				if (bodyObject.getAngularVelocity() < -maxAngularVelocity) {
					bodyObject.setAngularVelocity(-maxAngularVelocity);
				}
				if (bodyObject.getAngularVelocity() > maxAngularVelocity) {
					bodyObject.setAngularVelocity(maxAngularVelocity);
				}
			}
			
	}
	
	
	/**
	 * Copies the body position into both position_previous and position_m. This way, right after a
	 * setTransform, the two fields agree and neither still holds the position from before the
	 * jump.
	 */
	public void updatePositions() {            // update 4 positions 
		position_previous.x = this.body.getPosition().x;        
		position_previous.y = this.body.getPosition().y;
		this.position_m.x = position_previous.x;
		this.position_m.y = position_previous.y;
	}
	
	
	
/**
 * Places the body so that its centre stays distanceToWalls inside either map limit, and clears
 * only its horizontal velocity. With stayInPlayfield it also pushes the body back inward with an
 * impulse of 0.5. position_m is not updated here, so the left check still sees the x from before
 * any right-hand correction.
 */
public void collideLeftRight (Body bodyObject, boolean stayInPlayfield) {	
	if (this.position_m.x + distanceToWalls >= Welt.mapgrenze_rechts) {
		bodyObject.setTransform(Welt.mapgrenze_rechts -  distanceToWalls, this.position_m.y, this.angle);
		bodyObject.setLinearVelocity(0, bodyObject.getLinearVelocity().y);
		if (stayInPlayfield) {
			bodyObject.applyLinearImpulse(-0.5f, 0, 0, 0, true);
		}
	}
	if (this.position_m.x - distanceToWalls <= Welt.mapgrenze_links) {
		bodyObject.setTransform(Welt.mapgrenze_links + distanceToWalls, this.position_m.y, this.angle);
		bodyObject.setLinearVelocity(0, bodyObject.getLinearVelocity().y);
		if (stayInPlayfield) {
			bodyObject.applyLinearImpulse(0.5f, 0, 0, 0, true);
		}
	}
}
	
	
}
