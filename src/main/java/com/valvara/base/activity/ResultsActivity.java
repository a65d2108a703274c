/*
 * Scores a finished test and shows its questions as tiles in a grid filtered by result.
 * createResultLayout walks the test questions once, building lists of correct, incorrect and
 * skipped tiles, counting the score and moving question ids between the topic's correct and
 * incorrect id lists, then records stats through DataHandler. initUI then installs ResultsLayout;
 * the view fields, which have public setters, must be assigned by the time setLayout returns,
 * since initUI uses them next. The segmented buttons choose which tiles the grid shows. Each grid
 * that is shown also replaces the bundle's review positions, and tapping a tile opens the review
 * at its grid position.
 */
package com.valvara.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvara.base.R;
import com.valvara.base.layout.ResultsLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.AppHelper;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.Tile;
import com.valvara.widget.CenteredRadioImageButton;
import com.valvara.widget.SegmentedRadioGroup;
import com.valvara.widget.TilesAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This is the Result Activity, which displays the results of the test once the
 * question are submitted. This activity distributes the question in Correct,
 * Incorrect & skipped and displays the score with percentage and time taken.
 */
public class ResultsActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, Constants {

	private GridView resultTypeGridView;
	private SegmentedRadioGroup segmentText;
	private CenteredRadioImageButton allQuestionsButton;
	private CenteredRadioImageButton correctQuestionsButton;
	private CenteredRadioImageButton incorrectQuestionsButton;
	private CenteredRadioImageButton skippedQuestionsButton;
	private TextView scoreText;

