/*
 * Runs one quiz screen: it lays out the bars and the current question with its answer cells, takes
 * answer touches, gives instant feedback where enabled, and steps between questions until the
 * result page opens. onCreation builds the bars, then drawLayout draws the question and starts a
 * per-question countdown whose ticks keep startTime and secondsLeft current. The touch handlers,
 * the timer's finish and the bottom-bar buttons all share currentQuestion, numberOfAnswersMarked
 * and countDownTimer. Before moving to another question, updateQuestionCounter records the time
 * spent and stops the clock, and the base class then redraws through drawLayout.
 */
package com.valvara.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvara.base.R;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Question;
import com.valvara.widget.OnTouchGlowListener;

import java.util.ArrayList;
import java.util.Collection;

public class QuizActivity extends BaseQuizActivity {

    /**
     * Set by each drawLayout call and re-enabled in onResume, so drawLayout has to run before the
     * first resume.
     */
    View questionView;
    /**
     * Per-question time limit in seconds, read from the "TIMER" preference, which defaults to 60.
     */
    protected int savedTimerValue;
    /**
     * Set in onPause and never cleared, so every later resume of an unanswered question starts a
     * fresh timer.
     */
    boolean pausedState;
    QuizCountDownTimer countDownTimer;
    /**
     * Whole seconds left on the clock, truncated from the tick's milliseconds. For example, 41500
     * ms gives 41.
     */
    long secondsLeft;
    /**
     * Milliseconds left on the clock: savedTimerValue * 1000 at draw time (60 gives 60000), then
     * overwritten on each tick so onResume can continue from there.
     */
    long startTime;
    /**
     * Read once at creation from the "INSTANT_FEEDBACK" preference, which defaults to true.
     */
    boolean instantFeedback;

    //================================================================
    //
    //                 SETUP
    //
    //================================================================


    @Override
    protected void onCreation(Bundle savedInstanceState) {
        // Layout setup comes first because addTopAndBottomBars and drawLayout add views to the
        // layouts it creates.
        setUpLayout(savedInstanceState);
        addTopAndBottomBars();

        SharedPreferences showRightAnsAfterEachQuestionPrefs = getSharedPreferences("INSTANT_FEEDBACK", MODE_PRIVATE);
        instantFeedback = showRightAnsAfterEachQuestionPrefs.getBoolean("INSTANT_FEEDBACK", true);
        if (instantFeedback) {
            // Explanation views are prepared only when feedback is shown, since showCorrectAnswers
            // is the only caller that adds an explanation.
            setExplanationViews();
        }

        try {
            drawLayout();
        } catch (ValvaraException e) {
            // A drawing failure is passed to the exception's own handling with the question id
            // appended, and the activity carries on.
            e.handleMe(" for question " + currentQuestion.getQid());
        }
    }

    /**
     * INCREMENT records the time spent and stops the clock, while DECREMENT only stops it.
     * updateQuestionCounter always passes INCREMENT, whatever the direction of navigation.
     */
    protected void updateTimer(CounterOperation counterOperation) {
        if (counterOperation == CounterOperation.INCREMENT) {
            // secondsLeft holds the seconds still left on the clock, set in onTick, so this
            // difference is the seconds used. For example, a 60 second limit with 42 left records
            // 18.
            currentQuestion.setTimeTaken(savedTimerValue - secondsLeft);
            countDownTimer.cancel();
        } else if (counterOperation == CounterOperation.DECREMENT) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is created in drawLayout, so it can still be null if the activity pauses
        // before a question has been drawn.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        pausedState = true;
    }

    /**
     * Restores the look of an answered question after navigation: the plain selected highlight in
     * mock tests or with feedback off, otherwise the full correct/wrong colouring. An unanswered
     * question keeps plain cells.
     */
    public void showLastSelectedAnswerIfnecessary() {
        if (currentQuestion.isSkipped()) {
            return;
        }
        if (!instantFeedback || getBaseBundle().getTopic().getTitle().equals(ApplicationDetails.getMockTestTopicName())) {
            for (int i = 0; i < currentQuestion.getAnswers().size(); i++) {
                Answer answer = currentQuestion.getAnswers().get(i);
                if (answer.isSelected()) {
                    // Answer cells are created with their list index as view id, so index i finds
                    // the cell for answer i.
                    View ansView = getCellLayout().findViewById(i);
                    ansView.setBackground(AppGraphicUtils.getAnsBackSelected(QuizActivity.this));
                }
            }
        } else {
            showCorrectAnswers();
        }
    }

