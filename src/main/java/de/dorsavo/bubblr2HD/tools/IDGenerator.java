package de.dorsavo.bubblr2HD.tools;

import java.util.HashMap;

/**
 * Hands out one int per ID string: the same string always gets the same number.
 */
public class IDGenerator {

	static final HashMap<String, Integer> ids = new HashMap<String, Integer>();

	public static int getID(String idString) {
		Integer id = ids.get(idString);
		if (id == null) {
			// Numbers count up from 1 in order of first request. Entries are never removed, so no
			// two strings share a number.
			id = ids.size() + 1;
			ids.put(idString, id);
		}
		return id;
	}
}
