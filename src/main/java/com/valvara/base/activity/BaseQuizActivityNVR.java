/*
 * Quiz screen variant that stacks the question text, a question image and a horizontal bar of
 * answer boxes, plus an explanation in review mode, inside one cell layout, sharing its height by
 * integer weights that add up to 100. setUpLayout fixes the orientation, builds the answer bar,
 * chooses weights by review mode, screen size and orientation, then runs the parent setup and
 * moves the cell layout out of the scroll view so it fills the screen without scrolling. Answers
 * are sorted by text before display. The answer text size is set from the bar's height on its
 * first layout pass.
 */
package com.valvara.base.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** An extension of BaseQuizActivity that shows the question as text plus an image,
 *  with the answers laid out side by side in a horizontal answer bar.
 */
public abstract class BaseQuizActivityNVR extends BaseQuizActivity implements Constants {
	
	/**
	 * Orders answers by their text; used by modifyCurrentQuestion.
	 */
	AnswerComparator answerComparator;
	LinearLayout answerBarLayout; //the ui element(a horizontal linear layout) holding the answer buttons 
	/**
	 * Turns true on the answer bar's first layout pass, after which setChildViews leaves the
	 * answer views alone.
	 */
	private boolean answersViewsLayoutParamsAlreadySet;
	
	/* Weights for the orientation based individual widgets dimension in proportion to entire cell layout.
	 * Weights must add to 100 */
	int questionTextWeight; // proportion to allocate for the text question widget
	int questionImageWeight; // proportion to allocate to the image question widget
	/**
	 * Share of the cell height for the answer bar, on the same 100-point scale as the weights
	 * above.
	 */
	int answerBarWeight;
	/**
	 * Assigned only in review mode; otherwise it stays 0, and an explanation view added with
	 * weight 0 and height 0 takes no space.
	 */
	int explanationTextWeight; 
	int explanationTitleWeight; 
	
	
	public BaseQuizActivityNVR() {
		super();
		this.answerComparator = new AnswerComparator();
		this.answersViewsLayoutParamsAlreadySet = false;
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		/* Unlock the screen orientation for big screens */
		if(UIUtils.isScreenLayoutSizeBig(this))
			UIUtils.unlockOrientation(this);
	}



	@Override
	protected void setUpLayout(Bundle savedInstanceState) {
	
		/* Set the screen orientation to force landscape */
		UIUtils.setOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, Devices.PHONE);
		// After sensor landscape is requested for phones above, big screens also lock their
		// current orientation, which onDestroy releases.
		if(UIUtils.isScreenLayoutSizeBig(this))
			UIUtils.lockCurrentOrientation(this);

