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
	public void useWeapon (World world, Character character, final int counter, Welt grW)
	{

	}

	@Override
	public void drop (Character character, Welt level)
	{

	}

	public static final String	DESCRIPTION	 = "noweapon";
	public static final String	TOAST				 = "Shit! I lost my weapon!";


}
