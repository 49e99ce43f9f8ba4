package de.dorsavo.bubblr2HD.submenus;

import com.badlogic.gdx.scenes.scene2d.Stage;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.screens.AbstractScreen;
import de.dorsavo.bubblr2HD.screens.CoolMainMenu;
import de.dorsavo.bubblr2HD.screens.GameScreen;
import de.dorsavo.philengine.tools.FixedNinePatchDrawable;
import de.dorsavo.philengine.tools.MenuNavigationManager;
import de.dorsavo.philengine.tools.PhilengineImageButton;
import de.dorsavo.philengine.tools.PhilengineTable;

/**
 * Base class for the sub menus handled by the MenuNavigationManager
 */
public abstract class AbstractSubMenu2 extends PhilengineTable
{	
	/** Used to fade out inactive buttons */
	public static final float ALPHA = 0.33f;
	/** The padding of the background <br> At the moment: 3 */
	protected int tablePadding = 3;
	/** Size of the icons at the moment: 50*/
	protected static final int ICONSIZE2 = 50;
	// Background Sizes
	/** Background width 600 */
	protected static final int backgroundWidth = 600;
	/** Background height 105 */
	protected static final int backgroundHeight = 105;
	/** Bubblr instance */
	protected Bubblr bubblr;
	/** Stage instance */
	protected Stage stage;
	/** The MenuNavigationManager instance */
	protected MenuNavigationManager menuNavigationManager;
	/** The CoolMainMenu instance */
	protected AbstractScreen screen;
	/** The GameScreen instance*/
	protected GameScreen gameScreen;
	/**
	 * The parent button of this menu, may be null.
	 */
	public PhilengineImageButton parentButton;
	/**
	 * The navigation button that opened this menu.
	 */
	public PhilengineImageButton openedNavigationButton = null;
	/**
	 * A boolean that tells us if the Menu is Active
	 */
	public boolean menuIsActive = false;
	
	/**
	 * Menu that closeMenu reopens; while null, both closeMenu overloads do nothing.
	 */
	protected AbstractSubMenu2 CallerMenu = null;
	
	/**
	 * Stays -1 unless a subclass assigns an ID, as InGameMenu does with 1.
	 */
	public int menuID = -1;	
	
	PhilengineImageButton btnClose;

	
	/**
	 * Constructor of the Submenu
	 * 
	 * @param bubblr - Bubblr instance
	 * @param stage - stage instance
	 * @param menuNavigationManager - MenuNavigationManager instance
	 * @param posX - x pos
	 * @param posY - y pos
	 * @param parentButton - parent button, may be null
	 * @param anzahlNieten - 1 or 2 for a single or doubleImage:Board
	 * @param nietenUnten - true or false for the Menu Background Image
	 */
	public AbstractSubMenu2(Bubblr bubblr, Stage stage, MenuNavigationManager menuNavigationManager, AbstractScreen screen, float posX, float posY,float outerPosX, float outerPosY,PhilengineImageButton parentButton,int anzahlNieten,boolean nietenUnten)
	{
		// Exactly one of screen and gameScreen is set; this constructor leaves gameScreen null, so
		// code using gameScreen needs the other one.
		super(posX, posY, outerPosX, outerPosY, stage);
		this.bubblr = bubblr;
		this.stage = stage;
		this.menuNavigationManager = menuNavigationManager;
		this.screen =screen;
		this.gameScreen = null;
		this.parentButton = parentButton;
		
		initialize(anzahlNieten,nietenUnten);
	}
	
