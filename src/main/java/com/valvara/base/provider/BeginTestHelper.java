/*
 * Builds and wires the BeginTest screen. It works out the unattempted question ids from the topic
 * and draws a three-slice pie of the correct, unattempted and incorrect counts. It also sets up a
 * seek bar that picks how many questions to take, and styles the start and unlock buttons. The
 * chosen id list (finalQuestionIds on BeginTest) is the state every method shares:
 * onSelectionChange swaps it by result type, resets the seek bar and refreshes the start label
 * through onProgressChanged. setPieChartView must run before setSeekBar, and setSeekBar before
 * setStartButton, because each step reads what the previous one set. The pie click and touch
 * listeners both route back into onSelectionChange.
 */
package com.valvara.base.provider;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.valvara.base.R;
import com.valvara.base.activity.BeginTest;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Helper class for implementing all listeners and common methods for
 * {@code BeginTest} activity. Helper class with methods for initializing
 * activities and views
 * 
 */
public class BeginTestHelper implements Constants {
	/**
	 * Unattempted ids must be stored before the chart is built, because getCategoryDataset reads
	 * them for the middle slice.
	 */
	public static void setPieChartView(BeginTest beginTest) {
		beginTest
				.setUnAttemptedQuestionIds(beginTest
						.getBaseBundle()
						.getTopic()
						.getUnattemptedQuestionIds(
								beginTest.getBaseBundle().getTopic()
										.getAllQuestionIds(),
								beginTest.getBaseBundle().getTopic()
										.getCorrectQuestionIds(),
								beginTest.getBaseBundle().getTopic()
										.getIncorrectQuestionIds()));
		// The selection starts out as every question in the topic.
		beginTest.setFinalQuestionIds(beginTest.getBaseBundle().getTopic()
				.getAllQuestionIds());

		GraphicalView mChartView = ChartFactory.getPieChartView(
				beginTest.getContext(), getCategoryDataset(beginTest),
				getCategoryRenderer(beginTest.getContext()));

		beginTest.getPieChartLayout().addView(mChartView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		// The view is kept on BeginTest so the pie click listener can ask it which slice was
		// tapped.
		beginTest.setChartView(mChartView);

	}

	public static void setSeekBar(BeginTest beginTest) {
		beginTest.getSeekBar().setVisibility(View.VISIBLE);

		// Progress counts from 0, so max is size - 1 and the label shows progress + 1 out of max +
		// 1; for example, 30 ids give max 29 and a label ending in "/30".
		beginTest.getSeekBar().setMax(
				beginTest.getFinalQuestionIds().size() - 1);
		// With more than 50 ids, progress is 49, shown as 50; for example, 80 ids read "50/80".
		// Otherwise progress is set to size, which is one past max; ProgressBar clamps it to max,
		// so 20 ids read "20/20".
		beginTest.getSeekBar().setProgress(
				beginTest.getFinalQuestionIds().size() > 50 ? 49 : beginTest
						.getFinalQuestionIds().size());
		beginTest.getSeekBar().setOnSeekBarChangeListener(beginTest);

	}

	public static void setStartButton(BeginTest beginTest) {

		Typeface tf = UIUtils.getFont(beginTest.getContext().getAssets(),
				"fonts/Roboto-Bold.ttf");

		beginTest.getStartButton().setTypeface(tf);
		beginTest.getStartButton().setTextColor(
				ApplicationDetails.getBeginTestButtonTextColor());

		// When the typeface is null and the style is BOLD, TextView uses the platform default bold
		// typeface, so this call, not the Roboto font above, decides the final face.
		beginTest.getStartButton().setTypeface(null, Typeface.BOLD);

		// Same label format as onProgressChanged, built from the current seek bar state, so
		// setSeekBar must already have run.
		beginTest
				.getStartButton()
				.setText(
						UIUtils.getDisplayText(beginTest.getContext(),
								R.string.begin_the_test)
								+ " "
								+ (beginTest.getSeekBar().getProgress() + 1)
								+ "/"
								+ (beginTest.getSeekBar().getMax() + 1));
		beginTest
				.getStartButton()
				.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		beginTest.getStartButton().setOnClickListener(
				beginTest.getStartButtonListener());
	}

	public static void setUnlockButton(BeginTest beginTest) {

		Typeface tf = UIUtils.getFont(beginTest.getContext().getAssets(),
				"fonts/Roboto-Bold.ttf");

		beginTest.getUnlockButton().setTypeface(tf);
		beginTest.getUnlockButton().setTextColor(
				ApplicationDetails.getBeginTestButtonTextColor());

		beginTest.getUnlockButton().setTypeface(null, Typeface.BOLD);

		// replaceAll treats "QCOUNT" as a regex, but it has no special characters, so every
		// literal occurrence becomes the full-version question count.
		String unLockText = UIUtils.getDisplayText(beginTest.getContext(),
				R.string.unlock_from_begin_test_screen).replaceAll(
				"QCOUNT",
				""
						+ beginTest.getBaseBundle().getTopic()
								.getFullVersionQuestionCount());

		beginTest.getUnlockButton().setText(unLockText);

		beginTest
				.getUnlockButton()
				.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		beginTest.getUnlockButton().setOnClickListener(
				beginTest.getUnlockButtonListener());
	}

	/**
	 * Rebuilds the start label after any change to progress or max, so the label never lags the
	 * bar.
	 */
	public static void onProgressChanged(BeginTest beginTest) {
		beginTest
				.getStartButton()
				.setText(
						UIUtils.getDisplayText(beginTest.getContext(),
								R.string.begin_the_test)
								+ " "
								+ (beginTest.getSeekBar().getProgress() + 1)
								+ "/"
								+ (beginTest.getSeekBar().getMax() + 1));
	}

	/**
	 * ALL and UNATTEMPTED keep the default start background, CORRECT switches it to green and
	 * INCORRECT to red. The type is also saved on the base bundle.
	 */
	public static void onSelectionChange(BeginTest beginTest, ResultType type,
			boolean changebyResume) {
		Drawable startBtnBackgroundDrawable = AppGraphicUtils
				.getStartButtonBackground(beginTest.getContext());

		beginTest.getBaseBundle().setChoosenQuestionsType(type);
		switch (type) {
		case ALL:
			beginTest.setFinalQuestionIds(beginTest.getBaseBundle().getTopic()
					.getAllQuestionIds());
			break;
		case CORRECT:
			beginTest.setFinalQuestionIds(beginTest.getBaseBundle().getTopic()
					.getCorrectQuestionIds());
			startBtnBackgroundDrawable = AppGraphicUtils
					.getStartButtonGreenBackground(beginTest.getContext());
			break;
		case INCORRECT:
			beginTest.setFinalQuestionIds(beginTest.getBaseBundle().getTopic()
					.getIncorrectQuestionIds());
			startBtnBackgroundDrawable = AppGraphicUtils
					.getStartButtonRedBackground(beginTest.getContext());
			break;
		case UNATTEMPTED:
			beginTest.setFinalQuestionIds(beginTest.getUnAttemptedQuestionIds());
			break;
		}
		// Reset the progress before the max value changes.
		beginTest.getSeekBar().setProgress(0);

		// When restoring (changebyResume), the saved max and progress are put back as they were.
		// Otherwise the bar spans the new list with everything selected; for example, 12 incorrect
		// ids give max 11, progress 11 and a label of "12/12".
		if (changebyResume) {
			beginTest.getSeekBar().setMax(
					beginTest.getBaseBundle().getSeekBarMax());
			beginTest
					.getSeekBar()
					.setProgress(
							beginTest.getBaseBundle().getSeekBarProgress());
		} else {
			beginTest.getSeekBar().setMax(
					beginTest.getFinalQuestionIds().size() - 1);
			beginTest.getSeekBar().setProgress(beginTest.getSeekBar().getMax());
		}
		onProgressChanged(beginTest);

		beginTest.getStartButton().setBackground(startBtnBackgroundDrawable);

	}

	/**
	 * Label text is 18dp on big screen layouts, otherwise 15dp in portrait and 12dp in landscape.
	 * If the orientation is neither, it stays at 0.
	 */
	public static DefaultRenderer getCategoryRenderer(Context context) {
		DefaultRenderer mRenderer = new DefaultRenderer();

		mRenderer.setLabelFont(Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Bold.ttf"));

		int labelTextSize = 0;

		if (UIUtils.isScreenLayoutSizeBig(context)) {
			labelTextSize = UIUtils
					.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 18);
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			labelTextSize = UIUtils
					.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 15);
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			labelTextSize = UIUtils
					.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 12);
		}
		mRenderer.setShowLegend(false);
		mRenderer.setLabelsTextSize(labelTextSize);
		mRenderer.setLabelsColor(Color.BLACK);

