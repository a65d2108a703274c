/*
 * Shows a sectioned list in which the subclass returns a map from section header to item names,
 * and each entry becomes one section of a SeparatedListAdapter, backed by its own ItemAdapter, in
 * the map's insertion order. Rows come from BaseSegmentedListLayout. When carousels are supported,
 * each row is matched to a Topic in the topics list by its overall position and shows a lock icon
 * if that topic has no question ids. Clicks go to the subclass's onListItemClick, and getFileNames
 * turns the same map into a flat list of PDF file names.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.layout.BaseSegmentedListLayout;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;
import com.valvara.widget.SeparatedListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseSegmentedListActivity extends BaseActivity implements Constants {

	BaseSegmentedListLayout baseLayout;
	public ListView listView;
	/**
	 * Topics must follow the flattened name order across sections; ItemAdapter reads this list
	 * only when carousels are supported, so it must be filled by then.
	 */
	ArrayList<Topic> topics;
	SeparatedListAdapter adapter;
	LinkedHashMap<String, ArrayList<String>> listItemNames;
	/**
	 * Cumulative over the sections built so far: counterValue is the 1-based section number and
	 * itemsCount is the total number of items up to and including that section.
	 */
	private int counterValue;
	private int itemsCount;
	private int width;
	private int height;
	TextView listItem;
	
	protected abstract String getListTitle();
	public abstract LinkedHashMap<String, ArrayList<String>> getNamesList() throws ValvaraException;
	abstract void onCreation() throws ValvaraException;
	protected abstract void onListItemClick(ListView list, View view, int pos, long id);
	
	@Override
	public void onCreation(Bundle savedIntanceState) {
		
		setLayout(new BaseSegmentedListLayout(), getListTitle());
		
		 // A ValvaraException skips the rest of the try block but not the adapter and listener
		 // lines after it; if getNamesList throws, adapter is still unset below.
		 try {
			listItemNames = getNamesList();
			setAdapter(listItemNames);
			onCreation();
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
		// listView is not assigned here, so it must already be set by the layout setup or by
		// onCreation().
		listView.setAdapter(adapter);
		
		// action to do when clicked on an item of the list
		listView.setOnItemClickListener(listViewListener);
	}
	
	/** Returns an ArrayList of collection manifests(file names) contained in parameter <code>listItemNamesCollection</code>
	 * @param listItemNamesCollection Generally used to pass returns of {@link #getNamesList()}
	 * @return
	 * @throws ValvaraException
	 */
	public ArrayList<String> getFileNames(Object listItemNamesCollection) throws ValvaraException{
		ArrayList<String> fileNames = new ArrayList<String>();
		@SuppressWarnings("unchecked")
		LinkedHashMap<String, ArrayList<String>> listItemNamesMap = (LinkedHashMap<String, ArrayList<String>>)listItemNamesCollection;
		
		// Map order is kept and .pdf is appended to each name, e.g. {"A": ["x", "y"], "B": ["z"]}
		// gives x.pdf, y.pdf, z.pdf; an argument of any other type fails the cast with
		// ClassCastException.
		for(Map.Entry<String, ArrayList<String>> entry : listItemNamesMap.entrySet())
			for(String fileName : entry.getValue())
				fileNames.add(fileName+".pdf");
		
		return fileNames;
	}
	
	protected void setLayout(BaseSegmentedListLayout layout, String listTitle){
		this.baseLayout = layout;
		layout.setup(this, listTitle);
	}
	
	
	
	/** Builds the sectioned adapter, one section per map key.
	 * @param listItemNames
	 * @throws ValvaraException */
	private void setAdapter(LinkedHashMap<String, ArrayList<String>> listItemNames) throws ValvaraException{
		adapter = new SeparatedListAdapter(this);
		
		for(Map.Entry<String, ArrayList<String>> entry : listItemNames.entrySet()){
			ArrayList<String> sectionHeaders = new ArrayList<String>();
			sectionHeaders.add(entry.getKey());
			
			ArrayList<String> sections = entry.getValue();
			int size = sections.size();
			String[]values = new String[size];
			
			// Sections of 3 and 2 names get adapters with (counter 1, itemCount 3) and (counter 2,
			// itemCount 5).
			counterValue++;
			itemsCount+=size;
			this.adapter.addSection(entry.getKey(), 
					new ItemAdapter(this, 0, 
							sections.toArray(values), counterValue, itemsCount));
		}
	}

	public class ItemAdapter extends ArrayAdapter<String> {
		private final Context context;
		private final String[] values;
		private final int counter;
		private final int itemCount;

		public ItemAdapter(Context context, int textViewResourceId,
				String[] values, int counter, int itemCount) {
			super(context, textViewResourceId, values);
			this.context = context;
			this.values = values;
			this.counter = counter;
			this.itemCount = itemCount;
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView==null){
					convertView = baseLayout.topicListRowWithIcon();
				}
				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.label.setText(values[position]);
				listItem = holder.label;
				
				if(ApplicationDetails.supportsCarousel()){
					// The row maps to an overall topic index: the first section uses position as
					// it is, and later ones add the items before the section (itemCount minus this
					// section's length); row 0 of the second section above gives 0 + 5 - 2 = 3.
					Topic topic = topics.get(position);
					if(counter>1)
						topic = topics.get(position+itemCount-values.length);
					
					// A topic without question ids gets a lock image in its icon area, 50dp square
					// on big screens and 30dp otherwise; a topic with questions gets an emptied
					// icon area.
					if(topic.getAllQuestionIds().size() == 0){//only lock if the topic has no questions
						
						ViewGroup.LayoutParams params = holder.iconLayout.getLayoutParams();
						width = params.width;
						height = params.height;
						
						ImageView imageView = new ImageView(context);
						int wSize = 0;
						int hSize = 0;
						if(UIUtils.isScreenLayoutSizeBig(context)){
							wSize = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 50);
							hSize = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 50);
						}else{
							wSize = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 30);
							hSize = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 30);
						}
						
						// Clearing the children first stops a recycled row from stacking a second
						// lock image.
						holder.iconLayout.removeAllViews();
						RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(wSize,hSize);
						newParams.setMargins(8, 4, 0, 0);
						imageView.setLayoutParams(newParams);
						imageView.setBackground(AppGraphicUtils.getLockIcon(BaseSegmentedListActivity.this));
						
						holder.iconLayout.setBackground(null);
						holder.iconLayout.addView(imageView);
					}else
						holder.iconLayout.removeAllViews();
				}
				return convertView;
		}
	}

	AdapterView.OnItemClickListener listViewListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			onListItemClick(listView, view, position, id);
			
		}
	};
	
	public Intent getIntentWithExtras(Activity callingActivity, Class<?> className, BaseBundle baseBundle){
		Intent intent = new Intent(callingActivity, className);
		Bundle extras = new Bundle();
		extras.putSerializable("BUNDLE_KEY", baseBundle);
		intent.putExtras(extras);
		return intent;
	}
	
	public class ViewHolder{
		public RelativeLayout iconLayout;
		public TextView label;
		public int position;
	}
}
