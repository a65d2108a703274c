/*
 * Common base for screens whose views are built in code. setup stores the activity, creates a
 * NavigationBar and a FooterBar, then calls the subclass's setContentView, which must build
 * contentView and place the bars in it; AboutLayout and BaseInAppPurchaseLayout then pass
 * contentView to the activity themselves. The other methods let subclasses show and wire optional
 * navigation and footer buttons, and open the company website or a Facebook page through
 * ACTION_VIEW intents.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.OnTouchGlowListener;

/**
 * this is base layout class.
 * In child class , each layout will be created programmatically.
 * The layouts will allocate with top region, middle region and bottom region.
 */
public abstract class BaseLayout {
    /**
     * Root of the screen, built by the subclass's setContentView; null until setup has run.
     */
    public ViewGroup contentView;
    protected Activity activity;
    public NavigationBar navigationBar;
    public FooterBar footerBar;
    /**
     * The order matters: the activity is stored first because every view built uses it, and the
     * bars exist before setContentView because subclasses add them to their tree.
     */
    public void setup(Activity activity) {
        this.activity = activity;
        setupTopAndBottomBar();
        setContentView();
        setSnackBarView();
    }
    private void setupTopAndBottomBar() {
        navigationBar = new NavigationBar(activity);
        // The bars get fixed ids 1 and 2.
        navigationBar.setId(1);
        navigationBar.btnHome.setOnTouchListener(homeButtonlistener(activity));
        // The home listener is attached but the button hidden, so a subclass only needs to make it
        // visible.
        navigationBar.btnHome.setVisibility(View.GONE);
        footerBar = new FooterBar(activity);
        footerBar.setId(2);
        // Tapping the footer logo opens the company website.
        footerBar.logo.setOnClickListener(appIconListener);
    }

    private void setSnackBarView() {
    }

    public abstract void setContentView();

    protected void setUpNotesButton(View.OnTouchListener listener) {
        navigationBar.btnNotes.setTag("TAG_NOTES_BUTTON");
        navigationBar.btnNotes.setVisibility(View.VISIBLE);
        navigationBar.btnNotes.setOnTouchListener(listener);
    }

    protected void setUpFbIcon() {
    }
    protected void setUpHomeButton() {
        navigationBar.btnHome.setVisibility(View.VISIBLE);
        navigationBar.btnHome.setOnTouchListener(homeButtonlistener(activity));
    }

    /**
     * Returns a glow touch listener whose release hands the activity to ActivityTrafficController
     * to finish.
     */
    public static View.OnTouchListener
    homeButtonlistener(final Activity activity) {

        return new OnTouchGlowListener(activity) {

            @Override
            public void actionUp(View v) {
                ActivityTrafficController.performFinishingOperation(activity);
            }
        };
    }


    public void setInfoButton() {
        navigationBar.btnInfo.setVisibility(View.VISIBLE);
        navigationBar.btnInfo.setOnTouchListener(ActivityTrafficController.getInfoButtonListener(activity));
    }

    public void setSettingsButton() {
        navigationBar.btnSettings.setVisibility(View.VISIBLE);
        navigationBar.btnSettings.setOnTouchListener(ActivityTrafficController.getSettingButtonListener(activity));
    }

    void setTitle(String s) {
        navigationBar.titleTextView.setText(s);
    }

    public View.OnClickListener fbIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoFB();
        }
    };

    public void gotoFB() {
        Intent intent = getOpenFacebookIntent(activity, ApplicationDetails.getFacebookProductID());
        activity.startActivity(intent);
    }

    public final View.OnClickListener appIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoWebsite();
        }
    };
    public void gotoWebsite() {
        String url = "http://" + ApplicationDetails.getCompanyURL();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }

    public Intent getOpenFacebookIntent(Context context,String FACEBOOK_URL) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW , Uri.parse("fb://profile/" + FACEBOOK_URL));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW , Uri.parse("https://m.facebook.com/profile.php?id=" + FACEBOOK_URL));
        }
    }
    public void setBuyFullVersionButtonIfNeeded(){
        // Only non-full versions show and wire the button; in the full version nothing changes.
        if(Utils.isFullVersion(activity))
            return;
        footerBar.buyFullVersionButton.setVisibility(View.VISIBLE);
        footerBar.buyFullVersionButton.setOnClickListener(ActivityTrafficController.getBuyFullVersionListener(activity));
    }

    public void hideBuyFullVersionButtonIfNeeded(){
        // This only hides the button in the full version; it never shows it.
        if(Utils.isFullVersion(activity))
            footerBar.buyFullVersionButton.setVisibility(View.GONE);
    }
}
