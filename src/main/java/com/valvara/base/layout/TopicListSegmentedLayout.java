/*
 * Builds the screen for a topic list that extends BaseLayout, along with the row and percentage
 * views used inside that list. setup first runs the base setup and then shows the contentView
 * built by setContentView. It then fills the navigation bar in one of two ways, chosen by the
 * application type. setContentView places the navigation bar at the top, a 44 dp footer at the
 * bottom and a list view between them, and gives that list to the activity. topicListRow and
 * setUpProgressTextView create single rows and progress labels; the activity's ViewHolder links
 * the two.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.activity.TopicListSegmentedActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;

public class TopicListSegmentedLayout extends BaseLayout
{
	@Override
    public void setup(Activity activity)
    {
       super.setup(activity);
       // contentView must already have been built by setContentView before this point, because
       // this line hands that field to the activity as its screen.
       this.activity.setContentView(contentView);
        // A standalone segmented-topic app gets the header text, a buy button when needed, and the
        // info, settings and Facebook icons. Any other app type shows the topic's own main title
        // and a home button.
        if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_SEGMENTED_TOPIC_SCREEN)
        {
            this.setTitle(
                    ApplicationDetails.getMainScreenHeaderText(this.activity));
            this.setBuyFullVersionButtonIfNeeded();
            setInfoButton();
            setSettingsButton();
            setUpFbIcon();
        }
        else
        {
        	// Requires the activity to be a TopicListSegmentedActivity whose base bundle holds a
        	// topic; any other activity type fails with a ClassCastException at this cast.
        	this.setTitle(((TopicListSegmentedActivity) this.activity).getBaseBundle().getTopic()
            		.getMainTitle());
        	setUpHomeButton();
        }
    }

	/**
	 * Builds the content view: navigation bar on top, footer bar at the bottom
	 * and the list view in between.
	 */
	@Override
	public void setContentView()
	{	
		// Each call creates a new root. navigationBar and footerBar become its children, so they
		// must not already have a parent; Android throws IllegalStateException when a view that
		// has a parent is added again.
		contentView = new RelativeLayout(activity);
		contentView.addView(navigationBar);
		
		RelativeLayout.LayoutParams footerBarLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(
						activity.getResources()
								.getDisplayMetrics(), 44));
    	// The footer is pinned to the bottom of the root. The list below uses the footer's id to
    	// end just above it.
    	footerBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		contentView.addView(footerBar, footerBarLayoutParams);
		
		ListView listView = new ListView(activity);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(new ColorDrawable(-1728053248));
		listView.setDividerHeight(1);
		listView.setSelector(AppGraphicUtils.getListItemSelector(activity));

		RelativeLayout.LayoutParams listViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The height is MATCH_PARENT, but the BELOW and ABOVE rules clip it to the space between
		// the bars. Both rules work only if navigationBar and footerBar have ids set.
		listViewLayoutParams.addRule(RelativeLayout.BELOW,
				navigationBar.getId());
		listViewLayoutParams.addRule(RelativeLayout.ABOVE, footerBar.getId());
		contentView.addView(listView, listViewLayoutParams);

		((TopicListSegmentedActivity)activity).listView = listView;
	}

	/**
	 * Creates a list row with a label, a description below it and a progress
	 * meter container on the right, and tags it with a view holder.
	 *
	 * @return the row view
	 */
	public View topicListRow() 
	{
        // AbsListView.LayoutParams are used because the row is a direct child of a ListView.
        RelativeLayout rowlayout = new RelativeLayout(activity);
        AbsListView.LayoutParams rowlayoutparams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowlayout.setLayoutParams(rowlayoutparams);
        
        RelativeLayout meterlayout = new RelativeLayout(activity);
        // The meter container starts empty. The caller fills it, for example with the view
        // returned by setUpProgressTextView.
        meterlayout.setId(Constants.PROGRESS_LAYOUT_ID_6);
        
        TextView toplabel = new TextView(activity);
        toplabel.setId(Constants.LABEL_ID_6);

        RelativeLayout.LayoutParams toplabelparams = new RelativeLayout.LayoutParams(
               RelativeLayout.LayoutParams.WRAP_CONTENT,
                Dimens.getProgressLabelLayoutParametersInPixels(activity));
        toplabelparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // A margin of 15 dp on the left and 65 dp on the right keeps the label away from the right
        // edge, where the meter container is placed. The description uses the same margins so the
        // two texts line up.
        toplabelparams.setMargins(UIUtils.convertDPToPixels(activity.getResources()
                .getDisplayMetrics(), 15), 0, UIUtils.convertDPToPixels(activity.getResources()
                        .getDisplayMetrics(), 65), 0);
        toplabel.setGravity(Gravity.CENTER_VERTICAL);
        toplabel.setTextColor(Color.parseColor("#000000"));
        Dimens.setTextSize(activity, toplabel,
                Dimens.TextSizes.TopicListRowLabelText);
        rowlayout.addView(toplabel, toplabelparams);

        TextView description = new TextView(activity);
        description.setId(Constants.DESCRIPTION_ID_3);

        RelativeLayout.LayoutParams descriptionparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The description sits directly under the label, which is centred vertically in the row.
        descriptionparams.addRule(RelativeLayout.BELOW, toplabel.getId());
        descriptionparams.setMargins(UIUtils.convertDPToPixels(activity.getResources()
                .getDisplayMetrics(), 15), 0, UIUtils.convertDPToPixels(activity.getResources()
                        .getDisplayMetrics(), 65), 0);
        description.setGravity(Gravity.CENTER_VERTICAL);
        description.setTextColor(Color.parseColor("#808080"));
        Dimens.setTextSize(activity, description, Dimens.TextSizes.TopicListRowWithDescriptionLabel);
        rowlayout.addView(description, descriptionparams);

        RelativeLayout.LayoutParams meterlayoutparams = new RelativeLayout.LayoutParams(
                Dimens.getProgressLayoutParametersInPixels(activity),
                Dimens.getProgressLayoutParametersInPixels(activity));
        // The meter is a square whose side comes from Dimens. It is aligned to the right and
        // centred vertically, with raw pixel margins rather than dp.
        meterlayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        meterlayoutparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        meterlayoutparams.setMargins(0, 0, 20, 10);
        rowlayout.addView(meterlayout, meterlayoutparams);
        
        // ViewHolder is an inner class, so it needs the enclosing activity instance. Storing it as
        // the row's tag lets the label, description and meter be reached again through getTag().
        TopicListSegmentedActivity.ViewHolder holder = ((TopicListSegmentedActivity)activity).new ViewHolder();
        holder.label = toplabel;
        holder.description = description;
        holder.progressMeter = meterlayout;
        rowlayout.setTag(holder);
        return rowlayout;
    }
	
	/**
     * This method sets up text view that gets added to each list view row at
     * right side. This text view displays the percentage of progress.
     *
     * @param progress
     *            value of the progress till which the progress bar is filled
     * @return TextView that displays progress percentage.
     */
    public TextView setUpProgressTextView(int progress)
    {
        TextView textView = new TextView(activity);
        // A progress of 42 shows "42%". The value is not clamped, so negative values or values
        // over 100 appear as given.
        textView.setText(progress + "%");
        textView.setTextColor(ApplicationDetails.getProgressTextColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,ApplicationDetails.getPercentageTextFontSizeInSP(activity));
        // LinearLayout params that fill their parent, so the percentage fills its container and
        // the gravity below centres it both ways.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setPadding(0, 2, 0, 0);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return textView;
    }

}
