/*
 * Shows the help page that lists collectables: a full-screen background image with red captions
 * giving each item's translated name. Scoring items also show their point value, taken from Welt
 * constants. Navigation works as on the other help pages: controller menu input is checked first,
 * and touch and the Android back key only when none fired. Previous links to the game-data page
 * and next to the sound page. present() rebuilds all fourteen caption strings every frame, draws
 * them at fixed HUD positions beside the items in the image, then draws particles.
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

public class Help_12_collectables extends Screen {

  // -- Variablen --
  String               diamond;
  String               leveltime;
  String               strawberry;
  String               banana;
  String               berry;
  String               coin;
  String               special;
  String               exit;
  String               life;
  String               immortal;
  String               superspeed;
  String               superjump;
  String               fireball;
  String               mine;

  String               levelTimeString;
  String               levelString;
  String               mapName;
  String               FPSString;
  float                topWidth;
  float                bottomWidth;
  float                bottom2Width;
  float                bottom3Width;
  float                scoreWidth;
  /**
   * Covers the whole 800x480 HUD, so any tap on the page advances.
   */
  Rectangle            nextBounds = new Rectangle(0, 0, 800, 480);

  // --------- Konstruktor----------
  public Help_12_collectables(Bubblr bubblr) {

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
    bubblr.setScreen(new Help_11_gamedata(bubblr));
  }

  void nextHelpScreen() {

    playSound(Assets.bubblePlop);
    bubblr.setScreen(new Help_13_sound(bubblr));
  }

  // ------------------------------------------------------------------------------
  // ----------------------- update()                     ------------------------
  // ------------------------------------------------------------------------------

  @Override
  public void update(float deltaTime) {

    super.update(deltaTime);

    // The else-if chain acts on at most one controller action per frame. Quit sets only the back
    // flag; the switch to the main menu happens on a later frame, when no controller action fired
    // and BACK is up.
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
        // Converts the touch from screen pixels to HUD coordinates before testing nextBounds.
        touchPoint = bubblr.unprojectHUD(Gdx.input.getX(), Gdx.input.getY());
        if (OverlapTester.pointInRectangle(nextBounds, touchPoint.x,
            touchPoint.y))
          nextHelpScreen();
      }
      // - Back key touching
      if (Gdx.input.isKeyPressed(Keys.BACK))
        backKeyPressed = true;
      // Back key pressed completely ( not hold )
      if (backKeyPressed) {
        // Waiting for BACK to be up means a press switches screens on release. Pressed in frame 1
        // sets the flag, still pressed in frame 2 does nothing, and released in frame 3 opens the
        // menu.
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
    // The background is drawn in a separate pass with blending off, filling the 800x480 view;
    // blending is re-enabled for the captions.
    batcher.begin();
    batcher.draw(Assets.Help_12_collectables,
        0,
        0,
        800,
        480);
    batcher.end();
    batcher.enableBlending();

    // -- START Scale und Color Manipulation START--

    batcher.begin();

    // score values shown next to each collectable
    diamond = bubblr.lang.getString("diamond")+": "+Welt.POINTS4diamond;
    leveltime = bubblr.lang.getString("time bonus per sec.")+": "+Welt.POINTS4LEVELTIMEBONUS;
    strawberry = bubblr.lang.getString("strawberry")+": "+Welt.POINTS4strawberry;
    banana = bubblr.lang.getString("banana")+": "+Welt.POINTS4banana;
    berry = bubblr.lang.getString("berry")+": "+Welt.POINTS4berry;
    coin = bubblr.lang.getString("coin")+": "+Welt.POINTS4coin;
    special = bubblr.lang.getString("specials (bigger)")+": "+Welt.POINTS4specialCollectable;
    // Exit and the power-ups carry no point value and show only their translated names.
    exit = bubblr.lang.getString("level exit");
    life = bubblr.lang.getString("+ 1 life");
    immortal = bubblr.lang.getString("Immortal");
    superspeed = bubblr.lang.getString("SuperSpeed");
    superjump = bubblr.lang.getString("SuperJump");
    fireball = bubblr.lang.getString("fireball");
    mine = bubblr.lang.getString("mine")+": "+Welt.POINTS4mine;

    color.r = 1;
    color.g = 0;
    color.b = 0;
    color.a = 1;
    font.setColor(color.r, color.g, color.b, color.a);

    // A single scale, 70% of oldScaleX_small, serves all fourteen captions.
    font.getData().setScale(oldScaleX_small * 0.7f);
    // Left column: left-aligned boxes 150 wide starting at x=250, which wrap if a translation is
    // longer. Only the specials caption starts further right, at x=270.
    font.draw(batcher, diamond, 250, 390, 150, Align.left, true);
    font.draw(batcher, leveltime, 250, 352, 150, Align.left, true);
    font.draw(batcher, coin, 250, 296, 150, Align.left, true);
    font.draw(batcher, berry, 250, 248, 150, Align.left, true);
    // The y values, not the draw order, place the captions: strawberry at 155 sits below banana at
    // 202.
    font.draw(batcher, strawberry, 250, 155, 150, Align.left, true);
    font.draw(batcher, banana, 250, 202, 150, Align.left, true);
    font.draw(batcher, special, 270, 92, 150, Align.left, true);
    // Right column: right-aligned boxes from x=400, 162 wide, so the text ends at x=562. Mine uses
    // width 155 and ends at x=555.
    font.draw(batcher, exit, 400, 390, 162, Align.right, true);
    font.draw(batcher, life, 400, 340, 162, Align.right, true);
    font.draw(batcher, immortal, 400, 290, 162, Align.right, true);
    font.draw(batcher, superspeed, 400, 240, 162, Align.right, true);
    font.draw(batcher, superjump, 400, 192, 162, Align.right, true);
    font.draw(batcher, fireball, 400, 145, 162, Align.right, true);
    font.draw(batcher, mine, 400, 92, 155, Align.right, true);

    // ====================== Restore Font-scale ========================
    restoreFontScale();

    // Particles are drawn on top, after the font scale is back to its saved value.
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
