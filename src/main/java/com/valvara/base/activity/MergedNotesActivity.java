package com.valvara.base.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvara.base.layout.MergedNotesLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;

import java.util.ArrayList;

/**
 * Lists the merged sub-topics of the topic in the bundle; a tap opens the notes of that sub-topic,
 * from where the notes screen can page through all of them.
 */
public class MergedNotesActivity extends BaseActivity {

	/** Assigned by MergedNotesLayout while setLayout runs. */
	public ListView listView;

	private ArrayList<String> mergedTopics;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		// This must come first. listView stays null until this call assigns it, and the two
		// listView calls below would throw NullPointerException.
		setLayout(new MergedNotesLayout());

		// A topic built by hand starts with an empty merged list, which simply shows no rows.
		mergedTopics = getBaseBundle().getTopic().getMergedTopics();
		listView.setAdapter(new MergedTopicsAdapter());
		listView.setOnItemClickListener(onItemClickListener);
	}

	private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is the index into the topic's merged list, which showNotes reads again.
			ActivityTrafficController.showNotes(MergedNotesActivity.this, position);
		}
	};

	class MergedTopicsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The list is read on every call, so it must be assigned before the adapter is set, as
			// onCreation does.
			return mergedTopics.size();
		}

		@Override
		public Object getItem(int position) {
			return mergedTopics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The cast holds because every row this adapter creates is a TextView. A recycled row
			// keeps its padding, colour and size, so only the text is set again below.
			TextView label = (TextView) convertView;
			if (label == null) {
				label = new TextView(MergedNotesActivity.this);
				label.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						Dimens.getProgressLabelLayoutParametersInPixels(MergedNotesActivity.this)));
				// 15dp on the left and right and none at the top and bottom; the row height and
				// vertical centring place the text.
				int padding = UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), 15);
				label.setPadding(padding, 0, padding, 0);
				label.setGravity(Gravity.CENTER_VERTICAL);
				label.setTextColor(ApplicationDetails.getTopicCellTextColor());
				Dimens.setTextSize(MergedNotesActivity.this, label, Dimens.TextSizes.TopicListRowLabelText);
			}
			label.setText(mergedTopics.get(position));
			return label;
		}
	}

}
