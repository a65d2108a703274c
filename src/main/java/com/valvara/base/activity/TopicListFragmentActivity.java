/*
 * Hosts a two-pane topic screen: a TopicListFragment list next to a BeginTestFragment detail pane,
 * with title, subtitle and notes-button views handed in through setters. onCreation takes the
 * shared BaseBundle from the launch intent, from a new instance or from saved state, then loads
 * topics and question ids and builds the layout. After that it selects a topic, fills the titles
 * and adds the fragments. The fragment's click handler and onRestart both read the bundle's topic
 * and selected position. onSaveInstanceState writes the bundle back under the same key so a
 * restore can rebuild the selection.
 */
package com.valvara.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.valvara.base.layout.FooterBar;
import com.valvara.base.layout.TopicListFragmentLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.TopicListHelper;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;

public class TopicListFragmentActivity extends FragmentActivity implements Constants, TopicList {


	private BaseBundle baseBundle = null;
	private ArrayList<Topic> topics;
	private TextView mainTitleView, subTitleView;
	public View.OnTouchListener notesButtonListener;
	private Button btnNotes;
	private boolean alreadyFetchedFullVersionTopics;
	private ListView listView;
	private int fragmentID;
	private int detailFragmentID;
	private TopicListFragmentLayout topicListFragmentLayout;
	private FooterBar footerBar;


	/**
	 * The listener is built in the constructor, before onCreate, so it already exists when
	 * onCreation attaches it to the notes button.
	 */
	public TopicListFragmentActivity() {
		notesButtonListener = ActivityTrafficController.getNotesButtonListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which onCreation calls.
		// Subclasses can override getWindowFeatureId to change the feature.
		requestWindowFeature(getWindowFeatureId());

		// The status bar is hidden when the configuration says so, or when a custom question
		// screen runs on a screen not classed as big.
		if (!ApplicationDetails.isStatusBarVisible() ||
				(ApplicationDetails.hasCustomQuestionScreen() && !(UIUtils.isScreenLayoutSizeBig(this)))) {
			UIUtils.hideStatusBar(this);
		}
		onCreation(savedInstanceState);
		// This replaces the process-wide default handler for uncaught exceptions, and it does so
		// each time an instance is created.
		Thread.setDefaultUncaughtExceptionHandler(new ValvaraException(this));
	}

	protected int getWindowFeatureId() {
		return Window.FEATURE_NO_TITLE;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return UIUtils.onDeviceMenuButtonClicked(this, menu);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		return ActivityTrafficController.onMenuOptionsItemSelected(this, item);
	}


	protected void onCreation(Bundle savedInstanceState) {
		try {
			// On a first start, app types other than APP_WITH_TOPIC_SCREEN need the launch intent
			// to carry extras holding the bundle under BUNDLE_KEY.
			if(savedInstanceState == null) {
				if (ApplicationDetails.getApplicationType() != TypeOfApp.APP_WITH_TOPIC_SCREEN){
					baseBundle = (BaseBundle) getIntent().getExtras().getSerializable("BUNDLE_KEY");
				} else {
					baseBundle = new BaseBundle();
				}
			} else {
				baseBundle = (BaseBundle) savedInstanceState.getSerializable("BUNDLE_KEY");
			}

			// The title, subtitle and notes-button fields are only assigned through their setters.
			// The layout built below must therefore supply them before the following steps use
			// them.
			topics = TopicListHelper.refreshTopics(this, baseBundle);
			TopicListHelper.refreshQuestionIds(this, topics);

			topicListFragmentLayout = new TopicListFragmentLayout();
			setContentView(topicListFragmentLayout.setUpLayout(this));

			// A first start selects topic 0. A restore reuses the saved position, which must still
			// be in range of the reloaded topics list. An empty list fails either way.
			if (savedInstanceState == null) {
				baseBundle.setTopic(topics.get(0));
				baseBundle.setSelectedTopicPosition(0);
			} else {
				baseBundle.setTopic(topics.get(baseBundle.getSelectedTopicPosition()));
			}

			// The main title comes from the topic or from a fixed practice name.
			// APP_WITH_TOPIC_SCREEN leaves it untouched.
			if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) {
				mainTitleView.setText( baseBundle.getTopic().getMainTitle());
			} else if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_SCREEN) {
				mainTitleView.setText( NonPlistTopicNames.Practice.value);
			}

			Topic topic = baseBundle.getTopic();

			// A non-empty display title wins over the raw title, the same rule used by the
			// fragment's click handler and by onRestart.
			if ( topic.getDisplayTitle() != null && !topic.getDisplayTitle().isEmpty()) {
				subTitleView.setText(baseBundle.getTopic().getDisplayTitle());
			} else {
				subTitleView.setText(baseBundle.getTopic().getTitle());
			}

			// This only shows the notes button; it never hides it, so without lessons the button
			// keeps the visibility the layout gave it.
			if (baseBundle.getTopic().getHasLessons()) {
				btnNotes.setTag("TAG_NOTES_BUTTON");
				btnNotes.setVisibility(View.VISIBLE);
				btnNotes.setOnTouchListener(notesButtonListener);
			}

