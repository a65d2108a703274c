/*
 * Drives the notes screens under Robolectric through AppFlow, which goes from the main screen's
 * Test tile to a topic's begin-test screen and then to the notes reached from the quiz or from
 * that screen. Each screen is taken from the activity the one before it started. The tests check
 * the HTML handed to the web views and, on merged notes, the list of sub topics and paging between
 * them. A third test calls DataHandler's note builders directly to check font, header icons and
 * bullets. The private helpers find the notes button, read back shown HTML and build single
 * sections.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.MergedNotesActivity;
import com.valvara.base.activity.NotesActivity;
import com.valvara.base.activity.QuizActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.provider.DataHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	@Test
	public void theQuizNotesButtonShowsTheTopicsNote() {
		BeginTestActivity begin = beginTest("Making Words");
		begin.getStartButton().performClick();
		QuizActivity quiz = AppFlow.follow(begin);
		// The quiz's notes button is found by tag rather than id; follow(quiz) then returns the
		// NotesActivity the touch started.
		AppFlow.touch(notesButton(quiz));
		NotesActivity notes = AppFlow.follow(quiz);
		assertTrue(AppFlow.texts(notes).contains("Making Words"));
		// The note is the data of the web view's last loadDataWithBaseURL call as Robolectric
		// recorded it, so the check sees the HTML as given, not as rendered.
		String note = shown(notes.getNoteViewForWithoutMergedTopics());
		for (String part : new String[] { "<b>Definition</b>", "<b>Example</b>", "<li>H + OWL = HOWL</li>",
				"<li>SUN + SHINE = SUNSHINE</li>", "<b>Tips/Hints</b>", "Say each new word out loud to check that it is real." })
			assertTrue(part + " in " + note, note.contains(part));
	}

	@Test
	public void mergedNotesListTheSubTopicsWhoseNotesPageBetweenEachOther() {
		BeginTestActivity begin = beginTest("Word Meanings");
		// Word Meanings has sub topics, so its notes button leads to MergedNotesActivity with a
		// list rather than to a single note.
		AppFlow.touch(notesButton(begin));
		MergedNotesActivity merged = AppFlow.follow(begin);
		assertTrue(AppFlow.texts(merged).contains("Word Meanings"));
		// The rows come in this order, which is also the order the notes page in below: Synonyms
		// is 1 of 2, Antonyms 2 of 2.
		assertEquals(Arrays.asList("Synonyms", "Antonyms"), AppFlow.texts(merged.listView));

		AppFlow.tapRow(merged.listView, "Synonyms");
		NotesActivity notes = AppFlow.follow(merged);
		assertPage(notes, "Synonyms", "1 of 2", "big and large");
		// On the first page the left arrow is not in its selected state.
		assertFalse(notes.navigationBar.left.isSelected());

		notes.navigationBar.right.performClick();
		assertPage(notes, "Antonyms", "2 of 2", "hot and cold");
		assertFalse(notes.navigationBar.right.isSelected());
		// Past the last note, next stays where it is.
		notes.navigationBar.right.performClick();
		assertPage(notes, "Antonyms", "2 of 2", "hot and cold");

		// Going back from page 2 lands on page 1 again with its own content.
		notes.navigationBar.left.performClick();
		assertPage(notes, "Synonyms", "1 of 2", "big and large");
	}

	@Test
	public void noteHeadersGetTheirIconsAndContentItsBullets() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Topics are matched ignoring case; known headers get their icon, several items a bullet each, one item none.
		String note = DataHandler.prepareNote("antonyms", context);
		// With default qualifiers the text is 14pt; the xlarge check at the end expects 16pt.
		assertTrue(note, note.contains("color:#222222;") && note.contains("font-size: 14.0pt;"));
		assertTrue(note, note.contains("<p id=\"p1\"><img src=file:///android_res/drawable/definition.png width=\"60px\" height=\"60px\" align=\"absmiddle\"></img>&nbsp;<b>Definition</b></p>"
				+ "<ul style=\"margin-left: 0; padding-left: 1.2em;\">An antonym is a word with the opposite meaning to another word.</ul>"));
		assertTrue(note, note.contains("drawable/example.png width=\"60px\" height=\"60px\" align=\"absmiddle\"></img>&nbsp;<b>Example</b></p>"
				+ "<ul style=\"margin-left: 0; padding-left: 1.2em;\"><li>hot and cold</li><li>ancient and modern</li><li>expand and shrink</li></ul>"));
		// The built note closes its last paragraph and the document.
		assertTrue(note, note.endsWith("</p></body></html>"));

		// Each pair is a header and the drawable its section must start with; several headers
		// share an icon, for example Note and Tips/Hints both use tips_hints.png.
		String[][] icons = { { "Tips/Hints", "tips_hints.png" }, { "Note", "tips_hints.png" }, { "Example 2", "example.png" },
				{ "Knowledge Required", "knowledge_required.png" }, { "How To Answer", "how_to_answer.png" },
				{ "Method 1", "method.png" }, { "Formation", "solution.png" }, { "Solution", "solution.png" },
				{ "Variances", "variances.png" }, { "American / British Usage", "american_british.png" },
				{ "Description and usage", "definition.png" } };
		for (String[] icon : icons)
			assertTrue(icon[0], section(icon[0], "x", context).startsWith("<p id=\"p1\"><img src=file:///android_res/drawable/" + icon[1] + " "));
		// Any other header is a plain indented title, without an icon.
		assertEquals("<p id=\"p2\"><b>Summary</b></p><ul style=\"margin-left: 0; padding-left: 1.2em;\">x</ul>", section("Summary", "x", context));

		// setQualifiers changes the Robolectric configuration for the rest of this test, so the
		// note is built again to see the larger font.
		RuntimeEnvironment.setQualifiers("xlarge");
		assertTrue(DataHandler.prepareNote("Antonyms", context).contains("font-size: 16.0pt;"));
	}

	/** Opens the begin-test screen of the topic from the main screen's Test tile. */
	private static BeginTestActivity beginTest(String topic) {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Test");
		TopicListActivity topics = AppFlow.follow(main);
		AppFlow.tapRow(topics.getListView(), topic);
		return AppFlow.follow(topics);
	}

	/** The notes button the screen shows. */
	private static View notesButton(Activity screen) {
		// Walks every view under the window's decor view and returns the first shown Button tagged
		// TAG_NOTES_BUTTON; isShown skips hidden buttons with the same tag.
		for (View view : AppFlow.views(screen.getWindow().getDecorView()))
			if (view instanceof Button && "TAG_NOTES_BUTTON".equals(view.getTag()) && view.isShown())
				return view;
		throw new AssertionError("no notes button on " + screen.getClass().getSimpleName());
	}

	/**
	 * Checks that the title and the "n of m" counter are among the screen's texts and that the
	 * current note holds the content as a list item.
	 */
	private static void assertPage(NotesActivity notes, String title, String counter, String content) {
		List<String> texts = AppFlow.texts(notes);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList(title, counter)));
		// Only the flipper's current child is read, so this tells which page is showing.
		String note = shown((WebView) notes.getViewFlipper().getCurrentView());
		assertTrue(note, note.contains("<li>" + content + "</li>"));
	}

	/** The HTML the web view was given last. */
	private static String shown(WebView view) {
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Feeds one header and a one-item list into handleNoteNonDiagrom and returns what it appended
	 * to a fresh buffer; the list is a mutable ArrayList, not the fixed-size list from
	 * Arrays.asList.
	 */
	private static String section(String header, String item, Context context) throws Exception {
		StringBuffer html = new StringBuffer();
		DataHandler.handleNoteNonDiagrom(header, new ArrayList<>(Arrays.asList(item)), html, context);
		return html.toString();
	}
}
