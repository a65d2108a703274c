/*
 * Walks the Revise tile's list of titles. A plain title opens a catalogue straight away, while a
 * "Super" title first lists sub-lists, each of which opens its own catalogue. captions() taps the
 * middle of a catalogue screen again and again and records the caption after each tap. The
 * expected lists therefore show both the order of the images and that stepping wraps back to the
 * first.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valvara.base.activity.CatalogueActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.ReviseSubTopicListActivity;
import com.valvara.base.activity.ReviseTopicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReviseTest {

	@Test
	public void reviseTitlesOpenTheirSubListsOrCataloguesThatStepThroughTheImages() {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Revise");
		ReviseTopicListActivity titles = AppFlow.follow(main);
		assertEquals(Arrays.asList("Shapes and Colours", "Symbols"), AppFlow.texts(titles.listView));

		// A plain title opens its own catalogue.
		AppFlow.tapRow(titles.listView, "Symbols");
		CatalogueActivity symbols = AppFlow.follow(titles);
		assertTrue(AppFlow.texts(symbols).contains("Symbols"));
		// Three captions from two taps: the third repeats the first, so the two images cycle.
		assertEquals(Arrays.asList("Star", "Diamond", "Star"), captions(symbols, 3));

		// A "Super" title lists its sub-lists, and each opens the catalogue of its images.
		AppFlow.tapRow(titles.listView, "Shapes and Colours");
		ReviseSubTopicListActivity subLists = AppFlow.follow(titles);
		assertTrue(AppFlow.texts(subLists).contains("Shapes and Colours"));
		assertEquals(Arrays.asList("Shapes", "Colours"), AppFlow.texts(subLists.listView));
		AppFlow.tapRow(subLists.listView, "Colours");
		CatalogueActivity colours = AppFlow.follow(subLists);
		assertTrue(AppFlow.texts(colours).contains("Colours"));
		// Four captions from three taps: Red after Green shows the three images cycle.
		assertEquals(Arrays.asList("Red", "Blue", "Green", "Red"), captions(colours, 4));
	}

	/** The caption shown first and after each of the following taps in the middle of the screen. */
	private static List<String> captions(CatalogueActivity catalogue, int count) {
		List<String> captions = new ArrayList<>();
		captions.add(catalogue.textView.getText().toString());
		View screen = catalogue.getWindow().getDecorView();
		// Stops once count captions are collected, so count - 1 taps are made after the first
		// caption.
		while (captions.size() < count) {
			long now = SystemClock.uptimeMillis();
			float x = screen.getWidth() / 2f, y = screen.getHeight() / 2f;
			// A tap is a down and an up at the same point 50 ms apart, sent to the decor view of
			// the catalogue's window.
			screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
			AppFlow.idle();
			captions.add(catalogue.textView.getText().toString());
		}
		return captions;
	}
}
