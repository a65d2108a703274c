package com.valvara.base.activity;

import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.ValvaraException;

import java.util.ArrayList;

/**
 * Flat list of the tips and tricks titles. It is started without a bundle, and a tap opens the
 * sub-topics of the chosen title.
 */
public class TipsAndTricksListActivity extends BaseListActivity {

	@Override
	protected void onCreation() throws ValvaraException
	{
		// adapter can be null when this runs, so the header is turned off only when it exists.
		if (adapter != null)
		{
			adapter.setHasHeader(false);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		// The tapped name is the exact title the sub-topics screen looks up again.
		ActivityTrafficController.onTipsAndTricksTopicSelected(this, adapter.names.get(position));
	}

	@Override
	protected ArrayList<String> getNamesList() throws ValvaraException
	{
		// The rows follow the order of this list, and the tap position indexes adapter.names in
		// that same order.
		return DataHandler.getTipsAndTrickTitles(this);
	}

	@Override
	protected String getListTitle()
	{
		return NonPlistTopicNames.Tips_And_Tricks.value;
	}

}
