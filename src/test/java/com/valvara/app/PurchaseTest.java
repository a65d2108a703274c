/*
 * Checks the lite version's in-app purchase flow. BillingClient's test hook sets which product ids
 * the purchase history reports. Each test opens the purchase screen from the main screen's footer
 * button and presses buy or restore, or answers the already-purchased dialog. It then counts the
 * questions of the Test topics to see whether the lite or the full topic data is loaded. A third
 * test calls Utils directly for the saved-purchase flags and the plist file name, and the @After
 * method resets the state the tests share.
 */
package com.valvara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.valvara.base.R;
import com.valvara.base.activity.BaseInAppPurchaseActivity;
import com.valvara.base.activity.GoogleInAppPurchaseActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Topic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * The billing hook and the purchase screen's static alreadyPurchased flag both outlive a test in this JVM,
	 * so both go back to unpaid after each test.
	 */
	@After
	public void backToUnpaid() {
		// Null leaves the purchase history without product ids.
		BillingClient.setPurchasedProductIdsForTesting(null);
		BaseInAppPurchaseActivity.alreadyPurchased = false;
	}

	@Test
	public void unpaidLiteVersionShowsThePriceButBuyAndRestoreUnlockNothing() {
		MainActivity main = AppFlow.mainScreen();
		GoogleInAppPurchaseActivity purchase = openPurchaseScreen(main);
		Button buy = purchase.getInAppPurchaseButton();
		// The price label is 1.99 formatted as currency in the default locale.
		assertEquals(NumberFormat.getCurrencyInstance().format(1.99), buy.getText().toString());

		buy.performClick();
		// idle runs the queued main-looper work, so the click's effects are in place before the
		// checks.
		AppFlow.idle();
		assertTrue(buy.isEnabled());
		// The buy button stays enabled and no already-purchased dialog shows.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		restoreButton(purchase).performClick();
		AppFlow.idle();
		// With nothing in the history, restore shows a toast and the purchase screen stays open.
		assertEquals(purchase.getString(R.string.application_is_not_purchased), ShadowToast.getTextOfLatestToast());
		assertFalse(purchase.isFinishing());
		assertFalse(Utils.isFullVersion(purchase));

		// The Test topics keep their lite questions.
		AppFlow.tapTile(main, "Test");
		TopicListActivity topics = AppFlow.follow(main);
		// The four lite topics have 3 questions each.
		assertEquals(Arrays.asList(3, 3, 3, 3), questionCounts(topics));
	}

	@Test
	public void aPurchaseInTheHistoryIsRestoredAndUnlocksTheFullTopics() {
		// The history reports the app's own product id, so opening the purchase screen finds it as
		// already bought.
		BillingClient.setPurchasedProductIdsForTesting(List.of(ApplicationDetails.getInAppPurchaseProductID()));
		MainActivity main = AppFlow.mainScreen();
		GoogleInAppPurchaseActivity purchase = openPurchaseScreen(main);

		// The buy button is disabled and shows its plain label instead of a price.
		assertFalse(purchase.getInAppPurchaseButton().isEnabled());
		assertEquals(purchase.getString(R.string.in_app_purchase_button), purchase.getInAppPurchaseButton().getText().toString());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(purchase.getString(R.string.already_purchased),
				shadowOf(alert).getMessage().toString());
		// Confirming the dialog closes the purchase screen and makes the app full, as seen through
		// the main screen.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppFlow.idle();
		assertTrue(purchase.isFinishing());
		assertTrue(Utils.isFullVersion(main));

		AppFlow.tapTile(main, "Test");
		TopicListActivity topics = AppFlow.follow(main);
		// The same four topics now have 6 questions each.
		assertEquals(Arrays.asList(6, 6, 6, 6), questionCounts(topics));
	}

	@Test
	public void fullVersionFollowsTheSavedPurchaseAndPicksTheTopicsPlist() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(Utils.isFullVersion(context));
		assertFalse(Utils.wasOriginallyLiteVersionAndIsNowFullVersionAfterInAppPurchase(context));
		// Lite reads TopicsLite.plist.
		assertEquals("TopicsLite.plist", Utils.getPlistFilePath(context));

		// After the saved purchase the app counts as full and reads Topics.plist, while
		// isOriginallyFullVersion stays false, so a bought version is told apart from one shipped
		// full.
		Utils.fullVersionPurchaseSuccess(context);
		assertTrue(Utils.isFullVersion(context));
		assertTrue(Utils.wasOriginallyLiteVersionAndIsNowFullVersionAfterInAppPurchase(context));
		assertFalse(Utils.isOriginallyFullVersion(context));
		assertEquals("Topics.plist", Utils.getPlistFilePath(context));
	}

	/** The footer's buy button of the lite main screen opens the purchase screen. */
	private static GoogleInAppPurchaseActivity openPurchaseScreen(MainActivity main) {
		Button buyFullVersion = main.getBaseLayout().footerBar.buyFullVersionButton;
		// Visibility is asserted before the click so a hidden button fails here instead of being
		// clicked.
		assertEquals(View.VISIBLE, buyFullVersion.getVisibility());
		buyFullVersion.performClick();
		return AppFlow.follow(main);
	}

	private static Button restoreButton(GoogleInAppPurchaseActivity purchase) {
		// The restore button has no id to look up, so it is found by its label text.
		String label = purchase.getString(R.string.already_purchased_button);
		for (View view : AppFlow.views(purchase.getWindow().getDecorView()))
			if (view instanceof Button && label.contentEquals(((Button) view).getText()))
				return (Button) view;
		throw new AssertionError("no restore button");
	}

	private static List<Integer> questionCounts(TopicListActivity topics) {
		List<Integer> counts = new ArrayList<>();
		// One count per topic, in the order getTopics returns them.
		for (Topic topic : topics.getTopics())
			counts.add(topic.getAllQuestionIds().size());
		return counts;
	}
}
