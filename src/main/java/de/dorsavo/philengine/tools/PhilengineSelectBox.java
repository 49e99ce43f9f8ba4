/*
 * String select box that menu navigation can open, pick from and close, and that shows its
 * navigation highlight by drawing the selected text in red over itself. While the box is
 * highlighted, draw reads the manager's current index and change flag to move the list selection
 * and scroll to it, so the manager decides which item shows as chosen.
 */
package de.dorsavo.philengine.tools;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import de.dorsavo.bubblr2HD.screens.AbstractScreen;

public class PhilengineSelectBox extends SelectBox<String> { 
	ScrollPane scrollPane;
	List list;
	float itemHeight;
	Color color;
	float oldScaleX;
	float oldScaleY;
	float oldRed;
	float oldGreen;
	float oldBlue;
	float oldAlpha;
	int backupNavigationIndex = 0;
	MenuNavigationManager menuNavigationManager;
	AbstractScreen screen;
	public int listSize;
	public String[] items2;
	
	public int navigationIndex;
	public boolean navigationIsActive;
		
	
	public PhilengineSelectBox( String[] items, SelectBoxStyle style, MenuNavigationManager menuNavigationManager, AbstractScreen pScreen) {
		super(style);				
		setItems(items);
		this.menuNavigationManager = menuNavigationManager;
		this.screen = pScreen;		
		items2 = items;
		listSize = items.length;
		
				
		navigationIndex = -1;
		navigationIsActive = false;
	}
	
	/**
	 * Fires a left-button touch-down at itself, as a tap would, so the box's own input handling
	 * shows the list; the navigation index is saved for close to restore.
	 */
	public void open() {
		InputEvent ie = new InputEvent();
		ie.setType(InputEvent.Type.touchDown); 
		ie.setButton(Input.Buttons.LEFT);
		ie.setPointer(1);		
		this.fire(ie);
	
		backupNavigationIndex = navigationIndex;
		navigationIndex = 0;
	}
	
	public void close() {
		this.hideList();
		navigationIndex = backupNavigationIndex;
	}

	/**
	 * The change event lets listeners react as they would to a pick by touch.
	 */
	public void select(int n) {
		this.setSelectedIndex(n);
		ChangeListener.ChangeEvent e = new ChangeListener.ChangeEvent();
		this.fire(e);
	}
	
	public void updateItems(String[] items) {
		items2 = items;
		listSize = items.length;
		this.setItems(items2);
	}

	
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
				
			if (navigationIsActive) {
				super.draw(batch, parentAlpha);
			 
				oldScaleX = this.getStyle().font.getScaleX();
				oldScaleY = this.getStyle().font.getScaleY(); 
				
				color = this.getStyle().font.getColor();
				oldAlpha = color.a;
				oldRed = color.r;  			
				oldGreen = color.g;
				oldBlue = color.b;
				color.r = 1.0f;
				color.g = 0.0f; 
				color.b = 0.0f; 				
				color.a = 1.0f; 
				this.getStyle().font.setColor( color.r,
	        							       color.g,
	        							       color.b,	        	    
	        							       color.a);
				
				
				
				// Redraws the selected text in red, 4 units in from the left and vertically
				// centred by half the glyph height.
				this.getStyle().font.draw(batch, this.getSelected(), 
						this.getX()+4, 
						this.getY()+this.getHeight()/2+new GlyphLayout(this.getStyle().font, this.getSelected()).height/2);
								
				
				list = this.getList();
				
				if (list != null) { 
				
					// Scrolls only once per navigation move. List items run top to bottom while
					// scroll y counts from the bottom, so item i sits at (count - i - 1) *
					// itemHeight: with 5 items, item 0 is at 4 * itemHeight.
					if (menuNavigationManager.isNavigationItemChanged()) { 
						
						list.setSelectedIndex(menuNavigationManager.navigationIsActiveEntry);
					
						scrollPane = (ScrollPane)list.getParent();
						
						itemHeight = list.getItemHeight();
						
						scrollPane.scrollTo(0, 
								(menuNavigationManager.navigationEntryCounter-menuNavigationManager.navigationIsActiveEntry-1)*itemHeight, 
						0, 						
						itemHeight, false, true);
					}
					
				}	
						
				// Restores the font colour and scale so other text drawn with this style is
				// unaffected.
				color.a = oldAlpha;	
				color.r = oldRed;  			
				color.g = oldGreen;
				color.b = oldBlue;				
				this.getStyle().font.setColor( color.r,
	        							     color.g,
	        							     color.b,	        	    
	        							     color.a);
																
				this.getStyle().font.getData().setScale(oldScaleX, 
						    	  oldScaleY);
								
			} else{
				super.draw(batch, parentAlpha);
			}
				
	}
	
	public boolean isOpen() {
		return getList() != null;
	}
	
	
}
