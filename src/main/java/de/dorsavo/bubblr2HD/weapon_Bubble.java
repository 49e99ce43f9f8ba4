package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;

/**
 * Bubble gun that hands out pooled bubble shots, holds a 50 ms reload and tints each shot by the
 * name of the character firing it.
 */
public class weapon_Bubble extends Weapon
{
	private bubble shot;
	int							i;
	public Character				firedBy;
	/**
	 * All times are System.nanoTime values; reloadTime 50000000 ns is 50 ms.
	 */
	long						now	= System.nanoTime();
	long						last_shot	= System.nanoTime();
	long						reloadTime	= 50000000;
	int							richtungsFaktor;
	long						particleReloadTime	= 600000000;
	long						last_shot_with_particle;
	int							removedBubbleCount;
	World box2dwelt;																											  // die Welt
	Welt world;																							  // Welt-Objekt
	bubble		     recycledBubble;
	float impuls;
	float distance;
	long lifeTime;
	long									 canCatchTime;

	public Pool<bubble>		bubblePool;

	public weapon_Bubble (Welt welt, float impuls, float distance, long lifeTime, long canCatchTime)
	{
		super(DESCRIPTION, TOAST);

		world = welt;
		this.impuls = impuls;
		this.distance = distance;
		this.lifeTime = lifeTime;
		this.canCatchTime = canCatchTime;
		// The pool holds at most 35 free bubbles; obtain makes a new one once it is empty.
		bubblePool = new Pool<bubble>(Welt.SIZEOFBUBBLEPOOL)
		{
			@Override
			protected bubble newObject ()
			{
				return new bubble("standard", world, world.box2dwelt, world.rayHandler, world.prefs.isLightsEnabled(), world.prefs.isParticlesEnabled());
			}
		};

		// Runs after the pool exists, as fillBubblePool obtains from it and replaces welt.bubbles.
		fillBubblePool(welt);

	}

	/**
	 * Fires only when more than reloadTime has passed since the last call; last_shot is reset on
	 * every call, so holding fire faster than 50 ms apart never shoots.
	 */
	@Override
	public void useWeapon (World newworld, Character character, final int direction, Welt welt)
	{

		box2dwelt = newworld;
		firedBy = character;																																																																			// Player wird gespeichert
		now = System.nanoTime();
		if ((now - last_shot) > reloadTime)																												 // bestimmt hier Schussgeschwindigkeit
		{
			if (character.facingRight)
			{ // rechts
				richtungsFaktor = 1;
			}
			if (character.facingRight == false)
			{ // links
				richtungsFaktor = -1;
			}

			if (welt.listener != null)
			{
				welt.listener.hit();
			}

			// A pooled bubble keeps its old state, so every field the shot reads is reset here
			// before use.
			shot = bubblePool.obtain();																																																													// object-recycling
			// acquire kugel object:
			shot.weapon = this;																																																												 // referenz auf diese Kugel-Waffe
			shot.isActive = true;																																																													// Kugel ist jetzt aktiv
			shot.isNew = true;																																																														// Kugel ist jetzt neu
			shot.letBubbleBurst = false;
			shot.expl = 0;
			shot.expl_finished = false;																																																										// Explosion ist noch nicht beendet
			shot.anim_started = false;																																																										// Animation muss noch gestartet werden
			shot.State_Animation = bubble.bubble_State_anim_idle;																																																												// Animation-Zähler
			shot.isNew_done = false;
			shot.stopped = 0;
			shot.catchedmonster = false;																																																									// es wurde noch kein Monster eingefangen
			shot.bubbleCanCatch = true;
			shot.inBuble_arrestedMonster = null;																																																			// noch kein eingefangenes Monster
			shot.manipulateColors = false;																																																										// keine Farbmanipulation
			shot.scaleRenderColor = 1;
			shot.lifeTime = lifeTime;
			shot.lifeTime_start = System.nanoTime();

			shot.firedBy = firedBy;
			// Spawns one unit in front of the character in the facing direction, a little above
			// its position.
			shot.body.setTransform(character.position_m.x + (1 * richtungsFaktor), character.position_m.y + .08f, 0);														// Kugel an Position Waffe setzen
			shot.body.setActive(true);
			shot.body.setBullet(true);																																																											// BULLET-flag setzen, da Kugel schnell
			shot.impuls = impuls;
			shot.distance = distance;
			shot.canCatchTime = canCatchTime;
			
			// die Farben der Kugel-Art zuweisen (player1):
			if (shot.firedBy.characterName.equals("player1") == true)
			{
				shot.colorR = 0f;
				shot.colorG = 1f;
				shot.colorB = 0f;
				shot.colorA = 1f;
			}
			// die Farben der Kugel-Art zuweisen (player2):
			if (shot.firedBy.characterName.equals("player2") == true)
			{
				shot.colorR = 0.4f;
				shot.colorG = 0.7f;
				shot.colorB = 1f;
				shot.colorA = 1f;
			}

			welt.bubbles.add(shot);																																																															  // Kugel zur Welt hinzufügen
			welt.getGameObjectManager().addDynamicGameObject(shot);

		}
		last_shot = System.nanoTime();

	}

	@Override
	public void drop (Character character, Welt welt)
	{

	}

	/**
	 * Builds 35 bubbles up front to fill the pool, so the first shots need not allocate.
	 */
	void fillBubblePool (Welt welt)
	{ // Wird einmalig nur am Anfang von "Bubble-waffe" genutzt

		welt.bubbles = new ArrayList<bubble>();
		i = 0;
		while (i < Welt.SIZEOFBUBBLEPOOL)
		{ // Pool fuellen bis 35
			bubble pooledBubble = bubblePool.obtain();
			welt.bubbles.add(pooledBubble);
			i++;
		}

		i = 0;
		// Frees all 35 bubbles, always the list's first one, as each is removed from the list.
		while (i < Welt.SIZEOFBUBBLEPOOL)
		{ // Bubbles kommen in den Pool zurueck
			bubble pooledBubble = welt.bubbles.get(0);
			welt.bubbles.remove(pooledBubble);
			bubblePool.free(pooledBubble);
			i++;
		}
		welt.bubbles = new ArrayList<bubble>(); // SicherheitsLösung: ArrayList bubbles erzeugen, um alle noch in der ArrayList befindlichen zu löschen.
	}

	public static final String	DESCRIPTION	 = "Bubble";
	public static final String	TOAST				 = "Yeah! I can bubble!";

}
