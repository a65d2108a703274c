/*
 * Shows notes as HTML in WebViews, in one of two modes chosen by whether the base bundle carries a
 * list of merged topics. With a single topic, one WebView shows the note, and the base layout's
 * navigation bar shows its title. With merged topics, a navigation bar with home, left, right and
 * a position counter is added. Two WebViews then take turns inside a ViewFlipper. Buttons, swipes
 * fed through dispatchTouchEvent and screen-half taps all end in goLeft or goRight. Those two act
 * only when merged topics exist, and they share currentTopicNumber and toggleView to pick the next
 * note and the view that receives it.
 */
package com.valvara.base.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.valvara.base.layout.NavigationBar;
import com.valvara.base.layout.NotesLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants.Page;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.NavigationGestureListener;

/**
 * The view fields below are assigned only through the public setters, so they must be filled
 * before initView reads them.
 */
public class NotesActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Index into the merged topic list; goLeft and goRight keep it between 0 and size - 1 by
     * checking before they change it.
     */
    int                      currentTopicNumber;
    /**
     * 1 while noteViewOne holds the visible note and 0 while noteViewTwo does; each page turn
     * loads the hidden view and flips this value.
     */
    int                      toggleView = 1;
    /**
     * Built only in merged mode; in single mode it stays null, and the title goes to the base
     * layout's own bar instead.
     */
    public NavigationBar     navigationBar;
    /**
     * Derived from currentTopicNumber in updateNavigationBar, which must run before any
     * prepareNote call that reads it.
     */
    private String           currentTopicName;
    private WebView          noteViewOne;
    private WebView          noteViewTwo;
    private ViewFlipper      viewFlipper;
    private LinearLayout     linearLayoutForMergedTopics;
    private LinearLayout     linearLayoutForWithoutMergedTopics;
    private WebView          noteViewForWithoutMergedTopics;
    /**
     * Created at the end of onCreation even when initView fails, because dispatchTouchEvent and
     * onTouchEvent call it without a null check.
     */
    private GestureDetector  gestureDetector;

    @Override
    protected void onCreation(Bundle bundle)
    {
        // A failure while building the view is handed to handleMe instead of ending creation, so
        // the gesture detector below is still made.
        try
        {
            initView();

        }
        catch (ValvaraException e)
        {
            e.handleMe(this);
        }

        // Initialize the gesture detector.
        gestureDetector = new GestureDetector(this, new NotesSwipeGestureListener());
        
    }

    // Taps on the right half of the screen go forward, on the left half go back.
    View.OnTouchListener onTouchListener = new View.OnTouchListener(){                  
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            
            // Acts only when the finger lifts; on a 1080-pixel-wide display a raw x of 700 is past
            // 540 and goes right. Returning false leaves the event unconsumed, so the WebView
            // still handles it.
            if(event.getAction() == MotionEvent.ACTION_UP)
            {
                if (event.getRawX() > getResources().getDisplayMetrics().widthPixels/2)
                    goRight();
                else
                    goLeft();
            }
            return false;
        }
    };

    /**
     * Turns the base listener's left and right callbacks into the activity's own page turns, so
     * swipes and buttons share one path.
     */
    private class NotesSwipeGestureListener extends NavigationGestureListener {

        @Override
        protected void goLeft() {
            NotesActivity.this.goLeft();
        }

        @Override
        protected void goRight() {
            NotesActivity.this.goRight();
        }
    }
    
    private void initView() throws ValvaraException
    {
        // The layout is set before branching because both handlers reach views and the navigation
        // bar through it.
        this.setLayout(new NotesLayout());
        /* Default the display for notes will be with out merged topics */
        if (this.getBaseBundle().getMergedTopics() != null)
        {
            handleMergedTopics();
        }
        else
        {
            handleSingleNote();
        }
    }

    private void handleSingleNote() throws ValvaraException
    {
        // Setup the UI and shows the notes
        linearLayoutForWithoutMergedTopics.setVisibility(View.VISIBLE);
        // Single mode writes the title into the base layout's navigation bar; it never builds the
        // merged-mode bar or its counter.
        this.getBaseLayout().navigationBar.titleTextView.setText(this.getBaseBundle().getTopic().getTitle());
        this.getBaseLayout().navigationBar.btnHome.setVisibility(View.VISIBLE);
        showData(DataHandler.prepareNote(this.getBaseBundle().getTopic().getTitle(), this), noteViewForWithoutMergedTopics);
    }

    private void handleMergedTopics()
    {
        // The subtopic title must appear in the merged list; otherwise indexOf gives -1 and the
        // get in updateNavigationBar fails.
        currentTopicNumber = this.getBaseBundle().getMergedTopics().indexOf(this.getBaseBundle().getSubTopicTitleForMergedTopics());
        linearLayoutForMergedTopics.setVisibility(View.VISIBLE);

        /* Adding Regular Navigation bar with options */
        navigationBar = new NavigationBar(this);
        navigationBar.setId(1);
        navigationBar.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        navigationBar.btnHome.setVisibility(View.VISIBLE);
        navigationBar.left.setVisibility(View.VISIBLE);
        navigationBar.navigationQuestionNumberTextView.setVisibility(View.VISIBLE);
        navigationBar.right.setVisibility(View.VISIBLE);

        navigationBar.btnHome.setOnClickListener(this);
        navigationBar.left.setOnClickListener(this);
        navigationBar.right.setOnClickListener(this);

        // Index 0 puts the bar above whatever the container already holds.
        linearLayoutForMergedTopics.addView(navigationBar, 0);
        // This fills currentTopicName, which the prepareNote call below needs.
        updateNavigationBar();

        try
        {
            // The first note goes into noteViewOne, matching the starting toggleView of 1.
            showData(DataHandler.prepareNote(currentTopicName, this), noteViewOne);
        }
        catch (ValvaraException e)
        {
            e.handleMe(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // This is the method where the swipe is actually detected by receiving
        // the touch events, assuming this NotesActivity as the top most View in
        // the view hierarchy.

        super.dispatchTouchEvent(ev);
        // The call above delivers every event to the child views first; the activity then reports
        // only whether the detector took it.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Within the {@link NotesActivity#dispatchTouchEvent(MotionEvent)} we
        // call {@link GestureDetector#onTouchEvent(MotionEvent)}, which will
        // trigger our {@link NavigationGestureListener#onFling(MotionEvent,
        // MotionEvent, float, float)} if it detects a swipe.
        // If the user swipes, return true else if return false so that
        // touch events are reached at the second level.

        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    private void updateNavigationBar()
    {
        currentTopicName = this.getBaseBundle().getMergedTopics().get(currentTopicNumber);
        this.navigationBar.titleTextView.setText(currentTopicName);
        setLeftRightButtonVisibility();
        if (navigationBar.navigationQuestionNumberTextView != null)
        {
            // The counter is one-based: index 2 in a list of 5 reads "3 of 5".
            navigationBar.navigationQuestionNumberTextView.setText((currentTopicNumber + 1) + " of " + this.getBaseBundle().getMergedTopics().size());
        }
    }

    /**
     * Callers change currentTopicNumber first. Each branch sets the slide direction, refreshes the
     * name and bar, loads the hidden view and then flips to it, so the incoming view already holds
     * the new note.
     */
    private void showPage(WebView forcedNoteView, Page page) throws ValvaraException
    {
        if (page == Page.NEXT)
        {
            viewFlipper.setInAnimation(UIUtils.inFromRightAnimation());
            viewFlipper.setOutAnimation(UIUtils.outToLeftAnimation());
            updateNavigationBar();
            showData(DataHandler.prepareNote(currentTopicName, this), forcedNoteView);
            viewFlipper.showNext();
        }
        else
        {
            viewFlipper.setInAnimation(UIUtils.inFromLeftAnimation());
            viewFlipper.setOutAnimation(UIUtils.outToRightAnimation());
            updateNavigationBar();
            showData(DataHandler.prepareNote(currentTopicName, this), forcedNoteView);
            viewFlipper.showPrevious();
        }
    }

    private void showData(String data, WebView notesView)
    {
        notesView.getSettings().setSupportZoom(false);
        // Transparent is the default, so the layout behind shows through; a notes background of 0
        // means no custom color is set.
        notesView.setBackgroundColor(0x00000000);
        if (ApplicationDetails.getNotesBackground() != 0)
        {
            notesView.setBackgroundColor(ApplicationDetails.getNotesBackground());
        }
        // The note is loaded as UTF-8 HTML with no base URL.
        notesView.loadDataWithBaseURL(null,data, "text/html", "UTF-8", null);
        // The tap listener goes only on the single-note view, since merged mode has buttons and
        // swipes.
        if( this.getBaseBundle().getMergedTopics() == null )
        {
            notesView.setOnTouchListener(onTouchListener);
        }
        notesView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public void onClick(View view)
    {
        // Separate checks are enough because a clicked view can match at most one of the three
        // buttons.
        if (view == navigationBar.btnHome)
        {
            ActivityTrafficController.performFinishingOperation(this);
        }
        if (view == navigationBar.left)
        {
            goLeft();
        }
        if (view == navigationBar.right)
        {
            goRight();
        }
    }

    private void goLeft()
    {
        if (this.getBaseBundle().getMergedTopics() != null)
        {
            try
            {
                // At the first topic nothing happens, so a left swipe there changes no state.
                if (currentTopicNumber > 0)
                {
                    currentTopicNumber--;
                    // The note goes into whichever view is hidden: when noteViewOne is showing,
                    // noteViewTwo gets it and toggleView becomes 0.
                    if (toggleView == 1)
                    {
                        toggleView = 0;
                        showPage(noteViewTwo, Page.PREV);

                    }
                    else
                    {
                        toggleView = 1;
                        showPage(noteViewOne, Page.PREV);
                    }
                    setLeftRightButtonVisibility();
                }
            }
            catch (ValvaraException e)
            {
                e.handleMe(this);
            }
        }

    }

    private void goRight()
    {
        if (this.getBaseBundle().getMergedTopics() != null)
        {
            try
            {
                // With 4 topics, moving right is allowed only from indices 0 to 2, so index 3
                // stays the last page.
                if (currentTopicNumber < this.getBaseBundle().getMergedTopics().size() - 1)
                {
                    currentTopicNumber++;
                    if (toggleView == 1)
                    {
                        toggleView = 0;
                        showPage(noteViewTwo, Page.NEXT);
                    }
                    else if (toggleView == 0)
                    {
                        toggleView = 1;
                        showPage(noteViewOne, Page.NEXT);
                    }
                    setLeftRightButtonVisibility();
                }
            }
            catch (ValvaraException e)
            {
                e.handleMe(this);
            }
        }
    }

    /**
     * Each arrow is marked selected and clickable together. With 3 topics, index 0 turns left off
     * and right on, and index 2 turns right off and left on.
     */
    private void setLeftRightButtonVisibility()
    {
        if (currentTopicNumber > 0)
        {
            navigationBar.left.setSelected(true);
            navigationBar.left.setClickable(true);
        }
        else
        {
            navigationBar.left.setSelected(false);
            navigationBar.left.setClickable(false);
        }
        if (currentTopicNumber < (this.getBaseBundle().getMergedTopics().size() - 1))
        {
            navigationBar.right.setSelected(true);
            navigationBar.right.setClickable(true);
        }
        else
        {
            navigationBar.right.setSelected(false);
            navigationBar.right.setClickable(false);
        }
    }

    public WebView getNoteViewOne()
    {
        return noteViewOne;
    }

    /**
     * Setters like this one are how the layout views reach the activity; initView expects these
     * fields to be set before it runs.
     */
    public void setNoteViewOne(WebView noteViewOne)
    {
        this.noteViewOne = noteViewOne;
    }

    public WebView getNoteViewTwo()
    {
        return noteViewTwo;
    }

    public void setNoteViewTwo(WebView noteViewTwo)
    {
        this.noteViewTwo = noteViewTwo;
    }

    public ViewFlipper getViewFlipper()
    {
        return viewFlipper;
    }

    public void setViewFlipper(ViewFlipper viewFlipper)
    {
        this.viewFlipper = viewFlipper;
    }

    public LinearLayout getLinearLayoutForMergedTopics()
    {
        return linearLayoutForMergedTopics;
    }

    public void setLinearLayoutForMergedTopics(LinearLayout linearLayoutForMergedTopics)
    {
        this.linearLayoutForMergedTopics = linearLayoutForMergedTopics;
    }

    public LinearLayout getLinearLayoutForWithoutMergedTopics()
    {
        return linearLayoutForWithoutMergedTopics;
    }

    public void setLinearLayoutForWithoutMergedTopics(LinearLayout linearLayoutForWithoutMergedTopics)
    {
        this.linearLayoutForWithoutMergedTopics = linearLayoutForWithoutMergedTopics;
    }

    public WebView getNoteViewForWithoutMergedTopics()
    {
        return noteViewForWithoutMergedTopics;
    }

    public void setNoteViewForWithoutMergedTopics(WebView noteViewForSingleNotes)
    {
        this.noteViewForWithoutMergedTopics = noteViewForSingleNotes;
    }

}
