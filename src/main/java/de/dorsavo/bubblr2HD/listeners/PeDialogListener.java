/*
 * Event listener whose handle takes any PhilEngineEvent and always returns false.
 */
package de.dorsavo.bubblr2HD.listeners;

public class PeDialogListener implements PeEventListener {

	@Override
	public boolean handle(PhilEngineEvent event) {
		return false;
	}

}