	/**
	 * Each answered question lands in at most one of these lists. A question neither marked
	 * skipped nor with any wrong answer selected, yet with fewer correct answers selected than
	 * required (none selected, for instance), lands in none of them.
	 */
	ArrayList<Tile> correctQuestionsTiles;
	ArrayList<Tile> incorrectQuestionsTiles;
	ArrayList<Tile> skippedQuestionsTiles;
	/**
	 * Number of questions scored correct in createResultLayout.
	 */
	int score;
	private final AdapterView.OnItemClickListener gridViewListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, final View v,
				int position, long id) {
			// The position is the tile's index in the grid now shown, which matches its index in
			// the review positions that setGridView stored for that grid.
			ActivityTrafficController.reviewQuiz(ResultsActivity.this, position);
		}
	};

	@Override
	public void onCreation(Bundle savedInstanceState) {
		try {
			// The three lists are created before anything that can throw, so initUI can still read
			// their sizes after an exception here.
			createResultLayout();
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
		initUI();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The casts rely on initUI having installed a ResultsLayout as the base layout.
		super.onConfigurationChanged(newConfig);
		((ResultsLayout) getBaseLayout()).adjustRadioButtons(this,
				allQuestionsButton);
		((ResultsLayout) getBaseLayout()).adjustRadioButtons(this,
				correctQuestionsButton);
		((ResultsLayout) getBaseLayout()).adjustRadioButtons(this,
				incorrectQuestionsButton);
		((ResultsLayout) getBaseLayout()).adjustRadioButtons(this,
				skippedQuestionsButton);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void initUI() {
		setLayout(new ResultsLayout());
		segmentText.setOnCheckedChangeListener(this);
		// The "all" count is the size of the whole test, which can exceed the three list sizes
		// added together when some questions land in no list.
		allQuestionsButton.setText(" "
				+ getBaseBundle().getTopic().getQuestionsForTest().size());
		correctQuestionsButton.setText(" " + correctQuestionsTiles.size());
		incorrectQuestionsButton.setText(" " + incorrectQuestionsTiles.size());
		skippedQuestionsButton.setText(" " + skippedQuestionsTiles.size());
		if (UIUtils.isScreenLayoutSizeBig(this)) {
			allQuestionsButton.setTextSize(20);
			correctQuestionsButton.setTextSize(20);
			incorrectQuestionsButton.setTextSize(20);
			skippedQuestionsButton.setTextSize(20);
		}
		// Starting on ALL also sets the review positions to every tile before any segment is
		// chosen.
		loadGridView(ResultType.ALL);
		setScore();
	}

	private void setScore() {
		// The per-question times are added up and the total is stored on the topic as its time
		// taken.
		long totalTime = 0;
		for (int count = 0; count < getBaseBundle().getTopic()
				.getQuestionsForTest().size(); count++) {
			totalTime += getBaseBundle().getTopic().getQuestionsForTest()
					.get(count).getTimeTaken();
		}
		getBaseBundle().getTopic().setTimeTaken(totalTime);
		// With a total of 125 the time shows as "02 m :05 s ".
		long minutes = totalTime / 60;
		long seconds = totalTime % 60;
		String time = (minutes < 10 ? "0" + minutes : minutes) + " m :"
				+ (seconds < 10 ? "0" + seconds : seconds) + " s ";

		// Score and question count are padded to two digits: 7 out of 12 shows as "07/12".
		String score = (this.score < 10 ? "0" + this.score : this.score) + "/"
				+ (getBaseBundle().getTopic().getQuestionsForTest().size() < 10 ? "0"
						+ getBaseBundle().getTopic().getQuestionsForTest()
								.size()
						: getBaseBundle().getTopic().getQuestionsForTest()
								.size());
		// Float division, then truncation by the cast: 7 of 12 gives 58.33, so 58. With no
		// questions, 0/0 is NaN, which casts to 0.
		int percentage = (int) (((float) this.score / getBaseBundle()
				.getTopic().getQuestionsForTest().size()) * 100);
		String completeScoreInfoToSet = AppHelper.getScore(
				UIUtils.getDisplayText(this, R.string.score) + "  : " + score + " ("
						+ percentage + "%)     "
						+ UIUtils.getDisplayText(this, R.string.time) + " " + time,
				getBaseBundle().getTopic().getQuestionsForTest().size(),
				this.score, getBaseBundle().getTopic().getTitle());
		scoreText.setTypeface(UIUtils.getFont(getAssets(),
				"fonts/Roboto-Regular.ttf"));
		scoreText.setText(completeScoreInfoToSet);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getBaseLayout().navigationBar.btnHome.getId()) {
			// Only a mock test topic, in either of the two app types, returns through a new
			// MainActivity; every other topic simply finishes back to the previous screen.
			if ((ApplicationDetails.getApplicationType()
					.equals(TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) && getBaseBundle()
					.getTopic().getTitle()
					.equals(ApplicationDetails.getMockTestTopicName()))
					|| (ApplicationDetails.getApplicationType()
							.equals(TypeOfApp.APP_WITH_MAIN_SCREEN) && getBaseBundle()
							.getTopic().getTitle()
							.equals(ApplicationDetails.getMockTestTopicName()))) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == segmentText) {

			if (checkedId == allQuestionsButton.getId()) {
				loadGridView(ResultType.ALL);

			} else if (checkedId == correctQuestionsButton.getId()) {
				loadGridView(ResultType.CORRECT);

			} else if (checkedId == incorrectQuestionsButton.getId()) {
				loadGridView(ResultType.INCORRECT);

			} else if (checkedId == skippedQuestionsButton.getId()) {
				loadGridView(ResultType.SKIPPED);
			}
		}
	}

	private void loadGridView(ResultType resultType) {
		// The three lists are merged and sorted into Tile's natural order. ALL passes no message,
		// so an empty result still sets an empty adapter.
		if (ResultType.ALL == resultType) {
			ArrayList<Tile> allTiles = new ArrayList<Tile>();
			allTiles.addAll(skippedQuestionsTiles);
			allTiles.addAll(correctQuestionsTiles);
			allTiles.addAll(incorrectQuestionsTiles);
			Collections.sort(allTiles);
			setGridView(allTiles, null);
		} else if (ResultType.CORRECT == resultType) {
			String correctErrorMessage = UIUtils.getDisplayText(this, R.string.no_correct_answers_selected);
			setGridView(correctQuestionsTiles, correctErrorMessage);
		} else if (ResultType.INCORRECT == resultType) {
			String wrongErrorMessage = UIUtils.getDisplayText(this, R.string.no_wrong_answers_selected);
			setGridView(incorrectQuestionsTiles, wrongErrorMessage);
		} else if (ResultType.SKIPPED == resultType) {
			String error = UIUtils.getDisplayText(this, R.string.no_questions_skipped);
			setGridView(skippedQuestionsTiles, error);
		}
	}

	private void setGridView(ArrayList<Tile> tiles, String error) {
		// When a filtered list is empty the grid is cleared and a toast shown, and the review
		// positions keep their previous values.
		if (tiles.isEmpty() && error != null) {
			resultTypeGridView.setAdapter(null);
			Toast toast = Toast.makeText(this, error, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			resultTypeGridView.setAdapter(new TilesAdapter(this, tiles));
			resultTypeGridView.startLayoutAnimation();
			resultTypeGridView.setOnItemClickListener(gridViewListener);
			// These tile numbers become the list QuizDetailsActivity walks, mapping question
			// number n to entry n - 1.
			ArrayList<Integer> positions = new ArrayList<Integer>();
			for (Tile tile : tiles) {
				positions.add(tile.getNumber());
			}
			getBaseBundle().setQuestionPositionsForReview(positions);
		}
	}

	private void createResultLayout() throws ValvaraException {
		correctQuestionsTiles = new ArrayList<Tile>();
		incorrectQuestionsTiles = new ArrayList<Tile>();
		skippedQuestionsTiles = new ArrayList<Tile>();

		score = 0;
		Tile tile;
		Question question;
		for (int qPos = 0; qPos < getBaseBundle().getTopic()
				.getQuestionsForTest().size(); qPos++) {
			question = getBaseBundle().getTopic().getQuestionsForTest()
					.get(qPos);
			if (!question.isSkipped()) {
				// One selected true answer scores a question unless it states how many answers to
				// mark.
				int correctCount = 1;
				if (question.getNumberOfAnswersToMark() != null) {
					correctCount = question.getNumberOfAnswersToMark().count;
				}
				// A selected wrong answer makes the question incorrect, wherever it is listed.
				boolean wrongSelected = false;
				for (Answer answer : question.getAnswers()) {
					wrongSelected |= !answer.isTrueanswer() && answer.isSelected();
				}
				int selectedCount = 0;
				// Scores the question when the count of selected true answers reaches the required
				// count and no wrong answer was selected. With 2 required and three true answers
				// selected, the second scores it; the third makes the count 3, so it is not scored
				// twice.
				for (Answer answer : question.getAnswers()) {
					if (answer.isTrueanswer() && answer.isSelected()) {
						if (correctCount == ++selectedCount && !wrongSelected) {
							score++;
							tile = new Tile(qPos, AppGraphicUtils.getTileImage(
									ResultType.CORRECT, this), question);
							correctQuestionsTiles.add(tile);
							// The id is moved into the correct list, being added only if it is not
							// already there.
							getBaseBundle().getTopic().getIncorrectQuestionIds()
									.remove(question.getQid());
							if (!getBaseBundle().getTopic()
									.getCorrectQuestionIds()
									.contains(question.getQid())) {
								getBaseBundle().getTopic()
										.getCorrectQuestionIds()
										.add(question.getQid());
							}
						}
					} else if (!answer.isTrueanswer() && answer.isSelected()) {
						tile = new Tile(qPos, AppGraphicUtils.getTileImage(
								ResultType.INCORRECT, this), question);
						incorrectQuestionsTiles.add(tile);
						// The id is moved into the incorrect list, being added only if it is not
						// already there.
						getBaseBundle().getTopic().getCorrectQuestionIds()
								.remove(question.getQid());
						if (!getBaseBundle().getTopic()
								.getIncorrectQuestionIds()
								.contains(question.getQid())) {
							getBaseBundle().getTopic()
									.getIncorrectQuestionIds()
									.add(question.getQid());
						}
						// Stopping at the first wrong answer gives a question at most one
						// incorrect tile.
						break;
					}
				}
			} else {
				// Skipped questions get a tile but leave both id lists unchanged.
				tile = new Tile(qPos, AppGraphicUtils.getTileImage(
						ResultType.SKIPPED, this), question);
				skippedQuestionsTiles.add(tile);
			}
		}
		// Stats are recorded once, after every question has been sorted.
		DataHandler.addTestStats(this, getBaseBundle().getTopic(),
				skippedQuestionsTiles.size());
	}

	/**
	 * Plain accessors for the view fields; the methods of this class read the fields directly.
	 */
	public GridView getResultTypeGridView() {
		return resultTypeGridView;
	}

	public void setResultTypeGridView(GridView resultTypeGridView) {
		this.resultTypeGridView = resultTypeGridView;
	}

	public SegmentedRadioGroup getSegmentText() {
		return segmentText;
	}

	public void setSegmentText(SegmentedRadioGroup segmentText) {
		this.segmentText = segmentText;
	}

	public CenteredRadioImageButton getAllQuestionsButton() {
		return allQuestionsButton;
	}

	public void setAllQuestionsButton(CenteredRadioImageButton allQuestionsButton) {
		this.allQuestionsButton = allQuestionsButton;
	}

	public CenteredRadioImageButton getCorrectQuestionsButton() {
		return correctQuestionsButton;
	}

	public void setCorrectQuestionsButton(
			CenteredRadioImageButton correctQuestionsButton) {
		this.correctQuestionsButton = correctQuestionsButton;
	}

	public CenteredRadioImageButton getIncorrectQuestionsButton() {
		return incorrectQuestionsButton;
	}

	public void setIncorrectQuestionsButton(
			CenteredRadioImageButton incorrectQuestionsButton) {
		this.incorrectQuestionsButton = incorrectQuestionsButton;
	}

	public CenteredRadioImageButton getSkippedQuestionsButton() {
		return skippedQuestionsButton;
	}

	public void setSkippedQuestionsButton(
			CenteredRadioImageButton skippedQuestionsButton) {
		this.skippedQuestionsButton = skippedQuestionsButton;
	}

	public TextView getScoreText() {
		return scoreText;
	}

	public void setScoreText(TextView scoreText) {
		this.scoreText = scoreText;
	}

}
