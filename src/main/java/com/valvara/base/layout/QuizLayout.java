package com.valvara.base.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.valvara.base.activity.BaseQuizActivity;
import com.valvara.base.util.UIUtils;

/**
 * Question screen frame. The quiz activities build their own navigation bar and bottom bar, so
 * this layout adds neither BaseLayout bar; it only builds the containers and hands them to the
 * activity through its setters.
 */
public class QuizLayout extends BaseLayout {

    @Override
    public void setup(Activity activity) {
        // contentView must already be built when super.setup returns, because it becomes the
        // activity's content right after.
        super.setup(activity);
        this.activity.setContentView(contentView);
    }

    /**
     * contentView (RelativeLayout, so overlay buttons can float above the quiz)
     *   rootLayout (vertical): parentLayout, adLayout, and later the activity's bottom bar
     *     parentLayout (vertical, takes the remaining height): later the activity's navigation
     *     bar at index 0, then scrollView
     *       scrollView: cellLayout, its only child, which receives the question and answers
     */
    @Override
    public void setContentView() {
        contentView = new RelativeLayout(activity);

        LinearLayout rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        // Height 0 with weight 1 leaves room for the ad and the bottom bar appended after it.
        LinearLayout parentLayout = new LinearLayout(activity);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(parentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        ScrollView scrollView = new ScrollView(activity);
        // 5 dp on every side of the scroll view. For example, at density 2.0 this is 10 px.
        int padding = UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 5);
        scrollView.setPadding(padding, padding, padding, padding);
        // Weight 1 here too, so the navigation bar the activity later inserts at index 0 keeps its
        // own height and the scroll view gets the rest.
        parentLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // No id is set on cellLayout: the answer views inside it use ids 0 to n-1 and are looked
        // up with findViewById.
        LinearLayout cellLayout = new LinearLayout(activity);
        cellLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single child and uses FrameLayout params. WRAP_CONTENT lets the
        // cell grow past the visible height so that it scrolls.
        scrollView.addView(cellLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The banner container stays hidden until handleBannerAds shows it.
        LinearLayout adLayout = new LinearLayout(activity);
        adLayout.setOrientation(LinearLayout.HORIZONTAL);
        adLayout.setGravity(Gravity.CENTER);
        adLayout.setVisibility(View.GONE);
        rootLayout.addView(adLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView.addView(rootLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The hosting activity must be a BaseQuizActivity, or this cast throws ClassCastException.
        BaseQuizActivity quizActivity = (BaseQuizActivity) activity;
        // These setters are the only way the activity gets these containers, because none of them
        // has an id to find it by.
        quizActivity.setRootLayout(rootLayout);
        quizActivity.setParentLayout(parentLayout);
        quizActivity.setScrollView(scrollView);
        quizActivity.setCellLayout(cellLayout);
        quizActivity.setAdLayout(adLayout);
    }
}
