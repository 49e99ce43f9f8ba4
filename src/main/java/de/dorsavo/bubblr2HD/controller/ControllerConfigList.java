package de.dorsavo.bubblr2HD.controller;

import java.util.ArrayList;

/**
 * All controller configs in dropdown order; list is the only field written to and read from
 * .configs/configs by Json.
 */
public class ControllerConfigList {

	public ArrayList<ControllerConfig> list = new ArrayList<ControllerConfig>();

	public ControllerConfigList() {
	}

	public void addConfig(ControllerConfig config) {
		list.add(config);
	}

	public void deleteConfig(ControllerConfig config) {
		// Removes the first entry equal to config; a config not in the list leaves it unchanged.
		list.remove(config);
	}

	public int size() {
		return list.size();
	}
}
