/*
 * Robolectric tests of the screen that starts a topic test. A pie chart of the topic's correct,
 * incorrect and unattempted answers picks which question ids are used, a seek bar picks how many,
 * and the start button shows the count over the ids available. wordMeaningsTapped can first store
 * one test's stats through DataHandler, then opens the topic list from the main screen and taps
 * Word Meanings. That leaves the begin screen's intent on the list, for follow or started to take.
 * tapPie and drag turn an angle or a fraction into down, move and up touch events on the real
 * views.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.activity.GoogleInAppPurchaseActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.QuizActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeginTestTest {

	@Test
	public void slicesAndSeekBarChooseTheQuestionsThatStartTheQuiz() throws Exception {
		BeginTestActivity begin = AppFlow.follow(wordMeaningsTapped(true));

		GraphicalView chart = begin.getChartView();
		assertEquals(chart, begin.getPieChartLayout().getChildAt(0));
		// With 3 ids the bar runs 0 to 2, and the traces below fit a count of progress plus one:
		// position 0 gives 1.
		assertEquals(2, begin.getSeekBar().getMax());
		assertEquals("Begin the Test 3/3", begin.getStartButton().getText().toString());

		// The pie starts at 315 degrees: correct (1 of 3) up to 75, then incorrect (2 of 3); nothing unattempted.
		tapPie(chart, 15);
		// 15 degrees falls in the correct slice, 315 round to 75, so only wm_1 is chosen and the
		// button reads 1/1.
		assertEquals(Arrays.asList("wm_1"), begin.getFinalQuestionIds());
		assertEquals("Begin the Test 1/1", begin.getStartButton().getText().toString());
		// 200 degrees falls in the incorrect slice, 75 round to 315, so both incorrect ids are
		// chosen and the count resets to 2/2.
		tapPie(chart, 200);
		assertEquals(Arrays.asList("wm_2", "wm_3"), begin.getFinalQuestionIds());
		assertEquals("Begin the Test 2/2", begin.getStartButton().getText().toString());

		// Fraction 0 puts the finger at the track's left padding, the bar's minimum, so 1 of the 2
		// chosen ids is asked.
		drag(begin.getSeekBar(), 0f);
		assertEquals("Begin the Test 1/2", begin.getStartButton().getText().toString());

		// Lite: the unlock button names the full version's count and opens the purchase screen.
		assertEquals("Unlock all 6 questions", begin.getUnlockButton().getText().toString());
		// The purchase screen's intent is taken by follow, so the next intent read is the quiz's.
		AppFlow.touch(begin.getUnlockButton());
		assertTrue(AppFlow.follow(begin) instanceof GoogleInAppPurchaseActivity);

		AppFlow.touch(begin.getStartButton());
		Intent intent = AppFlow.started(begin);
		// The quiz gets its ids in the serialized bundle under BUNDLE_KEY. With a count of 1,
		// either incorrect id may be drawn, so only membership is checked.
		List<String> ids = ((BaseBundle) intent.getSerializableExtra("BUNDLE_KEY")).getQuestionIdsForTest();
		assertEquals(1, ids.size());
		assertTrue(ids.toString(), Arrays.asList("wm_2", "wm_3").contains(ids.get(0)));
		// Starting the quiz also finishes this screen.
		assertTrue(begin.isFinishing());
		QuizActivity quiz = AppFlow.start(intent);
		assertTrue(AppFlow.texts(quiz).contains("1 of 1"));
	}

	/** A finger on the pie at the given angle (degrees clockwise from 3 o'clock), halfway out. */
	private static void tapPie(GraphicalView chart, double degrees) {
		// The renderer's margins are 10px on each side.
		float radius = Math.min(chart.getWidth() - 20, chart.getHeight() - 20) / 2f;
		// The point lies half the radius out from the centre. The screen's y grows downward, so
		// positive angles turn clockwise: at 200 degrees cos is about -0.94 and sin about -0.34,
		// giving a point left of centre and a little above it.
		float x = chart.getWidth() / 2f + (float) Math.cos(Math.toRadians(degrees)) * radius / 2;
		float y = chart.getHeight() / 2f + (float) Math.sin(Math.toRadians(degrees)) * radius / 2;
		long now = SystemClock.uptimeMillis();
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppFlow.idle();
	}

	/** A finger drags the seek bar's thumb from the middle to the given fraction of its track. */
	private static void drag(SeekBar bar, float fraction) {
		float y = bar.getHeight() / 2f;
		float from = bar.getWidth() / 2f;
		// The target x is the fraction along the track between the paddings: 0 gives the left
		// padding, 1 the width less the right padding.
		float to = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		long now = SystemClock.uptimeMillis();
		// The finger goes down at the bar's middle and moves to the target before lifting, so the
		// thumb is dragged rather than tapped.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, y, 0));
		AppFlow.idle();
	}

	@Test
	public void theChosenSliceAndCountSurviveARotation() throws Exception {
		// The activity is built straight from the list's intent, not through AppFlow.start, so
		// that the controller is kept for recreate.
		ActivityController<BeginTestActivity> screen = Robolectric.buildActivity(BeginTestActivity.class,
				AppFlow.started(wordMeaningsTapped(true))).setup();
		AppFlow.idle();
		tapPie(screen.get().getChartView(), 200);
		drag(screen.get().getSeekBar(), 0f);

		// Adding the land qualifier changes the configuration, and recreate then destroys and
		// rebuilds the screen. The chosen slice and count must come back in the rebuilt one.
		RuntimeEnvironment.setQualifiers("+land");
		BeginTestActivity turned = screen.recreate().get();
		AppFlow.idle();
		assertEquals(Arrays.asList("wm_2", "wm_3"), turned.getFinalQuestionIds());
		assertEquals("Begin the Test 1/2", turned.getStartButton().getText().toString());
	}

	@Test
	public void aTopicWhoseMainTitleEqualsItsTitleShowsTheTitleAlone() throws Exception {
		Intent intent = AppFlow.started(wordMeaningsTapped(false));
		Topic topic = ((BaseBundle) intent.getSerializableExtra("BUNDLE_KEY")).getTopic();
		// the same text in another string, as a parsed or restored topic can hold it
		topic.setMainTitle(new String(topic.getTitle()));
		BeginTestActivity begin = AppFlow.start(intent);
		assertEquals("Word Meanings", begin.getBaseLayout().navigationBar.titleTextView.getText().toString());
	}

	/** The topic list with Word Meanings tapped; with stats, one of its answers was right and two wrong. */
	private static TopicListActivity wordMeaningsTapped(boolean withStats) throws Exception {
		// The stats are stored before any screen is built. The last argument of addTestStats is
		// the skipped count, as MockTestTest's SKIPPED series shows, so 0 leaves no unattempted
		// slice.
		if (withStats) {
			Topic done = new Topic(null, "Word Meanings");
			done.setCorrectQuestionIds(new ArrayList<>(Arrays.asList("wm_1")));
			done.setIncorrectQuestionIds(new ArrayList<>(Arrays.asList("wm_2", "wm_3")));
			DataHandler.addTestStats(RuntimeEnvironment.getApplication(), done, 0);
		}
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Test");
		TopicListActivity list = AppFlow.follow(main);
		AppFlow.tapRow(list.getListView(), "Word Meanings");
		return list;
	}
}
