package com.valvara.base.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.activity.AboutActivity;
import com.valvara.base.activity.SettingsActivity;
import com.valvara.base.activity.TopicListFragmentActivity;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.OnTouchGlowListener;

/**
 * Builds the two-pane topic screen for TopicListFragmentActivity: a navigation bar at the top, a
 * footer bar at the bottom, and two side-by-side fragment containers between them. Besides
 * returning the views it hands several of them to the activity, so the activity depends on this
 * layout being built first.
 */
public class TopicListFragmentLayout
{
    /**
     * Calls {@link #setLayout(TopicListFragmentActivity)} to set the whole
     * layout of the application. Returns the layout as a view and handles
     * exceptions which can be thrown by the application.
     * 
     * @param topicListFragmentActivity
     *            an instance of the activity {@link TopicListFragmentActivity}
     * @return a RelativeLayout which forms the layout of the entire
     *         application, or null if building it failed
     */
    public View setUpLayout(TopicListFragmentActivity topicListFragmentActivity)
    {
        // Any ValvaraException is reported through the activity itself, so the caller only has to
        // check for a null result.
        try
        {
            return setLayout(topicListFragmentActivity);
        }
        catch (ValvaraException e)
        {
            e.handleMe(topicListFragmentActivity);
            // Callers must expect null here and not pass it to setContentView.
            return null;
        }
    }

    /**
     * This method sets up the entire layout of the application, excluding the
     * listview. It contains all the layout details of header, footer, and other
     * elements to form the layout of the application.
     * 
     * @param topicListFragmentActivity
     *            an instance of the activity {@link TopicListFragmentActivity}
     * @return a RelativeLayout which forms the layout of the entire application
     * @throws ValvaraException
     *             the custom exception is thrown, which is then handled in the
     *             {@link TopicListFragmentActivity}
     */
    private View setLayout(
            final TopicListFragmentActivity topicListFragmentActivity)
            throws ValvaraException
    {
        RelativeLayout mainLayout = new RelativeLayout(
                topicListFragmentActivity);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout navigationBarLayout = new LinearLayout(
                topicListFragmentActivity);
        // The list area is placed with a BELOW rule on this id, so it has to stay set and unique
        // within mainLayout.
        navigationBarLayout.setId(Constants.NAVIGATION_BAR_ID_2);
        // The bar is 44dp high, the same height as the footer, so both bars keep the same height
        // at every screen density.
        LinearLayout.LayoutParams navigationBarLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(
                        topicListFragmentActivity.getResources()
                                .getDisplayMetrics(), 44));

        navigationBarLayout.setBackground(AppGraphicUtils.getNavigationBar(topicListFragmentActivity));

        navigationBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        navigationBarLayout.setPadding(3, 3, 3, 3);
        navigationBarLayout.setLayoutParams(navigationBarLayoutParams);

        // Navigation Bar Left Part
        LinearLayout navigationBarLeftLayout = new LinearLayout(
                topicListFragmentActivity);
        // The left and right halves each get width 0 with weight 1, so they split the bar evenly
        // whatever their content. The title and subtitle then sit over the two fragment columns
        // below.
        LinearLayout.LayoutParams navigationBarLeftLayoutParam = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        navigationBarLeftLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        navigationBarLeftLayout.setLayoutParams(navigationBarLeftLayoutParam);

        // double layered relative layout for title
        RelativeLayout titleLayerLayout = new RelativeLayout(
                topicListFragmentActivity);
        titleLayerLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // home/back button of the navigation bar
        Button btnBack = new Button(topicListFragmentActivity);
        // The title is a RelativeLayout and positions its children by id, so each button that
        // takes part in a rule needs an id.
        btnBack.setId(Constants.BUTTON_HOME_ID_1);
        RelativeLayout.LayoutParams btnBackLayoutParams = new RelativeLayout.LayoutParams(
                UIUtils.convertDPToPixels(topicListFragmentActivity
                        .getResources().getDisplayMetrics(), 35),
                UIUtils.convertDPToPixels(topicListFragmentActivity
                        .getResources().getDisplayMetrics(), 35));
        btnBack.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        btnBackLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // All buttons start out GONE. Which ones become visible depends on the application type
        // further down.
        btnBack.setVisibility(View.GONE);
        btnBack.setBackground(AppGraphicUtils.getBack(topicListFragmentActivity));
        btnBack.setLayoutParams(btnBackLayoutParams);
        btnBack.setOnTouchListener(new OnTouchGlowListener(
                topicListFragmentActivity)
        {
            @Override
            public void actionUp(View v)
            {
                // Back closes this activity and returns to whatever screen started it.
                topicListFragmentActivity.finish();
            }
        });
        
