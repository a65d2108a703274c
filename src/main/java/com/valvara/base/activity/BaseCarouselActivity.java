/*
 * Base for carousel screens that page through items in a ViewPager2: subclasses fill
 * imageCarouselItems or textCarouselItems in setCarouselItemsToStudy and draw each page in
 * setCurrentCarouselItem. ApplicationDetails.hasSingleTopic picks both the list that sets the page
 * count and the page shape, either an image with a caption or a pair of text views. Pages are
 * built in code and carry their ViewHolder as the view tag, which the adapter returns from
 * onCreateViewHolder.
 */
package com.valvara.base.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valvara.base.layout.CarouselLayout;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Question;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCarouselActivity extends BaseActivity {

    /**
     * Read by getItemCount when hasSingleTopic is true, so it must be non-null before setAdapter.
     */
    protected ArrayList<String> imageCarouselItems;
	public String currentImageCarouselItem;

    /**
     * Read by getItemCount when hasSingleTopic is false, so it must be non-null before setAdapter.
     */
    protected ArrayList<Question> textCarouselItems;
	public Question currentTextCarouselItem;

    private ViewPager2 viewPager;

    private ImageAdapter adapter;

	public BaseCarouselActivity() {

	}

	@Override
	protected void onCreation(Bundle savedInstanceState) {

		// Order matters: viewPager must have been supplied through setViewPager by the layout's
		// setup, and the subclass's items must exist before setAdapter asks for a count.
		setLayout(new CarouselLayout());
		setCarouselItemsToStudy();
		setAdapter();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // The layout gets one freshly built page of the current shape, then the adapter rebinds
        // its pages.
        if (ApplicationDetails.hasSingleTopic()) {
            ((CarouselLayout) getBaseLayout())
                    .setCarouselItems(getCarouselItemsWithImage());
        } else {
            ((CarouselLayout) getBaseLayout())
                    .setCarouselItems(getCarouselItems());
        }
        adapter.notifyDataSetChanged();
	}

	public void setAdapter() {
		adapter = new ImageAdapter(this);
		viewPager.setAdapter(adapter);
	}

    public void setViewPager(ViewPager2 viewPager) {
		this.viewPager = viewPager;
	}

	public List<View> getCarouselItemsWithImage() {
		List<View> views = new ArrayList<>();
		views.add(createCarouselItemWithImage());
		return views;
	}

	public List<View> getCarouselItems() {
		List<View> views = new ArrayList<>();
		views.add(createCarouselItem());
		return views;
	}

	private View createCarouselItemWithImage() {
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		TextView tv = new TextView(this);
		// The caption needs an id so the image can be placed above it.
		tv.setId(View.generateViewId());

		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.parseColor("#FFFFFF"));

		RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The caption sits at the bottom center with a 10 dp top margin, converted to pixels for
		// the current display.
		tvParam.setMargins(0, UIUtils.convertDPToPixels(getResources()
                .getDisplayMetrics(), 10), 0, 0);
		tvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		ImageView imageView = new ImageView(this);
		RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// 2 dp side margins; the image fills the space above the caption and is centered
		// vertically.
		imgParam.setMargins(UIUtils.convertDPToPixels(getResources()
                .getDisplayMetrics(), 2), 0, UIUtils
                .convertDPToPixels(getResources().getDisplayMetrics(), 2), 0);
		imgParam.addRule(RelativeLayout.ABOVE, tv.getId());
		imgParam.addRule(RelativeLayout.CENTER_VERTICAL);

		layout.addView(imageView, imgParam);
		layout.addView(tv, tvParam);

		// Only image and questionView are replaced; answerView keeps the detached placeholder from
		// the constructor.
		ViewHolder holder = new ViewHolder(layout);
		holder.image = imageView;
		holder.questionView = tv;

		layout.setTag(holder);

		return layout;
	}

	private View createCarouselItem() {
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		TextView tv = new TextView(this);

		tv.setGravity(Gravity.CENTER);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setTextColor(Color.parseColor("#030303"));

		// No placement rules are added, so both text views take RelativeLayout's default top-left
		// position.
		RelativeLayout.LayoutParams tvQParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		TextView ansTextView = new TextView(this);
		ansTextView.setGravity(Gravity.CENTER);
		ansTextView.setTypeface(null, Typeface.BOLD);
		ansTextView.setTextColor(Color.parseColor("#ff8103"));

		RelativeLayout.LayoutParams tvAParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

        layout.addView(tv, tvQParam);
		layout.addView(ansTextView, tvAParam);

		// image keeps the detached placeholder from the constructor here.
		ViewHolder holder = new ViewHolder(layout);
		holder.questionView = tv;
		holder.answerView = ansTextView;

		layout.setTag(holder);

		return layout;
	}

	private class ImageAdapter extends
			RecyclerView.Adapter<BaseCarouselActivity.ViewHolder> {

		private final Context context;

		public ImageAdapter(Context context) {
			super();
            this.context = context;
        }

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each page is the full-size item built for the same hasSingleTopic flag as
			// getItemCount; its tag is the holder of the views it shows.
			View layout = ApplicationDetails.hasSingleTopic() ? createCarouselItemWithImage() : createCarouselItem();
			return (ViewHolder) layout.getTag();
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			setCurrentCarouselItem(holder, position);

		}

		@Override
		public int getItemCount() {
            // The count follows the same hasSingleTopic test as onCreateViewHolder, so the list
            // read matches the page shape built.
            if (ApplicationDetails.hasSingleTopic()) {
                return imageCarouselItems.size();
            } else {
                return textCarouselItems.size();
            }

        }
	}

	/**
	 * Called on each bind with the page's holder and its index into whichever list getItemCount
	 * uses.
	 */
	public abstract void setCurrentCarouselItem(ViewHolder holder, int current);

	/**
	 * Must fill the list matching hasSingleTopic; it runs after setLayout and before setAdapter.
	 */
	public abstract void setCarouselItemsToStudy();

	public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView questionView;
        public TextView answerView;
        public ImageView image;

        /**
         * Each field starts as an unattached view, so none is null even for page shapes that don't
         * show it; the builders replace the ones they display.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.questionView = new TextView(itemView.getContext());
            this.answerView = new TextView(itemView.getContext());
            this.image = new ImageView(itemView.getContext());
        }
    }
}
