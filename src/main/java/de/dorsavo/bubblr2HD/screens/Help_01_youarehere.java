/*
 * Shows the first help page. While the help resources load it draws a green progress bar; once
 * they are loaded it draws the help image, a red centered caption and an animated player. update
 * polls input once per frame: previous or left returns to the main menu, and next, right, enter or
 * a tap advance to a help page chosen by the running device. The back input returns to the main
 * menu on release, and an animation listener makes the player alternate between running and long
 * idle.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.OverlapTester;
import de.dorsavo.bubblr2HD.menuPlayer;

public class Help_01_youarehere extends Screen {

	String topText;
	float topWidth;
	String bottomText;
	String bottomText2;
	float bottomWidth;
	float bottom2Width;

	String levelString;
	String levelTimeString;
	String FPSString;

	float scoreWidth;

	Rectangle nextBounds;

	float progress;

	boolean areImagesReady;

	menuPlayer player1;

	String mapName;

	public Help_01_youarehere(Bubblr bubblr) {
		super(bubblr, true);

		// Covers the whole 800x480 HUD, so any tap advances once the images are ready.
		nextBounds = new Rectangle(0, 0, 800, 480);

		Gdx.input.setCatchBackKey(true);

		backKeyPressed = false;

		areImagesReady = false;
		backupFontScale();

		font = Assets.font_big;

		// player
		player1 = new menuPlayer(bubblr, spineSkeletonRenderer, "player1",
				195f, 22f, 0.35f);
		player1.skeleton.setAttachment("gun", "bubblegun");

		players.add(player1);

		player1.spineAnimationstate.addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void event(TrackEntry e, Event event) {
			}

			@Override
			public void complete(TrackEntry e) {
				String animationName = e.getAnimation().getName();
				// Counts the completed passes of the animation: a track time of 4.2 s on a 1 s
				// animation gives 4. Running switches to long idle when this reaches 4, and the
				// end of long idle starts running again.
				int loopCount = (int) (e.getTrackTime() / e.getAnimation().getDuration());
				if (animationName.equals("longidle")) {
					player1.setSkeletonAnimToRunning(3);
				}

				if (animationName.equals("running")) {
					if (loopCount == 4) {
						player1.setSkeletonAnimToLongIdle(false);
					}
				}

			}

			@Override
			public void start(TrackEntry e) {
			}

			@Override
			public void end(TrackEntry e) {

			}
		});

		bubblr.musicManager.play();

		// update then pumps the asset manager each frame until it reports completion, and only
		// then assigns the help resources.
		Assets.loadHelpRessources(Bubblr.getAssetManager(), bubblr.getRunningDevice());

	}

	void previousHelpScreen() {
		playSound(Assets.bubblePlop);

		bubblr.changeScreenToScene2DScreen(new CoolMainMenu(bubblr, "MainMenu",
				true));

	}

	void nextHelpScreen() {
		// As with taps, keys can't skip ahead before the help images exist.
		if (!areImagesReady)
			return;
		playSound(Assets.bubblePlop);

		// A device value without a branch here leaves the current screen in place.
		if (bubblr.getRunningDevice() == 3) {
			bubblr.setScreen(new Help_02_OUYAdefaultConfig(bubblr));
		} else if (bubblr.getRunningDevice() == 1) {
			bubblr.setScreen(new Help_04_firejump(bubblr));
		} else if (bubblr.getRunningDevice() == 2) {
			bubblr.setScreen(new Help_03_tilt(bubblr));
		}

	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		// Only the first matching input in this chain is handled in a frame, in this order.
		// Loading progress and taps are processed only when no navigation or back input is active.
		if (inputSource.getMenuPrevious()) {

			previousHelpScreen();
		} else if (inputSource.getMenuLeft()) {
			previousHelpScreen();
		} else if (inputSource.getMenuNext()) {
			nextHelpScreen();
		} else if (inputSource.getMenuRight()) {
			nextHelpScreen();
		} else if (inputSource.enterMenu()) {
			nextHelpScreen();

			// Back Button
		} else if (inputSource.getQuit()) {
			backKeyPressed = true;
			// Back key
		} else if (Gdx.input.isKeyPressed(Keys.BACK)) {
			backKeyPressed = true;
		} else if (backKeyPressed && !Gdx.input.isKeyPressed(Keys.BACK)) {
			bubblr.changeScreenToScene2DScreen(new CoolMainMenu(bubblr,
					"MainMenu", true));
		} else {
			progress = Bubblr.getAssetManager().getProgress();
			if (!areImagesReady) {

				if (Bubblr.getAssetManager().update()) {
					// all assets have been loaded
					if (!areImagesReady) {
						Assets.assignHelpRessources(Bubblr.getAssetManager(), bubblr.getRunningDevice());
						areImagesReady = true;
					}
				}
			} else // read input when ressources are ready
			{
				if (Gdx.input.justTouched()) {

					touchPoint = bubblr.unprojectHUD(Gdx.input.getX(),
							Gdx.input.getY());

					if (OverlapTester.pointInRectangle(nextBounds,
							touchPoint.x, touchPoint.y)) {
						nextHelpScreen();
					}
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		GL20 gl = Gdx.gl;

		Gdx.gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		guiCam.update();

		batcher.setProjectionMatrix(guiCam.combined);

		batcher.enableBlending();

		batcher.begin();

		if (!areImagesReady) {
			Assets.ninePatchBlack9p.draw(batcher, 325, 225, 150, 30);

			backupFontScale();

			color.r = 0;
			color.g = 1;
			color.b = 0;
			color.a = 1;
			batcher.setColor(color);

			// The bar is 142 wide at progress 1, inside the 150-wide frame, with progress ranging
			// from 0 to 1. For example, progress 0.5 draws 71 px.
			batcher.draw(Assets.whitePixel, 329, 228, 142 * progress, 24);

			restoreFontScale();
			batcher.setColor(color);

		} else {

			backupFontScale();

			batcher.draw(Assets.Help_01_youarehere, 0, 0, 800, 480);

			topText = bubblr.lang.getString("you are here");

			topWidth = new GlyphLayout(font, topText).width;

			color.r = 1;
			color.g = 0;
			color.b = 0;
			color.a = 1;

			font.setColor(color.r, color.g, color.b, color.a);
			// The caption uses 0.85 of the saved big-font scale, wrapped and centered in a
			// 495-wide box starting at x 155. The scale is restored afterwards so other text drawn
			// with this font is unaffected.
			font.getData().setScale(oldScaleX_big * 0.85f);
			font.draw(batcher, topText, 155, 290, 495,
					Align.center, true);

			restoreFontScale();

			super.drawSpinePlayers(deltaTime);

		}

		batcher.end();
		gl.glDisable(GL20.GL_BLEND);
	}

	@Override
	public void dispose() {

	}

}
