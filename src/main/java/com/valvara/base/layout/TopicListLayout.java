package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;

/**
 * Topic list screen used by TopicListActivity: navigation bar on top, footer bar at the bottom and
 * the activity's own list in between, placed by setUpListView.
 */
public class TopicListLayout extends BaseLayout {

    @Override
    public void setup(Activity activity) {
        super.setup(activity);
        // contentView has to exist when super.setup returns, since it is set as the activity's
        // content before the bars are filled in.
        this.activity.setContentView(contentView);
        // Without a main screen this is the entry screen: it carries no bundle and shows the main
        // header, info, settings and buy controls. Otherwise it is reached from the main screen
        // and only needs a title and a home button.
        if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_TOPIC_SCREEN) {
            setTitle(ApplicationDetails.getMainScreenHeaderText(this.activity));
            setInfoButton();
            setSettingsButton();
            setBuyFullVersionButtonIfNeeded();
        } else {
            // Any other application type gets no title here, only the home button.
            if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) {
                // The activity must be a TopicListActivity whose bundle carries a topic, or this
                // line throws.
                setTitle(((TopicListActivity) this.activity).getBaseBundle().getTopic().getMainTitle());
            } else if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_SCREEN) {
                // A main-screen app has no topic to take a title from, so it shows the fixed
                // Practice name.
                setTitle(Constants.NonPlistTopicNames.Practice.value);
            }
            setUpHomeButton();
        }
    }

    /**
     * The list is not added here; setUpListView places the activity's list once the bars are in.
     */
    @Override
    public void setContentView() {
        contentView = new RelativeLayout(activity);
        // The navigation bar is added with default params, which places it at the top of the
        // RelativeLayout.
        contentView.addView(navigationBar);

        // The footer is 44 dp high, for example 88 px at density 2.0.
        RelativeLayout.LayoutParams footerBarLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 44));
        footerBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // setUpListView anchors the list to this footer and to the navigation bar by id, so both
        // bars need distinct ids.
        contentView.addView(footerBar, footerBarLayoutParams);
    }

    /**
     * Places the ListView that TopicListActivity created before setLayout between the navigation
     * bar and the footer. The list gets a real height, which the row height calculation reads.
     */
    public void setUpListView() {
        // Must run after setContentView, because it reads contentView and both bars. getListView
        // must return a list.
        ListView listView = ((TopicListActivity) activity).getListView();
        // A cache colour hint of 0 is transparent, so the list does not paint a solid colour
        // behind its rows while scrolling.
        listView.setCacheColorHint(0);
        // Black at alpha 0x99, about 60% opacity, 1px thick.
        listView.setDivider(new ColorDrawable(0x99000000));
        listView.setDividerHeight(1);
        listView.setSelector(AppGraphicUtils.getListItemSelector(activity));

        RelativeLayout.LayoutParams listViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Both rules together fill the space between the bars, overriding the MATCH_PARENT height,
        // so the list is not drawn behind the footer.
        listViewLayoutParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
        listViewLayoutParams.addRule(RelativeLayout.ABOVE, footerBar.getId());
        contentView.addView(listView, listViewLayoutParams);
    }
}
