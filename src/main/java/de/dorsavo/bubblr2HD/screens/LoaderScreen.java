/*
 * Loads the sound assets while showing a progress bar, then opens the main menu. The constructor
 * queues the sounds on the shared asset manager, and each update() advances loading by one step.
 * Once loading reports completion, the sounds are assigned and areSoundsReady is set, so the next
 * frame switches to the menu. A quit or back press takes priority: while its flag is set, loading
 * no longer advances, and the menu opens once BACK is up.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;

public class LoaderScreen extends Screen {

  // -- Variablen --
  float   progress;
  /**
   * Set once the asset manager has finished and the sounds are assigned. It moves update() from
   * loading to leaving, and moves present() from drawing the bar to drawing nothing.
   */
  boolean areSoundsReady;

  // --------- Konstruktor ----------
  public LoaderScreen(Bubblr bubblr) {

    super(bubblr, true);
    Gdx.input.setCatchBackKey(true);
    this.backKeyPressed = false;
    areSoundsReady = false;
    Assets.loadSoundRessources(Bubblr.getAssetManager());
  }

  // ------------------------------------------------------------------------------
  // ----------------------- resume()                     ------------------------
  // ------------------------------------------------------------------------------

  @Override
  public void resume() {
  }

  // ------------------------------------------------------------------------------
  // ----------------------- pause()                      ------------------------
  // ------------------------------------------------------------------------------

  @Override
  public void pause() {

  }

  // ------------------------------------------------------------------------------
  // ----------------------- update()                     ------------------------
  // ------------------------------------------------------------------------------

  @Override
  public void update(float deltaTime) {
    if (inputSource.getQuit())
      backKeyPressed = true;
    else if (Gdx.input.isKeyPressed(Keys.BACK))
      backKeyPressed = true;
    else if (backKeyPressed) {// Back Key was  pressed completely
      if (Gdx.input.isKeyPressed(Keys.BACK) == false)
        bubblr.changeScreenToScene2DScreen(new CoolMainMenu(bubblr, "MainMenu",
            true));
    } else {
      // Progress runs from 0 to 1 and is read before this frame's update() call, so the bar shows
      // the value from the previous step.
      progress = Bubblr.getAssetManager().getProgress();

      if (!areSoundsReady) {
        // AssetManager.update() loads a slice of the queue and returns true once everything queued
        // is loaded.
        if ( Bubblr.getAssetManager().update() ) {
          if (!areSoundsReady) {
          Assets.assignSoundRessources(Bubblr.getAssetManager());
          areSoundsReady = true;
          }
        }
      }
      else
        bubblr.changeScreenToScene2DScreen(new CoolMainMenu(bubblr, "MainMenu", true));
    }
  }

  // ------------------------------------------------------------------------------
  // ----------------------- present()                    ------------------------
  // ------------------------------------------------------------------------------

  @Override
  public void present(float deltaTime) {
    GL20 gl = Gdx.gl;
    // Clears to black. After loading finishes, only this clear is drawn until the menu takes over
    // on the next update.
    Gdx.gl.glClearColor(0f, 0f, 0f, 1);
    gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    guiCam.update();
    batcher.setProjectionMatrix(guiCam.combined);
    batcher.enableBlending();
    batcher.begin();

    if (!areSoundsReady) {
      // The frame is 150 wide at x=325. The bar starts at x=329 and grows to 142*progress, so at
      // progress 1 it reaches x=471, inside the frame's right edge at 475.
      Assets.ninePatchBlack9p.draw(batcher, 325, 225, 150, 30);

      // --- progress bar

      color.r = 0;
      color.g = 1;
      color.b = 0;
      color.a = 1;
      // The tint is green for the bar only; the second setColor resets the batch to white.
      batcher.setColor(color);
      // The bar sits at y=228 with height 24, 3 pixels inside the frame's span from 225 to 255. At
      // progress 0.5 it is 71 wide.
      batcher.draw(Assets.whitePixel, 329, 228, 142*progress, 24);
      color.set(1f, 1f, 1f, 1f);
      batcher.setColor(color);
    }
    batcher.end();
    gl.glDisable(GL20.GL_BLEND);
  }

  @Override
  public void dispose() {

  }
}
