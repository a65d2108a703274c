/*
 * Builds the main screen with a navigation bar on top, a footer pinned to the bottom and, once
 * configureUI runs, a GridView of topic tiles between them. setup installs the content view and
 * adds the header buttons and, if needed, the buy button. On every layout pass the grid recomputes
 * cellWidth and cellHeight from its size and the orientation-based row and column counts. getView
 * and setTopicImageParameters read those fields, so anything sized before the first layout gets
 * zero. Tiles are built here and handed to MainActivity through a ViewHolder tag.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.activity.MainActivity;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;

public class MainLayout extends BaseLayout {

    GridView gridView;
    public int cellHeight;
    public int cellWidth;

    /**
     * Rows and columns for the current orientation, set by configureUI. Both start at 0.
     */
    int numberOfColumns;
    int numberOfRows;
    boolean areCellDimensionsCalculated = false;

    @Override
    public void setup(Activity activity) {
        super.setup(activity);
        setTitle(ApplicationDetails.getMainScreenHeaderText(activity));
        setInfoButton();
        setSettingsButton();
        setUpFbIcon();
        this.activity.setContentView(contentView);
        setBuyFullVersionButtonIfNeeded();
    }

    @Override
    public void setContentView() {
        contentView = new RelativeLayout(this.activity);
        contentView.addView(navigationBar);
        // The footer is added with its own 40 dp height pinned to the bottom edge, which replaces
        // the 44 dp params FooterBar sets on itself.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 40));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        contentView.addView(footerBar, layoutParams);
    }

    public View getView() {
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        // Only portrait screens of apps with a main screen get a -15 dp top padding, which pulls
        // the tile's content upward.
        if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_SCREEN && this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            relativeLayout.setPadding(0, UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), -15), 0, 0);

        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        relativeLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.setGravity(Gravity.CENTER);

        ImageView lockImageView = new ImageView(this.activity);
        // The lock image starts hidden and is added after the content layout, so when shown it is
        // drawn over the tile rather than beside it.
        lockImageView.setVisibility(View.GONE);
        LinearLayout layout = new LinearLayout(this.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView imageView = new ImageView(this.activity);
        imageView.setClickable(true);
        imageView.setFocusable(true);
        imageView.setFocusableInTouchMode(true);
        imageView.setId(Constants.MAIN_TOPIC_IMAGE_VIEW_ID);

        layout.addView(imageView);

        TextView tvTitle = new TextView(this.activity);
        tvTitle.setPadding(0, UIUtils.convertDPToPixels(this.activity.getResources().getDisplayMetrics(), 5), 0, 0);
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getMainScreenTilesTextViewTextSize(activity));
        tvTitle.setTypeface(UIUtils.getFont(this.activity.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);
        tvTitle.setTextColor(ApplicationDetails.getMainScreenTopicTitleColor());
        layout.addView(tvTitle);

        relativeLayout.addView(layout);
        relativeLayout.addView(lockImageView);

        // ViewHolder is an inner class of MainActivity, so it is created through the activity
        // instance. Storing it as the tile's tag lets code holding the tile reach all three views
        // without searching.
        MainActivity.ViewHolder viewHolder = ((MainActivity)activity).new ViewHolder();
        viewHolder.textView = tvTitle;
        viewHolder.imageView = imageView;
        viewHolder.lockImageView = lockImageView;

        relativeLayout.setTag(viewHolder);
        relativeLayout.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));

        return relativeLayout;
    }


    public void configureUI() throws ValvaraException {

            // The two settings are named for landscape and used crossed over: in portrait, the
            // landscape row count becomes the column count and vice versa. An orientation that is
            // neither portrait nor landscape leaves the previous values in place.
            int numberOfColumnsInPortrait = ApplicationDetails.getLandscapeRowCountPortraitColumnCount();
            int numberOfRowsInPortrait = ApplicationDetails.getLandscapeColumnCountPortraitRowCount();
            if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                numberOfRows = numberOfRowsInPortrait;
                numberOfColumns = numberOfColumnsInPortrait;
            } else if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                numberOfRows = numberOfColumnsInPortrait;
                numberOfColumns = numberOfRowsInPortrait;
            }


        // Overriding onLayout makes the cell size follow the grid's actual size after each layout.
        gridView = new GridView(activity) {

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);

                getCellDimensions();
            }
        };

        // One-pixel gaps let the background colour show through as divider lines between tiles.
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setSelector(android.R.color.transparent);
        gridView.setBackgroundColor(ApplicationDetails.getMainScreenDividerColor());

        RelativeLayout.LayoutParams gridViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        gridViewLayoutParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
        gridViewLayoutParams.addRule(RelativeLayout.ABOVE, footerBar.getId());

        contentView.addView(gridView, gridViewLayoutParams);

        ((MainActivity)activity).gridView = gridView;
    }


    /**
     * Integer division of the grid's size. For example, a 1080 px wide grid with 3 columns gives
     * 360 px cells, and a 1500 px tall grid with 5 rows gives 300 px. Remainders and the 1 px
     * spacing are not subtracted.
     */
    protected void getCellDimensions() {
        areCellDimensionsCalculated = true;
        cellWidth = (gridView.getWidth() / numberOfColumns);
        cellHeight = (gridView.getHeight() / numberOfRows);
        gridView.setColumnWidth(cellWidth);
        gridView.setNumColumns(numberOfColumns);
    }

    public void setTopicImageParameters(MainActivity.ViewHolder viewHolder) {
        int sizeInPercentage = ApplicationDetails.getMainScreenIconSize(this.activity);
        // Icon size is a percentage of the cell, multiplied before dividing so integer arithmetic
        // keeps precision. For example, 60 percent of a 360 px cell is 216 px.
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(cellWidth * sizeInPercentage / 100, cellHeight * sizeInPercentage / 100);
        RelativeLayout.LayoutParams lockImageLayoutParams = new RelativeLayout.LayoutParams(cellWidth * sizeInPercentage / 100, cellHeight * sizeInPercentage / 100);
        viewHolder.imageView.setLayoutParams(imageLayoutParams);
        lockImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        viewHolder.lockImageView.setLayoutParams(lockImageLayoutParams);
    }
}
