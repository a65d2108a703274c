/*
 * Binds a TopicList's topics to its ListView and keeps the rows current. setAdapter installs an
 * IconicAdapter, which reads topicList.getTopics() on every count and row request.
 * refreshValuesOnRestart then replaces that list, reloads question ids from test statistics and
 * calls notifyDataSetChanged on the installed adapter, so setAdapter must run first. Each row
 * shows a title, an optional description and icon, and a progress area. That area holds a lock
 * icon when the topic has no questions, or else a pie slice sized by the share of correct answers.
 * The application type and ApplicationDetails flags choose which topics load and which row layout
 * is built.
 */
package com.valvara.base.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.activity.TopicList;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.activity.TopicListFragmentActivity;
import com.valvara.base.activity.TopicListSegmentedActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;
import java.util.Iterator;

public class TopicListHelper {

	public static void setAdapter(final TopicList topicList) {
		IconicAdapter iconicAdapter = new IconicAdapter(topicList);
		final ListView listView = topicList.getListView();
		listView.setAdapter(iconicAdapter);
	}

	/**
	 * Waits for the first global layout, when the list has its real height, then gives the row an
	 * equal share of it as its minimum height and turns off scrolling. For example, a 900-pixel
	 * list with 6 topics gives 150-pixel rows. The listener removes itself, so it runs once per
	 * call, and count must be above zero because it divides the height.
	 */
	public static void setMinimumHeightOfListRow(TopicList topicList,
			final int count, final View convertView) {
		final ListView listView = topicList.getListView();
		listView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						int height = listView.getHeight();
						int calculatedHeight = height / count;

						listView.setScrollContainer(false);
						listView.setVerticalScrollBarEnabled(false);
						convertView.setMinimumHeight(calculatedHeight);
						listView.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
					}
				});
	}

	public static void refreshQuestionIds(Context context,
			ArrayList<Topic> topics) throws ValvaraException {
		DataHandler.setQuestionIdsFromTestStatistics(context, topics);
	}

	public static ArrayList<Topic> refreshTopics(Context context, BaseBundle baseBundle) throws ValvaraException {
		ArrayList<Topic> topics = null;
		// Topic-screen apps load every topic, and main-screen apps load every topic but drop any
		// whose title equals the mock test topic name. Any other type loads the topics under the
		// bundle topic's main title.
		if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_TOPIC_SCREEN) {
			topics = DataHandler.getTopics(context);
		} else if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_SCREEN) {
			topics = DataHandler.getTopics(context);
			// Removing through the iterator avoids the ConcurrentModificationException that
			// removing inside a for-each loop would raise; every matching topic is dropped, not
			// just the first.
			Iterator<Topic> iterator = topics.iterator();
			while (iterator.hasNext()) {
				Topic topic = iterator.next();
				if (topic.getTitle().equals(
						ApplicationDetails.getMockTestTopicName())) {
					iterator.remove();
				}
			}
		} else {
			topics = DataHandler.getTopics(baseBundle
					.getTopic().getMainTitle(), context);
		}
		return topics;
	}
	
	public static void refreshValuesOnRestart(TopicList topicList) {
		try {
			topicList.setTopics(TopicListHelper.refreshTopics(topicList.getContext(),
					topicList.getBaseBundle()));
			TopicListHelper.refreshQuestionIds(topicList.getContext(),
					topicList.getTopics());
			// The flag is set once a lite install has become full through an in-app purchase;
			// after that, later restarts skip the check.
			if (!topicList.getAlreadyFetchedFullVersionTopics()) {
				if (Utils
						.wasOriginallyLiteVersionAndIsNowFullVersionAfterInAppPurchase(topicList.getContext())) {
					topicList.setAlreadyFetchedFullVersionTopics(true);
				}
			}
		} catch (ValvaraException e) {
			// On failure the error goes to handleMe, and the list is still notified below, so it
			// shows whatever topics were set before the failure.
			e.handleMe(topicList.getContext());
		}
		((BaseAdapter) topicList.getListView().getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Holds percent, width and height in fields shared with its inner ProgressMeter views, so they
	 * hold the values from the latest getView call.
	 */
	static class IconicAdapter extends BaseAdapter {
		TopicList topicList = null;
		int percent = 0;
		/**
		 * Copied from the progress container's layout params before a meter is made; onDraw reads
		 * them at draw time, so a meter drawn after a later getView uses that later row's size.
		 */
		private int width;
		private int height;
		View percentView;

		IconicAdapter(TopicList topicList) {
			this.topicList = topicList;
		}

		public int getCount() {
			return topicList.getTopics().size();
		}

		/**
		 * Returns the position itself rather than the Topic, and every item shares id 0.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			// Only new rows get a layout and minimum height here; recycled rows keep what was set
			// when they were made.
			if (row == null) {
				if (!ApplicationDetails.hasTopicScreenWithDescription()
						&& !ApplicationDetails
								.hasTopicScreenWithDescriptionAndIcon()) {
					row = TopicListLayoutHelper.topicListRow(topicList
							.getContext());
					if (ApplicationDetails.fitItemsOfTopicListToHeight()) {
						TopicListHelper.setMinimumHeightOfListRow(topicList,
								getCount(), row);
					}
				} else {
					row = TopicListLayoutHelper
							.topicListRowWithDescription(topicList.getContext());
					// Description-only rows get a 100 dp minimum height; rows with an icon get
					// none here.
					if (!ApplicationDetails
							.hasTopicScreenWithDescriptionAndIcon()
							&& !ApplicationDetails.hasTopicScreenWithIcon()) {
						row.setMinimumHeight(UIUtils.convertDPToPixels(
								topicList.getContext().getResources()
										.getDisplayMetrics(), 100));
					}
				}
			}

			// The row's tag must be a ViewHolder, or this cast fails.
			ViewHolder holder = (ViewHolder) row.getTag();
			
			holder.label.setTextColor(ApplicationDetails
					.getTopicCellTextColor());

			Topic topic = topicList.getTopics().get(position);

			// Falls back to the raw title when the display title is null or empty.
			if (topic.getDisplayTitle() == null
					|| topic.getDisplayTitle().isEmpty())
				holder.label.setText(topic.getTitle());
			else
				holder.label.setText(topic.getDisplayTitle());

			// On large screens the background is cleared on every bind, so a recycled row drops an
			// old highlight, and only the row at the bundle's selected position is coloured.
			if(UIUtils.isScreenLayoutSizeBig(topicList.getContext())) {
				row.setBackground(null);
				BaseBundle baseBundle = null;
				// The context must be one of these three activity types; any other fails the
				// TopicListActivity cast.
				if(topicList.getContext() instanceof TopicListFragmentActivity) {
					TopicListFragmentActivity activity = ((TopicListFragmentActivity)topicList.getContext());
					baseBundle = activity.getBaseBundle();
				} else if(topicList.getContext() instanceof TopicListSegmentedActivity) {
					TopicListSegmentedActivity activity = ((TopicListSegmentedActivity)topicList.getContext());
					baseBundle = activity.getBaseBundle();
				} else {
					TopicListActivity activity = ((TopicListActivity)topicList.getContext());
					baseBundle = activity.getBaseBundle();
				}
				if(position == baseBundle.getSelectedTopicPosition()) {
					String color = ApplicationDetails.getListItemSelectorColor();
					row.setBackgroundColor(Color.parseColor(color));
				}
			}
			
			if (ApplicationDetails.hasTopicScreenWithDescriptionAndIcon()
					|| ApplicationDetails.hasTopicScreenWithIcon()) {
				holder.icon.setVisibility(View.VISIBLE);
				// The icon is looked up by the topic's title, not its display title, and height
				// and width get the same dp value, so the icon is square.
				int iconId = Topic.getTopicIconId(
						topicList.getContext(), topic.getTitle());
				holder.icon.setImageResource(iconId);
				holder.icon
						.getLayoutParams().height = UIUtils
						.convertDPToPixels(topicList.getContext().getResources()
								.getDisplayMetrics(), ApplicationDetails
								.getTopicListRowIconWidthAndHeight(topicList.getContext()));
				holder.icon
						.getLayoutParams().width = UIUtils
						.convertDPToPixels(topicList.getContext().getResources()
								.getDisplayMetrics(), ApplicationDetails
								.getTopicListRowIconWidthAndHeight(topicList.getContext()));
			}

			if (ApplicationDetails.supportsCustomSubTopicsListHeight()) {
				int subTopicsListHeight = ApplicationDetails
						.getSubTopicsListHeight(topicList.getContext());
				row.setMinimumHeight(UIUtils.convertDPToPixels(topicList
						.getContext().getResources().getDisplayMetrics(),
						subTopicsListHeight));
			}

			if (ApplicationDetails.hasTopicScreenWithDescription()
					|| ApplicationDetails
							.hasTopicScreenWithDescriptionAndIcon()) {
				holder.description.setVisibility(View.VISIBLE);
				holder.description.setText(topic.getDescription());
			}

			int totalQuestionsForAttempt = topic.getAllQuestionIds().size();

			if (totalQuestionsForAttempt == 0) {
				// No questions available for this topic, so show a lock icon
				ViewGroup.LayoutParams layoutParams = holder.progressMeter
						.getLayoutParams();
				// Stored even though no meter is built on this path.
				width = layoutParams.width;
				height = layoutParams.height;

				ImageView imageView = new ImageView(topicList.getContext());
				int iconWidth = 0;
				int iconHeight = 0;
				if (UIUtils.isScreenLayoutSizeBig(topicList.getContext())) {
					iconWidth = UIUtils.convertDPToPixels(topicList.getContext().getResources()
							.getDisplayMetrics(), 50);
					iconHeight = UIUtils.convertDPToPixels(topicList.getContext().getResources()
							.getDisplayMetrics(), 50);
				} else {
					iconWidth = UIUtils.convertDPToPixels(topicList.getContext().getResources()
							.getDisplayMetrics(), 30);
					iconHeight = UIUtils.convertDPToPixels(topicList.getContext().getResources()
							.getDisplayMetrics(), 30);
				}
				// Clears views left in a recycled row before the lock is added; the 8 and 4
				// margins are raw pixels, not dp.
				holder.progressMeter.removeAllViews();
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
				rl.setMargins(8, 4, 0, 0);
				imageView.setLayoutParams(rl);
				imageView.setBackground(AppGraphicUtils.getLockIcon(topicList.getContext()));
				holder.progressMeter.setBackground(null);
				holder.progressMeter.addView(imageView);
			} else {
				int totalCorrectQuestionsForAttempt = topic
						.getCorrectQuestionIds().size();
				// Integer division truncates: 7 correct of 9 gives 700 / 9 = 77 percent, which the
				// meter sweeps as 77 * 3.6 = 277.2 degrees.
				percent = totalCorrectQuestionsForAttempt * 100
						/ totalQuestionsForAttempt;
				
				holder.progressMeter
						.setBackground(AppGraphicUtils.getProgressBack(topicList.getContext()));

				holder.progressMeter.removeAllViews();
				// At 0 percent only the percentage text is shown, with no arc.
				if (percent > 0) {
					ViewGroup.LayoutParams layoutParams = holder.progressMeter
							.getLayoutParams();
					width = layoutParams.width;
					height = layoutParams.height;

					// The meter's field initializer reads percent at construction, so each meter
					// keeps this row's value.
					percentView = new ProgressMeter(this);
					holder.progressMeter.removeAllViews();
					holder.progressMeter.addView(percentView);
				} else {
					holder.progressMeter.removeAllViews();
				}
				// Added after the meter so the text is drawn over the arc.
				holder.progressMeter.addView(TopicListLayoutHelper
						.setUpProgressTextView(topicList.getContext(), percent));
			}

			return (row);
		}

		/**
		 * Draws a pie slice starting at 0 degrees, the three o'clock position, and sweeping
		 * clockwise, filled with the progress foreground bitmap stretched to the container's size.
		 */
		class ProgressMeter extends View {

			// sweep angle in degrees for the current percentage
			float currentPercent = percent * 3.6f;

			public ProgressMeter(Context c) {
				
			super(topicList.getContext());
		}

			public ProgressMeter(IconicAdapter adapter) {
				this(topicList.getContext());
			}

			@Override
			protected void onDraw(Canvas canvas) {
				RectF oval = new RectF(0, 0, width, height);
				Paint progressPaint = new Paint();
				progressPaint.setAntiAlias(true);
				progressPaint.setDither(true);
				progressPaint.setStrokeJoin(Paint.Join.ROUND);
				progressPaint.setStrokeCap(Paint.Cap.ROUND);
				Bitmap bitmap = AppGraphicUtils.getProgressForeground(topicList.getContext());
				// width and height must be positive here, since createScaledBitmap rejects zero or
				// negative sizes.
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height,
						true);
				Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
						Shader.TileMode.CLAMP);
				progressPaint.setShader(shader);
				if (currentPercent != 0) {
					canvas.drawArc(oval, 0, currentPercent, true, progressPaint);
				}
			}

		}
	}

	/**
	 * Per-row view references kept as the row's tag, so getView reaches them without searching the
	 * layout.
	 */
	public static class ViewHolder {
		public TextView label;

		public TextView description;

		public ImageView icon;

		public RelativeLayout progressMeter;

		public TextView progressText;
		
		public int position;
		
	}

}
