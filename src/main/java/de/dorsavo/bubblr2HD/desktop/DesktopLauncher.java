/*
 * Creates the game with the desktop request handler and platform resolver, then opens it in an
 * LWJGL3 window.
 */
package de.dorsavo.bubblr2HD.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import de.dorsavo.bubblr2HD.Bubblr;

/**
 * Starts the game in an 800x480 window with the desktop platform layer.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Bubblr");
		config.setWindowedMode(800, 480);

		DesktopRequestHandler requestHandler = new DesktopRequestHandler();
		Bubblr bubblr = new Bubblr(requestHandler, new DesktopPlatformResolver());
		// The handler needs this back-reference to pass dialog answers to the game, so it is set
		// before the game loop starts.
		requestHandler.bubblr = bubblr;
		new Lwjgl3Application(bubblr, config);
	}
}
