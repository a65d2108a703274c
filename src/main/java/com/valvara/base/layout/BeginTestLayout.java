/*
 * Builds the screen shown before a test starts. A scrolling layout holds a pie chart frame with a
 * three-item legend, and below it a seek bar, a start button and, for limited versions, an unlock
 * button. The static setUpLayout builds that tree into any given parent and passes the controls
 * and the chart frame to the BeginTest host through its setters. setup installs the root, picks
 * the title from the topic's titles, shows the home button and adds a notes button when the topic
 * has lessons.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.BaseActivity;
import com.valvara.base.activity.BeginTest;
import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.activity.TopicListFragmentActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;
import com.valvara.base.vo.Topic;

public class BeginTestLayout extends BaseLayout {

	@Override
	public void setup(Activity activity)
	{
		super.setup(activity);
		// The topic comes from the activity's bundle, so the activity must be a BeginTestActivity
		// or this cast throws.
		Topic topic = ((BeginTestActivity)this.activity).getBaseBundle().getTopic();
        
		this.activity.setContentView(contentView);
		
		// Apps with a topic screen show the display title if it is non-empty, else the plain
		// title. Other apps put the main title in front when it differs from the title;
		// TextUtils.equals also treats two nulls as equal. Example: main title Algebra, title
		// Linear and an empty display title give Algebra-Linear; a display title Lines gives
		// Algebra-Lines.
		if(ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_TOPIC_SCREEN)
		{
			if ((topic.getDisplayTitle() != null) && !topic.getDisplayTitle().isEmpty())
				setTitle(topic.getDisplayTitle());
				else
				setTitle(topic.getTitle());
		}
		else
		{
			// Inside the main-title branch, the first setTitle call is always overwritten by one
			// of the two that follow.
			if (!TextUtils.equals(topic.getMainTitle(), topic.getTitle()))
			{
				setTitle(topic.getMainTitle()+"-"+topic.getTitle());
				if ((topic.getDisplayTitle() != null) && !topic.getDisplayTitle().isEmpty())
				   setTitle(topic.getMainTitle()+"-"+topic.getDisplayTitle());
				else
				   setTitle(topic.getMainTitle()+"-"+topic.getTitle());
			}
			else
			if ((topic.getDisplayTitle() != null) && !topic.getDisplayTitle().isEmpty())
				setTitle(topic.getDisplayTitle());
			else
					setTitle(topic.getTitle());
		}
		
		navigationBar.btnHome.setVisibility(View.VISIBLE);
		
		// The notes button is added only when the topic has lessons, with the activity's
		// notesButtonListener as its handler.
		if (((BeginTestActivity)this.activity).getBaseBundle().getTopic().getHasLessons())
		{
			setUpNotesButton(((BeginTestActivity)this.activity).notesButtonListener);
		}
		
	}
	
	@Override
	public void setContentView()
	{
		contentView = new RelativeLayout(activity);
		// The activity must implement BeginTest for this cast. The navigation bar is passed in so
		// that setUpLayout decides whether to include it.
		setUpLayout((BeginTest)activity,contentView,navigationBar);
	}
	
	public static ViewGroup setUpLayout(BeginTest beginTest,ViewGroup contentView,View navigationBar)
	{
		
		
		Context context = beginTest.getContext();

		// The tree is ScrollView > mainCell, a RelativeLayout with leftCell (chart and legend) at
		// the top and rightCell (controls) below it, so the whole screen scrolls as one.
		ScrollView sv = new ScrollView(context);
		sv.setLayoutParams(new FrameLayout.LayoutParams(
		            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		RelativeLayout mainCell = new RelativeLayout(context);
		mainCell.setLayoutParams(new RelativeLayout.LayoutParams(
	            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		LinearLayout leftCell = new LinearLayout(context);
		// This id is the anchor for rightCell's BELOW rule.
		leftCell.setId(Constants.CHART_LAYOUT_ID_1);
		leftCell.setPadding(5, 5, 5, 5);
		leftCell.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams leftCellParams =  new RelativeLayout.LayoutParams(
	            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The navigation bar goes into mainCell, with leftCell below it, on screens that are not
		// big, when the app supports a segmented topic list, or when it has a single topic. On a
		// big screen that fails both app checks, the bar is not added here and leftCell sits at
		// the top of mainCell.
		if(!UIUtils.isScreenLayoutSizeBig(context) || ApplicationDetails.supportsSegmentedTopicList())
		{
			mainCell.addView(navigationBar);
			leftCellParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
		}
		else
		if(ApplicationDetails.hasSingleTopic())
		{
			mainCell.addView(navigationBar);
			leftCellParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
		}
		leftCell.setLayoutParams(leftCellParams);

		// Button sizes in dp: 300 wide and twice 30, that is 60, high.
		final int CELL_WIDTH = 300;
		final int CELL_HEIGHT = 30;

        LinearLayout legendCell = new LinearLayout(context);
        legendCell.setOrientation(LinearLayout.VERTICAL);
        legendCell.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // legendCell stacks the chart frame over the legend row inside one bordered box.
        legendCell.setBackground(AppGraphicUtils.getPieChartBorder(context));
		
        LinearLayout topFrame = new LinearLayout(context);
        // topFrame is handed to the host through setPieChartLayout, and its height is set by
        // UIUtils once the tree is assembled.
        topFrame.setId(Constants.PIE_CHART_LAYOUT_ID);
        topFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        RelativeLayout rlChartOverlays = new RelativeLayout(context);
		RelativeLayout.LayoutParams chartOverlayParams = new RelativeLayout.LayoutParams(
	            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		Dimens.setMargins(context,chartOverlayParams, Dimens.Margins.TileTimerText);
		// The legend row is aligned to the bottom and centred within its box.
		rlChartOverlays.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		rlChartOverlays.setLayoutParams(chartOverlayParams);

		// Legend items are chained left to right: incorrect first, correct right of the incorrect
		// label, unattempted right of the correct label. Each call returns its label as the next
		// item's anchor.
		TextView tvIncorrect = createLegend(
				context, 
				rlChartOverlays, 
				drawButton(Constants.PieChartColors.INCORRECT.mainColor), 
				Constants.ICON_INCORRECT_ID, 
				UIUtils.getDisplayText(beginTest.getContext(), R.string.incorrect), 
				Constants.INCORRECT_LEGEND_TEXT_ID, null);
		
		TextView tvCorrect = createLegend(
				context, 
				rlChartOverlays, 
				drawButton(Constants.PieChartColors.CORRECT.mainColor), 
				Constants.ICON_CORRECT_ID, 
				UIUtils.getDisplayText(beginTest.getContext(), R.string.correct), 
				Constants.CORRECT_LEGEND_TEXT_ID, 
				tvIncorrect);

		createLegend(
				context, 
				rlChartOverlays, 
				drawButton(Constants.PieChartColors.UNATTEMPTED.mainColor), 
				Constants.ICON_UNATTEMPTED_ID, 
				UIUtils.getDisplayText(beginTest.getContext(), R.string.unattempted), 
				Constants.UNATTEMPTED_LEGEND_TEXT_ID, 
				tvCorrect);
		
		
		legendCell.addView(topFrame);
		legendCell.addView(rlChartOverlays);
		leftCell.addView(legendCell);
		mainCell.addView(leftCell);
		
		LinearLayout rightCell = new LinearLayout(context);
		rightCell.setPadding(0, 0, 0, 
				UIUtils.convertDPToPixels(
								context.getResources().getDisplayMetrics(), 10));
		rightCell.setOrientation(LinearLayout.VERTICAL);
		rightCell.setGravity(Gravity.CENTER);
		
		// The seek bar's padding is 40dp at the sides and 10dp at top and bottom, raised to 60dp
		// and 20dp on large and xlarge screens. Its range is 0 to 100.
		SeekBar sb = new SeekBar(context);
		sb.setPadding(
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 40), 
				
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 10), 
				
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 40), 
				
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 10));
		
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE || 
			(context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
		sb.setPadding(
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 60), 
				
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 20), 
				
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 60), 
				
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 20));
		sb.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		sb.setMax(100);
		rightCell.addView(sb);
		
		Button startButton = new Button(context);
		startButton.setId(Constants.START_BUTTON_ID_1);
		startButton.setPadding(0, 0, 0, 10);
		RelativeLayout.LayoutParams startButtonParams = new RelativeLayout.LayoutParams(
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), CELL_WIDTH),
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 2 * CELL_HEIGHT));

		// startButtonParams1 starts as the same object. It is swapped only on a big screen whose
		// size bucket is exactly LARGE, giving 250dp by 60dp; xlarge screens keep 300dp.
		RelativeLayout.LayoutParams startButtonParams1 = startButtonParams;
		if (UIUtils.isScreenLayoutSizeBig(context) && 
				getScreenSize(context) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			
			startButtonParams1 = new RelativeLayout.LayoutParams(
					UIUtils.convertDPToPixels(
							context.getResources().getDisplayMetrics(), CELL_WIDTH - 50), 
					UIUtils.convertDPToPixels(
					context.getResources().getDisplayMetrics(), 2 * CELL_HEIGHT));
		Dimens.setTextSize(context,startButton, Dimens.TextSizes.BeginTestButtonText);
		startButton.setBackground(AppGraphicUtils.getStartButtonBackground(context));
		startButton.setTextColor(Color.BLACK);
		startButton.setLayoutParams(startButtonParams1);
		rightCell.addView(startButton);
		
		// The topic is read from the context, which is a BaseActivity or else a
		// TopicListFragmentActivity; any other context throws on the cast.
		Topic topic;
		if(context instanceof BaseActivity)
			topic = ((BaseActivity)context).getBaseBundle().getTopic();
		else
			topic = ((TopicListFragmentActivity)context).getBaseBundle().getTopic() ;
		
		// The unlock button appears only for a non-full version whose topic has a non-zero
		// full-version question count that differs from the number of question ids it holds.
		// Example: a full count of 50 with 20 ids shows the button; a full count of 0 shows
		// nothing.
		if(!Utils.isFullVersion(context)&& 
				(topic.getFullVersionQuestionCount()!=0 && 
				 (topic.getAllQuestionIds().size()!=topic.getFullVersionQuestionCount())))
		{
			Button unlockButton = new Button(context);
			unlockButton.setId(Constants.ID_UNLOCK_BEFORE_BEGINTEST);

			// 300dp wide and 80dp high, with a 120px top margin and a 10px bottom margin.
			RelativeLayout.LayoutParams unlockButtonParams = new RelativeLayout.LayoutParams(
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), CELL_WIDTH),
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 2 * 40));

			unlockButtonParams.setMargins(0, 120, 0, 10);
			
			RelativeLayout.LayoutParams unlockButtonParams1 = unlockButtonParams;
			
			// On a LARGE big screen a new 250dp-wide params object replaces it, and that object
			// carries no margins.
			if (UIUtils.isScreenLayoutSizeBig(context) && 
					getScreenSize(context) == Configuration.SCREENLAYOUT_SIZE_LARGE)
				
					unlockButtonParams1 = new RelativeLayout.LayoutParams(
							UIUtils.convertDPToPixels(
							context.getResources().getDisplayMetrics(), CELL_WIDTH - 50), 
							UIUtils.convertDPToPixels(
							context.getResources().getDisplayMetrics(), 2 * 40));
			Dimens.setTextSize(context,unlockButton, Dimens.TextSizes.BeginTestButtonText);
			unlockButton.setBackground(AppGraphicUtils.getStartButtonBackground(context));
			unlockButton.setTextColor(Color.BLACK);
			unlockButton.setLayoutParams(unlockButtonParams1);
			rightCell.addView(unlockButton);
			// The host receives an unlock button only when this branch runs.
			beginTest.setUnlockButton(unlockButton);
		}
		
		RelativeLayout.LayoutParams rightCellParams = 
				new RelativeLayout.LayoutParams(
	            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// rightCell sits under leftCell through the id set on leftCell earlier.
		rightCellParams.addRule(RelativeLayout.BELOW, leftCell.getId());

		mainCell.addView(rightCell,rightCellParams);
		
		
		sv.addView(mainCell);	
		(contentView).addView(sv);
		
		// topFrame goes to UIUtils for its chart height only after the tree is assembled.
		UIUtils.setTopFrameHeightForChart(context, topFrame);
		
        beginTest.setSeekBar(sb);
        beginTest.setStartButton(startButton);
        beginTest.setPieChartLayout(topFrame);
		
		// Returns the same contentView it was given, now holding the ScrollView.
		return contentView;
	}
	
	
	/**
	 * Adds one legend item to legendRoot, a small coloured button used as a swatch and a label to
	 * its right, and returns the label so the next item can anchor to it. textViewToLeftOf may be
	 * null only when buttonId is ICON_INCORRECT_ID, because the RIGHT_OF rule and its getId call
	 * are skipped for that id.
	 */
	private static TextView createLegend(Context context, 
			RelativeLayout legendRoot, 
			Drawable background, 
			int buttonId, 
			String legendText, 
			int textViewId, 
			TextView textViewToLeftOf) 
	{
		
		Button btn = new Button(context);
		btn.setId(buttonId);
		
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
				Dimens.getPiechartLegendLayoutParametersInPixels(context), 
				Dimens.getPiechartLegendLayoutParametersInPixels(context));
		// The default swatch is sized by Dimens with margins of 2, 30, 5 and 10dp. A big screen
		// that is exactly LARGE uses a fixed 12dp square with margins of 0, 20, 5 and 7dp instead.
		btnParams.setMargins(
				UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),2), 
				UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),30), 
				UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),5), 
				UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),10)
				);
		if (UIUtils.isScreenLayoutSizeBig(context) && 
				getScreenSize(context) == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			btnParams = new RelativeLayout.LayoutParams(
					UIUtils.convertDPToPixels(
					context.getResources().getDisplayMetrics(), 12), 
					UIUtils.convertDPToPixels(
					context.getResources().getDisplayMetrics(), 12));
			btnParams.setMargins(
					UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),0), 
					UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),20), 
					UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),5), 
					UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),7)
					);
		}
		// the first legend item starts the row, the others follow the previous label
		if (buttonId != Constants.ICON_INCORRECT_ID)
		btnParams.addRule(RelativeLayout.RIGHT_OF, textViewToLeftOf.getId());
		
		btn.setGravity(Gravity.CENTER);
		btn.setLayoutParams(btnParams);
		
		btn.setBackground(background);		
		
		//add to layout
		legendRoot.addView(btn);
		
		//Add the text
		TextView tv = new TextView(context);
		tv.setId(textViewId);
		tv.setText(legendText);
		tv.setTypeface(UIUtils.getFont(context.getAssets(),"fonts/Roboto-Regular.ttf"));
		Dimens.setTextSize(context,tv, Dimens.TextSizes.LegendText);
		
		// Label margins are 2, 25, 10 and 0dp, or 2, 18, 5 and 5dp on a LARGE big screen. Either
		// way the label sits RIGHT_OF its swatch.
		RelativeLayout.LayoutParams btnTParams = new RelativeLayout.LayoutParams(
	            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		btnTParams.setMargins(
				UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),2), 
				UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),25), 
				UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),10), 
				UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),0)
				);
		if (UIUtils.isScreenLayoutSizeBig(context) && 
				getScreenSize(context) == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			// This 13sp overrides the Dimens size set above.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f);
			btnTParams.setMargins(
					UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),2), 
					UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),18), 
					UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),5), 
					UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),5)
					);
		}
		btnTParams.addRule(RelativeLayout.RIGHT_OF, btn.getId());

		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setLayoutParams(btnTParams);
		
		//add to layout
		legendRoot.addView(tv);
		
		return tv;
	}
	
	/**
	 * Makes the swatch drawable: an oval filled with the given colour and a 2px outline.
	 */
	private static GradientDrawable drawButton(int color)
	{
		GradientDrawable gradientDrawable = new GradientDrawable();
    	gradientDrawable.setColor(color);
		gradientDrawable.setCornerRadius(2);
    	gradientDrawable.setShape(GradientDrawable.OVAL);
    	gradientDrawable.setStroke(2, Color.parseColor("#1b416d"));	        		
    	
    	return gradientDrawable;		
	}
	
	/**
	 * Masks screenLayout down to its size bucket, such as SCREENLAYOUT_SIZE_LARGE, for the
	 * exact-size checks above.
	 */
	private static int getScreenSize(Context context) {
		return ((context.getResources().getConfiguration()).screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
	}
}
