/*
 * Builds the results screen in code: a vertical stack of the shared navigation bar, a topic title
 * and score header, a four-way segmented filter, a results grid and the footer. setContentView
 * creates the views and hands the grid, the filter buttons and the score label to ResultsActivity
 * to fill and drive; setup then shows the tree and turns the home button into an exit. Pressing
 * home either finishes the activity at once or first loads and shows an interstitial ad, and each
 * ad callback path that ends the flow calls the same finishing operation. Filter button icons are
 * rescaled to a configured size and moved into place once the buttons are first laid out.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valvara.base.R;
import com.valvara.base.activity.BaseActivity;
import com.valvara.base.activity.ResultsActivity;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;
import com.valvara.base.vo.Topic;
import com.valvara.widget.CenteredRadioImageButton;
import com.valvara.widget.OnTouchGlowListener;
import com.valvara.widget.SegmentedRadioGroup;

/**
 * Relies on BaseLayout for the activity, navigationBar, contentView and footerBar fields used
 * below.
 */
public class ResultsLayout extends BaseLayout{
	/**
	 * Holds the loaded interstitial between the load callback and show; it is set back to null
	 * once the ad is shown or fails to load.
	 */
	private InterstitialAd interstitialAd;
	
	@Override
	public void setup(Activity activity) {
		// The superclass runs first so that contentView and navigationBar exist before they are
		// used on the next lines.
		super.setup(activity);
		this.activity.setContentView(contentView);
		setTitle(UIUtils.getDisplayText(this.activity, R.string.results));
		// The home button starts hidden with a back graphic in NavigationBar, so this screen swaps
		// in the home icon, reveals it and gives it a listener.
		navigationBar.btnHome.setBackground(AppGraphicUtils.getHome(this.activity));
		navigationBar.btnHome.setVisibility(View.VISIBLE);
		navigationBar.btnHome.setOnTouchListener(homeButtonAdlistener(this.activity));
	}
	
	/**
	 * Builds a glow-on-touch listener whose actionUp decides between showing an ad and leaving the
	 * screen.
	 */
	private View.OnTouchListener homeButtonAdlistener(final Activity activity) {
		View.OnTouchListener retListener = new OnTouchGlowListener(activity){
			public void actionUp(View v) {
				// Ads are requested only when the app supports in-app ads and the user lacks the
				// full version; otherwise the screen finishes without delay.
				if(ApplicationDetails.isInAppAdsSupported() && !Utils.isFullVersion(activity)){
					handleInterstitialAds(activity);
				}else{
					ActivityTrafficController.performFinishingOperation(activity);
				}
			} 
		};
		return retListener;
	}

