/*
 * Plays the campaign frame by frame through a headless TestGame, holding and pressing keys and
 * moving bodies directly, then checks movement, bubble catching, collectables, cannons, platforms,
 * released extra monsters, lives, exits, level progress and the ground fixtures built from the
 * collisions file. A level is reached either through the menus with Enter (story) or by setting a
 * GameScreen directly (level), optionally with a GameState from saved. The helpers put, hold, fire
 * and game.until are shared by all tests, and most waits are bounded by a frame limit rather than
 * a fixed count. One test replaces the static Assets.applaus, and collectable lookups rely on the
 * static IDGenerator map giving the same number for the same asset name.
 */
package de.dorsavo.bubblr2HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;

import de.dorsavo.bubblr2HD.desktop.TestGame;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.bubblr2HD.screens.GameScreen;
import de.dorsavo.bubblr2HD.tools.BubblrSound;
import de.dorsavo.bubblr2HD.tools.GameState;
import de.dorsavo.bubblr2HD.tools.IDGenerator;
import de.dorsavo.philengine.box2d.TiledMap2Box2dConverter;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * The campaign (game mode 0) played frame by frame through GameScreen, Level and Welt on the
 * shipped level maps. World timers run on the wall clock, so waits use generous frame limits.
 */
public class CampaignTest {

	/**
	 * Frame limit for waits whose end depends on wall-clock timers rather than on frame count; the
	 * number only caps a wait, and the condition decides when it ends.
	 */
	static final int LONG = 10000000;

	@Before
	public void clean() {
		// Runs before every test, so each starts from whatever TestGame.wipe leaves rather than
		// from an earlier test's saved state.
		TestGame.wipe();
	}

	/** Play → 1P Play → level 1 in the level selector, with Enter as a user does. */
	static GameScreen story(TestGame game) {
		StartTest.mainMenu(game);
		game.frames(150);
		// Presses Enter at most three times, waiting 60 frames after each, and stops as soon as
		// renderID leaves 2, the value the game-over test checks for the main menu.
		for (int i = 0; i < 3 && game.bubblr.renderID == 2; i++) {
			game.press(Keys.ENTER);
			game.frames(60);
		}
		// Allows up to 1000 frames for the menus to hand over to a GameScreen before failing.
		assertTrue("a level plays", game.until(() -> game.bubblr.screen instanceof GameScreen, 1000));
		return (GameScreen) game.bubblr.screen;
	}

	/** A level as the level selector starts it; campaign (false) with the given saved state. */
	static GameScreen level(TestGame game, int number, GameState state, boolean single) {
		StartTest.mainMenu(game);
		// The mode is set before the GameScreen is constructed, so the level is built as a
		// campaign level.
		game.bubblr.setGameMode(0);
		game.bubblr.setScreen(new GameScreen(game.bubblr, number, state, single));
		// Two frames let the new screen run before the caller reads its level and world.
		game.frames(2);
		return (GameScreen) game.bubblr.screen;
	}

	static GameScreen level(TestGame game, int number) {
		// Shorthand used by most tests: a fresh GameState and single set to true.
		return level(game, number, new GameState(), true);
	}

	static GameState saved(TestGame game) {
		// Loads the mode 0 states first, then creates state 0; callers edit fields such as
		// PL1_lifes before passing it to level with single false.
		game.bubblr.getGameStateManager().loadGameStates(0);
		return game.bubblr.getGameStateManager().createNewGameStateWithID(0);
	}

	static void put(character_goodGuy player, float x, float y) {
		// Clearing the velocity after the move keeps earlier momentum from carrying the player
		// away from the target spot.
		player.body.setTransform(x, y, 0);
		player.body.setLinearVelocity(0, 0);
	}

	/** Takes the monsters out of the physics, so they neither move nor touch the player. */
	static void freezeMonsters(Welt world) {
		// Inactive bodies take no part in the simulation, so frozen monsters stay put until a test
		// calls setActive(true) on one.
		for (character_badGuy monster : world.monsters)
			monster.body.setActive(false);
	}

