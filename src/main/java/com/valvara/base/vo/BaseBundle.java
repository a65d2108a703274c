package com.valvara.base.vo;

import com.valvara.base.util.Constants;

import java.util.ArrayList;

/**
 * State passed between screens under "BUNDLE_KEY", in intent extras and saved instance state.
 * Getters return the stored objects themselves, so changes made through them, such as to the
 * topic's questions and answers, stay in the bundle.
 */
public class BaseBundle extends BaseVO {
	/**
	 * Changing this value stops bundles that were saved with the old value from being read back.
	 */
	private static final long serialVersionUID = -6104532857493921738L;
	/**
	 * Every field must stay Serializable, or writing the bundle to intents or saved state fails.
	 */
	private Topic topic;
	/**
	 * 1-based number of the question being shown.
	 */
	private int currentQuestionNumber = 1;
	/**
	 * Ids of the questions still to be loaded for the test; null when they are already loaded.
	 */
	private ArrayList<String> questionIdsForTest;
	/**
	 * Positions of the questions being reviewed; null when not reviewing.
	 */
	private ArrayList<Integer> questionPositionsForReview;
	private String currentAssociatedPDFName;
	/**
	 * Notes shown together on the notes screen; null for a single note.
	 */
	private ArrayList<String> mergedTopics;
	private String subTopicTitleForMergedTopics;
	/**
	 * Defaults to 0, the first position, until a screen sets it.
	 */
	private int selectedTopicPosition;
	/**
	 * Both seek bar values default to 0 until the screen that owns the seek bar stores them.
	 */
	private int seekBarMax;
	private int seekBarProgress;
	/**
	 * Null until a result type is chosen.
	 */
	private Constants.ResultType choosenQuestionsType;
	private String reviseMainTitle;
	/**
	 * Null when the revise topic has no sub topic, in which case the main title is used.
	 */
	private String reviseSubTitle;
	private String tipsAndTricksMainTitle;
	private String tipsAndTricksSubTitle;
	private String tipsAndTricksDescription;

	/**
	 * Only currentQuestionNumber starts at 1. Other ints start at 0 and references start as null.
	 */
	public BaseBundle() {
	}

	public Topic getTopic() {
		return topic;
	}

	public void setTopic(Topic topic) {
		this.topic = topic;
	}

	public int getCurrentQuestionNumber() {
		return currentQuestionNumber;
	}

	/**
	 * No range check is made here. Callers must keep the value 1-based, so the first question is
	 * 1, not 0.
	 */
	public void setCurrentQuestionNumber(int currentQuestionNumber) {
		this.currentQuestionNumber = currentQuestionNumber;
	}

	public ArrayList<String> getQuestionIdsForTest() {
		return questionIdsForTest;
	}

	/**
	 * Stores the list itself, not a copy, so later changes by the caller show up in the bundle.
	 */
	public void setQuestionIdsForTest(ArrayList<String> questionIdsForTest) {
		this.questionIdsForTest = questionIdsForTest;
	}

	public ArrayList<Integer> getQuestionPositionsForReview() {
		return questionPositionsForReview;
	}

	/**
	 * The list is kept as given. Passing null marks the bundle as not reviewing.
	 */
	public void setQuestionPositionsForReview(
			ArrayList<Integer> questionPositionsForReview) {
		this.questionPositionsForReview = questionPositionsForReview;
	}

	public String getCurrentAssociatedPDFName() {
		return currentAssociatedPDFName;
	}

	public void setCurrentAssociatedPDFName(String currentAssociatedPDFName) {
		this.currentAssociatedPDFName = currentAssociatedPDFName;
	}

	public ArrayList<String> getMergedTopics() {
		return mergedTopics;
	}

	/**
	 * Null means a single note. An empty list is still treated as merged notes.
	 */
	public void setMergedTopics(ArrayList<String> mergedTopics) {
		this.mergedTopics = mergedTopics;
	}

	public String getSubTopicTitleForMergedTopics() {
		return subTopicTitleForMergedTopics;
	}

	public void setSubTopicTitleForMergedTopics(
			String subTopicTitleForMergedTopics) {
		this.subTopicTitleForMergedTopics = subTopicTitleForMergedTopics;
	}

	public int getSelectedTopicPosition() {
		return selectedTopicPosition;
	}

	public void setSelectedTopicPosition(int selectedTopicPosition) {
		this.selectedTopicPosition = selectedTopicPosition;
	}

	public int getSeekBarMax() {
		return seekBarMax;
	}

	public void setSeekBarMax(int seekBarMax) {
		this.seekBarMax = seekBarMax;
	}

	public int getSeekBarProgress() {
		return seekBarProgress;
	}

	public void setSeekBarProgress(int seekBarProgress) {
		this.seekBarProgress = seekBarProgress;
	}

	public Constants.ResultType getChoosenQuestionsType() {
		return choosenQuestionsType;
	}

	public void setChoosenQuestionsType(
			Constants.ResultType choosenQuestionsType) {
		this.choosenQuestionsType = choosenQuestionsType;
	}

	public String getReviseMainTitle() {
		return reviseMainTitle;
	}

	public void setReviseMainTitle(String reviseMainTitle) {
		this.reviseMainTitle = reviseMainTitle;
	}

	public String getReviseSubTitle() {
		return reviseSubTitle;
	}

	public void setReviseSubTitle(String reviseSubTitle) {
		this.reviseSubTitle = reviseSubTitle;
	}

	public String getTipsAndTricksMainTitle() {
		return tipsAndTricksMainTitle;
	}

	public void setTipsAndTricksMainTitle(String tipsAndTricksMainTitle) {
		this.tipsAndTricksMainTitle = tipsAndTricksMainTitle;
	}

	public String getTipsAndTricksSubTitle() {
		return tipsAndTricksSubTitle;
	}

	public void setTipsAndTricksSubTitle(String tipsAndTricksSubTitle) {
		this.tipsAndTricksSubTitle = tipsAndTricksSubTitle;
	}

	public String getTipsAndTricksDescription() {
		return tipsAndTricksDescription;
	}

	public void setTipsAndTricksDescription(String tipsAndTricksDescription) {
		this.tipsAndTricksDescription = tipsAndTricksDescription;
	}
}
