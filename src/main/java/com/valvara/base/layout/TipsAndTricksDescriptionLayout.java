package com.valvara.base.layout;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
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


    /**
     * Works only when hosted by a TipsAndTricksDescriptionActivity. The title and the image lookup
     * both come from that activity's bundle subtitle.
     */
    @Override
    public void setup(Activity activity) {
        super.setup(activity);
        ((TipsAndTricksDescriptionActivity) this.activity).setContentView(this.contentView);
        this.setTitle(((TipsAndTricksDescriptionActivity) this.activity).getBaseBundle().getTipsAndTricksSubTitle());
        this.setUpHomeButton();
    }

    /**
     * Raw integers are framework constants: -1 and -2 are MATCH_PARENT and WRAP_CONTENT in layout
     * params. In rules, 12 is ALIGN_PARENT_BOTTOM, 3 is BELOW, 2 is ABOVE and 14 is
     * CENTER_HORIZONTAL. In addRule, -1 means TRUE.
     */
    @Override
    public void setContentView() {
        this.contentView = new RelativeLayout(this.activity);
        this.contentView.addView(this.navigationBar);
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(-1, UIUtils.convertDPToPixels(((TipsAndTricksDescriptionActivity) this.activity).getResources().getDisplayMetrics(), 40));
        footerParams.addRule(12, -1);
        this.contentView.addView(this.footerBar, footerParams);
        ScrollView scrollView = new ScrollView(this.activity);
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(-1, -2);
        // The scroll view sits between the navigation bar and the footer. It only resolves
        // correctly when both carry ids inside contentView.
        scrollViewParams.addRule(3, this.navigationBar.getId());
        scrollViewParams.addRule(2, this.footerBar.getId());
        scrollViewParams.setMargins(0, 0, 0, 20);
        scrollView.setLayoutParams(scrollViewParams);
        RelativeLayout topicDetailAndImageView = new RelativeLayout(this.activity);
        ImageView imageView = new ImageView(this.activity);
        imageView.setId(Constants.ICON_ID_3);
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 200), UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 200));
        imageViewLayoutParams.addRule(14, -1);
        imageViewLayoutParams.setMargins(0, 60, 0, 40);
        imageView.setLayoutParams(imageViewLayoutParams);
        topicDetailAndImageView.addView(imageView);
        TipsAndTricksDescriptionActivity tipsAndTricksDescriptionActivity = (TipsAndTricksDescriptionActivity) this.activity;
        // The drawable name is derived from the subtitle: lowercased with Locale.ROOT and spaces
        // replaced by underscores. For example, "Time Management" becomes "time_management".
        // Locale.ROOT keeps the result independent of the device language, so a Turkish locale
        // does not lowercase "I" to a dotless i.
        String imageName = tipsAndTricksDescriptionActivity.getBaseBundle().getTipsAndTricksSubTitle();

        try {
            // getIdentifier returns 0 when no drawable has that name. getDrawable(0) then throws
            // NotFoundException, which is caught, so the image stays empty and the text still
            // shows.
            int resId = tipsAndTricksDescriptionActivity.getResources().getIdentifier(imageName.toLowerCase(Locale.ROOT).replace(" ", "_"), "drawable", tipsAndTricksDescriptionActivity.getPackageName());
            Drawable drawable = tipsAndTricksDescriptionActivity.getResources().getDrawable(resId, tipsAndTricksDescriptionActivity.getTheme());
            imageView.setImageDrawable(drawable);
        } catch (Resources.NotFoundException e) {
            Log.e("Webrichlog", "Drawable " + imageName + " not found", e);
        }

        TextView textView = new TextView(this.activity);
        textView.setId(Constants.DESCRIPTION_ID_2);
        // 1 is Gravity.CENTER_HORIZONTAL.
        textView.setGravity(1);
        textView.setTextColor(Color.parseColor("#000000"));
        Dimens.setTextSize(this.activity, textView, Dimens.TextSizes.TopicListRowLabelText);
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // The description text sits below the 200dp image through the image's id, 30003.
        textViewLayoutParams.addRule(3, imageView.getId());
        textViewLayoutParams.setMargins(20, 30, 20, 40);
        topicDetailAndImageView.addView(textView, textViewLayoutParams);
        textView.setText(((TipsAndTricksDescriptionActivity) this.activity).getBaseBundle().getTipsAndTricksDescription());
        scrollView.addView(topicDetailAndImageView);
        this.contentView.addView(scrollView);
    }
}
