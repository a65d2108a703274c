package com.valvara.base.vo;

/**
 * Text and optional graphic shared by a question, an answer and an explanation. XMLParser fills
 * these through one QuizValue reference, whichever of the three element types it is inside.
 */
public class QuizValue extends BaseVO {
	private static final long serialVersionUID = -1596341203569712045L;
	private String text;
	/**
	 * File name of the graphic; null or "" when there is none.
	 */
	private String graphic;
	/**
	 * Both flags default to false and are independent. The parser sets them alongside the text.
	 */
	private boolean containsHTML;
	private boolean containsMathML;

	/**
	 * The parser needs a no-argument constructor, because it creates the object first and fills it
	 * through setters.
	 */
	public QuizValue() {
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getGraphic() {
		return graphic;
	}

	public void setGraphic(String graphic) {
		this.graphic = graphic;
	}

	public boolean isContainsHTML() {
		return containsHTML;
	}

	public void setContainsHTML(boolean containsHTML) {
		this.containsHTML = containsHTML;
	}

	public boolean isContainsMathML() {
		return containsMathML;
	}

	public void setContainsMathML(boolean containsMathML) {
		this.containsMathML = containsMathML;
	}
}
