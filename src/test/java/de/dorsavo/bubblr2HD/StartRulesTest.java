/*
 * Checks start-up rules that sit below the menus: which asset folder the resolution resolver
 * picks, whether the full-HD splash and background regions span their whole textures, and how
 * Animation picks a frame. The tests that start a TestGame first wipe the stored files; the
 * animation test needs no game at all.
 */
package de.dorsavo.bubblr2HD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.dorsavo.bubblr2HD.desktop.TestGame;
import de.dorsavo.bubblr2HD.screens.LoadingAsyncScreen;
import de.dorsavo.philengine.tools.ResolutionFileResolverChooser;

import org.junit.Test;

public class StartRulesTest {

	@Test
	public void resolverPicksTheClosestFolderAndFallsBackToThePlainName() {
		TestGame.wipe();
		// The game is built only so Gdx and a 1280x720 screen exist before the resolver is used;
		// the instance itself is not kept.
		new TestGame(1280, 720);
		ResolutionFileResolverChooser resolver = new ResolutionFileResolverChooser(new InternalFileHandleResolver(),
				ResolutionFileResolverChooser.ChooserStrategy.PreferClosestChooserStrategy, Bubblr.resolutions);
		// The atlas has a 1280x720 copy, so the chosen folder is inserted between the directory
		// and the file name.
		assertEquals("data/imageatlas/1280x720/pages.atlas", resolver.resolve("data/imageatlas/pages.atlas").path());
		// no folder copy of the skeleton: the plain name
		assertEquals("data/skeleton.json", resolver.resolve("data/skeleton.json").path());
	}

	@Test
	public void atFullHdTheSplashAndTheInGameBackgroundShowTheirWholeImage() throws Exception {
		TestGame.wipe();
		TestGame game = new TestGame(1920, 1080);
		// MenusTest.field reads a private field by name, here on the screen shown right after
		// start; its background must cover its whole texture.
		whole((TextureRegion) MenusTest.field(game.bubblr.screen, "backgroundRegion"));
		TextureRegion bar = (TextureRegion) MenusTest.field(game.bubblr.screen, "whitePixel");
		Pixmap splash = new Pixmap(Gdx.files.internal(LoadingAsyncScreen.resolvedPath));
		// The bar's region has to point at a white texel of the splash image, read from the file
		// the loading screen resolved; 0xffffffff is opaque white in the RGBA8888 value that
		// Pixmap.getPixel returns.
		assertEquals("the bar's pixel is white", 0xffffffff, splash.getPixel(bar.getRegionX(), bar.getRegionY()));
		StartTest.mainMenu(game);
		whole(Assets.backgroundRegion);
		whole(Assets.ingameBackgroundRegion);
	}

	/**
	 * Passes only when the region has the texture's full width and height, so a cropped or padded
	 * region fails.
	 */
	static void whole(TextureRegion region) {
		assertEquals(region.getTexture().getWidth(), region.getRegionWidth());
		assertEquals(region.getTexture().getHeight(), region.getRegionHeight());
	}

	@Test
	public void animationLoopsOrHoldsItsLastFrame() {
		TextureRegion a = new TextureRegion(), b = new TextureRegion(), c = new TextureRegion();
		// Three frames of 0.1 s make 0.3 s in all: at 0.15 the index is 1 (b); at 0.35 mode 0
		// wraps to index 0 (a) while mode 1 holds index 2 (c); the animation counts as finished
		// from 0.3 on.
		Animation animation = new Animation(0.1f, a, b, c);
		assertSame(b, animation.getKeyFrame(0.15f, 0));
		assertSame("looping starts again", a, animation.getKeyFrame(0.35f, 0));
		assertSame("non-looping holds the last frame", c, animation.getKeyFrame(0.35f, 1));
		assertFalse(animation.isAnimationFinished(0.29f));
		assertTrue(animation.isAnimationFinished(0.3f));
	}
}
