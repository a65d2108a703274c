/*
 * Builds the carousel screen as a near-black vertical column with the navigation bar above a
 * ViewPager2 that fills the rest, and hands the pager to the hosting BaseCarouselActivity. The
 * casts mean the activity passed to setup must be a BaseCarouselActivity. After the base setup,
 * setup installs the built content view on the activity, picks the title from the activity's
 * bundle and enables the home button. setCarouselItems passes the work of preparing pages to the
 * activity.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.valvara.base.activity.BaseCarouselActivity;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import java.util.List;

public class CarouselLayout extends BaseLayout {

    private ViewPager2 viewPager;

    @Override
    public void setup(Activity activity) {
        super.setup(activity);
        this.activity.setContentView(contentView);
        setTitleBasedOnTopic();
        setUpHomeButton();
    }

    @Override
    public void setContentView() {
        contentView = new RelativeLayout(activity);
        LinearLayout ll = new LinearLayout(this.activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundColor(Color.parseColor("#1A1A1A"));
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ll.addView(navigationBar);
        viewPager = new ViewPager2(this.activity);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        ll.addView(viewPager, lp);
        contentView.addView(ll);

        ((BaseCarouselActivity)activity).setViewPager(viewPager);
    }

    /**
     * With a single topic, the bundle's revise sub title is used and the main title is the
     * fallback. Otherwise the topic's display title is used unless it is null or empty, in which
     * case its plain title is used.
     */
    private void setTitleBasedOnTopic() {

        if(ApplicationDetails.hasSingleTopic()) {
            if(getBaseBundle().getReviseSubTitle() != null)
                setTitle(getBaseBundle().getReviseSubTitle());
            else
                setTitle(getBaseBundle().getReviseMainTitle());
        }
        else {
            setTitle((((BaseCarouselActivity)activity)).getBaseBundle().getTopic().getTitle());
            Topic topic = (((BaseCarouselActivity)activity)).getBaseBundle().getTopic();
            if(topic.getDisplayTitle() == null || topic.getDisplayTitle().isEmpty()) {
                setTitle(topic.getTitle());
            } else {
                setTitle(topic.getDisplayTitle());
            }
        }
    }

    public void setCarouselItems(List<View> items) {
        BaseCarouselActivity act = (BaseCarouselActivity) this.activity;
        // The activity's item step runs before its adapter step.
        act.setCarouselItemsToStudy();
        act.setAdapter();
    }

    private BaseBundle getBaseBundle() {
        return ((BaseCarouselActivity)activity).getBaseBundle();
    }
}
