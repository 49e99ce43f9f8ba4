package de.dorsavo.bubblr2HD.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;

/**
 * Holds the chosen language and its texts. The keys are the English texts; each other language
 * has a file data/lang/&lt;language&gt;.txt with one line per key: the key, a tab, its translation.
 * A key the language has no translation for (and every key in en_UK) is its own text.
 */
public class LanguageManager {

	String language;
	HashMap<String, String> texts = new HashMap<String, String>();

	public LanguageManager(String language) {
		loadLanguage(language);
	}

	public void loadLanguage(String language) {
		this.language = language;
		// The previous language's texts are dropped first. A language without a file therefore
		// shows every key as its own text.
		texts.clear();
		FileHandle file = Gdx.files.internal("data/lang/" + language + ".txt");
		if (file.exists())
			for (String line : file.readString("UTF-8").split("\n")) {
				// The limit of 2 splits at the first tab only, so a translation may itself contain
				// tabs.
				String[] text = line.split("\t", 2);
				texts.put(text[0], text[1]);
			}
	}

	public String getLanguage() {
		return language;
	}

	public String getString(String key) {
		return texts.getOrDefault(key, key);
	}
}
