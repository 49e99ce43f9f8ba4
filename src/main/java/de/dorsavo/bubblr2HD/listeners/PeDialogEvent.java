package de.dorsavo.bubblr2HD.listeners;

/**
 * The answer of a platform dialog, e.g. the buy question of the two-player mode.
 */
public class PeDialogEvent extends PhilEngineEvent {

	public enum Type {
		playDemo, purchasedDualPlayer
	}

	/**
	 * Fixed at construction, so a dispatched event cannot change.
	 */
	private final Type type;

	public PeDialogEvent(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
