/*
 * Hosts the same begin-test screen as a fragment inside TopicListFragmentActivity, sharing
 * BeginTestHelper and the BeginTest accessors with the activity version. onCreateView builds the
 * view from BeginTestLayout around a new full-size RelativeLayout. The widgets are wired later in
 * setup(), which onStart calls each time the fragment starts. The base bundle and intents come
 * from the host activity through a cast, so the fragment must be attached to a
 * TopicListFragmentActivity. Unlike the activity, nothing is added to the saved state here.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.valvara.base.layout.BeginTestLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.BeginTestHelper;
import com.valvara.base.util.Constants;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.BaseBundle;

import java.util.ArrayList;

import org.achartengine.GraphicalView;

public class BeginTestFragment extends Fragment implements Constants, BeginTest {

	private SeekBar seekBar;
	private GraphicalView chartView;
	private Button startButton;
	private Button unlockButton;
	private LinearLayout pieChartLayout;
	private ArrayList<String> finalQuestionIds;
	private ArrayList<String> unAttemptedQuestionIds;
	private int fullVersionQuestionCount;

	/**
	 * Assigned in onCreate rather than here because getActivity() returns null until the fragment
	 * is attached.
	 */
	public View.OnTouchListener notesButtonListener;

	/**
	 * Built at construction and given the fragment itself, before it is attached or has a view.
	 */
	protected final View.OnClickListener startButtonListener = ActivityTrafficController
			.getStartQuizListenerForBeginTestActivity(this);

	protected final View.OnClickListener unlockButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// getActivity() is looked up at click time, so the host activity of that moment opens
			// the buy screen.
			ActivityTrafficController.showBuyFullVersionScreen(getActivity());
		}
	};

	/**
	 * Used to handle Single Tap and Double Tapping on pie chart.
	 */
	public View.OnTouchListener mDoubleTouch = BeginTestHelper.getOnTouchListener(this);
	public View.OnClickListener mPieChartListener = BeginTestHelper.getPieChartListener(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notesButtonListener = ActivityTrafficController.getNotesButtonListener(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// setup runs on every start, not once, so the chart listeners are set again and the helper
		// calls repeat after each return from the background.
		setup();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The RelativeLayout is a new container on each call; it is not stored in the
		// pieChartLayout field, which holds a LinearLayout set through setPieChartLayout.
		return BeginTestLayout.setUpLayout(this, setUpPieChartLayout(), null);
	}

	private void setup() {
		BeginTestHelper.setPieChartView(this);
		// chartView is only assigned through setChartView, so setPieChartView must have set it or
		// these calls throw.
		chartView.setOnClickListener(mPieChartListener);
		chartView.setOnTouchListener(mDoubleTouch);
		BeginTestHelper.setSeekBar(this);
		BeginTestHelper.setStartButton(this);
		// Same rule as the activity: free install, nonzero full-version count, and a count that
		// differs from the question id total. For example, 30 ids and a count of 10 adds the
		// unlock button.
		if (!Utils.isFullVersion(getActivity())
				&& ((getBaseBundle()).getTopic().getFullVersionQuestionCount() != 0)) {
			if (((getBaseBundle()).getTopic().getAllQuestionIds()).size() != ((getBaseBundle()).getTopic()
					.getFullVersionQuestionCount())) {
				BeginTestHelper.setUnlockButton(this);
			}
		}
	}

	public RelativeLayout setUpPieChartLayout() {
		// Uses the host activity as context, so this must run after attachment, as it does when
		// called from onCreateView.
		RelativeLayout pieChartLayout = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		pieChartLayout.setLayoutParams(rParams);
		return pieChartLayout;
	}


	/**
	 * Updates the screen when the seek bar progress changes.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress values are ignored; the helper reads the state it needs from the fragment.
		BeginTestHelper.onProgressChanged(this);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	public BaseBundle getBaseBundle() {
		// Throws ClassCastException if the host is any other activity, and NullPointerException if
		// the fragment is detached.
		return ((TopicListFragmentActivity) getActivity()).getBaseBundle();
	}

	/**
	 * @param clazz
	 *            The activity class the intent is for.
	 * @param baseBundle
	 *            The bundle passed as extras.
	 */
	@Override
	public Intent getIntentWithExtras(Class<?> clazz, BaseBundle baseBundle) {
		return ((TopicListFragmentActivity) getActivity()).getIntentWithExtras(clazz, baseBundle);
	}

	public SeekBar getSeekBar() {
		return seekBar;
	}

	@Override
	public void setSeekBar(SeekBar seekBar) {
		this.seekBar = seekBar;
	}

	@Override
	public Button getStartButton() {
		return startButton;
	}
	
	@Override
	public void setStartButton(Button startButton) {
		this.startButton = startButton;
	}

	
	@Override
	public Button getUnlockButton() {
		return unlockButton;
	}

	@Override
	public void setUnlockButton(Button unlockButton) {
		this.unlockButton = unlockButton;
	}
		
	@Override
	public LinearLayout getPieChartLayout() {
		return pieChartLayout;
	}

	@Override
	public void setPieChartLayout(LinearLayout pieChartLayout) {
		this.pieChartLayout = pieChartLayout;
	}

	@Override
	public ArrayList<String> getFinalQuestionIds() {
		return finalQuestionIds;
	}

	@Override
	public void setFinalQuestionIds(ArrayList<String> finalQuestionIds) {
		this.finalQuestionIds = finalQuestionIds;
	}

	@Override
	public ArrayList<String> getUnAttemptedQuestionIds() {
		return unAttemptedQuestionIds;
	}

	@Override
	public void setUnAttemptedQuestionIds(ArrayList<String> unAttemptedQuestionIds) {
		this.unAttemptedQuestionIds = unAttemptedQuestionIds;
	}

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
		// Returns the host activity, or null when the fragment is not attached.
		return getActivity();
	}
	
	@Override
	public Activity getBackendActivity() {
		return getActivity();
	}
	
	@Override
	public View.OnClickListener getStartButtonListener() {
		return startButtonListener;
	}
	
	@Override
	public View.OnClickListener getUnlockButtonListener() {
		return unlockButtonListener;
	}

}
