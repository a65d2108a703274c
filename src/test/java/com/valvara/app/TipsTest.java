/*
 * Follows the Tips & Tricks tile from its list of tips to the mistakes of one tip and on to a
 * mistake's description, checking the texts at each level. A second test sets up a BaseListLayout
 * on the tips screen by hand. It checks that the layout becomes the screen's content with the home
 * button visible.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.TipsAndTricksDescriptionActivity;
import com.valvara.base.activity.TipsAndTricksListActivity;
import com.valvara.base.activity.TipsAndTricksSubTopicsListActivity;
import com.valvara.base.layout.BaseListLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {

	@Test
	public void aTipListsItsMistakesAndAMistakeShowsItsDescription() {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Tips & Tricks");
		TipsAndTricksListActivity tips = AppFlow.follow(main);
		List<String> titles = AppFlow.texts(tips.listView);
		// The titles are sorted first, so the check does not depend on the order the list shows
		// them in.
		Collections.sort(titles);
		assertEquals(Arrays.asList("Letter Codes", "Word Meanings"), titles);

		AppFlow.tapRow(tips.listView, "Letter Codes");
		TipsAndTricksSubTopicsListActivity mistakes = AppFlow.follow(tips);
		assertTrue(AppFlow.texts(mistakes).contains("Letter Codes"));
		// The tip's own description is visible on the mistakes screen.
		assertEquals(View.VISIBLE, mistakes.description.getVisibility());
		assertEquals("Tips for questions where letters stand for other letters.", mistakes.description.getText().toString());
		assertEquals(Arrays.asList("Counting the wrong way", "Forgetting to wrap round"), AppFlow.texts(mistakes.listView));

		AppFlow.tapRow(mistakes.listView, "Forgetting to wrap round");
		TipsAndTricksDescriptionActivity mistake = AppFlow.follow(mistakes);
		// The description screen shows exactly two texts, the mistake's title and its explanation,
		// in that order.
		assertEquals(Arrays.asList("Forgetting to wrap round",
				"After Z the alphabet starts again at A, so Z moved one place forward becomes A."), AppFlow.texts(mistake));
	}

	@Test
	public void aListLayoutSetUpWithOnlyItsScreenBecomesTheScreensContent() {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Tips & Tricks");
		TipsAndTricksListActivity tips = AppFlow.follow(main);
		BaseListLayout layout = new BaseListLayout();
		layout.setup(tips);
		// The layout's content view must be the first child of the window's android.R.id.content
		// frame.
		assertSame(layout.contentView, ((ViewGroup) tips.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(View.VISIBLE, layout.navigationBar.btnHome.getVisibility());
	}
}
