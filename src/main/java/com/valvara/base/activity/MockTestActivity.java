/*
 * Shows the mock-test screen: a bar chart of past test results and a start button showing how many
 * questions the next test will have. onCreation loads the topic named by the base bundle, installs
 * MockTestLayout, then loads the per-result statistics and the count of tests taken. It optionally
 * fills a specialization spinner, draws the chart into topFrame, then styles and labels the start
 * button. topFrame and mockTestStartButton are reached only through setters, and onCreation uses
 * them right after setLayout, so they must be assigned by then. The start listener from
 * ActivityTrafficController receives this activity, which exposes getTopic and getSpecialization.
 */
package com.valvara.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.valvara.base.R;
import com.valvara.base.layout.MockTestLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;
import java.util.HashMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MockTestActivity extends BaseActivity implements Constants {
    private Button mockTestStartButton;
    /**
     * Count of tests drawn as bar groups; openChart replaces it with 6 in screenshot mode.
     */
    private int numberOfSeries;
    private LinearLayout topFrame;
    /**
     * Per-test counts keyed by result type; openChart reads indexes 0 to numberOfSeries minus 1 of
     * the CORRECT, INCORRECT and SKIPPED lists, so each list needs at least that many entries.
     */
    HashMap<ResultType, ArrayList<Integer>> mockTestStatistics = new HashMap<ResultType, ArrayList<Integer>>();
    private Topic topic;

    private Spinner specializationSpinner;
    private String[] specialistTopics;
    /**
     * Set from the spinner position as an index into specialistTopics; stays null until a
     * selection is reported.
     */
    private String specialization;

    AdapterView.OnItemSelectedListener specializationListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            specialization = specialistTopics[pos];
        }

        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.
        }
    };

    /**
     * Runs only when a specialist main title is configured; a failed load goes to handleMe, after
     * which the spinner is still built.
     */
    private void setSpecialization() {
        try {
            specialistTopics = DataHandler.getSpecialistTopics(this);
        } catch (ValvaraException e) {
            e.handleMe(this);
        }
        specializationSpinner = findViewById(ID_SPECIALIZATION_SPINNER);

        ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, specialistTopics);
        spAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        specializationSpinner.setAdapter(spAdapter);
        specializationSpinner.setOnItemSelectedListener(specializationListener);
    }

    protected void onCreation(Bundle savedInstanceState) {
        try {
            // The topic is looked up again by the main title and title carried in the base bundle,
            // and the result replaces the bundle's topic.
            topic = DataHandler.getTopic(getBaseBundle().getTopic()
                    .getMainTitle(), getBaseBundle().getTopic().getTitle(), this);
            setLayout(new MockTestLayout());
            mockTestStatistics = DataHandler.getTestStats(this, topic);
            numberOfSeries = DataHandler.getNumberOfTestsTakenUntilNow(this,
                    topic);
            if (ApplicationDetails.getMockTestSpecialistTopicMainTitle() != null) {
                setSpecialization();
            }
            openChart();
            UIUtils.setTopFrameHeightForChart(this, topFrame);
            Typeface boldTypeface = UIUtils.getFont(getAssets(),
                    "fonts/Roboto-Bold.ttf");
            mockTestStartButton.setTypeface(boldTypeface);
            mockTestStartButton.setTextColor(ApplicationDetails
                    .getBeginTestButtonTextColor());
            // Bold style on the Roboto Bold typeface set just above, which it keeps.
            mockTestStartButton.setTypeface(boldTypeface, Typeface.BOLD);
            int mockTestMaxQuestions = ApplicationDetails
                    .getMockTestMaxQuestions(this);
            int actualQuestions;
            // In the testing phase every question counts; otherwise the count is capped, e.g. a
            // cap of 50 on a 120-question topic gives the label "<begin text> 50/120".
            if (ApplicationDetails.isTestingPhaseActive()) {
                actualQuestions = topic.getAllQuestionIds().size();
            } else {
                actualQuestions = Math.min(mockTestMaxQuestions, topic.getAllQuestionIds().size());
            }
            mockTestStartButton
                    .setText(UIUtils.getDisplayText(this, R.string.begin_the_test) + " " + actualQuestions + "/"
                            + topic.getAllQuestionIds().size());
            mockTestStartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

            mockTestStartButton
                    .setOnClickListener(ActivityTrafficController
                            .getStartQuizListenerForMockTestActivity(this));
        } catch (ValvaraException e) {
            e.handleMe(this);
        }
    }

    /**
     * Only resizes the frame; the chart is not rebuilt on rotation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UIUtils.setTopFrameHeightForChart(this, topFrame);
    }

    /**
     * Builds three series (correct, incorrect, skipped), each point keyed by test index, and adds
     * the finished chart to topFrame.
     */
    private void openChart() {
        XYSeries correctSeries = new XYSeries(UIUtils.getDisplayText(this, R.string.correct));
        XYSeries incorrectSeries = new XYSeries(UIUtils.getDisplayText(this, R.string.incorrect));
        XYSeries skippedSeries = new XYSeries(UIUtils.getDisplayText(this, R.string.skipped));

        // Screenshot mode shows six fixed sample tests instead of stored statistics.
        if (ApplicationDetails.isScreenShotModeEnabled()) {
            int[] correct = {11, 15, 35, 42, 47, 50};
            int[] incorrect = {30, 25, 8, 5, 0, 0};
            int[] skipped = {9, 10, 10, 3, 3, 0};

            for (int i = 0; i < correct.length; i++) {
                correctSeries.add(i, correct[i]);
                incorrectSeries.add(i, incorrect[i]);
                skippedSeries.add(i, skipped[i]);
            }
            numberOfSeries = 6;
        } else {
            for (int i = 0; i < numberOfSeries; i++) {
                correctSeries.add(i, mockTestStatistics.get(ResultType.CORRECT).get(i));
                incorrectSeries.add(i, mockTestStatistics.get(ResultType.INCORRECT).get(i));
                skippedSeries.add(i, mockTestStatistics.get(ResultType.SKIPPED).get(i));
            }
        }

        // Creating a dataset to hold each series
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        // Adding correct series to the dataset
        dataset.addSeries(correctSeries);
        // Adding incorrect series to dataset
        dataset.addSeries(incorrectSeries);

        dataset.addSeries(skippedSeries);

        // Creating XYSeriesRenderer to customize correctSeries
        XYSeriesRenderer correctRenderer = new XYSeriesRenderer();
        correctRenderer.setColor(Color.rgb(97, 180, 72)); // Color of the bar
        correctRenderer.setDisplayBoundingPoints(false);
        correctRenderer.setFillPoints(true);
        correctRenderer.setLineWidth(2);
        correctRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);
        correctRenderer.setChartValuesTextSize(14); // Text size of the value
        correctRenderer.setDisplayChartValues(true);

        // Creating XYSeriesRenderer to customize incorrectSeries
        XYSeriesRenderer incorrectRenderer = new XYSeriesRenderer();
        incorrectRenderer.setColor(Color.rgb(167,55,55)); // Color of the bar
        incorrectRenderer.setDisplayBoundingPoints(false);
        incorrectRenderer.setFillPoints(true);
        incorrectRenderer.setLineWidth(2);
        incorrectRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);
        incorrectRenderer.setChartValuesTextSize(14); // Text size of the value
        incorrectRenderer.setDisplayChartValues(true);

        // Used only for the legend: 18dp on big screens, 14dp in portrait or landscape, 0 in any
        // other orientation.
        int textsize;
        if (UIUtils.isScreenLayoutSizeBig(this)) {
            textsize = UIUtils.convertDPToPixels(getResources()
                    .getDisplayMetrics(), 18);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            textsize = UIUtils.convertDPToPixels(getResources()
                    .getDisplayMetrics(), 14);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            textsize = UIUtils.convertDPToPixels(getResources()
                    .getDisplayMetrics(), 14);
        } else {
            textsize = 0;
        }

        XYSeriesRenderer skippedRenderer = new XYSeriesRenderer();
        skippedRenderer.setColor(Color.parseColor(ApplicationDetails.getUnAttemptedEndGradientColor()));
        skippedRenderer.setDisplayBoundingPoints(false);
        skippedRenderer.setFillPoints(true);
        skippedRenderer.setLineWidth(2);
        skippedRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);
        skippedRenderer.setChartValuesTextSize(14); // Text size of the value
        skippedRenderer.setDisplayChartValues(true);

        // Creating a XYMultipleSeriesRenderer to customize the whole chart
        XYMultipleSeriesRenderer multipleRenderer = new XYMultipleSeriesRenderer();
        multipleRenderer.setFitLegend(true);
        multipleRenderer.setInScroll(true);
        multipleRenderer.setShowAxes(false);
        // The achartengine margin order is top, left, bottom, right.
        multipleRenderer.setMargins(new int[]{40, 65, 50, 0});
        multipleRenderer.setZoomRate((float) 0.2);
        multipleRenderer.setZoomEnabled(false, false);
        // A single test uses negative spacing, while two or more use 0.30.
        if (numberOfSeries > 1) {
            multipleRenderer.setBarSpacing(0.30f);
        } else {
            multipleRenderer.setBarSpacing(-.7);
        }
        multipleRenderer.setYLabels(10);
        // The visible x range of -0.5 to 5 holds six bar slots, indexes 0 to 5; more tests are
        // reached by panning.
        multipleRenderer.setXAxisMin(-0.5);
        multipleRenderer.setXAxisMax(5);
        multipleRenderer.setYAxisMin(0);
        // Two above the question cap leaves room over a full score, e.g. a cap of 50 gives a y
        // axis of 0 to 52.
        multipleRenderer
                .setYAxisMax(ApplicationDetails.getMockTestMaxQuestions(this) + 2);
        multipleRenderer.setAxisTitleTextSize(20);
        multipleRenderer.setAxesColor(Color.BLACK);
        multipleRenderer.setGridColor(Color.GRAY);
        multipleRenderer.setShowGridX(true);
        // Numeric x labels are turned off; the loop below puts labels 1 to n at indexes 0 to n-1,
        // e.g. three tests give "1", "2", "3".
        multipleRenderer.setXLabels(0);
        // Panning is horizontal only, and the limits below stop it between -0.5 and
        // numberOfSeries.
        multipleRenderer.setPanEnabled(true, false);
        multipleRenderer.setPanLimits(new double[]{-0.5, numberOfSeries, 0,
                numberOfSeries});
        multipleRenderer.setLegendTextSize(textsize);
        multipleRenderer.setLabelsColor(Color.BLACK);
        multipleRenderer.setLabelsTextSize(20);
        multipleRenderer.setXLabelsColor(Color.BLACK);
        multipleRenderer.setXTitle(UIUtils.getDisplayText(this, R.string.tests));
        multipleRenderer.setYLabelsPadding(15);
        multipleRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        multipleRenderer.setYLabelsColor(0, Color.BLACK);
        multipleRenderer.setYTitle(UIUtils.getDisplayText(this, R.string.scores));

        for (int i = 0; i < numberOfSeries; i++) {
            multipleRenderer.addXTextLabel(i, (i + 1) + "");
        }
        // Adding the series renderers to multipleRenderer
        // Note: The order of adding dataseries to dataset and renderers to
        // multipleRenderer
        // should be same
        multipleRenderer.addSeriesRenderer(correctRenderer);
        multipleRenderer.addSeriesRenderer(incorrectRenderer);
        multipleRenderer.addSeriesRenderer(skippedRenderer);
        GraphicalView chartView = ChartFactory.getBarChartView(this, dataset,
                multipleRenderer, BarChart.Type.DEFAULT);
        topFrame.addView(chartView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getTopFrame() {
        return topFrame;
    }

    public void setTopFrame(LinearLayout topFrame) {
        this.topFrame = topFrame;
    }

    public Button getMockTestStartButton() {
        return mockTestStartButton;
    }

    public void setMockTestStartButton(Button mockTestStartButton) {
        this.mockTestStartButton = mockTestStartButton;
    }

    public void setSpecializationSpinner(Spinner specializationSpinner) {
        this.specializationSpinner = specializationSpinner;
    }

    public Topic getTopic() {
        return topic;
    }

    public String getSpecialization() {
        return specialization;
    }

    /**
     * Apps that have a main screen go to a new MainActivity and close this one; other app types
     * just close this screen and return to the one beneath it.
     */
    public View.OnClickListener homeButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN
                    || ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_SCREEN) {
                Intent intent = new Intent(MockTestActivity.this,
                        MainActivity.class);
                MockTestActivity.this.startActivity(intent);
                MockTestActivity.this.finish();
            } else {

                MockTestActivity.this.finish();
            }
        }

    };

}
