package de.dorsavo.bubblr2HD.tools;

import com.badlogic.gdx.graphics.g2d.NinePatch;

import de.dorsavo.bubblr2HD.Assets;

/**
 * One shared black patch. An instance fetched before refresh keeps the old region; only later
 * getInstance calls see the current Assets.
 */
public class NinePatchBlack extends NinePatch {
	
	// stellt sicher, das es nur einmal eine Instanz gibt von der Klasse
    private static NinePatchBlack instance;
    
    // privater Konstruktor damit von aussen keine Instanzen verfuegbar sind
    private NinePatchBlack() {
            // Borders of 8 pixels on each side stay unscaled when the patch is stretched.
            super(Assets.ninePatch_black, 8, 8, 8, 8);
    }

    /**
     * Created lazily from Assets.ninePatch_black, so Assets must be loaded before the first call.
     */
    public static NinePatchBlack getInstance() {
            // The instance is built on first use, not at class load, because
            // Assets.ninePatch_black must exist by then.
            if (instance == null) {
            	instance = new NinePatchBlack();
            }
            return instance;
    }

    /**
     * Dropping the instance makes the next getInstance rebuild it from the current Assets.
     */
    public static void refresh() {
    		instance = null;
    }

}
