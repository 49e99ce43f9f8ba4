/*
 * Provides the common frame of the menu screens. The constructor builds a stage on the HUD camera
 * and the shared sprite batch, makes it the input processor, then calls setUpScreenElements so
 * subclasses can fill it. Each render clears the screen and lifts an expired navigation block. It
 * then updates an open sub-menu and lets the MenuNavigationManager move the focus, but only when
 * newUImenu is set and the menu is neither locked nor blocked. Finally it draws the background
 * beneath the stage.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.philengine.tools.MenuNavigationManager;

/**
 * Base of the Scene2D screens: a stage in 800x480 HUD units, a background and the menu
 * navigation of player 1's controller, all driven from render().
 */
public abstract class AbstractScreen extends Screen {

	protected Stage stage;
	protected Skin skin;
	protected MenuNavigationManager menuNavigationManager;

	protected boolean newUImenu = false;
	protected boolean isMenuLocked = false;
	protected boolean drawStageFirst = true;
	protected boolean menuNavigationIsBlocked = false;
	long menuNavigationBlockedUntil;

	protected int menuButtons;
	protected int menuButtonCounter;
	protected int activeButton;

	Drawable backgroundDrawable;
	float backgroundAlpha;

	public AbstractScreen(Bubblr bubblr, String screenName) {
		this(bubblr, screenName, false);
	}

	public AbstractScreen(Bubblr bubblr, String screenName, boolean drawSpinePlayers) {
		super(bubblr, drawSpinePlayers);
		// FitViewport keeps 800x480 world units and letterboxes other window shapes. The batch
		// belongs to the game, so the stage does not own it.
		stage = new Stage(new FitViewport(800, 480, bubblr.getHUDCamera()), bubblr.getSpritebatch());
		menuNavigationManager = new MenuNavigationManager(bubblr);
		Gdx.input.setInputProcessor(stage);
		// This runs inside the base constructor, so a subclass override runs before the subclass's
		// own field initializers and constructor body.
		setUpScreenElements();
	}

	public void setUpScreenElements() {
	}

	public void keyBackPressed() {
	}

	/**
	 * Sub-classes that own menus dispatch the button IDs here.
	 */
	public void enterMenu(int buttonID) {
	}

	public void setBackButtonActive(boolean active) {
		// When true, the app receives the back key instead of the system handling it.
		Gdx.input.setCatchBackKey(active);
	}

	public void setBackgroundTexture(Drawable background, float alpha) {
		backgroundDrawable = background;
		backgroundAlpha = alpha;
	}

	public Stage getStage() {
		return stage;
	}

	public Label newLabel(String text, BitmapFont font, float fontScale) {
		Label label = new Label(text, new Label.LabelStyle(font, Color.WHITE));
		label.setFontScale(fontScale);
		return label;
	}

	/**
	 * Ignores the menu input of the controller for the given nanoseconds.
	 */
	public void blockMenuNavigation(long nanos) {
		menuNavigationIsBlocked = true;
		// Example: blockMenuNavigation(500000000L) ignores navigation for half a second. render()
		// clears the flag on the first frame at or after that moment.
		menuNavigationBlockedUntil = System.nanoTime() + nanos;
	}

	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (menuNavigationIsBlocked && System.nanoTime() >= menuNavigationBlockedUntil)
			menuNavigationIsBlocked = false;

		// the opened sub-menu reads the controller before the navigation (the saves delete on menu-next)
		if (menuNavigationManager.openedsubMenuTable != null)
			menuNavigationManager.openedsubMenuTable.update(delta);

		if (newUImenu && !isMenuLocked && !menuNavigationIsBlocked)
			menuNavigationManager.navigate(inputSource, stage);

		stage.getViewport().apply();
		// The background is drawn before stage.draw so the actors appear on top. The colour is
		// reset afterwards so later users of the shared batch are not faded.
		if (backgroundDrawable != null) {
			Batch batch = stage.getBatch();
			batch.setProjectionMatrix(stage.getCamera().combined);
			batch.begin();
			batch.setColor(1f, 1f, 1f, backgroundAlpha);
			backgroundDrawable.draw(batch, 0, 0, 800, 480);
			batch.setColor(1f, 1f, 1f, 1f);
			batch.end();
		}

		stage.act(delta);
		// When drawStageFirst is false, the stage is acted here but not drawn.
		if (drawStageFirst)
			stage.draw();
	}

	@Override
	public void present(float deltaTime) {
		render(deltaTime);
	}

	@Override
	public void resize(int width, int height) {
		// true recentres the camera on the 800x480 area after the window changes size.
		stage.getViewport().update(width, height, true);
		super.resize(width, height);
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
