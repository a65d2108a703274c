package com.valvara.base.vo;

/**
 * One page of the help tab.
 */
public class Help {
	/**
	 * Set once in the constructor. Help is not a BaseVO, so it cannot be serialized.
	 */
	private String content;

	public Help(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
