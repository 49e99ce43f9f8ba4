package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.physics.box2d.World;

/**
 * Empty weapon: using or dropping it does nothing.
 */
public class weapon_NoWeapon extends Weapon
{


	public weapon_NoWeapon ()
	{
		super(DESCRIPTION, TOAST);
	}

	@Override
	public void useWeapon (World box2dwelt, Character character, final int direction, Welt world)
	{

	}

	@Override
	public void drop (Character character, Welt world)
	{

	}

	public static final String	DESCRIPTION	 = "noweapon";
	public static final String	TOAST				 = "Shit! I lost my weapon!";


}
