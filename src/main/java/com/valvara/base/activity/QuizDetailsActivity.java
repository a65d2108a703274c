/*
 * Shows one question under review with all its answers, the marks on them and its explanation, and
 * moves between the questions chosen for review. True answers get the correct background and
 * selected wrong answers get the wrong background. Every way of moving ends in goLeft or goRight:
 * taps on the content views, the navigation bar arrows, the overlay arrow buttons, and flings seen
 * by the gesture detector. These two methods step the bundle's 1-based current question number
 * within the review positions list and refresh the page. setCurrentQuestion maps that number
 * through the list, which ResultsActivity.setGridView fills, to an index into the topic's test
 * questions.
 */
package com.valvara.base.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvara.base.R;
import com.valvara.base.layout.NavigationBar;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.Topic;
import com.valvara.widget.NavigationGestureListener;

/**
 * This is used to show a single question. Along with the question, it shows
 * answers, status of whether the answer given was correct, wrong or skipped,
 * the description (if exists).
 */
public class QuizDetailsActivity extends BaseQuizActivity implements
		View.OnClickListener, Constants {

	/**
	 * Tapping the right half of the screen moves to the next question and tapping the left half
	 * moves back. The split is raw screen X against half the display width. A release that has
	 * moved beyond the touch slop ends a swipe, which the gesture detector handles. Returning true
	 * consumes the whole gesture, so the touched view gets no click of its own.
	 */
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		// Raw X of the latest ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
		float downX;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = event.getRawX();
			} else if (event.getAction() == MotionEvent.ACTION_UP
					&& Math.abs(event.getRawX() - downX) < ViewConfiguration.get(QuizDetailsActivity.this).getScaledTouchSlop()) {
				int screenWidth = getResources().getDisplayMetrics().widthPixels;
				float fingerX = event.getRawX();

				// Integer half width: with widthPixels 1080 the split is 540, so a tap at 540 goes
				// left and one at 541 goes right.
				if (fingerX > screenWidth / 2) {
					goRight();
				} else {
					goLeft();
				}
			}
			return true;
		}
	};
	/**
	 * On ACTION_DOWN opens the notes screen. Returning false declines the gesture, so this view
	 * gets no later events from it and a question tap never navigates in this mode.
	 */
	public View.OnTouchListener lessonsButtonListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (ApplicationDetails.supportsAssociatedPDFs()) {
					// for showing lessons of the associated pdf
					getBaseBundle().setCurrentAssociatedPDFName(
							currentQuestion.getPaper());
					// When the question has no paper name, the topic name is used as the PDF name
					// instead.
					if (getBaseBundle().getCurrentAssociatedPDFName() == null) {
						getBaseBundle().setCurrentAssociatedPDFName(
								currentQuestion.getTopic());
					}
				}
				ActivityTrafficController.showNotes(QuizDetailsActivity.this,
						getBaseBundle());
			}
			return false;
		}

	};

	@Override
	public void onCreation(Bundle savedInstanceState) {
		setUpLayout(savedInstanceState);
		setExplanationViews();
		// A ValvaraException from drawLayout goes to handleMe and creation carries on, so the
		// gesture detector and overlay buttons are still installed.
		try {
			drawLayout();
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
		// gestureDetector stays null until here, which is why dispatchTouchEvent and onTouchEvent
		// check it before use.
		gestureDetector = new GestureDetector(QuizDetailsActivity.this,
				new QuizNavigationGestureListener());
		setPageButtonsOverlay();
	}

	public ImageButton leftOverlayButton;
	public ImageButton rightOverlayButton;

	/**
	 * Adds two half-transparent gray arrow buttons at the start and end edges of the content view,
	 * as extra tap targets for goLeft and goRight. Sizes and margins are raw pixels, not dp.
	 */
	void setPageButtonsOverlay() {
		// Half the screen height less the button size: a 1920 pixel tall screen gives a top margin
		// of 840.
		int marginTop = getResources().getDisplayMetrics().heightPixels / 2
				- 120;
		rightOverlayButton = new ImageButton(this);
		leftOverlayButton = new ImageButton(this);
		leftOverlayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goLeft();
			}
		});

		rightOverlayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goRight();
			}
		});

		// SRC_IN keeps each arrow's alpha shape and paints its visible pixels gray.
		PorterDuffColorFilter grayFilter = new PorterDuffColorFilter(
				Color.GRAY, PorterDuff.Mode.SRC_IN);

		Drawable leftArrow = AppGraphicUtils.getLeftArrow(this);
		leftArrow.setColorFilter(grayFilter);

		Drawable rightArrow = AppGraphicUtils.getRightArrow(this);
		rightArrow.setColorFilter(grayFilter);

		leftOverlayButton.setBackground(leftArrow);
		leftOverlayButton.setAlpha(.5f);

		rightOverlayButton.setBackground(rightArrow);
		rightOverlayButton.setAlpha(.5f);

		android.widget.RelativeLayout.LayoutParams leftButtonParams = new android.widget.RelativeLayout.LayoutParams(
				120, 120);
		leftButtonParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_START);
		leftButtonParams.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
		leftButtonParams.setMargins(30, marginTop, 0, 0);
		leftOverlayButton.setLayoutParams(leftButtonParams);

		android.widget.RelativeLayout.LayoutParams rightButtonParams = new android.widget.RelativeLayout.LayoutParams(
				120, 120);
		rightButtonParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_END);
		rightButtonParams.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
		rightButtonParams.setMargins(0, marginTop, 30, 0);
		rightOverlayButton.setLayoutParams(rightButtonParams);

		getBaseLayout().contentView.addView(leftOverlayButton, leftButtonParams);
		getBaseLayout().contentView.addView(rightOverlayButton,
				rightButtonParams);

	}

	@Override
	public void drawLayout() throws ValvaraException {
		// In associated-PDF mode the question area opens notes on touch instead of navigating;
		// answers, prompt and explanation always navigate.
		View questionContainer = addQuestionToLayout();
		if (ApplicationDetails.supportsAssociatedPDFs()) {
			questionContainer.setOnTouchListener(lessonsButtonListener);
		} else {
			questionContainer.setOnTouchListener(onTouchListener);
		}
		if (ApplicationDetails.supportsMultipleAnswerSelection()) {
			addPromptToLayout();
		}
		Answer answer;
		View answerContainer;
		for (int count = 0; count < currentQuestion.getAnswers().size(); count++) {
			answer = currentQuestion.getAnswers().get(count);
			answerContainer = addAnswerToLayout(answer, count);
			answerContainer.setOnTouchListener(onTouchListener);

			// A true answer is shown as correct whether or not it was selected; a selected false
			// answer is shown as wrong; the rest keep their default background.
			if (answer.isTrueanswer()) {
				answerContainer
						.setBackground(AppGraphicUtils.getAnsCorrectBack(this));
			} else if (answer.isSelected()) {
				answerContainer
						.setBackground(AppGraphicUtils.getAnsWrongBack(this));
			}
		}
		addExplanationToLayout();
		showQuestionNumber();
	}

	@Override
	protected void setExplanationViews() {
		super.setExplanationViews();

		if (explanationImageView != null) {
			explanationImageView.setOnTouchListener(onTouchListener);
		}
		// Unlike the other explanation views, the text view is used without a null check, so the
		// superclass must always create it.
		explanationTextView.setOnTouchListener(onTouchListener);
		if (explanationTitleView != null) {
			explanationTitleView.setOnTouchListener(onTouchListener);
		}
		if (explanationWebView != null) {
			explanationWebView.setOnTouchListener(onTouchListener);
		}
	}

	@Override
	protected void addPromptToLayout() {
		super.addPromptToLayout();
		if (promptTextView != null) {
			promptTextView.setOnTouchListener(onTouchListener);
		}
	}

	/**
	 * The navigation bar arrows are registered with this listener in setTopAndBottomBars.
	 */
	public void onClick(View v) {
		if (v == navigationBar.left) {

			goLeft();
		}
		if (v == navigationBar.right) {

			goRight();
		}
	}

	public void goLeft() {
		// Numbers are 1-based, so stepping back only happens from question 2 on; the arrow state
		// is refreshed either way.
		if (getBaseBundle().getCurrentQuestionNumber() >= 2) {
			updateQuestionCounter(CounterOperation.DECREMENT);
			refreshLayout(Page.PREV);
		}
		setLeftRightButtonVisibility();
	}

	/**
	 * Changes the arrows' selected and clickable state, not their visibility. With three review
	 * positions, at question 3 the left arrow is on and the right arrow is off.
	 */
	private void setLeftRightButtonVisibility() {
		if (getBaseBundle().getCurrentQuestionNumber() > 1) {
			navigationBar.left.setSelected(true);
			navigationBar.left.setClickable(true);
		} else {
			navigationBar.left.setSelected(false);
			navigationBar.left.setClickable(false);
		}

		if (getBaseBundle().getCurrentQuestionNumber() < getBaseBundle()
				.getQuestionPositionsForReview().size()) {
			navigationBar.right.setSelected(true);
			navigationBar.right.setClickable(true);
		} else {
			navigationBar.right.setSelected(false);
			navigationBar.right.setClickable(false);
		}
	}

	public void goRight() {
		// The review list size is the last valid number, so stepping right stops there.
		if (getBaseBundle().getCurrentQuestionNumber() < getBaseBundle()
				.getQuestionPositionsForReview().size()) {
			updateQuestionCounter(CounterOperation.INCREMENT);
			refreshLayout(Page.NEXT);
		}
		setLeftRightButtonVisibility();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super runs first so child views and their tap listeners still see every event; the
		// gesture detector then sees it too, and its result replaces the value super returned.
		super.dispatchTouchEvent(ev);
		if (null != gestureDetector) {
			return gestureDetector.onTouchEvent(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (null != gestureDetector) {
			if (gestureDetector.onTouchEvent(event)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void setQuestionNumberTextView() {
		// The counter takes the same color as the title before its text is filled in.
		navigationBar.navigationQuestionNumberTextView
				.setTextColor(ApplicationDetails
						.getNavigationBarTitleTextColor());
		showQuestionNumber();
	}

	@Override
	protected void setTopAndBottomBars() {
		// The bar is added at index 0 of the parent layout, so it comes before the other content.
		navigationBar = new NavigationBar(this);
		navigationBar.setId(1);
		final Topic topic = getBaseBundle().getTopic();
		// A non-empty display title is preferred; otherwise the topic's plain title is shown.
		if (topic.getDisplayTitle() != null && !topic.getDisplayTitle().isEmpty()) {
			navigationBar.titleTextView.setText(topic.getDisplayTitle());
		} else {
			navigationBar.titleTextView.setText(topic.getTitle());
		}
		navigationBar.titleTextView.setTextColor(ApplicationDetails
				.getNavigationBarTitleTextColor());
		navigationBar.btnHome.setVisibility(View.VISIBLE);
		navigationBar.left.setVisibility(View.VISIBLE);
		navigationBar.navigationQuestionNumberTextView
				.setVisibility(View.VISIBLE);
		navigationBar.right.setVisibility(View.VISIBLE);
		navigationBar.btnHome.setOnTouchListener(ActivityTrafficController
				.homeButtonlistener(this));
		navigationBar.left.setOnClickListener(this);
		navigationBar.right.setOnClickListener(this);
		getParentLayout().addView(navigationBar, 0);
		// Sets the arrows' initial state from the question number the screen opens on.
		setLeftRightButtonVisibility();
	}

	@Override
	protected void setAnswerCellImageViewPadding(ImageView imageView) {
		imageView.setPadding(0, 5, 0, 7);
	}

	/**
	 * Shows "N", the R.string.of text and "M", where M is the size of the review list, not the
	 * test; question 2 of five reviewed shows 2, the text and 5. In the testing phase the question
	 * id is appended.
	 */
	protected void showQuestionNumber() {

		if (ApplicationDetails.isTestingPhaseActive()) {
			navigationBar.navigationQuestionNumberTextView
					.setText(getBaseBundle().getCurrentQuestionNumber()
							+ " "
							+ UIUtils.getDisplayText(this, R.string.of)
							+ " "
							+ getBaseBundle().getQuestionPositionsForReview()
									.size() + " " + currentQuestion.getQid());
		} else {
			navigationBar.navigationQuestionNumberTextView
					.setText(getBaseBundle().getCurrentQuestionNumber()
							+ " "
							+ UIUtils.getDisplayText(this, R.string.of)
							+ " "
							+ getBaseBundle().getQuestionPositionsForReview()
									.size());
		}
	}

	@Override
	protected void setCurrentQuestion() {
		// The number is 1-based, so it is reduced by one first: with review positions [4, 7, 9]
		// and number 2, index 1 gives position 7, which is then the index into the test questions.
		int questionPosition = getBaseBundle()
				.getQuestionPositionsForReview().get(
						getBaseBundle().getCurrentQuestionNumber() - 1);
		currentQuestion = getBaseBundle().getTopic().getQuestionsForTest()
				.get(questionPosition);
		super.modifyCurrentQuestion();
	}

	@Override
	protected void setOnTouchListener(LinearLayout answerContainer) {
		answerContainer.setOnTouchListener(onTouchListener);
	}

	/**
	 * Routes the fling hooks of NavigationGestureListener to the activity's own goLeft and
	 * goRight.
	 */
	private class QuizNavigationGestureListener extends
			NavigationGestureListener {
		protected void goLeft() {
			QuizDetailsActivity.this.goLeft();
		}

		protected void goRight() {
			QuizDetailsActivity.this.goRight();
		}
	}
}
