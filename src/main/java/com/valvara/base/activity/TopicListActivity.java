/*
 * Shows the list of topics and opens the one the user taps. onCreation reads the passed bundle
 * unless this is the app's topic-screen entry point, then loads topics and their question ids
 * through TopicListHelper. It builds the ListView before the layout and the adapter use it. The
 * TopicList getters and setters let TopicListHelper read and replace the topics, the list view and
 * the full-version flag. onRestart refreshes those values and redraws the navigation and footer
 * buttons.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvara.base.layout.TopicListLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.TopicListHelper;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;

public class TopicListActivity extends BaseActivity implements Constants,TopicList
{
	private ListView listView;
	// data
	private ArrayList<Topic> topics;
	private BaseBundle baseBundle = null;
	private boolean alreadyFetchedFullVersionTopics;

	protected void onCreation(Bundle inSavedInstanceState)
	{
		try
		{
			// In a topic-screen app this screen is the entry point, so baseBundle stays null and
			// is passed on as null.
			if (ApplicationDetails.getApplicationType() != TypeOfApp.APP_WITH_TOPIC_SCREEN)
			{
				baseBundle = (BaseBundle) this.getIntent().getExtras().getSerializable("BUNDLE_KEY");
			}
			topics = TopicListHelper.refreshTopics(this, baseBundle);
			TopicListHelper.refreshQuestionIds(this, topics);

			// Built before setLayout and setAdapter, which reach it through getListView.
			listView = new ListView(this);

			setLayout(new TopicListLayout());
			((TopicListLayout) getBaseLayout()).setUpListView();

			TopicListHelper.setAdapter(this);

			// Cleared at each creation so the full-version topics are treated as not yet fetched.
			alreadyFetchedFullVersionTopics = false;
			listView.setOnItemClickListener(onItemClickListener);
		} catch (ValvaraException e)
		{
			// Any failure above skips the rest of the setup, including the click listener.
			e.handleMe(this);
		}

		if(ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN)
		{
			UIUtils.handleLastCrashIfAny(this);
		}


	}

	/**
	 * Packs the bundle under the same "BUNDLE_KEY" that onCreation reads back.
	 */
	public Intent getIntentWithExtras(Activity activity, Class<?> theClass, BaseBundle baseBundle)
    {
    	Intent intent = new Intent(activity,theClass);
    	Bundle b = new Bundle();
		b.putSerializable("BUNDLE_KEY", baseBundle);
		intent.putExtras(b);
    	return intent;

    }


	@Override
	protected void onRestart()
	{
		super.onRestart();

		TopicListHelper.refreshValuesOnRestart(this);

		((TopicListLayout)getBaseLayout()).hideBuyFullVersionButtonIfNeeded();
		
		// Each icon is cleared before being set again, so it is rebuilt from AppGraphicUtils
		// rather than kept from before.
		getBaseLayout().navigationBar.btnSettings.setBackground(null);
		getBaseLayout().navigationBar.btnInfo.setBackground(null);
		
		getBaseLayout().navigationBar.btnSettings.setBackground(AppGraphicUtils.getSettingsIcon(this));
		getBaseLayout().navigationBar.btnInfo.setBackground(AppGraphicUtils.getInfoIcon(this));
		
		// Runs after the buy button may have been hidden, so its background is set again only
		// while it is still shown.
		if(getBaseLayout().footerBar.buyFullVersionButton.getVisibility() == View.VISIBLE)
		{
			getBaseLayout().footerBar.buyFullVersionButton.setBackground(AppGraphicUtils.getStartButtonBackground(this));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		return UIUtils.onDeviceMenuButtonClicked(this, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return ActivityTrafficController.onMenuOptionsItemSelected(this, item);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			Topic thisTopic = topics.get(position);
			// The second argument is true when the topic has no question ids, which lets the
			// controller handle empty topics.
			ActivityTrafficController.onTopicSelected(TopicListActivity.this, thisTopic.getAllQuestionIds().size() == 0, thisTopic);
		}
	};

	@Override
	public void setTopics(ArrayList<Topic> topics)
	{
		this.topics = topics;
	}

	@Override
	public boolean getAlreadyFetchedFullVersionTopics()
	{
		return alreadyFetchedFullVersionTopics;
	}

	@Override
	public ArrayList<Topic> getTopics()
	{
		return topics;
	}

	@Override
	public void setAlreadyFetchedFullVersionTopics(boolean alreadyFetchedFullVersionTopics)
	{
		this.alreadyFetchedFullVersionTopics = alreadyFetchedFullVersionTopics;
	}

	@Override
	public ListView getListView()
	{
		return listView;
	}

	@Override
	public void setListView(ListView listView)
	{
		this.listView = listView;
	}

	@Override
	public Context getContext()
	{
		return this;
	}

	@Override
	public void setBaseBundle(BaseBundle bundle) throws ValvaraException
	{

	}
}
