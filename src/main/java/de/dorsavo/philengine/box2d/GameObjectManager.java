package de.dorsavo.philengine.box2d;

import de.dorsavo.bubblr2HD.DynamicGameObject;

import java.util.ArrayList;

/**
 * Keeps the dynamic game objects that are in play. Adding an object already held and removing
 * one not held do nothing, so callers may repeat both every frame.
 */
public class GameObjectManager {

	ArrayList<DynamicGameObject> dynamicGameObjects;

	public GameObjectManager() {
		dynamicGameObjects = new ArrayList<DynamicGameObject>();
	}

	public void addDynamicGameObject(DynamicGameObject gameObject) {
		// contains compares with equals and scans the list, so each add costs time linear in the
		// number held.
		if (!dynamicGameObjects.contains(gameObject))
			dynamicGameObjects.add(gameObject);
	}

	public void removeDynamicGameObject(DynamicGameObject gameObject) {
		// remove(Object) drops only the first equal entry; the check in add keeps that the only
		// one.
		dynamicGameObjects.remove(gameObject);
	}
}
