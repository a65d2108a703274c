/*
 * Checks the Test tile's topic list on a phone and on an xlarge landscape screen. Results are
 * saved through DataHandler before the app starts. The list rows, the Begin Test screen or pane,
 * and its pie of correct, unattempted and incorrect questions must then reflect those results. On
 * the big screen the list and a BeginTestFragment share one activity. Choosing a row there
 * replaces the fragment and the subtitle.
 */
package com.valvara.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.activity.BeginTestFragment;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.activity.TopicListFragmentActivity;
import com.valvara.base.provider.BeginTestHelper;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.vo.Topic;

import org.achartengine.model.CategorySeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicListTest {

	@Test
	public void testTileListsTheLiteTopicsWithProgressAndATopicOpensBeginTest() throws Exception {
		// Two of the three Word Meanings questions right and one wrong.
		saveResults("Word Meanings", Arrays.asList("wm_1", "wm_2"), Arrays.asList("wm_3"));

		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Test");
		TopicListActivity list = AppFlow.follow(main);

		assertTrue(AppFlow.texts(list).contains("Practice"));
		ListView listView = list.getListView();
		// One row per lite topic, without the mock test; 2 of 3 correct shows 66%.
		String[][] rows = { { "Word Meanings", "66%" }, { "Making Words", "0%" }, { "Logic and Coding", "0%" },
				{ "Maths and Sequences", "0%" } };
		// Four rows, and each topic offers 3 questions here against 6 in the full version.
		assertEquals(rows.length, listView.getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) {
			// Each row's texts are its title then its percentage, compared in order.
			assertArrayEquals(rows[i], AppFlow.texts(listView.getChildAt(i)).toArray());
			Topic topic = list.getTopics().get(i);
			assertEquals(3, topic.getAllQuestionIds().size());
			assertEquals(6, topic.getFullVersionQuestionCount());
		}

		AppFlow.tapRow(listView, "Making Words");
		BeginTestActivity begin = AppFlow.follow(list);
		List<String> texts = AppFlow.texts(begin);
		// "3/3" on the start button and the unlock line follow from the 3 lite questions of 6.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Making Words", "Begin the Test 3/3", "Unlock all 6 questions")));
		assertEquals(Arrays.asList("mw_1", "mw_2", "mw_3"), begin.getFinalQuestionIds());
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void bigScreenShowsTheBeginTestPaneOfTheChosenTopic() throws Exception {
		saveResults("Logic and Coding", Arrays.asList("lc_1"), Arrays.asList("lc_2"));

		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Test");
		TopicListFragmentActivity screen = AppFlow.follow(main);

		// With no choice made, the pane shows the first topic; nothing is saved for it, so all 3
		// questions are unattempted.
		assertEquals("Word Meanings", screen.getSubTitleView().getText().toString());
		BeginTestFragment pane = pane(screen);
		assertTrue(AppFlow.texts(pane.getView()).contains("Begin the Test 3/3"));
		assertSlices(pane, 0, 3, 0);

		ListView listView = screen.getListView();
		// Row 2 is the third topic; 1 of its 3 questions right shows 33%.
		assertArrayEquals(new Object[] { "Logic and Coding", "33%" }, AppFlow.texts(listView.getChildAt(2)).toArray());
		AppFlow.tapRow(listView, "Logic and Coding");

		assertEquals("Logic and Coding", screen.getSubTitleView().getText().toString());
		assertEquals(2, screen.getBaseBundle().getSelectedTopicPosition());
		BeginTestFragment newPane = pane(screen);
		// Choosing a row puts a new fragment in the detail slot instead of reusing the old one.
		assertTrue(newPane != pane);
		assertEquals(Arrays.asList("lc_1", "lc_2", "lc_3"), newPane.getFinalQuestionIds());
		// For Logic and Coding, lc_1 is correct, lc_2 incorrect and lc_3 never attempted, one
		// question each.
		assertSlices(newPane, 1, 1, 1);
	}

	private static BeginTestFragment pane(TopicListFragmentActivity screen) {
		return (BeginTestFragment) screen.getSupportFragmentManager().findFragmentById(screen.getDetailFragmentID());
	}

	/** The pie's slices: correct, unattempted, incorrect. */
	private static void assertSlices(BeginTestFragment pane, int correct, int unattempted, int incorrect) {
		CategorySeries series = BeginTestHelper.getCategoryDataset(pane);
		assertEquals(3, series.getItemCount());
		assertEquals(correct, series.getValue(0), 0);
		assertEquals(unattempted, series.getValue(1), 0);
		assertEquals(incorrect, series.getValue(2), 0);
	}

	private static void saveResults(String title, List<String> correct, List<String> incorrect) throws Exception {
		// The topic carries only a title and the two id lists; addTestStats stores them for the
		// app to read once it starts.
		Topic topic = new Topic(null, title);
		topic.setCorrectQuestionIds(new ArrayList<>(correct));
		topic.setIncorrectQuestionIds(new ArrayList<>(incorrect));
		DataHandler.addTestStats(RuntimeEnvironment.getApplication(), topic, 0);
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void theBeginTestPanesNotesListenerOpensTheNotesOfItsTopic() throws Exception {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Test");
		TopicListFragmentActivity screen = AppFlow.follow(main);

		// A plain View is enough to fire the pane's notes listener, since touching it runs the
		// listener directly.
		View button = new View(screen);
		button.setOnTouchListener(pane(screen).notesButtonListener);
		AppFlow.touch(button);
		// The notes screen is for the pane's topic, Word Meanings, the first in the list.
		assertTrue(AppFlow.texts(AppFlow.follow(screen)).contains("Word Meanings"));
	}
}
