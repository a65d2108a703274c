/*
 * Opens the settings screen from the main screen's navigation bar and checks what its switch,
 * timer slider and reset button change elsewhere. These are whether a tapped answer shows an
 * explanation, how long a mock test gives each question, and the percentages the Test topic list
 * shows. Saved values are checked by finishing the settings screen and opening a new one. The
 * helpers find views by type or button text in a window's view tree, start the first topic's test
 * and collect percentage texts. They fail the test with an AssertionError when nothing matches.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.QuizActivity;
import com.valvara.base.activity.ResultsActivity;
import com.valvara.base.activity.SettingsActivity;
import com.valvara.base.layout.FooterBar;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.Question;
import com.valvara.widget.BottomButtonsBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The settings screen, opened from the main screen's settings button, and what its settings do to the quiz. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void instantFeedbackDecidesWhetherAnAnswerShowsItsExplanation() {
		MainActivity main = AppFlow.mainScreen();
		SettingsActivity settings = settings(main);
		// The first Switch in the settings window is taken as the instant feedback switch.
		Switch feedback = first(settings, Switch.class);
		assertTrue("on by default", feedback.isChecked());

		QuizActivity quiz = topicQuiz(main);
		// The view with id 0 in the cell layout is the first answer.
		AppFlow.touch(quiz.getCellLayout().findViewById(0));
		List<String> texts = AppFlow.texts(quiz);
		assertTrue(texts.toString(), texts.contains("Explanation"));
		assertTrue(texts.toString(), texts.contains("1 of 3"));

		// Clicking turns the switch off. finish drops this settings screen, so the next call opens
		// a new one that must read the stored value.
		feedback.performClick();
		settings.finish();
		assertFalse("the switch shows the saved value", first(settings(main), Switch.class).isChecked());
		quiz = topicQuiz(main);
		AppFlow.touch(quiz.getCellLayout().findViewById(0));
		texts = AppFlow.texts(quiz);
		assertFalse(texts.toString(), texts.contains("Explanation"));
		// Without feedback the answer moves straight on, from 1 of 3 to 2 of 3, with no
		// explanation shown.
		assertTrue("moved on to the next question: " + texts, texts.contains("2 of 3"));
	}

	@Test
	public void timerSetsTheSecondsAMockTestGivesEachQuestion() {
		MainActivity main = AppFlow.mainScreen();
		SettingsActivity settings = settings(main);
		assertTrue(AppFlow.texts(settings).toString(), AppFlow.texts(settings).contains("Time per question: 1 min 0 sec"));

		// Progress 20 reads as 30 seconds and is stored as 30 under the TIMER key; the 60 below is
		// only the fallback for a missing value.
		first(settings, SeekBar.class).setProgress(20);
		assertTrue(AppFlow.texts(settings).toString(), AppFlow.texts(settings).contains("Time per question: 30 sec"));
		settings.finish();
		settings = settings(main);
		assertEquals("reopening keeps the value", 20, first(settings, SeekBar.class).getProgress());
		assertEquals(30, settings.getSharedPreferences("TIMER", 0).getInt("TIMER", 60));

		AppFlow.tapTile(main, "Mock Test");
		Activity mockTest = AppFlow.follow(main);
		button(mockTest, "Begin the Test").performClick();
		QuizActivity quiz = AppFlow.follow(mockTest);
		BottomButtonsBar bar = first(quiz, BottomButtonsBar.class);
		assertEquals(View.VISIBLE, bar.getTimer().getVisibility());
		// whole seconds left, rounded down: 29 once the first milliseconds have passed
		int shown = Integer.parseInt(bar.getTimer().getText().toString());
		assertTrue("shows " + shown, shown == 29 || shown == 30);
		// The main looper's clock is advanced by hand. After 29 of the 30 seconds the first
		// question still shows; 2 more seconds, 31 in all, pass the limit and bring up question 2
		// of 6.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertTrue(AppFlow.texts(quiz).toString(), AppFlow.texts(quiz).contains("1 of 6"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue("time is up, next question: " + AppFlow.texts(quiz), AppFlow.texts(quiz).contains("2 of 6"));
	}

	@Test
	public void resetProgressClearsTheSavedTestResults() {
		MainActivity main = AppFlow.mainScreen();
		QuizActivity quiz = topicQuiz(main);
		BottomButtonsBar bar = first(quiz, BottomButtonsBar.class);
		// Each question gets its true answer and then the next button; after the last question the
		// quiz leads to the results screen.
		for (Question question : quiz.getBaseBundle().getTopic().getQuestionsForTest()) {
			AppFlow.touch(quiz.getCellLayout().findViewById(trueAnswer(question)));
			AppFlow.touch(bar.getNextQuestionButton());
		}
		assertTrue(AppFlow.follow(quiz) instanceof ResultsActivity);
		// At least one percentage must differ from 0% before the reset, or the check after it
		// would prove nothing.
		assertFalse("a result is saved: " + progress(main), progress(main).stream().allMatch("0%"::equals));

		SettingsActivity settings = settings(main);
		// The reset asks first; the question is the latest dialog, and its positive button
		// confirms.
		button(settings, "Reset Progress").performClick();
		AppFlow.idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to reset your progress? All saved results will be deleted.",
				shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		assertEquals("Your progress has been reset.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		List<String> progress = progress(main);
		// Exactly four topic rows, all back at 0%.
		assertEquals(4, progress.size());
		assertTrue(progress.toString(), progress.stream().allMatch("0%"::equals));
	}

	private static SettingsActivity settings(MainActivity main) {
		AppFlow.touch(main.getBaseLayout().navigationBar.btnSettings);
		return AppFlow.follow(main);
	}

	/** Test tile, first topic, begin the test. */
	private static QuizActivity topicQuiz(MainActivity main) {
		AppFlow.tapTile(main, "Test");
		Activity list = AppFlow.follow(main);
		ListView topics = first(list, ListView.class);
		// The row view comes from the adapter itself, and position 0 with id 0 selects the first
		// topic.
		topics.performItemClick(topics.getAdapter().getView(0, null, topics), 0, 0);
		BeginTestActivity begin = AppFlow.follow(list);
		begin.getStartButton().performClick();
		return AppFlow.follow(begin);
	}

	/** The percentages the topic list of the Test tile shows. */
	private static List<String> progress(MainActivity main) {
		AppFlow.tapTile(main, "Test");
		List<String> progress = new ArrayList<>();
		// Every text on the topic list that ends in % is kept, in the order AppFlow.texts gives
		// them.
		for (String text : AppFlow.texts(AppFlow.follow(main)))
			if (text.endsWith("%"))
				progress.add(text);
		return progress;
	}

	private static int trueAnswer(Question question) {
		// Returns the index of the first true answer; callers use that index as the answer's view
		// id in the cell layout.
		List<Answer> answers = new ArrayList<>(question.getAnswers());
		for (int i = 0; i < answers.size(); i++)
			if (answers.get(i).isTrueanswer())
				return i;
		throw new AssertionError("no true answer in " + question.getQid());
	}

	private static View button(Activity activity, String text) {
		for (View view : AppFlow.views(activity.getWindow().getDecorView()))
			if (view instanceof Button && ((Button) view).getText().toString().startsWith(text))
				return view;
		throw new AssertionError("no button " + text);
	}

	private static <T extends View> T first(Activity activity, Class<T> type) {
		// Returns the first view of the type in the order AppFlow.views yields them, so with two
		// of a type the earlier one wins.
		for (View view : AppFlow.views(activity.getWindow().getDecorView()))
			if (type.isInstance(view))
				return type.cast(view);
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void theSettingsRowsScrollBetweenTheNavigationBarAndTheFooter() {
		SettingsActivity settings = settings(AppFlow.mainScreen());
		ScrollView rows = first(settings, ScrollView.class);
		FooterBar footer = first(settings, FooterBar.class);
		assertTrue("laid out", footer.getHeight() > 0);
		// The scroll view ending exactly where the footer starts means the rows neither run under
		// the footer nor leave a gap above it.
		assertEquals(footer.getTop(), rows.getBottom());
	}
}
