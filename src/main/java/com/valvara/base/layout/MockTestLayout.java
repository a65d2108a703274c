/*
 * Builds the mock-test start screen: a navigation bar, a footer on big screens only, and a scroll
 * area. The scroll area holds a bordered frame above a bottom block with an optional
 * specialization spinner and a start button. The spinner, start button and inner frame are created
 * here and handed to MockTestActivity through setters. setup installs the content view after the
 * base setup, then sets the localized title and enables the home button.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.MockTestActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;

public class MockTestLayout extends BaseLayout {

    @Override
    public void setup(Activity activity) {
        super.setup(activity);
        this.activity.setContentView(contentView);
        setTitle(UIUtils.getDisplayText(this.activity, R.string.mock_test));
        setUpHomeButton();
    }

    @Override
    public void setContentView() {
        contentView = new RelativeLayout(this.activity);
        contentView.addView(navigationBar);
        // Only big screens get the footer, 44 dp tall and pinned to the bottom.
        if (UIUtils.isScreenLayoutSizeBig(this.activity)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 44));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            contentView.addView(footerBar, layoutParams);
        }

        ScrollView scrollView = new ScrollView(this.activity);

        RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The scroll area is placed below the navigation bar and above the footer by their ids.
        scrollViewLayoutParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
        scrollViewLayoutParams.addRule(RelativeLayout.ABOVE, footerBar.getId());
        scrollView.setLayoutParams(scrollViewLayoutParams);

        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        LinearLayout topFrame = new LinearLayout(this.activity);
        // topFrame is the bordered box. It gets an explicit id so that bottomLayout's BELOW rule
        // further down can point at it. Its margins are raw pixels: 10 on three sides and 40
        // below.
        topFrame.setBackground(AppGraphicUtils.getBarChartBorder(activity));
        topFrame.setId(Constants.CHART_LAYOUT_ID_2);
        topFrame.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams topFrameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topFrameLayoutParams.setMargins(10, 10, 10, 40);
        topFrame.setLayoutParams(topFrameLayoutParams);

        // Inner frame that the activity keeps through setTopFrame. Its height is set by
        // setTopFrameHeightForChart only after the whole tree is assembled.
        LinearLayout topTopFrame = new LinearLayout(this.activity);
        topTopFrame.setOrientation(LinearLayout.VERTICAL);
        topTopFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        topFrame.addView(topTopFrame);

        relativeLayout.addView(topFrame);

        LinearLayout bottomLayout = new LinearLayout(this.activity);
        // Bottom padding is 10 dp. CENTER gravity centres the spinner block and the fixed-width
        // start button horizontally.
        bottomLayout.setPadding(0, 0, 0, UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 10));
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setGravity(Gravity.CENTER);

        // The specialization block exists only when a specialist topic main title is configured.
        // Otherwise no spinner is created or passed to the activity.
        if(ApplicationDetails.getMockTestSpecialistTopicMainTitle() != null) {
            LinearLayout specializationLayout = new LinearLayout(this.activity);
            specializationLayout.setOrientation(LinearLayout.VERTICAL);
            TextView selectSpecialization = new TextView(this.activity);
            selectSpecialization.setText("Specialization");
            selectSpecialization.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            selectSpecialization.setGravity(Gravity.CENTER);
            selectSpecialization.setTextColor(Color.BLACK);
            selectSpecialization.setTypeface(null, Typeface.BOLD);
            Dimens.setTextSize(this.activity, selectSpecialization, Dimens.TextSizes.BeginTestButtonText);
            specializationLayout.addView(selectSpecialization);

            Spinner specializationSpinner = new Spinner(this.activity);
            specializationSpinner.setId(Constants.ID_SPECIALIZATION_SPINNER);
            LinearLayout.LayoutParams specializationLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            specializationSpinner.setGravity(Gravity.CENTER);
            // Spinner margins are converted from dp to pixels: 10 dp above, 50 dp below and 50 dp
            // on each side. On a density-2 screen, each side therefore takes 100 px.
            specializationLayoutParams.topMargin = UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 10);
            specializationLayoutParams.bottomMargin = UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 50);

            specializationLayoutParams.leftMargin = UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 50);
            specializationLayoutParams.rightMargin = UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 50);
            specializationSpinner.setLayoutParams(specializationLayoutParams);
            specializationLayout.addView(specializationSpinner);

            bottomLayout.addView(specializationLayout);

            ((MockTestActivity)activity).setSpecializationSpinner(specializationSpinner);
        }

        // The start button gets a fixed id and a 300 by 60 dp size here. Its label is not set in
        // this layout.
        Button startTopicButton = new Button(this.activity);
        startTopicButton.setId(Constants.START_BUTTON_ID_2);

        Dimens.setTextSize(this.activity, startTopicButton, Dimens.TextSizes.BeginTestButtonText);
        startTopicButton.setBackground(AppGraphicUtils.getStartButtonBackground(this.activity));
        startTopicButton.setTextColor(Color.BLACK);
        startTopicButton.setLayoutParams(new RelativeLayout.LayoutParams(UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 300), UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 60)));
        bottomLayout.addView(startTopicButton);

        RelativeLayout.LayoutParams bottomFrameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The BELOW rule puts the bottom block under the bordered box inside the scrolling
        // RelativeLayout.
        bottomFrameParams.addRule(RelativeLayout.BELOW, topFrame.getId());

        relativeLayout.addView(bottomLayout, bottomFrameParams);

        scrollView.addView(relativeLayout);
        contentView.addView(scrollView);

        // Called after the tree is assembled, with the inner frame as its target.
        UIUtils.setTopFrameHeightForChart(activity, topTopFrame);

        ((MockTestActivity)activity).setMockTestStartButton(startTopicButton);
        ((MockTestActivity)activity).setTopFrame(topTopFrame);
    }
}
