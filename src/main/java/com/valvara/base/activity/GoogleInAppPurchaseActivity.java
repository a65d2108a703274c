/*
 * Sells and restores a one-time full-version unlock through the Google Play Billing library.
 * onCreation builds a BillingClient and starts connecting. When setup reports OK, the service is
 * marked connected and purchase history is queried. If nothing is known to be bought, product
 * details are also fetched, so the buy button shows the price and a later click can launch the
 * purchase flow. Purchase results come back to mPurchaseUpdatedListener, which acknowledges a new
 * purchase and marks the full version bought. The inherited alreadyPurchased flag links these
 * callbacks to the restore button.
 */
package com.valvara.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.valvara.base.R;
import com.valvara.base.layout.BaseInAppPurchaseLayout;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;

import java.util.ArrayList;
import java.util.List;

public class GoogleInAppPurchaseActivity extends BaseInAppPurchaseActivity implements Constants {

	/**
	 * Created in onCreation and ended in onDestroy; every query and the purchase flow go through
	 * it.
	 */
	private BillingClient mBillingClient;
	private String TAG = "GoogleInAppPurchaseActivity-ExampleLog";

	/**
	 * Sentinel kept in mBillingClientResponseCode until the first setup callback arrives.
	 */
	public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;
	private ProductDetails productDetails;

	/**
	 * Overwritten by each setup callback with its response code, whether OK or not.
	 */
	private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

	/**
	 * True if billing service is connected now.
	 */
	private boolean mIsServiceConnected;

