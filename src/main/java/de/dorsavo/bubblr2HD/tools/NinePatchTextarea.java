package de.dorsavo.bubblr2HD.tools;

import com.badlogic.gdx.graphics.g2d.NinePatch;

import de.dorsavo.bubblr2HD.Assets;

public class NinePatchTextarea extends NinePatch {
	
	// stellt sicher, das es nur einmal eine Instanz gibt von der Klasse
    protected static NinePatchTextarea instance;
    
    // privater Konstruktor damit von aussen keine Instanzen verfuegbar sind
    private NinePatchTextarea() {
            // Borders of 64 pixels on each side stay unscaled when stretched.
            super(Assets.textarea9p, 64, 64, 64, 64);
    }

    /**
     * Created lazily from Assets.textarea9p on first use; not synchronized, so calls are expected
     * from one thread.
     */
    public static NinePatchTextarea getInstance() {
            if (instance == null) {
            	instance = new NinePatchTextarea();
            }
            return instance;
    }

    public static void refresh() {
    		instance = null;
    }

}
