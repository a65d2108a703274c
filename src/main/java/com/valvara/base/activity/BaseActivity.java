/*
 * Base for the app's activities: it sets the window feature and status-bar visibility, installs a
 * process-wide uncaught exception handler, and carries a serializable BaseBundle between
 * activities under the key BUNDLE_KEY. onCreate restores the bundle from saved state before
 * calling the subclass's onCreation. When no saved state holds it, getBaseBundle falls back to the
 * launching intent's extras.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.valvara.base.layout.BaseLayout;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;

public abstract class BaseActivity extends Activity implements Constants {

	private BaseLayout baseLayout;
	private BaseBundle baseBundle;

	abstract protected void onCreation(Bundle savedInstanceState);

	public BaseLayout getBaseLayout() {
		return baseLayout;
	}

	protected void setLayout(BaseLayout layout) {
		// The field is assigned before setup runs, so getBaseLayout already returns this layout
		// during setup.
		this.baseLayout = layout;
		this.baseLayout.setup(this);
	}

	protected int getWindowFeatureId() {
		return Window.FEATURE_NO_TITLE;
	}

	protected void onDestroy() {
		super.onDestroy();
		baseBundle = null;
		baseLayout = null;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before any content is set, which is why it precedes
		// onCreation.
		this.requestWindowFeature(getWindowFeatureId());
		// The status bar is hidden when configured off, or when a custom question screen is used
		// on a screen that is not large.
		if (!ApplicationDetails.isStatusBarVisible()
				|| (ApplicationDetails.hasCustomQuestionScreen() && !UIUtils
						.isScreenLayoutSizeBig(this))) {
			UIUtils.hideStatusBar(this);
		}

		restoreLastStateOfBaseBundle(savedInstanceState);
		this.onCreation(savedInstanceState);
		// Set after onCreation and replaced by every activity created, so the process-wide handler
		// is bound to the most recent one.
		Thread
				.setDefaultUncaughtExceptionHandler(new ValvaraException(
						BaseActivity.this));
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("BUNDLE_KEY", this
				.getBaseBundle());
		super.onSaveInstanceState(outState);
	}

	private void restoreLastStateOfBaseBundle(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			baseBundle = (BaseBundle) savedInstanceState
					.getSerializable("BUNDLE_KEY");
		}
	}

	public BaseBundle getBaseBundle() {
		// Restored state wins; only when nothing was restored are the intent extras read, and the
		// result is cached in the field.
		if (this.baseBundle == null) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				baseBundle = (BaseBundle) extras
						.getSerializable("BUNDLE_KEY");
			}
		}
		return this.baseBundle;
	}

	public Intent getIntentWithExtras(Class<?> activity, BaseBundle baseBundle) {
		Intent intent = new Intent(this, activity);
		Bundle extras = new Bundle();

		extras.putSerializable("BUNDLE_KEY", baseBundle);
		// SINGLE_TOP reuses the target when it is already at the top of the task instead of
		// starting another instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(extras);

		return intent;
	}

	/**
	 * Hook called after an asynchronous task finishes; does nothing by default.
	 */
	public void onAsyncTaskFinish() {

	}

}