        Button btnSettings = new Button(topicListFragmentActivity);
        RelativeLayout.LayoutParams btnSettingsLayoutParams = new RelativeLayout.LayoutParams(
                UIUtils.convertDPToPixels(topicListFragmentActivity
                        .getResources().getDisplayMetrics(), 35),
                UIUtils.convertDPToPixels(topicListFragmentActivity
                        .getResources().getDisplayMetrics(), 35));
        btnSettings.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        btnSettingsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        btnSettings.setVisibility(View.GONE);
        // This button shares the left edge with the back button. The two are never made visible
        // together, because the application-type checks below are exclusive.
        btnSettingsLayoutParams.setMargins(10, 0, 0, 0);
        btnSettings.setBackground(AppGraphicUtils.getSettingsIcon(topicListFragmentActivity));
        btnSettings.setLayoutParams(btnSettingsLayoutParams);
        btnSettings.setOnTouchListener(new OnTouchGlowListener(
                topicListFragmentActivity)
        {
            @Override
            public void actionUp(View v)
            {
                topicListFragmentActivity.startActivity(new Intent(
                        topicListFragmentActivity, SettingsActivity.class));
            }
        });
        
        Button btnInfo = new Button(topicListFragmentActivity);
        RelativeLayout.LayoutParams btnInfoLayoutParams = new RelativeLayout.LayoutParams(
                UIUtils.convertDPToPixels(topicListFragmentActivity
                        .getResources().getDisplayMetrics(), 35),
                UIUtils.convertDPToPixels(topicListFragmentActivity
                        .getResources().getDisplayMetrics(), 35));
        btnInfo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        btnInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        btnInfo.setVisibility(View.GONE);
        btnInfoLayoutParams.setMargins(0, 0, 10, 0);
        btnInfo.setBackground(AppGraphicUtils.getInfoIcon(topicListFragmentActivity));
        btnInfo.setLayoutParams(btnInfoLayoutParams);
        btnInfo.setOnTouchListener(new OnTouchGlowListener(
                topicListFragmentActivity)
        {
            @Override
            public void actionUp(View v)
            {
                topicListFragmentActivity.startActivity(new Intent(
                        topicListFragmentActivity, AboutActivity.class));
            }
        });
        
        // main title
        TextView mainTitle = getTitleTextView(topicListFragmentActivity,
                Constants.MAIN_TOPIC_TEXT_VIEW_ID, 0);
        // The activity keeps this reference and may change the text later, for example in the
        // APP_WITH_TOPIC_SCREEN branch below.
        topicListFragmentActivity.setMainTitleView(mainTitle);

        titleLayerLayout.addView(btnBack);
        titleLayerLayout.addView(btnSettings);
        titleLayerLayout.addView(btnInfo);
        // The title is added last, so it is drawn above the buttons that share this RelativeLayout
        // with it.
        titleLayerLayout.addView(mainTitle);
        navigationBarLeftLayout.addView(titleLayerLayout);

        // Navigation Bar Right part
        LinearLayout navigationBarRightLayout = new LinearLayout(
                topicListFragmentActivity);
        LinearLayout.LayoutParams navigationBarRightLayoutParam = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        navigationBarRightLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        navigationBarRightLayout.setLayoutParams(navigationBarRightLayoutParam);

        // Set double layered relative layout for sub title
        RelativeLayout subTitleNoteLayout = new RelativeLayout(
                topicListFragmentActivity);
        subTitleNoteLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // notes button
        Button btnNotes = new Button(topicListFragmentActivity);
        // This id must equal the anchor id passed to getTitleTextView for the subtitle. That keeps
        // the subtitle to the left of the notes button.
        btnNotes.setId(Constants.NOTES_BUTTON_ID);
        RelativeLayout.LayoutParams btnNotesLayoutParams = new RelativeLayout.LayoutParams(
                UIUtils.convertDPToPixels(topicListFragmentActivity
                        .getResources().getDisplayMetrics(), 35),
                UIUtils.convertDPToPixels(topicListFragmentActivity
                        .getResources().getDisplayMetrics(), 35));
        btnNotes.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        btnNotesLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        btnNotesLayoutParams.setMargins(0, 0, 10, 0);
        btnNotes.setVisibility(View.GONE);
        btnNotes.setBackground(AppGraphicUtils.getNotes(topicListFragmentActivity));
        btnNotes.setLayoutParams(btnNotesLayoutParams);
        // The touch behaviour comes from Utils, not from an inline listener like the buttons
        // above.
        btnNotes.setOnTouchListener(Utils
                .getlistener(topicListFragmentActivity));
        // subTitle
        TextView subTitle = getTitleTextView(topicListFragmentActivity,
                Constants.SUB_TOPIC_TEXT_VIEW_ID, Constants.NOTES_BUTTON_ID);
        topicListFragmentActivity.setSubTitleView(subTitle);

