/*
 * Base for player weapons. Each instance stores a description and a pickup toast and takes its
 * numeric ID from IDGenerator, keyed by the description. useWeapon and drop do nothing unless
 * overridden.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.physics.box2d.World;

import de.dorsavo.bubblr2HD.tools.IDGenerator;

public abstract class Weapon {


	String IDstring;
	String toast;
	int weaponID;
	
	
	public Weapon(String m_IDstring, String m_toast) {
		this.IDstring = m_IDstring;
		this.toast = m_toast;
		this.weaponID = IDGenerator.getID(m_IDstring);
	}
	
	public void useWeapon(World box2dwelt, Character m_firedBy, int direction, Welt world) {
	
	}
	
	public void drop(Character m_DroppedBy, Welt world) {

	}
	
	public String getDescription() {
		return IDstring;
	}

	public int getWeaponID() {
		return weaponID;
	}
	
	public String getToast() {
		return toast;
	}
}