			// On a restore the fragment manager brings back the saved fragments itself, so only
			// the detail pane is replaced. Adding both again would stack a second list fragment.
			if (savedInstanceState == null) {
				createFragments();
			} else {
				recreateDetailFragment();
			}
		} catch (ValvaraException e) {
			e.handleMe(this);
		}

		if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN) {
			UIUtils.handleLastCrashIfAny(this);
		}
	}



	/**
	 * Both panes are added in one transaction. The container ids must already have been set
	 * through setFragmentID and setDetailFragmentID, otherwise they are still 0.
	 */
	public void createFragments() {
		FragmentTransaction trans =	getSupportFragmentManager().beginTransaction();
		trans.add(detailFragmentID, new BeginTestFragment(), null);
		trans.add(fragmentID, new TopicListFragment(), null);
		trans.commit();
	}




	@Override
	protected void onResume() {
		super.onResume();
		// Re-enabled on every resume, so the button is usable again after returning from another
		// screen.
		btnNotes.setEnabled(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Topics are refreshed first, then the topic at the stored position is re-read. That
		// position is 0 after a mock-test or purchase tap.
		TopicListHelper.refreshValuesOnRestart(this);
		baseBundle.setTopic(topics.get(baseBundle.getSelectedTopicPosition()));
		// The display-title check just below overwrites this text straight away.
		subTitleView.setText(baseBundle.getTopic().getTitle());

		Topic topic = baseBundle.getTopic();

		if (topic.getDisplayTitle() != null && !topic.getDisplayTitle().isEmpty()) {
			subTitleView.setText(baseBundle.getTopic().getDisplayTitle());
		} else {
			subTitleView.setText(baseBundle.getTopic().getTitle());
		}

		// Once the full version is detected, the buy button is hidden. Nothing here shows it
		// again.
		if(Utils.isFullVersion(this)){
			footerBar.buyFullVersionButton.setVisibility(View.GONE);
		}

		recreateDetailFragment();
	}


	/**
	 * commitAllowingStateLoss lets this run from onRestart or a restore without throwing if state
	 * was already saved, at the risk that this change is lost on a later restore.
	 */
	public void recreateDetailFragment() {
		FragmentTransaction trans =	getSupportFragmentManager().beginTransaction();

		Fragment fragment = getSupportFragmentManager().findFragmentById(detailFragmentID);
		if (fragment != null) {
			trans.remove(fragment);
		}
		trans.add(detailFragmentID, new BeginTestFragment());
		trans.commitAllowingStateLoss();
	}

	@Override
	public BaseBundle getBaseBundle() {
		// If no bundle has been set yet, this falls back to the intent extras. It can still return
		// null when the intent has no extras.
		if (baseBundle == null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				baseBundle = (BaseBundle) bundle.getSerializable("BUNDLE_KEY");
			}
		}
		return baseBundle;
	}


	public Intent getIntentWithExtras(Class<?> theClass, BaseBundle baseBundle) {
		Intent intent = new Intent(this, theClass);
		Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_KEY", baseBundle);
		// With SINGLE_TOP, an instance of the target already at the top of the stack gets the
		// intent instead of a new instance being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		return intent;
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the key that onCreation reads on restore, including the selected topic
		// position.
		outState.putSerializable("BUNDLE_KEY", baseBundle);
	}

	public int getFragmentID() {
		return fragmentID;
	}

	public void setFragmentID(int fragmentID) {
		this.fragmentID = fragmentID;
	}


	public int getDetailFragmentID() {
		return detailFragmentID;
	}

	public void setDetailFragmentID(int detailFragmentID) {
		this.detailFragmentID = detailFragmentID;
	}


	public TextView getMainTitleView() {
		return mainTitleView;
	}

	public void setMainTitleView(TextView mainTitleView) {
		this.mainTitleView = mainTitleView;
	}

	public TextView getSubTitleView() {
		return subTitleView;
	}

	public void setSubTitleView(TextView subTitleView) {
		this.subTitleView = subTitleView;
	}

	public Button getBtnNotes() {
		return btnNotes;
	}

	public void setBtnNotes(Button btnNotes) {
		this.btnNotes = btnNotes;
	}

	@Override
	public void onBackPressed() {
		// Finishes this activity directly.
		finish();
	}

	public TopicListFragmentLayout getTopicListFragmentLayout() {
		return topicListFragmentLayout;
	}

	@Override
	public ListView getListView() {
		return listView;
	}

	@Override
	public void setAlreadyFetchedFullVersionTopics(boolean flag) {
		this.alreadyFetchedFullVersionTopics = flag;
	}

	@Override
	public ArrayList<Topic> getTopics() {
		return topics;
	}

	@Override
	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public void setBaseBundle(BaseBundle baseBundle) throws ValvaraException {
		this.baseBundle = baseBundle;
	}

	public FooterBar getFooterBar() {
		return footerBar;
	}

	public void setFooterBar(FooterBar footerBar) {
		this.footerBar = footerBar;
	}

	@Override
	public void setTopics(ArrayList<Topic> topics) {
        this.topics = topics;
	}

	@Override
	public boolean getAlreadyFetchedFullVersionTopics() {
		return this.alreadyFetchedFullVersionTopics;
	}

	@Override
	public Context getContext() {
		// The activity itself serves as the context for TopicList callers.
		return this;
	}
}
