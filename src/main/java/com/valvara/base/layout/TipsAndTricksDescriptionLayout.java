/*
 * Shows the detail page of one tip: a navigation bar, a 40 dp footer at the bottom, and between
 * them a scrolling column with a 200 dp image above a description. The title, image and text all
 * come from the activity's base bundle. The image is found as a drawable resource whose name is
 * made from the tip's subtitle. If no such drawable exists, the page is still built, without an
 * image.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvara.base.activity.TipsAndTricksDescriptionActivity;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.Dimens;

import java.util.Locale;

public class TipsAndTricksDescriptionLayout extends BaseLayout {
    protected Button btnHome;


    @Override
    public void setup(Activity activity) {
        super.setup(activity);
        this.activity.setContentView(this.contentView);
        // The bar title is the same subtitle that also selects the image.
        this.setTitle(((TipsAndTricksDescriptionActivity) this.activity).getBaseBundle().getTipsAndTricksSubTitle());
        this.setUpHomeButton();
    }

    @Override
    public void setContentView() {
        this.contentView = new RelativeLayout(this.activity);
        this.contentView.addView(this.navigationBar);
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 40));
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.contentView.addView(this.footerBar, footerParams);
        ScrollView scrollView = new ScrollView(this.activity);
        // The scroll area is anchored between the navigation bar and the footer, with a 20 px
        // bottom margin that keeps it off the footer.
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollViewParams.addRule(RelativeLayout.BELOW, this.navigationBar.getId());
        scrollViewParams.addRule(RelativeLayout.ABOVE, this.footerBar.getId());
        scrollViewParams.setMargins(0, 0, 0, 20);
        scrollView.setLayoutParams(scrollViewParams);
        RelativeLayout topicDetailAndImageView = new RelativeLayout(this.activity);
        ImageView imageView = new ImageView(this.activity);
        // The description anchors below the image through this id.
        imageView.setId(Constants.ICON_ID_3);
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 200), UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 200));
        imageViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Margins are raw pixels: 60 above the image and 40 below it.
        imageViewLayoutParams.setMargins(0, 60, 0, 40);
        imageView.setLayoutParams(imageViewLayoutParams);
        topicDetailAndImageView.addView(imageView);
        TipsAndTricksDescriptionActivity tipsAndTricksDescriptionActivity = (TipsAndTricksDescriptionActivity) this.activity;
        String imageName = tipsAndTricksDescriptionActivity.getBaseBundle().getTipsAndTricksSubTitle();

        try {
            // The subtitle is lowercased and each space becomes an underscore, so "Quick Start"
            // looks for drawable quick_start; other characters are kept as they are. getIdentifier
            // returns 0 for an unknown name, and getDrawable then throws NotFoundException.
            int resId = tipsAndTricksDescriptionActivity.getResources().getIdentifier(imageName.toLowerCase(Locale.ROOT).replace(" ", "_"), "drawable", tipsAndTricksDescriptionActivity.getPackageName());
            Drawable drawable = tipsAndTricksDescriptionActivity.getResources().getDrawable(resId, tipsAndTricksDescriptionActivity.getTheme());
            imageView.setImageDrawable(drawable);
        } catch (Resources.NotFoundException e) {
            // The exception is only logged, so the page still shows, with an empty image.
            Log.e("Webrichlog", "Drawable " + imageName + " not found", e);
        }

        TextView textView = new TextView(this.activity);
        textView.setId(Constants.DESCRIPTION_ID_2);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.parseColor("#000000"));
        Dimens.setTextSize(this.activity, textView, Dimens.TextSizes.TopicListRowLabelText);
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.addRule(RelativeLayout.BELOW, imageView.getId());
        textViewLayoutParams.setMargins(20, 30, 20, 40);
        // The text spans the full width with 20 px side margins, and its gravity centers each
        // line.
        topicDetailAndImageView.addView(textView, textViewLayoutParams);
        textView.setText(((TipsAndTricksDescriptionActivity) this.activity).getBaseBundle().getTipsAndTricksDescription());
        // The image and text share one container because a ScrollView takes a single child.
        scrollView.addView(topicDetailAndImageView);
        // Added without params, so the scroll view keeps the ones set on it above.
        this.contentView.addView(scrollView);
    }
}
