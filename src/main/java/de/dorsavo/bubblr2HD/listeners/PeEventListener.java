/*
 * Callback interface: implementers receive a PhilEngineEvent and return a boolean.
 */
package de.dorsavo.bubblr2HD.listeners;

public interface PeEventListener {

	boolean handle(PhilEngineEvent event);
}