	   /**
	    * Requests an interstitial for the given activity; the screen is left open until one of the
	    * callbacks below ends it.
	    */
	   private void handleInterstitialAds(final Activity activity) {
		   // Kids apps restrict ads to general audience content
		   Bundle extras = new Bundle();
		   // For kids apps the request carries a max_ad_content_rating extra of G through the
		   // AdMob adapter bundle; for other apps the bundle stays empty.
		   if (ApplicationDetails.isKidsApp()) {
		       extras.putString("max_ad_content_rating", "G");
		   }
		   AdRequest adRequest =
		       new AdRequest.Builder()
		           .addNetworkExtrasBundle(AdMobAdapter.class, extras)
		           .build();
		   
			ApplicationDetails.isTestingPhaseActive();
			// The ad unit ID comes from ApplicationDetails rather than being fixed here.
			String unitID = ApplicationDetails.getAdMobInterstatialProductID();
			
			// Loading is asynchronous, so the home press returns at once and the outcome is
			// handled in these callbacks.
			InterstitialAd.load(activity, unitID, adRequest, new InterstitialAdLoadCallback() {
				    @Override
				    public void onAdLoaded(InterstitialAd ad) {
				    	// The loaded ad is stored in the field so the full-screen callback below
				    	// can clear it once shown.
				    	interstitialAd = ad;
				    	if(ApplicationDetails.isLoggingEnabled()){
				    		Log.d("ValvaraLogAds", "The interstitial onAdLoaded "  + interstitialAd);
				    	}
			            if (interstitialAd != null) {
							// The full-screen callback is attached before show is called so that
							// dismissal, failure to show and display are all caught.
							interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
							
			        			@Override
			        			public void onAdDismissedFullScreenContent() {
			        				if(ApplicationDetails.isLoggingEnabled()){
			        					Log.d("ValvaraLogAds", "The interstitial was dismissed");
			        				}
			        				// After the user closes the ad, the screen is finished by the
			        				// same operation used when no ad is involved.
			        				ActivityTrafficController.performFinishingOperation(activity);
			        			}
			        			
			        			@Override
			               	 	public void onAdFailedToShowFullScreenContent(AdError adError) {
			        				if(ApplicationDetails.isLoggingEnabled()){
			        					Log.d("ValvaraLogAds", "The ad failed to show.");
			        				}
			        				// If the ad cannot be shown, the screen still finishes so the
			        				// home press is not lost.
			        				ActivityTrafficController.performFinishingOperation(activity);
			                	}
			        			
			        			@Override
			        			public void onAdShowedFullScreenContent() {
			        				// The ad is dropped once on screen; an interstitial object is
			        				// shown only once.
			        				interstitialAd = null;
			        				if(ApplicationDetails.isLoggingEnabled()){
			        					Log.d("ValvaraLogAds", "The ad was shown.");
			        				}
			        				ActivityTrafficController.performFinishingOperation(activity);
			        			}
			        			
			        		});
			            	interstitialAd.show(activity);
			             } else {
			            	 if(ApplicationDetails.isLoggingEnabled()){
			            		 Log.d("ValvaraLogAds", "The interstitial ad wasn't ready yet.");
			            	 }
			            	 ActivityTrafficController.performFinishingOperation(activity);
			             }
			        }
	
				    @Override
				    public void onAdFailedToLoad(LoadAdError loadAdError) {
				    	if(ApplicationDetails.isLoggingEnabled()){
				    		Log.d("ValvaraLogAds", "The interstitial onAdFailedToLoad " + loadAdError.getMessage());
				    	}
				    	// On load failure the field is cleared and the screen finishes, so the
				    	// user still leaves the screen.
				    	interstitialAd = null;
						ActivityTrafficController.performFinishingOperation(activity);
				    }
				});
			}

	@Override
	public void setContentView() {
		// A RelativeLayout root that wraps a single vertical LinearLayout holding every other
		// view.
		contentView = new RelativeLayout(activity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(layoutParams);
		// A fixed id lets other code find the navigation bar within this tree.
		navigationBar.setId(1);
		
		LinearLayout innerLayout = new LinearLayout(activity);
		innerLayout.setId(Constants.ROOT_LAYOUT_ID_2);
		innerLayout.setOrientation(LinearLayout.VERTICAL);	
		innerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));		
		// The layout is new and so already empty; the call only guarantees the navigation bar is
		// its first child.
		innerLayout.removeAllViews();
		innerLayout.addView(navigationBar);
		LinearLayout questionInnerLayout = new LinearLayout(activity);
		questionInnerLayout.setOrientation(LinearLayout.VERTICAL);
		questionInnerLayout.setGravity(Gravity.CENTER);		
		questionInnerLayout.setBackground(AppGraphicUtils.getSegmentBack(activity));
		// The header height comes from Dimens using three candidate values, chosen there by screen
		// type.
		questionInnerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Dimens.getLayoutParameters(activity, 50, 50, 40)));
		TextView titleTextView = new TextView(activity);
		titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleTextView.setTextColor(Color.parseColor("#000000"));
		titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getResultScreenTopicTitleTextSize(activity));
		titleTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// The topic comes from the activity's base bundle, which requires the activity to be a
		// BaseActivity.
		Topic topic = ((BaseActivity)activity).getBaseBundle().getTopic();
		// An empty or null display title falls back to the plain topic title; for example a
		// display title of "" shows getTitle() instead.
		if (topic.getDisplayTitle() == null
				|| topic.getDisplayTitle().isEmpty()) {
			titleTextView.setText(topic.getTitle());
		} else {
			titleTextView.setText(topic.getDisplayTitle());
		}
		questionInnerLayout.addView(titleTextView);
		// Added here with no text; ResultsActivity receives this view through setScoreText and
		// fills in the score.
		TextView scoreTextView = new TextView(activity);
		scoreTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		scoreTextView.setTextColor(Color.parseColor("#000000"));
		scoreTextView.setTypeface(Typeface.DEFAULT_BOLD);
		scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getResultScreenTopicTitleTextSize(activity));
		scoreTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		questionInnerLayout.addView(scoreTextView);
		innerLayout.addView(questionInnerLayout);
		
		
		RelativeLayout segmentLayout = new RelativeLayout(activity);
		segmentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		segmentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		SegmentedRadioGroup radioGroup = new SegmentedRadioGroup(activity);
		radioGroup.setId(Constants.RADIO_GROUP_ID_1);
		// Full width, with a height Dimens picks from 40, 40 or 33 by screen type; the divider
		// background shows through the 1 px gaps between segments.
		radioGroup.setLayoutParams(new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT, Dimens.getLayoutParameters(activity, 40, 40, 33)));
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);	
		radioGroup.setBackground(AppGraphicUtils.getSegmentDivider(activity));
		// Four filter segments are built in the same way, each with its own constant id and
		// result-type icon, and added to the group in this order.
		CenteredRadioImageButton allQuestionsRadioButton = createResultButton(radioGroup, Constants.RESULT_ALL_ID, AppGraphicUtils.getResultIcon(activity, Constants.ResultType.ALL));
		CenteredRadioImageButton correctQuestionsRadioButton = createResultButton(radioGroup, Constants.RESULT_CORRECT_ID, AppGraphicUtils.getResultIcon(activity, Constants.ResultType.CORRECT));
		CenteredRadioImageButton incorrectQuestionsRadioButton = createResultButton(radioGroup, Constants.RESULT_INCORRECT_ID, AppGraphicUtils.getResultIcon(activity, Constants.ResultType.INCORRECT));
		CenteredRadioImageButton skippedQuestionsRadioButton = createResultButton(radioGroup, Constants.RESULT_SKIPPED_ID, AppGraphicUtils.getResultIcon(activity, Constants.ResultType.SKIPPED));
		// All is checked at the start, so the grid begins by showing every question.
		radioGroup.check(allQuestionsRadioButton.getId());
		segmentLayout.addView(radioGroup);
		innerLayout.addView(segmentLayout);		
		
        GridView gridView = new GridView(activity);
        LinearLayout.LayoutParams gridLayoutParams = 
        		new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0,1.0f);
        gridLayoutParams.setMargins(0, 0, 1, 0);
        gridView.setGravity(Gravity.CENTER_HORIZONTAL);
        gridView.setVerticalSpacing(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 15));
        gridView.setHorizontalSpacing(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 15));
        gridView.setVisibility(View.VISIBLE);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setPadding(10, 20, 10, 5);
        // Big screens get a 10 px bottom padding in place of 5 px.
        if(UIUtils.isScreenLayoutSizeBig(activity)) {
        	gridView.setPadding(10, 20, 10, 10);
        }
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setColumnWidth(Dimens.getGridViewColumnWidth(activity));
        // With AUTO_FIT and STRETCH_COLUMN_WIDTH the grid fits as many columns of the Dimens width
        // as the row holds, then stretches them to fill it.
        gridView.setNumColumns(GridView.AUTO_FIT);
        innerLayout.addView(gridView,gridLayoutParams);
		// The footer is added after the grid, so it sits below it, pinned at the bottom by the
		// grid's weight.
		innerLayout.addView(footerBar);
		// After the tree is assembled, the following calls pass the grid, filter group, each
		// filter button and the score label to ResultsActivity, which needs the activity to be a
		// ResultsActivity.
		contentView.addView(innerLayout);
		((ResultsActivity)activity).setResultTypeGridView(gridView);		
		((ResultsActivity)activity).setSegmentText(radioGroup);
		((ResultsActivity)activity).setAllQuestionsButton(allQuestionsRadioButton);
		((ResultsActivity)activity).setCorrectQuestionsButton(correctQuestionsRadioButton);
		((ResultsActivity)activity).setIncorrectQuestionsButton(incorrectQuestionsRadioButton);
		((ResultsActivity)activity).setSkippedQuestionsButton(skippedQuestionsRadioButton);
		((ResultsActivity)activity).setScoreText(scoreTextView);
		
	}

	/**
	 * Creates one filter segment, adds it to radioGroup and returns it so the caller can check it
	 * and pass it on.
	 */
	public CenteredRadioImageButton createResultButton(SegmentedRadioGroup radioGroup,  int id, Drawable icon){
		// The first state matches checked buttons and the empty one matches every other state;
		// ColorStateList takes the first match, so the order matters.
		final int[][] states = new int[][] {
		        new int[] { android.R.attr.state_checked}, 
		        new int[] {}
		};

		final int[] colors = new int[] {
		    Color.WHITE,
		    Color.BLACK
		};
		
		// Text is white while the segment is checked and black otherwise.
		final ColorStateList colorStateList = new ColorStateList(states, colors);
		CenteredRadioImageButton newButton =  new CenteredRadioImageButton(activity);
		newButton.setGravity(Gravity.CENTER);
		newButton.setId(id);
		newButton.setHeight(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 30));
		newButton.setTextColor( colorStateList);
		int buttonSize = ApplicationDetails.getSizeOfCenteredRadioImageButton(activity);
		// The icon must be a BitmapDrawable, since it is cast directly to get its bitmap.
		Bitmap bmap =  ((BitmapDrawable)icon).getBitmap();
		// The bitmap is scaled to a square of the configured size in dp, converted to pixels, with
		// filtering on.
		bmap = Bitmap.createScaledBitmap (bmap , UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), buttonSize) , 
				 UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), buttonSize) , true);
		Drawable resultIcon = new BitmapDrawable(bmap);
		newButton.setCompoundDrawablesWithIntrinsicBounds( resultIcon, null, null, null);
		// A negative padding pulls text toward the icon; adjustRadioButtons replaces this value
		// after the first layout.
		newButton.setCompoundDrawablePadding(-40);
		newButton.setBackground(AppGraphicUtils.getResultSegmentSelector(activity));
		// Every segment has weight 1.0, so the four share the group's width equally.
		RadioGroup.LayoutParams segment1LayoutParams = 
				new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT, 
						LayoutParams.FILL_PARENT, 1.0f);		
		// A 1 px right margin leaves a gap through which the group's divider background shows.
		segment1LayoutParams.setMargins(0, 0, 1, 0);
		// The listener is registered before the button is added, so it fires on the first layout
		// pass after insertion.
		adjustRadioButtons(activity, newButton);
		radioGroup.addView(newButton,segment1LayoutParams);
		return newButton;
	}
	/**
	 * Repositions a segment's icon and text once its real width is known, which is only after
	 * layout.
	 */
	public void adjustRadioButtons(final Activity activity, final CenteredRadioImageButton imageButton) {
		imageButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first, so the adjustment runs only once per button.
				imageButton.getViewTreeObserver().removeOnGlobalLayoutListener(this); 
				int width = imageButton.getMeasuredWidth();
				imageButton.setCompoundDrawablePadding(-20);
				if(UIUtils.isScreenLayoutSizeBig(activity)) {
					imageButton.setCompoundDrawablePadding(-40);
				}
				// The left padding is half the measured width minus 40 px; for example a 200 px
				// segment gets 60 px.
				imageButton.setPadding((width/2)-40, 0, 0, 0);
				imageButton.setGravity(Gravity.CENTER);
				// In landscape the content is left-aligned and the icon-to-text padding becomes
				// positive: 10, or 20 on big screens.
				if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					imageButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					imageButton.setCompoundDrawablePadding(10);
					if(UIUtils.isScreenLayoutSizeBig(activity)) {
						imageButton.setCompoundDrawablePadding(20);
					}
				}
			}
		});

	}
}
