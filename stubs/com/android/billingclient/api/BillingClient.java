// Stand-in for Google Play Billing's BillingClient: there is no Play service here, so it answers
// "not purchased". Setup succeeds, purchase history is empty, the one product asked for is
// offered at a fixed price, and a purchase attempt comes back as cancelled by the user. Every
// listener is called later on the main thread, never inside the call that asked for it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

	/** Price this stand-in offers for any product, in the default locale's currency. */
	private static final double STAND_IN_PRICE = 1.99;

	/** Products the purchase history reports as bought; empty means unpaid. Set only by tests. */
	private static List<String> purchasedProductIdsForTesting = Collections.emptyList();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final PurchasesUpdatedListener purchasesUpdatedListener;

	private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
		this.purchasesUpdatedListener = purchasesUpdatedListener;
	}

	/**
	 * Test-only: makes purchase history answer with one record holding these product ids, as if
	 * they had been bought earlier. Pass null or an empty list to go back to unpaid. The app never
	 * calls this.
	 */
	public static void setPurchasedProductIdsForTesting(List<String> productIds) {
		purchasedProductIdsForTesting = productIds == null ? Collections.<String>emptyList()
				: new ArrayList<String>(productIds);
	}

	/**
	 * The context is ignored here; the real client reaches the Play service through it.
	 */
	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public void startConnection(final BillingClientStateListener listener) {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
			}
		});
	}

	public void endConnection() {
		// Nothing is delivered after the connection ends.
		mainHandler.removeCallbacksAndMessages(null);
	}

	public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params,
			final PurchaseHistoryResponseListener listener) {
		final List<PurchaseHistoryRecord> records = new ArrayList<PurchaseHistoryRecord>();
		if (!purchasedProductIdsForTesting.isEmpty()) {
			records.add(new PurchaseHistoryRecord(purchasedProductIdsForTesting));
		}
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records);
			}
		});
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params,
			final ProductDetailsResponseListener listener) {
		String price = NumberFormat.getCurrencyInstance().format(STAND_IN_PRICE);
		final List<ProductDetails> details = new ArrayList<ProductDetails>();
		// Every product asked for is offered, whatever its id; the real service offers only the
		// app's own products.
		for (QueryProductDetailsParams.Product product : params.getProductList()) {
			details.add(new ProductDetails(product.getProductId(), product.getProductType(),
					new ProductDetails.OneTimePurchaseOfferDetails(price)));
		}
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
			}
		});
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		mainHandler.post(new Runnable() {
			public void run() {
				purchasesUpdatedListener.onPurchasesUpdated(
						new BillingResult(BillingResponseCode.USER_CANCELED), null);
			}
		});
		return new BillingResult(BillingResponseCode.OK);
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params,
			final AcknowledgePurchaseResponseListener listener) {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
			}
		});
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		private Builder() {
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		/**
		 * Never throws, unlike the real builder, which refuses a missing listener or pending
		 * purchases not enabled.
		 */
		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public static final class ProductType {
		public static final String INAPP = "inapp";

		private ProductType() {
		}
	}

	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int ITEM_ALREADY_OWNED = 7;

		private BillingResponseCode() {
		}
	}
}
