/*
 * Shared helpers for drawing nine-patch boxes, using the singleton nine-patch classes, plus a
 * refresh that clears all of their cached instances.
 */
package de.dorsavo.bubblr2HD.tools;

import com.badlogic.gdx.graphics.g2d.Batch;

public class PeNinePatch {
	
	// verwirft alle NinePatch-Instanzen, damit sie beim naechsten Zugriff neu erzeugt werden
    public static void refresh() {
    	NinePatchWhite.refresh();
    	NinePatchBlack.refresh();
    	NinePatchNavigationRectangle.refresh();
    	NinePatchTextarea.refresh();
    }
    

    
    public static void drawBoxes(boolean white, Batch batcher, int numberOfTextboxes, float TextboxWidth, float TextboxHeight, float TextboxSpacing, float offsetX, float offsetY) {
		// Centres the box at x = 400, minus offsetX. Example: width 200 and offsetX 0 give x =
		// 300.
		float startTextbox_x = 400-0.5f*TextboxWidth-offsetX;
		// Centres the whole stack vertically on y = 240, minus offsetY. Example: 3 boxes of height
		// 50 with spacing 10 span 170, so the start is 155 and the boxes sit at 155, 215 and 275.
		float startTextbox_y = 240-(numberOfTextboxes*TextboxHeight+(numberOfTextboxes-1)*TextboxSpacing)*0.5f-offsetY;
		if (white){
			NinePatchWhite nine = NinePatchWhite.getInstance();
			for (int i = 0; i < numberOfTextboxes; i++) {
				nine.draw(batcher, startTextbox_x, startTextbox_y+(TextboxHeight+TextboxSpacing)*i, TextboxWidth, TextboxHeight);
			}					
		}
		if (!white){
			NinePatchBlack nine = NinePatchBlack.getInstance();
			for (int i = 0; i < numberOfTextboxes; i++) {
				nine.draw(batcher, startTextbox_x, startTextbox_y+(TextboxHeight+TextboxSpacing)*i, TextboxWidth, TextboxHeight);
			}					
		}
	}

    
    /**
     * Only the x position is centred; the y position is taken as given.
     */
    public static void drawSingleBox(boolean white, Batch batcher, float TextboxWidth, float TextboxHeight, float PositionY, float offsetX) {
		float startTextbox_x = 400-0.5f*TextboxWidth-offsetX;
		if (white){
			NinePatchWhite nine = NinePatchWhite.getInstance();
				nine.draw(batcher, startTextbox_x, PositionY, TextboxWidth, TextboxHeight);					
		}
		if (!white){
			NinePatchBlack nine = NinePatchBlack.getInstance();
				nine.draw(batcher, startTextbox_x, PositionY, TextboxWidth, TextboxHeight);					
		}
	}
    
    

    
    /**
     * Draws at the given position with no centring.
     */
    public static void drawNavigationRectangle(Batch batcher, float TextboxWidth, float TextboxHeight, float PositionY, float PositionX) {
		NinePatchNavigationRectangle nine = NinePatchNavigationRectangle.getInstance();
			nine.draw(batcher, PositionX, PositionY, TextboxWidth, TextboxHeight);							
	}
}
