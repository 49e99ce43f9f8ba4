/*
 * Lets one player remap their controller or keyboard and calibrate its axes. Each grid row shows
 * one config field's stored index with Set and Delete buttons; axis rows also show a Calibrate
 * button between the recorded minimum and maximum. A Set click records the target field through
 * checkButton. The next key, button or axis event from the stage listener or the global
 * Controllers listener reaches onControllerEvent, which writes it into this player's
 * ControllerConfig and lets validateConfig clear clashing fields. Calibrate stores the resting
 * value as the minimum, and render times a three-second window in which setCalibration keeps the
 * peak. Leaving saves every config to JSON.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.controller.AbstractController_Game;
import de.dorsavo.bubblr2HD.controller.ControllerConfig;
import de.dorsavo.bubblr2HD.controller.ControllerConfigManager;
import de.dorsavo.bubblr2HD.tools.GameState;
import de.dorsavo.bubblr2HD.tools.PeNinePatch;
import de.dorsavo.philengine.tools.PhilengineMath;
import de.dorsavo.philengine.tools.PhilengineTextButton;

import java.util.ArrayList;

/**
 * All editing state lives in the instance fields, so only one Set or Calibrate action can be
 * pending at a time. Every input source ends up in onControllerEvent, called from the two
 * listeners the constructor installs.
 */
public class ControllerConfigScreen extends AbstractScreen {

    /**
     * Localized row captions built in setupUi. They become the names of the Set and Calibrate
     * buttons and are spliced into the duplicate-mapping toasts of validateConfig, so they must be
     * filled before any input can arrive.
     */
    protected String str_axisLeftRight, str_left, str_right, str_axisJump, str_jumpHigh, str_axisFire, str_fire,
            str_weaponDown,
            str_laserSwitch, str_playPause, str_quit, str_axisMenuUpDown, str_menuUp, str_menuDown, str_axisMenuLeftRight, str_menuleft,
            str_menuright, str_enterMenu;

    /**
     * Auto-mode progress flags, read and written only by render. For each of the four fields, the
     * plain flag means its Set button has been toggled. The Done flag means the config now holds a
     * value other than -1.
     */
    boolean setEnterMenu = false;
    boolean setQuit = false;
    boolean setMenuUp = false;
    boolean setMenuDown = false;
    boolean setEnterMenuDone = false;
    boolean setQuitDone = false;
    boolean setMenuUpDone = false;
    boolean setMenuDownDone = false;

    /**
     * Fixed cell widths for the Delete, Set and Calibrate buttons and for the min/max calibration
     * labels. The blank cells in rows without an axis reuse the same widths so every row keeps
     * identical columns.
     */
    public static final float sizeClear = 100, sizeSet = 80, sizeCalibrate = 100, sizeCalibMAX = 30;

    Table ui;
    /**
     * Set buttons kept as fields so that render can toggle them in auto mode; the other Set
     * buttons are local to setupUi.
     */
    public PhilengineTextButton btnSetQuit, btnSetMenuUp, btnSetMenuDown, btnSetEnterMenu;

    /**
     * Axis readings whose absolute value is at most 0.2 are dropped in axisMoved, so a slightly
     * off-centre stick neither maps an axis nor feeds a calibration: -0.15 is ignored, while -0.35
     * is forwarded with its sign.
     */
    public static final float deadZone = 0.2f;
    /**
     * Config field identifiers. choosenConfigField holds one of them, and setConfigButton,
     * setConfigAxis, setCalibrateAxisMINIMUM, setCalibrateAxis and validateConfig all switch on
     * them, so every value here must stay distinct from the others and from -1.
     */
    public static final int left = 1;
    public static final int right = 2;
    public static final int axisLeftRight = 0;
    public static final int axisJump = 3;
    public static final int jumpHigh = 4;
    public static final int jumpLow = 5;
    public static final int axisFire = 6;
    public static final int fire = 7;
    public static final int weaponDown = 8;
    public static final int laserSwitch = 9;
    public static final int suicide = 10;
    public static final int playPause = 11;
    public static final int quit = 12;
    public static final int restart = 13;
    public static final int toggleMusic = 14;
    public static final int toggleSound = 15;

    /**
     * The menu field identifiers continue the numbering of the gameplay fields. They are not
     * declared in numeric order, but all values from 0 to 22 except none are used only once.
     */
    public static final int menuleft = 20;
    public static final int menuright = 21;
    public static final int enterMenu = 22;
    public static final int axisMenuUpDown = 16;
    public static final int axisMenuLeftRight = 19;
    public static final int menuUp = 17;
    public static final int menuDown = 18;

    /**
     * Marker for a missing index in onControllerEvent (a button event has no axis, an axis event
     * has no button) and the idle value of calibrationLevel. It differs from every field id and
     * from -1, the value written for an unmapped field.
     */
    static final int NOTAVAILABLE = -999;

    /**
     * Size of the region that render passes to scrollTo when it brings the selected button into
     * view; BUTTONHEIGHT is also the height of every grid row.
     */
    static final float BUTTONWIDTH = 120;
    static final float BUTTONHEIGHT = 50;
    static final float PADDING = 5;

    static final boolean debug = false;

    public Label axisLeftRightLabel;
    public Label leftLabel;
    public Label rightLabel;
    public Label axisJumpLabel;
    public Label jumpHighLabel;
    public Label axisFireLabel;
    public Label fireLabel;
    public Label weaponDownLabel;
    public Label laserSwitchLabel;

    public Label playPauseLabel;
    public Label quitLabel;
    public Label axisMenuUpDownLabel;
    public Label menuUpLabel;
    public Label menuDownLabel;
    public Label axisMenuLeftRightLabel;
    public Label menuleftLabel;
    public Label menurightLabel;
    public Label enterMenuLabel;

    /**
     * The min labels show the stored calibration minimum of the five axis rows. The max labels
     * show the stored maximum, and setCalibrateAxis also shows the running peak in them while a
     * calibration is in progress.
     */
    public Label calibMINaxisLeftRightLabel, calibMINaxisJumpLabel, calibMINaxisFireLabel, calibMINaxisMenuUpDownLabel,
            calibMINaxisMenuLeftRightLabel;
    public Label calibMAXaxisLeftRightLabel, calibMAXaxisJumpLabel, calibMAXaxisFireLabel, calibMAXaxisMenuUpDownLabel,
            calibMAXaxisMenuLeftRightLabel;
    public PhilengineTextButton btnCalibAxisLeftRight, btnCalibAxisJump, btnCalibAxisFire, btnCalibAxisMenuUpDown,
                                btnCalibAxisMenuLeftRight;

    /**
     * System.nanoTime taken when Calibrate was clicked. Render measures each countdown step, the
     * end of the three-second window and the half-second grace period from this value.
     */
    long calibrationStartTime;
    /**
     * Calibration window in nanoseconds: 3 * 1,000,000,000 = 3,000,000,000, that is three seconds.
     * The L suffix keeps the multiplication in long arithmetic, since the product exceeds the int
     * range.
     */
    static final long calibrationMaxTime = 3 * 1000000000L;
    static final long OneSecond = 1000000000L;

    BitmapFont lableFont;
    TextButton.TextButtonStyle buttonStyle;

    public ScrollPane scrollPane;

    Table main, gamestateTable, gamestateDetailsTable;
    AbstractController_Game choosenController;
    ControllerConfig config;
    String actorName;
    String descriptor;

    String filteredList[];
    GameState gameState;
    ArrayList<GameState> filteredGamestates;

    SelectBox dropdownControllerPL1, dropdownControllerPL2, dropdownConfigPL1, dropdownConfigPL2;

    int numberOfLevels;
    int nextLevel;
    public int chosen_index;

    String string;
    /**
     * Field the next input will be written to, or -1 when nothing is pending. setConfigButton
     * resets it after a successful mapping, and the Stop button resets it on cancel.
     */
    int choosenConfigField = -1;

    /**
     * State of the on-screen toast drawn by presentMapToast. activateToast turns toast on and sets
     * toast_start and toast_time (nanoseconds), and updateToast turns it off once the duration has
     * passed.
     */
    String toastString = "";
    boolean toast = false;
    float toast_start;
    long toast_time;

    /**
     * checkButton raises waitForInput and checkCalibrate raises waitForCalibration. Each refuses
     * to start while the other is set, so at most one of them is true and onControllerEvent acts
     * in only one of its branches.
     */
    boolean waitForInput = false;
    boolean waitForCalibration = false;
    /**
     * Per-call result flags. setConfigButton and setConfigAxis set them only when the pending
     * field matches one of their cases, and only then end the wait.
     */
    boolean setConfigButtonDONE = false;
    boolean setConfigAxisDONE = false;

    /**
     * calibrationIsDone is set by render once the window has elapsed; it freezes the peak in
     * setCalibration and makes setCalibrateAxis store it. The three numbered flags make each
     * countdown toast appear once per calibration.
     */
    boolean calibrationIsDone = false;
    /**
     * Largest absolute axis value seen during the current calibration. It starts at NOTAVAILABLE,
     * so the first reading always replaces it.
     */
    public float calibrationLevel = NOTAVAILABLE;
    boolean calibration_1_done = false;
    boolean calibration_2_done = false;
    boolean calibration_3_done = false;

    Color color;
    /**
     * Font colour components saved by presentMapToast before it switches to red, and written back
     * after drawing.
     */
    float oldAlpha, oldRed, oldGreen, oldBlue;
    float topWidth, topHeight;
    float scrollpane_scrollY;
    float FONTSIZE;

    /**
     * Reused buffer for the toast text; presentMapToast empties and refills it on every call.
     */
    StringBuffer textPuffer = new StringBuffer();

    /**
     * camefromActiveEntry is handed back to the controller chooser screen on exit. render switches
     * autoMode off once the auto sequence ends. player selects both the config and the input
     * source that this screen edits.
     */
    int camefromActiveEntry;
    boolean autoMode;
    int player;
    int ID2;

    /**
     * Source of this player's ControllerConfig and input controller. Every edit goes straight into
     * the config object it returns, and render persists all of them through saveConfigsToJson on
     * exit.
     */
    ControllerConfigManager contrConfMgr;
    ControllerListener controllerListener;

    Stage stage;