	/**
	 * Number of retries when connecting to the billing service fails.
	 */
	private int mNumberofConnectionRetries = 3;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		super.onCreation(savedInstanceState);
		// The listener set here receives the results of every purchase flow this client launches.
		mBillingClient = BillingClient.newBuilder(this).setListener(mPurchaseUpdatedListener).enablePendingPurchases()
				.build();
		// Connecting is asynchronous; the outcome arrives in mBillingClientStateListener.
		mBillingClient.startConnection(mBillingClientStateListener);
		setLayout(new BaseInAppPurchaseLayout());
	}

	private void queryInventory() {
		executeServiceRequest(new Runnable() {
			public void run() {
				List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
				productList.add(QueryProductDetailsParams.Product
						.newBuilder()
						.setProductId(ApplicationDetails.getInAppPurchaseProductID())
						.setProductType(BillingClient.ProductType.INAPP)
						.build());
				QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams
						.newBuilder()
						.setProductList(productList).build();
				// The answer arrives later in productDetailsResponseListener.
				mBillingClient.queryProductDetailsAsync(queryProductDetailsParams , productDetailsResponseListener);
			}
		});
	}

	// Listener to get google play response after query inventory request is placed
	private ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener() {
		@Override
		public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailList) {
			// Needs an OK code and a non-empty list; anything else shows a dialog with the
			// response code.
			if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && (productDetailList != null)
					&& (productDetailList.size() > 0)) {
				// getting only 0 index , as only one product is available
				String productID = productDetailList.get(0).getProductId();
				String price = productDetailList.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice();
				Log.i(TAG, "Query Sku Details  was successful. Price=" + price);
				updateButtonWithPrice(price);
				// Kept for onInAppPurchaseButtonClicked; until this runs, a purchase click only
				// complains.
				productDetails = productDetailList.get(0);
			} else {
				complain("Unable to get price, BillingResponseCode = " + billingResult.getResponseCode());
			}
		}
	};

	private void executeServiceRequest(Runnable runnable) {
		// When connected, the runnable runs at once on the calling thread; otherwise it is not run
		// here and only new connection attempts are started.
		if (mIsServiceConnected) {
			Log.i(TAG, "Service Connected, executing purchase request");
			runnable.run();
		} else {
			// If billing service was disconnected, we try to reconnect while retries remain.
			do {
				// The body runs before the test, and the counter is a field that is never reset.
				// With 3 left, the first call starts 4 connections (the tests on 3, 2 and 1 pass,
				// the test on 0 fails) and leaves -1, so each later call starts only one.
				complain("Error connecting to billing service, Trying again ");
				mBillingClient.startConnection(mBillingClientStateListener);
			} while (mNumberofConnectionRetries-- > 0);
		}
	}

	/**
	 * Handle a callback that purchases were updated from the Billing library
	 */
	private PurchasesUpdatedListener mPurchaseUpdatedListener = new PurchasesUpdatedListener() {
		@Override
		public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
			Log.d(TAG, "In-App-Purchase Step 2 on purchase updated billingResult.getResponseCode() = "
					+ billingResult.getResponseCode() + " with purchases = " + purchases);
			// An already-owned item is treated as a restore: the full version is unlocked and a
			// restore message is shown.
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
				Log.d(TAG, "In-App-Purchase Step 2 Item already owned");
				alreadyPurchased = true;
				Utils.fullVersionPurchaseSuccess(GoogleInAppPurchaseActivity.this);
				succsessAlert(getResources().getString(R.string.app_restore_successful_msg));

			} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
					|| billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
				// OK and USER_CANCELED share this branch; only the first purchase in the list is
				// examined.
				if ((purchases != null) && (purchases.size() > 0)) {
					Purchase purchase = purchases.get(0);
					// Pending or other states fall through with no message.
					if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

						// An already acknowledged purchase gets no message from this path.
						if (!purchase.isAcknowledged()) {
							AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams
									.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
							// The full version is unlocked right after sending the
							// acknowledgement, without waiting for its empty response listener.
							mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,acknowledgePurchaseResponseListener);
							alreadyPurchased = true;
							Utils.fullVersionPurchaseSuccess(GoogleInAppPurchaseActivity.this);
							succsessAlert(getResources().getString(R.string.app_purchase_successful_msg));
						}
					}
				}
			} else {
				// Any other code, such as a failed flow, is shown in a dialog.
				complain("Encountered an error while making the purchase. BillingResponseCode = "
						+ billingResult.getResponseCode() + ", Purchases = " + purchases);
			}
		}
	};

	AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
		@Override
		public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
		}
	};

	private BillingClientStateListener mBillingClientStateListener = new BillingClientStateListener() {
		/**
		 * Invoked when initialization of BillingClient has finished.
		 */
		@Override
		public void onBillingSetupFinished(BillingResult billingResult) {
			Log.d(TAG, "Setup finished. BillingResult: " + billingResult.getResponseCode());
			// Only an OK setup marks the service connected and starts the queries; other codes are
			// just recorded below.
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
				mIsServiceConnected = true;
				// Both queries pass through executeServiceRequest, which now runs them at once
				// because the flag was just set.
				queryPurchases();
				// queryPurchaseHistoryAsync answers later, so this check sees alreadyPurchased as
				// it was before that answer.
				if (!alreadyPurchased) {
					queryInventory();
				}
			}
			mBillingClientResponseCode = billingResult.getResponseCode();
		}

		/**
		 * Invoked in case of Google Play Store service disconnected
		 */
		@Override
		public void onBillingServiceDisconnected() {
			// Reconnects with this same listener, so a later OK setup runs the queries again.
			mBillingClient.startConnection(this);
		}
	};

	/**
	 * Handle query purchase request from google billing server
	 */
	public void queryPurchases() {
		executeServiceRequest(new Runnable() {
			public void run() {
				QueryPurchaseHistoryParams queryPurchaseHistoryParams = QueryPurchaseHistoryParams
						.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
				
				mBillingClient.queryPurchaseHistoryAsync(queryPurchaseHistoryParams, new PurchaseHistoryResponseListener() {					
					@Override
					public void onPurchaseHistoryResponse(
							BillingResult billingResult, List<PurchaseHistoryRecord> purchases) {
						Log.i(TAG,"billingResult.getResponseCode()="+billingResult.getResponseCode());
						if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
							// Only the first history record is checked, and only for the product
							// id from ApplicationDetails.
							if ((purchases != null) && (purchases.size() > 0)) {
								PurchaseHistoryRecord purchase = purchases.get(0);
								if (purchase.getProducts() .contains(ApplicationDetails.getInAppPurchaseProductID())) {
									Log.i(TAG,
											"Already purchased, going back to main screen, but below code of disable and alert not working");
									alreadyPurchased = true;
									Utils.fullVersionPurchaseSuccess(GoogleInAppPurchaseActivity.this);
									disableBuyButtonIfAlreadyPurchased();
									succsessAlert(getResources().getString(R.string.already_purchased));
								}
							}
						} else { // handle failure
							// On failure a dialog shows the response code appended directly after
							// the text.
							complain("Problem querying purchases made in the past if any"
									+ billingResult.getResponseCode());
						}
					}
			
				});
			}
		});
	}

	public void complain(String message) {
		// Shows a plain message dialog whose single OK button only closes it.
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton(UIUtils.getDisplayText(this, R.string.ok), null);
		bld.create().show();
	}

	public void onAlreadyPurchasedButtonClicked(View view) {
		try {
			// Relies on alreadyPurchased having been set by an earlier billing callback; otherwise
			// the user is told the app is not purchased.
			if (alreadyPurchased) {
				Utils.fullVersionPurchaseSuccess(GoogleInAppPurchaseActivity.this);
				succsessAlert(getResources().getString(R.string.app_restore_successful_msg));
			} else {
				UIUtils.toast(GoogleInAppPurchaseActivity.this,
						getResources().getString(R.string.application_is_not_purchased));
			}
		} catch (Exception e) {
			UIUtils.toast(GoogleInAppPurchaseActivity.this, e.getMessage());
		}
	}

	public void onInAppPurchaseButtonClicked(View view) {
		// productDetails stays null until the details query succeeds, for example while the
		// service is still connecting.
		if (productDetails == null) {
			complain("Product Details Not Found, Please try again later.");
			return;
		} else {
			List<BillingFlowParams.ProductDetailsParams> productDetailParamsList = new ArrayList<>();
			productDetailParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
			BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailParamsList).build();
			Log.i(TAG, "In-App-Purchase Step 1 Launching Billing Flow with skuDetails = " + productDetails);
			// The returned result only says whether the flow launched; the purchase outcome
			// arrives in mPurchaseUpdatedListener.
			BillingResult responseCode = mBillingClient.launchBillingFlow(this, billingFlowParams);
			Log.i(TAG, "In-App-Purchase Step 1 Launching Billing Flow responseCode = " + responseCode .getResponseCode());
			return;

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mBillingClient.endConnection();
	}
}
