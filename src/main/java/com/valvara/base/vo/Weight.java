package com.valvara.base.vo;

/**
 * One entry of a mock test topic's Weights: how many questions to pick from the topics whose
 * question ids start with topicId.
 */
public class Weight extends BaseVO {
	private static final long serialVersionUID = 5230987741036527913L;
	private String topicId;
	private int questionCount;

	/**
	 * questionCount is stored without checks, so zero or negative values pass through unchanged.
	 */
	public Weight(String topicId, int questionCount) {
		this.topicId = topicId;
		this.questionCount = questionCount;
	}

	public String getTopicId() {
		return topicId;
	}

	public int getQuestionCount() {
		return questionCount;
	}
}