	static void hold(TestGame game, int key, int frames) {
		// The key stays in the input set for every one of the given frames and is removed only
		// afterwards, so it counts as held throughout.
		game.input.keys.add(key);
		game.frames(frames);
		game.input.keys.remove(key);
	}

	/**
	 * Presses fire once the weapons' 50 ms reload has passed on the wall clock (each frame the key
	 * is held restarts it; headless frames are far shorter than a screen's), without frames between.
	 */
	static void fire(TestGame game) throws Exception {
		fire(game, Keys.SPACE);
	}

	static void fire(TestGame game, int key) throws Exception {
		// 60 ms is longer than the 50 ms reload, so the press that follows always finds the weapon
		// ready.
		Thread.sleep(60);
		game.press(key);
	}

	/** Stands behind the walking monster facing it and fires with the player's keys until it is caught. */
	static bubble catchMonster(TestGame game, Welt world, character_goodGuy player, character_badGuy monster, int left, int right,
			int fireKey) throws Exception {
		// Up to 20 attempts; each one repositions the player relative to the monster's current
		// place and direction.
		for (int i = 0; i < 20 && !monster.catched; i++) {
			// Waits until the monster stands on the floor and the player is not recovering from a
			// hit, so the shot is not wasted.
			game.until(() -> monster.standing && !player.hasBeenHit, LONG);
			// Moving right, the player goes left of the monster only when it is past 7.5 m; moving
			// left, only past 17.5 m. Example: at x 12 moving right the player stands at 9.5 and
			// presses right; at x 12 moving left it stands at 14.5 and presses left.
			boolean fromLeft = monster.body.getLinearVelocity().x > 0 ? monster.position_m.x > 7.5f : monster.position_m.x > 17.5f;
			put(player, monster.position_m.x + (fromLeft ? -2.5f : 2.5f), monster.position_m.y);
			// The press turns the player toward the monster, so the bubble flies at it.
			game.press(fromLeft ? right : left);
			fire(game, fireKey);
			// At most 60 frames for this shot before the loop tries again.
			game.until(() -> monster.catched, 60);
		}
		assertTrue("caught", monster.catched);
		// The caught monster sits in exactly the bubble whose inBuble_arrestedMonster it is; null
		// is returned if no such bubble is found.
		for (bubble b : world.bubbles)
			if (b.catchedmonster && b.inBuble_arrestedMonster == monster)
				return b;
		return null;
	}

	/** The standing player touches the bubble (not landing on it) until the monster in it is dead. */
	static void pop(TestGame game, Welt world, bubble b, character_badGuy monster) {
		// Placing the player at the bubble's centre counts as touching it from the side rather
		// than landing on top.
		put(world.player1, b.position_m.x, b.position_m.y);
		// Only three frames are allowed, so the touch itself must pop the bubble.
		assertTrue("popped", game.until(() -> monster.dead, 3));
	}

	static Collectable collectable(Welt world, String asset) {
		// Inactive collectables are skipped, so a collectable already taken never matches again.
		for (Collectable c : world.collectables)
			if (c.isActive && c.collectableID == Collectable.getCollectableID(asset))
				return c;
		return null;
	}

	/** Puts the player onto the collectable and waits until it is taken. */
	static void pickUp(TestGame game, Welt world, String asset) {
		Collectable c = collectable(world, asset);
		assertNotNull(asset, c);
		// Waits until the collectable may be taken; touching it earlier would not count.
		game.until(() -> c.canBeCollected, LONG);
		// 0.3 m above the collectable's centre puts the player on it as if it walked there.
		put(world.player1, c.position_m.x, c.position_m.y + 0.3f);
		assertTrue(asset + " taken", game.until(() -> !c.isActive, 60));
		// 30 frames after pickup let the effect settle before the next assertion.
		game.frames(30);
	}

	/** How far a jump from the floor rises in its first 10 frames. */
	static float rise(TestGame game, character_goodGuy player) {
		// A fixed spot and 30 frames of settling make both measurements start from the same floor
		// height.
		put(player, 10, 1.5f);
		game.frames(30);
		float ground = player.position_m.y;
		hold(game, Keys.UP, 10);
		// Difference after 10 frames of UP; compared before and after superjump.
		return player.position_m.y - ground;
	}