	/**
	 * Constructor of the Submenu
	 * 
	 * @param bubblr - Bubblr instance
	 * @param stage - stage instance
	 * @param menuNavigationManager - MenuNavigationManager instance
	 * @param posX - x pos
	 * @param posY - y pos
	 * @param parentButton - parent button, may be null
	 * @param anzahlNieten - 1 or 2 for a single or doubleImage:Board
	 * @param nietenUnten - true or false for the Menu Background Image
	 */
	public AbstractSubMenu2(Bubblr bubblr, Stage stage, MenuNavigationManager menuNavigationManager, GameScreen gameScreen, float posX, float posY,float outerPosX, float outerPosY,PhilengineImageButton parentButton,int anzahlNieten,boolean nietenUnten)
	{
		// This constructor leaves screen null, so mainMenuToFront would fail with a
		// NullPointerException on menus built here.
		super(posX, posY, outerPosX, outerPosY, stage);
		this.bubblr = bubblr;
		this.stage = stage;
		this.menuNavigationManager = menuNavigationManager;
		this.screen = null;
		this.gameScreen = gameScreen;
		this.parentButton = parentButton;
		
		initialize(anzahlNieten,nietenUnten);
	}
	/**
	 * Initializes the Submenus Background
	 * 
	 * @param anzahlNieten
	 * @param nietenUnten
	 */
	void initialize(int anzahlNieten,boolean nietenUnten)
	{
		FixedNinePatchDrawable menuBackground;
		// SetBackground
		menuBackground = new FixedNinePatchDrawable(Assets.menuBgTopLeft, Assets.menuBgMiddleLeft, Assets.menuBgBottomLeft, Assets.menuBgTopMiddle, Assets.menuBgMiddleMiddle, Assets.menuBgBottomMiddle, Assets.menuBgTopRight, Assets.menuBgMiddleRight, Assets.menuBgBottomRight, Assets.menuBgNieten,anzahlNieten,nietenUnten);
		// The background must be a FixedNinePatchDrawable before enableShadow runs, because
		// enableShadow casts getBackground() to that type.
		setBackground(menuBackground);
		enableShadow(10, -10, 0.4f);
	}
	
	/**
	 * Brings the main menu of the CoolMainMenu screen to the front.
	 */
	public void mainMenuToFront()
	{
		// Throws ClassCastException unless screen is a CoolMainMenu, and NullPointerException when
		// built through the GameScreen constructor.
		CoolMainMenu coolMainMenu = (CoolMainMenu) screen;
		coolMainMenu.mainMenu.toFront();
	}
	
	/**
	 * Called with the frame delta; subclasses with nothing to animate leave it empty.
	 */
	public abstract void update(float delta);
	
	/**
	 * @param openButton  - Open Button.
	 */
	public void setOpenedNavigationButton(PhilengineImageButton openButton)
	{
		this.openedNavigationButton = openButton;
	}
	
	public void setCallerMenu(AbstractSubMenu2 CallerMenu)
	{
		this.CallerMenu = CallerMenu;
	}
	
	/**
	 * Set active or inactive
	 * 
	 * @param active - true or false
	 */
	public void setActive(boolean active) {
		this.menuIsActive = active;
	}
	
	/**
	 * Closes the Submenu by re opening the menu that opened it,
	 * if there is one.
	 */
	public void closeMenu()
	{
		if (CallerMenu != null)
			menuNavigationManager.openMenu(CallerMenu,null);
	}
	/**
	 * Closes the Submenu by re opening the menu that opened it,
	 * if there is one.
	 */
	public void closeMenu(AbstractSubMenu2 caller)
	{
		// The given caller is passed on to openMenu as the second argument, where the no-argument
		// overload passes null.
		if (CallerMenu != null)
			menuNavigationManager.openMenu(CallerMenu,caller);
	}

	/**
	 * Enables Shadow for the image
	 * 
	 * @param offsetX
	 * @param offsetY
	 * @param opacity
	 */
	public void enableShadow(int offsetX, int offsetY, float opacity)
	{
		// Any background set later must also be a FixedNinePatchDrawable, or this cast throws
		// ClassCastException.
		FixedNinePatchDrawable d = (FixedNinePatchDrawable) getBackground();
		d.enableShadow(offsetX, offsetY, opacity);
	}
	
	/**
	 * Disables the drawing of a Shadow
	 */
	public void disableShadow()
	{
		FixedNinePatchDrawable d = (FixedNinePatchDrawable) getBackground();
		d.disableShadow();
	}


}
