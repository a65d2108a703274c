package com.valvara.base.activity;

import android.content.Context;
import android.widget.ListView;

import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;

/** Interface to be implemented by activities that show the topic list filled by TopicListHelper. <br />
 */
public interface TopicList {

	ListView getListView();

	void setListView(ListView listView);

	ArrayList<Topic> getTopics();

	void setTopics(ArrayList<Topic> topics);

	/**
	 * TopicListFragment sets this to false every time its view is created.
	 */
	boolean getAlreadyFetchedFullVersionTopics();

	void setAlreadyFetchedFullVersionTopics(boolean alreadyFetchedFullVersionTopics);

	/**
	 * @return the activity itself
	 */
	Context getContext();

	BaseBundle getBaseBundle();

	/**
	 * Unlike the other setters, this one can throw ValvaraException.
	 */
	void setBaseBundle(BaseBundle bundle) throws ValvaraException;

}
