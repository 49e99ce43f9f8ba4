package de.dorsavo.bubblr2HD.listeners;

/**
 * Base of the events the platform hands to the game's PeEventListeners.
 */
public class PhilEngineEvent {
}
