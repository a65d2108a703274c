/*
 * Shows topics as a sectioned list. Each section header is a key of the name map from DataHandler,
 * and its rows are that key's names; each row shows a progress pie or a lock icon. onCreation
 * installs the layout, loads the map, and builds one ItemAdapter per section inside a
 * SeparatedListAdapter. It then loads topics and question ids before attaching the adapter and
 * click listener, and onRestart reloads both and notifies the adapter. Both row binding and tap
 * handling index one flat topics list, so the map's iteration order must match the order of
 * topics. The fields percent, width and height are shared between getView and ProgressMeter.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.layout.TopicListSegmentedLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;
import com.valvara.widget.SeparatedListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class TopicListSegmentedActivity extends BaseActivity {
 
    LinkedHashMap<String, ArrayList<String>> topicNamesWithSubtopicNames;
    ArrayList<Topic> topics;
    private SeparatedListAdapter adapter;

    private int itemsCount;
    private int counterValue;
    public TextView listItem;
    public ListView listView;

    View percentView;
    int percent = 0;
    private int height;
    private int width;

    @Override
    protected void onCreation(Bundle savedInstanceState) {

        setLayout(new TopicListSegmentedLayout());

        try {
            // setAdapter needs only the name map, so it can build the sections before the topics
            // are loaded. Rows read topics later, when they are drawn.
            topicNamesWithSubtopicNames = DataHandler.prepareTopicNamesAndSubTopicNames(this);
                  setAdapter();
            refreshTopics();
            refreshQuestionIds();

        } catch (ValvaraException e) {
            e.handleMe(this);
        }
        // This runs after the try block, so it is reached even when loading threw and handleMe
        // returned.
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(listViewListener);
    }


    private void refreshQuestionIds() throws ValvaraException {
        DataHandler.setQuestionIdsFromTestStatistics(this, topics);
    }



	public void refreshTopics() throws ValvaraException {
        topics = DataHandler.prepareTopicsForCarousel(this);

    }



	protected void onRestart() {
		super.onRestart();
        try {
            refreshTopics();
            refreshQuestionIds();
            getBaseLayout().hideBuyFullVersionButtonIfNeeded();
        } catch (ValvaraException e) {
            e.handleMe(this);
        }
        // Rows read the outer topics field each time they bind, so notifying after the reload
        // makes them pick up new progress and lock state.
        adapter.notifyDataSetChanged();
	}

    AdapterView.OnItemClickListener listViewListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Topic topic = getTopic(position);
            ActivityTrafficController.onTopicSelected(TopicListSegmentedActivity.this, topic);
        }
    };

    // Maps a list position (which includes one header row per section) to a topic index
    private Topic getTopic(int position) {

        // Each section takes one header row plus its rows, and i counts the headers up to and
        // including the current one. With sections of 2 and 3, position 5 misses the first sum of
        // 3 and falls in the second sum of 7, giving 5 - 2 = 3, the second topic of section two. A
        // header tap maps to the last topic of the section before it, and a position past every
        // section leaves index 0.
        int topicIndex = 0;
        int sum = 0;
        int i = 1;
        for (Map.Entry<String, ArrayList<String>> entry : topicNamesWithSubtopicNames.entrySet()) {
            sum = sum + entry.getValue().size() + 1;
            if(position < sum){
                topicIndex = position - i;
                break;
            }
            i++;
        }
        return topics.get(topicIndex);
    }

 /**
  * Packs the bundle under "BUNDLE_KEY" without any launch flags.
  */
 public Intent getIntentWithExtras(Activity activity, Class<?> theClass, BaseBundle baseBundle) {
	 Intent intent = new Intent(activity, theClass);
	 Bundle bundle = new Bundle();
	 bundle.putSerializable("BUNDLE_KEY", baseBundle);
	 intent.putExtras(bundle);
	 return intent;
 }	
   
	@SuppressWarnings("unchecked")
	private void setAdapter() throws ValvaraException {
	 // create our list and custom adapter
      adapter = new SeparatedListAdapter(this);

      for(Map.Entry<String, ArrayList<String> > item: topicNamesWithSubtopicNames.entrySet()){

          ArrayList<String> topicNames = item.getValue();

          int size = topicNames.size();
          String[] values = new String[size];

          // counterValue is the 1-based section number and itemsCount the running row total
          // through this section. With sizes 2 and 3, the second adapter gets counter 2 and
          // itemCount 5. Both fields accumulate across calls.
          counterValue++;
          itemsCount = itemsCount + size;

          // The array is sized exactly to the list, so toArray fills it and returns it.
          ItemAdapter stringArrayAdapter = new ItemAdapter(this, 0, topicNames.toArray(values), counterValue, itemsCount);
          adapter.addSection(item.getKey(), stringArrayAdapter);
      }

 	}


    public class ItemAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final String[] values;
        private final int counter;
        private final int itemCount;


        public ItemAdapter(Context context, int textViewResourceId, String[] values, int counter, int itemCount) {
            super(context, textViewResourceId, values);
            this.context = context;
            this.values = values;
            this.counter = counter;
            this.itemCount = itemCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Only new rows come from the layout. The cast below requires topicListRow to have set
            // a ViewHolder as the row's tag.
            if (convertView == null){
                TopicListSegmentedLayout layout = (TopicListSegmentedLayout) getBaseLayout();
                convertView = layout.topicListRow();
            }

            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.label.setText(values[position]);


            // Keeps whichever label was bound last.
            listItem = viewHolder.label;

            Topic topic;
            // Rows before this section number itemCount - values.length. In the example above, row
            // 1 of section two maps to 1 + 5 - 3 = 3. The first section starts at 0, so the row
            // index is used directly.
            if (counter > 1) {
                topic = topics.get(position + itemCount - values.length);

            } else {
                topic = topics.get(position);
            }


            if(ApplicationDetails.hasTopicScreenWithDescription() || ApplicationDetails.hasTopicScreenWithDescriptionAndIcon()){
                viewHolder.description.setVisibility(View.VISIBLE);
                viewHolder.description.setText(topic.getDescription());
            }

            int totalQuestions = topic.getAllQuestionIds().size();

            // A topic with no questions is shown as locked: the meter's contents are replaced by a
            // lock icon of 50dp on big screens and 30dp otherwise. The outer width and height
            // still take the meter's size first; the locals below shadow them.
            if (totalQuestions == 0) {
                ViewGroup.LayoutParams parms = viewHolder.progressMeter.getLayoutParams();
                width = parms.width;
                height = parms.height;

                ImageView lockIcon = new ImageView(context);

                int height = 0;
                int width = 0;

                if(UIUtils.isScreenLayoutSizeBig(context)){
                    height = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 50);
                    width = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 50);
                } else {
                    height = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 30);
                    width = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 30);
                }
                viewHolder.progressMeter.removeAllViews();


                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(height, width);

                // Margins are given in raw pixels, not dp.
                layoutParams.setMargins(8, 4, 0, 0);

                lockIcon.setLayoutParams(layoutParams);
                lockIcon.setBackground(AppGraphicUtils.getLockIcon(TopicListSegmentedActivity.this));

                viewHolder.progressMeter.setBackground(null);
                viewHolder.progressMeter.addView(lockIcon);

            } else {
                int completedQuestions = topic.getCorrectQuestionIds().size();
                // Integer division truncates: 2 correct out of 3 gives 66. Zero answered gives 0,
                // so no pie is added and only the percentage text appears.
                percent = (completedQuestions * 100) / totalQuestions;

                viewHolder.progressMeter.setBackground(AppGraphicUtils.getProgressBack(TopicListSegmentedActivity.this));
                viewHolder.progressMeter.removeAllViews();

                if (percent > 0){
                    ViewGroup.LayoutParams parms = viewHolder.progressMeter.getLayoutParams();
                    width = parms.width;
                    height = parms.height;

                    // ProgressMeter reads percent in its constructor, so it must be created after
                    // percent is computed for this row.
                    percentView = new ProgressMeter(TopicListSegmentedActivity.this);
                    viewHolder.progressMeter.removeAllViews();
                    viewHolder.progressMeter.addView(percentView);
                } else {
                    viewHolder.progressMeter.removeAllViews();
                }

                TopicListSegmentedLayout layout = (TopicListSegmentedLayout) getBaseLayout();
                TextView percentText = layout.setUpProgressTextView(percent);
                // The percentage text is added after any pie, so it sits on top in the meter.
                viewHolder.progressMeter.addView(percentText);
            }


            return convertView;
        }
    }



    class ProgressMeter extends View {
        float currentPercent;

        public ProgressMeter(Context context) {
            super(context);
            // Converts percent to degrees, for example 66 to 237.6.
            currentPercent = percent * 3.6F;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // width and height come from the outer fields at draw time, so each meter uses the
            // size stored by the most recent getView call that set them.
            RectF rectf = new RectF(0, 0, width, height);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);

            Bitmap myBitmap = AppGraphicUtils.getProgressForeground(TopicListSegmentedActivity.this);
            // The foreground bitmap is rescaled on every draw. createScaledBitmap needs a positive
            // width and height.
            Bitmap bitmap = Bitmap.createScaledBitmap(myBitmap, width, height, true);

            Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            paint.setShader(shader);

            // The sweep starts at 0 degrees (three o'clock) and runs clockwise. useCenter true
            // makes a filled wedge painted with the clamped bitmap.
            if(currentPercent != 0.0f){
                canvas.drawArc(rectf, 0, currentPercent, true, paint);
            }
        }
    }

    /**
     * Holds the row's child views. getView casts each row's tag to this type to reach them.
     */
    public class ViewHolder {
        public int position;
        public TextView label;
        public TextView description;
        public RelativeLayout progressMeter;
        public TextView progressText;
    }

}
