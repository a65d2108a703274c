/*
 * Drives a quiz on the Robolectric runtime through to its results screen and checks what that
 * screen reports. It checks the score line, the counts on the four filter buttons and the tiles
 * each filter leaves in the grid. It also checks the saved right and wrong question ids and the
 * review screen a tile opens. Each screen is reached from the previous one through AppFlow. The
 * shared helpers turn the grid into "number graphic" strings, check a review page by its texts and
 * feed a three-event horizontal swipe to a screen. Two tests measure the score panel with native
 * graphics on a phone and on a tablet configuration.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.MockTestActivity;
import com.valvara.base.activity.QuizActivity;
import com.valvara.base.activity.QuizDetailsActivity;
import com.valvara.base.activity.ResultsActivity;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants.NumberOfAnswersToMark;
import com.valvara.base.util.Constants.ResultType;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.Tile;
import com.valvara.base.vo.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	@Test
	public void resultsScoreFilterTheTilesSaveTheProgressAndOpenTheReview() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MainActivity main = AppFlow.mainScreen();
		QuizActivity quiz = QuizTest.startQuiz(main);
		List<Question> questions = quiz.getBaseBundle().getTopic().getQuestionsForTest();
		// The first answer right, the second wrong, the third left when the test is quit.
		AppFlow.touch(QuizTest.answer(quiz, QuizTest.rightAnswer(questions.get(0))));
		AppFlow.touch(quiz.findViewById(QuizTest.NEXT));
		// Adding one and wrapping modulo 4 always gives an index other than the right one: a right
		// answer at index 3 gives (3 + 1) % 4 = 0.
		int wrong = (QuizTest.rightAnswer(questions.get(1)) + 1) % 4;
		AppFlow.touch(QuizTest.answer(quiz, wrong));
		// Quitting through the dialog's negative button leads to the results with the third
		// question never answered.
		QuizTest.quit(quiz, DialogInterface.BUTTON_NEGATIVE);
		ResultsActivity results = AppFlow.follow(quiz);

		// One right out of three is 33.3 percent, shown as 33%.
		assertTrue(results.getScoreText().getText().toString(), results.getScoreText().getText().toString().startsWith("Score  : 01/03 (33%)"));
		// The four button labels are joined into one string, read as all 3, correct 1, incorrect
		// 1, skipped 1.
		assertEquals(" 3 1 1 1", "" + results.getAllQuestionsButton().getText() + results.getCorrectQuestionsButton().getText()
				+ results.getIncorrectQuestionsButton().getText() + results.getSkippedQuestionsButton().getText());
		assertEquals("[1 correct_answer, 2 wrong_answer, 3 skipped_question]", tiles(results));
		// Each filter leaves only its kind of tile and keeps the question numbers, so one click at
		// a time checks each filter alone. The last click brings all three tiles back.
		results.getCorrectQuestionsButton().performClick();
		assertEquals("[1 correct_answer]", tiles(results));
		results.getIncorrectQuestionsButton().performClick();
		assertEquals("[2 wrong_answer]", tiles(results));
		results.getSkippedQuestionsButton().performClick();
		assertEquals("[3 skipped_question]", tiles(results));
		results.getAllQuestionsButton().performClick();
		assertEquals(3, results.getResultTypeGridView().getAdapter().getCount());

		// The progress is saved and the topic list shows it: 1 of the 3 questions right.
		Topic topic = results.getBaseBundle().getTopic();
		// The statistics hold question ids, not positions: the first question's id is stored as
		// correct and the second's as incorrect, and the skipped third is in neither list.
		assertEquals(List.of(questions.get(0).getQid()), DataHandler.getCorrectQuestionIdsFromTestStatistics(app, topic));
		assertEquals(List.of(questions.get(1).getQid()), DataHandler.getIncorrectQuestionIdsFromTestStatistics(app, topic));
		// The Test tile's list reads the saved statistics back, so its 33% row proves the result
		// was stored and not only shown.
		AppFlow.tapTile(main, "Test");
		assertTrue(AppFlow.texts(AppFlow.follow(main)).contains("33%"));

		// The second tile opens the review of the second question, which pages by its buttons and by a fling.
		GridView grid = results.getResultTypeGridView();
		// Position 1 with id 1 is the second tile, so the review opens on question 2 of 3.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		QuizDetailsActivity review = AppFlow.follow(results);
		assertReview(review, questions.get(1), "2 of 3");
		// The review shows both the wrongly chosen answer, on the wrong background, and the right
		// answer, on the correct background.
		assertTrue(QuizTest.shows(QuizTest.answer(review, wrong), AppGraphicUtils.getAnsWrongBack(review)));
		assertTrue(QuizTest.shows(QuizTest.answer(review, QuizTest.rightAnswer(questions.get(1))), AppGraphicUtils.getAnsCorrectBack(review)));
		// The right overlay button moves on to the last question and the left one comes back.
		review.rightOverlayButton.performClick();
		assertReview(review, questions.get(2), "3 of 3");
		review.leftOverlayButton.performClick();
		assertReview(review, questions.get(1), "2 of 3");
		// A swipe to the right over the title bar goes back one question.
		fling(review, 40, 150, 20);
		assertReview(review, questions.get(0), "1 of 3");
	}

	// Real fonts measure the texts: the title and the score line each take one line inside the panel above the filter.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scoreLineFitsThePanelOnANarrowPhone() {
		assertScoreLineFitsThePanel();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "xlarge-port")
	public void scoreLineFitsThePanelOnATablet() {
		assertScoreLineFitsThePanel();
	}

	/**
	 * Starts a mock test and quits it at once, which is enough to reach a results screen with the
	 * Mock Test title and a score line.
	 */
	private static void assertScoreLineFitsThePanel() {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Mock Test");
		MockTestActivity mock = AppFlow.follow(main);
		mock.getMockTestStartButton().performClick();
		QuizActivity quiz = AppFlow.follow(mock);
		QuizTest.quit(quiz, DialogInterface.BUTTON_NEGATIVE);
		ResultsActivity results = AppFlow.follow(quiz);
		TextView score = results.getScoreText();
		// The score's parent is the panel, and the panel's first child is taken as the title.
		ViewGroup panel = (ViewGroup) score.getParent();
		TextView title = (TextView) panel.getChildAt(0);
		assertEquals("Mock Test", title.getText().toString());
		for (TextView text : new TextView[] { title, score }) {
			// A line count of one means the text did not wrap. Re-measuring at the panel's exact
			// width with unbounded height gives the height the text needs, and equality with the
			// laid-out height shows nothing was cut off.
			assertEquals(text.getText().toString(), 1, text.getLineCount());
			text.measure(View.MeasureSpec.makeMeasureSpec(panel.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
			assertEquals(text.getText().toString(), text.getMeasuredHeight(), text.getHeight());
		}
		// The score's bottom, in the panel's coordinates, must not pass the panel's height, or the
		// panel would clip the line.
		assertTrue(score.getBottom() + " > " + panel.getHeight(), score.getBottom() <= panel.getHeight());
	}

	/** Each tile of the grid as its number and the name of its result graphic. */
	private static String tiles(ResultsActivity results) {
		ListAdapter adapter = results.getResultTypeGridView().getAdapter();
		List<String> tiles = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Tile tile = (Tile) adapter.getItem(i);
			// Stays null when the image matches none of the three graphics, which shows in the
			// result as "n null".
			String graphic = null;
			// The tile's image is compared with each result type's graphic; if two matched, the
			// last one checked would win.
			for (ResultType type : new ResultType[] { ResultType.CORRECT, ResultType.INCORRECT, ResultType.SKIPPED })
				if (QuizTest.same(tile.getImage(), AppGraphicUtils.getTileImage(type, results)))
					graphic = type == ResultType.CORRECT ? "correct_answer" : type == ResultType.INCORRECT ? "wrong_answer" : "skipped_question";
			// Tile numbers start at zero, so one is added to match the question numbers.
			tiles.add((tile.getNumber() + 1) + " " + graphic);
		}
		return tiles.toString();
	}

	/**
	 * A review page passes when its texts hold the "n of m" position, the question, the
	 * Explanation heading and the explanation, in any order.
	 */
	private static void assertReview(QuizDetailsActivity review, Question question, String number) {
		List<String> texts = AppFlow.texts(review);
		assertTrue(texts.toString(), texts.containsAll(List.of(number, question.getText(), "Explanation", question.getExplanation().getText())));
	}

	/**
	 * Sends a down at fromX, a move to the midpoint 20 ms later and an up at toX after 40 ms, all
	 * at height y in window coordinates. From 40 to 150 that is 110 pixels in 40 ms. AppFlow.idle
	 * then runs what the gesture queued before the caller checks the screen.
	 */
	private static void fling(QuizDetailsActivity review, float fromX, float toX, float y) {
		long now = SystemClock.uptimeMillis();
		review.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
		review.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		review.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, y, 0));
		AppFlow.idle();
	}

	@Test
	public void aQuestionWithItsRightAnswersAndAWrongOneMarkedCountsOnceAsWrong() {
		QuizActivity quiz = QuizTest.startQuiz(AppFlow.mainScreen());
		// The first question asks for two answers, as a prompt in its file sets it; the first two are right. Both are
		// marked, and so is the last one, which is wrong.
		Question question = QuizTest.question(quiz);
		question.setNumberOfAnswersToMark(NumberOfAnswersToMark.TWO);
		// Index 2 is the only answer left unmarked; indices 0 and 1 are right and marked, and
		// every index past 2 is wrong and marked.
		for (int i = 0; i < question.getAnswers().size(); i++) {
			Answer answer = question.getAnswers().get(i);
			answer.setTrueanswer(i < 2);
			answer.setSelected(i != 2);
		}
		QuizTest.quit(quiz, DialogInterface.BUTTON_NEGATIVE);
		ResultsActivity results = AppFlow.follow(quiz);
		// One wrong mark makes the whole question wrong even with both right answers marked, so
		// nothing scores: 0 of 3, shown as 0%.
		assertTrue(results.getScoreText().getText().toString(), results.getScoreText().getText().toString().startsWith("Score  : 00/03 (0%)"));
		assertEquals("[1 wrong_answer, 2 skipped_question, 3 skipped_question]", tiles(results));
	}

	@Test
	public void aSwipeOverAnAnswerOfTheReviewMovesOneQuestion() {
		QuizActivity quiz = QuizTest.startQuiz(AppFlow.mainScreen());
		QuizTest.quit(quiz, DialogInterface.BUTTON_NEGATIVE);
		ResultsActivity results = AppFlow.follow(quiz);
		GridView grid = results.getResultTypeGridView();
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		QuizDetailsActivity review = AppFlow.follow(results);
		assertTrue(AppFlow.texts(review).contains("2 of 3"));
		// From the right half to the left half of the screen over the first answer: the next question.
		View answer = QuizTest.answer(review, 0);
		// getLocationInWindow gives the answer's top in window coordinates, the same ones
		// dispatchTouchEvent takes, so the swipe's y is the answer's vertical middle.
		int[] at = new int[2];
		answer.getLocationInWindow(at);
		fling(review, 300, 20, at[1] + answer.getHeight() / 2);
		assertTrue(AppFlow.texts(review).toString(), AppFlow.texts(review).contains("3 of 3"));
	}
}
