/*
 * Shows a full-screen splash, prepares the database and the ads SDK, and opens the app after three
 * seconds. When the app uses a database, initUI creates and opens it, loads the first tab list,
 * and closes it, all before the delayed start runs. A Handler on the current looper posts the
 * start, and onDestroy removes whatever is still pending. setDeviceDetailsAndSplashScreen builds
 * the splash view and is called again after a configuration change.
 */
package com.valvara.base.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DbHelper;
import com.valvara.base.provider.DbQuery;
import com.valvara.base.util.Constants;
import com.valvara.base.vo.ApplicationDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends BaseActivity implements Constants
{
	/**
	 * Set only when the app uses a database; the open and close steps in initUI are both guarded
	 * by that same check.
	 */
	DbHelper dbHelper;
	private Handler handler;

	@Override
	public void onCreation(Bundle inSavedInstanceState)
	{
		initUI();
	}

	private void initUI()
	{
		if (ApplicationDetails.isDatabaseApp())
		{
			// If the application uses Database copy it
			try
			{
				dbHelper = new DbHelper(this);
				dbHelper.createDb();
				dbHelper.openDb();
			} catch (IOException ioe)
			{
				// An IOException becomes an Error, so a database that cannot be made stops startup
				// instead of being skipped.
				throw new Error("Unable to create database");
			}
		}
		
		// Stays empty outside the testing phase, so no devices are marked as test devices.
		List<String> testDeviceIds = new ArrayList<String>();
		
		if (ApplicationDetails.isTestingPhaseActive()) {
			testDeviceIds = Arrays.asList("89512C6323722250C7E106ACA7319134","B1B31060304C31564EE3CFC8D08F8C48");
			System.out.println("valvaraAdsLogs SA test device ids"+testDeviceIds);
		}
		
		// Google Ads code
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .setTestDeviceIds(testDeviceIds);

        // The child-directed tag and the test devices are set before initialize, so they apply to
        // requests made from then on.
        MobileAds.setRequestConfiguration(builder.build());

        MobileAds.initialize(this, new OnInitializationCompleteListener() {

			@Override
			public void onInitializationComplete(InitializationStatus status) {

			}
		});

		setDeviceDetailsAndSplashScreen();

		handler = new Handler(Looper.myLooper());
		// The start is only posted here, so the database work below runs first, on this thread,
		// while the splash is showing.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				ActivityTrafficController.startApp(SplashActivity.this);
			}
		}, 3000);

		if (ApplicationDetails.isDatabaseApp())
		{
			// Fetch first tab/Topic list
			DbQuery.getFirstTabList(this);
			// Close the database
			dbHelper.close();
		}
	}
	
	public void setDeviceDetailsAndSplashScreen()
	{
		LinearLayout splashScreen = new LinearLayout(this);
		splashScreen.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		splashScreen.setOrientation(LinearLayout.VERTICAL);
		setContentView(splashScreen);

		// getIdentifier returns 0 when no drawable has that name, and the else branch then falls
		// back to a plain white background.
		int drawableResourceId = this.getResources().getIdentifier("splash_screen", "drawable", getPackageName());
		
		if (drawableResourceId != 0)
			splashScreen.setBackground(getResources().getDrawable(drawableResourceId, getTheme()));
		else
			splashScreen.setBackgroundColor(Color.parseColor("#ffffffff"));
	}
	
	/** A splash closed before its delay ends starts no app. */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration)
	{
		super.onConfigurationChanged(configuration);
		setDeviceDetailsAndSplashScreen();
	}
}
