/*
 * Builds the purchase screen of a BaseInAppPurchaseActivity in code. The base setup creates the
 * bars and calls setContentView; setup then installs the tree, sets the title and enables the home
 * button. The content is a scrolling column with a description, a purchase button, an explanatory
 * line and a restore button, whose clicks are delegated to ActivityTrafficController.
 * createTextView and createButton each append a styled view to a parent and return it for further
 * styling, and the purchase button is handed to the activity at the end of setContentView.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.BaseInAppPurchaseActivity;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;

public class BaseInAppPurchaseLayout extends BaseLayout {

    @Override
    public void setup(Activity activity) {
        // super.setup builds contentView through setContentView, so it must run before contentView
        // is given to the activity.
        super.setup(activity);
        activity.setContentView(contentView);
        setTitle(UIUtils.getDisplayText(activity,R.string.get_full_version));
        // setUpHomeButton both shows the home button and sets its listener again.
        setUpHomeButton();
    }

    @Override
    public void setContentView() {
        contentView = new RelativeLayout(activity);
        LinearLayout verticalLayout = new LinearLayout(activity);
        verticalLayout.setId(Constants.ROOT_LAYOUT_ID_4);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        verticalLayout.addView(navigationBar);
        ScrollView scrollView = new ScrollView(activity);
        // Zero height with weight 1 makes the scroll area fill the space between the navigation
        // bar and the footer, keeping the footer at the bottom.
        LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1f);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(param);
        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin.setMargins(0,10, 0, 0);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // This black is replaced four lines later by the configured about-view text color.
        textView.setTextColor(Color.BLACK);
        textView.setLineSpacing(5f,1f);
        textView.setPadding(5,5,5,5);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(ApplicationDetails.getAboutViewTextColor());
        Typeface fontBold = UIUtils.getFont(activity.getAssets(), "fonts/Roboto-Bold.ttf");
        textView.setTypeface(fontBold);

        // The configured lite details win; the resource string is used only when they are null.
        // Either way the text starts with a space.
        String text = " " + (ApplicationDetails.getLiteVersionDetails() != null ?
                ApplicationDetails.getLiteVersionDetails() : activity.getResources().getString(R.string.lite_version_details));

        textView.setText(text);
        layout.addView(textView, margin);


        Typeface font;
        font = UIUtils.getFont(activity.getAssets(), "fonts/Roboto-Bold.ttf");
        Button inAppPurchaseButton = new Button(activity);
        inAppPurchaseButton.setGravity(Gravity.CENTER);
        // Reassigning margin does not touch the text view, whose params were already attached by
        // addView. The button is 300 by 60 dp.
        margin = new LinearLayout.LayoutParams(
                UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),300), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 60));
        inAppPurchaseButton.setText(activity.getResources().getString(R.string.in_app_purchase_button));
        inAppPurchaseButton.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
        // getDimension returns pixels, so dividing by density gives the dp value, applied as sp
        // and cut to an int; 27 px at density 1.5 gives 18 sp, 20 px gives 13.33, so 13.
        inAppPurchaseButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (activity.getResources().getDimension(R.dimen.in_app_purchase_button_text_font_size)
                / activity.getResources().getDisplayMetrics().density));
        inAppPurchaseButton.setTypeface(font);
        inAppPurchaseButton.setFocusable(true);
        inAppPurchaseButton.setClickable(true);
        inAppPurchaseButton.setOnClickListener(ActivityTrafficController.onInAppPurchaseButtonClicked(activity));
        inAppPurchaseButton.setBackground(AppGraphicUtils.getStartButtonBackground(activity));
        margin.setMargins(0, 7, 0, 7);
        margin.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(inAppPurchaseButton, margin);


        String alreadyPurchased = activity.getResources().getString(R.string.already_purchased_description);
        // The black passed here is replaced on the next line by the about-view text color.
        TextView alreadyPurchaseText = createTextView(layout, alreadyPurchased, Color.parseColor("#000000"));
        alreadyPurchaseText.setTextColor(ApplicationDetails.getAboutViewTextColor());

        String buttonText = activity.getResources().getString(R.string.already_purchased_button);
        Button restorePurchaseButton = createButton(layout, buttonText);
        restorePurchaseButton.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
        // Replaces the default bold typeface set in createButton with Roboto Bold, matching the
        // purchase button.
        restorePurchaseButton.setTypeface(font);
        restorePurchaseButton.setOnClickListener(ActivityTrafficController.onRestorePurchaseButtonClick(activity));


        scrollView.addView(layout);
        verticalLayout.addView(scrollView,scrollParam);

        verticalLayout.addView(footerBar);
        // The cast that follows throws ClassCastException unless the activity is a
        // BaseInAppPurchaseActivity.
        contentView.addView(verticalLayout);

        ((BaseInAppPurchaseActivity)activity).setInAppPurchaseButton(inAppPurchaseButton);
    }
    /**
     * Appends a centered, padded text view with a 7-pixel top margin, the given color, and the
     * same dimension-derived size as the buttons.
     */
    public TextView createTextView(LinearLayout layout, String string, int color) {
        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        margin.setMargins(0, 7, 0, 0);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(color);
        textView.setText(string);
        textView.setLineSpacing(5f,1f);
        textView.setPadding(5,5,5,5);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (activity.getResources().getDimension(R.dimen.in_app_purchase_button_text_font_size)
                / activity.getResources().getDisplayMetrics().density));
        layout.addView(textView, margin);
        return textView;
    }


    /**
     * The view is cast to ViewGroup and given LinearLayout params, so the caller passes a
     * LinearLayout. The button matches the purchase button's size, margins and background but has
     * no click listener; the caller adds it.
     */
    public Button createButton(View view, String string) {
        Button button = new Button(activity);
        button.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),300), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),60));
        button.setText(string);
        button.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (activity.getResources().getDimension(R.dimen.in_app_purchase_button_text_font_size)
                / activity.getResources().getDisplayMetrics().density));
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setFocusable(true);
        button.setClickable(true);
        button.setBackground(AppGraphicUtils.getStartButtonBackground(activity));
        margin.setMargins(0, 7, 0, 7);
        margin.gravity = Gravity.CENTER_HORIZONTAL;
        ((ViewGroup) view).addView(button, margin);
        return button;
    }
}
