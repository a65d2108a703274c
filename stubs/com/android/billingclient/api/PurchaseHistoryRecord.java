// Stand-in for Google Play Billing's PurchaseHistoryRecord: one past purchase and its products.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseHistoryRecord {
	private final List<String> products;

	PurchaseHistoryRecord(List<String> products) {
		this.products = new ArrayList<String>(products);
	}

	public List<String> getProducts() {
		return products;
	}

	@Override
	public String toString() {
		return "PurchaseHistoryRecord{products=" + products + "}";
	}
}