	static class Heard extends BubblrSound {
		int plays;
		float volume;

		Heard() {
			super(null, 0);
		}

		@Override
		public void play(float volume) {
			plays++;
			this.volume = volume;
		}
	}

	// ------------------------------------------------------------------------------------------
	// jobs
	// ------------------------------------------------------------------------------------------

	@Test
	public void storyStartsLevelOneWhereArrowsWalkAndJumpAndSpaceFiresBubbles() throws Exception {
		TestGame game = new TestGame();
		GameScreen screen = story(game);
		Welt world = screen.level.world;
		// The campaign start shows this toast.
		assertTrue(game.toasted("Starting campaign"));
		assertNotNull(((TiledMapTileLayer) screen.level.renderer.map.getLayers().get("tiles")).getCell(0, 0));
		// Two monsters, three collectables and five lives are what level 1 starts with.
		assertEquals(2, world.monsters.size());
		assertEquals(3, world.collectables.size());
		assertEquals(5, world.player1.lifes);
		character_goodGuy player = world.player1;
		// 60 frames let the player land before positions are measured.
		game.frames(60);

		float x = player.position_m.x, y = player.position_m.y;
		hold(game, Keys.RIGHT, 20);
		// 20 frames of RIGHT must cover more than 1.5 m, and then 10 frames of LEFT more than 0.7
		// m.
		assertTrue("walks right", player.position_m.x > x + 1.5f);
		x = player.position_m.x;
		hold(game, Keys.LEFT, 10);
		assertTrue("walks left", player.position_m.x < x - 0.7f);
		game.press(Keys.UP);
		// The single press is enough for the jump to rise more than 1 m.
		assertTrue("jumps", player.position_m.y > y + 1f);
		game.frames(90);
		y = player.position_m.y;
		game.frames(10);
		// After 90 frames the jump is over, so 10 further frames must leave the height within 0.01
		// m.
		assertEquals("lands", y, player.position_m.y, 0.01f);

		fire(game);
		assertEquals(1, world.bubbles.size());
		bubble b = world.bubbles.get(0);
		assertSame(player, b.firedBy);
		// The player last walked left, so the bubble must be more than 1 m to its left.
		assertTrue("flies the way the player faces", b.position_m.x < player.position_m.x - 1f);
	}

	@Test
	public void aBubbleCatchesAMonsterTouchingItPopsItAndABubbleLeftAloneLetsItEscape() throws Exception {
		TestGame game = new TestGame();
		Welt world = level(game, 1).level.world;
		game.frames(30);
		character_badGuy monster = world.monsters.get(0);
		// The number of collectables before the pop; the dead monster must add one.
		int drops = world.collectables.size();

		bubble b = catchMonster(game, world, world.player1, monster, Keys.LEFT, Keys.RIGHT, Keys.SPACE);
		assertFalse("drawn in the bubble, not on its own", monster.doRender);
		pop(game, world, b, monster);
		// The score starts at 0, so after one kill it equals the monster's points.
		assertEquals(monster.points4kill, world.player1.score);
		boolean shown = false;
		for (VisualsPoints points : world.arrayPoints)
			shown |= points.isActive && points.score == monster.points4kill && points.player == world.player1;
		assertTrue("points show", shown);
		assertTrue("drops its collectable", game.until(() -> world.collectables.size() == drops + 1, LONG));
		assertFalse(world.monsters.contains(monster));

		character_badGuy other = world.monsters.get(0);
		// Speed before the catch, to compare after the escape.
		float speed = other.MOVE_VELOCITY;
		catchMonster(game, world, world.player1, other, Keys.LEFT, Keys.RIGHT, Keys.SPACE);
		// The player is moved away so it cannot touch and pop the bubble while waiting for the
		// escape.
		put(world.player1, 5.5f, 1.5f);
		assertTrue("escapes", game.until(() -> !other.catched, LONG));
		assertFalse(other.dead);
		assertTrue("escapes faster", other.MOVE_VELOCITY > speed);
		// Two frames later the escaped monster's body must be back in the simulation.
		game.frames(2);
		assertTrue(other.body.isActive());
	}

