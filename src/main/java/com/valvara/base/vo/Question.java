package com.valvara.base.vo;

import com.valvara.base.util.Constants;

import java.util.List;

public class Question extends QuizValue {
	private static final long serialVersionUID = -4253697278765173646L;
	private String qid;
	private String topic;
	private String level;
	private String paper;
	private List<Answer> answers;
	private Explanation explanation;
	private int difficulty;
	/**
	 * A new question counts as skipped until it is set otherwise.
	 */
	private boolean skipped = true;
	private Constants.NumberOfAnswersToMark numberOfAnswersToMark;
	private long timeTaken = 0;
	private String instruction;

	public Question() {
	}

	/**
	 * @return the qid
	 */
	public String getQid() {
		return qid;
	}

	/**
	 * @param qid
	 *            the qid to set
	 */
	public void setQid(String qid) {
		this.qid = qid;
	}

	/**
	 * @return the answers
	 */
	public List<Answer> getAnswers() {
		return answers;
	}

	/**
	 * @param answers
	 *            the answers to set
	 */
	public void setAnswers(List<Answer> answers) {
		this.answers = answers;
	}

	/**
	 * @return the explanation
	 */
	public Explanation getExplanation() {
		return explanation;
	}

	/**
	 * @param explanation
	 *            the explanation to set
	 */
	public void setExplanation(Explanation explanation) {
		this.explanation = explanation;
	}

	/**
	 * @return the numberOfAnswersToMark
	 */
	public Constants.NumberOfAnswersToMark getNumberOfAnswersToMark() {
		return numberOfAnswersToMark;
	}

	/**
	 * @param numberOfAnswersToMark
	 *            the numberOfAnswersToMark to set
	 */
	public void setNumberOfAnswersToMark(
			Constants.NumberOfAnswersToMark numberOfAnswersToMark) {
		this.numberOfAnswersToMark = numberOfAnswersToMark;
	}

	/**
	 * @return the level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * @return the paper
	 */
	public String getPaper() {
		return paper;
	}

	/**
	 * @param paper
	 *            the paper to set
	 */
	public void setPaper(String paper) {
		this.paper = paper;
	}

	/**
	 * @return the difficulty
	 */
	public int getDifficulty() {
		return difficulty;
	}

	/**
	 * @param difficulty
	 *            the difficulty to set
	 */
	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	/**
	 * @return the topic
	 */
	public String getTopic() {
		return topic;
	}

	/**
	 * An explicit topic wins. Otherwise it is read from the qid: with "Part" and " - " the text
	 * before the first " - " is used, e.g. "Part 1 - 3" gives "Part 1"; otherwise the text before
	 * the first "_", e.g. "4_12" gives "4". With neither, it returns null. The qid must not be
	 * null when topic is null.
	 */
	public String getChapterNumber() {
		if (topic != null)
			return topic;
		if (qid.indexOf("Part") != -1 && qid.indexOf(" - ") != -1) {
			return qid.substring(0, qid.indexOf(" - "));
		} else if (qid.indexOf("_") != -1) {
			return qid.substring(0, qid.indexOf("_"));
		} else
			return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public boolean isSkipped() {
		return skipped;
	}

	public void setSkipped(boolean skipped) {
		this.skipped = skipped;
	}

	public long getTimeTaken() {
		return timeTaken;
	}

	public void setTimeTaken(long timeTaken) {
		this.timeTaken = timeTaken;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}
}
