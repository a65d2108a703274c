/*
 * Shows the home screen as a grid of topic tiles, each with an icon, an optional title, an
 * optional lock overlay and a touch handler. Both onCreation and onConfigurationChanged install a
 * fresh MainLayout and call configureUI. configureUI lets the layout configure itself, then
 * prepareList rebuilds three parallel lists (names, icon ids, touch listeners), and an adapter
 * over them is attached to gridView after its first layout pass. getView reads all three lists at
 * the same position, so they must stay the same length and order. Each tile handler forwards to
 * ActivityTrafficController with this activity.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.layout.MainLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Topic;
import com.valvara.widget.OnTouchGlowListenerForMainScreen;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements Constants {

    /**
     * Built anew by every configureUI call; onRestart calls notifyDataSetChanged on it, so it must
     * already exist by then.
     */
    MainActivityAdapter adapter;

    /**
     * Found in a tile view's tag by getView, which casts the tag with no null check, so every view
     * the layout's getView returns must carry one.
     */
    public class ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public ImageView lockImageView;
        public int position;
    }

    /**
     * One entry per grid position, kept aligned with topicNames and topicIconIds; an entry is null
     * when getListener finds no case for a name.
     */
    private ArrayList<View.OnTouchListener> onClickListeners;
    /**
     * Passes the touched image view on, whose id getView set to the tile's position.
     */
    public View.OnTouchListener onTopicButtonClicked = new OnTouchGlowListenerForMainScreen() {

        @Override
        public void actionUp(View view, MotionEvent motionEvent) {
            ActivityTrafficController.onTopicButtonClicked(MainActivity.this, view);
        }

    };

    /**
     * Unlike the topic, practice and mock-test handlers, this one and the study, tips and revise
     * handlers pass only the activity, not the touched view.
     */
    public View.OnTouchListener onMoreAppsButtonClicked = new OnTouchGlowListenerForMainScreen() {

        @Override
        public void actionUp(View view, MotionEvent motionEvent) {
            ActivityTrafficController.onMoreAppsButtonClicked(MainActivity.this);
        }

    };

    public View.OnTouchListener onStudyButtonClicked = new OnTouchGlowListenerForMainScreen() {

        @Override
        public void actionUp(View view, MotionEvent motionEvent) {
            ActivityTrafficController.onStudyButtonClicked(MainActivity.this);
        }

    };

    public View.OnTouchListener onPracticeButtonClicked = new OnTouchGlowListenerForMainScreen() {
        @Override
        public void actionUp(View view, MotionEvent motionEvent) {
            ActivityTrafficController.onPracticeButtonClicked(MainActivity.this, view);
        }
    };

    public View.OnTouchListener onMockTestButtonClicked = new OnTouchGlowListenerForMainScreen() {
        @Override
        public void actionUp(View view, MotionEvent motionEvent) {
            ActivityTrafficController.onMockTestButtonClicked(MainActivity.this, view);
        }

    };

    public View.OnTouchListener onTipsAndTricksButtonClicked = new OnTouchGlowListenerForMainScreen() {
        @Override
        public void actionUp(View view, MotionEvent motionEvent) {
            ActivityTrafficController.onTipsAndTricksButtonClicked(MainActivity.this);
        }
    };

    public View.OnTouchListener onReviseButtonClicked = new OnTouchGlowListenerForMainScreen() {
        @Override
        public void actionUp(View view, MotionEvent motionEvent) {
            ActivityTrafficController.onReviseButtonClicked(MainActivity.this);
        }
    };

    /**
     * configureUI dereferences this right after the layout's configureUI runs, so it has to be
     * assigned by that point.
     */
    public GridView gridView;

    /**
     * Rebuilds the whole screen, including the lists and the adapter, because a new MainLayout
     * replaces the old one; a ValvaraException from configureUI is handed to its own handleMe with
     * this activity.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLayout(new MainLayout());
        try {
            configureUI();
        } catch (ValvaraException e) {
            e.handleMe(this);
        }
        UIUtils.handleLastCrashIfAny(this);
    }

    /**
     * Same steps as onConfigurationChanged, so the first build and a rebuild after rotation take
     * the same path.
     */
    protected void onCreation(Bundle savedInstanceState) {
        setLayout(new MainLayout());
        try {
            configureUI();
        } catch (ValvaraException e) {
            e.handleMe(this);
        }
        UIUtils.handleLastCrashIfAny(this);
    }

    private void configureUI() throws ValvaraException {
        ((MainLayout) getBaseLayout()).configureUI();
        prepareList();
        adapter = new MainActivityAdapter(this, topicNames, topicIconIds);
        // The adapter is attached inside a one-shot global layout listener rather than right away;
        // the listener removes itself after its first call, so later layout passes do not set the
        // adapter again.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        gridView.setAdapter(adapter);
                        gridView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Returns the live list, including the more-apps label when one was appended; it is null until
     * prepareList has run.
     */
    public ArrayList<String> getTopicNames() {
        return topicNames;
    }

    class MainActivityAdapter extends BaseAdapter {

        private final ArrayList<String> adapterTopicNames;
        private final ArrayList<Integer> adapterTopicIcondIds;

        public MainActivityAdapter(Activity activity,
                                   ArrayList<String> adapterTopicNames, ArrayList<Integer> adapterTopicIcondIds) {

            this.adapterTopicNames = adapterTopicNames;
            this.adapterTopicIcondIds = adapterTopicIcondIds;
        }

        public int getCount() {
            return adapterTopicNames.size();
        }

        public String getItem(int position) {
            return adapterTopicNames.get(position);
        }

        /**
         * Every row reports id 0.
         */
        public long getItemId(int position) {
            return 0;
        }

        /**
         * New views come from the layout and recycled ones keep their holder, so every field the
         * holder exposes is overwritten here for the new position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ((MainLayout) getBaseLayout()).getView();
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            // configure the parameters
            ((MainLayout) getBaseLayout()).setTopicImageParameters(holder);
            String topicName = adapterTopicNames.get(position);
            // Display only: "Rules and Signs" shows as "Rules & Signs", while the list keeps the
            // original name.
            topicName = topicName.replace(" and ", " & ");
            holder.textView.setText(topicName);

            // The image id equals the position, so a touch handler that gets this view can tell
            // which tile was touched.
            holder.imageView.setId(position);
            holder.imageView.setImageResource(adapterTopicIcondIds.get(position));

            if (ApplicationDetails.hideMainTitle()) {
                holder.textView.setVisibility(View.GONE);
            }

            // Both branches set visibility, so a recycled view never keeps the overlay from the
            // tile it showed before.
            if (isLockedTopic(position)) {
                holder.lockImageView.setVisibility(View.VISIBLE);
                holder.lockImageView.setImageDrawable(AppGraphicUtils.getLockOverlayIcon(MainActivity.this));

            } else {
                holder.lockImageView.setVisibility(View.GONE);
            }

            holder.position = position;
            convertView.setId(position);
            // Attaching a null entry removes any touch listener the recycled view had.
            holder.imageView.setOnTouchListener(onClickListeners.get(position));
            return convertView;
        }
    }

    /**
     * All five conditions must hold: with locking and in-app purchase on, no full version and no
     * carousel, position 2 is locked while position 0 never is.
     */
    public boolean isLockedTopic(int position) {
        return ApplicationDetails.lockAllTopicsOtherThanFirstOne()
                && ApplicationDetails.isInAppPurchaseSupported()
                && position != 0 && !Utils.isFullVersion(this)
                && !ApplicationDetails.supportsCarousel();
    }

    private ArrayList<Integer> topicIconIds;

    private ArrayList<String> topicNames;

    /**
     * In APP_WITH_MAIN_SCREEN apps the tiles come from the fixed name list and getListener picks
     * each handler; otherwise names come from DataHandler and are handed to editTopics before
     * icons are looked up.
     */
    private void prepareList() throws ValvaraException {
        Topic topic = new Topic();
        topicIconIds = new ArrayList<Integer>();
        onClickListeners = new ArrayList<View.OnTouchListener>();
        if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_SCREEN) {
            topicNames = new ArrayList<String>();
            for (NonPlistTopicNames topicName : ApplicationDetails
                    .getNonPlistTopicNames()) {
                topicNames.add(topicName.value);
                onClickListeners.add(getListener(topicName));
                topicIconIds.add(Topic.getTopicIconId(this, topicName.value));
            }
        } else {
            topicNames = DataHandler.getTopicNames(this);
            ApplicationDetails.editTopics(topicNames);

            for (int i = 0; i < topicNames.size(); i++) {
                topicIconIds.add(Topic.getTopicIconId(this, topicNames.get(i)));
                // Matches by substring: if the mock-test name is "Mock Test", a topic named "Full
                // Mock Test 2" gets the mock-test handler.
                if (topicNames.get(i).contains(
                        ApplicationDetails.getMockTestTopicName())) {
                    onClickListeners.add(onMockTestButtonClicked);
                } else {
                    onClickListeners.add(onTopicButtonClicked);
                }
            }
        }

        // Add more apps line

        String moreApps = ApplicationDetails.getMoreAppsLabel();
        // Added last and to all three lists at once, so when a label exists it is the final tile
        // and the lists stay aligned.
        if (Utils.isNotNull(moreApps)) {
            topicNames.add(moreApps);
            topicIconIds.add(Topic.getTopicIconId(this, moreApps));
            onClickListeners.add(onMoreAppsButtonClicked);
        }
    }

    /**
     * Test maps to mock test in database apps and to practice otherwise; Topics also maps to
     * practice; names with no case get null.
     */
    private View.OnTouchListener getListener(NonPlistTopicNames topicName) {
        switch (topicName) {
            case Study:
                return onStudyButtonClicked;
            case Practice:
                return onPracticeButtonClicked;
            case Mock_Test:
                return onMockTestButtonClicked;
            case Tips_And_Tricks:
                return onTipsAndTricksButtonClicked;
            case Revise:
                return onReviseButtonClicked;
            case Test:
                if (ApplicationDetails.isDatabaseApp()) {
                    return onMockTestButtonClicked;
                } else {
                    return onPracticeButtonClicked;
                }
            case Topics:
                return onPracticeButtonClicked;
            default:
                return null;
        }
    }

    /* Creates the menu items */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Items 1 and 2 in group 0; onOptionsItemSelected leaves it to ActivityTrafficController
        // to act on them.
        menu.add(0, 1, 0, UIUtils.getDisplayText(this, R.string.settings))
                .setIcon(R.drawable.setting).setShortcut('0', 's');
        menu.add(0, 2, 0, UIUtils.getDisplayText(this, R.string.info)).setIcon(R.drawable.info).setShortcut('0', 'i');
        return true;
    }

    /* Handles item selections */
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityTrafficController.onMenuOptionsItemSelected(this, item);
    }

    /**
     * Redrawing the tiles runs isLockedTopic again, so a full version gained while away removes
     * the lock overlays; the buy button is also re-checked.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.notifyDataSetChanged();
        getBaseLayout().hideBuyFullVersionButtonIfNeeded();
    }

}
