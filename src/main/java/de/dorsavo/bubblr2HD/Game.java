/*
 * Hosts one active screen at a time and routes the libGDX lifecycle calls to it. The active screen
 * is either a plain Screen (renderID 1) or a Scene2D AbstractScreen (renderID 2); renderID 0 means
 * nothing is rendered. The class also owns a shared SpriteBatch, a game camera and a HUD camera.
 * It keeps one letterboxed viewport rectangle, recomputed in resize from the HUD's virtual size,
 * and applies it before drawing or unprojecting. setupHUDcam and setupGAMEcam must run before
 * create, because create builds the cameras from those sizes.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import de.dorsavo.bubblr2HD.screens.AbstractScreen;
import de.dorsavo.bubblr2HD.screens.Screen;
import de.dorsavo.bubblr2HD.tools.IActivityRequestHandler;
import de.dorsavo.philengine.tools.ResolutionFileResolverChooser;

public abstract class Game implements ApplicationListener, InputProcessor
{

	// Basic things
	AbstractScreen screenScene2D;
	Screen screen;
	/**
	 * Selects which of screen or screenScene2D receives render, pause, resume, resize and dispose.
	 * The other field may hold a stale object.
	 */
	int renderID = 1;
	protected SpriteBatch _batch;

	// TipHighscore
	public boolean showHighscoreTipp = true;

	// DeviceRequestHandler
	public IActivityRequestHandler myRequestHandler;

	// Resolution
	private ResolutionFileResolverChooser.Resolution[] resolutions;
	/**
	 * Stays 0 until the first resize, so pixelsToMeter divides by zero before then.
	 */
	float pixelPerMeter;

	// Camera & Touch & Input
	private OrthographicCamera _HUDcamera;
	private OrthographicCamera _GAMEcamera;
	private int virtualWidthHUD;
	private int virtualHeightHUD;
	private int virtualWidthGAME;
	private int virtualHeightGAME;
	private float aspectRatioHUD;
	private Vector3 touchPointHUD;
	private Vector3 touchPointGAME;
	private Rectangle viewportHUD;

	// delta-time
	float delta;

	// MSC
	public long musicPlayTime_start;

	public Game(IActivityRequestHandler requestHandler)
	{
		myRequestHandler = requestHandler;
	}

	/** abstracts **/
	public abstract void detectOperatingSystem();

	public abstract boolean detectControllers();

	public abstract Screen getStartScreen();

	/**
	 * Only the HUD aspect ratio feeds into the viewport computation in resize; the game size only
	 * shapes the game camera.
	 */
	public void setupHUDcam(int width, int height)
	{
		this.virtualWidthHUD = width;
		this.virtualHeightHUD = height;
		// calculate aspect ratio
		aspectRatioHUD = (float) virtualWidthHUD / (float) virtualHeightHUD;
	}

	public void setupGAMEcam(int width, int height)
	{
		this.virtualWidthGAME = width;
		this.virtualHeightGAME = height;

	}

	/**
	 * set screen instead Game-Object
	 * 
	 * @param newScreen
	 */
	public void setScreen(Screen newScreen)
	{
		// The previous screen is replaced without being disposed.
		screen = newScreen;
		renderID = 1;
		screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/**
	 * set scene2D instead of Game Object
	 * 
	 * @param newScene2DScreen
	 */
	public void setScene2DScreen(AbstractScreen newScene2DScreen)
	{
		screenScene2D = newScene2DScreen;
		renderID = 2;
		screenScene2D.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/**
	 * change only if current is Scene2D
	 * 
	 * @param newScreen
	 */
	public void changeScene2DScreenToScreen(Screen newScreen)
	{
		changeScene2DToScreen(newScreen, false);
	}

	/**
	 * change only if current is Scene2D - chooses if its should dispose itself
	 * 
	 * @param newScreen
	 */
	public void changeScene2DScreenToScreen(Screen newScreen, boolean disposeScene2DScreen)
	{
		changeScene2DToScreen(newScreen, disposeScene2DScreen);
	}

	/**
	 * Disposes the Scene2D screen only on request, after the new Screen is already active.
	 */
	public void changeScene2DToScreen(Screen newScreen, boolean disposeScene2DScreen)
	{
		screen = newScreen;
		renderID = 1;
		screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		if (disposeScene2DScreen == true)
			screenScene2D.dispose();
	}

	/**
	 * change only if current is Screen
	 * 
	 * @param newScene2DScreen
	 */
	public void changeScreenToScene2DScreen(AbstractScreen newScene2DScreen)
	{
		// Assumes a plain Screen is currently set, since it is disposed unconditionally.
		screen.dispose();
		screenScene2D = newScene2DScreen;
		renderID = 2;
		screenScene2D.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void create()
	{

		// create the camera and the SpriteBatch
		_GAMEcamera = new OrthographicCamera(virtualWidthGAME, virtualHeightGAME);
		// Places the origin at the bottom left, with y pointing up.
		_GAMEcamera.setToOrtho(false, virtualWidthGAME, virtualHeightGAME);
		_HUDcamera = new OrthographicCamera(virtualWidthHUD, virtualHeightHUD);
		_HUDcamera.setToOrtho(false, virtualWidthHUD, virtualHeightHUD);

		// create the touchPoint vector
		touchPointHUD = new Vector3();
		touchPointGAME = new Vector3();

		_batch = new SpriteBatch();

		// detect operating system

		detectOperatingSystem();

		// detect controllers

		if (detectControllers() == false)
		{
			// Close
			Gdx.app.exit();
			// With renderID 0, render, pause and resume do nothing, and dispose only frees the
			// batch.
			renderID = 0;
		} else
		{
			// Game Start
			screen = this.getStartScreen();
		}

	}

	@Override
	public void render()
	{
		delta = Gdx.graphics.getDeltaTime();

		// update runs before present so that each frame draws the freshly updated state.
		if (renderID == 1)
		{
			screen.update(delta);
			screen.present(delta);
		} else if (renderID == 2)
		{
			screenScene2D.render(delta);
		}
	}

	@Override
	public void resize(int width, int height)
	{
		// calculate new viewport
		float aspectRatio = (float) width / (float) height;
		float scale = 1f;
		Vector2 crop = new Vector2(0f, 0f);

		pixelPerMeter = 32f;

		// Wider window: fit to height and centre horizontally. HUD 800x480 in a 1280x720 window
		// gives scale 720/480 = 1.5, crop.x = (1280 - 1200)/2 = 40 and viewport (40, 0, 1200,
		// 720).
		if (aspectRatio > aspectRatioHUD)
		{
			scale = (float) height / (float) virtualHeightHUD;
			crop.x = (width - virtualWidthHUD * scale) / 2f;
		} else if (aspectRatio < aspectRatioHUD)
		{
			// Taller window: fit to width and centre vertically with bars top and bottom.
			scale = (float) width / (float) virtualWidthHUD;
			crop.y = (height - virtualHeightHUD * scale) / 2f;
		} else
		{
			scale = (float) width / (float) virtualWidthHUD;
		}

		float w = (float) virtualWidthHUD * scale;
		float h = (float) virtualHeightHUD * scale;
		this.viewportHUD = new Rectangle(crop.x, crop.y, w, h);

		// camera
		if (screen != null)
		{
			// The null check looks only at screen, so a Scene2D screen is forwarded the new size
			// only if a Screen has been set at some point.
			if (renderID == 1)
				screen.resize(width, height);
			if (renderID == 2)
				screenScene2D.resize(width, height);
		}
	}

	public void useGAMECam(PolygonSpriteBatch polybatch)
	{
		_GAMEcamera.update();

		if (viewportHUD != null)
		{
			// The game camera draws into the same letterboxed rectangle as the HUD; before the
			// first resize the current GL viewport is left as it is.
			Gdx.gl.glViewport((int) viewportHUD.x, (int) viewportHUD.y, (int) viewportHUD.width, (int) viewportHUD.height);
		}
		polybatch.setProjectionMatrix(_GAMEcamera.combined);

	}

	public void useGAMECam()
	{
		// Unlike the overload, this one also resets the batch tint to opaque white, so colours
		// from earlier drawing do not carry over.
		_GAMEcamera.update();

		if (viewportHUD != null)
		{
			Gdx.gl.glViewport((int) viewportHUD.x, (int) viewportHUD.y, (int) viewportHUD.width, (int) viewportHUD.height);
		}
		_batch.setProjectionMatrix(_GAMEcamera.combined);
		_batch.setColor(1f, 1f, 1f, 1f);

	}

	public void useHUDCam()
	{
		_HUDcamera.update();

		if (viewportHUD != null)
		{
			Gdx.gl.glViewport((int) viewportHUD.x, (int) viewportHUD.y, (int) viewportHUD.width, (int) viewportHUD.height);
		}

		_batch.setProjectionMatrix(_HUDcamera.combined);

		_batch.setColor(1f, 1f, 1f, 1f);

	}

	public Vector3 unprojectGAME(int click_X, int click_Y)
	{
		// The result is one shared vector that is overwritten on every call; copy it to keep it.
		// viewportHUD must exist, so at least one resize must have run.
		_GAMEcamera.unproject(touchPointGAME.set(click_X, click_Y, 0f), viewportHUD.x, viewportHUD.y, viewportHUD.width, viewportHUD.height);
		return touchPointGAME;
	}

	public Vector3 unprojectHUD(int click_X, int click_Y)
	{
		// Same shared-vector rule as unprojectGAME, but mapped into HUD coordinates.
		_HUDcamera.unproject(touchPointHUD.set(click_X, click_Y, 0f), viewportHUD.x, viewportHUD.y, viewportHUD.width, viewportHUD.height);
		return touchPointHUD;
	}

	@Override
	public void pause()
	{
		if (renderID == 1)
			screen.pause();
		else if (renderID == 2)
			screenScene2D.pause();
	}

	@Override
	public void resume()
	{
		if (renderID == 1)
			screen.resume();
		else if (renderID == 2)
			screenScene2D.resume();
	}

	@Override
	public void dispose()
	{
		// Only the screen selected by renderID is disposed; the batch is freed in every case.
		if (renderID == 1)
			screen.dispose();
		else if (renderID == 2)
			screenScene2D.dispose();
		_batch.dispose();
	}

	public SpriteBatch getSpritebatch()
	{
		return _batch;
	}

	public OrthographicCamera getGAMECamera()
	{
		return this._GAMEcamera;
	}

	public OrthographicCamera getHUDCamera()
	{
		return this._HUDcamera;
	}

	public Rectangle getViewportGAME()
	{
		// Returns the same rectangle as getViewportHUD, because only one viewport is kept.
		return this.viewportHUD;
	}

	public Rectangle getViewportHUD()
	{
		return this.viewportHUD;
	}

	public int getVirtualWidthHUD()
	{
		return virtualWidthHUD;
	}

	public int getVirtualHeightHUD()
	{
		return virtualHeightHUD;
	}

	public int getVirtualWidthGAME()
	{
		return virtualWidthGAME;
	}

	public int getVirtualHeightGAME()
	{
		return virtualHeightGAME;
	}

	public float getPPM()
	{
		return pixelPerMeter;
	}

	public float meterToPixels(float meter)
	{
		// With the 32 set in resize, 2.5 m gives 80 px.
		return pixelPerMeter * meter;
	}

	public float pixelsToMeter(float pixels)
	{
		return pixels / pixelPerMeter;
	}

	public void setResolutions(ResolutionFileResolverChooser.Resolution[] resolutions)
	{
		this.resolutions = resolutions;
	}

	public ResolutionFileResolverChooser.Resolution[] getResolutions()
	{
		return resolutions;
	}

	public void setCameraZoomIncrement(float amount)
	{
		// The same zoom step is applied to both cameras, so the HUD and the game stay scaled
		// together.
		_HUDcamera.zoom += amount;
		_GAMEcamera.zoom += amount;
	}

	public void setCameraZoomAbsolute(float absolute)
	{
		_HUDcamera.zoom = absolute;
		_GAMEcamera.zoom = absolute;
	}
}
