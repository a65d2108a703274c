/*
 * Tests the options menu on two screens and the crash report flow. The screens install a default
 * uncaught-exception handler that saves a report and kills the process. The next main screen start
 * then shows a dialog which, if accepted, starts a mail carrying the report. EndingProcess shadows
 * Process.killProcess to throw ProcessEnded, so the handler unwinds into the test instead of
 * ending it. Saved reports persist across the mainScreen calls within one test, which is how each
 * later start finds them.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.MenuItem;
import android.view.Window;

import com.valvara.base.activity.AboutActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.SettingsActivity;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The options menu's Settings and Info items, and the crash report that the next start offers to mail. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndCrashTest {

	@Test
	public void optionsMenuOpensSettingsAndInfo() {
		MainActivity main = AppFlow.mainScreen();
		// choose takes the started intent through follow, so the Settings pick leaves nothing
		// queued for the Info pick.
		assertTrue(choose(main, "Settings") instanceof SettingsActivity);
		assertTrue(choose(main, "Info") instanceof AboutActivity);

		// the topic list builds its menu through UIUtils
		AppFlow.tapTile(main, "Test");
		Activity topics = AppFlow.follow(main);
		assertTrue(choose(topics, "Settings") instanceof SettingsActivity);
		assertTrue(choose(topics, "Info") instanceof AboutActivity);
	}

	@Test
	@Config(shadows = MenuAndCrashTest.EndingProcess.class)
	public void aCrashLeavesAReportThatTheNextStartOffersToMail() {
		AppFlow.mainScreen();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The handler is read after mainScreen, because the screens install it when built.
		assertTrue("the screens install the crash handler: " + handler, handler instanceof ValvaraException);
		try {
			// A cause is passed so that the report's Cause section can be checked too.
			handler.uncaughtException(Thread.currentThread(),
					new IllegalStateException("tile failed", new NumberFormatException("bad count")));
			fail("the handler ends the process");
		} catch (ProcessEnded ended) {
			// The handler ends its own process, so the pid caught must be the test's own.
			assertEquals(Process.myPid(), ended.pid);
		}

		// A second start finds the saved report and shows the offer dialog.
		AppFlow.mainScreen();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertEquals("The application stopped unexpectedly last time. Do you want to send the error report?",
				shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		// The mail is started through the application context, so its intent is read from the
		// application's shadow, not from an activity's.
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" - Crash Report"));
		String report = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The report has a header, the Android version line, the exception with its message, the
		// cause, and an end marker.
		for (String part : new String[] { "Crash Report collected on", "Android : ", "IllegalStateException: tile failed",
				"Cause : ", "NumberFormatException: bad count", "End of Crash Report" })
			assertTrue(part + " in " + report, report.contains(part));
	}

	@Test
	public void onlyTheLatestReportIsOfferedAndOnlyOnce() throws Exception {
		MainActivity main = AppFlow.mainScreen();
		// Two reports are saved before one start, to show that only the latest one is mailed.
		Utils.saveCrashFile("first crash", main);
		Utils.saveCrashFile("second crash", main);
		AppFlow.mainScreen();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppFlow.idle();
		assertNull("no mail when declined", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		AppFlow.mainScreen();
		// assertSame proves no new dialog was made: declining leaves nothing to offer on the next
		// start.
		assertSame("not offered again", offer, ShadowAlertDialog.getLatestAlertDialog());

		Utils.saveCrashFile("third crash", main);
		AppFlow.mainScreen();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The mailed text is only the third report followed by a newline, with neither earlier
		// report in it.
		assertEquals("third crash\n", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Builds the options menu the way the activity does, selects the item with the title and opens the screen it starts. */
	private static Activity choose(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		// Both screens' menus hold exactly two items, Settings and Info.
		assertEquals(2, menu.size());
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(item.getTitle().toString())) {
				// Selecting on the options panel feature hands the item to the activity's menu
				// selection handling, which starts the screen.
				assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item));
				return AppFlow.follow(activity);
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** Stops the crash handler where it ends the process, before it reaches System.exit. */
	@Implements(Process.class)
	public static class EndingProcess extends ShadowProcess {
		@Implementation
		protected static void killProcess(int pid) {
			throw new ProcessEnded(pid);
		}
	}

	/**
	 * An unchecked exception, so it passes through uncaughtException without being declared.
	 */
	static class ProcessEnded extends RuntimeException {
		final int pid;

		ProcessEnded(int pid) {
			this.pid = pid;
		}
	}
}
