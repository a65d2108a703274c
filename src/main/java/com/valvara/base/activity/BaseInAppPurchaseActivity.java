/*
 * Base purchase screen whose button shows a price until a purchase is recorded, after which it
 * stays disabled. The purchased state is a static flag shared by every instance for the life of
 * the process, and a configuration change reapplies the disabled state.
 */
package com.valvara.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;

import com.valvara.base.R;
import com.valvara.base.layout.BaseInAppPurchaseLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.UIUtils;

public class BaseInAppPurchaseActivity extends BaseActivity {

	/**
	 * Must be set through setInAppPurchaseButton before the price or disable methods run.
	 */
	protected Button inAppPurchaseButton;
	public static boolean alreadyPurchased;

	@Override
	protected void onCreation(Bundle savedInstanceState) {

		setLayout(new BaseInAppPurchaseLayout());

	}

	public void updateButtonWithPrice(String price) {
		// Once purchased, price updates are ignored and the button text is left as it is.
		if (!alreadyPurchased) {
			inAppPurchaseButton.setText(price);
		}
	}

	public void disableBuyButtonIfAlreadyPurchased() {
		inAppPurchaseButton.setEnabled(false);
		inAppPurchaseButton.setClickable(false);

	}

	void succsessAlert(String message) {

		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(UIUtils.getDisplayText(this, R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								// Tapping OK passes this activity to performFinishingOperation.
								ActivityTrafficController
										.performFinishingOperation(BaseInAppPurchaseActivity.this);

							}
						})
				.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		if (alreadyPurchased) {
			disableBuyButtonIfAlreadyPurchased();
		}
	}

	public Button getInAppPurchaseButton() {
		return inAppPurchaseButton;
	}

	public void setInAppPurchaseButton(Button inAppPurchaseButton) {
		this.inAppPurchaseButton = inAppPurchaseButton;
	}

}
