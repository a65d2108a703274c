/*
 * Robolectric tests of the about screen, reached from the main screen through AppFlow. The info
 * button and the More Apps tile both start it. Its More Apps rows open store links, its Help and
 * About tabs swap what the current tab shows, and the About tab's links start mail and web
 * intents. Each check reads the intent that a tap left recorded on the activity. It is taken
 * before the next tap, so that follow and started see the intent the last tap produced.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valvara.base.activity.AboutActivity;
import com.valvara.base.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void moreAppsTileAndInfoButtonOpenTheAppListWhoseRowsOpenTheStore() {
		MainActivity main = AppFlow.mainScreen();
		// The info button's intent is only checked and taken here, not opened, so follow on the
		// tile below gets the tile's intent.
		AppFlow.touch(main.getBaseLayout().navigationBar.btnInfo);
		assertEquals(AboutActivity.class.getName(), AppFlow.started(main).getComponent().getClassName());

		AppFlow.tapTile(main, "More Apps");
		AboutActivity about = AppFlow.follow(main);
		// Opened from the tile, the screen shows the More Apps tab checked.
		assertTrue(about.getMoreAppsButton().isChecked());
		// The cast depends on the More Apps tab holding its ListView as child 0 of the current
		// tab.
		ListView apps = (ListView) about.getCurrentTab().getChildAt(0);
		List<String> texts = AppFlow.texts(apps);
		assertEquals(Arrays.asList("Maths Practice", "Spelling Practice"), texts);

		AppFlow.tapRow(apps, "Spelling Practice");
		Intent store = AppFlow.started(about);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent is a view of a details link carrying the tapped app's package id.
		assertEquals("market://details?id=com.example.spellingpractice", store.getDataString());

		// With nothing on the device to open the store link, the user is told instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With activity checking on, no app resolves the link, so the test expects no recorded
		// intent and the toast instead.
		AppFlow.tapRow(apps, "Maths Practice");
		assertNull(AppFlow.started(about));
		assertEquals("Application not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabsSwitchBetweenHelpAndAboutWhoseLinksMailSupportAndOpenTheWebsite() {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "More Apps");
		AboutActivity about = AppFlow.follow(main);

		about.getHelpButton().performClick();
		// The tab switch does its work on the main looper, so idle runs it before the texts are
		// read.
		AppFlow.idle();
		List<String> help = AppFlow.texts(about.getCurrentTab());
		// The Help tab shows six non-empty visible texts, the first describing what Study opens.
		assertEquals(6, help.size());
		assertTrue(help.toString(), help.get(0).startsWith("Study opens the practice papers"));

		about.getAboutButton().performClick();
		AppFlow.idle();
		List<String> texts = AppFlow.texts(about.getCurrentTab());
		assertTrue(texts.toString(), texts.contains("support@example.com"));
		assertTrue(texts.toString(), texts.contains("www.example.com"));
		// Switching to About replaces the app list, so the app names are no longer among the
		// visible texts.
		assertTrue(texts.toString(), !texts.contains("Maths Practice"));

		// The links are driven with touch, not performClick, because the app's buttons react to
		// touch events.
		AppFlow.touch(about.getSupportUrl());
		Intent mail = AppFlow.started(about);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
		// The support address appears both as the mailto data and as the single entry of
		// EXTRA_EMAIL.
		assertEquals(Arrays.asList("support@example.com"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));

		AppFlow.touch(about.getCompanyWebsite());
		Intent web = AppFlow.started(about);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.example.com", web.getDataString());

		about.getMoreAppsButton().performClick();
		AppFlow.idle();
		// Switching back to More Apps shows the same two rows in the same order.
		assertEquals(Arrays.asList("Maths Practice", "Spelling Practice"), AppFlow.texts(about.getCurrentTab()));
	}
}