	@Test
	public void collectablesGiveTheirEffects() throws Exception {
		TestGame game = new TestGame();
		Welt world = level(game, 2).level.world;
		character_goodGuy player = world.player1;
		freezeMonsters(world);
		game.frames(30);

		pickUp(game, world, "diamond");
		// Diamond gives 100, berry 30 more (130), life raises 5 lives to 6.
		assertEquals(100, player.score);
		pickUp(game, world, "berry");
		assertEquals(130, player.score);
		pickUp(game, world, "life");
		assertEquals(6, player.lifes);

		float jump = rise(game, player);
		pickUp(game, world, "superjump");
		// The superjump rise must beat the plain rise by more than 0.4 m.
		assertTrue("superjump jumps higher", rise(game, player) > jump + 0.4f);

		pickUp(game, world, "superspeed");
		put(player, 8, 10);
		game.frames(30);
		hold(game, Keys.RIGHT, 20);
		// 20 frames at 60 per second are a third of a second, so plain walking would cover about
		// 20/60 × PLAYER_MOVE_VELOCITY; superspeed must go more than 0.5 m beyond that.
		assertTrue("superspeed walks faster", player.position_m.x - 8 > 20 / 60f * Welt.PLAYER_MOVE_VELOCITY + 0.5f);

		pickUp(game, world, "immortal");
		character_badGuy monster = world.monsters.get(0);
		// Only this monster is woken, so the touch comes from a single monster.
		monster.body.setActive(true);
		put(player, monster.position_m.x, monster.position_m.y);
		game.frames(10);
		assertFalse("the shield keeps monsters off", player.hasBeenHit);

		// Switching to level 3 replaces the screen; level3 and hero refer to the new world.
		Welt level3 = level(game, 3).level.world;
		character_goodGuy hero = level3.player1;
		freezeMonsters(level3);
		pickUp(game, level3, "fireball");
		assertEquals(IDGenerator.getID("fireball"), hero.getWeaponID());
		// The fireball weapon comes with 20 shots.
		assertEquals("limited fireballs", 20, hero.weaponDuration);
		fire(game);
		assertEquals(1, level3.fireballs.size());

		pickUp(game, level3, "mine");
		assertTrue("the mine hurts", hero.hasBeenHit);
		// The mine takes one of the five lives, leaving four.
		assertEquals(4, hero.lifes);
		// Waits until the mine hit is over before the next pickup.
		game.until(() -> !hero.hasBeenHit, LONG);
		pickUp(game, level3, "laser");
		assertEquals(1, hero.laserCounter);
		// Right Control is the kill switch; it uses the one laser charge.
		game.press(Keys.CONTROL_RIGHT);
		assertTrue("the kill switch fires the laser", level3.verticalLaser.isActive);
		assertEquals(0, hero.laserCounter);
	}

	/** Also the game over rule of mode 0: player 1's death alone ends the game, 2 s later. */
	@Test
	public void aMonsterTouchCostsALifeAndWithNoneLeftTheMainMenuReturns() {
		TestGame game = new TestGame();
		// A saved state with one life, so the first hit ends the game.
		GameState state = saved(game);
		state.PL1_lifes = 1;
		Welt world = level(game, 1, state, false).level.world;
		character_goodGuy player = world.player1;
		assertEquals(1, player.lifes);
		game.frames(30);

		character_badGuy monster = world.monsters.get(0);
		put(player, monster.position_m.x, monster.position_m.y);
		assertTrue(game.until(() -> player.hasBeenHit, 10));
		game.frames(2);
		assertEquals(0, player.lifes);
		assertTrue("dead", game.until(() -> player.dead, LONG));
		// Player 2 is not dead, so the game over that follows comes from player 1 alone.
		assertFalse(world.player2.dead);
		game.frames(1);
		// One frame after death the world still runs: the game over waits before taking effect.
		assertEquals("the game over wait", Welt.WORLD_STATE_RUNNING, world.state);
		assertTrue("main menu", game.until(() -> game.bubblr.screenScene2D instanceof CoolMainMenu && game.bubblr.renderID == 2, LONG));
		// The state turns to game over only once the main menu is back.
		assertEquals(Welt.WORLD_STATE_GAME_OVER, world.state);
	}

