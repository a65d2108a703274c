/*
 * Covers quiz rules below the screens. XMLParser reads a shipped question file and a hand-made
 * question document with markup and graphics. ResultsActivity scores a test and moves question ids
 * between the saved correct, incorrect and skipped statistics. An HTML explanation drawn again for
 * the same question must appear in only one web view. QuizTest's helpers are reused to start the
 * quiz, find the right answer and touch answer cells.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.valvara.base.activity.QuizActivity;
import com.valvara.base.activity.ResultsActivity;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.provider.XMLParser;
import com.valvara.base.util.Constants.NumberOfAnswersToMark;
import com.valvara.base.util.Constants.ResultType;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {

	/**
	 * The Robolectric application context, shared by every test.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void parserReadsAQuestionFileAndItsMarkup() throws Exception {
		XMLParser parser = new XMLParser();
		// The file is found by question id, as the missing-file message checked at the end names
		// no_such_question.xml.
		Question question = parser.prepareQuestion("ms_4", app);
		assertEquals("ms_4", question.getQid());
		assertEquals("1", question.getLevel());
		assertEquals("What comes next? AB, CD, EF, ...", question.getText());
		List<String> answers = new ArrayList<>();
		for (Answer answer : question.getAnswers())
			answers.add(answer.getText() + (answer.isTrueanswer() ? "+" : ""));
		// "+" marks the correct answer; only GH is correct.
		assertEquals("[FG, GI, HI, GH+]", answers.toString());
		assertEquals("Each pair is the next two letters of the alphabet: G and H.", question.getExplanation().getText());
		assertFalse(question.isContainsHTML());
		// A plain question has no HTML and no count of answers to mark.
		assertNull(question.getNumberOfAnswersToMark());

		// No shipped question has a prompt, markup or graphics. The handler fills the question it prepared last, so
		// such a document is fed to it directly.
		String xml = "<QF id=\"x_1\" level=\"2\" topic=\"Codes\" paper=\"Paper 3\">"
				+ "<question><instruction>Read it twice.</instruction><text> Pick &lt;b&gt;two&lt;/b&gt; </text>"
				+ "<graphic>q.png</graphic></question><prompt>mark two answers</prompt>"
				+ "<answers><answer correct=\"yes\"><text>A</text><graphic>a.png</graphic></answer>"
				+ "<answer correct=\"no\"><text>B</text></answer><answer correct=\"yes\"><text>C</text></answer></answers>"
				+ "<explanation><text>&lt;span class=\"mathtype\"&gt;x&lt;/span&gt;</text></explanation></QF>";
		// The parser itself is the SAX handler, and question still refers to the object it
		// prepared, so the checks below read the new document's values from it.
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), parser);
		assertEquals("x_1 Codes Paper 3 Read it twice.", question.getQid() + " " + question.getTopic() + " "
				+ question.getPaper() + " " + question.getInstruction());
		// The escaped markup comes back unescaped and the surrounding spaces are trimmed, which
		// also sets isContainsHTML.
		assertEquals("Pick <b>two</b>", question.getText());
		assertTrue(question.isContainsHTML());
		assertEquals("q.png", question.getGraphic());
		// The prompt "mark two answers" gives NumberOfAnswersToMark.TWO.
		assertEquals(NumberOfAnswersToMark.TWO, question.getNumberOfAnswersToMark());
		assertEquals(3, question.getAnswers().size());
		assertEquals("a.png", question.getAnswers().get(0).getGraphic());
		// An answer without a graphic element has a null graphic.
		assertNull(question.getAnswers().get(1).getGraphic());
		assertTrue(question.getAnswers().get(2).isTrueanswer() && !question.getAnswers().get(1).isTrueanswer());
		// The span with class mathtype makes the explanation count as both HTML and MathML.
		assertTrue(question.getExplanation().isContainsHTML() && question.getExplanation().isContainsMathML());

		// A question id with no file throws ValvaraException instead of returning null.
		ValvaraException missing = assertThrows(ValvaraException.class, () -> parser.prepareQuestion("no_such_question", app));
		assertTrue(missing.getMessage(), missing.getMessage().contains("no_such_question.xml"));
	}

	@Test
	public void resultsScoreTheAnswersAndMoveTheIdsBetweenTheSavedLists() throws Exception {
		Topic topic = new Topic("Codes", "Codes");
		topic.setAllQuestionIds(new ArrayList<>(List.of("lc_1", "lc_2", "lc_3", "lc_4", "lc_5")));
		// populateQuestions loads a Question for each of the five ids.
		topic.setQuestionsForTest(DataHandler.populateQuestions("Codes", topic.getAllQuestionIds(), app));
		// Saved before this test: lc_2 and lc_3 right, lc_1 wrong.
		topic.setCorrectQuestionIds(new ArrayList<>(List.of("lc_2", "lc_3")));
		topic.setIncorrectQuestionIds(new ArrayList<>(List.of("lc_1")));
		Map<String, Question> byId = new HashMap<>();
		for (Question question : topic.getQuestionsForTest())
			byId.put(question.getQid(), question);
		answer(byId.get("lc_1"), true);
		answer(byId.get("lc_2"), false);
		// lc_3 stays skipped. lc_4 and lc_5 need two marks: lc_4 has both right answers marked, lc_5 only one,
		// which neither scores nor counts as wrong.
		for (String id : List.of("lc_4", "lc_5")) {
			Question twoMarks = byId.get(id);
			// alsoRight is the next index, wrapping from 3 to 0 so it stays within the four
			// answers.
			int right = rightIndex(twoMarks), alsoRight = (right + 1) % 4;
			twoMarks.setNumberOfAnswersToMark(NumberOfAnswersToMark.TWO);
			twoMarks.getAnswers().get(alsoRight).setTrueanswer(true);
			twoMarks.getAnswers().get(right).setSelected(true);
			// lc_4 gets both right answers selected, lc_5 only the first.
			twoMarks.getAnswers().get(alsoRight).setSelected(id.equals("lc_4"));
			// Without this the question would count as skipped even with answers selected.
			twoMarks.setSkipped(false);
		}

		BaseBundle bundle = new BaseBundle();
		bundle.setTopic(topic);
		// ResultsActivity reads the bundle from the BUNDLE_KEY extra.
		ResultsActivity results = AppFlow.start(new Intent(app, ResultsActivity.class).putExtra("BUNDLE_KEY", bundle));
		// lc_1 and lc_4 are right, so 2 of 5 gives 40%; the buttons show 2 correct, 1 incorrect
		// (lc_2) and 1 skipped (lc_3), with lc_5 in none of them.
		assertTrue(results.getScoreText().getText().toString().startsWith("Score  : 02/05 (40%)"));
		assertEquals(" 2 1 1", "" + results.getCorrectQuestionsButton().getText() + results.getIncorrectQuestionsButton().getText()
				+ results.getSkippedQuestionsButton().getText());
		// lc_3, skipped this time, keeps its earlier place among the correct ids; lc_2, now wrong,
		// moves to the incorrect ids; lc_1 moves the other way.
		assertEquals(Set.of("lc_1", "lc_3", "lc_4"), new HashSet<>(DataHandler.getCorrectQuestionIdsFromTestStatistics(app, topic)));
		assertEquals(List.of("lc_2"), DataHandler.getIncorrectQuestionIdsFromTestStatistics(app, topic));
		// The SKIPPED statistic holds 1 for this test's single skipped question.
		assertEquals(List.of(1), DataHandler.getTestStats(app, topic).get(ResultType.SKIPPED));
	}

	private static int rightIndex(Question question) {
		return QuizTest.rightAnswer(question);
	}

	/** Marks the right or a wrong answer, as one tap in the quiz does. */
	private static void answer(Question question, boolean right) {
		// A wrong answer is the index after the right one, wrapping from 3 to 0.
		int index = right ? rightIndex(question) : (rightIndex(question) + 1) % 4;
		question.getAnswers().get(index).setSelected(true);
		question.setSkipped(false);
	}

	@Test
	public void anHtmlExplanationDrawnAgainForTheSameQuestionIsShownOnce() {
		QuizActivity quiz = QuizTest.startQuiz(AppFlow.mainScreen());
		Question question = QuizTest.question(quiz);
		// The explanation gets markup and the HTML flag before the answer is touched, so it is
		// drawn in a web view.
		question.getExplanation().setText("Both words mean <b>big</b>.");
		question.getExplanation().setContainsHTML(true);
		AppFlow.touch(QuizTest.answer(quiz, QuizTest.rightAnswer(question)));
		// What the quiz runs after each redraw of an answered question.
		quiz.showLastSelectedAnswerIfnecessary();
		List<WebView> shown = new ArrayList<>();
		// Every view under the cell layout is walked and only the web views are kept.
		for (View view : AppFlow.views(quiz.getCellLayout()))
			if (view instanceof WebView)
				shown.add((WebView) view);
		assertEquals(1, shown.size());
		assertTrue(shadowOf(shown.get(0)).getLastLoadDataWithBaseURL().data.contains("<b>big</b>"));
	}
}