    /**
     * Builds the grid before activating navigation entry 0, so the Back button starts out
     * selected. The font scales are backed up first because setupUi changes them and calls
     * restoreFontScale at its end.
     */
    public ControllerConfigScreen(Bubblr bubblr, boolean autoMode, String screenName, int player, int camefromActiveEntry) {
        super(bubblr, screenName);

        this.camefromActiveEntry = camefromActiveEntry;
        this.autoMode = autoMode;
        this.player = player;
        contrConfMgr = bubblr.getControllerConfigManager();

        skin = Assets.getSkin();

        stage = getStage();
        // create a backup copy of the font scales:
        backupFontScale();

        // Uses the tiny font at its backed-up tiny scale; setupUi then assigns this same font
        // object to the shared button and select box styles.
        font = Assets.font_tiny;
        font.getData().setScale(oldScaleX_tiny);

        // inputSource is polled in render for the quit input that leaves the screen.
        inputSource = contrConfMgr.getInputController(player);

        contrConfMgr.setCamera(player, (OrthographicCamera) stage.getCamera());

        // The stage must be the input processor for button clicks and for the keyDown listener
        // below, because scene2d only dispatches events to the processor that is currently
        // installed.
        Gdx.input.setInputProcessor(stage);

        setupUi();
        // Entry 0 is the Back button, the first button registered in setupUi.
        menuNavigationManager.activateNavigationEntry(0);

        newUImenu = true;
        drawStageFirst = true;

        // Keyboard keys arrive here as keycodes with no controller. onControllerEvent treats a
        // null controller as the keyboard and the keycode as the button index. Returning false
        // leaves the event unhandled for any further listeners.
        stage.addListener(new InputListener() {
            public boolean keyDown(InputEvent event, int keycode) {
                onControllerEvent(null, event, keycode, 0, 0);
                return false;
            }
        });

        // Controllers.addListener registers with the global Controllers manager rather than with
        // this stage, so the listener is kept in controllerListener for returnBack to remove.
        // Otherwise it would keep calling into this screen after it has been left.
        Controllers.addListener(controllerListener = new ControllerListener() {
            public int indexOf(Controller controller) {
                return Controllers.getControllers().indexOf(controller, true);
            }

            @Override
            public void connected(Controller controller) {
            }

            @Override
            public void disconnected(Controller controller) {
            }

            @Override
            public boolean buttonDown(Controller controller, int buttonIndex) {
                // Button presses pass NOTAVAILABLE as the axis index, which onControllerEvent
                // reads as "no axis in this event".
                onControllerEvent(controller, null, buttonIndex, NOTAVAILABLE, 0);
                return false;
            }

            @Override
            public boolean buttonUp(Controller controller, int buttonIndex) {
                return false;
            }

            @Override
            public boolean axisMoved(Controller controller, int axisIndex, float value) {
                // Only deflections past deadZone are forwarded, with NOTAVAILABLE as the button
                // index. A stick returning to centre therefore produces no event, so the last
                // forwarded value stays the strongest one seen.
                if (Math.abs(value) > deadZone) {
                    onControllerEvent(controller, null, NOTAVAILABLE, axisIndex, value);
                }
                return false;
            }

            // POV hats, sliders and accelerometers are not forwarded, so they cannot be mapped or
            // calibrated on this screen.
            @Override
            public boolean povMoved(Controller controller, int povIndex, PovDirection value) {
                return false;
            }

            @Override
            public boolean xSliderMoved(Controller controller, int sliderIndex, boolean value) {
                return false;
            }

            @Override
            public boolean ySliderMoved(Controller controller, int sliderIndex, boolean value) {
                return false;
            }

            @Override
            public boolean accelerometerMoved(Controller controller, int accelerometerIndex, Vector3 value) {
                return false;
            }

        });
    }

    @Override
    public void setUpScreenElements() {
        // Enables the base screen's back button once the base elements are set up.
        super.setUpScreenElements();
        this.setBackButtonActive(true);
    }

