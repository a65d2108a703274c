package com.valvara.base.activity;

import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.DataHandler;
import com.valvara.base.provider.PDFHelper;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;

import java.util.ArrayList;

/**
 * Lists the study PDFs and opens the one the user taps. Names come from the app's configured list
 * when it has entries, otherwise from DataHandler's study file names. A tap adds ".pdf" to the
 * selected name and opens it from the study folder.
 */
public class StudyListActivity extends BaseListActivity {

	@Override
	protected ArrayList<String> getNamesList() throws ValvaraException
	{

    	// A null or empty configured list both fall through to the file names.
    	if(ApplicationDetails.getNamesToList() != null && !ApplicationDetails.getNamesToList().isEmpty()) {
			return ApplicationDetails.getNamesToList();
		}else {
			ArrayList<String> studyPdfFileNames = DataHandler.getStudyPdfFileNames(this);
			ArrayList<String> listTopicTitles = new ArrayList<String>();
			for(String eachTopic:studyPdfFileNames) {
				// The click handler adds ".pdf" to the entry it reads from the adapter.
				listTopicTitles.add(eachTopic);
			}
			return listTopicTitles;
		}
	}

	@Override	
	protected void onListItemClick(ListView l, View v, int position, long id) {	
		PDFHelper.showPDF(	this,
				"app_data/data/"
				+ ApplicationDetails
						.getStudyDirectoryName(),
				adapter.names.get(position) + ".pdf", false);
	}

	@Override
	protected void onCreation() {
		// The adapter may not exist yet, so the header and icon flags are set only when it does;
		// icons are turned on only for apps with topic icons.
		if (adapter != null) {
			adapter.setHasHeader(false);
			if (ApplicationDetails.hasStudyScreenWithTopicIcons()) {
				adapter.setSupportsIcons(true);
			}
		}
		
	}
	
	@Override
	protected String getListTitle() {
		
		return ApplicationDetails.getNamesListTitle();
	}
	
}