    //================================================================
    //
    //                 ON TOUCH LISTENERS
    //
    //================================================================

    View.OnTouchListener answerListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The skipped flag doubles as "not yet answered": once a question is answered, its
            // cells stop reacting and the touch falls through.
            if (!currentQuestion.isSkipped()) {
                return false;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.setBackground(AppGraphicUtils.getAnsBackSelected(QuizActivity.this));
                    return true;
                case MotionEvent.ACTION_UP:
                    // Selection happens on release, and the press highlight set on ACTION_DOWN
                    // stays unless the selection logic changes it.
                    onAnswerSelected(view);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled press restores the cell's previous background: green for cells
                    // that showCorrectAnswers tagged as correct, plain for the rest.
                    if (view.getTag() == "CORRECT_ANSWER") {
                        view.setBackground(AppGraphicUtils.getAnsCorrectBack(QuizActivity.this));
                    } else {
                        view.setBackground(AppGraphicUtils.getAnsBack(QuizActivity.this));
                    }
                    return true;
            }
            return false;
        }
    };

    /**
     * Updates the question's selection and the marked count, then finishes the question once the
     * required number of answers is marked. Finishing means stopping its clock and either showing
     * feedback or moving on.
     */
    public void onAnswerSelected(View view) {
        if (!currentQuestion.isSkipped()) {
            return;
        }

        // Guards against a view whose id is not a valid answer index.
        if (currentQuestion.getAnswers().size() <= view.getId()) {
            return;
        }
        answer = currentQuestion.getAnswers().get(view.getId());
        // In multi-select mode a touch toggles the answer, so touching a marked answer unmarks it
        // and lowers the count again.
        if (ApplicationDetails.supportsMultipleAnswerSelection()) {
            if (!answer.isSelected()) {
                answer.setSelected(true);
                numberOfAnswersMarked++;
            } else {
                answer.setSelected(false);
                if (view.getTag() == "CORRECT_ANSWER") {
                    view.setBackground(AppGraphicUtils.getAnsCorrectBack(QuizActivity.this));
                } else {
                    view.setBackground(AppGraphicUtils.getAnsBack(QuizActivity.this));
                }
                numberOfAnswersMarked--;
            }
        } else {
            //NOT MULTI SELECT QUIZ
            answer.setSelected(true);
            // A single-select question is closed on the first touch, so further touches are
            // ignored through the isSkipped checks.
            currentQuestion.setSkipped(false);
            view.setBackground(AppGraphicUtils.getAnsBackSelected(QuizActivity.this));
            numberOfAnswersMarked++;
        }

        int answersToMark = 1;
        if (currentQuestion.getNumberOfAnswersToMark() != null) {
            // For example, a question requiring 2 answers finishes only on the second marked
            // answer, while one without a count finishes on the first.
            answersToMark = currentQuestion.getNumberOfAnswersToMark().count;
        }
        if (numberOfAnswersMarked == answersToMark) {
            currentQuestion.setSkipped(false);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Feedback is shown in place, and the user moves on with the next button. Without
            // feedback, or in a mock test, the quiz advances straight away.
            if (instantFeedback && !getBaseBundle().getTopic().getTitle().equals(ApplicationDetails.getMockTestTopicName())) {
                showCorrectAnswers();
            } else {
                // Question numbers are 1-based, so the last question is reached when the number
                // equals the list size. The quiz then ends instead of advancing.
                if (getBaseBundle().getCurrentQuestionNumber() < getBaseBundle().getTopic().getQuestionsForTest().size()) {
                    updateQuestionCounter(CounterOperation.INCREMENT);
                    refreshLayout(Constants.Page.NEXT);
                    showLastSelectedAnswerIfnecessary();
                } else {
                    // On the last question the counter is not moved, so the time is recorded here
                    // directly before the result page opens.
                    updateTimer(CounterOperation.INCREMENT);
                    gotoResultPage();
                }
            }
        }
    }

    @Override
    protected void updateQuestionCounter(CounterOperation counterOperation) {
        // The time must be written to the question that is being left, so it is recorded before
        // the base class changes the question number.
        updateTimer(CounterOperation.INCREMENT);
        super.updateQuestionCounter(counterOperation);
    }

    @Override
    protected void setAnswerCellImageViewPadding(ImageView imageView) {
        imageView.setPadding(0, 10, 0, 10);
    }

    protected final View.OnTouchListener prevQuestionButtonListener = new OnTouchGlowListener(this) {
        @Override
        public void actionUp(View view) {
            // Numbers start at 1, so going back is allowed only from question 2 onwards. On the
            // first question a dialog explains this, and its OK button does nothing more than
            // close it.
            if (getBaseBundle().getCurrentQuestionNumber() >= 2) {
                updateQuestionCounter(CounterOperation.DECREMENT);
                refreshLayout(Constants.Page.PREV);
                showLastSelectedAnswerIfnecessary();
            } else {
                new AlertDialog.Builder(QuizActivity.this)
                        .setTitle(UIUtils.getDisplayText(QuizActivity.this, R.string.attention))
                        .setMessage(UIUtils.getDisplayText(QuizActivity.this, R.string.you_have_reached_first_question_of_the_test))
                        .setPositiveButton(UIUtils.getDisplayText(QuizActivity.this, R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
            }
        }
    };


    protected final View.OnTouchListener nextQuestionButtonListener = new OnTouchGlowListener(this) {
        @Override
        public void actionUp(View view) {
            // Same end-of-quiz rule as in onAnswerSelected: advance while questions remain,
            // otherwise record the time and show the results.
            if (getBaseBundle().getCurrentQuestionNumber() < getBaseBundle().getTopic().getQuestionsForTest().size()) {
                updateQuestionCounter(CounterOperation.INCREMENT);
                refreshLayout(Constants.Page.NEXT);
                showLastSelectedAnswerIfnecessary();
            } else {
                updateTimer(CounterOperation.INCREMENT);
                gotoResultPage();
            }
        }
    };

    protected final View.OnTouchListener closeButtonListener = new OnTouchGlowListener(this) {
        @Override
        public void actionUp(View view) {
            quitQuiz();
        }
    };

    /**
     * Both notes listeners are obtained when the activity object is constructed, before onCreation
     * runs.
     */
    public View.OnTouchListener notesButtonListener = ActivityTrafficController.getNotesButtonListener(this);

    public View.OnTouchListener notesListenerForQuestionView = ActivityTrafficController.getNotesListenerForQuestionView(this);

    public View.OnTouchListener lessonsButtonListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // Acts on press rather than release and returns false, so the touch is not consumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (ApplicationDetails.supportsAssociatedPDFs()) {
                    // The PDF to open is named after the question's paper, and the question's
                    // topic is used when the question has no paper.
                    getBaseBundle().setCurrentAssociatedPDFName(currentQuestion.getPaper());
                    if (getBaseBundle().getCurrentAssociatedPDFName() == null) {
                        getBaseBundle().setCurrentAssociatedPDFName(currentQuestion.getTopic());
                    }
                }
                ActivityTrafficController.showNotes(QuizActivity.this, getBaseBundle());
            }
            return false;
        }
    };

    protected final View.OnTouchListener reportErrorButtonListener = new OnTouchGlowListener(this) {
        @Override
        public void actionUp(View view) {
            // The mail subject carries the app name, and the body names the question id so the
            // report can be matched to a question.
            UIUtils.sendMail(QuizActivity.this, ApplicationDetails.getAppFullName() + " - Report Error", "Describe error for Question : " + (currentQuestion.getQid()));
        }
    };

    //================================================================
    //
    //                 DRAWING LAYOUT
    //
    //================================================================

    public void addTopAndBottomBars() {
        // Add the navigation bar if the screen is big
        if (UIUtils.isScreenLayoutSizeBig(this)) {
            // Index 0 puts the navigation bar above the other content of the parent layout.
            getParentLayout().addView(navigationBar, 0);
        }

        questionBottomBar.setVisibility(View.VISIBLE);
        questionBottomBar.bringToFront();
        questionBottomBar.setReportErrorButtonListener(reportErrorButtonListener);
        questionBottomBar.setPrevQuestionButtonListener(prevQuestionButtonListener);
        questionBottomBar.setQuitButtonListener(closeButtonListener);
        questionBottomBar.setNextQuestionButtonListener(nextQuestionButtonListener);
        questionBottomBar.setLessonsButtonListener(lessonsButtonListener);

        if (shouldShowNotesButton()) {
            questionBottomBar.getLessonsButtonOne().setTag("TAG_NOTES_BUTTON");
            questionBottomBar.getLessonsButtonTwo().setTag("TAG_NOTES_BUTTON");
            // This replaces the lessons listener set just above, so the lessons buttons open notes
            // whenever notes apply.
            questionBottomBar.setLessonsButtonListener(notesButtonListener);
        }

        // Mock tests show the countdown and hide error reporting, and other topics do the reverse.
        if (getBaseBundle().getTopic().getTitle().equals(ApplicationDetails.getMockTestTopicName())) {
            questionBottomBar.getTimer().setVisibility(View.VISIBLE);
            questionBottomBar.getReportErrorButton().setVisibility(View.GONE);
        } else {
            questionBottomBar.getTimer().setVisibility(View.GONE);
            questionBottomBar.getReportErrorButton().setVisibility(View.VISIBLE);
        }

        getRootLayout().addView(questionBottomBar);
    }

    @Override
    protected void setQuestionNumberTextView() {
        // On big screens the number text comes from the navigation bar, and the bottom bar shows
        // either its number layout or its lessons buttons. On small screens the bottom bar shows
        // one of two layouts, and the text view is taken from the layout shown.
        if (UIUtils.isScreenLayoutSizeBig(this)) {
            questionNumberTextView = navigationBar.questionNumberTextView;
            // Show the lessons button layout if PDFs or notes are supported, otherwise the question number layout
            if ((!ApplicationDetails.supportsAssociatedPDFs()) && (!shouldShowNotesButton())) {
                questionBottomBar.getQuestionNumberLayout().setVisibility(View.VISIBLE);
            } else {
                questionBottomBar.getLessonsButtonLayout().setVisibility(View.VISIBLE);
            }
        } else {
            if ((!ApplicationDetails.supportsAssociatedPDFs()) && (!shouldShowNotesButton())) {
                questionBottomBar.getQuestionNumberLayout().setVisibility(View.VISIBLE);
                questionNumberTextView = questionBottomBar.questionNumberTextView;
            } else {
                questionBottomBar.getLessonsButtonAndQuestionNumberTextLayout().setVisibility(View.VISIBLE);
                questionNumberTextView = questionBottomBar.questionNumberTextViewTwo;
            }
        }
        questionNumberTextView.setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
        questionNumberTextView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void drawLayout() throws ValvaraException {
        // The marked count belongs to the question being drawn. It starts at the answers already
        // marked on an earlier visit, which stay selected.
        numberOfAnswersMarked = 0;

        // Add the question view
        questionView = addQuestionToLayout();
        // Add listener to question view if feature active
        if (ApplicationDetails.supportsAssociatedPDFs()) {
            // If notes also apply, the next block replaces this tag and listener, so the notes
            // listener takes over on the question view.
            questionView.setTag("TAG_NOTES_BUTTON");
            questionView.setOnTouchListener(lessonsButtonListener);
        }
        if (shouldShowNotesButton()) {
            questionView.setTag("TAG_NOTES_BUTTON");
            questionView.setOnTouchListener(notesListenerForQuestionView);
        }

        // Add the prompt view to the layout if multi select quiz
        if (ApplicationDetails.supportsMultipleAnswerSelection()) {
            // The prompt is added before the answer cells, so it appears above them.
            addPromptToLayout();
        }

        for (int i = 0; i < currentQuestion.getAnswers().size(); i++) {
            Answer answer = currentQuestion.getAnswers().get(i);
            if (answer.isSelected()) {
                numberOfAnswersMarked++;
            }
            // The index passed here becomes the cell's view id, which onAnswerSelected and
            // showCorrectAnswers rely on.
            View ansOptionView = addAnswerToLayout(answer, i);
            // Screenshot mode pre-colours the correct answers, with a selected correct answer
            // shown as selected. Outside that mode, cells keep the default look from
            // addAnswerToLayout.
            if (!ApplicationDetails.isScreenShotModeEnabled()) {
                // Do nothing
            } else if (answer.isTrueanswer()) {
                if (answer.isSelected()) {
                    ansOptionView.setBackground(AppGraphicUtils.getAnsBackSelected(this));
                } else {
                    ansOptionView.setBackground(AppGraphicUtils.getAnsCorrectBack(this));
                }
            }
            // Every cell gets the same listener, which tells answers apart by view id.
            ansOptionView.setOnTouchListener(answerListener);
        }
        SharedPreferences timerPrefs = getSharedPreferences("TIMER", MODE_PRIVATE);
        // The preference holds seconds, converted below to the milliseconds that CountDownTimer
        // expects.
        savedTimerValue = timerPrefs.getInt("TIMER", 60);
        startTime = savedTimerValue * 1000;
        countDownTimer = new QuizCountDownTimer(startTime, 1000);
        // The clock of an answered question stopped when it was answered. It is not started again,
        // and it shows the time recorded then, which leaving the question records once more.
        if (currentQuestion.isSkipped()) {
            countDownTimer.start();
        } else {
            secondsLeft = savedTimerValue - currentQuestion.getTimeTaken();
            // An answered question shows its remaining time as a fixed value. For example, 60
            // seconds with 18 taken shows 42.
            questionBottomBar.setTimerValue(String.valueOf(secondsLeft));
        }
        // Called last so the number text reflects the question that was just drawn.
        setQuestionNumber();
    }

    @Override
    protected void resetLayout() {
        super.resetLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are re-enabled here because they may have been disabled while another screen was
        // open.
        questionView.setEnabled(true);
        questionBottomBar.getLessonsButtonOne().setEnabled(true);
        questionBottomBar.getLessonsButtonTwo().setEnabled(true);
        if (pausedState && currentQuestion.isSkipped()) {
            // The timer was cancelled in onPause, so a new one is started here with the remaining
            // time kept in startTime. An answered question's clock stays stopped.
            countDownTimer = new QuizCountDownTimer(startTime, 1000);
            countDownTimer.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and it opens the quit dialog instead of closing the
        // screen. Any other key returns false.
        boolean response = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                quitQuiz();
                response = true;
                break;
        }
        return response;
    }

    /**
     * Offers three choices: leave the quiz, end it and show the results with every question's
     * answered state recomputed, or carry on with no change.
     */
    public void quitQuiz() {
        new AlertDialog.Builder(this)
                .setTitle(UIUtils.getDisplayText(this, R.string.attention))
                .setMessage(UIUtils.getDisplayText(this, R.string.quit_the_test))
                .setPositiveButton(UIUtils.getDisplayText(this, R.string.go_back), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (countDownTimer != null) {
                            // The timer is cancelled before finishing so that its ticks and
                            // onFinish no longer act on this activity.
                            countDownTimer.cancel();
                        }
                        ActivityTrafficController.performFinishingOperation(QuizActivity.this);
                    }
                })
                .setNegativeButton(UIUtils.getDisplayText(this, R.string.show_results), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialoginterface, int i) {
                        markRemainingQuestionsAsSkipped();
                        gotoResultPage();
                    }

                    // Walks every question in the test, not only those after the current one, and
                    // resets each skipped flag from its selections.
                    private void markRemainingQuestionsAsSkipped() {
                        // Mark skipped questions
                        for (int skipIndex = 0; skipIndex <= (getBaseBundle().getTopic().getQuestionsForTest().size() - 1); skipIndex++) {
                            Question question = (getBaseBundle().getTopic().getQuestionsForTest().get(skipIndex));

                            int answersToMark = 1;
                            if (question.getNumberOfAnswersToMark() != null) {
                                answersToMark = question.getNumberOfAnswersToMark().count;
                            }
                            // Every question starts as skipped and is cleared only when enough
                            // selections are found. For example, with 2 answers to mark and 1
                            // selected, it stays skipped.
                            getBaseBundle().getTopic().getQuestionsForTest().get(skipIndex).setSkipped(true);
                            Collection<Answer> answers = question.getAnswers();
                            int selectedAnswersCount = 0;
                            for (Answer answer : answers) {
                                if (answer.isSelected()) {
                                    ++selectedAnswersCount;
                                    if (answersToMark == selectedAnswersCount) {
                                        getBaseBundle().getTopic().getQuestionsForTest().get(skipIndex).setSkipped(false);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                })
                .setNeutralButton(UIUtils.getDisplayText(this, R.string.no_continue), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();

    }

    /**
     * Shared by the answer flow, the next button, the timer's finish and the quit dialog.
     */
    protected void gotoResultPage() {
        ActivityTrafficController.gotoResultPage(this);
    }

    //================================================================
    //
    //                 DRAWING QUESTION
    //
    //================================================================

    public void showCorrectAnswers() {
        // Mock tests never reveal answers, so this does nothing for the mock test topic.
        if (!getBaseBundle().getTopic().getTitle().equals(ApplicationDetails.getMockTestTopicName())) {
            ArrayList<Answer> answers = (ArrayList<Answer>) currentQuestion.getAnswers();
            for (int ansCount = 0; ansCount < answers.size(); ansCount++) {
                Answer answer = answers.get(ansCount);
                View answerView = getCellLayout().findViewById(ansCount);
                if (answer.isTrueanswer()) {
                    // The tag lets later cancel and deselect handling restore the green background
                    // instead of the plain one.
                    answerView.setTag("CORRECT_ANSWER");
                    answerView.setBackground(AppGraphicUtils.getAnsCorrectBack(this));
                } else if (answer.isSelected()) {
                    // Only wrong answers the user picked turn red, and unpicked wrong answers keep
                    // their look.
                    answerView.setBackground(AppGraphicUtils.getAnsWrongBack(this));
                }
            }

            try {
                // The explanation is added only when the question has one.
                if (currentQuestion.getExplanation() != null) {
                    addExplanationToLayout();
                }
            } catch (ValvaraException e) {
                e.handleMe(" for question " + currentQuestion.getQid());
            }
        }
    }


    protected void setQuestionNumber() {
        if (ApplicationDetails.isTestingPhaseActive()) {
            // Gives text such as "3 of 20", and while the testing phase is active the question id
            // is appended.
            questionNumberTextView.setText(getBaseBundle().getCurrentQuestionNumber() + " " + UIUtils.getDisplayText(this, R.string.of) + " " + getBaseBundle().getTopic().getQuestionsForTest().size() + " " + (currentQuestion.getQid()));
        } else {
            questionNumberTextView.setText(getBaseBundle().getCurrentQuestionNumber() + " " + UIUtils.getDisplayText(this, R.string.of) + " " + getBaseBundle().getTopic().getQuestionsForTest().size());
        }
    }

    @Override
    protected void setCurrentQuestion() {
        // The question number is 1-based, so question 3 is element 2 of the test list.
        this.currentQuestion = getBaseBundle().getTopic().getQuestionsForTest().get(getBaseBundle().getCurrentQuestionNumber() - 1);
        super.modifyCurrentQuestion();
    }


    /**
     * The tick and finish callbacks synchronize on the timer object itself. Each tick keeps the
     * remaining time in the activity fields so it survives cancellation.
     */
    protected class QuizCountDownTimer extends CountDownTimer {
        protected QuizCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            synchronized (this) {
                startTime = millisUntilFinished;
                // The display truncates to whole seconds, matching secondsLeft.
                questionBottomBar.setTimerValue(String.valueOf(millisUntilFinished / 1000));
                secondsLeft = millisUntilFinished / 1000;
            }
        }

        @Override
        public void onFinish() {
            synchronized (this) {
                // On time-out the quiz advances even when nothing was marked, and the question
                // keeps its skipped flag. Unlike the next button, this path does not restore the
                // next question's previous selections.
                if (getBaseBundle().getCurrentQuestionNumber() < getBaseBundle().getTopic().getQuestionsForTest().size()) {
                    updateQuestionCounter(CounterOperation.INCREMENT);
                    refreshLayout(Constants.Page.NEXT);
                } else {
                    updateTimer(CounterOperation.INCREMENT);
                    gotoResultPage();
                }
            }
        }
    }

    /**
     * Notes apply only when the app enables the quiz-screen notes button, the topic is not the
     * mock test and the topic has lessons.
     */
    private boolean shouldShowNotesButton() {
        return (
                ApplicationDetails.displayNotesButtonInQuizScreen() &&
                        !(ApplicationDetails.getMockTestTopicName().equals(getBaseBundle().getTopic().getTitle()))
                        && getBaseBundle().getTopic().getHasLessons()
        );
    }

    /**
     * The base class's cell-level listener is not used, because drawLayout attaches answerListener
     * to each answer cell.
     */
    @Override
    protected void setOnTouchListener(LinearLayout cellLayout) {
        //Does nothing
    }
}