    /**
     * Builds the header and the scrolling grid. Buttons are registered with menuNavigationManager
     * in display order: Back 0, Stop 1, then per row Set, Delete and, on axis rows, Calibrate.
     * Each listener activates the entry number that matches this order, which keeps the highlight
     * on the clicked button, so adding or moving a button means renumbering every later listener.
     */
    private void setupUi() {

        // Composite captions are built from separate language keys. For example, the keys "left",
        // "right" and "axis" form a caption of the shape left/right (axis) in the current
        // language.
        str_axisLeftRight = bubblr.lang.getString("left") + "/" + bubblr.lang.getString("right") + " (" + bubblr.lang.getString("axis")
                + ")";
        str_left = bubblr.lang.getString("left");
        str_right = bubblr.lang.getString("right");
        str_axisJump = bubblr.lang.getString("jump") + " (" + bubblr.lang.getString("axis") + ")";
        str_jumpHigh = bubblr.lang.getString("jump");
        str_axisFire = bubblr.lang.getString("fire") + " (" + bubblr.lang.getString("trigger") + ")";
        str_fire = bubblr.lang.getString("fire");
        str_weaponDown = bubblr.lang.getString("weapon down");
        str_laserSwitch = bubblr.lang.getString("laser switch");
        str_playPause = bubblr.lang.getString("play") + "/" + bubblr.lang.getString("pause");
        str_quit = bubblr.lang.getString("quit");
        str_axisMenuUpDown = bubblr.lang.getString("menu") + " " + bubblr.lang.getString("up") + "/" + bubblr.lang.getString("down")
                + " (" + bubblr.lang.getString("axis") + ")";
        str_menuUp = bubblr.lang.getString("menu") + " " + bubblr.lang.getString("up");
        str_menuDown = bubblr.lang.getString("menu") + " " + bubblr.lang.getString("down");
        str_axisMenuLeftRight = bubblr.lang.getString("menu") + " " + bubblr.lang.getString("left") + "/"
                + bubblr.lang.getString("right") + " (" + bubblr.lang.getString("axis") + ")";
        str_menuleft = bubblr.lang.getString("menu") + " " + bubblr.lang.getString("left");
        str_menuright = bubblr.lang.getString("menu") + " " + bubblr.lang.getString("right");
        str_enterMenu = bubblr.lang.getString("menu") + " " + bubblr.lang.getString("enter");

        // Skin.get returns the skin's own style instance, so assigning the font here affects every
        // widget that uses the default text button style, and likewise for the select box style
        // below.
        buttonStyle = skin.get("default", TextButton.TextButtonStyle.class);
        buttonStyle.font = font;
        // Every label and button on this screen is scaled by the backed-up small-font scale,
        // although the font object itself is the tiny font.
        FONTSIZE = oldScaleX_small;
        SelectBox.SelectBoxStyle selectboxStyle = skin.get("default", SelectBox.SelectBoxStyle.class);
        selectboxStyle.font = font;
        selectboxStyle.font.getData().setScale(FONTSIZE);

        lableFont = font;

        main = new Table();
        main.setFillParent(true);

        /* Header make top bar: */
        main.align(Align.top);

        // Header row: player number, input description, Back and Stop. The row after it holds the
        // scroll pane and spans six columns.
        main.row().pad(0, 0, 0, 0);
        main.add(newLabel(getGame().lang.getString("player") + ": " + player, Assets.font_tiny, FONTSIZE)).expand(false, false)
                .align(0);
        main.add(newLabel(getGame().lang.getString("controller") + ": "
                + contrConfMgr.getInputController(player).getDescription(), Assets.font_tiny, FONTSIZE)).expand(false, false).align(0);

        PhilengineTextButton back = new PhilengineTextButton(getGame().lang.getString("back"), buttonStyle);
        menuNavigationManager.registerTextButton(back);
        back.getLabel().setFontScale(FONTSIZE);
        back.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Back does not leave directly; it only sets backKeyPressed. Render then saves and
                // leaves on the next frame in which the quit input is not held.
                backKeyPressed = true;
            }
        });
        main.add(back).expand(false, false).align(0).colspan(1).width(150);

        PhilengineTextButton cancel = new PhilengineTextButton(getGame().lang.getString("stop"), buttonStyle);
        menuNavigationManager.registerTextButton(cancel);
        cancel.getLabel().setFontScale(FONTSIZE);
        cancel.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Cancels whichever wait is pending, input or calibration, so the next Set or
                // Calibrate click starts afresh. Values already written to the config stay in
                // place, including a calibration minimum taken at the start.
                waitForInput = false;
                terminateCalibration();
                choosenConfigField = -1;
                activateToast(bubblr.lang.getString("cancel.... ok... try again"), 1, false, true);
            }
        });
        main.add(cancel).expand(false, false).align(0).colspan(1).width(150);

        /* now come the config buttons: */
        main.row().pad(PADDING, PADDING, PADDING, PADDING).expand(true, true).align(Align.top).colspan(6);

        ui = new Table();

        ui.align(Align.top);

        // Each row has seven cells: caption, current value, Set, Delete, and then minimum,
        // Calibrate and maximum on axis rows or three blank labels elsewhere.
        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);

        ui.add(newLabel(str_axisLeftRight, lableFont, FONTSIZE)).expand(false, false).align(0);
        // The value label shows the raw stored index, so an unmapped field reads -1.
        axisLeftRightLabel = newLabel("" + contrConfMgr.getControllerConfig(player).axisLeftRight, lableFont, FONTSIZE);
        ui.add(axisLeftRightLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetAxisLeftRight = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetAxisLeftRight);
        btnSetAxisLeftRight.getLabel().setFontScale(FONTSIZE);
        // The button's name is the row caption. checkButton copies it into actorName for the
        // waiting and reminder toasts.
        btnSetAxisLeftRight.setName(str_axisLeftRight);
        btnSetAxisLeftRight.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // For an axis row checkButton only arms waitForInput. Only an axis event, handled
                // by setConfigAxis, completes the wait; button presses leave it armed.
                menuNavigationManager.activateNavigationEntry(2);
                checkButton(axisLeftRight, event, actor);
            }
        });
        ui.add(btnSetAxisLeftRight).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearAxisLeftRight = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearAxisLeftRight);
        btnClearAxisLeftRight.getLabel().setFontScale(FONTSIZE);
        btnClearAxisLeftRight.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // -1 marks the field as unmapped. It is the same value validateConfig writes and
                // the value auto mode tests against.
                contrConfMgr.getControllerConfig(player).axisLeftRight = -1;
                axisLeftRightLabel.setText("" + contrConfMgr.getControllerConfig(player).axisLeftRight);
                menuNavigationManager.activateNavigationEntry(3);
            }
        });
        ui.add(btnClearAxisLeftRight).expand(true, false).align(0).colspan(1).width(sizeClear);

        // Shows the stored minimum. It is rewritten only when a calibration starts, in
        // setCalibrateAxisMINIMUM.
        calibMINaxisLeftRightLabel = newLabel("" + contrConfMgr.getControllerConfig(player).axisLeftRight_calib_min, lableFont,
                FONTSIZE);
        ui.add(calibMINaxisLeftRightLabel).expand(false, false).align(0).colspan(1).width(sizeCalibMAX);
        // Calibrate buttons are kept in fields and named after their row, so checkCalibrate can
        // put the caption into its reminder toast.
        btnCalibAxisLeftRight = new PhilengineTextButton(getGame().lang.getString("calibrate"), buttonStyle);
        btnCalibAxisLeftRight.setName(str_axisLeftRight);
        menuNavigationManager.registerTextButton(btnCalibAxisLeftRight);
        btnCalibAxisLeftRight.getLabel().setFontScale(FONTSIZE);
        btnCalibAxisLeftRight.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // checkCalibrate reads the current position of the axis stored in axisLeftRight,
                // so the axis must be mapped before it can be calibrated.
                checkCalibrate(axisLeftRight, event, actor);
                menuNavigationManager.activateNavigationEntry(4);
            }
        });
        ui.add(btnCalibAxisLeftRight).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        calibMAXaxisLeftRightLabel = newLabel("" + contrConfMgr.getControllerConfig(player).axisLeftRight_calib_max, lableFont,
                FONTSIZE);
        ui.add(calibMAXaxisLeftRightLabel).expand(false, false).align(0).colspan(1).width(sizeCalibMAX);

        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_left, lableFont, FONTSIZE)).expand(false, false).align(0);
        leftLabel = newLabel("" + contrConfMgr.getControllerConfig(player).left, lableFont, FONTSIZE);
        ui.add(leftLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetLeft = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetLeft);
        btnSetLeft.getLabel().setFontScale(FONTSIZE);
        btnSetLeft.setName(str_left);
        btnSetLeft.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(5);
                checkButton(left, event, actor);
            }
        });
        ui.add(btnSetLeft).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearLeft = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearLeft);
        btnClearLeft.getLabel().setFontScale(FONTSIZE);
        btnClearLeft.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(6);
                contrConfMgr.getControllerConfig(player).left = -1;
                leftLabel.setText("" + contrConfMgr.getControllerConfig(player).left);
            }
        });
        ui.add(btnClearLeft).expand(true, false).align(0).colspan(1).width(sizeClear);
        // Blank cells keep the calibration columns aligned in a row that has no axis.
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);

        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_right, lableFont, FONTSIZE)).expand(false, false).align(0);
        rightLabel = newLabel("" + contrConfMgr.getControllerConfig(player).right, lableFont, FONTSIZE);
        ui.add(rightLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetRight = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetRight);
        btnSetRight.getLabel().setFontScale(FONTSIZE);
        btnSetRight.setName(str_right);
        btnSetRight.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(7);
                checkButton(right, event, actor);
            }
        });
        ui.add(btnSetRight).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearRight = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearRight);
        btnClearRight.getLabel().setFontScale(FONTSIZE);
        btnClearRight.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).right = -1;
                rightLabel.setText("" + contrConfMgr.getControllerConfig(player).right);
                menuNavigationManager.activateNavigationEntry(8);
            }
        });
        ui.add(btnClearRight).expand(true, false).align(0).colspan(1).width(sizeClear);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);


        // GAMEPAD: JUMP
        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        // Jump axis row: mapped through setConfigAxis and calibrated like the other four axis
        // rows.
        ui.add(newLabel(str_axisJump, lableFont, FONTSIZE)).expand(false, false).align(0);
        axisJumpLabel = newLabel("" + contrConfMgr.getControllerConfig(player).axisJump, lableFont, FONTSIZE);
        ui.add(axisJumpLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetAxisJump = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetAxisJump);
        btnSetAxisJump.getLabel().setFontScale(FONTSIZE);
        btnSetAxisJump.setName(str_axisJump);
        btnSetAxisJump.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(9);
                checkButton(axisJump, event, actor);
            }
        });
        ui.add(btnSetAxisJump).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearAxisJump = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearAxisJump);
        btnClearAxisJump.getLabel().setFontScale(FONTSIZE);
        btnClearAxisJump.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).axisJump = -1;
                axisJumpLabel.setText("" + contrConfMgr.getControllerConfig(player).axisJump);
                menuNavigationManager.activateNavigationEntry(10);
            }
        });
        ui.add(btnClearAxisJump).expand(true, false).align(0).colspan(1).width(sizeClear);

        // Minimum of the jump axis as stored at the last calibration start.
        calibMINaxisJumpLabel = newLabel("" + contrConfMgr.getControllerConfig(player).axisJump_calib_min, lableFont,
                FONTSIZE);
        ui.add(calibMINaxisJumpLabel).expand(false, false).align(0).colspan(1).width(sizeCalibMAX);
        btnCalibAxisJump = new PhilengineTextButton(getGame().lang.getString("calibrate"), buttonStyle);
        btnCalibAxisJump.setName(str_axisJump);
        menuNavigationManager.registerTextButton(btnCalibAxisJump);
        btnCalibAxisJump.getLabel().setFontScale(FONTSIZE);
        btnCalibAxisJump.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(11);
                checkCalibrate(axisJump, event, actor);
            }
        });
        ui.add(btnCalibAxisJump).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        calibMAXaxisJumpLabel = newLabel("" + contrConfMgr.getControllerConfig(player).axisJump_calib_max, lableFont,
                FONTSIZE);
        ui.add(calibMAXaxisJumpLabel).expand(false, false).align(0).colspan(1).width(sizeCalibMAX);

        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_jumpHigh, lableFont, FONTSIZE)).expand(false, false).align(0);
        jumpHighLabel = newLabel("" + contrConfMgr.getControllerConfig(player).jumpHigh, lableFont, FONTSIZE);
        ui.add(jumpHighLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetJumpHigh = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetJumpHigh);
        btnSetJumpHigh.getLabel().setFontScale(FONTSIZE);
        btnSetJumpHigh.setName(str_jumpHigh);
        btnSetJumpHigh.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(12);
                checkButton(jumpHigh, event, actor);
            }
        });
        ui.add(btnSetJumpHigh).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearJumpHigh = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearJumpHigh);
        btnClearJumpHigh.getLabel().setFontScale(FONTSIZE);
        btnClearJumpHigh.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).jumpHigh = -1;
                jumpHighLabel.setText("" + contrConfMgr.getControllerConfig(player).jumpHigh);
                menuNavigationManager.activateNavigationEntry(13);
            }
        });
        ui.add(btnClearJumpHigh).expand(true, false).align(0).colspan(1).width(sizeClear);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        // GAMEPAD: FIRE
        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        // Fire axis row; its caption uses the "trigger" key instead of "axis".
        ui.add(newLabel(str_axisFire, lableFont, FONTSIZE)).expand(false, false).align(0);
        axisFireLabel = newLabel("" + contrConfMgr.getControllerConfig(player).axisFire, lableFont, FONTSIZE);
        ui.add(axisFireLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetAxisFire = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetAxisFire);
        btnSetAxisFire.getLabel().setFontScale(FONTSIZE);
        btnSetAxisFire.setName(str_axisFire);
        btnSetAxisFire.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(14);
                checkButton(axisFire, event, actor);
            }
        });
        ui.add(btnSetAxisFire).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearAxisFire = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearAxisFire);
        btnClearAxisFire.getLabel().setFontScale(FONTSIZE);
        btnClearAxisFire.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).axisFire = -1;
                axisFireLabel.setText("" + contrConfMgr.getControllerConfig(player).axisFire);
                menuNavigationManager.activateNavigationEntry(15);
            }
        });
        ui.add(btnClearAxisFire).expand(true, false).align(0).colspan(1).width(sizeClear);

        // Minimum of the fire axis as stored at the last calibration start.
        calibMINaxisFireLabel = newLabel("" + contrConfMgr.getControllerConfig(player).axisFire_calib_min, lableFont,
                FONTSIZE);
        ui.add(calibMINaxisFireLabel).expand(false, false).align(0).colspan(1).width(sizeCalibMAX);
        btnCalibAxisFire = new PhilengineTextButton(getGame().lang.getString("calibrate"), buttonStyle);
        btnCalibAxisFire.setName(str_axisFire);
        menuNavigationManager.registerTextButton(btnCalibAxisFire);
        btnCalibAxisFire.getLabel().setFontScale(FONTSIZE);
        btnCalibAxisFire.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(16);
                checkCalibrate(axisFire, event, actor);
            }
        });
        ui.add(btnCalibAxisFire).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        calibMAXaxisFireLabel = newLabel("" + contrConfMgr.getControllerConfig(player).axisFire_calib_max, lableFont,
                FONTSIZE);
        ui.add(calibMAXaxisFireLabel).expand(false, false).align(0).colspan(1).width(sizeCalibMAX);

        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_fire, lableFont, FONTSIZE)).expand(false, false).align(0);
        fireLabel = newLabel("" + contrConfMgr.getControllerConfig(player).fire, lableFont, FONTSIZE);
        ui.add(fireLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetFire = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetFire);
        btnSetFire.getLabel().setFontScale(FONTSIZE);
        btnSetFire.setName(str_fire);
        btnSetFire.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(17);
                checkButton(fire, event, actor);
            }
        });
        ui.add(btnSetFire).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearFire = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearFire);
        btnClearFire.getLabel().setFontScale(FONTSIZE);
        btnClearFire.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).fire = -1;
                fireLabel.setText("" + contrConfMgr.getControllerConfig(player).fire);
                menuNavigationManager.activateNavigationEntry(18);
            }
        });
        ui.add(btnClearFire).expand(true, false).align(0).colspan(1).width(sizeClear);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        // GAMEPAD: WEAPON DOWN
        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_weaponDown, lableFont, FONTSIZE)).expand(false, false).align(0);
        weaponDownLabel = newLabel("" + contrConfMgr.getControllerConfig(player).weaponDown, lableFont, FONTSIZE);
        ui.add(weaponDownLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetWeaponDown = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetWeaponDown);
        btnSetWeaponDown.getLabel().setFontScale(FONTSIZE);
        btnSetWeaponDown.setName(str_weaponDown);
        btnSetWeaponDown.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(19);
                checkButton(weaponDown, event, actor);
            }
        });
        ui.add(btnSetWeaponDown).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearWeaponDown = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearWeaponDown);
        btnClearWeaponDown.getLabel().setFontScale(FONTSIZE);
        btnClearWeaponDown.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).weaponDown = -1;
                weaponDownLabel.setText("" + contrConfMgr.getControllerConfig(player).weaponDown);
                menuNavigationManager.activateNavigationEntry(20);
            }
        });
        ui.add(btnClearWeaponDown).expand(true, false).align(0).colspan(1).width(sizeClear);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        // GAMEPAD: LASER SWITCH
        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_laserSwitch, lableFont, FONTSIZE)).expand(false, false).align(0);
        // This row edits the config field laserKillSwitch, which setConfigButton and
        // validateConfig address through the laserSwitch id.
        laserSwitchLabel = newLabel("" + contrConfMgr.getControllerConfig(player).laserKillSwitch, lableFont, FONTSIZE);
        ui.add(laserSwitchLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetLaserSwitch = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetLaserSwitch);
        btnSetLaserSwitch.getLabel().setFontScale(FONTSIZE);
        btnSetLaserSwitch.setName(str_laserSwitch);
        btnSetLaserSwitch.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(21);
                checkButton(laserSwitch, event, actor);
            }
        });
        ui.add(btnSetLaserSwitch).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearLaserSwitch = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearLaserSwitch);
        btnClearLaserSwitch.getLabel().setFontScale(FONTSIZE);
        btnClearLaserSwitch.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).laserKillSwitch = -1;
                laserSwitchLabel.setText("" + contrConfMgr.getControllerConfig(player).laserKillSwitch);
                menuNavigationManager.activateNavigationEntry(22);
            }
        });
        ui.add(btnClearLaserSwitch).expand(true, false).align(0).colspan(1).width(sizeClear);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        // NON - NAVIGATE: PLAY/PAUSE
        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        // Play/pause is a gameplay button, but setConfigButton also keeps it apart from quit and
        // restart.
        ui.add(newLabel(str_playPause, lableFont, FONTSIZE)).expand(false, false).align(0);
        playPauseLabel = newLabel("" + contrConfMgr.getControllerConfig(player).playPause, lableFont, FONTSIZE);
        ui.add(playPauseLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetPlayPause = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetPlayPause);
        btnSetPlayPause.getLabel().setFontScale(FONTSIZE);
        btnSetPlayPause.setName(str_playPause);
        btnSetPlayPause.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(23);
                checkButton(playPause, event, actor);
            }
        });
        ui.add(btnSetPlayPause).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearPlayPause = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearPlayPause);
        btnClearPlayPause.getLabel().setFontScale(FONTSIZE);
        btnClearPlayPause.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).playPause = -1;
                playPauseLabel.setText("" + contrConfMgr.getControllerConfig(player).playPause);
                menuNavigationManager.activateNavigationEntry(24);
            }
        });
        ui.add(btnClearPlayPause).expand(true, false).align(0).colspan(1).width(sizeClear);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        // NON - NAVIGATE: QUIT
        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_quit, lableFont, FONTSIZE)).expand(false, false).align(0);
        // Quit row; btnSetQuit is a field because auto mode toggles it as its second step.
        quitLabel = newLabel("" + contrConfMgr.getControllerConfig(player).quit, lableFont, FONTSIZE);
        ui.add(quitLabel).expand(false, false).align(0);
        btnSetQuit = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetQuit);
        btnSetQuit.getLabel().setFontScale(FONTSIZE);
        btnSetQuit.setName(str_quit);
        btnSetQuit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(25);
                checkButton(quit, event, actor);
            }
        });
        ui.add(btnSetQuit).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearQuit = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearQuit);
        btnClearQuit.getLabel().setFontScale(FONTSIZE);
        btnClearQuit.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).quit = -1;
                quitLabel.setText("" + contrConfMgr.getControllerConfig(player).quit);
                menuNavigationManager.activateNavigationEntry(26);
            }
        });
        ui.add(btnClearQuit).expand(true, false).align(0).colspan(1).width(sizeClear);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);

        // NAVIGATE: MENU UP/DOWN
        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_axisMenuUpDown, lableFont, FONTSIZE)).expand(false, false).align(0);
        // The menu up/down axis is stored in menuAxisUpDown and is kept distinct only from the
        // menu left/right axis.
        axisMenuUpDownLabel = newLabel("" + contrConfMgr.getControllerConfig(player).menuAxisUpDown, lableFont, FONTSIZE);
        ui.add(axisMenuUpDownLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetAxisMenuUpDown = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetAxisMenuUpDown);
        btnSetAxisMenuUpDown.getLabel().setFontScale(FONTSIZE);
        btnSetAxisMenuUpDown.setName(str_axisMenuUpDown);
        btnSetAxisMenuUpDown.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(27);
                checkButton(axisMenuUpDown, event, actor);
            }
        });
        ui.add(btnSetAxisMenuUpDown).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearAxisMenuUpDown = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearAxisMenuUpDown);
        btnClearAxisMenuUpDown.getLabel().setFontScale(FONTSIZE);
        btnClearAxisMenuUpDown.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).menuAxisUpDown = -1;
                axisMenuUpDownLabel.setText("" + contrConfMgr.getControllerConfig(player).menuAxisUpDown);
                menuNavigationManager.activateNavigationEntry(28);
            }
        });
        ui.add(btnClearAxisMenuUpDown).expand(true, false).align(0).colspan(1).width(sizeClear);

        // Minimum of the menu up/down axis as stored at the last calibration start.
        calibMINaxisMenuUpDownLabel = newLabel("" + contrConfMgr.getControllerConfig(player).menuAxisUpDown_calib_min,
                lableFont, FONTSIZE);
        ui.add(calibMINaxisMenuUpDownLabel).expand(false, false).align(0).colspan(1).width(sizeCalibMAX);
        btnCalibAxisMenuUpDown = new PhilengineTextButton(getGame().lang.getString("calibrate"), buttonStyle);
        btnCalibAxisMenuUpDown.setName(str_axisMenuUpDown);
        menuNavigationManager.registerTextButton(btnCalibAxisMenuUpDown);
        btnCalibAxisMenuUpDown.getLabel().setFontScale(FONTSIZE);
        btnCalibAxisMenuUpDown.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(29);
                checkCalibrate(axisMenuUpDown, event, actor);
            }
        });
        ui.add(btnCalibAxisMenuUpDown).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        calibMAXaxisMenuUpDownLabel = newLabel("" + contrConfMgr.getControllerConfig(player).menuAxisUpDown_calib_max,
                lableFont, FONTSIZE);
        ui.add(calibMAXaxisMenuUpDownLabel).expand(false, false).align(0).colspan(1).width(sizeCalibMAX);

        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_menuUp, lableFont, FONTSIZE)).expand(false, false).align(0);
        // The menu-up row edits the config field menuPrevious; its Set button is the third
        // auto-mode step.
        menuUpLabel = newLabel("" + contrConfMgr.getControllerConfig(player).menuPrevious, lableFont, FONTSIZE);
        ui.add(menuUpLabel).expand(false, false).align(0);
        btnSetMenuUp = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetMenuUp);
        btnSetMenuUp.getLabel().setFontScale(FONTSIZE);
        btnSetMenuUp.setName(str_menuUp);
        btnSetMenuUp.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(30);
                checkButton(menuUp, event, actor);
            }
        });
        ui.add(btnSetMenuUp).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearMenuUp = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearMenuUp);
        btnClearMenuUp.getLabel().setFontScale(FONTSIZE);
        btnClearMenuUp.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).menuPrevious = -1;
                menuUpLabel.setText("" + contrConfMgr.getControllerConfig(player).menuPrevious);
                menuNavigationManager.activateNavigationEntry(31);
            }
        });
        ui.add(btnClearMenuUp).expand(true, false).align(0).colspan(1).width(sizeClear);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);

        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_menuDown, lableFont, FONTSIZE)).expand(false, false).align(0);
        // The menu-down row edits the config field menuNext; its Set button is the fourth and last
        // auto-mode step.
        menuDownLabel = newLabel("" + contrConfMgr.getControllerConfig(player).menuNext, lableFont, FONTSIZE);
        ui.add(menuDownLabel).expand(false, false).align(0);
        btnSetMenuDown = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetMenuDown);
        btnSetMenuDown.getLabel().setFontScale(FONTSIZE);
        btnSetMenuDown.setName(str_menuDown);
        btnSetMenuDown.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(32);
                checkButton(menuDown, event, actor);
            }
        });
        ui.add(btnSetMenuDown).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearMenuDown = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearMenuDown);
        btnClearMenuDown.getLabel().setFontScale(FONTSIZE);
        btnClearMenuDown.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).menuNext = -1;
                menuDownLabel.setText("" + contrConfMgr.getControllerConfig(player).menuNext);
                menuNavigationManager.activateNavigationEntry(33);
            }
        });
        ui.add(btnClearMenuDown).expand(true, false).align(0).colspan(1).width(sizeClear);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);

        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_axisMenuLeftRight, lableFont, FONTSIZE)).expand(false, false).align(0);
        // The menu left/right axis is stored in menuAxisLeftRight and is kept distinct only from
        // the menu up/down axis.
        axisMenuLeftRightLabel = newLabel("" + contrConfMgr.getControllerConfig(player).menuAxisLeftRight, lableFont, FONTSIZE);
        ui.add(axisMenuLeftRightLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetAxisMenuLeftRight = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetAxisMenuLeftRight);
        btnSetAxisMenuLeftRight.getLabel().setFontScale(FONTSIZE);
        btnSetAxisMenuLeftRight.setName(str_axisMenuLeftRight);
        btnSetAxisMenuLeftRight.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(34);
                checkButton(axisMenuLeftRight, event, actor);
            }
        });
        ui.add(btnSetAxisMenuLeftRight).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearAxisMenuLeftRight = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearAxisMenuLeftRight);
        btnClearAxisMenuLeftRight.getLabel().setFontScale(FONTSIZE);
        btnClearAxisMenuLeftRight.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).menuAxisLeftRight = -1;
                axisMenuLeftRightLabel.setText("" + contrConfMgr.getControllerConfig(player).menuAxisLeftRight);
                menuNavigationManager.activateNavigationEntry(35);
            }
        });
        ui.add(btnClearAxisMenuLeftRight).expand(true, false).align(0).colspan(1).width(sizeClear);

        // Minimum of the menu left/right axis as stored at the last calibration start.
        calibMINaxisMenuLeftRightLabel = newLabel("" + contrConfMgr.getControllerConfig(player).menuAxisLeftRight_calib_min,
                lableFont, FONTSIZE);
        ui.add(calibMINaxisMenuLeftRightLabel).expand(false, false).align(0).colspan(1).width(sizeCalibMAX);
        btnCalibAxisMenuLeftRight = new PhilengineTextButton(getGame().lang.getString("calibrate"), buttonStyle);
        btnCalibAxisMenuLeftRight.setName(str_axisMenuLeftRight);
        menuNavigationManager.registerTextButton(btnCalibAxisMenuLeftRight);
        btnCalibAxisMenuLeftRight.getLabel().setFontScale(FONTSIZE);
        btnCalibAxisMenuLeftRight.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(36);
                checkCalibrate(axisMenuLeftRight, event, actor);
            }
        });
        ui.add(btnCalibAxisMenuLeftRight).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        calibMAXaxisMenuLeftRightLabel = newLabel("" + contrConfMgr.getControllerConfig(player).menuAxisLeftRight_calib_max,
                lableFont, FONTSIZE);
        ui.add(calibMAXaxisMenuLeftRightLabel).expand(false, false).align(0).colspan(1).width(sizeCalibMAX);

        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_menuleft, lableFont, FONTSIZE)).expand(false, false).align(0);
        menuleftLabel = newLabel("" + contrConfMgr.getControllerConfig(player).menuleft, lableFont, FONTSIZE);
        ui.add(menuleftLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetMenuleft = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetMenuleft);
        btnSetMenuleft.getLabel().setFontScale(FONTSIZE);
        btnSetMenuleft.setName(str_menuleft);
        btnSetMenuleft.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(37);
                checkButton(menuleft, event, actor);
            }
        });
        ui.add(btnSetMenuleft).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearMenuleft = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearMenuleft);
        btnClearMenuleft.getLabel().setFontScale(FONTSIZE);
        btnClearMenuleft.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).menuleft = -1;
                menuleftLabel.setText("" + contrConfMgr.getControllerConfig(player).menuleft);
                menuNavigationManager.activateNavigationEntry(38);
            }
        });
        ui.add(btnClearMenuleft).expand(true, false).align(0).colspan(1).width(sizeClear);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);

        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_menuright, lableFont, FONTSIZE)).expand(false, false).align(0);
        menurightLabel = newLabel("" + contrConfMgr.getControllerConfig(player).menuright, lableFont, FONTSIZE);
        ui.add(menurightLabel).expand(false, false).align(0);
        PhilengineTextButton btnSetMenuright = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetMenuright);
        btnSetMenuright.getLabel().setFontScale(FONTSIZE);
        btnSetMenuright.setName(str_menuright);
        btnSetMenuright.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(39);
                checkButton(menuright, event, actor);
            }
        });
        ui.add(btnSetMenuright).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearMenuright = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearMenuright);
        btnClearMenuright.getLabel().setFontScale(FONTSIZE);
        btnClearMenuright.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).menuright = -1;
                menurightLabel.setText("" + contrConfMgr.getControllerConfig(player).menuright);
                menuNavigationManager.activateNavigationEntry(40);
            }
        });
        ui.add(btnClearMenuright).expand(true, false).align(0).colspan(1).width(sizeClear);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);

        ui.row().pad(PADDING, PADDING, PADDING, PADDING).height(BUTTONHEIGHT);
        ui.add(newLabel(str_enterMenu, lableFont, FONTSIZE)).expand(false, false).align(0);
        // Enter-menu row; btnSetEnterMenu is the first button auto mode toggles.
        enterMenuLabel = newLabel("" + contrConfMgr.getControllerConfig(player).enterMenu, lableFont, FONTSIZE);
        ui.add(enterMenuLabel).expand(false, false).align(0);
        btnSetEnterMenu = new PhilengineTextButton(getGame().lang.getString("set"), buttonStyle);
        menuNavigationManager.registerTextButton(btnSetEnterMenu);
        btnSetEnterMenu.getLabel().setFontScale(FONTSIZE);
        btnSetEnterMenu.setName(str_enterMenu);
        btnSetEnterMenu.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                menuNavigationManager.activateNavigationEntry(41);
                checkButton(enterMenu, event, actor);
            }
        });
        ui.add(btnSetEnterMenu).expand(true, false).align(0).colspan(1).width(sizeSet);
        PhilengineTextButton btnClearEnterMenu = new PhilengineTextButton(getGame().lang.getString("delete"), buttonStyle);
        menuNavigationManager.registerTextButton(btnClearEnterMenu);
        btnClearEnterMenu.getLabel().setFontScale(FONTSIZE);
        btnClearEnterMenu.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                contrConfMgr.getControllerConfig(player).enterMenu = -1;
                enterMenuLabel.setText("" + contrConfMgr.getControllerConfig(player).enterMenu);
                menuNavigationManager.activateNavigationEntry(42);
            }
        });
        ui.add(btnClearEnterMenu).expand(true, false).align(0).colspan(1).width(sizeClear);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibrate);
        ui.add(newLabel("", lableFont, FONTSIZE)).expand(true, false).align(0).colspan(1).width(sizeCalibMAX);


        // The whole grid scrolls as one block. Render scrolls it to the selected button whenever
        // the navigation entry changes.
        scrollPane = new ScrollPane(ui);
        // Scroll bars are drawn over the content instead of taking layout space.
        scrollPane.setScrollbarsOnTop(true);

        main.add(scrollPane).expand(true, true).fill();
        stage.addActor(main);

        // Puts the font scales back now that the widgets have been built with FONTSIZE.
        restoreFontScale();
    }

    /**
     * Arms a wait for a button, key or axis for configField. A pending calibration takes priority
     * and the click only shows a reminder. A second Set click while already waiting does not
     * switch fields; it repeats the name of the field still waiting, so the user must supply input
     * or press Stop first.
     */
    private void checkButton(int configField, ChangeListener.ChangeEvent event, Actor actor) {
        if (waitForCalibration) {
            activateToast(bubblr.lang.getString("still waiting for calibration"), 2, false, true);
        } else {
            if (!waitForInput) {
                choosenConfigField = configField;
                actorName = actor.getName();
                activateToast(bubblr.lang.getString("waiting for") + " " + actorName, 3, false, true);
                waitForInput = true;
            } else {
                activateToast(bubblr.lang.getString("still waiting for button/key") + ": " + actorName, 2, false, true);
            }
        }
    }

    /**
     * Starts a three-second calibration of configField's axis. It records the minimum straight
     * away, and menu navigation is blocked for the same three seconds so that moving the stick
     * does not also move the menu selection. The keyboard has no axis to calibrate.
     */
    private void checkCalibrate(int configField, ChangeListener.ChangeEvent event, Actor actor) {
        if (contrConfMgr.getInputController(player).controller == null) {
            activateToast(bubblr.lang.getString("No axis available"), 2, false, true);
        } else if (waitForInput) {
            activateToast(bubblr.lang.getString("still waiting for button/key"), 2, false, true);
        } else {
            if (!waitForCalibration) {
                choosenConfigField = configField;
                actorName = actor.getName();
                activateToast(
                        bubblr.lang.getString("calibrate: start in minimum and push to maximum. hold max for a few seconds!"),
                        3, false, true);
                // The minimum is read now, while the stick is expected to rest at its low end.
                // This happens before waitForCalibration lets axis events feed the maximum.
                setCalibrateAxisMINIMUM(choosenConfigField);
                waitForCalibration = true;
                calibrationStartTime = System.nanoTime();
                blockMenuNavigation(calibrationMaxTime);
            } else {
                activateToast(bubblr.lang.getString("still waiting for calibration") + ": " + actorName, 2, false, true);
            }
        }
    }

    /**
     * Single entry point for key, button and axis events. Every event is ignored unless a Set or
     * Calibrate action is pending. Only the player's own input source counts: a key only when that
     * source is the keyboard, and a pad event only when it comes from the same Controller object.
     * Events from any other source just raise a toast naming the expected source.
     */
    private void onControllerEvent(Controller controller, InputEvent event, int buttonIndex, int axisIndex, float axisValue) {
        if (waitForInput || waitForCalibration) {
            if (waitForInput) {
                if (controller == null) {
                    // Key strokes are rejected when the player uses a pad, so a keyboard press
                    // cannot overwrite a pad mapping.
                    if (contrConfMgr.getInputController(player).controller == null) {
                        // key strokes are only accepted while the keyboard is the chosen input
                        setConfigButton(buttonIndex);
                    } else
                        activateToast(bubblr.lang.getString("Keyboard is not allowed"), 2, false, true);
                } else if (controller == contrConfMgr.getInputController(player).controller) {
                    // An event carries either a button index or an axis index, the other being
                    // NOTAVAILABLE, so only one call runs. If that call's switch has no case for
                    // the pending field, waitForInput stays set.
                    if (buttonIndex != NOTAVAILABLE)
                        setConfigButton(buttonIndex);
                    if (axisIndex != NOTAVAILABLE)
                        setConfigAxis(axisIndex, axisValue);
                } else {
                    // Toast: wrong controller!
                    activateToast(bubblr.lang.getString("wrong") + " " + bubblr.lang.getString("controller") + ": "
                            + controller.getName() + " (" + controller + ") " + bubblr.lang.getString("use") + ": "
                            + contrConfMgr.getInputController(player).getDescription(), 3, false, true);
                }
            }

            if (waitForCalibration) {
                // Calibration only takes movement of the configured axis; keys and pad buttons
                // just produce a hint.
                if (controller == null)
                    activateToast(bubblr.lang.getString("No axis available"), 2, false, true);
                else if (controller == contrConfMgr.getInputController(player).controller) {
                    if (buttonIndex != NOTAVAILABLE)
                        activateToast(bubblr.lang.getString("Please use an axis"), 2, false, true);
                    if (axisIndex != NOTAVAILABLE)
                        setCalibrateAxis(axisIndex, axisValue);
                } else {
                    // Toast: wrong controller!
                    activateToast(bubblr.lang.getString("wrong") + " " + bubblr.lang.getString("controller") + ": "
                            + controller.getName() + " (" + controller + ") " + bubblr.lang.getString("use") + ": "
                            + contrConfMgr.getInputController(player).controller.getName() + " (" + contrConfMgr.getInputController(player).controller + ")", 3, false, true);
                }
            }
        }
    }

    /**
     * Stores button in the pending field and resets any field of the same group that holds the
     * same index, so one input cannot drive two actions. Example: while waiting for fire, button 3
     * is pressed and left holds 3; fire becomes 3, and left becomes -1 with a duplicate toast.
     * Axis ids and -1 match no case and leave the wait active.
     */
    private void setConfigButton(int button) {
        setConfigButtonDONE = false;
        // Blocks navigation for 1,000,000,000 / 10 * 6 = 600,000,000 ns, that is 0.6 s. Render
        // ignores the quit input while navigation is blocked, so the press that was just mapped is
        // not also taken as a request to leave.
        blockMenuNavigation(OneSecond / 10 * 6);
        switch (choosenConfigField) {
            // Gameplay buttons are checked against one another and against playPause, but not
            // against the menu group.
            case left:
                contrConfMgr.getControllerConfig(player).left = button;
                validateConfig(right, button);
                validateConfig(jumpHigh, button);
                validateConfig(jumpLow, button);
                validateConfig(fire, button);
                validateConfig(suicide, button);
                validateConfig(laserSwitch, button);
                validateConfig(weaponDown, button);
                validateConfig(playPause, button);
                leftLabel.setText("" + button);
                setConfigButtonDONE = true;
                break;
            case right:
                contrConfMgr.getControllerConfig(player).right = button;
                validateConfig(left, button);
                validateConfig(jumpHigh, button);
                validateConfig(jumpLow, button);
                validateConfig(fire, button);
                validateConfig(suicide, button);
                validateConfig(laserSwitch, button);
                validateConfig(weaponDown, button);
                validateConfig(playPause, button);
                rightLabel.setText("" + button);
                setConfigButtonDONE = true;
                break;
            case jumpHigh:
                contrConfMgr.getControllerConfig(player).jumpHigh = button;
                validateConfig(right, button);
                validateConfig(left, button);
                validateConfig(jumpLow, button);
                validateConfig(fire, button);
                validateConfig(suicide, button);
                validateConfig(laserSwitch, button);
                validateConfig(weaponDown, button);
                validateConfig(playPause, button);
                jumpHighLabel.setText("" + button);
                setConfigButtonDONE = true;
                break;
            case fire:
                contrConfMgr.getControllerConfig(player).fire = button;
                validateConfig(right, button);
                validateConfig(left, button);
                validateConfig(jumpHigh, button);
                validateConfig(jumpLow, button);
                validateConfig(suicide, button);
                validateConfig(laserSwitch, button);
                validateConfig(weaponDown, button);
                validateConfig(playPause, button);
                fireLabel.setText("" + button);
                setConfigButtonDONE = true;
                break;
            case weaponDown:
                contrConfMgr.getControllerConfig(player).weaponDown = button;
                weaponDownLabel.setText("" + button);
                validateConfig(right, button);
                validateConfig(left, button);
                validateConfig(jumpHigh, button);
                validateConfig(jumpLow, button);
                validateConfig(fire, button);
                validateConfig(suicide, button);
                validateConfig(laserSwitch, button);
                validateConfig(playPause, button);
                setConfigButtonDONE = true;
                break;
            case laserSwitch:
                contrConfMgr.getControllerConfig(player).laserKillSwitch = button;
                laserSwitchLabel.setText("" + button);
                validateConfig(right, button);
                validateConfig(left, button);
                validateConfig(jumpHigh, button);
                validateConfig(jumpLow, button);
                validateConfig(fire, button);
                validateConfig(suicide, button);
                validateConfig(weaponDown, button);
                validateConfig(playPause, button);
                setConfigButtonDONE = true;
                break;
            // Play/pause sits between the groups: it is checked against the gameplay buttons and
            // also against quit and restart.
            case playPause:
                contrConfMgr.getControllerConfig(player).playPause = button;
                playPauseLabel.setText("" + button);
                validateConfig(right, button);
                validateConfig(left, button);
                validateConfig(jumpHigh, button);
                validateConfig(jumpLow, button);
                validateConfig(fire, button);
                validateConfig(suicide, button);
                validateConfig(laserSwitch, button);
                validateConfig(weaponDown, button);
                validateConfig(quit, button);
                validateConfig(restart, button);
                setConfigButtonDONE = true;
                break;
            // Menu buttons are checked against quit and the other menu and toggle buttons. Quit
            // also checks playPause and restart, mirroring the playPause case.
            case quit:
                contrConfMgr.getControllerConfig(player).quit = button;
                quitLabel.setText("" + button);
                validateConfig(toggleMusic, button);
                validateConfig(toggleSound, button);
                validateConfig(menuright, button);
                validateConfig(menuleft, button);
                validateConfig(menuUp, button);
                validateConfig(menuDown, button);
                validateConfig(enterMenu, button);
                validateConfig(playPause, button);
                validateConfig(restart, button);
                setConfigButtonDONE = true;
                break;
            case menuUp:
                contrConfMgr.getControllerConfig(player).menuPrevious = button;
                menuUpLabel.setText("" + button);
                validateConfig(quit, button);
                validateConfig(toggleMusic, button);
                validateConfig(toggleSound, button);
                validateConfig(menuright, button);
                validateConfig(menuleft, button);
                validateConfig(menuDown, button);
                validateConfig(enterMenu, button);
                setConfigButtonDONE = true;
                break;
            case menuDown:
                contrConfMgr.getControllerConfig(player).menuNext = button;
                validateConfig(quit, button);
                validateConfig(toggleMusic, button);
                validateConfig(toggleSound, button);
                validateConfig(menuright, button);
                validateConfig(menuleft, button);
                validateConfig(menuUp, button);
                validateConfig(enterMenu, button);
                menuDownLabel.setText("" + button);
                setConfigButtonDONE = true;
                break;
            case menuleft:
                contrConfMgr.getControllerConfig(player).menuleft = button;
                menuleftLabel.setText("" + button);
                validateConfig(quit, button);
                validateConfig(toggleMusic, button);
                validateConfig(toggleSound, button);
                validateConfig(menuright, button);
                validateConfig(menuUp, button);
                validateConfig(menuDown, button);
                validateConfig(enterMenu, button);
                setConfigButtonDONE = true;
                break;
            case menuright:
                contrConfMgr.getControllerConfig(player).menuright = button;
                menurightLabel.setText("" + button);
                validateConfig(quit, button);
                validateConfig(toggleMusic, button);
                validateConfig(toggleSound, button);
                validateConfig(menuleft, button);
                validateConfig(menuUp, button);
                validateConfig(menuDown, button);
                validateConfig(enterMenu, button);
                setConfigButtonDONE = true;
                break;
            case enterMenu:
                contrConfMgr.getControllerConfig(player).enterMenu = button;
                enterMenuLabel.setText("" + button);
                validateConfig(quit, button);
                validateConfig(toggleMusic, button);
                validateConfig(toggleSound, button);
                validateConfig(menuright, button);
                validateConfig(menuleft, button);
                validateConfig(menuUp, button);
                validateConfig(menuDown, button);
                setConfigButtonDONE = true;
                break;

        }
        // Only a successful mapping ends the wait. choosenConfigField is cleared so that later
        // events cannot overwrite the field.
        if (setConfigButtonDONE) {
            choosenConfigField = -1;
            waitForInput = false;
        }
    }

    /**
     * Axis counterpart of setConfigButton. The three gameplay axes exclude one another, and so do
     * the two menu axes. Axis indices are not checked against button fields. Button field ids
     * match no case, which leaves the wait running.
     */
    private void setConfigAxis(int axis, float value) {
        setConfigAxisDONE = false;
        blockMenuNavigation(OneSecond / 10 * 6);
        switch (choosenConfigField) {
            case axisLeftRight:
                contrConfMgr.getControllerConfig(player).axisLeftRight = axis;
                axisLeftRightLabel.setText("" + axis);
                validateConfig(axisJump, axis);
                validateConfig(axisFire, axis);
                setConfigAxisDONE = true;
                break;
            case axisJump:
                contrConfMgr.getControllerConfig(player).axisJump = axis;
                axisJumpLabel.setText("" + axis);
                validateConfig(axisLeftRight, axis);
                validateConfig(axisFire, axis);
                setConfigAxisDONE = true;
                break;
            case axisFire:
                contrConfMgr.getControllerConfig(player).axisFire = axis;
                axisFireLabel.setText("" + axis);
                validateConfig(axisLeftRight, axis);
                validateConfig(axisJump, axis);
                setConfigAxisDONE = true;
                break;
            case axisMenuUpDown:
                contrConfMgr.getControllerConfig(player).menuAxisUpDown = axis;
                axisMenuUpDownLabel.setText("" + axis);
                validateConfig(axisMenuLeftRight, axis);
                setConfigAxisDONE = true;
                break;
            case axisMenuLeftRight:
                contrConfMgr.getControllerConfig(player).menuAxisLeftRight = axis;
                axisMenuLeftRightLabel.setText("" + axis);
                validateConfig(axisMenuUpDown, axis);
                setConfigAxisDONE = true;
                break;
        }

        // Only waitForInput is cleared here. choosenConfigField keeps the axis id until the next
        // checkButton or checkCalibrate overwrites it.
        if (setConfigAxisDONE) {
            waitForInput = false;
        }
    }

    /**
     * Reads the current position of the axis mapped to the chosen field from the controller,
     * rounds it with PhilengineMath.roundScale2, stores it as that axis's minimum and updates the
     * min label. It needs a non-null controller, which checkCalibrate checks before calling.
     */
    private void setCalibrateAxisMINIMUM(int choosenConfigField) {
        switch (choosenConfigField) {
            case axisLeftRight:
                contrConfMgr.getControllerConfig(player).axisLeftRight_calib_min = PhilengineMath.roundScale2((contrConfMgr
                        .getInputController(player).controller.getAxis(contrConfMgr.getControllerConfig(player).axisLeftRight)));
                calibMINaxisLeftRightLabel.setText("" + contrConfMgr.getControllerConfig(player).axisLeftRight_calib_min);
                break;
            case axisJump:
                contrConfMgr.getControllerConfig(player).axisJump_calib_min = PhilengineMath.roundScale2((contrConfMgr
                        .getInputController(player).controller.getAxis(contrConfMgr.getControllerConfig(player).axisJump)));
                calibMINaxisJumpLabel.setText("" + contrConfMgr.getControllerConfig(player).axisJump_calib_min);
                break;
            case axisFire:
                contrConfMgr.getControllerConfig(player).axisFire_calib_min = PhilengineMath.roundScale2((contrConfMgr
                        .getInputController(player).controller.getAxis(contrConfMgr.getControllerConfig(player).axisFire)));
                calibMINaxisFireLabel.setText("" + contrConfMgr.getControllerConfig(player).axisFire_calib_min);
                break;
            case axisMenuUpDown:
                contrConfMgr.getControllerConfig(player).menuAxisUpDown_calib_min = PhilengineMath.roundScale2((contrConfMgr
                        .getInputController(player).controller.getAxis(contrConfMgr.getControllerConfig(player).menuAxisUpDown)));
                calibMINaxisMenuUpDownLabel.setText("" + contrConfMgr.getControllerConfig(player).menuAxisUpDown_calib_min);
                break;
            case axisMenuLeftRight:
                contrConfMgr.getControllerConfig(player).menuAxisLeftRight_calib_min = PhilengineMath.roundScale2((contrConfMgr
                        .getInputController(player).controller.getAxis(contrConfMgr.getControllerConfig(player).menuAxisLeftRight)));
                calibMINaxisMenuLeftRightLabel.setText("" + contrConfMgr.getControllerConfig(player).menuAxisLeftRight_calib_min);
                break;
        }
    }


    /**
     * While the window is open, an event on the field's configured axis raises the running peak
     * through setCalibration and shows it, rounded, in the max label. Events on any other axis do
     * not change the peak.
     */
    private void setCalibrateAxis(int axis, float value) {
        switch (choosenConfigField) {
            case axisLeftRight:
                if (axis == contrConfMgr.getControllerConfig(player).axisLeftRight) {
                    setCalibration(value, contrConfMgr.getControllerConfig(player).axisLeftRight_calib_min);
                    calibMAXaxisLeftRightLabel.setText("" + PhilengineMath.roundScale2(calibrationLevel));
                }
                break;
            case axisJump:
                if (axis == contrConfMgr.getControllerConfig(player).axisJump) {
                    setCalibration(value, contrConfMgr.getControllerConfig(player).axisJump_calib_min);
                    calibMAXaxisJumpLabel.setText("" + PhilengineMath.roundScale2(calibrationLevel));
                }
                break;
            case axisFire:
                if (axis == contrConfMgr.getControllerConfig(player).axisFire) {
                    setCalibration(value, contrConfMgr.getControllerConfig(player).axisFire_calib_min);
                    calibMAXaxisFireLabel.setText("" + PhilengineMath.roundScale2(calibrationLevel));
                }
                break;
            case axisMenuUpDown:
                if (axis == contrConfMgr.getControllerConfig(player).menuAxisUpDown) {
                    setCalibration(value, contrConfMgr.getControllerConfig(player).menuAxisUpDown_calib_min);
                    calibMAXaxisMenuUpDownLabel.setText("" + PhilengineMath.roundScale2(calibrationLevel));
                }
                break;
            case axisMenuLeftRight:
                if (axis == contrConfMgr.getControllerConfig(player).menuAxisLeftRight) {
                    setCalibration(value, contrConfMgr.getControllerConfig(player).menuAxisLeftRight_calib_min);
                    calibMAXaxisMenuLeftRightLabel.setText("" + PhilengineMath.roundScale2(calibrationLevel));
                }
                break;
        }

        // calibrationIsDone is only set by the countdown in render after calibrationMaxTime, so
        // the maximum is stored on the first axis event that arrives after those three seconds. If
        // no matching axis event arrives in the half second that follows, render stores it with
        // the axis NOTAVAILABLE, which no field is mapped to.
        if (calibrationIsDone) {
            switch (choosenConfigField) {
                case axisLeftRight:
                    contrConfMgr.getControllerConfig(player).axisLeftRight_calib_max = PhilengineMath.roundScale2(calibrationLevel);
                    calibMAXaxisLeftRightLabel.setText("" + contrConfMgr.getControllerConfig(player).axisLeftRight_calib_max);
                    break;
                case axisJump:
                    contrConfMgr.getControllerConfig(player).axisJump_calib_max = PhilengineMath.roundScale2(calibrationLevel);
                    calibMAXaxisJumpLabel.setText("" + contrConfMgr.getControllerConfig(player).axisJump_calib_max);
                    break;
                case axisFire:
                    contrConfMgr.getControllerConfig(player).axisFire_calib_max = PhilengineMath.roundScale2(calibrationLevel);
                    calibMAXaxisFireLabel.setText("" + contrConfMgr.getControllerConfig(player).axisFire_calib_max);
                    break;
                case axisMenuUpDown:
                    contrConfMgr.getControllerConfig(player).menuAxisUpDown_calib_max = PhilengineMath.roundScale2(calibrationLevel);
                    calibMAXaxisMenuUpDownLabel.setText("" + contrConfMgr.getControllerConfig(player).menuAxisUpDown_calib_max);
                    break;
                case axisMenuLeftRight:
                    contrConfMgr.getControllerConfig(player).menuAxisLeftRight_calib_max = PhilengineMath.roundScale2(calibrationLevel);
                    calibMAXaxisMenuLeftRightLabel.setText("" + contrConfMgr.getControllerConfig(player).menuAxisLeftRight_calib_max);
                    break;
            }
            terminateCalibration();
        }
    }

    /**
     * Returns all calibration state to idle. The next Calibrate click restarts the countdown from
     * 3, and calibrationLevel goes back to NOTAVAILABLE, so render's end-of-window check stores
     * nothing for a finished run.
     */
    void terminateCalibration() {
        calibrationIsDone = false;
        waitForCalibration = false;
        calibrationLevel = NOTAVAILABLE;
        calibration_1_done = false;
        calibration_2_done = false;
        calibration_3_done = false;
    }

    /**
     * If configField currently holds the index in button, it is reset to -1, its label is
     * refreshed and a toast names the reset field. It serves both button and axis indices, because
     * the caller picks which fields are compared.
     */
    void validateConfig(int configField, int button) {
        switch (configField) {
            case axisLeftRight:
                if (contrConfMgr.getControllerConfig(player).axisLeftRight == button) {
                    contrConfMgr.getControllerConfig(player).axisLeftRight = -1;
                    axisLeftRightLabel.setText("" + contrConfMgr.getControllerConfig(player).axisLeftRight);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_axisLeftRight + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;

            case left:
                if (contrConfMgr.getControllerConfig(player).left == button) {
                    contrConfMgr.getControllerConfig(player).left = -1;
                    leftLabel.setText("" + contrConfMgr.getControllerConfig(player).left);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_left + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;
            case right:
                if (contrConfMgr.getControllerConfig(player).right == button) {
                    contrConfMgr.getControllerConfig(player).right = -1;
                    rightLabel.setText("" + contrConfMgr.getControllerConfig(player).right);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_right + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;

            case axisJump:
                if (contrConfMgr.getControllerConfig(player).axisJump == button) {
                    contrConfMgr.getControllerConfig(player).axisJump = -1;
                    axisJumpLabel.setText("" + contrConfMgr.getControllerConfig(player).axisJump);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_axisJump + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;
            case jumpHigh:
                if (contrConfMgr.getControllerConfig(player).jumpHigh == button) {
                    contrConfMgr.getControllerConfig(player).jumpHigh = -1;
                    jumpHighLabel.setText("" + contrConfMgr.getControllerConfig(player).jumpHigh);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_jumpHigh + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;

            case axisFire:
                if (contrConfMgr.getControllerConfig(player).axisFire == button) {
                    contrConfMgr.getControllerConfig(player).axisFire = -1;
                    axisFireLabel.setText("" + contrConfMgr.getControllerConfig(player).axisFire);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_axisFire + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;
            case fire:
                if (contrConfMgr.getControllerConfig(player).fire == button) {
                    contrConfMgr.getControllerConfig(player).fire = -1;
                    fireLabel.setText("" + contrConfMgr.getControllerConfig(player).fire);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_fire + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;

            case weaponDown:
                if (contrConfMgr.getControllerConfig(player).weaponDown == button) {
                    contrConfMgr.getControllerConfig(player).weaponDown = -1;
                    weaponDownLabel.setText("" + contrConfMgr.getControllerConfig(player).weaponDown);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_weaponDown + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;
            case laserSwitch:
                if (contrConfMgr.getControllerConfig(player).laserKillSwitch == button) {
                    contrConfMgr.getControllerConfig(player).laserKillSwitch = -1;
                    laserSwitchLabel.setText("" + contrConfMgr.getControllerConfig(player).laserKillSwitch);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_laserSwitch + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;
            case playPause:
                if (contrConfMgr.getControllerConfig(player).playPause == button) {
                    contrConfMgr.getControllerConfig(player).playPause = -1;
                    playPauseLabel.setText("" + contrConfMgr.getControllerConfig(player).playPause);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_playPause + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;
            case quit:
                if (contrConfMgr.getControllerConfig(player).quit == button) {
                    contrConfMgr.getControllerConfig(player).quit = -1;
                    quitLabel.setText("" + contrConfMgr.getControllerConfig(player).quit);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_quit + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;

            case axisMenuUpDown:
                if (contrConfMgr.getControllerConfig(player).menuAxisUpDown == button) {
                    contrConfMgr.getControllerConfig(player).menuAxisUpDown = -1;
                    axisMenuUpDownLabel.setText("" + contrConfMgr.getControllerConfig(player).menuAxisUpDown);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_axisMenuUpDown + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;

            case menuUp:
                if (contrConfMgr.getControllerConfig(player).menuPrevious == button) {
                    contrConfMgr.getControllerConfig(player).menuPrevious = -1;
                    menuUpLabel.setText("" + contrConfMgr.getControllerConfig(player).menuPrevious);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_menuUp + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;
            case menuDown:
                if (contrConfMgr.getControllerConfig(player).menuNext == button) {
                    contrConfMgr.getControllerConfig(player).menuNext = -1;
                    menuDownLabel.setText("" + contrConfMgr.getControllerConfig(player).menuNext);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_menuDown + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;

            case axisMenuLeftRight:
                if (contrConfMgr.getControllerConfig(player).menuAxisLeftRight == button) {
                    contrConfMgr.getControllerConfig(player).menuAxisLeftRight = -1;
                    axisMenuLeftRightLabel.setText("" + contrConfMgr.getControllerConfig(player).menuAxisLeftRight);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_axisMenuLeftRight + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;

            case menuleft:
                if (contrConfMgr.getControllerConfig(player).menuleft == button) {
                    contrConfMgr.getControllerConfig(player).menuleft = -1;
                    menuleftLabel.setText("" + contrConfMgr.getControllerConfig(player).menuleft);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_menuleft + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;
            case menuright:
                if (contrConfMgr.getControllerConfig(player).menuright == button) {
                    contrConfMgr.getControllerConfig(player).menuright = -1;
                    menurightLabel.setText("" + contrConfMgr.getControllerConfig(player).menuright);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_menuright + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;

            case enterMenu:
                if (contrConfMgr.getControllerConfig(player).enterMenu == button) {
                    contrConfMgr.getControllerConfig(player).enterMenu = -1;
                    enterMenuLabel.setText("" + contrConfMgr.getControllerConfig(player).enterMenu);
                    activateToast(bubblr.lang.getString("Attention: duplicate mapping!") + " " + str_enterMenu + " "
                            + bubblr.lang.getString("has been reset!"), 2, false, true);
                }
                break;


        }
    }


    /**
     * Keeps the largest absolute value seen. Since calibrationLevel starts at -999, the first
     * reading always replaces it. Readings -0.7, 0.5 and 0.95 give levels 0.7, 0.7 and 0.95, so an
     * axis pushed to its negative end records a positive peak. Once calibrationIsDone is set, the
     * level is frozen.
     */
    private void setCalibration(float value, float min) {
        if (!calibrationIsDone && Math.abs(value) >= calibrationLevel) {
            calibrationLevel = Math.abs(value);
        }
    }

    /**
     * screenToast starts the red in-game box drawn by presentMapToast for the given number of
     * seconds. nativeToast passes the text to the platform request handler with duration code 1
     * for more than one second and 0 otherwise, so 3 gives 1 and 1 gives 0.
     */
    private void activateToast(String str_toast, int seconds, boolean screenToast, boolean nativeToast) {
        if (screenToast) {
            toast = true;
            toastString = str_toast;
            toast_start = System.nanoTime();
            // An int times the long OneSecond is computed in long, so 3 seconds become
            // 3,000,000,000 ns without overflow.
            toast_time = seconds * OneSecond;
        }
        if (nativeToast) {
            if (seconds > 1) {
                getGame().myRequestHandler.showToast(str_toast, 1);
            } else {
                getGame().myRequestHandler.showToast(str_toast, 0);
            }
        }
    }

    private void updateToast() {
        // Turns the screen toast off once its duration has passed. With a toast_time of 0 the
        // check is skipped and the toast stays on.
        if (toast && toast_time > 0) {
            if (System.nanoTime() - toast_start > toast_time) {
                toast = false;
            }
        }
    }

    public void resize(int width, int height) {

        // Sizes the inner table to the new viewport and marks its layout invalid before the base
        // class resizes, so the next layout pass uses the new size.
        ui.setSize(width, height);
        ui.invalidate();

        super.resize(width, height);
    }

    /**
     * Disposes of this stage and drops this screen's controller listener before switching screens,
     * and puts the font scales back to what they were before this screen changed them.
     */
    private void returnBack() {
        ui.remove();
        main.remove();
        stage.dispose();
        Controllers.removeListener(controllerListener);
        restoreFontScale();
        getGame().setScene2DScreen(new ControllerChooserScene2D(getGame(), "ControllerChooser", camefromActiveEntry));
    }

    @Override
    public void render(float delta) {
        // After the base render, each frame advances auto mode, scrolls to a newly selected
        // button, runs the calibration countdown, draws the screen toast and finally handles
        // leaving, in that order.
        super.render(delta);

        /* only for auto-mode: */
        if (autoMode) {
            // Auto mode is a chain of eight flags that is checked top to bottom within one frame.
            // Each block runs only when all earlier flags are true and all later ones false. Step
            // one toggles the enter-menu Set button to arm its wait, as a click on it would.
            if (!setEnterMenu && !setEnterMenuDone && !setQuit && !setQuitDone && !setMenuUp && !setMenuUpDone && !setMenuDown
                    && !setMenuDownDone) {
                // first button: enterMenu
                btnSetEnterMenu.toggle();
                setEnterMenu = true;
            }

            if (setEnterMenu && !setEnterMenuDone && !setQuit && !setQuitDone && !setMenuUp && !setMenuUpDone && !setMenuDown
                    && !setMenuDownDone) {
                // The step counts as done as soon as the field holds anything but -1. A value
                // already mapped before the screen opened therefore completes it in the same
                // frame.
                if (contrConfMgr.getControllerConfig(player).enterMenu != -1) {
                    setEnterMenuDone = true;
                }
            }

            // Step two arms the quit mapping once enter-menu is done.
            if (setEnterMenu && setEnterMenuDone && !setQuit && !setQuitDone && !setMenuUp && !setMenuUpDone && !setMenuDown
                    && !setMenuDownDone) {
                // second button: quit
                setQuit = true;
                // now we can toggle btnSetQuit
                btnSetQuit.toggle();
            }

            if (setEnterMenu && setEnterMenuDone && setQuit && !setQuitDone && !setMenuUp && !setMenuUpDone && !setMenuDown
                    && !setMenuDownDone) {
                // Quit counts as done once it holds a value other than -1.
                if (contrConfMgr.getControllerConfig(player).quit != -1) {
                    setQuitDone = true;
                }
            }

            if (setEnterMenu && setEnterMenuDone && setQuit && setQuitDone && !setMenuUp && !setMenuUpDone && !setMenuDown
                    && !setMenuDownDone) {
                // third button: menuUp
                setMenuUp = true;
                // Step three arms the menu-up mapping, which is stored in menuPrevious.
                btnSetMenuUp.toggle();
            }

            if (setEnterMenu && setEnterMenuDone && setQuit && setQuitDone && setMenuUp && !setMenuUpDone && !setMenuDown
                    && !setMenuDownDone) {
                if (contrConfMgr.getControllerConfig(player).menuPrevious != -1) {
                    setMenuUpDone = true;
                }
            }
            if (setEnterMenu && setEnterMenuDone && setQuit && setQuitDone && setMenuUp && setMenuUpDone && !setMenuDown
                    && !setMenuDownDone) {
                // fourth button: menuDown
                setMenuDown = true;
                // Step four arms the menu-down mapping, which is stored in menuNext.
                btnSetMenuDown.toggle();
            }

            if (setEnterMenu && setEnterMenuDone && setQuit && setQuitDone && setMenuUp && setMenuUpDone && setMenuDown
                    && !setMenuDownDone) {
                if (contrConfMgr.getControllerConfig(player).menuNext != -1) {
                    setMenuDownDone = true;
                }
            }

            if (setEnterMenu && setEnterMenuDone && setQuit && setQuitDone && setMenuUp && setMenuUpDone && setMenuDown
                    && setMenuDownDone) {
                // termination & checkForAutoConfigMode:
                autoMode = false;

                // All flags stay true after the sequence ends, so none of the blocks above can
                // fire again even if autoMode were raised once more.
                setEnterMenu = true;
                setQuit = true;
                setMenuUp = true;
                setMenuDown = true;
                setEnterMenuDone = true;
                setQuitDone = true;
                setMenuUpDone = true;
                setMenuDownDone = true;
                bubblr.myRequestHandler.showToast("Auto-mode finished. Now go on configuring yourself...", 1);
                // Lets the manager re-check its auto-config state for this player now that the
                // four menu inputs are set.
                contrConfMgr.checkForAutoConfigMode(player);
            }
        }

        if (menuNavigationManager.isNavigationItemChanged()) {
            // Entries 0 and 1 are the header's Back and Stop buttons, which lie outside the scroll
            // pane, so only grid entries scroll. validate() lays out the pane first so the button
            // has its position before scrollTo uses its y, centring it vertically.
            if (menuNavigationManager.navigationIsActiveEntry > 1) {
                scrollPane.validate();
                scrollPane.scrollTo(0, menuNavigationManager.getButton(menuNavigationManager.navigationIsActiveEntry).getY(),
                        BUTTONWIDTH, BUTTONHEIGHT, false, true);
            }
        }

        // The countdown is driven by time elapsed since calibrationStartTime: "3" on the first
        // frame, "2" after one second, "1" after two, and at three seconds calibrationIsDone
        // freezes the peak and the value is shown natively. Each numbered flag also requires the
        // previous one, so the toasts appear in order even when frames arrive late.
        if (waitForCalibration) {
            if (!calibrationIsDone) {
                if (!calibration_3_done) {
                    activateToast("CountDown: 3", 1, true, false);
                    calibration_3_done = true;
                }
                if ((System.nanoTime() - calibrationStartTime > OneSecond) && calibration_3_done && !calibration_2_done) {
                    activateToast("CountDown: 2", 1, true, false);
                    calibration_2_done = true;
                }
                if (System.nanoTime() - calibrationStartTime > (2 * OneSecond) && calibration_2_done && !calibration_1_done) {
                    activateToast("CountDown: 1", 1, true, false);
                    calibration_1_done = true;
                }
                if (System.nanoTime() - calibrationStartTime > calibrationMaxTime) {
                    calibrationIsDone = true;
                    // The level is shown unrounded. If no axis event arrived during the window it
                    // is still NOTAVAILABLE and reads -999.0.
                    activateToast("Max: " + calibrationLevel, 1, false, true);
                }
            }
            // Gives half a second after the three-second window for one more axis event to store
            // the maximum. A stick held still sends none, so the level measured in the window is
            // stored here; with no reading at all the max stays as it was. The calibration_1_done
            // check makes sure the countdown actually ran before the state is reset.
            if ((System.nanoTime() - calibrationStartTime > calibrationMaxTime + OneSecond / 2) && calibration_1_done) {
                if (calibrationLevel != NOTAVAILABLE) setCalibrateAxis(NOTAVAILABLE, 0);
                // Calibration ends here even when no event came after the window.
                terminateCalibration();
            }
        }

        /* Last but not least of course present the final toast on-screen */
        if (toast) {
            presentMapToast();
        }

        // Leaving happens on release. While the quit input is held, backKeyPressed is set unless
        // navigation is blocked, as it is right after a mapping. The first frame without the input
        // plays a sound, saves every config to JSON and returns to the chooser. The Back button
        // sets the same flag.
        if (inputSource.getQuit()) {
            if (!menuNavigationIsBlocked) {
                backKeyPressed = true;
            }
        } else {
            if (backKeyPressed) {
                playSound(Assets.bubblePlop);
                backKeyPressed = false;
                contrConfMgr.saveConfigsToJson();
                returnBack();
            }
            // Screen toast expiry is checked only on frames in which the quit input is not held.
            updateToast();
        }

    }

    /**
     * Draws toastString in red inside a nine-patch box in its own batch pass, then restores the
     * font colour. The text wraps at 400 units and is centred. The box is the measured size plus
     * 50, with the measure clamped to at least 300 x 100: text 250 wide and 40 high becomes 300 x
     * 100, giving a 350 x 150 box.
     */
    private void presentMapToast() {
        // notice mapping to user
        stage.getBatch().begin();
        // getColor returns the font's own Color object, so its components are saved here and
        // written back at the end. Otherwise every later draw with this shared font would stay
        // red.
        color = font.getColor();
        oldAlpha = color.a;
        oldRed = color.r;
        oldGreen = color.g;
        oldBlue = color.b;
        color.r = 1;
        color.g = 0;
        color.b = 0;
        color.a = 1;
        font.setColor(color.r, color.g, color.b, color.a);
        textPuffer.delete(0, textPuffer.length());
        textPuffer.append(toastString);
        // Width of the widest wrapped line, at most the 400-unit wrap width. It only sizes the
        // box.
        topWidth = new GlyphLayout(font, textPuffer, color, 400f, Align.center, true).width;
        topHeight = new GlyphLayout(font, textPuffer, color, 400f, Align.center, true).height;
        if (topWidth < 300)
            topWidth = 300;
        if (topHeight < 100)
            topHeight = 100;
        PeNinePatch.drawBoxes(true, stage.getBatch(), 1, topWidth + 50, topHeight + 50, 0, 0, 0);
        // The height is measured again because the clamp above may have raised it to 100, and the
        // text must be centred on its real height.
        topHeight = new GlyphLayout(font, textPuffer, color, 400f, Align.center, true).height;
        // x 200 with width 400 centres the text around x 400. y is 240 plus half the text height,
        // so text 40 high starts at y 260 and is centred around 240.
        font.draw(stage.getBatch(), textPuffer, 200f, 240f + topHeight * 0.5f, 400, Align.center, true);
        color.a = oldAlpha;
        color.r = oldRed;
        color.g = oldGreen;
        color.b = oldBlue;
        font.setColor(color.r, color.g, color.b, color.a);
        stage.getBatch().end();
    }

}
