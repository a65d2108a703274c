// Stand-in for Google Play Billing's Purchase: a purchase reported by a purchase attempt. This
// stand-in never completes a purchase, so it never hands one out.
package com.android.billingclient.api;

public final class Purchase {
	private final String purchaseToken;
	private final int purchaseState;
	private final boolean acknowledged;

	Purchase(String purchaseToken, int purchaseState, boolean acknowledged) {
		this.purchaseToken = purchaseToken;
		this.purchaseState = purchaseState;
		this.acknowledged = acknowledged;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	@Override
	public String toString() {
		return "Purchase{purchaseToken=" + purchaseToken + ", purchaseState=" + purchaseState
				+ ", acknowledged=" + acknowledged + "}";
	}

	public static final class PurchaseState {
		public static final int PURCHASED = 1;

		private PurchaseState() {
		}
	}
}
