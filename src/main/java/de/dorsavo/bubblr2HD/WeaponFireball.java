/*
 * Rapid-fire weapon that takes fireballs from the world's pool, places each just in front of the
 * shooter and hands it to the game object manager, which then drives its flight. Dropping the
 * weapon turns it back into a collectable that carries the remaining duration, and the owner gets
 * their bubble weapon back.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.physics.box2d.World;

public class WeaponFireball extends Weapon{

	World box2dwelt;
	bubble shot;
	bubble recycledBubble;
	long now;
	long last_shot;
	/**
	 * 0.05 s in nanoseconds, that is 50000000.
	 */
	long reloadTime = (long) (0.05 * 1000000000L);
	public Character firedBy;
	public static final String DESCRIPTION = "fireball";
	public static final String TOAST = "Yeah! I got FIREBALLS!";	
	
	int richtungsFaktor;
	float impuls;
	float distance;
	long lifeTime;
	long canCatchTime;
	int removedBubbleCount;	
	
	public WeaponFireball(float impuls, float distance, long lifeTime, long canCatchTime){
		super(DESCRIPTION, TOAST);
		now = System.nanoTime();
		last_shot = System.nanoTime();
		this.impuls = impuls;
		this.distance = distance;
		this.lifeTime = lifeTime;
		this.canCatchTime = canCatchTime;
	}
	
	@Override
	public void useWeapon(World m_box2dwelt, Character m_firedBy, int direction, Welt m_world) {
		this.box2dwelt = m_box2dwelt;
		this.firedBy = m_firedBy;

		now = System.nanoTime();
		// last_shot is refreshed after every call, fired or not, so a shot only leaves when the
		// gap since the previous call exceeds 50 ms.
		if (now - last_shot > reloadTime) {

			MunitionFireball shot = m_world.fireballPool.obtain();

			if (firedBy.facingRight) {
				richtungsFaktor = 1;
				shot.fire_right = true;	
			} else {
				richtungsFaktor = -1;
				shot.fire_right = false;	
			}

			shot.State_Animation = MunitionFireball.bubble_State_anim_idle;
			shot.lifeTime_start = System.nanoTime();
			shot.firedBy = firedBy;
			// Spawns 1.5 units ahead in the facing direction and 0.08 up. setBullet turns on Box2D
			// continuous collision for this fast body.
			shot.body.setTransform(m_firedBy.position_m.x + 1.5f * richtungsFaktor, m_firedBy.position_m.y + 0.08f, 0.0f);
			shot.body.setActive(true);
			shot.impuls = impuls;
			shot.body.setBullet(true);

			m_world.fireballs.add(shot);

			m_world.getGameObjectManager().addDynamicGameObject(shot);

			if (m_world.listener != null) {
				m_world.listener.grenadeExplosion();
			}			


		}
		last_shot = System.nanoTime();
	}	

	
	@Override
	public void drop(Character m_DroppedBy, Welt m_world) {
		// The remaining duration is cast to int for the collectable and then zeroed, so it is not
		// carried over.
		if (m_DroppedBy.weaponDuration > 0) {
			m_world.presentCollectable(Collectable.COLLECTABLETYPEID_weapon, Collectable.COLLECTABLEID_fireball, 0, m_DroppedBy.position_m.x, (m_DroppedBy.position_m.y + 1f), (int)m_DroppedBy.weaponDuration, 0, true, true, null, false, false);
			m_DroppedBy.weaponDuration = 0;
		} else {
			m_world.presentCollectable(Collectable.COLLECTABLETYPEID_weapon, Collectable.COLLECTABLEID_fireball, 0, m_DroppedBy.position_m.x, (m_DroppedBy.position_m.y + 1f), 0, 0, true, true, null, false, false);
		}
		
		// The fallback weapon is chosen by character name, so a character named neither player1
		// nor player2 keeps this weapon.
		if (m_DroppedBy.characterName.equals("player1")) {
			m_DroppedBy.setWeapon(m_world.player1.weaponBubble);
		}
		
		if (m_DroppedBy.characterName.equals("player2")) {
			m_DroppedBy.setWeapon(m_world.player2.weaponBubble);
		}	
		
	}
	

}
