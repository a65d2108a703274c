/*
 * Tests the mock test. The screen's bar chart shows one correct, incorrect and skipped group per
 * past test, and the start button runs a quiz of the configured size drawn from the topic's ids.
 * Its result joins the chart the next time the screen opens. Further tests check DataHandler's
 * per-topic test stats and its weighted and unweighted id picks. scores reads the chart's data by
 * reflection on the chart view's private fields, and the weighted pick is a private DataHandler
 * method called by reflection.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.MockTestActivity;
import com.valvara.base.activity.QuizActivity;
import com.valvara.base.activity.ResultsActivity;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants.ResultType;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.Topic;
import com.valvara.base.vo.Weight;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MockTestTest {

	@Test
	public void mockTestRunsAQuizOfTheConfiguredSizeAndItsResultJoinsTheChart() {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Mock Test");
		MockTestActivity mock = AppFlow.follow(main);
		assertEquals(Arrays.asList(), scores(mock));
		// The quiz size comes from ApplicationDetails, and the button ends with that size over the
		// topic's total id count.
		int size = ApplicationDetails.getMockTestMaxQuestions(mock);
		assertTrue(mock.getMockTestStartButton().getText().toString(),
				mock.getMockTestStartButton().getText().toString().endsWith(" " + size + "/" + mock.getTopic().getAllQuestionIds().size()));

		mock.getMockTestStartButton().performClick();
		QuizActivity quiz = AppFlow.follow(mock);
		// Starting the quiz finishes the mock test screen, so returning opens a new one.
		assertTrue(mock.isFinishing());
		List<Question> questions = quiz.getBaseBundle().getTopic().getQuestionsForTest();
		assertEquals(size, questions.size());
		assertTrue(AppFlow.texts(quiz).contains("1 of " + size));
		// The true answer on odd questions, a wrong one on even ones; each answer moves on to the next question.
		for (int n = 0; n < size; n++) {
			Question question = questions.get(n);
			assertTrue(question.getQid(), mock.getTopic().getAllQuestionIds().contains(question.getQid()));
			// Even n takes the first true answer and odd n the first wrong one. pick is the
			// answer's index, which the quiz's cell layout uses as the answer view's id. For a
			// size of 10, n = 0, 2, ..., 8 are right: 5 correct and 5 incorrect.
			int pick = 0;
			while (question.getAnswers().get(pick).isTrueanswer() != (n % 2 == 0))
				pick++;
			AppFlow.touch(quiz.getCellLayout().findViewById(pick));
		}
		ResultsActivity results = AppFlow.follow(quiz);
		// The result buttons show their counts after a leading space.
		assertEquals(" " + size / 2, results.getCorrectQuestionsButton().getText().toString());
		assertEquals(" " + (size - size / 2), results.getIncorrectQuestionsButton().getText().toString());

		AppFlow.tapTile(main, "Mock Test");
		MockTestActivity again = AppFlow.follow(main);
		// The chart now holds one test: for a size of 10, that is (5.0, 5.0, 0.0), with no skipped
		// answers.
		assertEquals(Arrays.asList(Arrays.asList((double) size / 2, (double) (size - size / 2), 0.0)), scores(again));
	}

	@Test
	public void testStatsKeepEachTopicsTestsInOrder() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Topic mock = new Topic("Mock Test", "Mock Test");
		// No test taken yet: no series at all, and no count.
		assertTrue(DataHandler.getTestStats(context, mock).isEmpty());
		assertEquals(0, DataHandler.getNumberOfTestsTakenUntilNow(context, mock));

		mock.setCorrectQuestionIds(new ArrayList<>(Arrays.asList("wm_1", "mw_1")));
		mock.setIncorrectQuestionIds(new ArrayList<>(Arrays.asList("lc_1")));
		// The third argument is the skipped count, which comes back as the SKIPPED series.
		DataHandler.addTestStats(context, mock, 3);
		mock.setCorrectQuestionIds(new ArrayList<>(Arrays.asList("wm_1", "mw_1", "lc_1", "ms_1")));
		mock.setIncorrectQuestionIds(new ArrayList<String>());
		DataHandler.addTestStats(context, mock, 2);
		Topic other = new Topic("Making Words", "Making Words");
		other.setCorrectQuestionIds(new ArrayList<>(Arrays.asList("mw_2")));
		other.setIncorrectQuestionIds(new ArrayList<>(Arrays.asList("mw_3")));
		DataHandler.addTestStats(context, other, 0);

		// Each series lists one value per test of that topic, in the order stored. The first test
		// gives 2, 1 and 3, the second 4, 0 and 2, and the other topic's test is kept apart.
		HashMap<ResultType, ArrayList<Integer>> stats = DataHandler.getTestStats(context, mock);
		assertEquals(Arrays.asList(2, 4), stats.get(ResultType.CORRECT));
		assertEquals(Arrays.asList(1, 0), stats.get(ResultType.INCORRECT));
		assertEquals(Arrays.asList(3, 2), stats.get(ResultType.SKIPPED));
		assertEquals(2, DataHandler.getNumberOfTestsTakenUntilNow(context, mock));
		assertEquals(Arrays.asList(1), DataHandler.getTestStats(context, other).get(ResultType.CORRECT));
		// The last test's question ids are the topic's progress.
		assertEquals(Arrays.asList("wm_1", "mw_1", "lc_1", "ms_1"), DataHandler.getCorrectQuestionIdsFromTestStatistics(context, mock));
		assertEquals(Arrays.asList(), DataHandler.getIncorrectQuestionIdsFromTestStatistics(context, mock));
	}

	/** The (correct, incorrect, skipped) values of each test in the mock test screen's bar chart. */
	private static List<List<Double>> scores(Activity screen) {
		GraphicalView chart = null;
		for (View view : AppFlow.views(screen.getWindow().getDecorView()))
			if (view instanceof GraphicalView)
				chart = (GraphicalView) view;
		// The chart view keeps its chart in a private field named chart, and the chart keeps its
		// data in one named dataset.
		XYMultipleSeriesDataset dataset = (XYMultipleSeriesDataset) field(field(chart, "chart"), "dataset");
		// Three series, one each for correct, incorrect and skipped, all indexed by test.
		assertEquals(3, dataset.getSeriesCount());
		List<List<Double>> tests = new ArrayList<>();
		for (int i = 0; i < dataset.getSeriesAt(0).getItemCount(); i++) {
			List<Double> test = new ArrayList<>();
			for (int s = 0; s < 3; s++) {
				// Each point's x is its test's index, checked with a delta of 0, so the groups
				// line up by test.
				assertEquals(i, dataset.getSeriesAt(s).getX(i), 0);
				test.add(dataset.getSeriesAt(s).getY(i));
			}
			tests.add(test);
		}
		return tests;
	}

	private static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the object's own class, not its superclasses. Any
			// lookup or access failure is raised as an AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void mockTestTakesWhatItsTopicHoldsAndLeavesTheTopicWhole() throws Exception {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Mock Test");
		MockTestActivity mock = AppFlow.follow(main);
		Topic topic = mock.getTopic();
		List<String> all = new ArrayList<>(topic.getAllQuestionIds());

		// Weighted, as a topic's Weights are read: 3 asked of the 2 lc ids, and "m" before "ms", which shares it.
		topic.setWeights(new ArrayList<>(Arrays.asList(new Weight("lc", 3), new Weight("m", 1), new Weight("ms", 1))));
		// The private method is called with null as its string argument, as the unweighted pick
		// below also is.
		Method weighted = DataHandler.class.getDeclaredMethod("getWeightedMockTestQuestionIds", String.class, MockTestActivity.class);
		weighted.setAccessible(true);
		// The pick is built twice, to show that a build takes nothing out of the topic and the
		// second gives the same shape.
		for (int build = 0; build < 2; build++) {
			List<String> ids = (List<String>) weighted.invoke(null, null, mock);
			// The lc weight of 3 yields only the 2 lc ids there are, and m and ms add one each,
			// for 4 distinct ids with an ms id last.
			assertEquals(ids.toString(), 4, ids.size());
			assertEquals(4, new HashSet<>(ids).size());
			assertTrue(ids.containsAll(Arrays.asList("lc_1", "lc_2")));
			assertTrue(ids.get(3), ids.get(3).startsWith("ms"));
		}
		// The topic's full id list is unchanged in content and order after both builds.
		assertEquals(all, topic.getAllQuestionIds());

		// Unweighted: a topic holding fewer ids than the maximum gives all of them.
		topic.setAllQuestionIds(new ArrayList<>(all.subList(0, 4)));
		// Compared as sets, since the order of the ids is not fixed.
		assertEquals(new HashSet<>(all.subList(0, 4)), new HashSet<>(DataHandler.getQuestionIdsForMockTest(null, mock)));
	}
}
