/*
 * Builds a 44dp navigation strip of quiz controls in code and exposes its parts to callers through
 * getters and listener setters. The constructor fills one inner horizontal LinearLayout with seven
 * weighted slots, left to right: timer with report-error button, previous, question number,
 * lessons button, lessons button stacked over a small question number, next, and quit. The three
 * middle slots start GONE, and callers decide which to show by changing visibility on the layouts
 * the getters return. Touch handling is attached after construction through the set...Listener
 * methods, each of which replaces any touch listener set before it.
 */
package com.valvara.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;

public class BottomButtonsBar extends LinearLayout {


    private final Button nextQuestionButton;
    private final Button quitButton;
    private final Button prevQuestionButton;
    private final Button lessonsButtonOne;
    private final TextView timerTextView;
    private final Button lessonsButtonTwo;
    public TextView questionNumberTextView;
    public TextView questionNumberTextViewTwo;
    private LinearLayout lessonsButtonLayout;
    private LinearLayout lessonsButtonAndQuestionNumberTextLayout;
    private LinearLayout questionNumberLayout;
    private final Button reportErrorButton;

    /**
     * The constructor sets this empty click listener on the bar, which makes the bar clickable.
     * Taps on its background are therefore consumed by the bar and do not reach views behind it.
     */
    protected final View.OnClickListener bottomBarListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Each setter installs a touch listener rather than a click listener, so the caller receives
     * raw MotionEvents. If its onTouch returns true, the button's own click handling is skipped. A
     * later call on the same setter replaces the earlier listener.
     */
    public void setPrevQuestionButtonListener(OnTouchListener listener) {
        prevQuestionButton.setOnTouchListener(listener);
    }

    public void setReportErrorButtonListener(OnTouchListener listener) {
        reportErrorButton.setOnTouchListener(listener);
    }

    public void setNextQuestionButtonListener(OnTouchListener listener) {
        nextQuestionButton.setOnTouchListener(listener);
    }

    public void setQuitButtonListener(OnTouchListener listener) {
        quitButton.setOnTouchListener(listener);

    }

    /**
     * One listener is shared by both lesson buttons. It replaces the default from
     * Utils.getlistener that the constructor gave each of them, so this must be called after
     * construction to take effect.
     */
    public void setLessonsButtonListener(OnTouchListener listener) {
        lessonsButtonOne.setOnTouchListener(listener);
        lessonsButtonTwo.setOnTouchListener(listener);
    }

