package de.dorsavo.bubblr2HD.tools;

/**
 * Holds the chosen language. No translation file exists, so every key is its own text.
 */
public class LanguageManager {

	String language;

	public LanguageManager(String language) {
		loadLanguage(language);
	}

	public void loadLanguage(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}

	public String getString(String key) {
		return key;
	}
}
