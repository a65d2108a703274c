/*
 * Robolectric tests of how saved test results reach the topic screens. The first test saves
 * results with DataHandler.addTestStats, reloads the topics and checks that the merge keeps only
 * ids still in each topic's question list. The second opens the topic list from the main screen
 * and saves a result while the list is stopped. It then checks the refreshed percentage, the lock
 * on a topic emptied of questions and the purchase screen it leads to. The third checks the
 * begin-test seek bar defaults and that starting hands on that many distinct ids.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.activity.GoogleInAppPurchaseActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.provider.TopicListHelper;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicRulesTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void savedStatisticsGiveEachTopicItsIdsAndDropQuestionsNoLongerInThePlist() throws Exception {
		// mw_9 is saved as correct but is not among the topic's questions, so the merge must drop
		// it.
		saveResults("Making Words", Arrays.asList("mw_1", "mw_9"), Arrays.asList("mw_2"));

		ArrayList<Topic> topics = DataHandler.getTopics(app);
		DataHandler.setQuestionIdsFromTestStatistics(app, topics);

		// Index 1 must be Making Words with questions mw_1 to mw_3: all ids minus correct {mw_1}
		// minus incorrect {mw_2} leaves [mw_3].
		Topic makingWords = topics.get(1);
		assertEquals(Arrays.asList("mw_1"), makingWords.getCorrectQuestionIds());
		assertEquals(Arrays.asList("mw_2"), makingWords.getIncorrectQuestionIds());
		assertEquals(Arrays.asList("mw_3"), makingWords.getUnattemptedQuestionIds(makingWords.getAllQuestionIds(),
				makingWords.getCorrectQuestionIds(), makingWords.getIncorrectQuestionIds()));
		// Nothing was saved for the first topic, so its lists must stay empty rather than pick up
		// another topic's ids.
		assertTrue(topics.get(0).getCorrectQuestionIds().isEmpty());
		assertTrue(topics.get(0).getIncorrectQuestionIds().isEmpty());
		// The dropped id is gone from the saved file too.
		assertEquals(1, DataHandler.getCorrectQuestionsCountFromTestStatistics(app, makingWords));
	}

	@Test
	public void progressIsRefreshedOnReturnAndATopicWithoutQuestionsShowsALock() throws Exception {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Test");
		ActivityController<TopicListActivity> controller = Robolectric.buildActivity(TopicListActivity.class,
				AppFlow.started(main)).setup();
		AppFlow.idle();
		TopicListActivity list = controller.get();
		ListView listView = list.getListView();
		// Row 3 shows the title and its percentage; with nothing saved yet it reads 0%.
		assertEquals(Arrays.asList("Maths and Sequences", "0%"), AppFlow.texts(listView.getChildAt(3)));

		// A test taken meanwhile: 1 of 3 correct shows 33% when the list comes back.
		controller.pause().stop();
		saveResults("Maths and Sequences", Arrays.asList("ms_3"), Arrays.asList("ms_1", "ms_2"));
		// Restarting runs the activity's return path, which must reload the percentage; the same
		// ListView is read again, so a stale row would still show 0%.
		controller.restart().start().resume();
		AppFlow.idle();
		assertEquals(Arrays.asList("Maths and Sequences", "33%"), AppFlow.texts(listView.getChildAt(3)));

		list.getTopics().get(0).setAllQuestionIds(new ArrayList<String>());
		// getView with a null convertView builds a fresh row from the edited topic, so the meter
		// reflects the emptied question list.
		RelativeLayout meter = ((TopicListHelper.ViewHolder) listView.getAdapter().getView(0, null, listView).getTag()).progressMeter;
		assertEquals(1, meter.getChildCount());
		assertTrue(meter.getChildAt(0) instanceof ImageView);
		AppFlow.tapRow(listView, "Word Meanings");
		assertEquals(GoogleInAppPurchaseActivity.class.getName(), AppFlow.started(list).getComponent().getClassName());
	}

	@Test
	public void seekBarOffersAllQuestionsButPreselectsFiftyAndStartTakesProgressPlusOne() {
		ArrayList<String> ids = new ArrayList<>();
		for (int i = 1; i <= 60; i++)
			ids.add("q_" + i);
		Topic topic = new Topic(null, "Long");
		topic.setAllQuestionIds(ids);
		// As many as the full version has: nothing to unlock.
		topic.setFullVersionQuestionCount(60);
		BaseBundle bundle = new BaseBundle();
		bundle.setTopic(topic);
		BeginTestActivity begin = AppFlow.start(new Intent(app, BeginTestActivity.class).putExtra("BUNDLE_KEY", bundle));

		// Progress is the question count minus one: 60 questions give a maximum of 59, and
		// progress 0 would mean one question.
		assertEquals(59, begin.getSeekBar().getMax());
		// 49 preselects 50 questions, matching the 50/60 label.
		assertEquals(49, begin.getSeekBar().getProgress());
		assertEquals("Begin the Test 50/60", begin.getStartButton().getText().toString());
		assertNull(begin.getUnlockButton());

		AppFlow.touch(begin.getStartButton());
		List<String> chosen = ((BaseBundle) AppFlow.started(begin).getSerializableExtra("BUNDLE_KEY")).getQuestionIdsForTest();
		// Progress 49 plus one gives 50; the set size shows no id was picked twice.
		assertEquals(50, new HashSet<>(chosen).size());
		assertTrue(ids.containsAll(chosen));
	}

	/**
	 * Writes one result through DataHandler.addTestStats with a Topic built from just a title and
	 * copies of the two id lists.
	 */
	private void saveResults(String title, List<String> correct, List<String> incorrect) throws Exception {
		Topic topic = new Topic(null, title);
		topic.setCorrectQuestionIds(new ArrayList<>(correct));
		topic.setIncorrectQuestionIds(new ArrayList<>(incorrect));
		DataHandler.addTestStats(app, topic, 0);
	}
}
