// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener: told when an
// acknowledgement has been answered.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
	void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
