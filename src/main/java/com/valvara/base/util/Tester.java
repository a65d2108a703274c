package com.valvara.base.util;

import android.content.Context;
import android.util.Log;

import com.valvara.base.provider.DataHandler;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Checks used only while testing the app data (see ApplicationDetails.isTestingPhaseActive and
 * isTestingWithFilteredQuestionsActive). Problems are written to the log with the tag of this
 * class; the checks themselves do not stop the quiz.
 */
public class Tester {

	private static final String TAG = Tester.class.getName();

	/**
	 * Removes, from the given list itself, every question that has no graphic in its question,
	 * answers or explanation, so only questions with graphics are left to test.
	 */
	public static void filterGraphics(ArrayList<Question> questions) {
		// Removing through the iterator avoids the ConcurrentModificationException that removing
		// inside a for-each would raise.
		Iterator<Question> iterator = questions.iterator();
		while (iterator.hasNext()) {
			if (!hasGraphics(iterator.next())) {
				iterator.remove();
			}
		}
	}

	private static boolean hasGraphics(Question question) {
		if (Utils.isNotNull(question.getGraphic()))
			return true;
		// A null answer list just means there are no answer graphics to check.
		if (question.getAnswers() != null) {
			for (Answer answer : question.getAnswers()) {
				if (Utils.isNotNull(answer.getGraphic()))
					return true;
			}
		}
		// The explanation may be absent, so it is null-checked before its graphic is read.
		return question.getExplanation() != null
				&& Utils.isNotNull(question.getExplanation().getGraphic());
	}

	/**
	 * Loads every graphic the quiz screen would show for these questions, from the same folders in
	 * the same order, and logs each one that cannot be loaded. The list is not changed.
	 */
	public static void introspectQuizData(ArrayList<Question> questions, Context context) {
		int missing = 0;
		for (Question question : questions) {
			if (Utils.isNotNull(question.getGraphic())) {
				// Question graphics are tried in the question graphics folder first, then the
				// notes graphics folder, and zoomed as question graphics.
				if (!loads(context, question.getGraphic(), true,
						"app_data/data/question_graphics", "app_data/data/notes_graphics")) {
					missing++;
					Log.e(TAG, "Question " + question.getQid() + ": question graphic "
							+ question.getGraphic() + " is missing");
				}
			}
			if (question.getAnswers() != null) {
				for (int i = 0; i < question.getAnswers().size(); i++) {
					Answer answer = question.getAnswers().get(i);
					if (Utils.isNotNull(answer.getGraphic())) {
						// Answer graphics fall back to the MathML graphics folder and use the
						// answer zoom factor.
						if (!loads(context, answer.getGraphic(), false,
								"app_data/data/question_graphics", "app_data/data/math_ml_graphics")) {
							missing++;
							// The answer number is 1-based, so the answer at index 0 is logged as
							// answer 1.
							Log.e(TAG, "Question " + question.getQid() + ": graphic "
									+ answer.getGraphic() + " of answer " + (i + 1) + " is missing");
						}
					}
				}
			}
			// The quiz screen only checks the explanation graphic against null, so an empty name
			// is tried as well and reported when it fails.
			if (question.getExplanation() != null
					&& question.getExplanation().getGraphic() != null) {
				// An explanation graphic is looked for only in the question graphics folder.
				if (!loads(context, question.getExplanation().getGraphic(), true,
						"app_data/data/question_graphics")) {
					missing++;
					Log.e(TAG, "Question " + question.getQid() + ": explanation graphic \""
							+ question.getExplanation().getGraphic() + "\" is missing");
				}
			}
		}
		Log.i(TAG, "Checked the graphics of " + questions.size() + " questions, "
				+ missing + " missing");
	}

	/**
	 * True when the graphic loads from the first folder that has it.
	 */
	private static boolean loads(Context context, String graphic, boolean isQuestionGraphic,
			String... assetDirs) {
		for (String assetDir : assetDirs) {
			try {
				// The bitmap is decoded and scaled only to prove it loads. The result is dropped.
				UIUtils.getDataGraphics(context, graphic, assetDir, isQuestionGraphic);
				return true;
			} catch (ValvaraException e) {
				// Not in this folder; the next one is tried.
			}
		}
		// False as well when no folder is given.
		return false;
	}

	/**
	 * Builds every note of Notes.plist the way the notes screen does, and logs each note that
	 * cannot be built, for example because one of its images is missing.
	 */
	public static void introspectNotes(Context context) {
		HashMap<String, ArrayList<HashMap<String, ArrayList<String>>>> notes;
		try {
			// If the notes file cannot be read at all, one error is logged and no note is checked.
			notes = DataHandler.prepareNotes(context);
		} catch (ValvaraException e) {
			Log.e(TAG, "Notes could not be read: " + e.getMessage());
			return;
		}
		int failed = 0;
		for (String topic : notes.keySet()) {
			try {
				// Each note is built in its own try, so one broken note does not stop the check of
				// the rest.
				DataHandler.prepareNote(topic, context);
			} catch (ValvaraException e) {
				failed++;
				Log.e(TAG, "Note " + topic + " could not be built: " + e.getMessage());
			}
		}
		Log.i(TAG, "Checked " + notes.size() + " notes, " + failed + " failed");
	}
}
