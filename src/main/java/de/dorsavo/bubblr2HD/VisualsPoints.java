/*
 * Reusable floating marker for scores, toasts and icons. initialize configures and activates it,
 * update moves it and advances scalefactor, and reset deactivates it and restores defaults once
 * its lifetime has elapsed. Size and the rotation and scale flags come from visualsType or, for
 * plain points, from ranges of the score value.
 */
package de.dorsavo.bubblr2HD;

import com.badlogic.gdx.physics.box2d.World;

public class VisualsPoints extends DynamicGameObject {

	public long lifeTime_start;
	/**
	 * Nanoseconds; the default 5000000000 is five seconds, and reset restores it.
	 */
	public long lifeTime = 5000000000L;
	public boolean isActive;
	
	public boolean scale;
	public float scalefactor;
	public boolean rotation;	
	public float scaleRenderColor;
	public float scaleFont;
	public int visualsType;	
	
	public static final int NONE = 0;
	public static final int POINTS = 1;
	public static final int HATTRICK = 2;
	public static final int TOAST = 3;
	public static final int LIFE = 4;
	public static final int SKULL = 5;	
	
	public String toast; 	
	
	float stateTime;
	public Character player;

	long now;
	public int score;
	
	boolean follow;
	
	float Drift_VELOCITY = 0.7f;
	
	public VisualsPoints(Welt world, World box2dwelt) {

		super();

		initialize_DynamicGameObject("Points", world, "none", 0f, 0f, 0f, 0f, 0, 0, true, box2dwelt);

		toast = null;	
		isActive = false;
	}

	public void initialize(Character m_player, int m_visualsType, int m_score, String m_toast, float m_pos_x, float m_pos_y, float m_width, float m_height, float m_scaleRenderColor, float m_scaleFont, boolean m_follow, int m_lifeTime) {
		initialize(m_player, m_visualsType, m_score, m_toast, m_pos_x, m_pos_y, m_width, m_height, m_scaleRenderColor, m_scaleFont, m_follow);
		// This overload takes milliseconds, so 1500 becomes 1500000000 ns. It runs after the other
		// overload, so it overrides the one-second lifetime set there for scores 1 to 5.
		lifeTime = m_lifeTime * 1000000L;
	}
	
	public void initialize(Character m_player, int m_visualsType, int m_score, String m_toast, float m_pos_x, float m_pos_y, float m_width, float m_height, float m_scaleRenderColor, float m_scaleFont, boolean m_follow) {
		
		visualsType = m_visualsType;		
		this.score = m_score;
		scaleRenderColor = m_scaleRenderColor;
		scalefactor = 0;

		this.player = m_player;
		
		this.toast = m_toast;		
		
		position_m.x = m_pos_x;
		position_m.y = m_pos_y;
		
		scaleFont = m_scaleFont;

		follow = m_follow;
		
		rotation = false;
		scale = false;	
		
		// A NONE type is inferred. Score 0 with a toast becomes TOAST, a non-zero score without a
		// toast becomes POINTS, and any other mix stays NONE.
		if (visualsType == NONE) {
			if (score == 0 && toast != null) {
				visualsType = TOAST;
			}
			if (score != 0 && toast == null) {
				visualsType = POINTS;
			}			
		}
		
		if (visualsType == HATTRICK) {
			width_m = 0.6944f;
			height_m = 0.4722f;	
			rotation = false;
			scale = true;	
			Drift_VELOCITY = 0;
		}else if (visualsType == LIFE) {
			width_m = 0.75f;
			height_m = 0.6805f;	
			rotation = false;
			scale = true;	
			Drift_VELOCITY = 0;				
		}else if (visualsType == SKULL) {
			width_m = 1.389f;
			height_m = 1.1806f;	
			rotation = false;
			scale = true;	
			Drift_VELOCITY = 0;			
		}else{
				
			// Scores outside every range below, such as 7, 95 or -20, keep the width and height
			// from this instance's previous use, with rotation and scale left false.
			if (score != 0) {
			
				if (score == -500) {
					width_m = 1.09375f;
					height_m = 0.4375f;
					rotation = true;
					scale = true;
				}
				if (score >= 1 && score <= 5) {
					width_m = 0.625f;
					height_m = 0.4375f;
					rotation = false;
					scale = false;	
					lifeTime = 1000000000L;
				}
				if (score >= 10 && score <= 90) {
					width_m = 0.78125f;
					height_m = 0.4375f;	
					rotation = false;
					scale = false;
				}
				if (score >= 100 && score <= 500) {
					width_m = 0.78125f;
					height_m = 0.4375f;
					rotation = true;
					scale = true;
				}
				if (score >= 600 && score <= 900) {
					width_m = 0.9375f;
					height_m = 0.4375f;
					rotation = true;
					scale = true;
				}
				if (score >= 1000) {
					width_m = 1.25f;
					height_m = 0.4375f;
					rotation = true;
					scale = true;
					}
				}
		}
		
		lifeTime_start = System.nanoTime();
		isActive = true;
	}

	public void update (float deltaTime) {
		
		now = System.nanoTime();	
		
		// Without follow, the marker drifts up while the player is below y 7.3125 and down
		// otherwise; with no player it stays put.
		if (!follow) {
			if (player != null) {
				
				if (player.position_m.y < 7.3125f) {
					position_m.y += Drift_VELOCITY * deltaTime;
				}else{
					position_m.y -= Drift_VELOCITY * deltaTime;
				}			
			}
		}else{
			
			// Follow character
			position_m.x = player.position_m.x;
			position_m.y = player.position_m.y + 1.5f;
			
		}
		
		// Fraction of the lifetime elapsed: 2.5 s into a 5 s lifetime gives 0.5. It is clamped at
		// 0 but not capped at 1.
		scalefactor = (now - lifeTime_start) / (float)lifeTime;
		if (scalefactor < 0) {
			scalefactor = 0;
		}

		if (now - lifeTime_start >= lifeTime) {
			reset();
		}
		
		
	}
	
	/**
	 * Restores the defaults for type, lifetime, flags and drift; width, height, follow and player
	 * keep their last values.
	 */
	public void reset() {
		score = 0;
		isActive = false;
		toast = null;
		lifeTime = 5000000000L;
		rotation = false;
		scale = false;	
		scalefactor = 0;
		visualsType = NONE;
		Drift_VELOCITY = 0.7f;
	}

}
