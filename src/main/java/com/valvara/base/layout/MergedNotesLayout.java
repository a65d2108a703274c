/*
 * Builds a notes list screen with the navigation bar above a ListView that fills the rest, and
 * hands the list to MergedNotesActivity to fill. setup installs the content view and titles it
 * from the bundle's topic, using the display title unless it is null or empty. It shows the home
 * button directly through its visibility.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvara.base.activity.MergedNotesActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.vo.Topic;

public class MergedNotesLayout extends BaseLayout {

    @Override
    public void setup(Activity activity) {
        super.setup(activity);
        this.activity.setContentView(contentView);
        Topic topic = ((MergedNotesActivity)this.activity).getBaseBundle().getTopic();
        if (topic.getDisplayTitle() == null || topic.getDisplayTitle().isEmpty()) {
            setTitle(topic.getTitle());
        } else {
            setTitle(topic.getDisplayTitle());
        }
        navigationBar.btnHome.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentView() {
        contentView = new RelativeLayout(activity);

        LinearLayout verticalLayout = new LinearLayout(activity);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        verticalLayout.addView(navigationBar);

        ListView listView = new ListView(activity);
        // A zero cache colour hint means a transparent background hint while scrolling. Each
        // divider is a 1 px line of semi-transparent black.
        listView.setCacheColorHint(0);
        listView.setDivider(new ColorDrawable(0x99000000));
        listView.setDividerHeight(1);
        listView.setSelector(AppGraphicUtils.getListItemSelector(activity));

        // MATCH_PARENT height in the vertical column gives the list the space left below the
        // navigation bar.
        verticalLayout.addView(listView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((MergedNotesActivity)activity).listView = listView;

        contentView.addView(verticalLayout);
    }
}