	@Test
	public void aCannonFiresAloneAndTheCannonTakenOverBreaksTheIceBarrier() throws Exception {
		TestGame game = new TestGame();
		Welt world = level(game, 2).level.world;
		freezeMonsters(world);
		character_goodGuy player = world.player1;
		Cannon cannon = world.cannons.get(0);
		GameObject ice = world.barriers.get(0);

		// The cannon fires with no player near it; such a shot has no firedBy.
		assertTrue("fires on its own", game.until(() -> world.cannonballs.size() > 0, LONG));
		MunitionCannon shot = world.cannonballs.get(0);
		assertNull(shot.firedBy);
		float x = shot.position_m.x;
		game.frames(3);
		assertTrue("the ball flies", shot.expl == 0 && shot.position_m.x > x);
		// Waits until this shot has exploded before using the cannon.
		game.until(() -> shot.expl != 0, LONG);

		// the next shot comes 3 s later
		put(player, ice.position_m.x - 1.5f, 1.5f);
		hold(game, Keys.RIGHT, 60);
		// 60 frames of RIGHT from 1.5 m before the ice must not get past it.
		assertTrue("the ice blocks", player.position_m.x < ice.position_m.x);

		put(player, cannon.position_m.x - 2.5f, 1.5f);
		game.input.keys.add(Keys.RIGHT);
		// Walking into the cannon for up to 120 frames takes it over and turns its own firing off.
		assertTrue("takes the cannon", game.until(() -> player.usesCannon, 120));
		game.input.keys.remove(Keys.RIGHT);
		assertFalse(cannon.autoFire);
		hold(game, Keys.RIGHT, 60);
		// 60 frames of RIGHT bring the barrel down to its lowest angle.
		assertEquals("walking toward the muzzle lowers it", cannon.minDegrees, cannon.angleDegrees, 0.01f);
		// A short LEFT raises it slightly, then 30 frames pass before the shot.
		hold(game, Keys.LEFT, 5);
		game.frames(30);
		fire(game);
		MunitionCannon ball = world.cannonballs.get(world.cannonballs.size() - 1);
		assertSame(player, ball.firedBy);
		// The player's ball must break the ice within 120 frames while the player keeps the
		// cannon.
		assertTrue("broken", game.until(() -> ice.eliminated, 120));
		assertTrue("the cannon is still the player's", player.usesCannon && cannon.isInUse);

		game.press(Keys.UP);
		// A single UP press leaves the cannon.
		assertFalse("jumping leaves the cannon", player.usesCannon);
		put(player, ice.position_m.x - 1.5f, 1.5f);
		hold(game, Keys.RIGHT, 60);
		// With the ice gone the same 60 frames carry the player more than 1 m past it.
		assertTrue("the way is free", player.position_m.x > ice.position_m.x + 1);
	}

	@Test
	public void aFloatingPlatformCarriesThePlayer() {
		TestGame game = new TestGame();
		Welt world = level(game, 2).level.world;
		freezeMonsters(world);
		character_goodGuy player = world.player1;
		FloatingPlattform platform = world.plattforms.get(0);
		// 1.2 m above the platform's centre the player falls onto it and is linked to it.
		put(player, platform.position_m.x, platform.position_m.y + 1.2f);
		assertTrue(game.until(() -> player.plattform == platform, 60));
		float offset = player.position_m.x - platform.position_m.x;
		float start = platform.position_m.x;
		game.frames(60);
		assertTrue("the platform moved", Math.abs(platform.position_m.x - start) > 1);
		// The player's offset from the platform stays within 0.1 m while the platform moves more
		// than 1 m.
		assertEquals("the player went along", offset, player.position_m.x - platform.position_m.x, 0.1f);
	}

