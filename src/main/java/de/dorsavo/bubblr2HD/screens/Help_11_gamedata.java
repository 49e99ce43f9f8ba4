/*
 * Shows the help page about game data: a full-screen background image with translated red captions
 * laid over it. One caption gives the player's life count and another names the play/pause control
 * for the running device. update() reads controller menu input first and only falls back to touch
 * and the Android back key when no controller action fired, so each frame triggers at most one
 * navigation from that chain. Previous and next step to the neighbouring help pages, while quit or
 * a released back key returns to the main menu. present() rebuilds the caption strings on every
 * frame, then draws the image, the text and the particles.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.Rectangle;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.OverlapTester;
import de.dorsavo.bubblr2HD.Welt;
import de.dorsavo.bubblr2HD.controller.ControllerDesktop;
import de.dorsavo.bubblr2HD.controller.OuyaCodes;

public class Help_11_gamedata extends Screen {

  // -- Variablen --
  String               FPSString;
  float                bottom2Width;
  float                bottom3Width;
  String               bottomText;
  String               bottomText2;
  String               bottomText3;
  String               bottomText4;
  String               bottomText5;
  float                bottomWidth;
  String               levelString;
  String               levelTimeString;
  String               mapName;
  String               pause;
  float                scoreWidth;
  float                topWidth;
  /**
   * Spans the whole 800x480 HUD area, so a tap anywhere on the unprojected screen counts as a
   * request for the next page.
   */
  Rectangle            nextBounds = new Rectangle(0, 0, 800, 480);

  // --------- Konstruktor----------
  public Help_11_gamedata(Bubblr bubblr) {

    super(bubblr);
    Gdx.input.setCatchBackKey(true);
    this.backKeyPressed = false;
    // The font scale is backed up here, before any scaling happens in present(), which calls
    // restoreFontScale() once its text is drawn.
    backupFontScale();
    this.font = Assets.font_small;
  }

  // ------------------------------------------------------------------------------
  // ----------------------- previousHelpScreen()         ------------------------
  // ----------------------- nextHelpScreen()             ------------------------
  // ------------------------------------------------------------------------------

  void previousHelpScreen() {
    playSound(Assets.bubblePlop);
    bubblr.setScreen(new Help_10_controls(bubblr));
  }

  void nextHelpScreen() {
    playSound(Assets.bubblePlop);
    bubblr.setScreen(new Help_12_collectables(bubblr));
  }

  // ------------------------------------------------------------------------------
  // ----------------------- update()                     ------------------------
  // ------------------------------------------------------------------------------

  @Override
  public void update(float deltaTime) {

    super.update(deltaTime);

    // Left and previous both go back; right, next and enter go forward. Quit only raises the back
    // flag, and the menu switch happens on a later frame in the else branch once BACK is not held.
    // For example, in frame 1 quit sets the flag, and in frame 2, with no input, the screen
    // switches.
    if (inputSource.getMenuPrevious())
      previousHelpScreen();
    else if (inputSource.getMenuLeft())
      previousHelpScreen();
    else if (inputSource.getMenuNext())
      nextHelpScreen();
    else if (inputSource.getMenuRight())
      nextHelpScreen();
    else if (inputSource.enterMenu())
      nextHelpScreen();
    else if (inputSource.getQuit())
      backKeyPressed = true;
    else {// no controller button was pressed
      // touching anywhere shows the next screen
      if (Gdx.input.justTouched()) {
        // Screen pixels are unprojected into the 800x480 HUD coordinates that nextBounds uses.
        touchPoint = bubblr.unprojectHUD(Gdx.input.getX(), Gdx.input.getY());
        if (OverlapTester.pointInRectangle(nextBounds, touchPoint.x,
            touchPoint.y))
          nextHelpScreen();
      }
      // - Back key touching
      if (Gdx.input.isKeyPressed(Keys.BACK))
        backKeyPressed = true;
      // Back key pressed completely ( not hold )
      if (backKeyPressed == true) {
        // Only the release triggers the switch: while BACK is still down this check fails, so the
        // switch fires on the first frame after the key comes up.
        if (Gdx.input.isKeyPressed(Keys.BACK) == false)
          bubblr.changeScreenToScene2DScreen(new CoolMainMenu(bubblr,
              "MainMenu", true));
      }
    }
  }

  // ------------------------------------------------------------------------------
  // ----------------------- present()                    ------------------------
  // ------------------------------------------------------------------------------

  @Override
  public void present(float deltaTime) {

    GL20 gl = Gdx.gl;
    gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    guiCam.update();
    batcher.setProjectionMatrix(guiCam.combined);

    // -- Bild einfügen --
    batcher.disableBlending();
    // The background is drawn in its own pass with blending off and covers the full 800x480 view;
    // blending is switched back on before the text pass.
    batcher.begin();
    batcher.draw(Assets.Help_11_gamedata,
        0,
        0,
        800,
        480);
    batcher.end();
    batcher.enableBlending();

    // -- START Scale und Color Manipulation START--

    batcher.begin();

    // Rebuilt every frame, so a changed language or playPause mapping in controller config 1 shows
    // up without recreating the screen.
    pause = bubblr.lang.getString("play and pause");
    // device 3: Ouya
    if (bubblr.getRunningDevice() == 3)
      pause = pause+"\n("+bubblr.deviceName+": "+
          OuyaCodes.getButtonToIndex(contrConfMgr.getControllerConfig(1).playPause)
          +")";
    // device 1: keyboard key names
    if (bubblr.getRunningDevice() == 1)
      pause = pause+"\n("+bubblr.deviceName+": "+
          ControllerDesktop.mapKeysToNames.get(contrConfMgr.getControllerConfig(1).playPause)
          +")";
    bottomText = bubblr.lang.getString("Level time and time limit");
    // Welt.PLAYERLIFES is concatenated as a number ahead of the translated word.
    bottomText2 = Welt.PLAYERLIFES + " " + bubblr.lang.getString("lifes");
    bottomText3 = bubblr.lang.getString("how often you 'kissed a monster'");
    bottomText4 = bubblr.lang.getString("how often you had a kill-'hattrick'");
    bottomText5 = bubblr.lang.getString("level no.");

    color.r = 1;
    color.g = 0;
    color.b = 0;
    color.a = 1;
    font.setColor(color.r, color.g, color.b, color.a);

    // Scales are relative to oldScaleX_small, so 0.9f gives 90% of it. The groups step down
    // through 0.9, 0.85 and 0.8, and each draw uses whichever scale was set last.
    font.getData().setScale(oldScaleX_small * 0.9f);
    font.draw(batcher, bottomText2, 230, 350, 430, Align.left, true);
    font.getData().setScale(oldScaleX_small * 0.85f);
    font.draw(batcher, bottomText4, 215, 120, 430, Align.left, true);
    // Right-aligned in a 395-wide box from x=240, so the text ends at x=635. The newline puts the
    // device line under the label, and long translations wrap inside the box.
    font.draw(batcher, pause, 240, 260, 395, Align.right, true);
    font.getData().setScale(oldScaleX_small * 0.8f);
    font.draw(batcher, bottomText, 400, 380, 164, Align.left, true);
    font.draw(batcher, bottomText3, 202, 280, 205, Align.left, true);
    font.draw(batcher, bottomText5, 267, 400, 300, Align.left, true);

    // ====================== Restore Font-scale ========================
    restoreFontScale();

    // Particles are drawn after the font scale is restored, inside the same batch as the captions.
    super.drawParticles(deltaTime, batcher);

    batcher.end();

    gl.glDisable(GL20.GL_BLEND);
  }

  // ------------------------------------------------------------------------------
  // ----------------------- pause()                      ------------------------
  // ------------------------------------------------------------------------------
  // inherited
  // ------------------------------------------------------------------------------
  // ----------------------- resume()                     ------------------------
  // ------------------------------------------------------------------------------
  // inherited
  // ------------------------------------------------------------------------------
  // ----------------------- dispose()                    ------------------------
  // ------------------------------------------------------------------------------

  @Override
  public void dispose() {

  }
}
