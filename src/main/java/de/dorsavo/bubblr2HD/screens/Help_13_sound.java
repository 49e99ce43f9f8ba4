/*
 * Shows the last help page, about sound and in-game controls: a full-screen background image with
 * red captions for music, sound, play/pause, restart, skip and quit. On devices 1 and 3, the
 * play/pause and quit captions gain a second line naming the key or button configured in
 * controller config 1. Input handling matches the other help pages, except that going forward
 * leaves the help sequence and opens the main menu. Going back returns to the collectables page.
 * Captions are rebuilt every frame in present().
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
import de.dorsavo.bubblr2HD.controller.ControllerDesktop;
import de.dorsavo.bubblr2HD.controller.OuyaCodes;

public class Help_13_sound extends Screen {

  // -- Variablen --
  String               music;
  String               sound;
  String               playandpause;
  String               restart;
  String               skip;
  String               quit;
  String               levelTimeString;
  String               levelString;
  String               mapName;
  String               FPSString;
  String               bottomText4;
  String               bottomText5;
  float                bottomWidth;
  float                bottom2Width;
  float                bottom3Width;
  float                scoreWidth;
  float                topWidth;
  /**
   * Covers the whole 800x480 HUD, so a tap anywhere leaves for the main menu.
   */
  Rectangle            nextBounds = new Rectangle(0, 0, 800, 480);

  // --------- Konstruktor----------
  public Help_13_sound(Bubblr bubblr) {

    super(bubblr);
    Gdx.input.setCatchBackKey(true);
    this.backKeyPressed = false;
    backupFontScale();
    this.font = Assets.font_small;
  }

  // ------------------------------------------------------------------------------
  // ----------------------- previousHelpScreen()         ------------------------
  // ----------------------- nextHelpScreen()             ------------------------
  // ------------------------------------------------------------------------------

  void previousHelpScreen() {
    playSound(Assets.bubblePlop);
    bubblr.setScreen(new Help_12_collectables(bubblr));
  }

  /**
   * This page has no successor, so forward navigation ends the help sequence at the main menu.
   */
  void nextHelpScreen() {
    playSound(Assets.bubblePlop);
    bubblr.changeScreenToScene2DScreen(new CoolMainMenu(bubblr, "CoolMainMenu", true));
  }

  // ------------------------------------------------------------------------------
  // ----------------------- update()                     ------------------------
  // ------------------------------------------------------------------------------

  @Override
  public void update(float deltaTime) {

    super.update(deltaTime);

    // At most one controller action is handled per frame. Quit only raises the back flag, which
    // the else branch turns into a menu switch on a later frame once BACK is not held.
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
        // The touch position is unprojected into HUD coordinates before the bounds test.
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
        // The switch waits for release: the flag is set while BACK is down, and the first frame
        // with BACK up opens the main menu.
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
    // The background is drawn in its own pass with blending off, covering the 800x480 view;
    // blending is re-enabled before the captions.
    batcher.begin();
    batcher.draw(Assets.Help_13_sound,
        0,
        0,
        800,
        480);
    batcher.end();
    batcher.enableBlending();

    // -- START Scale und Color Manipulation START--

    batcher.begin();

    music = bubblr.lang.getString("music on / off");
    sound = bubblr.lang.getString("sound on / off");
    playandpause = bubblr.lang.getString("play and pause");
    // device 3: Ouya
    if (bubblr.getRunningDevice() == 3)
      playandpause = playandpause+"\n("+bubblr.deviceName+": "+
          OuyaCodes.getButtonToIndex(contrConfMgr.getControllerConfig(1).playPause)
          +")";
    // device 1: keyboard key names
    if (bubblr.getRunningDevice() == 1)
      playandpause = playandpause+"\n("+bubblr.deviceName+": "+
          ControllerDesktop.mapKeysToNames.get(contrConfMgr.getControllerConfig(1).playPause)
          +")";
    restart = bubblr.lang.getString("restart");
    skip = bubblr.lang.getString("skip level");
    quit = bubblr.lang.getString("back to menu / quit");
    // This is the same device suffix as for play/pause, but it names the button or key mapped to
    // quit in controller config 1. On any other device, quit stays a single line.
    if (bubblr.getRunningDevice() == 3)
    quit = quit+"\n("+bubblr.deviceName+": "+
        OuyaCodes.getButtonToIndex(contrConfMgr.getControllerConfig(1).quit)
        +")";
    if (bubblr.getRunningDevice() == 1)
    quit = quit+"\n("+bubblr.deviceName+": "+
        ControllerDesktop.mapKeysToNames.get(contrConfMgr.getControllerConfig(1).quit)
        +")";

    color.r = 1;
    color.g = 0;
    color.b = 0;
    color.a = 1;
    font.setColor(color.r, color.g, color.b, color.a);

    // Three scales derive from oldScaleX_small: 0.65 for the two-line play/pause caption, 0.75 for
    // music and sound, and 0.8 for restart, skip and quit.
    font.getData().setScale(oldScaleX_small * 0.65f);
    // Centered in a 250-wide box from x=322, so it sits around x=447; the newline puts the device
    // line under the label.
    font.draw(batcher, playandpause, 322, 320, 250, Align.center, true);

    font.getData().setScale(oldScaleX_small * 0.75f);
    font.draw(batcher, music, 150, 340, 100, Align.left, true);
    font.draw(batcher, sound, 180, 280, 160, Align.left, true);

    font.getData().setScale(oldScaleX_small * 0.8f);
    font.draw(batcher, restart, 240, 200, 250, Align.center, true);
    font.draw(batcher, skip, 410, 240, 200, Align.center, true);
    // Right-aligned in a 385-wide box from x=255, so quit and its device line end at x=640.
    font.draw(batcher, quit, 255, 125, 385, Align.right, true);

    // ====================== Restore Font-scale ========================
    restoreFontScale();

    // Particles are drawn after the font scale is restored, within the same batch.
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
