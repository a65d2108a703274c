package com.valvara.base.activity;

import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.ValvaraException;

import java.util.ArrayList;

/**
 * Flat list of the revise titles. It is started without a bundle. A "Super" title groups several
 * titled lists and opens them as sub-topics; any other title opens its catalogue directly.
 */
public class ReviseTopicListActivity extends BaseListActivity {

	@Override
	protected void onCreation() throws ValvaraException
	{
		if (adapter != null)
		{
			adapter.setHasHeader(false);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		String title = adapter.names.get(position);
		try
		{
			// The constant comes first, so a null level opens the catalogue instead of throwing.
			if ("Super".equals(DataHandler.getReviseLevel(this, title)))
			{
				ActivityTrafficController.onReviseTopicSelected(this, title);
			}
			else
			{
				ActivityTrafficController.goToCarouselActivity(this, title);
			}
		}
		catch (ValvaraException e)
		{
			// On a failed lookup no screen opens; the exception is handled against this activity.
			e.handleMe(this);
		}
	}

	@Override
	protected ArrayList<String> getNamesList() throws ValvaraException
	{
		return DataHandler.getReviseTopics(this);
	}

	@Override
	protected String getListTitle()
	{
		return NonPlistTopicNames.Revise.value;
	}

}
