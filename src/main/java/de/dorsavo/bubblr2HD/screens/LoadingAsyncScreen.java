/*
 * Shows a splash screen with a progress bar while the shared asset manager loads the game's
 * resources in the background. The constructor picks the splash image variant for the screen
 * resolution, sets up the version font, registers a dialog listener, checks the stored EULA key,
 * requests receipts and queues the resource loading. Each frame, update advances the asset
 * manager. On the first finished frame it assigns the resources and loads the game states, and on
 * a later finished frame it switches to the main menu. present draws the background, the bar
 * scaled by progress, and the version text.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.listeners.PeDialogEvent;
import de.dorsavo.bubblr2HD.listeners.PeDialogListener;
import de.dorsavo.bubblr2HD.listeners.PhilEngineEvent;
import de.dorsavo.philengine.tools.ResolutionFileResolverChooser;

public class LoadingAsyncScreen extends Screen {
	private static final String FILE_SPLASH_IMAGE = "data/imageatlas/splash.png";
	
	/**
	 * Set in the constructor to the path the resolver picked, then compared with the known variant
	 * paths to choose the region sizes.
	 */
	public static String resolvedPath;
	int resolution;
	
	Texture background;
	TextureRegion backgroundRegion;
	TextureRegion whitePixel;
	/**
	 * Becomes true once resources are assigned, so assignRessources and loadGameStates run only
	 * once and the menu switch waits for a later frame.
	 */
	public boolean areImagesReady = false;
	boolean assetsLoaded = false;
	
	/**
	 * Loading fraction from 0 to 1 from AssetManager.getProgress; present multiplies the bar width
	 * by it.
	 */
	float progress = 0;
	float versionFontScaleX;
	float versionFontScaleY;
	
	BitmapFont versionFont;
	
	
	public LoadingAsyncScreen (Bubblr bubblr, int resolution) {
		super(bubblr);
		this.resolution = resolution;
		
		// Load splash image.
		ResolutionFileResolverChooser.ChooserStrategy chooserStrategy = ResolutionFileResolverChooser.ChooserStrategy.PreferClosestChooserStrategy;
		
		// Picks, from Bubblr.resolutions, the resolution folder closest to the current display and
		// resolves internal files inside it.
		ResolutionFileResolverChooser chooserFileResolver = new ResolutionFileResolverChooser(new InternalFileHandleResolver(), chooserStrategy, Bubblr.resolutions);
		FileHandle image = chooserFileResolver.resolve(FILE_SPLASH_IMAGE);
		resolvedPath = image.path();
		
		// The true argument builds mipmaps, and linear filtering smooths the image when it is
		// scaled down to the 800x480 drawing space.
		background = new Texture(Gdx.files.internal(resolvedPath), true);
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// Each known variant gets a region covering the splash art and a single texel, drawn
		// stretched and tinted as the progress bar; coordinates differ per image size.
		if (resolvedPath.equals("data/imageatlas/800x480/splash.png") ){
			backgroundRegion = new TextureRegion(background, 0, 0, 800, 480);
			whitePixel = new TextureRegion(background, 445, 125, 1, 1);
		} else if (resolvedPath.equals("data/imageatlas/1280x720/splash.png") ){
			backgroundRegion = new TextureRegion(background, 0, 0, 1200, 720);
			whitePixel = new TextureRegion(background, 670, 190, 1, 1);
		} else if (resolvedPath.equals("data/imageatlas/1920x1080/splash.png") ){
			backgroundRegion = new TextureRegion(background, 0, 0, 1800, 1080);
			whitePixel = new TextureRegion(background, 1005, 285, 1, 1);
		}
		
		
				
				
		versionFont = new BitmapFont(	Gdx.files.internal("data/fonts/ComicRelief-32.fnt"), 
				   						Gdx.files.internal("data/fonts/comicrelief32.png"), 
				   						false);
		// Lets the halved-scale text sit at fractional positions instead of being snapped to whole
		// units.
		versionFont.setUseIntegerPositions(false);
		versionFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// Keeps the platform from handling BACK itself so update can see the key and exit.
		Gdx.input.setCatchBackKey(true);
		
		
		// Removing earlier listeners first leaves this screen's dialog listener as the only one
		// registered.
		bubblr.clearListeners();
		
		// Reports an event as handled only for the dual-player purchase, after unlocking
		// two-player mode; every other dialog event returns false.
		PeDialogListener dialogListener = new PeDialogListener() {
		@Override
			public boolean handle(PhilEngineEvent event) {
				PeDialogEvent dialogEvent = (PeDialogEvent) event;
				boolean ret = false;
				if (dialogEvent.getType() == PeDialogEvent.Type.purchasedDualPlayer) {
					LoadingAsyncScreen.this.bubblr.enableTwoPlayerModePurchased();
					ret = true;
				}
				return ret;
			}
		};
		bubblr.addListener(dialogListener);
		
		bubblr.version_prefs = getGame().prefs.getEulaKeyFromPrefs();
		// A stored key equal to this version counts as accepted; any other value resets the
		// app-rater data (first launch now, count 1, show again) and opens the EULA dialog.
		if ( "0.75.067".equals(bubblr.version_prefs) ) {
		bubblr.isEULAaccepted = true;
		} else {
			prefs.set_AppraterDateFirstLaunch(System.currentTimeMillis());
			prefs.set_AppraterLaunchCount(1L);
			prefs.set_AppraterDontShowAgain(0);
			
			bubblr.myRequestHandler.showEULA();		
		}
	
		bubblr.getPlatformResolver().requestReceipts();
 
		// Only queues the loads; the loading itself advances through AssetManager.update calls in
		// update.
		Assets.loadRessources(bubblr, 
				Bubblr.getAssetManager(), resolution);
	}
	
	
	@Override
	public void update(float deltaTime) {
		// BACK or a quit from the input controller exits before any loading step runs.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
			Gdx.app.exit();
		} else if (inputSource.getQuit()){
			Gdx.app.exit();
		} else {
						
			// update returns true only once every queued asset is loaded, so the first such frame
			// assigns resources and a following one changes screen.
			if (Bubblr.getAssetManager().update()) {
				if (!areImagesReady) {
					Assets.assignRessources(bubblr, 
							Bubblr.getAssetManager(), resolution);
					
					bubblr.getGameStateManager().loadGameStates(0);
					
					areImagesReady = true;
				} else {
					// On OS value 2 the screen stays up, redrawing each frame, until the EULA is
					// accepted.
					if ( bubblr.getRunningOS() == 2 ) {
						//only switch to menu if EULA is accepted
						if ( bubblr.isEULAaccepted ){
							bubblr.changeScreenToScene2DScreen(new CoolMainMenu(bubblr, "MainMenu"));
						}
					} else {
						//switch to menu directly
						bubblr.changeScreenToScene2DScreen(new CoolMainMenu(bubblr, "MainMenu"));
					}
				}
			}
			// Update assets loaded progress.
			progress = Bubblr.getAssetManager().getProgress();
		}
		
	}
	
	
	/**
	 * Hold the batch colour from before the bar is tinted so it can be put back after drawing.
	 */
	float oldAlpha,oldBlue, oldRed, oldGreen;
	Color color;
	
	@Override
	public void present(float deltaTime) {
		GL20 gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 0);
		
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		bubblr.useHUDCam();
		
		batcher.begin();
		
		// Always drawn at 800x480 units, so larger variants are scaled down into the same HUD
		// space.
		batcher.draw(backgroundRegion,0,0,800,480);
		
		//progressbar
		color = batcher.getColor();
		oldAlpha = color.a;
		oldRed = color.r;
		oldGreen = color.g;
		oldBlue = color.b;
		
		
		// Orange-yellow tint for the bar.
		color.r = 1.0f;
		color.g = 0.8f;
		color.b = 0.02f;
		color.a = 1.0f;
		batcher.setColor(color);
		
		// Bar starts at (263, 97), 27 high; with progress 0.4 it is 275 × 0.4 = 110 units wide,
		// full at 275.
		batcher.draw(whitePixel,263,97,275 * progress,27);
		// Back to white so the version text is not tinted.
		color.r = 1.0f;
		color.g = 1.0f;
		color.b = 1.0f;
		color.a = 1.0f;
		batcher.setColor(color);
		
		versionFontScaleX = versionFont.getScaleX();
		versionFontScaleY = versionFont.getScaleY();
		// Halves the font scale for the version text; the setScale call after the text puts back the
		// saved scale because the font is reused.
		versionFont.getData().setScale(versionFontScaleX*0.5f, versionFontScaleY*0.5f);
		// Text is centred at x 400: a line measuring 120 units starts at 400 − 60 = 340. The width
		// is measured at the halved scale. When the stored key differs, both the new and the
		// stored version are shown.
		if ( bubblr.version_prefs.equals("0.75.067")){
			float stringwidth = new GlyphLayout(versionFont, "version: 0.75.067").width;
			versionFont.draw(batcher, "version: 0.75.067", 400f - stringwidth*0.5f, 40f);
		} else {
			float stringwidth = new GlyphLayout(versionFont, "new version: 0.75.067").width;
			float stringwidth2 = new GlyphLayout(versionFont, "last version: "+bubblr.version_prefs).width;
			versionFont.draw(batcher, "new version: 0.75.067", 400f - stringwidth*0.5f, 40f);
			versionFont.draw(batcher, "last version: "+bubblr.version_prefs, 400f - stringwidth2*0.5f, 20f);
		}
		versionFont.getData().setScale(versionFontScaleX, versionFontScaleY);
		
		// Puts back the colour saved before the bar so later batch users see it unchanged.
		color.r = oldRed;
		color.g = oldGreen;
		color.b = oldBlue;
		color.a = oldAlpha;
		batcher.setColor(color);		
		batcher.end();
	}

	
	
	@Override
	public void pause () {
		// Base pause also pauses the music; resume is left empty, so this screen does not restart
		// it.
		super.pause();
	}

	@Override
	public void resume () {
	}

	/**
	 * Frees only the texture and font created in the constructor; asset-manager resources are not
	 * touched.
	 */
	@Override
	public void dispose () {
		
		background.dispose();
		versionFont.dispose();
	}
	

}