		mRenderer.setLegendTextSize(labelTextSize);
		mRenderer.setPanEnabled(false);
		mRenderer.setInScroll(true);
		// Rotates where the first slice, correct, begins drawing.
		mRenderer.setStartAngle(315);
		mRenderer.setMargins(new int[] { 10, 10, 10, 10 });

		// achartengine colours slice i with series renderer i, so the order of the PieChartColors
		// constants lines up with the dataset order: correct, unattempted, incorrect.
		PieChartColors colors[] = PieChartColors.values();
		SimpleSeriesRenderer r;
		for (PieChartColors color : colors) {
			r = new SimpleSeriesRenderer();
			r.setGradientEnabled(true);
			r.setGradientStart(color.gradientStartColor);
			r.setGradientStop(color.gradientStopColor);
			r.setColor(color.mainColor);
			mRenderer.addSeriesRenderer(r);
		}

		// Slice names are hidden and values shown. Click handling plus a 10-pixel selectable
		// buffer lets getCurrentSeriesAndPoint report taps that land near a slice.
		mRenderer.setShowLabels(false);
		mRenderer.setDisplayValues(true);
		mRenderer.setZoomEnabled(false);
		mRenderer.setPanEnabled(false);
		mRenderer.setInScroll(true);
		mRenderer.setClickEnabled(true);
		mRenderer.setSelectableBuffer(10);
		return mRenderer;
	}

	/**
	 * Slice indices 0, 1 and 2 must stay in this order, because getPieChartListener maps the
	 * tapped index back to a ResultType by position.
	 */
	public static CategorySeries getCategoryDataset(BeginTest beginTest) {

		CategorySeries series = new CategorySeries("Test");

		series.add(UIUtils.getDisplayText(beginTest.getContext(),
				R.string.correct), beginTest.getBaseBundle().getTopic()
				.getCorrectQuestionIds().size());
		series.add(UIUtils.getDisplayText(beginTest.getContext(),
				R.string.unattempted), beginTest.getUnAttemptedQuestionIds()
				.size());
		series.add(UIUtils.getDisplayText(beginTest.getContext(),
				R.string.incorrect), beginTest.getBaseBundle().getTopic()
				.getIncorrectQuestionIds().size());

		return series;
	}

	// A quick second tap resets the selection to all questions.
	public static View.OnTouchListener getOnTouchListener(final BeginTest beginTest) {
		return new View.OnTouchListener() {

			// Limit, in ms, on how long the second press may last from down to up; it is not the
			// gap between the two taps.
			int MAX_DURATION = 100;
			long startTime;
			long duration;

			// Counts downs and resets only after a second up, so any two taps pair up no matter
			// how far apart they are.
			int CLICK_COUNT = 0;

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					startTime = System.currentTimeMillis();
					CLICK_COUNT++;
					break;
				}
				case MotionEvent.ACTION_UP: {
					long t = System.currentTimeMillis() - startTime;
					duration = duration + t;

					// On the second up, a press of 100 ms or less selects ALL; a longer one, say
					// 150 ms, does nothing. Either way the count goes back to 0 for the next pair.
					if (CLICK_COUNT == 2) {
						if (t <= MAX_DURATION)
							BeginTestHelper.onSelectionChange(beginTest,
									ResultType.ALL, false);
						CLICK_COUNT = 0;
						duration = 0;
					}
				}
				}
				// Returning false leaves the event to the view's own handling, so its click
				// listener still fires.
				return false;
			}
		};

	}

	public static View.OnClickListener getPieChartListener(final BeginTest beginTest) {

		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Null when the tap hit no slice, in which case the selection is left unchanged.
				SeriesSelection selection = beginTest.getChartView()
						.getCurrentSeriesAndPoint();
				if (selection != null) {
					ResultType type = null;
					int legentPoint = selection.getPointIndex();
					// Indices follow the slice order added in getCategoryDataset.
					switch (legentPoint) {
					case 0:
						type = ResultType.CORRECT;
						break;
					case 1:
						type = ResultType.UNATTEMPTED;
						break;
					case 2:
						type = ResultType.INCORRECT;
						break;
					}
					BeginTestHelper.onSelectionChange(beginTest, type, false);
				}

			}

		};

	}

}
