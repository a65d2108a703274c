/*
 * Shows a list of names supplied by a subclass in a ListView, with rows built by BaseListLayout
 * and filled by an inner adapter that can also show a per-name drawable icon and a header divider.
 * onCreation(Bundle) runs in a fixed order: create the list, set up the layout, fetch the names,
 * attach an adapter when there are any, route clicks to onListItemClick, then call the subclass's
 * own onCreation(). A ValvaraException from either subclass hook stops that sequence and is passed
 * to its handleMe.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvara.base.layout.BaseListLayout;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;

import java.util.ArrayList;
import java.util.Locale;

/** Generic base activity for displaying Lists.
 */
public abstract class BaseListActivity extends BaseActivity implements Constants {

	BaseListLayout baseLayout;
	public ListView listView;
	public TextView description;
	BaseBundle baseBundle;
	IconicAdapter adapter;
	
	protected abstract String getListTitle();
	protected abstract ArrayList<String> getNamesList() throws ValvaraException;
	protected abstract void onListItemClick(ListView list, View view, int pos, long id);
	protected abstract void onCreation() throws ValvaraException;
	
	@Override
	protected void onCreation(Bundle savedIntanceState) {
		// The list view is created before setLayout and setUpListView run, so it already exists
		// during layout setup.
		listView = new ListView(this);
		// setLayout stores baseLayout, which must happen before setUpListView is called on that
		// field.
		setLayout(new BaseListLayout(), getListTitle());
		baseLayout.setUpListView();
		
		try {
			ArrayList<String> namesList = getNamesList();
			// With a null or empty list no adapter is set and the adapter field stays null; the
			// click listener and onCreation() still run.
			if(namesList != null && namesList.size() > 0){
				adapter = new IconicAdapter(this, namesList);
				listView.setAdapter(adapter);
			}
			
			listView.setOnItemClickListener(onItemClickListener);
			onCreation();
		} catch (ValvaraException e) {
			// If getNamesList throws, the click listener is never attached and onCreation() is
			// skipped.
			e.handleMe(this);
		}
	}

	protected void setLayout(BaseListLayout layout, String listTitle){
		this.baseLayout = layout;
		layout.setup(this, listTitle);
	}

	/**
	 * Icons and the top divider are off by default, since both flags start false until their
	 * setters are called.
	 */
	class IconicAdapter extends BaseAdapter{
		Activity context;
		ArrayList<String> names = null;
		boolean supportsIcons;
		boolean hasHeader;
		
		
		IconicAdapter(Activity context, ArrayList<String> names){
			super();
			this.context = context;
			this.names = names;
		}

		public void setHasHeader(boolean hasHeader) {
			this.hasHeader = hasHeader;
		}

		public void setSupportsIcons(boolean supportsIcons) {
			this.supportsIcons = supportsIcons;
		}
		
		/* Class Overides */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			// names is non-null whenever this adapter is built by onCreation, because of the size
			// check there.
			return names.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if(convertView == null){
				// New rows come from topicListRow, which has to tag each row with a ViewHolder
				// because the tag is cast below.
				convertView = baseLayout.topicListRow();
			}
			
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.label.setTextColor(ApplicationDetails.getTopicCellTextColor());
			
			String name = names.get(position);
			// When enabled, the label gets a fixed height converted from dp to pixels.
			if(ApplicationDetails.supportsCustomSubTopicsListHeight()){
				holder.label.getLayoutParams().height = UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), ApplicationDetails.getSubTopicsListHeight(context));
			}

			// The divider is shown only on row 0, and only when hasHeader is set.
			holder.topDivider.setVisibility(hasHeader && position == 0 ? View.VISIBLE : View.GONE);

			if(supportsIcons){
				holder.label.setText(name);
				holder.icon.setVisibility(View.VISIBLE);
				
				/* Set the drawable for this topic from the system */
				try{
					// The drawable name is the item name lowercased with spaces turned into
					// underscores, e.g. "Road Signs" becomes road_signs; an unknown name yields id
					// 0, for which getDrawable throws NotFoundException.
					int resId = getResources().getIdentifier(name.toLowerCase(Locale.ROOT).replace(" ", "_"), "drawable", getPackageName());
					Drawable resDrawable = getResources().getDrawable(resId, getTheme());
					holder.icon.setImageDrawable(resDrawable);
				}catch(Resources.NotFoundException e){
					// A missing drawable clears the icon so a recycled row does not keep the
					// previous image.
					holder.icon.setImageDrawable(null);
					Log.e("Webrichlog", "Drawable "+name.toLowerCase(Locale.ROOT)+ " not found", e);
				}
				
				// On either screen size the icon becomes a square whose side is the sub-topics
				// list height converted from dp to pixels.
				if(UIUtils.isScreenLayoutSizeBig(context)){
					holder.icon.getLayoutParams().height = UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), ApplicationDetails.getSubTopicsListHeight(context));
					holder.icon.getLayoutParams().width = UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), ApplicationDetails.getSubTopicsListHeight(context));
				}else{
					holder.icon.getLayoutParams().height = UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), ApplicationDetails.getSubTopicsListHeight(context));
					holder.icon.getLayoutParams().width = UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), ApplicationDetails.getSubTopicsListHeight(context));
				}
			}else{
				holder.label.setText(names.get(position));
			}

			return convertView;
		}
	}


	/**
	 * Forwards each click to the subclass, passing listView rather than the parent argument.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			onListItemClick(listView, view, position, id);

		}
	};

	/**
	 * The bundle is stored as a Serializable extra under "BUNDLE_KEY", so the started activity
	 * reads it back under that key.
	 */
	public Intent getIntentWithExtras(Activity callingActivity, Class<?> className, BaseBundle baseBundle){
		Intent intent = new Intent(callingActivity, className);
		Bundle extras = new Bundle();
		extras.putSerializable("BUNDLE_KEY", baseBundle);
		intent.putExtras(extras);
		return intent;
	}
	
	/**
	 * Views of one row, read from the row's tag in getView.
	 */
	public class ViewHolder{
		public ImageView icon;
		public TextView label;
		public int position;
		public View topDivider;
	}
}
