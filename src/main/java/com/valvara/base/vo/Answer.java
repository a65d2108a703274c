package com.valvara.base.vo;

/**
 * One answer option of a question. selected is the user's choice; it is kept as a normal field
 * so it travels with the question to the results and review screens.
 */
public class Answer extends QuizValue {
	/**
	 * Changing this value makes bundles serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 6482719250318847621L;
	private boolean trueanswer;
	/**
	 * Starts false. It records only the user's choice and is set independently of trueanswer.
	 */
	private boolean selected;

	public Answer() {
	}

	public boolean isTrueanswer() {
		return trueanswer;
	}

	public void setTrueanswer(boolean trueanswer) {
		this.trueanswer = trueanswer;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
