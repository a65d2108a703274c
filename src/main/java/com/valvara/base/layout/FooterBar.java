/*
 * Builds a 44 dp footer strip as a RelativeLayout with the navigation-bar background. It holds a
 * centred app logo and a hidden 'get full version' button at the same centred spot. All
 * construction happens in the constructor. A ValvaraException from the graphics helpers goes to
 * its own handleMe with the context, and whatever was built before it is kept. Callers use the
 * public button field to show it and attach behaviour.
 */
package com.valvara.base.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvara.base.R;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;

public class FooterBar extends RelativeLayout {

    ImageView logo;
    public Button buyFullVersionButton;

    public FooterBar(Context context) {
        super(context);
        try {
            setLayout(context);
        } catch (ValvaraException ex) {
            ex.handleMe(context);
        }
    }

    private void setLayout(Context context) throws ValvaraException {
        // These params are LinearLayout params. A parent that adds the bar with its own params, as
        // MainLayout does, replaces the 44 dp height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 44));

        this.setBackground(AppGraphicUtils.getNavigationBar(context));
        this.setLayoutParams(layoutParams);

        logo = new ImageView(context);
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 40));
        logoLayoutParams.addRule(CENTER_VERTICAL, TRUE);
        logoLayoutParams.addRule(CENTER_IN_PARENT, TRUE);

        logo.setAdjustViewBounds(true);
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        logo.setLayoutParams(logoLayoutParams);
        // The logo is looked up by the name logo among this package's drawables. getIdentifier
        // returns 0 when no such drawable exists, and getDrawable then throws
        // Resources.NotFoundException, which the ValvaraException catch does not handle.
        int imageResource = context.getResources().getIdentifier("logo", "drawable", context.getPackageName());
        logo.setImageDrawable(context.getResources().getDrawable(imageResource, context.getTheme()));

        buyFullVersionButton = new Button(context);
        // The button starts as GONE, so only the logo shows until a caller makes it visible. Both
        // views are centred and the button is added last, so when shown it is drawn over the logo.
        buyFullVersionButton.setVisibility(View.GONE);
        buyFullVersionButton.setBackground(AppGraphicUtils.getStartButtonBackground(context));


        RelativeLayout.LayoutParams startButtonLayoutParams = new RelativeLayout.LayoutParams(UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 220), UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 42));

        startButtonLayoutParams.addRule(CENTER_VERTICAL, TRUE);
        startButtonLayoutParams.addRule(CENTER_IN_PARENT, TRUE);
        buyFullVersionButton.setLayoutParams(startButtonLayoutParams);
        buyFullVersionButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        buyFullVersionButton.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
        // The dimension resource comes back in pixels, and dividing by density turns it into a dp
        // number that is then applied as sp. For example, 36 px at density 3 gives 12, set as 12
        // sp. The int cast drops any fraction.
        int textSize = (int) (context.getResources().getDimension(R.dimen.buy_full_version_button_text_font_size) /
                context.getResources().getDisplayMetrics().density);

        buyFullVersionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        buyFullVersionButton.setTypeface(null, Typeface.BOLD);
        buyFullVersionButton.setText(UIUtils.getDisplayText(context, R.string.get_full_version));


        RelativeLayout.LayoutParams infoImageViewLayoutParams = new RelativeLayout.LayoutParams(UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 34), UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 34));
        infoImageViewLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        infoImageViewLayoutParams.addRule(CENTER_VERTICAL, TRUE);
        infoImageViewLayoutParams.topMargin = 10;
        infoImageViewLayoutParams.rightMargin = 5;
        infoImageViewLayoutParams.setMargins(0, UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), 10), UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), 5), 0);

        this.addView(logo);
        this.addView(buyFullVersionButton);
    }
}
