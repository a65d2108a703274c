/*
 * Turns a mock-test result into IQ-style text when the app's full name is "IQ Test": the raw score
 * is scaled by getIQScore and mapped to a labelled band. Any other app or topic gets the given
 * score string back unchanged.
 */
package com.valvara.base.provider;

import com.valvara.base.vo.ApplicationDetails;

public class AppHelper {

	public static String getScore(String scoreString, int numberOfQuestion, int score, String name) {
		String iqTest = "IQ Test";
		if (iqTest.equals(ApplicationDetails.getAppFullName())) {
			if (ApplicationDetails.getMockTestTopicName().equals(name)) {
				long iqScore = getIQScore(numberOfQuestion, score);
				if (iqScore <= 54) {
					scoreString = "Your IQ: " + iqScore + " - Severely challenged";
				} else if (iqScore >= 55 && iqScore <= 69) {
					scoreString = "Your IQ: " + iqScore + " - Challenged";
				} else if (iqScore >= 70 && iqScore <= 84) {
					scoreString = "Your IQ: " + iqScore + " - Below average";
				} else if (iqScore >= 85 && iqScore <= 114) {
					scoreString = "Your IQ: " + iqScore + " - Average";
				} else if (iqScore >= 115 && iqScore <= 129) {
					scoreString = "Your IQ: " + iqScore + " - Above average";
				} else if (iqScore >= 130 && iqScore <= 144) {
					scoreString = "Your IQ: " + iqScore + " - Gifted";
				} else if (iqScore >= 145 && iqScore <= 159) {
					scoreString = "Your IQ: " + iqScore + " - Genius";
				} else if (iqScore >= 160) {
					scoreString = "Your IQ: " + iqScore + " - Extraordinary genius";
				}
			}
		}
		return scoreString;
	}

	public static long getIQScore(int numberOfQuestion, int score) {
		long total = 200L;
		// Scales the correct answers to a 0–200 range with integer division, e.g. 30 of 40 gives
		// 200*30/40 = 150, which getScore labels "Genius"; zero questions throws
		// ArithmeticException.
		return (total * score) / numberOfQuestion;
	}
}
