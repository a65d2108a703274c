/*
 * Builds an About screen with three tabs chosen by a segmented radio group: an about page, a
 * scrolling help page, and a list of other apps read from a bundled plist. initUI installs the
 * layout, and the layout's setup must fill the tab and button fields before the listener and first
 * tab are wired. onCheckedChanged then swaps the single child of currentTab whenever the selection
 * changes. The other-apps list, its adapter and its click listener all share the otherApps field,
 * indexing it by list position.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvara.base.R;
import com.valvara.base.layout.AboutLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.OtherApp;
import com.valvara.widget.HelpTabView;
import com.valvara.widget.RadioButtonCenter;
import com.valvara.widget.SegmentedRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	private SegmentedRadioGroup segmentText;
	private FrameLayout currentTab;
	private RadioButtonCenter aboutButton;
	private RadioButtonCenter helpButton;
	private RadioButtonCenter moreAppsButton;
	private TextView supportUrl;
	private TextView companyWebsite;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		initUI();
	}

	public void initUI() {
		// setLayout runs the layout's setup with this activity; segmentText, currentTab and
		// moreAppsButton must be non-null by the next line, since they are used without checks.
		setLayout(new AboutLayout());
		this.segmentText.setOnCheckedChangeListener(this);
		this.currentTab.addView(getAboutView());
		// The listener is registered first so this check fires onCheckedChanged, which removes the
		// about view just added and shows the other-apps list; RadioGroup only notifies when the
		// checked id actually changes.
		this.segmentText.check(this.moreAppsButton.getId());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Only the segment group is handled, and each branch clears currentTab first so it holds
		// exactly one tab view.
		if (group == segmentText) {
			if (checkedId == aboutButton.getId()) {
				currentTab.removeAllViews();
				currentTab.addView(this.getAboutView());
			} else if (checkedId == helpButton.getId()) {
				currentTab.removeAllViews();
				currentTab.addView(this.getHelpView());
			} else if (checkedId == moreAppsButton.getId()) {
				currentTab.removeAllViews();
				try {
					currentTab.addView(this.getOtherAppsView());
				} catch (ValvaraException e) {
					// If reading the app list fails, the tab stays empty and the exception's
					// handleMe is given this activity.
					e.handleMe(this);
				}
			}
		}

	}

	private View getAboutView() {
		View view = ((AboutLayout) this.getBaseLayout()).getAboutView(this);

		// supportUrl and companyWebsite must already be set when the about view is built, as they
		// are used without null checks.
		supportUrl.setOnTouchListener(ActivityTrafficController.getSupportURLListener(this));
		companyWebsite.setOnTouchListener(ActivityTrafficController.getCompanyWebsiteLisenter(this));

		return view;
	}

	private View getHelpView() {
		// The help view is wrapped in a ScrollView so content taller than the tab can scroll.
		HelpTabView htv = new HelpTabView(this);
		ScrollView scrollView = new ScrollView(this);

		scrollView.addView(htv);

		return scrollView;
	}

	/**
	 * Assigned by getOtherAppsView before the adapter is attached; the adapter's count and rows
	 * and the click listener all read it by position, so they see the same list.
	 */
	ArrayList<OtherApp> otherApps;

	private ArrayList<OtherApp> getOtherApps() throws ValvaraException {

		// The plist becomes a map keyed by app name; each name from
		// ApplicationDetails.getOtherAppNames must be a key there, and the result keeps that name
		// order.
		HashMap<String, Object> parsedDataMap = (HashMap<String, Object>) Utils.parse(this,
				"OtherApps.plist",
				"app_data/data");
		ArrayList<OtherApp> others = new ArrayList<OtherApp>();

		for (String app : ApplicationDetails.getOtherAppNames()) {
			HashMap<String, Object> appDetails = (HashMap<String, Object>) parsedDataMap
					.get(app);

			String link = (String) appDetails
					.get("androidLink");
			ImageView imageView = new ImageView(this);
			// The suffix is appended to the plist value, so a buttonImage of "icon" is looked up
			// as "icon@2x" in app_data/about_images.
			String imagePath = ((String) appDetails
					.get("buttonImage")) + "@2x";

			Bitmap image = UIUtils.getOriginalBitmap(this, imagePath,
					"app_data/about_images");

			imageView.setImageBitmap(image);
			others.add(new OtherApp((String) appDetails
					.get("appName"), imageView, link));
		}

		return others;
	}

	private ListView getOtherAppsView() throws ValvaraException {
		ListView lv = new ListView(this);

		// otherApps is replaced before setAdapter so the new adapter's first getCount sees the
		// fresh list.
		otherApps = getOtherApps();
		lv.setAdapter(new IconicAdapter(this));
		lv.setClickable(true);
		// 0x99000000 is black at alpha 0x99 (153 of 255), giving a 1-pixel semi-transparent
		// divider; the transparent cache color hint lets the background show while scrolling.
		lv.setDivider(new ColorDrawable(0x99000000));
		lv.setDividerHeight(1);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setOnItemClickListener(myItemClickListener);

		return lv;
	}

	private final AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// position maps straight into otherApps because the adapter shows that list in order.
			ActivityTrafficController.onOtherAppClicked(AboutActivity.this,
					otherApps.get(position).getLink());
		}
	};

	/**
	 * Binds rows from otherApps; getItem and getItemId carry no data, so lookups go through
	 * positions into otherApps.
	 */
	class IconicAdapter extends BaseAdapter {
		Activity context;

		IconicAdapter(Activity context) {
			super();
			this.context = context;
		}

		public int getCount() {
			return otherApps.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			ViewHolder holder;
			// New rows come from the layout and must carry a ViewHolder tag, since the tag is cast
			// and dereferenced without a null check.
			if (view == null) {
				view = ((AboutLayout) getBaseLayout()).getOtherAppsListRow();
			}
			holder = (ViewHolder) view.getTag();

			// The font and text color are applied on every bind, so recycled rows get them too.
			Typeface face = UIUtils.getFont(getAssets(),
					"fonts/Roboto-Regular.ttf");
			holder.label.setTypeface(face);
			holder.label.setTextColor(ApplicationDetails
					.getAboutViewTextColor());

			holder.label.setText(otherApps.get(position).getName());
			// The row icon reuses the drawable of the ImageView built in getOtherApps.
			holder.icon.setImageDrawable(otherApps.get(position).getImage()
					.getDrawable());

			return (view);
		}

	}

	public class ViewHolder {
		public TextView label;
		public ImageView icon;
	}

	View.OnTouchListener supportURLListener = new View.OnTouchListener() {

		// Runs for each MotionEvent delivered to the view and opens a mail carrying the app's full
		// name; returning false leaves the event unconsumed.
		public boolean onTouch(View v, MotionEvent event) {

			UIUtils.sendMail(AboutActivity.this,
					ApplicationDetails.getAppFullName(), null);

			return false;
		}
	};

	View.OnTouchListener companyWebsiteListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://"
							+ ApplicationDetails.getCompanyURL()));
			try {
				// startActivity throws when no app can handle the view intent; that and any other
				// exception show a short link alert toast instead.
				startActivity(i);
			} catch (Exception e) {

				Toast
						.makeText(
								AboutActivity.this,
								UIUtils
										.getDisplayText(AboutActivity.this,
												R.string.link_alert_message),
								Toast.LENGTH_SHORT).show();

			}
			return false;
		}
	};

	public int getScreenOrientation() {
		// Returns one of the Configuration.ORIENTATION_ constants.
		return getResources().getConfiguration().orientation;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// initUI builds a fresh layout and tabs for the new configuration, which again ends on the
		// other-apps tab.
		initUI();
	}

	public SegmentedRadioGroup getSegmentText() {
		return segmentText;
	}

	public void setSegmentText(SegmentedRadioGroup segmentText) {
		this.segmentText = segmentText;
	}

	public FrameLayout getCurrentTab() {
		return currentTab;
	}

	public void setCurrentTab(FrameLayout currentTab) {
		this.currentTab = currentTab;
	}

	public RadioButtonCenter getAboutButton() {
		return aboutButton;
	}

	public void setAboutButton(RadioButtonCenter aboutButton) {
		this.aboutButton = aboutButton;
	}

	public RadioButtonCenter getHelpButton() {
		return helpButton;
	}

	public void setHelpButton(RadioButtonCenter helpButton) {
		this.helpButton = helpButton;
	}

	public RadioButtonCenter getMoreAppsButton() {
		return moreAppsButton;
	}

	public void setMoreAppsButton(RadioButtonCenter moreAppsButton) {
		this.moreAppsButton = moreAppsButton;
	}

	public TextView getSupportUrl() {
		return supportUrl;
	}

	public void setSupportUrl(TextView supportUrl) {
		this.supportUrl = supportUrl;
	}

	public TextView getCompanyWebsite() {
		return companyWebsite;
	}

	public void setCompanyWebsite(TextView companyWebsite) {
		this.companyWebsite = companyWebsite;
	}

}
