/*
 * Builds the views of a list screen in code and hands the pieces to the hosting activity.
 * setContentView creates the root RelativeLayout with the navigation bar and the footer bar, and
 * setup then gives that root to the activity, sets the title and wires the home button.
 * setUpListView later adds a hidden description and a ListView between the navigation bar and the
 * footer, and stores both on the activity's fields, so it has to run after the root exists.
 * topicListRow is called once per row and returns a row whose ViewHolder tag lets the activity
 * reach the label, icon and divider.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.activity.BaseListActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;

/**
 * Builds the list screen: navigation bar at the top, a 40dp footer bar pinned to the bottom, and
 * an optional description above the list. Activities using it must be BaseListActivity, since
 * the row and list methods cast to it.
 */
public class BaseListLayout extends BaseLayout {
	
	
	protected Button btnHome;

	
	
	/**
	 * Delegates with a null title first, because that fills in this.activity and contentView,
	 * which the setContentView call here depends on.
	 */
	@Override
	public void setup(Activity activity)
	{
		setup(activity,null);
		this.activity.setContentView(contentView);
	}
	
	/**
	 * super.setup has to run first, because it fills in this.activity and contentView, and the
	 * setContentView here depends on both.
	 */
	public void setup(Activity activity,String title){

		super.setup(activity);
		this.activity.setContentView(contentView);
		setTitle(title);
		setUpHomeButton();
		
	}
	
	@Override
	public void setContentView()
	{
		// contentView is replaced by a new RelativeLayout on each call, so views added earlier by
		// setUpListView are dropped if this runs again.
		contentView = new RelativeLayout(activity);
		contentView.addView(navigationBar);
		// The footer is full width and a fixed 40dp tall, and ALIGN_PARENT_BOTTOM pins it; the
		// list added in setUpListView is then placed ABOVE it by its id.
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),40));
		parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		contentView.addView(footerBar,parms);
	}
	
	
	public View topicListRow()
	{
		RelativeLayout row = new RelativeLayout(activity);
		// AbsListView.LayoutParams is used because the row becomes a direct child of a ListView:
		// full width, height taken from its content.
		AbsListView.LayoutParams listLayoutParams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
			    ViewGroup.LayoutParams.WRAP_CONTENT);

		row.setLayoutParams(listLayoutParams);
        
        View divider = new View(activity);
        divider.setId(Constants.TOP_DIVIDER_ID);
        
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
	            ViewGroup.LayoutParams.FILL_PARENT, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),1));
		// The divider and the icon start GONE, so they take no space unless they are shown later
		// through the ViewHolder.
		divider.setVisibility(View.GONE);
	        
		divider.setBackgroundColor(Color.BLACK);
	        
		row.addView(divider,dividerParams);
        
     	ImageView icon = new ImageView(activity);
     	icon.setId(Constants.ICON_ID_1);
     	
     	RelativeLayout.LayoutParams iconParms = new RelativeLayout.LayoutParams(
                UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),50),
                UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),50)); 
     	iconParms.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        // The 50dp square icon sits below the hidden divider and is centred vertically in the row.
        iconParms.addRule(RelativeLayout.BELOW, divider.getId());
        icon.setVisibility(View.GONE);
     	icon.setPadding(5, 0, 2, 0);
        
        row.addView(icon,iconParms);
     	
        RelativeLayout studyStatsMetaView = new RelativeLayout(activity);
        
        // This id is what the label's LEFT_OF rule refers to.
        studyStatsMetaView.setId(120005);
        
		TextView label = new TextView(activity);
		label.setId(Constants.LABEL_ID_1);
		
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				     ViewGroup.LayoutParams.WRAP_CONTENT,
				     Dimens.getProgressLabelLayoutParametersInPixels(activity));
		
		// Only with topic icons is the label anchored between the icon and the stats view;
		// otherwise it keeps just the vertical centring and margins and starts at the row's left
		// edge.
		if (ApplicationDetails.hasStudyScreenWithTopicIcons())
		{
			labelParams.addRule(RelativeLayout.RIGHT_OF,icon.getId());
			labelParams.addRule(RelativeLayout.LEFT_OF,studyStatsMetaView.getId());
		}
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		// Margins are 15dp on the left and 25dp on the right.
		labelParams.setMargins(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),15), 0, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),25), 0);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.parseColor("#000000"));
		Dimens.setTextSize(activity,label, Dimens.TextSizes.TopicListRowLabelText);

		row.addView(label,labelParams);
		
		RelativeLayout.LayoutParams studyStatsMetaParms = new RelativeLayout.LayoutParams(
				Dimens.getProgressLayoutParametersInPixels(activity),
				Dimens.getProgressLayoutParametersInPixels(activity));
		
		// The stats view is a square of the Dimens progress size, pinned to the right with 10dp
		// right and bottom margins; nothing is added to it here.
		studyStatsMetaParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		studyStatsMetaParms.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		studyStatsMetaParms.setMargins(0, 0, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),10), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),10));
			
		row.addView(studyStatsMetaView,studyStatsMetaParms);
		
		
		// ViewHolder is an inner class, so it is created on the activity instance, which must be a
		// BaseListActivity or this cast throws. The holder keeps the label, icon and divider, but
		// not the stats view.
		BaseListActivity.ViewHolder holder = ((BaseListActivity)activity).new ViewHolder();
        holder.label = label;
        holder.icon = icon;
        holder.topDivider = divider;
        
        row.setTag(holder);
		
		return row;
	}
	

	public void setUpListView() {

		
		// The description starts GONE; the activity reaches it later through its description
		// field.
		TextView description = new TextView(activity);
		description.setId(Constants.DESCRIPTION_ID_1);
		description.setVisibility(View.GONE);
        
		
		RelativeLayout.LayoutParams  descriptionParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
            ViewGroup.LayoutParams.WRAP_CONTENT);
		descriptionParams.addRule(RelativeLayout.BELOW,navigationBar.getId());
		// These margins are raw pixels, not converted from dp.
		descriptionParams.setMargins(15, 15, 15, 15);
		description.setGravity(Gravity.CENTER);
		description.setTextColor(Color.BLACK);
		Dimens.setTextSize(activity,description, Dimens.TextSizes.TopicListRowLabelText);
		contentView.addView(description,descriptionParams);
		
		ListView listView = new ListView(activity);
		// A zero cache colour hint lets the list's background show through while scrolling.
		// Dividers are 1px of semi-transparent black.
		listView.setCacheColorHint((0));
		listView.setDivider(new ColorDrawable(0x99000000));
		listView.setDividerHeight(1);
		listView.setSelector(AppGraphicUtils.getListItemSelector(activity));

		RelativeLayout.LayoutParams listViewParms = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// The list fills the space between the description and the footer. Both anchors are
		// already children of contentView, which these id rules need in order to resolve.
		listViewParms.addRule(RelativeLayout.BELOW,description.getId());
		listViewParms.addRule(RelativeLayout.ABOVE,footerBar.getId());
		listViewParms.setMargins(0, 5, 0, 0);

		contentView.addView(listView,listViewParms);
		
		
		((BaseListActivity)activity).description = description;
		((BaseListActivity)activity).listView = listView;
		
		
	}
	
	
	
}