		// onLayout is overridden so setChildViews runs once the bar's real height is known; the
		// bar must exist before createAnswerViewIfNeeded runs, because that method adds views to
		// it.
		answerBarLayout = new LinearLayout(this){				
			@Override
			protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
				super.onLayout(changed, left, top, right, bottom);
				setChildViews();
			}
		};
		answerBarLayout.setGravity(Gravity.CENTER);
		answerBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		/* Setup widget weights */
		if(!thisInstanceOfQuizDetailsActivity())
			if(UIUtils.isScreenLayoutSizeBig(this))
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					this.questionTextWeight = 15;
					this.questionImageWeight = 70;
					this.answerBarWeight = 15;
				}else{
					this.questionTextWeight = 12;
					this.questionImageWeight = 78;
					this.answerBarWeight = 10;
				}
			else{
				this.questionTextWeight = 20;
				this.questionImageWeight = 60;
				this.answerBarWeight = 20;
			}
		else //if this instance is Quiz Details Activity e.g Quiz Review
			if(UIUtils.isScreenLayoutSizeBig(this)){
				// In review mode 25 or 29 points of the height go to the explanation text, taken
				// mostly from the image share.
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					this.questionTextWeight = 15;
					this.questionImageWeight = 50;
					this.answerBarWeight = 10;
					this.explanationTextWeight = 25;
					
				}else{// if portrait
					this.questionTextWeight = 12;
					this.questionImageWeight = 53;
					this.answerBarWeight = 10;
					this.explanationTextWeight = 25;
				}
			}else{
				this.questionTextWeight = 15;
				this.questionImageWeight = 44;
				this.answerBarWeight = 12;
				this.explanationTextWeight = 29;

			}
				
		
		// The weights are fixed before the parent setup runs and before the views below are added
		// with them.
		super.setUpLayout(savedInstanceState);
		
		((ViewGroup)getCellLayout().getParent()).removeView(getCellLayout());
		getParentLayout().removeView(getScrollView());
		
		getParentLayout().addView(getCellLayout());
		getScrollView().setPadding(0, 0, 0, 0);
		// Zero height with weight 100 lets the cell take the parent's remaining space; its
		// children then split that space by their weights out of 100.
		getCellLayout().setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 100));
		// Children go top to bottom as text, image, answer bar; on a phone outside review mode,
		// 20/60/20 gives the image 60 percent of the cell height.
		getCellLayout().addView(questionTextView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, questionTextWeight));
		getCellLayout().addView(questionImageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, questionImageWeight));
		getCellLayout().addView(answerBarLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, answerBarWeight));
		
		/* Disable swiping mechanism for this activity */
		this.gestureDetector = null;
		
		/* Downsize the navigation bar for small screens */
		if(!UIUtils.isScreenLayoutSizeBig(this))
			if(!thisInstanceOfQuizDetailsActivity()){
				// Outside review mode on small screens, the bottom bar is cut to 40dp high, its
				// three buttons and the timer to 32dp squares, and the timer text to 12sp.
				this.questionBottomBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), 40)));
				int newDimen = UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), 32);
				this.questionBottomBar.getPrevQuestionButton().getLayoutParams().height=newDimen;
				this.questionBottomBar.getNextQuestionButton().getLayoutParams().height=newDimen;
				this.questionBottomBar.getQuitButton().getLayoutParams().height=newDimen;
				this.questionBottomBar.getPrevQuestionButton().getLayoutParams().width=newDimen;
				this.questionBottomBar.getNextQuestionButton().getLayoutParams().width=newDimen;
				this.questionBottomBar.getQuitButton().getLayoutParams().width=newDimen;
				
				this.questionBottomBar.getTimer().getLayoutParams().height=newDimen;
				this.questionBottomBar.getTimer().getLayoutParams().width=newDimen;
				this.questionBottomBar.getTimer().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				
			}
		
	}

	
	/** Shrinks the question number text on small screens.
	 */
	@Override
	protected void setQuestionNumberTextView() {
		// Big screens get no change here, and the parent implementation is not called.
		if(!UIUtils.isScreenLayoutSizeBig(this))
			questionNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	}
	

	/** Returns true when this instance shows a quiz review, i.e. review question positions are set.
	 * @return
	 */
	private boolean thisInstanceOfQuizDetailsActivity() {
		// getBaseBundle() must return a bundle; any non-null review position list, even an empty
		// one, counts as review mode.
		return getBaseBundle().getQuestionPositionsForReview() != null;
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/* Overridden to clear the question image view */
	@Override
	protected void resetLayout() {
		this.questionImageView.setImageBitmap(null);
		clearImage(this.questionImageView);
		this.questionTextView.setText(null);
		
		// Each answer view gets a fresh black border drawable, replacing whatever background it
		// had.
		for(TextView answerView : answerTextViews)
			drawBorder(answerView);
	}


	/** Create the question and answer views.
	 */
	@Override
	protected void setQuestionAnswerPromptViews() {
		// Tapping the image goes through fullscreenImagelistener, and adjustViewBounds keeps the
		// bitmap's aspect ratio within its weighted height.
		this.questionImageView = new ImageView(this);
		this.questionImageView.setAdjustViewBounds(true);
		this.questionImageView.setBackgroundColor(Color.WHITE);
		this.questionImageView.setPadding(5, 0, 5, 0);
		this.questionImageView.setOnClickListener(fullscreenImagelistener);
		
		this.questionTextView = new TextView(this);
		this.questionTextView.setBackground(AppGraphicUtils.getQuestionBack(this));
		this.questionTextView.setTextColor(ApplicationDetails.getQuestionTextColor());
		this.questionTextView.setGravity(Gravity.CENTER);
		this.questionTextView.setTypeface(appRegularFont);
		this.questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getTextViewFontSizeInSP(this));
		this.questionTextView.setPadding(CELL_PADDING_LEFT, 0, 0, 0);
		
		// Five answer slots, indexes 0 to 4, are created up front; addAnswerToLayout later fills
		// them by answer index.
		answerTextViews = new ArrayList<TextView>();
		for (int i = 0 ; i < 5; i++) 
			createAnswerViewIfNeeded(i);
		this.answerBarLayout.setVisibility(View.VISIBLE);
	}
	
	/* Overriden to add graphics in place */
	@Override
	protected View addQuestionToLayout() throws ValvaraException{
		// Text and graphic come from the current question, and the graphic name is looked up under
		// app_data/data/question_graphics; only the text view is returned, while the image view is
		// updated in place.
		this.questionTextView.setText(this.currentQuestion.getText());
		this.questionTextView.setGravity(ApplicationDetails.getQuestionTextAlignment());
		Bitmap bitmap = UIUtils.getDataGraphics(this, this.currentQuestion.getGraphic(), "app_data/data/question_graphics", true);
		this.questionImageView.setImageBitmap(bitmap);
		
		return this.questionTextView;
	}
	
	/* Overriden to add answer in place */
	@Override
	protected View addAnswerToLayout(Answer answer, int answerId) throws ValvaraException {
		// answerId indexes answerTextViews, so it must be below the number of views created (5
		// after setQuestionAnswerPromptViews); the view id is set to that index as well.
		TextView answerView = answerTextViews.get(answerId);
		answerView.setText(answer.getText());
		answerView.setId(answerId);
		return answerView;
	}
	
	@Override
	protected void addExplanationToLayout() throws ValvaraException {
		this.explanationTextView.setText(this.currentQuestion.getExplanation().getText());
	}


	@Override
	protected void setExplanationViews() {
		// A new view is built on each call and appended to the cell layout after the answer bar,
		// taking explanationTextWeight of the height.
		explanationTextView = new TextView(this);
		explanationTextView.setTextColor(ApplicationDetails.getAnswerCellTextColor());
		explanationTextView.setPadding(15, 0, 15, 18);
		explanationTextView.setGravity(ApplicationDetails.getExplanationTextAlignment());
		// setTextSize without a unit is read as sp.
		explanationTextView.setTextSize(ApplicationDetails.getTextViewFontSizeInSP(this));
		explanationTextView.setPadding(CELL_PADDING_LEFT, 0, 0, 0);
		explanationTextView.setTypeface(appRegularFont);
		
		/* Add the explanation views to the cell layout */
		this.getCellLayout().addView(explanationTextView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, explanationTextWeight));
	}
	
	@Override
	protected void createAnswerViewIfNeeded(int answerNumber){
		// One view is appended when answerNumber is past the last index; with 5 views, a call with
		// 5 adds the sixth, and smaller numbers change nothing.
		if(answerNumber > answerTextViews.size() - 1){ // if answer view not yet created at position then create it
			TextView newAnswerView = new TextView(this);
			newAnswerView.setTextColor(Color.BLACK);
			newAnswerView.setTypeface(appRegularFont);
			drawBorder(newAnswerView);
			answerTextViews.add(newAnswerView);
			this.answerBarLayout.addView(newAnswerView);
		}
	}
	
	void drawBorder(TextView targetTextView){
		// The border is a 2px black stroke with 8px corners and no fill colour, so the bar shows
		// through.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setStroke(2, Color.BLACK);
		drawable.setCornerRadius(8);
		targetTextView.setBackground(drawable);
	}

	@Override
	protected void modifyCurrentQuestion() {
		// Sorting happens in place on the question's own list, so answer indexes, and the boxes
		// they fill, follow the text order.
		Collections.sort(currentQuestion.getAnswers(), answerComparator);
	}

	private void setChildViews() {
		// Runs on the first layout pass only; answer views created afterwards keep the settings
		// they were created with.
		if(!answersViewsLayoutParamsAlreadySet){
			answersViewsLayoutParamsAlreadySet = true;
			for(int i = 0 ; i <= answerTextViews.size() - 1 ; i++){
				TextView answerView = answerTextViews.get(i);
				answerView.setGravity(Gravity.CENTER);
				// The text size in pixels is a fifth of the bar height, so a 150px bar gives 30px
				// text; width 0 with weight 1 gives every box an equal share of the bar width.
				answerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerBarLayout.getHeight() / 5);
				answerView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
		}
	}
	
	class AnswerComparator implements Comparator<Answer> {

		@Override
		public int compare(Answer answer1, Answer answer2) {
			// String.compareTo is case-sensitive and compares character by character, so "10"
			// sorts before "9" and "B" before "a".
			return answer1.getText().compareTo(answer2.getText());
		}

	}
}