	@Test
	public void releaseTheDogsBringsExtraMonstersAfterItsTimeLimit() {
		TestGame game = new TestGame();
		Welt world = level(game, 3).level.world;
		freezeMonsters(world);
		// Level 3 enables the extra monsters with a limit of 10.
		assertEquals(1, world.RTD_enabled);
		assertEquals(10, world.RTDTimeLimit);
		character_badGuy dog = world.RTDmonsters.get(0);
		int monsters = world.monsters.size();
		// The extra monster is inactive until it is released.
		assertFalse(dog.body.isActive());

		// Three seconds before the limit a warning toast is due, while the monster count is still
		// unchanged.
		assertTrue(game.until(() -> world.levelTime >= world.RTDTimeLimit - 3, LONG));
		game.frames(2);
		assertTrue("warned", world.toastDone);
		assertEquals(monsters, world.monsters.size());
		// The release adds exactly this one monster and wakes its body.
		assertTrue("released", game.until(() -> world.monsters.contains(dog), LONG));
		assertTrue(world.levelTime >= world.RTDTimeLimit);
		assertEquals(monsters + 1, world.monsters.size());
		assertTrue(dog.body.isActive());
	}

	@Test
	public void clearingLevelOneRunsTheLaserAndApplauseThenLevelTwoStartsAndIsSaved() throws Exception {
		TestGame game = new TestGame();
		GameScreen screen = story(game);
		Welt world = screen.level.world;
		Heard applause = new Heard();
		// Replaces the static applause sound with the counter, so the level end can be checked
		// without audio.
		Assets.applaus = applause;
		game.frames(30);
		// A copy of the list is walked, since monsters leave world.monsters as they die.
		for (character_badGuy monster : new java.util.ArrayList<character_badGuy>(world.monsters))
			pop(game, world, catchMonster(game, world, world.player1, monster, Keys.LEFT, Keys.RIGHT, Keys.SPACE), monster);
		game.frames(1);
		assertTrue(world.levelOver);
		assertTrue("laser sweep", world.verticalLaser.isActive);
		// The applause plays exactly once on clearing the level.
		assertEquals(1, applause.plays);
		long score = world.player1.score;

		// The screen changes to level 2 on its own; the score carries over and does not drop.
		assertTrue("level 2", game.until(() -> game.bubblr.screen != screen, LONG));
		GameScreen next = (GameScreen) game.bubblr.screen;
		assertEquals(1, next.level.world.exits.size());
		assertTrue(next.level.world.player1.score >= score);
		// Level 2 is marked with status 2 and the game state is written to disk.
		assertEquals(2, game.bubblr.prefs.getLevelStatus(2));
		assertTrue(new File(".gamestates/1").exists());
		game.bubblr.getGameStateManager().loadGameStates(0);
		GameState saved = game.bubblr.getGameStateManager().loadGameState(-1, 0);
		assertEquals(1, saved.levelNumber);
		assertEquals(next.level.world.player1.score, saved.PL1_score);
	}

	// ------------------------------------------------------------------------------------------
	// rules
	// ------------------------------------------------------------------------------------------

	@Test
	public void aBubbleCatchesOnlyWithinItsCatchWindowAndCloseToItsCentre() throws Exception {
		TestGame game = new TestGame();
		Welt world = level(game, 1).level.world;
		game.frames(30);
		character_badGuy monster = world.monsters.get(0);
		// no monster walks into the bubble while its window runs on the wall clock
		freezeMonsters(world);
		put(world.player1, 10, 1.5f);
		fire(game);
		bubble b = world.bubbles.get(0);
		assertTrue("the window closes", game.until(() -> !b.bubbleCanCatch, LONG));
		// After the window closes the bubble's fixture keeps this mask value.
		assertEquals("and the bubble's mask with it", 3643, b.fix.getFilterData().maskBits);
		monster.body.setActive(true);
		// The monster is woken and placed in the old bubble's centre; it must stay free.
		monster.body.setTransform(b.position_m.x, b.position_m.y, 0);
		game.frames(3);
		assertFalse("an old bubble does not catch", monster.catched);

		// 60 frames pass before the next shot is fired from the same spot.
		game.frames(60);
		put(world.player1, 10, 1.5f);
		fire(game);
		bubble fresh = world.bubbles.get(world.bubbles.size() - 1);
		// 1 m above the fresh bubble's centre only touches its edge, which does not catch.
		monster.body.setTransform(fresh.position_m.x, fresh.position_m.y + 1f, 0);
		monster.body.setLinearVelocity(0, 0);
		game.frames(1);
		assertFalse("touching its edge does not catch", monster.catched);
		monster.body.setTransform(fresh.position_m.x, fresh.position_m.y, 0);
		// Moved to the centre, the monster must be caught within three frames.
		assertTrue("a fresh bubble catches", game.until(() -> monster.catched, 3));
	}

