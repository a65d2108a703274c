package com.valvara.base.activity;

import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.TipsAndTricks;

import java.util.ArrayList;

/**
 * Lists the sub-topics of one tips-and-tricks entry and opens the one tapped. getNamesList loads
 * the entry named by the bundle's title and returns the keys of its mistakes map. onCreation shows
 * the entry's description, and a tap passes the name and its mistakes value on.
 */
public class TipsAndTricksSubTopicsListActivity extends BaseListActivity {

    TipsAndTricks tipsAndTricks;

	@Override
	protected void onCreation() throws ValvaraException
	{
		if (adapter != null)
		{
			adapter.setHasHeader(true);
			adapter.setSupportsIcons(true);
		}
		// Reads tipsAndTricks, which getNamesList fills, so it needs that call to have run first.
		description.setVisibility(View.VISIBLE);
		description.setText(tipsAndTricks.getDescription());

	}

	@Override	
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		// The same name picks the value from the mistakes map, so the rows must be keys of that
		// map.
		ActivityTrafficController.onTipsAndTricksSubTopicSelected(this,adapter.names.get(position),tipsAndTricks.getMistakes().get(adapter.names.get(position)));
	}

	protected ArrayList<String> getNamesList() throws ValvaraException
	{		
		tipsAndTricks = DataHandler.getTipsAndTricks(this,getListTitle());

		ArrayList<String> listSubTopicTitles = new ArrayList<String>();

		listSubTopicTitles.addAll(tipsAndTricks.getMistakes().keySet());
		
		return listSubTopicTitles;
	}

	@Override
	protected String getListTitle()
	{
		return getBaseBundle().getTipsAndTricksMainTitle();
	}

}
