package com.valvara.base.vo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A revise topic. A "Super" level topic holds several titled lists; any other level holds one list
 * stored under its own title. The map keeps the order in which the lists were added.
 */
public class Revise {
	private String title;
	private String level;
	/**
	 * Created empty, so getSubTopics never returns null, even for a topic with no lists.
	 */
	private LinkedHashMap<String, ArrayList<String>> subTopics = new LinkedHashMap<String, ArrayList<String>>();

	public Revise(String title, String level) {
		this.title = title;
		this.level = level;
	}

	/**
	 * A repeated subTitle replaces the earlier list.
	 */
	public void addSubTopics(String subTitle, ArrayList<String> list) {
		subTopics.put(subTitle, list);
	}

	public String getTitle() {
		return title;
	}

	public String getLevel() {
		return level;
	}

	/**
	 * Returns the map itself, so changes made through it change this topic.
	 */
	public LinkedHashMap<String, ArrayList<String>> getSubTopics() {
		return subTopics;
	}
}
