/*
 * Sets up the begin-test screen: onCreation installs a BeginTestLayout, then passes the activity
 * to BeginTestHelper, which reads and fills its chart, seek bar and buttons through the BeginTest
 * accessors below. The chart view gets single-tap and touch listeners. An unlock button is added
 * only for a free install whose topic limits its questions. On save, the seek bar's max and
 * progress and the chosen question type go into the base bundle, and on restore the helper
 * reapplies that type.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.valvara.base.layout.BeginTestLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.BeginTestHelper;
import com.valvara.base.util.Constants;
import com.valvara.base.util.Utils;

import java.util.ArrayList;

import org.achartengine.GraphicalView;

/**
 * @Desc : Activity for Begin Test Screen.
 * 
 */
public class BeginTestActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, Constants,BeginTest {

	private SeekBar seekBar;
	private GraphicalView chartView;
	private Button startButton;
	private Button unlockButton;
	private LinearLayout pieChartLayout;
	private ArrayList<String> finalQuestionIds;
	private ArrayList<String> unAttemptedQuestionIds;
	private int fullVersionQuestionCount;
	/**
	 * The question type saved with the instance state when the user has chosen none.
	 */
	private final ResultType choosenQuestionsType = ResultType.ALL;

	/**
	 * Field initializers run when the activity is constructed, before onCreation, so each helper
	 * and controller receives the activity before any of its views exist.
	 */
	public View.OnTouchListener notesButtonListener = ActivityTrafficController.getNotesButtonListener(this);

	/**
	 * Double Tapping on pie chart.
	 */
	public View.OnTouchListener mDoubleTouch = BeginTestHelper.getOnTouchListener(this);

	/**
	 * Used to handle Single Tap on pie chart.
	 */
	public View.OnClickListener mPieChartListener = BeginTestHelper.getPieChartListener(this);

	protected final View.OnClickListener startButtonListener = ActivityTrafficController
			.getStartQuizListenerForBeginTestActivity(this);

	protected final View.OnClickListener unlockButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			ActivityTrafficController.showBuyFullVersionScreen(BeginTestActivity.this);
		}
	};

	/**
	 * Updates the screen when the seek bar progress changes.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress and fromUser are ignored; the helper reads whatever it needs back from the
		// activity.
		BeginTestHelper.onProgressChanged(this);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onCreation(Bundle savedInstanceState) {
		setLayout(new BeginTestLayout());
		BeginTestHelper.setPieChartView(this);
		// chartView is private and only setChartView assigns it, so these calls rely on
		// setPieChartView having set it; otherwise they throw a NullPointerException.
		chartView.setOnClickListener(mPieChartListener);
		chartView.setOnTouchListener(mDoubleTouch);
		BeginTestHelper.setSeekBar(this);
		BeginTestHelper.setStartButton(this);
		// The unlock button is added only when the install is not the full version, the topic has
		// a nonzero full-version count, and that count differs from the number of question ids.
		// For example, 50 ids with a count of 20 shows it, but 50 with 50, or any count of 0, does
		// not.
		if (!Utils.isFullVersion(this) && ((getBaseBundle()).getTopic().getFullVersionQuestionCount() != 0)) {
			if (((getBaseBundle()).getTopic().getAllQuestionIds()).size() != ((getBaseBundle()).getTopic().getFullVersionQuestionCount())) {
				BeginTestHelper.setUnlockButton(this);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Reads seekBar directly, so BeginTestHelper.setSeekBar must have set it before the state
		// is saved.
		getBaseBundle().setSeekBarMax(seekBar.getMax());
		getBaseBundle().setSeekBarProgress(seekBar.getProgress());
		// Keeps a type the user chose and fills in ResultType.ALL only when none is set.
		if (getBaseBundle().getChoosenQuestionsType() == null)
			getBaseBundle().setChoosenQuestionsType(choosenQuestionsType);
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * To retrieve the question type user selected.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// super runs first so the saved state is back in place before the helper reapplies the
		// stored question type.
		super.onRestoreInstanceState(savedInstanceState);
		BeginTestHelper.onSelectionChange(this, getBaseBundle().getChoosenQuestionsType(), true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the notes button each time the screen returns to the foreground.
		getBaseLayout().navigationBar.btnNotes.setEnabled(true);
	}

	public SeekBar getSeekBar() {
		return seekBar;
	}

	public void setSeekBar(SeekBar seekBar) {
		this.seekBar = seekBar;
	}

	public Button getStartButton() {
		return startButton;
	}

	public Button getUnlockButton() {
		return unlockButton;
	}

	public void setStartButton(Button startButton) {
		this.startButton = startButton;
	}

	public void setUnlockButton(Button unlockButton) {
		this.unlockButton = unlockButton;
	}

	public LinearLayout getPieChartLayout() {
		return pieChartLayout;
	}

	public void setPieChartLayout(LinearLayout pieChartLayout) {
		this.pieChartLayout = pieChartLayout;
	}

	public ArrayList<String> getFinalQuestionIds() {
		return finalQuestionIds;
	}

	public void setFinalQuestionIds(ArrayList<String> finalQuestionIds) {
		this.finalQuestionIds = finalQuestionIds;
	}

	public ArrayList<String> getUnAttemptedQuestionIds() {
		return unAttemptedQuestionIds;
	}

	public void setUnAttemptedQuestionIds(ArrayList<String> unAttemptedQuestionIds) {
		this.unAttemptedQuestionIds = unAttemptedQuestionIds;
	}

	
	/**
	 * Returns the same field as getChartView.
	 */
	public GraphicalView getmChartView() {
		return chartView;
	}

	@Override
	public void setChartView(GraphicalView chartView) {
		this.chartView = chartView;
	}

	@Override
	public GraphicalView getChartView() {
		return chartView;
	}

	@Override
	public Context getContext(){
		return this;
	}

	@Override
	public View.OnClickListener getStartButtonListener() {
		return startButtonListener;
	}

	@Override
	public View.OnClickListener getUnlockButtonListener() {
		return unlockButtonListener;
	}

	@Override
	public Activity getBackendActivity() {
		return this;
	}
}
