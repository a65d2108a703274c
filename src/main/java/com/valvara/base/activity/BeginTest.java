/*
 * Lists what an activity that sets up and starts a test must expose: its backing activity and
 * context, the base bundle and an intent builder that carries it, the lists of unattempted and
 * final question ids, the start and unlock buttons with their click listeners, a pie chart layout
 * and chart view, and a seek bar. Because it extends SeekBar.OnSeekBarChangeListener, each
 * implementer also receives the seek bar's change callbacks.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.valvara.base.vo.BaseBundle;

import java.util.ArrayList;

import org.achartengine.GraphicalView;

/** Interface to be implemented by activities that set up and start a test. <br />
 */
public interface BeginTest extends SeekBar.OnSeekBarChangeListener {
	
	Activity getBackendActivity();
	
	ArrayList<String> getUnAttemptedQuestionIds();

	ArrayList<String> getFinalQuestionIds();
	
	BaseBundle getBaseBundle();
	
	Intent getIntentWithExtras(Class<?> className, BaseBundle baseBundle);

	Button getStartButton();
	
	View.OnClickListener getUnlockButtonListener();
	
	View.OnClickListener getStartButtonListener();
	
	LinearLayout getPieChartLayout();
	
	SeekBar getSeekBar();
	
	Context getContext();	

	GraphicalView getChartView();

	Button getUnlockButton();
	
	void setUnAttemptedQuestionIds(ArrayList<String> unAttemptedQuestionIds);
	
	void setFinalQuestionIds(ArrayList<String> finalQuestionIds);

	void setStartButton(Button startButton);
	
	void setPieChartLayout(LinearLayout pieChartLayout);
	
	void setChartView(GraphicalView chartView);
	
	void setSeekBar(SeekBar seekBar);
	
	void setUnlockButton(Button unlockButton);
	
}
