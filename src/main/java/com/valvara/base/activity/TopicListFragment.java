/*
 * Shows the host activity's topic list and reacts when a row is tapped. The fragment keeps a
 * reference to its host from onAttach and works only through it. onCreateView has the host's
 * layout build the list view and returns that view, and onViewCreated installs the adapter and
 * clears the host's full-version flag. A tap writes the chosen topic and position into the host's
 * shared BaseBundle, then opens the purchase screen, starts a mock test, or puts a new
 * BeginTestFragment in the detail pane.
 */
package com.valvara.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valvara.base.provider.TopicListHelper;
import com.valvara.base.util.Constants;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

public class TopicListFragment extends Fragment implements Constants {

	TopicListFragmentActivity sourceTopicListFragmentActivity;


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the host to be a TopicListFragmentActivity, and later callbacks need
		// this field to be set before onCreateView runs.
		sourceTopicListFragmentActivity = (TopicListFragmentActivity) getActivity();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		TopicListHelper.setAdapter(sourceTopicListFragmentActivity);
		sourceTopicListFragmentActivity.setAlreadyFetchedFullVersionTopics(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		// The list view belongs to the activity. setUpListView must run first so that getListView
		// returns the view that gets the click listener and becomes this fragment's root.
		sourceTopicListFragmentActivity.getTopicListFragmentLayout().setUpListView(sourceTopicListFragmentActivity);
		sourceTopicListFragmentActivity.getListView().setOnItemClickListener(onItemClickListener);

		return sourceTopicListFragmentActivity.getListView();
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only rows on screen are children, so this resets just the visible rows before the
			// tapped one is highlighted.
			for (int i = 0; i < parent.getChildCount(); i++) {
				parent.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
			}
			view.setBackgroundColor(Color.parseColor( ApplicationDetails.getListItemSelectorColor() ));
			Topic item = sourceTopicListFragmentActivity.getTopics().get(position);

			// Mock-test and question-less topics store position 0. onRestart and a state restore
			// read this position back, so coming back from those screens falls back to the first
			// topic.
			if (item.getTitle().equals(ApplicationDetails.getMockTestTopicName()) ||
					item.getAllQuestionIds().size() == 0) {
				((TopicListFragmentActivity)getActivity()).getBaseBundle().setSelectedTopicPosition(0);
			} else {
				((TopicListFragmentActivity)getActivity()).getBaseBundle().setSelectedTopicPosition(position);
			}

			// The empty-questions check comes first, so a mock-test topic with no questions opens
			// the purchase screen.
			if (item.getAllQuestionIds().size() == 0) {
				getActivity().startActivity(new Intent(getActivity(), GoogleInAppPurchaseActivity.class));

			} else if (item.getTitle().equals(ApplicationDetails.getMockTestTopicName())) {

				// The mock test gets a new bundle holding only the topic, not the host's shared
				// bundle.
				BaseBundle mockBundle = new BaseBundle();
				mockBundle.setTopic(item);
				getActivity().startActivity(getIntentWithExtras(MockTestActivity.class, mockBundle));
			} else {
				if ( item.getDisplayTitle() != null && !item.getDisplayTitle().isEmpty()) {
					((TopicListFragmentActivity)getActivity()).getSubTitleView().setText(item.getDisplayTitle());
				} else {
					((TopicListFragmentActivity)getActivity()).getSubTitleView().setText(item.getTitle());
				}
				((TopicListFragmentActivity)getActivity()).getBaseBundle().setTopic(item);

				if ( ((TopicListFragmentActivity)getActivity()).getBaseBundle().getTopic().getHasLessons()) {
					((TopicListFragmentActivity)getActivity()).getBtnNotes().setVisibility(View.VISIBLE);
				} else {
					((TopicListFragmentActivity)getActivity()).getBtnNotes().setVisibility(View.GONE);
				}

				// Any fragment already in the detail container is removed first, so exactly one
				// detail fragment remains. commit() throws if it runs after the activity has saved
				// its state.
				FragmentTransaction trans = getParentFragmentManager().beginTransaction();
				Fragment fragment = getParentFragmentManager().findFragmentById(sourceTopicListFragmentActivity.getDetailFragmentID());
				if (fragment != null) {
					trans.remove(fragment);
				}
				trans.add(sourceTopicListFragmentActivity.getDetailFragmentID(), new BeginTestFragment());
				trans.commit();
			}
		}
	};

	/**
	 * Packs the bundle under the same "BUNDLE_KEY" that the activities read. Unlike the activity's
	 * helper, it sets no launch flags.
	 */
	private Intent getIntentWithExtras(Class<?> theClass, BaseBundle baseBundle) {
		Intent intent = new Intent(getActivity(), theClass);
		Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_KEY", baseBundle);
		intent.putExtras(bundle);
		return intent;
	}

	
}
