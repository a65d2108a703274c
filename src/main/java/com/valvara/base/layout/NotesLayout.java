package com.valvara.base.layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.valvara.base.activity.NotesActivity;

/**
 * Notes screen with two containers, both hidden: one for a single note and one for merged topics.
 * NotesActivity shows the one it needs and sets the title itself, so nothing here reads the
 * bundle; in merged mode the bundle carries no topic.
 */
public class NotesLayout extends BaseLayout {

    @Override
    public void setup(Activity activity) {
        super.setup(activity);
        // contentView is built in setContentView below and must be non-null by this point.
        this.activity.setContentView(contentView);
    }

    @Override
    public void setContentView() {
        contentView = new RelativeLayout(activity);

        // Single note: the BaseLayout navigation bar above one web view.
        LinearLayout linearLayoutForWithoutMergedTopics = new LinearLayout(activity);
        linearLayoutForWithoutMergedTopics.setOrientation(LinearLayout.VERTICAL);
        // Both containers start GONE until the activity makes one of them visible.
        linearLayoutForWithoutMergedTopics.setVisibility(View.GONE);
        // A view can have only one parent, and addView throws IllegalStateException for a view
        // that already has one, so the bar goes into this container only.
        linearLayoutForWithoutMergedTopics.addView(navigationBar);

        WebView noteViewForWithoutMergedTopics = new WebView(activity);
        // A height of 0 with a weight of 1 lets the web view fill the height left under the bar.
        linearLayoutForWithoutMergedTopics.addView(noteViewForWithoutMergedTopics, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        contentView.addView(linearLayoutForWithoutMergedTopics, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Merged topics: no bar here, because the activity inserts its own navigation bar at index
        // 0. The flipper holds the two web views that take turns; the first one is shown first.
        LinearLayout linearLayoutForMergedTopics = new LinearLayout(activity);
        linearLayoutForMergedTopics.setOrientation(LinearLayout.VERTICAL);
        linearLayoutForMergedTopics.setVisibility(View.GONE);

        ViewFlipper viewFlipper = new ViewFlipper(activity);
        WebView noteViewOne = new WebView(activity);
        WebView noteViewTwo = new WebView(activity);
        // ViewFlipper is a FrameLayout, so its children take FrameLayout params.
        viewFlipper.addView(noteViewOne, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewFlipper.addView(noteViewTwo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayoutForMergedTopics.addView(viewFlipper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        contentView.addView(linearLayoutForMergedTopics, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The cast requires the host to be a NotesActivity; any other activity throws
        // ClassCastException.
        NotesActivity notesActivity = (NotesActivity) activity;
        notesActivity.setLinearLayoutForWithoutMergedTopics(linearLayoutForWithoutMergedTopics);
        notesActivity.setNoteViewForWithoutMergedTopics(noteViewForWithoutMergedTopics);
        notesActivity.setLinearLayoutForMergedTopics(linearLayoutForMergedTopics);
        notesActivity.setViewFlipper(viewFlipper);
        notesActivity.setNoteViewOne(noteViewOne);
        notesActivity.setNoteViewTwo(noteViewTwo);
    }
}