        subTitleNoteLayout.addView(btnNotes);
        subTitleNoteLayout.addView(subTitle);
        navigationBarRightLayout.addView(subTitleNoteLayout);

        // The button is still GONE here. The activity holds on to it so it can show the button
        // later.
        topicListFragmentActivity.setBtnNotes(btnNotes);

        navigationBarLayout.addView(navigationBarLeftLayout);
        navigationBarLayout.addView(navigationBarRightLayout);

        // Show back button if the application has a main screen
        if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN
                || ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_SCREEN)
        {
            btnBack.setVisibility(View.VISIBLE);
        }
        
        // Show settings and info buttons and the main header text if
        // application type is sub-topics only
        if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_TOPIC_SCREEN)
        {
            btnSettings.setVisibility(View.VISIBLE);
            btnInfo.setVisibility(View.VISIBLE);
            // Without a main screen this is the top-level screen, so it shows the main header text
            // in place of a topic title.
            topicListFragmentActivity.getMainTitleView().setText(ApplicationDetails.getMainScreenHeaderText(topicListFragmentActivity));
        }
        mainLayout.addView(navigationBarLayout);
        // Add footer to the layout
        FooterBar footerBar = new FooterBar(topicListFragmentActivity);
        // The list area is placed with an ABOVE rule on this id, so it must stay set.
        footerBar.setId(Constants.FOOTER_BAR_ID_1);

        // Add on click listener to the logo icon, where on click application
        // will be sent to the URL which is set in details.
        footerBar.logo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String url = "http://" + ApplicationDetails.getCompanyURL();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                topicListFragmentActivity.startActivity(i);
            }
        });

        // If its basic version of a product show buy full version button and
        // add click listener to the button
        if (!Utils.isFullVersion(topicListFragmentActivity))
        {
            // The buy button appears only in the basic version. It is never hidden here, so in the
            // full version it keeps FooterBar's default visibility.
            footerBar.buyFullVersionButton.setVisibility(View.VISIBLE);
            footerBar.buyFullVersionButton
                    .setOnClickListener(ActivityTrafficController
                            .getBuyFullVersionListener(topicListFragmentActivity));
        }

        topicListFragmentActivity.setFooterBar(footerBar);
        RelativeLayout.LayoutParams footerBarLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(
                        topicListFragmentActivity.getResources()
                                .getDisplayMetrics(), 44));
        // A 44dp footer pinned to the bottom edge, matching the navigation bar height.
        footerBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mainLayout.addView(footerBar, footerBarLayoutParams);

        RelativeLayout listLayout = new RelativeLayout(
                topicListFragmentActivity);
        RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout innerListLayout = new LinearLayout(
                topicListFragmentActivity);
        innerListLayout.setOrientation(LinearLayout.HORIZONTAL);

        FrameLayout frag1 = new FrameLayout(topicListFragmentActivity);
        // The two FrameLayouts get weight 1 each with width 0, so they take equal halves of the
        // row, minus the 1dp separator.
        frag1.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // This id is also given to the activity as the fragment id at the end of the method. The
        // two values must change together.
        frag1.setId(Constants.ID_MY_FRAGMENT);
        innerListLayout.addView(frag1);

        // vertical separator line between the two fragment containers
        View view = new View(topicListFragmentActivity);
        LinearLayout.LayoutParams lineLayouParam = new LinearLayout.LayoutParams(
                UIUtils.convertDPToPixels(topicListFragmentActivity
                        .getResources().getDisplayMetrics(), 1),
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setBackgroundColor(Color.BLACK);
        innerListLayout.addView(view, lineLayouParam);

        FrameLayout frag2 = new FrameLayout(topicListFragmentActivity);
        frag2.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // This id is also given to the activity as the detail fragment id at the end of the
        // method. The two values must change together.
        frag2.setId(Constants.ID_MY_DETAIL_FRAGMENT);
        innerListLayout.addView(frag2);
        // The list area only fills the gap between the bars if the navigation bar and footer were
        // added to mainLayout with these ids.
        listLayoutParams.addRule(RelativeLayout.BELOW,
                navigationBarLayout.getId());
        listLayoutParams.addRule(RelativeLayout.ABOVE, footerBar.getId());
        listLayout.addView(innerListLayout);
        mainLayout.addView(listLayout, listLayoutParams);

        // These are the container ids the activity uses for its list and detail fragments. They
        // must match frag1 and frag2 above.
        topicListFragmentActivity
                .setFragmentID(Constants.ID_MY_FRAGMENT);
        topicListFragmentActivity.setDetailFragmentID(Constants.ID_MY_DETAIL_FRAGMENT);
        return mainLayout;
    }

    /**
     * This method sets up the listview by setting cache color hint, divider
     * and selector, and hands it to the activity.
     * 
     * @param topicListFragmentActivity
     *            an instance of the activity {@link TopicListFragmentActivity}
     */
    public void setUpListView(
            final TopicListFragmentActivity topicListFragmentActivity)
    {

        ListView listView = new ListView(topicListFragmentActivity);
        // An opaque white cache hint suits a list drawn on a white background.
        listView.setCacheColorHint(Color.parseColor("#FFFFFF"));
        // This int is an ARGB colour given directly. It shows as a negative number because the
        // alpha byte sets the sign bit.
        listView.setDivider(new ColorDrawable(-1728053248));
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // These params are built but never attached to the list view, so the 2dp top margin has no
        // effect as the code stands.
        RelativeLayout.LayoutParams listViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        listViewLayoutParams.setMargins(0, 2, 0, 0);

        topicListFragmentActivity.setListView(listView);
    }

    /**
     * This method creates a textview which will be added to the navigation bar
     * as title and subtitle
     * 
     * @param topicListFragmentActivity
     *            an instance of the activity {@link TopicListFragmentActivity}
     * @param titleId
     *            id of the title
     * @param leftOfId
     *            id of the view the title is placed to the left of
     * @return a TextView which will later become a title or subtitle.
     */
    public TextView getTitleTextView(
            final TopicListFragmentActivity topicListFragmentActivity,
            int titleId, int leftOfId)
    {
        TextView title = new TextView(topicListFragmentActivity);
        title.setId(titleId);
        RelativeLayout.LayoutParams titleLayoutParam = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT together with gravity CENTER centres the text over the whole bar width,
        // not just the space left by the buttons.
        titleLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleLayoutParam.addRule(RelativeLayout.LEFT_OF, leftOfId);
        title.setLayoutParams(titleLayoutParam);
        title.setGravity(Gravity.CENTER);
        title.setPadding(
                UIUtils.convertDPToPixels(topicListFragmentActivity
                        .getResources().getDisplayMetrics(), 10), 0, 0, 0);

        // the main title leaves room for the buttons on both sides
        if (titleId == Constants.MAIN_TOPIC_TEXT_VIEW_ID)
        {
            title.setPadding(
                    UIUtils.convertDPToPixels(topicListFragmentActivity
                            .getResources().getDisplayMetrics(), 40), 0,
                    UIUtils.convertDPToPixels(topicListFragmentActivity
                            .getResources().getDisplayMetrics(), 40), 0);
        }
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                ApplicationDetails
                        .getMainScreenTitleTextSize(topicListFragmentActivity));
        // One line with end ellipsis, so long topic names are cut off as "…" and do not wrap into
        // the fixed 44dp bar.
        title.setLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine();
        title.setTypeface(UIUtils.getFont(
                topicListFragmentActivity.getAssets(),
                "fonts/Roboto-Regular.ttf"), Typeface.BOLD);
        title.setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
        return title;
    }

    /**
     * This method is used to open the facebook application that is installed on
     * the device.
     * @param activity
     *            an instance of the activity from where the facebook link has been
     *            opened.
     */
    public void gotoFB(Activity activity)
    {
        // The Facebook product id comes from ApplicationDetails. It is used unchecked in both URI
        // forms below.
        activity.startActivity(getOpenFacebookIntent(activity, ApplicationDetails.getFacebookProductID()));
    }

    /**
     * This method is used to find out whether the facebook application is
     * installed or not. If it is not installed application is opened through a
     * web url.
     * 
     * @param context
     *            an instance of the activity from where the facebook link has
     *            been opened.
     * @param id
     *            id of the facebook profile to open
     * @return an intent for either facebook app or web app to be opened.
     */
    public Intent getOpenFacebookIntent(Context context,String id)
    {
        try
        {
            // getPackageInfo throws NameNotFoundException when the package is absent. Catching
            // Exception turns that, or any other failure, into the web fallback.
            context.getPackageManager().getPackageInfo("com.facebook.katana",
                    0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/"
                    + id));
        }
        catch (Exception e)
        {
            return new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://m.facebook.com/profile.php?id="+id));
        }
    }
}
