/*
 * Builds the settings screen, with a navigation bar at the top, a footer pinned to the bottom, and
 * a scroll area between them. The scroll area holds a timer band with a seek bar, an
 * instant-feedback switch row, and two button rows. Each row is placed below the previous one by
 * id, so every row needs its id before the next row is created. Once the views exist,
 * setContentView hands the seek bar, its title and the switch to SettingsActivity. It reuses that
 * activity's switch and click listeners, so the activity must be a SettingsActivity.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.SettingsActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;

public class SettingsLayout extends BaseLayout {

    RelativeLayout topMostLayout;
    RelativeLayout switchLayout;
    RelativeLayout resetProgressLayout;
    RelativeLayout reportABugLayout;
    RelativeLayout rootLayout;
    Switch instantFeedbackSwitch;
    SeekBar timerSeekBar;
    TextView timerTextTitle;
    ScrollView scrollView;

    /**
     * Each value is set as the view id of a row control, and the shared listeners taken from
     * SettingsActivity receive those views.
     */
    public enum Buttons

    {
        timer(1),
        resetProgress(2),
        reportABug(3),
        instantFeedback(4);

        public int value;

        private Buttons(int value) {
            this.value = value;
        }
    }


    public void setup(Activity activity) {
        super.setup(activity);
        // contentView must already be built at this point, because it is handed straight to the
        // activity.
        this.activity.setContentView(contentView);
        this.setTitle(UIUtils.getDisplayText(activity, R.string.settings));
        navigationBar.btnHome.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters here. The navigation bar and the footer get their ids before addScrollView
     * anchors the scroll area between them. topMostLayout gets id 10005 before
     * addButtonsAndSwitches places the first row below it. All rows must be in rootLayout before
     * rootLayout goes into the scroll view.
     */
    public void setContentView() {
        // The outer container that the navigation bar, the footer and the scroll view are added
        // to.
        contentView = new RelativeLayout(activity);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout = new RelativeLayout(activity);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topMostLayout = new RelativeLayout(activity);
        topMostLayout.setId(10005);
        topMostLayout.setBackground(AppGraphicUtils.getSettingsBack(activity));
        // An 80 dp band at the top of the rows that holds the timer icon, title and seek bar; dp
        // values are turned into pixels with the display metrics.
        rootLayout.addView(topMostLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 80)));
        addNavigationBar();
        addFooter();
        addScrollView();
        addTimer();
        addButtonsAndSwitches();
        // A ScrollView takes a single direct child, so all rows go into rootLayout first and only
        // rootLayout is added here.
        scrollView.addView(rootLayout);
        // Reuses the params stored in addScrollView, which carry the BELOW and ABOVE rules.
        contentView.addView(scrollView, scrollView.getLayoutParams());
        ((SettingsActivity) activity).setTimerSeekBar(timerSeekBar);
        ((SettingsActivity) activity).setTimerTextTitle(timerTextTitle);
        ((SettingsActivity) activity).setInstantFeedbackSwitch(instantFeedbackSwitch);

    }

    /**
     * Builds three 80 dp rows chained by BELOW rules: instant feedback below the timer band, reset
     * progress below instant feedback, and report a bug below reset progress.
     */
    private void addButtonsAndSwitches() {
        //Instant Feedback Row
        RelativeLayout rowLayout = new RelativeLayout(activity);
        // The reset-progress row anchors itself to this id through rowLayout.getId().
        rowLayout.setId(Constants.INSTANT_FEEDBACK_LAYOUT_ID);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 80));
        layoutParams.addRule(RelativeLayout.BELOW, topMostLayout.getId());
        rowLayout.setBackground(AppGraphicUtils.getSettingsBack(activity));

        ImageView instantFeedbackIconView = new ImageView(activity);
        RelativeLayout.LayoutParams instantFeedbackIconParams = new RelativeLayout.LayoutParams(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 53), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 53));
        instantFeedbackIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // ALIGN_PARENT_LEFT already fixes the horizontal position, so the centering rule only
        // takes effect vertically and the icon sits at the left edge, mid-height.
        instantFeedbackIconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        instantFeedbackIconView.setImageDrawable(AppGraphicUtils.getInstantFeedbackIcon(activity));
        // setPadding and setMargins take raw pixels, not dp, so these offsets change size with
        // screen density.
        instantFeedbackIconView.setPadding(15, 0, 0, 0);
        rowLayout.addView(instantFeedbackIconView, instantFeedbackIconParams);

        instantFeedbackSwitch = new Switch(activity);
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 200), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 40));
        switchParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        switchParams.setMargins(0, 15, 0, 10);
        instantFeedbackSwitch.setText(UIUtils.getDisplayText(activity, R.string.instant_feedback));
        // The cast throws ClassCastException if the host activity is not a SettingsActivity.
        instantFeedbackSwitch.setOnCheckedChangeListener(((SettingsActivity) activity).switchListener);
        instantFeedbackSwitch.setId(Buttons.instantFeedback.value);
        instantFeedbackSwitch.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
        instantFeedbackSwitch.setTypeface(Typeface.DEFAULT_BOLD);
        // getDimension returns pixels and dividing by density turns them back into dp, which is
        // then applied as sp; for example, 36 px at density 2.0 gives 18, applied as 18 sp. The
        // int cast drops any fraction.
        int scaledPixelSize = (int) (activity.getResources().getDimension(R.dimen.setting_button_font_size) / activity.getResources().getDisplayMetrics().density);
        instantFeedbackSwitch.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledPixelSize);
        rowLayout.addView(instantFeedbackSwitch, switchParams);
        // Insertion order inside rootLayout does not position the rows; the BELOW rules do.
        rootLayout.addView(rowLayout, layoutParams);


        // Each call adds its row to rootLayout and returns it, and the next call anchors below the
        // returned row's id.
        resetProgressLayout = buttonLayoutWithIcon(Buttons.resetProgress.value, Constants.RESET_PROGRESS_LAYOUT_ID, rowLayout.getId(), AppGraphicUtils.getResetIcon(activity), UIUtils.getDisplayText(activity, R.string.reset_pregress));
        reportABugLayout = buttonLayoutWithIcon(Buttons.reportABug.value, Constants.REPORT_BUG_LAYOUT_ID, resetProgressLayout.getId(), AppGraphicUtils.getBugIcon(activity), UIUtils.getDisplayText(activity, R.string.report_a_bug));


    }

    private void addNavigationBar() {
        // The scroll view's BELOW rule looks this id up, so it must be set before addScrollView
        // runs.
        navigationBar.setId(Constants.NAVIGATION_BAR_ID_1);
        contentView.addView(navigationBar);
    }

    private void addFooter() {
        // A 44 dp footer pinned to the bottom; its id is the ABOVE anchor for the scroll view.
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 44));
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        footerBar.setId(Constants.FOOTER_BAR_ID_2);
        contentView.addView(footerBar, footerParams);
    }

    /**
     * Creates the scroll view and stores its params on it without adding it anywhere;
     * setContentView adds it once rootLayout is inside.
     */
    private void addScrollView() {
        scrollView = new ScrollView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, navigationBar.getId());
        params.addRule(RelativeLayout.ABOVE, footerBar.getId()); // Keep the scroll area between the navigation bar and the footer

        // Set the layout parameters on the ScrollView
        scrollView.setLayoutParams(params);
        // Stretches rootLayout to at least the viewport height when the rows are shorter than the
        // screen.
        scrollView.setFillViewport(true);
    }

    /**
     * Fills topMostLayout with a 50 dp icon at the left, a title across the top, and a seek bar
     * below the title to the right of the icon.
     */
    private void addTimer() {
        ImageView timerImageView = new ImageView(activity);
        // The seek bar's RIGHT_OF rule needs this id, and the title needs its own id for the BELOW
        // rule.
        timerImageView.setId(Constants.STOP_WATCH_ICON_ID);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 50), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 50));
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The params are set on the view itself, because the view is later added with plain
        // addView.
        timerImageView.setLayoutParams(imageLayoutParams);
        timerImageView.setImageDrawable(AppGraphicUtils.getStopWatchIcon(activity));
        timerImageView.setPadding(10, 0, 0, 0);

        timerTextTitle = new TextView(activity);
        timerTextTitle.setId(Constants.TIMER_TEXT_ID);
        timerTextTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        timerTextTitle.setPadding(22, 0, 0, 0);
        timerTextTitle.setTextColor(Color.parseColor("#000000"));
        timerTextTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Same conversion as the switch text: the pixel size divided by density, applied as sp.
        int scaledPixelSize = (int) (activity.getResources().getDimension(R.dimen.timer_text_title_font_size) / activity.getResources().getDisplayMetrics().density);
        timerTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledPixelSize);
        // The title is full width and has no positioning rule, so it sits at the top of the band
        // and its text is centered by the gravity.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(5, 5, 0, 0);
        timerTextTitle.setLayoutParams(titleParams);


        timerSeekBar = new SeekBar(activity);
        RelativeLayout.LayoutParams timerSeekBarLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timerSeekBarLayoutParams.setMargins(30, 0, 40, 0);
        timerSeekBar.setLayoutParams(timerSeekBarLayoutParams);
        // Progress runs from 0 to 290.
        timerSeekBar.setMax(290);

        // These rules go onto the params object already attached to the seek bar, so they still
        // apply at layout time.
        timerSeekBarLayoutParams.addRule(RelativeLayout.BELOW, timerTextTitle.getId());
        timerSeekBarLayoutParams.addRule(RelativeLayout.RIGHT_OF, timerImageView.getId());

        // Added without params, so each view keeps the params it was given above.
        topMostLayout.addView(timerImageView);
        topMostLayout.addView(timerTextTitle);
        topMostLayout.addView(timerSeekBar);


    }


    /**
     * Builds one 80 dp row with an icon at the left and a 200 by 40 dp centered button, and adds
     * it to rootLayout below the view whose id is below. buttonId becomes the button's id and id
     * becomes the row's id. The row is returned so that the next row can anchor to it.
     */
    private RelativeLayout buttonLayoutWithIcon(int buttonId, int id, int below, Drawable iconResource, String buttonText) {

        RelativeLayout rowLayout = new RelativeLayout(activity);
        rowLayout.setId(id);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 80));
        layoutParams.addRule(RelativeLayout.BELOW, below);
        rowLayout.setBackground(AppGraphicUtils.getSettingsBack(activity));


        ImageView imageView = new ImageView(activity);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 53), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 53));
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageView.setImageDrawable(iconResource);
        imageView.setPadding(15, 0, 0, 0);
        rowLayout.addView(imageView, imageLayoutParams);

        Button button = new Button(activity);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 200), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 40));
        buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        buttonLayoutParams.setMargins(0, 15, 0, 10);
        button.setBackground(AppGraphicUtils.getStartButtonBackground(activity));
        button.setText(buttonText);
        // All buttons share one click listener, and the id set next is what tells them apart.
        button.setOnClickListener(((SettingsActivity) activity).settingsButtonListener);
        button.setId(buttonId);
        button.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
        button.setTypeface(Typeface.DEFAULT_BOLD);
        int scaledPixelSize = (int) (activity.getResources().getDimension(R.dimen.setting_button_font_size) / activity.getResources().getDisplayMetrics().density);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledPixelSize);
        rowLayout.addView(button, buttonLayoutParams);
        rootLayout.addView(rowLayout, layoutParams);
        return rowLayout;
    }

}
