// Stand-in for Google Play Billing's ProductDetails: one product offered for a one-time purchase.
package com.android.billingclient.api;

public final class ProductDetails {
	private final String productId;
	private final String productType;
	private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

	ProductDetails(String productId, String productType, OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails) {
		this.productId = productId;
		this.productType = productType;
		this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
	}

	public String getProductId() {
		return productId;
	}

	/**
	 * Always set by this stub's BillingClient, whatever the product type; the library returns null
	 * when a product has no one-time offer, as for subscriptions.
	 */
	public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
		return oneTimePurchaseOfferDetails;
	}

	@Override
	public String toString() {
		return "ProductDetails{productId=" + productId + ", productType=" + productType + ", price="
				+ oneTimePurchaseOfferDetails.getFormattedPrice() + "}";
	}

	public static final class OneTimePurchaseOfferDetails {
		private final String formattedPrice;

		OneTimePurchaseOfferDetails(String formattedPrice) {
			this.formattedPrice = formattedPrice;
		}

		public String getFormattedPrice() {
			return formattedPrice;
		}
	}
}
