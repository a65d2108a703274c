package com.valvara.base.activity;

import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Revise;

import java.util.ArrayList;

/**
 * Lists the sub-topics of one revise title, using the main title carried in the base bundle. A tap
 * opens the catalogue of the chosen sub-topic.
 */
public class ReviseSubTopicListActivity extends BaseListActivity {

	@Override
	protected void onCreation() throws ValvaraException
	{
		// adapter can still be null when this runs, so the header is turned off only when it
		// exists.
		if (adapter != null)
		{
			adapter.setHasHeader(false);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		// The position indexes adapter.names, which holds the key order built by getNamesList. The
		// main title is passed along with the sub-topic name.
		ActivityTrafficController.goToCarouselActivity(this, getListTitle(), adapter.names.get(position));
	}

	@Override
	protected ArrayList<String> getNamesList() throws ValvaraException
	{
		// A failed lookup throws ValvaraException out of this method.
		Revise revise = DataHandler.getReviseSubTopics(this, getListTitle());

		ArrayList<String> listSubTopicTitles = new ArrayList<String>();

		// The list follows the iteration order of the sub-topics map's keys.
		listSubTopicTitles.addAll(revise.getSubTopics().keySet());

		return listSubTopicTitles;
	}

	@Override
	protected String getListTitle()
	{
		return getBaseBundle().getReviseMainTitle();
	}

}
