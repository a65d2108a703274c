package com.valvara.base.vo;

import java.util.LinkedHashMap;

/**
 * A tips and tricks topic with its description and its common mistakes, mapped from mistake name
 * to mistake description. The map keeps the order in which the mistakes were added.
 */
public class TipsAndTricks {
	private String name;
	private String description;
	/**
	 * Created empty, so a topic without mistakes gives an empty map, never null.
	 */
	private LinkedHashMap<String, String> mistakes = new LinkedHashMap<String, String>();

	public TipsAndTricks(String name, String description) {
		this.name = name;
		this.description = description;
	}

	/**
	 * A repeated name replaces the earlier description but keeps its position.
	 */
	public void addMistake(String name, String description) {
		mistakes.put(name, description);
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the map itself, so entries added through it become part of this topic.
	 */
	public LinkedHashMap<String, String> getMistakes() {
		return mistakes;
	}
}
