/*
 * Slider that menu navigation can step by a fixed amount and that shows its state by swapping
 * style drawables during draw: a red background when highlighted and a red knob when activated for
 * adjusting.
 */
package de.dorsavo.philengine.tools;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

import de.dorsavo.bubblr2HD.Assets;

public class PhilengineSlider extends Slider {
	
  FixedTextureRegionDrawable knob;
  FixedTextureRegionDrawable knobActivated;
  FixedTextureRegionDrawable backgroundGrau;
  FixedTextureRegionDrawable backgroundRot;
  float stepSize;
  /**
   * True while navigation left and right adjust the value instead of moving the highlight.
   */
  boolean isActivated = false;
   
  
  public int navigationIndex;
  public boolean navigationIsActive;
	  
	public PhilengineSlider(float min, float max, float stepSize, boolean vertical, Skin skin) {
		super(min, max, stepSize, vertical, skin); 
		
		this.stepSize = stepSize;
		
		navigationIndex = -1;
		navigationIsActive = false;
		
		
		
		knob = new FixedTextureRegionDrawable(Assets.cannonball2, 17f, 17f);
		this.getStyle().knob = knob;
		
		knobActivated = new FixedTextureRegionDrawable(Assets.sliderKnob_red, 17f, 17f);
				
		backgroundGrau = new FixedTextureRegionDrawable(Assets.sliderBackgroundGrau, 0f, 39f);
		this.getStyle().background = backgroundGrau;
	
		backgroundRot = new FixedTextureRegionDrawable(Assets.sliderBackgroundRot, 0f, 39f);
	}
	
	/**
	 * Adds one step and clamps at the maximum: from 0.95 with step 0.1 and maximum 1, the value
	 * becomes 1.
	 */
	public void incrementValue() {
		float v = this.getValue();
		v += stepSize;
		if (v > this.getMaxValue()) {
			v = this.getMaxValue();
		}
		this.setValue(v);
	}
	
	public void decrementValue() {
		float v = this.getValue();
		v -= stepSize;
		if (v < this.getMinValue()) {
			v = this.getMinValue();
		}
		this.setValue(v);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
	

		// The swap is undone after drawing, so the style holds the grey background and normal knob
		// between draws.
		if  (navigationIsActive) this.getStyle().background = backgroundRot;
		if (isActivated) this.getStyle().knob = knobActivated;
		
		super.draw(batch, parentAlpha);
		
		if  (navigationIsActive) this.getStyle().background = backgroundGrau;
		if (isActivated) this.getStyle().knob = knob;

	
	}
	


}