    public BottomButtonsBar(Context context) {
        super(context);

        // The outer bar holds a single child, bottombar, and supplies the navigation-bar
        // background. All the controls live inside bottombar.
        this.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout bottombar = new LinearLayout(context);
        // Every slot is 44dp tall, converted to pixels with the display metrics so the bar keeps
        // the same physical height across screen densities.
        bottombar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),44)));
        bottombar.setId(Constants.BOTTOM_BAR_LAYOUT_ID);
        bottombar.setOrientation(LinearLayout.HORIZONTAL);



        RelativeLayout timerLayout = new RelativeLayout(context);
        timerLayout.setId(Constants.TIMER_LAYOUT_ID);
        android.widget.LinearLayout.LayoutParams timerLayoutParam = new android.widget.LinearLayout.LayoutParams(0, UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),44));
        // Slots use width 0 and share space by weight, and only visible children count. With the
        // four side slots (16.66 each) plus one visible middle slot (33.32), the total is 99.96,
        // so each side slot gets about a sixth of the width and the middle slot about a third.
        // With no middle slot visible, the four side slots split the width into quarters.
        timerLayoutParam.weight = 16.66f;
        timerLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        timerTextView = new TextView(context);

        timerTextView.setId(Constants.TIMER_TEXT_VIEW_ID);
        // The timer is a 35dp square with a drawable background and centred white 12sp text.
        // setTimerValue later changes its text colour.
        RelativeLayout.LayoutParams timerTextViewParam = new RelativeLayout.LayoutParams(UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),35),UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),35));
        timerTextView.setLayoutParams(timerTextViewParam);
        timerTextView.setBackground(AppGraphicUtils.getTimerBack(context));
        timerTextView.setGravity(Gravity.CENTER);
        timerTextView.setTextColor(Color.parseColor("#FFFFFF"));
        timerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        timerLayout.addView(timerTextView);


        LinearLayout reportErrorLayout = new LinearLayout(context);
        reportErrorLayout.setId(120042);
        RelativeLayout.LayoutParams reportLayoutParams = new RelativeLayout.LayoutParams(UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),35),UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),35));
        reportLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        reportErrorButton = new Button(context);
        reportErrorButton.setId(120019);

        reportErrorButton.setLayoutParams(reportLayoutParams);
        reportErrorButton.setBackground(AppGraphicUtils.getReportError(context));

        reportErrorLayout.addView(reportErrorButton);


        // The report-error layout joins the timer inside the same RelativeLayout with no placement
        // rules, and the layout's centre gravity puts both children in the middle of the slot, so
        // they overlap. The button, added second, draws above the timer.
        timerLayout.addView(reportErrorLayout);
        bottombar.addView(timerLayout, timerLayoutParam);


        LinearLayout prevQuestionLayout = new LinearLayout(context);
        prevQuestionLayout.setId(Constants.BACK_BUTTON_LAYOUT_ID);
        android.widget.LinearLayout.LayoutParams prevQuestionLayoutParam = new android.widget.LinearLayout.LayoutParams(0, UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),44));
        prevQuestionLayoutParam.weight = 16.66f;
        prevQuestionLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        prevQuestionButton = new Button(context);

        prevQuestionButton.setId(Constants.BACK_BUTTON_ID);
        android.widget.LinearLayout.LayoutParams prevQuestionButtonParam = new android.widget.LinearLayout.LayoutParams(UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),35),UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),35));
        prevQuestionButton.setLayoutParams(prevQuestionButtonParam);

        prevQuestionButton.setBackground(AppGraphicUtils.getBack(context));

        prevQuestionLayout.addView(prevQuestionButton);
        bottombar.addView(prevQuestionLayout, prevQuestionLayoutParam);


        questionNumberLayout = new LinearLayout(context);
        // This slot starts GONE, so it takes no width until a caller makes it visible through
        // getQuestionNumberLayout.
        questionNumberLayout.setVisibility(GONE);
        questionNumberLayout.setId(Constants.QUESTION_NUMBER_LAYOUT_ID);

        android.widget.LinearLayout.LayoutParams questionNumberLayoutParam = new android.widget.LinearLayout.LayoutParams(0, UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),44));
        questionNumberLayoutParam.weight = 33.32f;
        questionNumberLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);


        questionNumberTextView = new TextView(context);
        // An id of 3 is small enough to clash with other generated ids in the same
        // hierarchy.
        questionNumberTextView.setId(Constants.QUESTION_NUMBER_TEXT_VIEW_ID);
        android.widget.LinearLayout.LayoutParams questionNumberTextViewParam = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, unlike the dp-converted sizes used for the buttons and
        // slots.
        questionNumberTextViewParam.setMargins(0, 7, 0, 7);
        questionNumberTextView.setLayoutParams(questionNumberTextViewParam);
        questionNumberTextView.setGravity(Gravity.CENTER);

        questionNumberTextView.setTextColor(Color.parseColor("#FFFFFF"));
        questionNumberTextView.setTypeface(Typeface.DEFAULT_BOLD);
        questionNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        questionNumberLayout.addView(questionNumberTextView);
        bottombar.addView(questionNumberLayout, questionNumberLayoutParam);


        lessonsButtonLayout = new LinearLayout(context);
        lessonsButtonLayout.setVisibility(GONE);
        lessonsButtonLayout.setId(Constants.LESSONS_BUTTON_LAYOUT_ID);

        android.widget.LinearLayout.LayoutParams lessonLayoutParam = new android.widget.LinearLayout.LayoutParams(0, UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),44));
        lessonLayoutParam.weight = 33.32f;
        lessonsButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        lessonsButtonOne = new Button(context);
        lessonsButtonOne.setId(Constants.LESSON_BUTTON_ID_1);

        android.widget.LinearLayout.LayoutParams lessonButtonParam = new android.widget.LinearLayout.LayoutParams(UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),35),UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),35));
        lessonsButtonOne.setLayoutParams(lessonButtonParam);

        lessonsButtonOne.setBackground(AppGraphicUtils.getNotes(context));

        // This is only a default; setLessonsButtonListener replaces it on both lesson buttons.
        lessonsButtonOne.setOnTouchListener(Utils.getlistener(context));

        lessonsButtonLayout.addView(lessonsButtonOne);
        bottombar.addView(lessonsButtonLayout, lessonLayoutParam);


        lessonsButtonAndQuestionNumberTextLayout = new LinearLayout(context);
        // Vertical stack for one middle slot: a lessons button above a 12sp question number, both
        // centred.
        lessonsButtonAndQuestionNumberTextLayout.setOrientation(LinearLayout.VERTICAL);
        lessonsButtonAndQuestionNumberTextLayout.setVisibility(GONE);
        lessonsButtonAndQuestionNumberTextLayout.setId(Constants.LESSONS_BUTTON_AND_QUESTION_NUMBER_LAYOUT_ID);

        android.widget.LinearLayout.LayoutParams lesonsLayoutParam = new android.widget.LinearLayout.LayoutParams(0, UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),44));
        lesonsLayoutParam.weight = 33.32f;
        lessonsButtonAndQuestionNumberTextLayout.setGravity(Gravity.CENTER);

        lessonsButtonTwo = new Button(context);
        lessonsButtonTwo.setId(Constants.LESSON_BUTTON_ID_2);

        // This button is 30dp, smaller than the 35dp used by the other buttons, which leaves part
        // of the 44dp slot height for the question-number text beneath it.
        android.widget.LinearLayout.LayoutParams lessonButtonTwoParam = new android.widget.LinearLayout.LayoutParams(UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),30),UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),30));
        lessonButtonTwoParam.setMargins(0, 1, 0, 0);
        lessonsButtonTwo.setLayoutParams(lessonButtonTwoParam);

        lessonsButtonTwo.setBackground(AppGraphicUtils.getNotes(context));


        // The second lessons button gets the same default touch listener as the first, so both
        // behave alike until a caller replaces them together.
        lessonsButtonTwo.setOnTouchListener(Utils.getlistener(context));

        lessonsButtonAndQuestionNumberTextLayout.addView(lessonsButtonTwo);


        questionNumberTextViewTwo = new TextView(context);
        questionNumberTextViewTwo.setId(Constants.QUESTION_NUMBER_TEXT_VIEW_TWO_ID);
        android.widget.LinearLayout.LayoutParams questionNumberTextViewParamTwo = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        questionNumberTextViewTwo.setLayoutParams(questionNumberTextViewParamTwo);
        questionNumberTextViewTwo.setGravity(Gravity.CENTER);

        questionNumberTextViewTwo.setTextColor(Color.parseColor("#FFFFFF"));
        questionNumberTextViewTwo.setTypeface(Typeface.DEFAULT_BOLD);
        questionNumberTextViewTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        lessonsButtonAndQuestionNumberTextLayout.addView(questionNumberTextViewTwo);
        bottombar.addView(lessonsButtonAndQuestionNumberTextLayout, lesonsLayoutParam);


        LinearLayout nextQuestionLayout = new LinearLayout(context);
        nextQuestionLayout.setId(Constants.SKIP_BUTTON_LAYOUT_ID);

        android.widget.LinearLayout.LayoutParams nextQuestionLayoutParam = new android.widget.LinearLayout.LayoutParams(0, UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),44));
        nextQuestionLayoutParam.weight = 16.66f;
        nextQuestionLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        nextQuestionButton = new Button(context);
        nextQuestionButton.setId(Constants.SKIP_BUTTON_ID);

        android.widget.LinearLayout.LayoutParams nextQuestionButtonParam = new android.widget.LinearLayout.LayoutParams(UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),35),UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),35));
        nextQuestionButton.setLayoutParams(nextQuestionButtonParam);

        nextQuestionButton.setBackground(AppGraphicUtils.getForward(context));
        nextQuestionLayout.addView(nextQuestionButton);
        bottombar.addView(nextQuestionLayout, nextQuestionLayoutParam);


        LinearLayout quitQuestionLayout = new LinearLayout(context);
        quitQuestionLayout.setId(Constants.QUIT_BUTTON_LAYOUT_ID);

        android.widget.LinearLayout.LayoutParams quitQuestionLayoutParam = new android.widget.LinearLayout.LayoutParams(0, UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),44));
        quitQuestionLayoutParam.weight = 16.66f;
        quitQuestionLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        quitButton = new Button(context);

        quitButton.setId(Constants.QUIT_BUTTON_ID);
        android.widget.LinearLayout.LayoutParams quitButtonParam = new android.widget.LinearLayout.LayoutParams(UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),35),UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),35));
        quitButton.setLayoutParams(quitButtonParam);

        quitButton.setBackground(AppGraphicUtils.getCloseWhite(context));
        quitQuestionLayout.addView(quitButton);
        bottombar.addView(quitQuestionLayout, quitQuestionLayoutParam);


        addView(bottombar);
        this.setBackground(AppGraphicUtils.getNavigationBar(context));

        // The empty listener is registered here, after all children are built, so the whole bar
        // intercepts otherwise unhandled taps.
        this.setOnClickListener(bottomBarListener);

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The text colour is read from ApplicationDetails on every call, so the timer shows the
     * configured title colour each time its text changes. Callers pass the string already
     * formatted.
     */
    public void setTimerValue(String timerValue) {
        timerTextView.setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
        timerTextView.setText(timerValue);
    }

    /**
     * The getters return the live views, not copies. Text, visibility or enabled-state changes
     * made through them appear on screen directly.
     */
    public TextView getTimer() {
        return timerTextView;
    }

    /**
     * The return type is TextView even though the view is a Button. Button extends TextView, so
     * callers that need Button-specific methods must cast.
     */
    public TextView getReportErrorButton() {
        return reportErrorButton;
    }

    public Button getNextQuestionButton() {
        return nextQuestionButton;
    }

    public Button getQuitButton() {
        return quitButton;
    }


    public Button getPrevQuestionButton() {
        return prevQuestionButton;
    }

    public Button getLessonsButtonOne() {
        return lessonsButtonOne;
    }

    public Button getLessonsButtonTwo() {
        return lessonsButtonTwo;
    }

    /**
     * The three layout getters return the middle slots that start GONE. Making one visible gives
     * it the middle third of the bar's width.
     */
    public LinearLayout getLessonsButtonLayout() {
        return lessonsButtonLayout;
    }

    public LinearLayout getLessonsButtonAndQuestionNumberTextLayout() {
        return lessonsButtonAndQuestionNumberTextLayout;
    }

    public LinearLayout getQuestionNumberLayout() {
        return questionNumberLayout;
    }

}