	@Test
	public void theBubbleGunFiresTheBubblesItBuiltAtTheStart() throws Exception {
		TestGame game = new TestGame();
		Welt world = level(game, 1).level.world;
		freezeMonsters(world);
		game.frames(30);
		int bodies = world.box2dwelt.getBodyCount();
		fire(game);
		assertEquals(1, world.bubbles.size());
		// The shot uses a bubble built at the start, so the world's body count stays the same.
		assertEquals("no body built for the shot", bodies, world.box2dwelt.getBodyCount());
	}

	@Test
	public void aCannonFacingLeftFiresToTheLeft() {
		TestGame game = new TestGame();
		Welt world = level(game, 2).level.world;
		freezeMonsters(world);
		Cannon cannon = world.cannons.get(0);
		// the first shot left at the start; the next comes 3 s later
		game.until(() -> world.cannonballs.isEmpty(), LONG);
		// as the level loader sets it for cannonFacingRight 0, the barrel held at 20 degrees
		cannon.facingRight = false;
		cannon.disableAutoRotate();
		cannon.angleDegrees = 20;
		assertTrue(game.until(() -> world.cannonballs.size() > 0, LONG));
		MunitionCannon shot = world.cannonballs.get(0);
		// The ball appears more than 1 m left of the cannon and keeps moving left over three
		// frames.
		assertTrue("spawns left of the cannon", shot.position_m.x < cannon.position_m.x - 1);
		float x = shot.position_m.x;
		game.frames(3);
		assertTrue("flies left", shot.expl == 0 && shot.position_m.x < x);
	}

	@Test
	public void aCollectableCaughtInFlightComesBackFromThePoolAtRest() throws Exception {
		TestGame game = new TestGame();
		Welt world = level(game, 1).level.world;
		freezeMonsters(world);
		game.frames(30);
		// as the monster kisses earn it: a life thrown up
		world.giveExtraLife = true;
		game.frames(1);
		Collectable life = collectable(world, "life");
		// frames at a screen's pace, so it is still in the air once it may be taken
		while (!life.canBeCollected) {
			Thread.sleep(16);
			game.frames(1);
		}
		put(world.player1, life.position_m.x, life.position_m.y);
		assertTrue("caught", game.until(() -> !life.isActive, 5));
		// It was taken while still moving faster than 0.5 m/s.
		assertTrue("in flight", life.body.getLinearVelocity().len() > 0.5f);
		game.frames(2);

		// a bubble turning into a coin takes it from the pool again
		world.presentCollectable(3, Collectable.COLLECTABLEID_coin, 40, 10, 5, 0, 0, false, false, null, false, false);
		Collectable coin = world.collectables.get(world.collectables.size() - 1);
		assertSame(life, coin);
		assertEquals("at rest", 0, coin.body.getLinearVelocity().len(), 0.001f);
	}

	@Test
	public void aHitCostsALifeThenThePlayerRespawnsAtTheStartImmortalForAWhile() {
		TestGame game = new TestGame();
		Welt world = level(game, 1).level.world;
		character_goodGuy player = world.player1;
		game.frames(30);
		// The starting x, to check the respawn position against.
		float startX = player.position_m.x;
		character_badGuy monster = world.monsters.get(0);

		put(player, monster.position_m.x, monster.position_m.y);
		assertTrue(game.until(() -> player.hasBeenHit, 10));
		game.frames(2);
		// One hit leaves four of five lives, and the body loses fixed rotation so it tumbles.
		assertEquals(4, player.lifes);
		assertFalse("tumbles", player.body.isFixedRotation());
		assertTrue("respawns", game.until(() -> !player.hasBeenHit, LONG));
		game.frames(1);
		// After recovering, the player is back within 0.1 m of the start and immortal.
		assertEquals("at the start", startX, player.position_m.x, 0.1f);
		assertTrue(player.immortal);

		put(player, monster.position_m.x, monster.position_m.y);
		game.frames(5);
		// While immortal, five frames on the monster cause no hit.
		assertFalse("immortal after the respawn", player.hasBeenHit);
		assertTrue(game.until(() -> !player.immortal, LONG));
		put(player, monster.position_m.x, monster.position_m.y);
		assertTrue(game.until(() -> player.hasBeenHit, 10));
		game.frames(2);
		// Once immortality ends the next touch costs another life, leaving three.
		assertEquals(3, player.lifes);
	}

