/*
 * Image button for the menus that fades out while its parent menu is shown but inactive, and draws
 * a navigation marker over itself when menu navigation highlights it. act moves alpha each frame,
 * and draw applies it, or a fixed alpha, before adding the marker.
 */
package de.dorsavo.philengine.tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import de.dorsavo.bubblr2HD.Assets;
import de.dorsavo.bubblr2HD.Bubblr;
import de.dorsavo.bubblr2HD.submenus.AbstractSubMenu2;

public class PhilengineImageButton extends ImageButton {
	
	Bubblr bubblr;
	FixedTextureRegionDrawable menuMarker;
	NinePatchDrawable ninePatchDrawableBackground;
	AbstractSubMenu2 parentMenu = null;
	String description = "";
	NinePatchDrawable navigationMarkerNinepatch = null;
	
	float oldScaleX;
	float oldScaleY;
	float oldRed;
	float oldGreen;
	float oldBlue;
	float oldAlpha;
	
	static final float ALPHAVELOCITY = 0.5f;
	
	private int levelNo = 0;
	public float alpha = 1.0f;
	float fixedAlpha = 0.0f; 
	
	Color color;	
	public int navigationIndex;
	public boolean navigationIsActive;

		
	public PhilengineImageButton( Bubblr bubblr, Drawable drawable, AbstractSubMenu2 subMenu) {
		super(drawable);
		initialize(bubblr, subMenu);					
	}
		
	public PhilengineImageButton( Bubblr bubblr, Drawable drawable, String description, AbstractSubMenu2 subMenu) {
		super(drawable);	
		initialize(bubblr, subMenu);
		this.description = description;		
	}	
	
	void initialize(Bubblr bubblr, AbstractSubMenu2 subMenu) {
				
		this.bubblr = bubblr;
		
		parentMenu = subMenu;
							
				
		navigationIndex = -1;
		navigationIsActive = false;
		
		ninePatchDrawableBackground =  new NinePatchDrawable(Assets.tableBackground9p); 
		
		menuMarker = new FixedTextureRegionDrawable( Assets.menuMarker, 80,80 );
		
	}
	
	public void setNavigationMarkerNinepatch(NinePatchDrawable ninepatch) {
		this.navigationMarkerNinepatch = ninepatch; 
	}
	
	public void setNavigationMarker(FixedTextureRegionDrawable menuMarker) {
		this.menuMarker = menuMarker; 
	}
	
	public String getDescription() {
		return this.description;
	}
					
	public int getLevelNo() {
		return this.levelNo;
	}
	
	public void setLevelNo(int levelNo) {
		this.levelNo = levelNo;
	}
	
			
	/**
	 * Fades toward 0.25 at 0.5 per second while the moved-in parent menu is inactive and this is
	 * not its open navigation button, otherwise back toward 1, so a full fade from 1 to 0.25 takes
	 * 1.5 seconds. Without a parent menu, or before it has moved in, alpha stays as it is.
	 */
	@Override
	public void act(float delta) {
		if 	(parentMenu != null) {	
			if (parentMenu.hasBeenMovedIn) {
				if (!parentMenu.menuIsActive && (parentMenu.openedNavigationButton != this)) {
					alpha -= ALPHAVELOCITY*delta;
					if (alpha < 0.25f) alpha = 0.25f;
				} else {
					if (alpha < 1.0f) {
						alpha += ALPHAVELOCITY*delta;
						if (alpha > 1.0f) alpha = 1.0f;
					}
				}
			}
		}		
		
	}
	
	public void setImageDrawable(Drawable d) {		
		this.getStyle().imageUp = d;		
	}
	
	public void setFixedAlpha(float a) {		
		fixedAlpha = a;		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		// A positive fixed alpha replaces both the fade and the parent alpha; setting 0 switches
		// back to them.
		if (fixedAlpha > 0) {
			super.draw(batch, fixedAlpha);
		} else {			 		
			super.draw(batch, alpha* parentAlpha);					
		}
		
		// The marker needs both the highlight and the game-wide activateMenuSwitches flag; the
		// nine-patch fits the button's bounds, while the fallback marker reaches 5 units past each
		// side.
		if (this.navigationIsActive && (bubblr.activateMenuSwitches)) {
			
			batch.setColor(1,1,1, 1);
	
			if (navigationMarkerNinepatch != null) {
				navigationMarkerNinepatch.draw(batch, this.getX(), this.getY(), 
						this.getWidth(), this.getHeight());
			} else {		
				this.menuMarker.draw(batch, 
						this.getX()-5,
						this.getY()-5, 
						this.getWidth()+10,
						this.getHeight()+10	,true);	
			}
		}	
		
		
	}
	
	
}
