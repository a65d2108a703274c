package com.valvara.base.vo;

import android.graphics.drawable.Drawable;

/**
 * One cell of the results grid. number is the question's position in the test (0-based), and the
 * natural ordering sorts tiles by it, which restores the test order.
 */
public class Tile implements Comparable<Tile> {
	private int number;
	/**
	 * A Drawable cannot be serialized, so a Tile cannot travel in a BaseBundle, unlike its
	 * Question.
	 */
	private Drawable image;
	private Question question;

	public Tile(int number, Drawable image, Question question) {
		this.number = number;
		this.image = image;
		this.question = question;
	}

	public int getNumber() {
		return number;
	}

	public Drawable getImage() {
		return image;
	}

	public Question getQuestion() {
		return question;
	}

	@Override
	public int compareTo(Tile another) {
		// Integer.compare cannot overflow the way subtraction could. Tiles with equal numbers
		// compare as equal.
		return Integer.compare(number, another.number);
	}
}