	@Test
	public void withAnExitOnlyTheExitWinsTheLevel() {
		TestGame game = new TestGame();
		GameState state = saved(game);
		// One laser charge in the saved state, fired by Right Control, kills every monster of
		// level 2.
		state.PL1_laserCounter = 1;
		Welt world = level(game, 2, state, false).level.world;
		game.frames(30);
		game.press(Keys.CONTROL_RIGHT);
		assertTrue("the laser kills every monster", game.until(() -> world.monster_count == 0, LONG));
		game.until(() -> !world.verticalLaser.isActive, LONG);
		game.frames(2);
		// With an exit on the level, killing all monsters does not end it.
		assertFalse("no win without the exit", world.levelOver);

		Exit exit = world.exits.get(0);
		put(world.player1, exit.position_m.x, exit.position_m.y);
		// Reaching the exit ends the level within ten frames and records which player reached it.
		assertTrue(game.until(() -> world.levelOver, 10));
		assertTrue(world.reachedExit);
		assertSame(world.player1, world.playerThatHitExit);
	}

	@Test
	public void theCollisionsFileMakesTheSolidTilesFixturesOfTheGroundBody() {
		TestGame game = new TestGame();
		GameScreen screen = level(game, 1);
		Welt world = screen.level.world;
		TiledMapTileLayer tiles = (TiledMapTileLayer) screen.level.renderer.map.getLayers().get("tiles");
		Body ground = null;
		Array<Body> bodies = new Array<Body>();
		world.box2dwelt.getBodies(bodies);
		// The ground body is the one whose GameObject ID is 12.
		for (Body body : bodies)
			if (body.getUserData() instanceof GameObject && ((GameObject) body.getUserData()).ID == 12)
				ground = body;
		// every tile id is listed solid: each tile is covered, each empty cell is not
		for (int col = 0; col < 32; col++)
			for (int row = 0; row < 26; row++)
				assertEquals(col + "," + row, tiles.getCell(col, row) != null, solid(ground, col, row));
		// Merging neighbouring solid tiles leaves 19 fixtures on the ground body.
		assertEquals("neighbours merged into boxes", 19, ground.getFixtureList().size);

		// a file listing only tile 3 (the platforms of level 1)
		GameObject platforms = new GameObject();
		// A separate static body receives the fixtures from the second collisions file.
		platforms.initialize_GameObject("groundBody", world, "static", 0, 0, 0, 0, 0, 0, true, world.box2dwelt);
		// 32 pixels per meter, matching the 18/32 tile size used by solid.
		new TiledMap2Box2dConverter(screen.level.renderer.map).loadCollisions("data/collisions-platforms.txt", world.box2dwelt, 32,
				platforms);
		// Only tile 3 is solid here, so the platform cell is covered and the floor and wall cells
		// are not.
		assertTrue("platform", solid(platforms.body, 15, 8));
		assertFalse("floor", solid(platforms.body, 15, 0));
		assertFalse("wall", solid(platforms.body, 0, 12));
	}

	/** Whether a fixture of the body holds the centre of the tile. */
	static boolean solid(Body ground, int col, int row) {
		// Tile size 18/32 = 0.5625 m; for col 15 row 8 the point tested is 3.5 + 15.5 × 0.5625 =
		// 12.21875, 0.1875 + 8.5 × 0.5625 = 4.96875.
		float tile = 18 / 32f;
		for (Fixture fixture : ground.getFixtureList())
			if (fixture.testPoint(Welt.PLAYFIELDOFFSETX + (col + 0.5f) * tile, Welt.PLAYFIELDOFFSETY + (row + 0.5f) * tile))
				return true;
		return false;
	}
}
