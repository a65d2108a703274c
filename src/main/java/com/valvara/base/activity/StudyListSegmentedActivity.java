/*
 * Shows the study list in sections; a tap opens either a carousel for the tapped topic or a PDF.
 * In carousel apps, topics is loaded at creation and again on restart, after which the adapter is
 * told to redraw. getTopic turns a list position, which counts one separator row per section, into
 * an index into topics. So topics must follow the same order as the flattened section entries.
 */
package com.valvara.base.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.provider.PDFHelper;
import com.valvara.base.util.Constants;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StudyListSegmentedActivity extends BaseSegmentedListActivity {

	@Override
	public void onCreation() throws ValvaraException
	{
		if (ApplicationDetails.supportsCarousel())
		{
			refreshTopics();
		}
	}

	public void refreshTopics() throws ValvaraException
	{
		topics = DataHandler.prepareTopicsForCarousel(this);
	}
	
	@Override
	public LinkedHashMap<String, ArrayList<String>> getNamesList() throws ValvaraException
	{
		return DataHandler.prepareDataForSegmentedStudyList(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		if (ApplicationDetails.supportsCarousel())
		{
			try
			{
				refreshTopics();
			} catch (ValvaraException e)
			{
				e.handleMe(this);
			}

			// Runs only in carousel apps, after the topics reload, so the rows match the new data.
			adapter.notifyDataSetChanged();
		}
	}

	// Maps a list position (which includes section separators) to a topic index
	private Topic getTopic(int position) {
		
		int topicIndex = 0;
		int currentSectionPositionIndex = 0;
		int indexOfSeparator = 1;
		
		for(Map.Entry<String, ArrayList<String>> eachEntry:listItemNames.entrySet()) {
			
			
			currentSectionPositionIndex += eachEntry.getValue().size() + 1;
			if(position < currentSectionPositionIndex) {
				topicIndex = position - indexOfSeparator;
				break;
			}
			
			indexOfSeparator++;
		}
		
		return topics.get(topicIndex);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		if (ApplicationDetails.supportsCarousel())
		{
			ActivityTrafficController.goToCarouselActivity(this,getTopic(position));
		}
		else
		{
			PDFHelper.showPDF(this, "app_data/data/"
					+ ApplicationDetails.getStudyDirectoryName(), adapter.getItem(position) + ".pdf", false);
		}
	}

	@Override
	protected String getListTitle()
	{
		return ApplicationDetails.getStudyTitle();
	}

	public View.OnClickListener homeButtonListener = new View.OnClickListener()
    {
    	public void onClick(View v)
    	{
    		// Apps with a main screen return to MainActivity before closing this screen; other
    		// apps only close it.
    		if(ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_SCREEN)
    		{
    			startActivity(new Intent(StudyListSegmentedActivity.this, MainActivity.class));
		    	finish();
    		}
			else
    		{
    			finish();
    		}

    	}
    };

	
}
