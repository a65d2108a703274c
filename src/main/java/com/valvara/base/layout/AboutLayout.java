/*
 * Builds the About screen of an AboutActivity entirely in code. setup runs the base setup, which
 * calls setContentView to assemble the navigation bar, a three-segment About / Help / More apps
 * selector, an empty frame for the current tab and the footer; setup then installs that tree and
 * shows the home button. The selector buttons, the frame and the two link text views are handed to
 * the activity through its setters, so the activity must be an AboutActivity. getAboutView builds
 * a scrollable About page, and getOtherAppsListRow builds one row for a list of other apps, with a
 * view holder in its tag.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.AboutActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;
import com.valvara.widget.RadioButtonCenter;
import com.valvara.widget.SegmentedRadioGroup;

public class AboutLayout extends BaseLayout {

    /**
     * super.setup must run first: it stores the activity, creates the bars and calls
     * setContentView, so contentView and navigationBar are only non-null after it returns.
     */
    public void setup(Activity activity) {
        super.setup(activity);
        activity.setContentView(contentView);
        setTitle(ApplicationDetails.getAppFullName());
        // The base class already attached the home listener but hid the button, so making it
        // visible is enough to enable it.
        navigationBar.btnHome.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentView() {
        contentView = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(layoutParams);

        LinearLayout verticalLayout = new LinearLayout(activity);
        verticalLayout.setId(Constants.ROOT_LAYOUT_ID_3);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        verticalLayout.addView(navigationBar);

        SegmentedRadioGroup segmentedRadioGroup = new SegmentedRadioGroup(activity);
        segmentedRadioGroup.setId(Constants.RADIO_GROUP_ID_2);
        // The group height is 33 dp converted to pixels for the current screen density.
        segmentedRadioGroup.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 33)));
        segmentedRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
        segmentedRadioGroup.setBackground(AppGraphicUtils.getSegmentDivider(activity));

        // Each call appends its button to the group, so the segments read About, Help, More apps
        // from left to right.
        RadioButtonCenter aboutButton = createButton(segmentedRadioGroup, Constants.ABOUT_BUTTON_ID, UIUtils.getDisplayText(activity, R.string.about));
        RadioButtonCenter helpButton = createButton(segmentedRadioGroup, Constants.HELP_BUTTON_ID, UIUtils.getDisplayText(activity, R.string.help));
        RadioButtonCenter moreAppsButton = createButton(segmentedRadioGroup, Constants.MORE_APPS_BUTTON_ID, UIUtils.getDisplayText(activity, R.string.more_apps));

        // Checking About up front makes it the selected segment, which gives it the white checked
        // text color from createButton.
        segmentedRadioGroup.check(aboutButton.getId());

        verticalLayout.addView(segmentedRadioGroup);

        FrameLayout currentTabLayout = new FrameLayout(activity);
        // Zero height with weight 1 makes the frame take all vertical space left between the
        // segment bar and the footer added after it.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams1.weight = 1f;
        verticalLayout.addView(currentTabLayout, layoutParams1);
        verticalLayout.addView(footerBar);
        // The casts that follow throw ClassCastException if this layout is set up for any activity
        // other than an AboutActivity.
        contentView.addView(verticalLayout);

        ((AboutActivity) activity).setSegmentText(segmentedRadioGroup);
        ((AboutActivity) activity).setCurrentTab(currentTabLayout);
        ((AboutActivity) activity).setAboutButton(aboutButton);
        ((AboutActivity) activity).setHelpButton(helpButton);
        ((AboutActivity) activity).setMoreAppsButton(moreAppsButton);
    }

    public RadioButtonCenter createButton(SegmentedRadioGroup segmentedRadioGroup, int id, String text) {
        // ColorStateList takes the first entry whose states match, and the empty set matches every
        // state, so it must stay last or the checked white would never be picked.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };

        int[] colors = new int[]{
                Color.WHITE,
                Color.BLACK};

        ColorStateList myList = new ColorStateList(states, colors);
        RadioButtonCenter segmentButton = new RadioButtonCenter(activity);
        segmentButton.setId(id);
        // Padding and margins here are raw pixels, unlike the dp-converted height.
        segmentButton.setPadding(15, 5, 5, 5);
        segmentButton.setBackground(AppGraphicUtils.getResultSegmentSelector(activity));
        segmentButton.setMinimumHeight(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 33));
        segmentButton.setText(text);
        // A transparent button drawable hides the radio circle, so only the selector background
        // and the text show.
        segmentButton.setButtonDrawable(android.R.color.transparent);
        segmentButton.setTextColor(myList);
        segmentButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        segmentButton.setTypeface(Typeface.DEFAULT_BOLD);
        segmentButton.setGravity(Gravity.CENTER);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
        // All three buttons have zero width and the same weight, so they split the group's width
        // equally; the value matters only relative to the others.
        params.weight = 3.33f;
        // The 1-pixel right margin leaves a gap after each button where the group's divider
        // background shows through.
        params.setMargins(0, 0, 1, 0);
        segmentedRadioGroup.addView(segmentButton, params);
        return segmentButton;
    }

    public View getAboutView(AboutActivity aboutActivity) {
        ScrollView scrollView = new ScrollView(activity);
        FrameLayout.LayoutParams scrollParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollParam);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(param);

        ImageView appIcon = new ImageView(activity);
        appIcon.setAdjustViewBounds(true);
        LinearLayout.LayoutParams iconLayoutParam = new LinearLayout.LayoutParams(
                UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 144), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 144));
        iconLayoutParam.setMargins(0, 25, 0, 0);
        iconLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        // The icon is resolved by name at run time, so a drawable called about_icon must exist in
        // the app package; getIdentifier returns 0 when it does not.
        int id = activity.getResources().getIdentifier("about_icon", "drawable", activity.getPackageName());
        appIcon.setBackground(activity.getResources().getDrawable(id, activity.getTheme()));
        layout.addView(appIcon, iconLayoutParam);
        createTextView(layout, ApplicationDetails.getAboutViewTextColor(), ApplicationDetails.getAppFullName());

        PackageManager manager = aboutActivity.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(aboutActivity.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older releases read the int versionCode
            // field. The line reads label, space, code, dash, name; code 42 with name 1.2 gives
            // "<label> 42-1.2".
            if (Build.VERSION.SDK_INT >= 28) {
                createTextView(layout, ApplicationDetails.getAboutViewTextColor(), UIUtils.getDisplayText(activity, R.string.version) + " " + info.getLongVersionCode() + "-" + info.versionName);
            } else {
                createTextView(layout, ApplicationDetails.getAboutViewTextColor(), UIUtils.getDisplayText(activity, R.string.version) + " " + info.versionCode + "-" + info.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, only the version line is left out; the rest of the page
            // is still built.
            e.printStackTrace();
        }

        createTextView(layout, ApplicationDetails.getAboutViewTextColor(), UIUtils.getDisplayText(activity, R.string.questions_and_suggestions));

        // Link lines are blue, and the views are kept so they can be passed to the activity at the
        // end.
        TextView mySupportUrl = createTextView(layout, Color.parseColor("#0000FF"), ApplicationDetails.getSupportURL());
        createTextView(layout, ApplicationDetails.getAboutViewTextColor(), UIUtils.getDisplayText(activity, R.string.more_information));
        TextView myWebsite = createTextView(layout, Color.parseColor("#0000FF"), ApplicationDetails.getCompanyURL());

        TextView copyRight = new TextView(activity);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Regular.ttf");
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin.setMargins(5, 15, 5, 0);
        copyRight.setPadding(5, 5, 5, 5);
        copyRight.setGravity(Gravity.CENTER_HORIZONTAL);
        copyRight.setTextColor(Color.parseColor("#000000"));
        copyRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        copyRight.setTypeface(font);
        copyRight.setText(ApplicationDetails.getCopyRightText());
        layout.addView(copyRight, margin);
        scrollView.addView(layout);
        ((AboutActivity) activity).setSupportUrl(mySupportUrl);
        ((AboutActivity) activity).setCompanyWebsite(myWebsite);
        return scrollView;
    }

    /**
     * Appends a centered 17 sp line in Roboto Regular with a 10-pixel top margin and returns it so
     * callers can keep a reference; the font is read from assets on each call.
     */
    public TextView createTextView(LinearLayout layout, int color, String text) {
        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin.setMargins(0, 10, 0, 0);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        Typeface font1 = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Regular.ttf");
        textView.setTypeface(font1);
        textView.setTextColor(color);
        textView.setText(text);
        layout.addView(textView, margin);
        return textView;
    }

    /**
     * Builds one unbound list row: an icon on the left and a label to its right, both vertically
     * centered.
     */
    public View getOtherAppsListRow() {
        RelativeLayout rowLayout;
        rowLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 2, 0, 2);
        ImageView imgIcon = new ImageView(activity);
        // The id lets the label be placed RIGHT_OF the icon; without it that rule has no anchor.
        imgIcon.setId(Constants.ICON_ID_2);
        imgIcon.setPadding(2, 0, 2, 0);
        RelativeLayout.LayoutParams lIcon;
        // The same value is used for width and height, so the icon is square.
        lIcon = new RelativeLayout.LayoutParams(Dimens.getLayoutParameters(activity, 60, 70, 50),
                Dimens.getLayoutParameters(activity, 60, 70, 50));
        lIcon.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lIcon.setMargins(5, 3, 0, 3);
        TextView tvLabel = new TextView(activity);
        RelativeLayout.LayoutParams lLabel;
        lLabel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        tvLabel.setTextColor(Color.parseColor("#000000"));
        lLabel.addRule(RelativeLayout.RIGHT_OF, imgIcon.getId());
        lLabel.setMargins(20, 7, 5, 0);
        lLabel.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        Dimens.setTextSize(activity, tvLabel, Dimens.TextSizes.MoreAppsListRowLabel);
        rowLayout.addView(imgIcon, lIcon);
        rowLayout.addView(tvLabel, lLabel);
        // ViewHolder is an inner class of AboutActivity, so it is created through the activity
        // instance, which must be an AboutActivity.
        AboutActivity.ViewHolder holder = ((AboutActivity) activity).new ViewHolder();
        holder.label = tvLabel;
        holder.icon = imgIcon;
        // The tag lets a caller fill the label and icon later through getTag without searching the
        // row's children.
        rowLayout.setTag(holder);
        return rowLayout;
    }
}
