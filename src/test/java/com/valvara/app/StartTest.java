/*
 * Starts the app on its main screen and checks that each of the six tile labels appears among its
 * texts and that it holds six topic names.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvara.base.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashHandsOverToTheMainScreenWithItsSixTiles() {
		MainActivity main = AppFlow.mainScreen();
		List<String> texts = AppFlow.texts(main);
		for (String tile : new String[] { "Study", "Test", "Mock Test", "Revise", "Tips & Tricks", "More Apps" })
			assertTrue(tile + " in " + texts, texts.contains(tile));
		assertEquals(6, main.getTopicNames().size());
	}
}
