package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.test.platform.app.InstrumentationRegistry;

import com.valvara.base.activity.BaseQuizActivity;
import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.QuizActivity;
import com.valvara.base.activity.ResultsActivity;
import com.valvara.base.activity.SettingsActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/**
 * Runs the quiz screen: instant feedback, the bottom bar, quitting, and the time taken per
 * question.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/** Ids of the bottom bar buttons (BottomButtonsBar). */
	static final int PREV = Constants.BACK_BUTTON_ID, NEXT = Constants.SKIP_BUTTON_ID, QUIT = Constants.QUIT_BUTTON_ID;

	@Test
	public void instantFeedbackMarksTheAnswersAndTheBarGoesBackAndForthAndQuits() {
		// What the instant feedback switch of the settings screen stores when it is turned on.
		Utils.savePreferences(RuntimeEnvironment.getApplication(), "INSTANT_FEEDBACK", true);
		QuizActivity quiz = startQuiz(AppFlow.mainScreen());
		assertTrue(AppFlow.texts(quiz).contains("1 of 3"));

		int right = rightAnswer(question(quiz));
		// Any answer but the right one, out of four.
		int wrong = (right + 1) % 4;
		AppFlow.touch(answer(quiz, wrong));
		assertFeedback(quiz, wrong, right);
		// An answered question takes no other answer.
		AppFlow.touch(answer(quiz, right));
		// The second tap leaves the right answer unselected.
		assertFalse(question(quiz).getAnswers().get(right).isSelected());

		// There is nothing before the first question.
		AppFlow.touch(quiz.findViewById(PREV));
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You have reached the first question of the test.", shadowOf(first).getMessage().toString());
		// The dialog's OK only closes it; the quiz stays on question 1.
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppFlow.texts(quiz).contains("1 of 3"));

		AppFlow.touch(quiz.findViewById(NEXT));
		List<String> texts = AppFlow.texts(quiz);
		// A skipped question shows no explanation and plain answers.
		assertTrue(texts.toString(), texts.contains("2 of 3") && !texts.contains("Explanation"));
		assertFeedback(quiz, -1, -1);
		int right2 = rightAnswer(question(quiz));
		AppFlow.touch(answer(quiz, right2));
		assertFeedback(quiz, -1, right2);

		// Back on the first question its answer and feedback show again.
		AppFlow.touch(quiz.findViewById(PREV));
		assertTrue(AppFlow.texts(quiz).contains("1 of 3"));
		assertFeedback(quiz, wrong, right);

		// Neutral keeps the quiz open. Positive finishes it without starting any screen, so no
		// results appear.
		quit(quiz, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(quiz.isFinishing());
		quit(quiz, DialogInterface.BUTTON_POSITIVE);
		assertTrue(quiz.isFinishing());
		assertNull(AppFlow.started(quiz));
	}

	@Test
	public void withoutInstantFeedbackAnAnswerMovesOnAndTheLastAnswerOpensTheResults() {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.touch(main.getBaseLayout().navigationBar.btnSettings);
		SettingsActivity settings = AppFlow.follow(main);
		Switch feedback = null;
		for (View view : AppFlow.views(settings.getWindow().getDecorView()))
			if (view instanceof Switch)
				feedback = (Switch) view;
		// The last Switch in the settings tree is the feedback switch, and it starts on.
		assertTrue(feedback.isChecked());
		// The click turns feedback off for the quiz that follows.
		feedback.performClick();

		QuizActivity quiz = startQuiz(main);
		List<Question> questions = quiz.getBaseBundle().getTopic().getQuestionsForTest();
		// Without feedback, an answer moves straight on to the next question.
		AppFlow.touch(answer(quiz, 0));
		List<String> texts = AppFlow.texts(quiz);
		assertTrue(texts.toString(), texts.contains("2 of 3") && !texts.contains("Explanation"));
		assertTrue(questions.get(0).getAnswers().get(0).isSelected());

		// Next leaves the second question skipped; the answer to the last one ends the test.
		AppFlow.touch(quiz.findViewById(NEXT));
		assertTrue(AppFlow.texts(quiz).contains("3 of 3"));
		// Opening and cancelling the quit dialog leaves question 3 on screen.
		quit(quiz, DialogInterface.BUTTON_NEUTRAL);
		AppFlow.touch(answer(quiz, 1));
		// The answer to the last question starts the results screen and finishes the quiz.
		assertEquals(ResultsActivity.class.getName(), AppFlow.started(quiz).getComponent().getClassName());
		assertTrue(quiz.isFinishing());
		assertFalse(questions.get(0).isSkipped());
		assertTrue(questions.get(1).isSkipped());
		assertFalse(questions.get(2).isSkipped());
	}

	/** Main screen, Test tile, the topic Word Meanings (3 questions), then Start on the begin-test screen. */
	static QuizActivity startQuiz(MainActivity main) {
		AppFlow.tapTile(main, "Test");
		TopicListActivity topics = AppFlow.follow(main);
		AppFlow.tapRow(topics.getListView(), "Word Meanings");
		BeginTestActivity begin = AppFlow.follow(topics);
		begin.getStartButton().performClick();
		return AppFlow.follow(begin);
	}

	/** Opens the quit dialog with the bottom bar and presses one of its buttons. */
	static void quit(QuizActivity quiz, int button) {
		AppFlow.touch(quiz.findViewById(QUIT));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to quit the test?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		AppFlow.idle();
	}

	static Question question(QuizActivity quiz) {
		// The current question number counts from 1.
		return quiz.getBaseBundle().getTopic().getQuestionsForTest().get(quiz.getBaseBundle().getCurrentQuestionNumber() - 1);
	}

	static int rightAnswer(Question question) {
		// There is no bound. A question without a true answer ends in an index error from get().
		for (int i = 0; ; i++)
			if (question.getAnswers().get(i).isTrueanswer())
				return i;
	}

	/** The answer cell of the index; cells carry their answer's index as id. */
	static View answer(BaseQuizActivity screen, int index) {
		// Gives null when no cell has that index.
		return screen.getCellLayout().findViewById(index);
	}

	/** Whether the view's background is the given app graphic. */
	static boolean shows(View view, Drawable graphic) {
		return same(view.getBackground(), graphic);
	}

	/** App graphics share one bitmap per name. */
	static boolean same(Drawable drawable, Drawable graphic) {
		// Compared by identity: equal bitmaps loaded apart would not match. Both drawables must be
		// BitmapDrawables.
		return ((BitmapDrawable) drawable).getBitmap() == ((BitmapDrawable) graphic).getBitmap();
	}

	/** wrong turns red, right green, the others stay plain; with a right answer shown, so is the explanation. */
	private static void assertFeedback(QuizActivity quiz, int wrong, int right) {
		Question question = question(quiz);
		for (int i = 0; i < question.getAnswers().size(); i++) {
			// -1 matches no index, so passing it marks no answer red or green.
			Drawable graphic = i == right ? AppGraphicUtils.getAnsCorrectBack(quiz)
					: i == wrong ? AppGraphicUtils.getAnsWrongBack(quiz) : AppGraphicUtils.getAnsBack(quiz);
			assertTrue("answer " + i, shows(answer(quiz, i), graphic));
		}
		if (right >= 0)
			assertTrue(AppFlow.texts(quiz).containsAll(List.of("Explanation", question.getExplanation().getText())));
	}

	@Test
	public void anAnsweredQuestionKeepsItsTimeWhenTheQuizResumesOrShowsItAgain() {
		QuizActivity quiz = startQuiz(AppFlow.mainScreen());
		Question first = question(quiz);
		// Advancing the main looper's clock runs any timers due in those seconds.
		seconds(10);
		AppFlow.touch(answer(quiz, rightAnswer(first)));
		// Paused and resumed, as when the notes are opened and closed: the answered question's clock stays stopped.
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(quiz);
		instrumentation.callActivityOnResume(quiz);
		// 70 seconds pass after the answer and must not be added to its time.
		seconds(70);
		assertTrue(AppFlow.texts(quiz).contains("1 of 3"));
		AppFlow.touch(quiz.findViewById(NEXT));
		long taken = first.getTimeTaken();
		// About 10 seconds were spent before answering; the pause, the resume and the 70 seconds
		// add nothing.
		assertTrue("" + taken, taken < 20);

		// Shown again for 20 seconds, it keeps the time it took to answer.
		AppFlow.touch(quiz.findViewById(PREV));
		seconds(20);
		AppFlow.touch(quiz.findViewById(NEXT));
		// Showing the answered question again for 20 seconds leaves its time unchanged.
		assertEquals(taken, first.getTimeTaken());
	}

	private static void seconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
