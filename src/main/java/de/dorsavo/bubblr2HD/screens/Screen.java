/*
 * Base class for game screens: the constructors copy shared game objects (preferences, sprite
 * batch, HUD camera, controller manager, input controller) into fields that subclasses use
 * directly. Subclasses supply present and dispose and may override update, which by default zooms
 * the camera. Helpers save and restore the shared font scales, draw Spine player skeletons when
 * enabled, and play sounds that respect the effects setting.
 */
package de.dorsavo.bubblr2HD.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.SkeletonRenderer;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.controller.AbstractController_Game;
import de.dorsavo.bubblr2HD.controller.ControllerConfigManager;
import de.dorsavo.bubblr2HD.menuPlayer;
import de.dorsavo.bubblr2HD.tools.BubblrPreferences;
import de.dorsavo.bubblr2HD.tools.BubblrSound;

import java.util.ArrayList;

public abstract class Screen {
	protected Bubblr bubblr;
	protected BitmapFont font;
	public AbstractController_Game inputSource;
	SpriteBatch batcher;
	OrthographicCamera guiCam;
	Color color;
	/**
	 * Written by backupFontScale and read by restoreFontScale, so a backup must come before any
	 * restore.
	 */
	float oldScaleX_big, oldScaleY_big, oldScaleX_small, oldScaleY_small, oldScaleX_tiny, oldScaleY_tiny;
	/**
	 * Loop counter and size kept as fields and reused by drawSpinePlayers.
	 */
	int i,len;
	SkeletonRenderer spineSkeletonRenderer;
	/**
	 * Drawn by drawSpinePlayers only when drawSpinePlayers is true.
	 */
	public ArrayList<menuPlayer> players = new ArrayList<menuPlayer>();
	menuPlayer player;
	boolean soundOn;
	float soundVolume;
	public Rectangle viewportHUD;
	boolean isSafeZoneEnabled;
	ControllerConfigManager contrConfMgr;
	BubblrPreferences prefs;
	boolean backKeyPressed;
	Vector3 touchPoint;
	boolean drawSpinePlayers = false;
	
	public Screen (Bubblr bubblr) {
		this.bubblr = bubblr;
		drawSpinePlayers = false;
		initialize();
	}
	
	public Screen (Bubblr bubblr, boolean drawSpinePlayers) {
		this.bubblr = bubblr;
		this.drawSpinePlayers = drawSpinePlayers;
		initialize();
	}
	
	/**
	 * The flag must be set before this runs, since it decides whether the skeleton renderer is
	 * created; the HUD camera is fetched before the input controller that takes it.
	 */
	void initialize(){
		contrConfMgr = bubblr.getControllerConfigManager();
		prefs = bubblr.getPreferences(); 
		soundOn = prefs.isSoundEffectsEnabled();
		soundVolume = bubblr.musicManager.getSoundVolume();
		isSafeZoneEnabled = prefs.isOUYASafeZoneEnabled();
		batcher = bubblr.getSpritebatch();
		guiCam = bubblr.getHUDCamera();
		touchPoint = new Vector3();
		// Input controller for player 1, bound to the HUD camera for touch mapping.
		inputSource = contrConfMgr.getInputController(1, null, guiCam);
		if ( drawSpinePlayers )
			spineSkeletonRenderer = new SkeletonRenderer();
		
		color = new Color();
	}
	
	/**
	 * Saves the current scale of all three shared fonts.
	 */
	public void backupFontScale(){
		oldScaleX_big = Assets.font_big.getScaleX();
		oldScaleY_big = Assets.font_big.getScaleY();
		oldScaleX_small = Assets.font_small.getScaleX();
		oldScaleY_small = Assets.font_small.getScaleY();
		oldScaleX_tiny = Assets.font_tiny.getScaleX();
		oldScaleY_tiny = Assets.font_tiny.getScaleY();		
	}
	
	/**
	 * Also resets the fonts and the screen colour to opaque white, so any colour set since the
	 * backup is dropped.
	 */
	public void restoreFontScale(){
		Assets.font_big.getData().setScale(oldScaleX_big, oldScaleY_big);
		Assets.font_small.getData().setScale(oldScaleX_small, oldScaleY_small);
		Assets.font_tiny.getData().setScale(oldScaleX_tiny, oldScaleY_tiny);
		Assets.font_tiny.setColor(1f,1f,1f,1f);
		Assets.font_small.setColor(1f,1f,1f,1f);
		Assets.font_big.setColor(1f,1f,1f,1f);
		color.set(1f, 1f, 1f, 1f);
	}
	
	/**
	 * Zoom changes by 0.01 on each frame a key is held: 10 frames of PAGE_UP add 0.1, and holding
	 * both keys cancels out.
	 */
	public void update(float deltaTime) {
		// page up / page down zoom the camera
		if (Gdx.input.isKeyPressed(Input.Keys.PAGE_UP)) {	
			bubblr.setCameraZoomIncrement(0.01f);
		}
		
		if (Gdx.input.isKeyPressed(Input.Keys.PAGE_DOWN)) {
			bubblr.setCameraZoomIncrement(-0.01f);
		}
	}
	
	/**
	 * Renders nothing unless the flag was set at construction, which is also when the renderer
	 * exists.
	 */
	public void drawSpinePlayers(float deltaTime){
		if ( drawSpinePlayers ) {
			len = players.size();		
			for (i=0;i<len;i++){
				player = players.get(i);
				// Left-facing players are flipped only for drawing and unflipped afterwards, so
				// the skeleton stays unflipped between frames.
				if ( !player.facingRight )
					player.skeleton.setFlipX(true);
				
				player.update(deltaTime);
				spineSkeletonRenderer.draw(bubblr.getSpritebatch(), player.skeleton);
				if ( !player.facingRight )
					player.skeleton.setFlipX(false);
			}
		}
		
	}
	
	/**
	 * Empty default for screens that draw particles.
	 */
	public void drawParticles(float deltaTime, SpriteBatch batcher){
		
	}
	
	
	public abstract void present(float deltaTime);


	public Bubblr getGame () {
		return bubblr;
	}

	
	public void pause() {
		bubblr.musicManager.pause();
	}

	
	public void resume() {
		bubblr.musicManager.play();
	}

	
	public abstract void dispose();
	
	/**
	 * Refreshes the HUD viewport from the game and reapplies the HUD camera.
	 */
	public void resize (int width, int height ) {
		viewportHUD = bubblr.getViewportHUD();
		bubblr.useHUDCam();
	 }
	
	/**
	 * Reads the preference on each call instead of the soundOn field cached at construction, so a
	 * changed setting applies at once.
	 */
	public void playSound(BubblrSound sound) {
		if(prefs.isSoundEffectsEnabled())
			sound.play(bubblr.musicManager.getSoundVolume());
	}
}
