/*
 * Builds a segmented list screen in code. setContentView creates the root RelativeLayout holding
 * the navigation bar, a 44dp footer pinned to the bottom and a ListView filling the space between
 * them, and stores that list on the activity. setup then installs the root, sets the title and
 * wires the home button. The two row builders return list rows tagged with a
 * BaseSegmentedListActivity ViewHolder, and getScrollableTextView makes a detached overlay label
 * for the caller to place.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.activity.BaseSegmentedListActivity;
import com.valvara.base.activity.StudyListSegmentedActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;

public class BaseSegmentedListLayout extends BaseLayout{

	

	/**
	 * contentView must already be built when it is handed to the activity here, so super.setup
	 * comes first.
	 */
	public  void setup(Activity activity,String title)
	{
		super.setup(activity);
		
		this.activity.setContentView(contentView);
	
        setTitle(title);
        setUpHomeButton();
	}
	
	@Override
	public void setContentView()
	{
		contentView = new RelativeLayout(activity);
		contentView.addView(navigationBar);
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 44));
		parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		contentView.addView(footerBar,parms);
		
		ListView listView = new ListView(activity);
		listView.setId(Constants.LIST_VIEW_ID_2);
		// Fast scroll is turned on only for database apps.
		if (ApplicationDetails.isDatabaseApp())
			listView.setFastScrollEnabled(true);
		listView.setCacheColorHint((0));
		listView.setDivider(new ColorDrawable(0x99000000));
		listView.setDividerHeight(1);
		listView.setSelector(AppGraphicUtils.getListItemSelector(activity));

		RelativeLayout.LayoutParams listViewParms = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// There is no description view here; the list is anchored directly below the navigation
		// bar and above the footer.
		listViewParms.addRule(RelativeLayout.BELOW,navigationBar.getId());
		listViewParms.addRule(RelativeLayout.ABOVE,footerBar.getId());

		// The list is then stored on the activity, which must be a StudyListSegmentedActivity or
		// the cast throws.
		contentView.addView(listView,listViewParms);		
		((StudyListSegmentedActivity)this.activity).listView = listView;

	}
	/**
	 * Builds a row with a label and a right-aligned container whose id is LOCK_ICON_LAYOUT_ID. The
	 * holder exposes that container as iconLayout so content can be put into it for each row. No
	 * rule ties the label to the container.
	 */
	public View topicListRowWithIcon()
	{

		RelativeLayout row = new RelativeLayout(activity);
		AbsListView.LayoutParams listLayoutParams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
			    ViewGroup.LayoutParams.WRAP_CONTENT);

		row.setLayoutParams(listLayoutParams);
		        
        RelativeLayout studyStatsMetaView = new RelativeLayout(activity);
        
        studyStatsMetaView.setId(Constants.LOCK_ICON_LAYOUT_ID);
        
		TextView label = new TextView(activity);
		label.setId(Constants.LABEL_ID_2);
		
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				     ViewGroup.LayoutParams.WRAP_CONTENT,
				     Dimens.getProgressLabelLayoutParametersInPixels(activity));
		
		
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		labelParams.setMargins(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),15), 0, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),15), 0);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.parseColor("#000000"));
		Dimens.setTextSize(activity,label, Dimens.TextSizes.TopicListRowLabelText);

		row.addView(label,labelParams);
		
		RelativeLayout.LayoutParams studyStatsMetaParms = new RelativeLayout.LayoutParams(
				Dimens.getProgressLayoutParametersInPixels(activity),
				Dimens.getProgressLayoutParametersInPixels(activity));
		
		studyStatsMetaParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		studyStatsMetaParms.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		// The right and bottom margins here are raw pixels, 20 and 10.
		studyStatsMetaParms.setMargins(0, 0, 20, 10);
			
		row.addView(studyStatsMetaView,studyStatsMetaParms);
		
		
		// ViewHolder is an inner class, so it is created on the activity instance, which must be a
		// BaseSegmentedListActivity.
		BaseSegmentedListActivity.ViewHolder holder = ((BaseSegmentedListActivity)activity).new ViewHolder();
        holder.label = label;
        
        holder.iconLayout = studyStatsMetaView;
        
        row.setTag(holder);
		
		return row;
		
	}
	/**
	 * Plain row: only the vertically centred label with 15dp side margins, and a holder with just
	 * its label set.
	 */
	public View topicListRow()
	{

		RelativeLayout row = new RelativeLayout(activity);
		AbsListView.LayoutParams listLayoutParams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
			    ViewGroup.LayoutParams.WRAP_CONTENT);

		row.setLayoutParams(listLayoutParams);
		        
		TextView label = new TextView(activity);
		label.setId(Constants.LABEL_ID_3);
		
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				     ViewGroup.LayoutParams.WRAP_CONTENT,
				     Dimens.getProgressLabelLayoutParametersInPixels(activity));
		
		
		labelParams.setMargins(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),15), 0, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),15), 0);
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.parseColor("#000000"));
		Dimens.setTextSize(activity,label, Dimens.TextSizes.TopicListRowLabelText);

		row.addView(label,labelParams);
		
		
		BaseSegmentedListActivity.ViewHolder holder = ((BaseSegmentedListActivity)activity).new ViewHolder();
        holder.label = label;
        
        row.setTag(holder);
		
		return row;
		
	}
	
	/**
	 * Returns a view that is not attached to any parent: at least 70dp square, with centred white
	 * 42sp text on a translucent dark background.
	 */
	public TextView getScrollableTextView()
	{
		TextView scrollableTextView = new TextView(activity);
		scrollableTextView.setGravity(Gravity.CENTER);
		scrollableTextView.setTextColor(Color.WHITE);
		scrollableTextView.setBackgroundColor(Color.parseColor("#BB000000"));
		scrollableTextView.setMinimumWidth(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),70));
		scrollableTextView.setMinimumHeight(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),70));
		scrollableTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,42);
		
		return scrollableTextView;
		
	}

	


}
