/*
 * Shows the settings screen: a seek bar for seconds per question, an instant-feedback switch, and
 * buttons to reset scores or report a bug. onCreation installs SettingsLayout, reads the saved
 * timer and feedback flag, and puts them on the controls. After that, moving the bar, flipping the
 * switch or pressing a button writes preferences or opens the reset dialogs right away. The seek
 * bar, switch and title view are held in fields filled through the public setters, and
 * minTimerSeconds shifts the bar's zero-based progress into seconds.
 */
package com.valvara.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.layout.SettingsLayout;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;

public class SettingsActivity extends BaseActivity
	implements SeekBar.OnSeekBarChangeListener,Constants {
	/**
	 * Title view that shows the current timer text; it is written on every setTimerValue call.
	 */
	private TextView timerTextTitle;
	//Timer Seek bar
	
	private SeekBar timerSeekBar;
		//Instant feedback Switch
	private Switch instantFeedbackSwitch;
	/**
	 * Timer in seconds read at creation; 60 when nothing was saved yet.
	 */
	private int savedTimerValue;

	
	protected void onCreation(Bundle inSavedInstanceState)
	{
		// The seek bar, switch and title fields are used on the following lines, so they must have
		// been set through the setters by the time this returns, or those calls fail on null.
		setLayout( new SettingsLayout());

		// The listener is attached before setProgress below, so moving the bar there can call
		// onProgressChanged, which saves the same seconds back.
		timerSeekBar.setOnSeekBarChangeListener(this);
    	savedTimerValue = getSharedPreferences("TIMER",MODE_PRIVATE).getInt("TIMER",60);
    	setTimerValue(savedTimerValue);
    	// Progress counts from zero, so the stored seconds are shifted down by minTimerSeconds; with
    	// minTimerSeconds 10, a saved 60 puts the bar at 50.
    	timerSeekBar.setProgress(savedTimerValue-minTimerSeconds);
    	boolean isSetInstantFeedback = getSharedPreferences("INSTANT_FEEDBACK",MODE_PRIVATE).getBoolean("INSTANT_FEEDBACK",true);
    	instantFeedbackSwitch.setChecked(isSetInstantFeedback);		
    	
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The fromUser flag is ignored, so progress set by code is saved the same way as a drag.
		int secs= progress+minTimerSeconds;
		setTimerValue(secs);
		// The stored value keeps odd seconds; only the text shown is rounded down to an even
		// number.
		Utils.savePreferences(this,"TIMER",secs);
		
	}
	
	/**
	 * Builds the label from localized strings, using seconds alone under a minute and minutes plus
	 * seconds otherwise.
	 */
	public void setTimerValue(int secs){
		// Rounds down to an even number, so 61 becomes 60 and 59 becomes 58.
		secs=secs-secs%2;
		if(secs<60){
			timerTextTitle.setText(UIUtils.getDisplayText(this,R.string.time_per_question)+secs+" "+UIUtils.getDisplayText(this,R.string.time_in_sec));
		}else{
			// For 130 seconds this gives 2 minutes and 10 seconds.
			int min = secs/60;
			int sec = secs%60;
			timerTextTitle.setText(UIUtils.getDisplayText(this,R.string.time_per_question)+min+" "+UIUtils.getDisplayText(this,R.string.time_in_min)+" "+sec+" "+UIUtils.getDisplayText(this,R.string.time_in_sec));
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	// Offset between seek bar progress and the timer value in seconds
	private int minTimerSeconds=ApplicationDetails.isTestingForCrashWithZeroSecTimerActive()?1:ApplicationDetails.isTestingPhaseActive()?3:10;
	
	public void setTimerSeekBar(SeekBar timerSeekBar) {
		this.timerSeekBar = timerSeekBar;
	}

	public void setInstantFeedbackSwitch(Switch instantFeedbackSwitch) {
		this.instantFeedbackSwitch = instantFeedbackSwitch;
	}

	public void setTimerTextTitle(TextView timerTextTitle) {
		this.timerTextTitle = timerTextTitle;
	}
	
	 /**
	  * Errors from clearing scores go to the exception's own handler, which rethrows them as a
	  * RuntimeException out of the dialog click.
	  */
	 public void resetProgress()
	    {
	    	try
			{
				DataHandler.resetScores(this);
			} catch (ValvaraException e)
			{
				e.handleMe(this);
			}
	    }
	    /**
	     * Asks before clearing scores; choosing no closes the dialog and changes nothing.
	     */
	    public void resetProgressDialog(){
	    	new AlertDialog.Builder(this)
		    .setTitle(UIUtils.getDisplayText(this,R.string.reset_pregress))
		    .setMessage(UIUtils.getDisplayText(this,R.string.setting_alert_message1))
		    .setPositiveButton(UIUtils.getDisplayText(this,R.string.yes), new DialogInterface.OnClickListener() {
		        // The confirmation dialog is shown only after the reset call returns, so never
		        // when it raised.
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	resetProgress();
		        	resetDoneDilaog();
		        }
		    }).setNegativeButton(UIUtils.getDisplayText(this,R.string.no), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		           // Do nothing.
		        }
		    }).show();				
	    	
	    	
	    }
	    
	    /**
	     * Shows a one-button notice after the reset has finished.
	     */
	    public void resetDoneDilaog(){
	    	AlertDialog.Builder infoDialog=new AlertDialog.Builder(this)
		    .setTitle(UIUtils.getDisplayText(this,R.string.done))
		    .setMessage(UIUtils.getDisplayText(this,R.string.setting_alert_message2))
		    .setPositiveButton(UIUtils.getDisplayText(this,R.string.ok), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        // Do nothing.
		        	}
		    });
	    	infoDialog.show();
	    }
	    
	    /**
	     * Tells the two layout buttons apart by view id; a click from any other view does nothing.
	     */
	    public View.OnClickListener settingsButtonListener = new View.OnClickListener()
	    {
	    	public void onClick(View v)
	    	{
	    		if(v.getId()==SettingsLayout.Buttons.resetProgress.value )
				{
	    			resetProgressDialog();
	    			
				}
	    		else if(v.getId()==SettingsLayout.Buttons.reportABug.value)
	    		{
	    			// Opens a mail with the app's full name and " Feedback/Bug" as its subject and
	    			// null as the last argument.
	    			UIUtils.sendMail(SettingsActivity.this,ApplicationDetails.getAppFullName() + " Feedback/Bug",null);
				}
	    	}
	    };
	    
	    /**
	     * Saves every toggle as soon as it happens, with no separate confirm step.
	     */
	    public CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener()
	    {
	    	 public void onCheckedChanged(CompoundButton buttonView,
	    	      boolean isChecked) {
	    	   
	    		 Utils.savePreferences(SettingsActivity.this,"INSTANT_FEEDBACK",isChecked);
	    	  }
	    };
	
}
