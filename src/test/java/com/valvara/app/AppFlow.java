package com.valvara.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.SplashActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app in the tests as a user would: starts screens, follows the screens they start, taps views. */
public final class AppFlow {

	private AppFlow() {
	}

	/** Creates, starts and resumes a screen for the intent, then runs what it posted to the main looper. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The intent must name its class. An implicit intent, such as a store or mail link,
			// has no component and cannot be started here.
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() takes the screen through create, start and resume and makes it visible.
			T activity = Robolectric.buildActivity(screen, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The splash screen, its delay passed, hands over to the main screen. */
	public static MainActivity mainScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Three seconds must cover the splash delay; if it is longer, the splash has started
		// nothing yet and follow() fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return follow(splash);
	}

	/** Opens the screen that the activity started last; fails if it started none. */
	public static <T extends Activity> T follow(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// checked or followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		return start(intent);
	}

	/** The intent of the screen the activity started last, or null. */
	public static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down and up on the view, as the touch listeners of the app's buttons expect. */
	public static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// The point (1, 1) lies inside any laid-out view. Down and up 50 ms apart make a tap, not
		// a long press.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	/** Taps the main-screen tile with the given label. */
	public static void tapTile(MainActivity main, String label) {
		// The first tile whose text equals the label is tapped.
		for (View cell : views(main.getWindow().getDecorView()))
			if (cell.getTag() instanceof MainActivity.ViewHolder
					&& label.equals(((MainActivity.ViewHolder) cell.getTag()).textView.getText().toString())) {
				touch(((MainActivity.ViewHolder) cell.getTag()).imageView);
				return;
			}
		throw new AssertionError("no tile " + label);
	}

	/** Taps the row of the list that shows the label, as the list's item click does. */
	public static void tapRow(ListView list, String label) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (texts(row).contains(label)) {
				// This calls the item click listener directly, with no touch. Only rows laid out
				// as children can be found, so a row scrolled off screen fails.
				list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
				idle();
				return;
			}
		}
		throw new AssertionError("no row " + label);
	}

	/** The texts that the visible text views under root show, in view order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		for (View view : views(root))
			if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
				texts.add(((TextView) view).getText().toString());
		return texts;
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** Every view under root, root first. */
	public static List<View> views(View root) {
		List<View> views = new ArrayList<>();
		views.add(root);
		// The list grows while it is read, which gives breadth-first order: root, then its
		// children, then theirs. That is the "view order" of texts().
		for (int i = 0; i < views.size(); i++)
			if (views.get(i) instanceof ViewGroup)
				for (int c = 0; c < ((ViewGroup) views.get(i)).getChildCount(); c++)
					views.add(((ViewGroup) views.get(i)).getChildAt(c));
		return views;
	}
}
