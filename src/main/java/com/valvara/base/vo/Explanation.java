package com.valvara.base.vo;

/**
 * Explanation shown for a question; it only has the text and graphic of QuizValue.
 */
public class Explanation extends QuizValue {
	private static final long serialVersionUID = -3019585873264120498L;

	/**
	 * Has no fields of its own, so everything comes through QuizValue setters.
	 */
	public Explanation() {
	}
}
