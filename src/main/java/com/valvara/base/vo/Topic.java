/*
 * Holds one quiz topic: its titles, the questions picked for a test, the ids of all, correct and
 * incorrect questions, and related flags. Static helpers turn a topic name into a drawable
 * resource id. The two-argument constructor and setTitle derive id from the title, prefixing the
 * main title when ApplicationDetails.appendMainTopicForProgress() returns true.
 * getUnattemptedQuestionIds works only on the lists passed to it, not on the fields.
 */
package com.valvara.base.vo;

import android.content.Context;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Topic extends BaseVO {

	private static final long serialVersionUID = -8265077253079890717L;
	private String id;
	private String mainTitle;
	private String title;
	private String displayTitle;
	/**
	 * These lists start empty rather than null, so their getters return a usable list until a
	 * setter replaces it. weights has no initializer and stays null until setWeights is called.
	 */
	private ArrayList<Question> questionsForTest = new ArrayList<Question>();
	private String description;
	private ArrayList<String> allQuestionIds = new ArrayList<String>();
	private ArrayList<String> correctQuestionIds = new ArrayList<String>();
	private ArrayList<String> incorrectQuestionIds = new ArrayList<String>();
	private float timeTaken;
	private int requiredQuestions;
	private int exampleImage;
	public ArrayList<String> mergedTopics = new ArrayList<String>();
	private String level;
	private boolean hasLessons;
	private boolean hasNotes;
	private String associatedPDF;
	private String AchievementID;
	private int fullVersionQuestionCount;
	private ArrayList<Weight> weights;

	public Topic() {
	}

	/**
	 * For example, mainTitle "Algebra" and topicTitle "Fractions" give the id "Fractions", or
	 * "Algebra_Fractions" when the prefix flag is true.
	 */
	public Topic(String mainTitle, String topicTitle) {
		this.mainTitle = mainTitle;
		this.title = topicTitle;
		id = topicTitle;
		if (ApplicationDetails.appendMainTopicForProgress())
			id = mainTitle + "_" + topicTitle;
	}

	public String getId() {
		return id;
	}

	/**
	 * Builds "drawable/" plus the cleaned name and looks it up with Resources.getIdentifier. That
	 * call returns 0 when no such drawable exists, so a topic without an icon yields 0.
	 */
	public static int getTopicIconId(Context context, String topicName) {
		int resId = 0;
		String name = "drawable/";
		if (ApplicationDetails.hasTopicNameContainsSpecialCharacters()) {
			topicName = deAccent(topicName);
		}
		// Lowercasing comes first, so the 2d and 3d rules also match 2D and 3D. "_-_" is removed
		// before the other hyphens become underscores, so "Part 1 - Intro" gives "part_1_intro"
		// rather than "part_1___intro". As another example, "Shapes & 3D (Basics)" becomes
		// "shapes_and_three_d_basics".
		name += topicName.toLowerCase().replaceAll(" ", "_")
				.replaceAll("&", "and").replaceAll(",", "")
				.replaceAll("\\(", "").replaceAll("\\)", "")
				.replaceAll("_-_", "_").replaceAll("2d", "two_d")
				.replaceAll("3d", "three_d").replaceAll("-", "_")
				.replaceAll("'", "").replaceAll("/", "");
		resId = context.getResources().getIdentifier(name, null,
				context.getPackageName());
		return resId;
	}

	/**
	 * NFD splits each accented letter into a base letter and combining marks, and the pattern then
	 * deletes the marks, so "Café" becomes "Cafe". Letters with no decomposition, such as "ø", are
	 * left unchanged.
	 */
	public static String deAccent(String str) {
		String modifiedString = "";
		String nfdNormalizedString = Normalizer.normalize(str,
				Normalizer.Form.NFD);
		Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
		Matcher matcher = pattern.matcher(nfdNormalizedString);
		modifiedString = matcher.replaceAll("");
		return modifiedString;
	}

	public ArrayList<String> getMergedTopics() {
		return mergedTopics;
	}

	public void setMergedTopics(ArrayList<String> mergedTopics) {
		this.mergedTopics = mergedTopics;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * setMainTitle does not recompute id. When the prefix flag is true, the main title must be set
	 * before setTitle for id to include it. Otherwise id keeps the old prefix, or "null" as in
	 * "null_Fractions".
	 */
	public void setTitle(String title) {
		this.title = title;
		id = title;
		if (ApplicationDetails.appendMainTopicForProgress())
			id = mainTitle + "_" + title;
	}

	public String getDisplayTitle() {
		return displayTitle;
	}

	public void setDisplayTitle(String displayTitle) {
		this.displayTitle = displayTitle;
	}

	public ArrayList<Question> getQuestionsForTest() {
		return questionsForTest;
	}

	public void setQuestionsForTest(ArrayList<Question> questionsForTest) {
		this.questionsForTest = questionsForTest;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<String> getAllQuestionIds() {
		return allQuestionIds;
	}

	public void setAllQuestionIds(ArrayList<String> allQuestionIds) {
		this.allQuestionIds = allQuestionIds;
	}

	public ArrayList<String> getCorrectQuestionIds() {
		return correctQuestionIds;
	}

	public void setCorrectQuestionIds(ArrayList<String> correctQuestionIds) {
		this.correctQuestionIds = correctQuestionIds;
	}

	public ArrayList<String> getIncorrectQuestionIds() {
		return incorrectQuestionIds;
	}

	public void setIncorrectQuestionIds(ArrayList<String> incorrectQuestionIds) {
		this.incorrectQuestionIds = incorrectQuestionIds;
	}

	public float getTimeTaken() {
		return timeTaken;
	}

	public void setTimeTaken(float timeTaken) {
		this.timeTaken = timeTaken;
	}

	public int getRequiredQuestions() {
		return requiredQuestions;
	}

	public void setRequiredQuestions(int requiredQuestions) {
		this.requiredQuestions = requiredQuestions;
	}

	public int getExampleImage() {
		return exampleImage;
	}

	public void setExampleImage(int exampleImage) {
		this.exampleImage = exampleImage;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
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
	 * @return the hasLessons
	 */
	public boolean getHasLessons() {
		return hasLessons;
	}

	/**
	 * @param hasLessons
	 *            the hasLessons to set
	 */
	public void setHasLessons(boolean hasLessons) {
		this.hasLessons = hasLessons;
	}

	/**
	 * @return the hasNotes
	 */
	public boolean isHasNotes() {
		return hasNotes;
	}

	/**
	 * @param hasNotes
	 *            the hasNotes to set
	 */
	public void setHasNotes(boolean hasNotes) {
		this.hasNotes = hasNotes;
	}

	/**
	 * @return the associatedPDF
	 */
	public String getAssociatedPDF() {
		return associatedPDF;
	}

	/**
	 * @param associatedPDF
	 *            the associatedPDF to set
	 */
	public void setAssociatedPDF(String associatedPDF) {
		this.associatedPDF = associatedPDF;
	}

	/**
	 * Copies allQuestionIds and removes each id found in the other two lists, leaving the inputs
	 * unchanged. ArrayList.remove drops only the first match, so an id listed twice in
	 * allQuestionIds stays once, and ids missing from it are ignored. For example, all [q1, q2,
	 * q3, q4] with correct [q2] and incorrect [q4] gives [q1, q3].
	 */
	public ArrayList<String> getUnattemptedQuestionIds(
			ArrayList<String> allQuestionIds,
			ArrayList<String> correctQuestionIds,
			ArrayList<String> incorrectQuestionIds) {
		ArrayList<String> unattemptedQuestionIds = new ArrayList<String>(
				allQuestionIds);
		int i;
		for (i = 0; i < correctQuestionIds.size(); i++) {
			String qid = correctQuestionIds.get(i);
			unattemptedQuestionIds.remove(qid);
		}
		for (i = 0; i < incorrectQuestionIds.size(); i++) {
			String qid = incorrectQuestionIds.get(i);
			unattemptedQuestionIds.remove(qid);
		}
		return unattemptedQuestionIds;
	}
	/**
	 * AchievementID is stored as given and is not derived from id or title.
	 */
	public void setAchievementID(String aid){
		this.AchievementID = aid;
	}
	public String getAchievementID(){
		return this.AchievementID;
	}

	public int getFullVersionQuestionCount() {
		return fullVersionQuestionCount;
	}

	public void setFullVersionQuestionCount(int fullVersionQuestionCount) {
		this.fullVersionQuestionCount = fullVersionQuestionCount;
	}

	public ArrayList<Weight> getWeights() {
		return weights;
	}

	public void setWeights(ArrayList<Weight> weights) {
		this.weights = weights;
	}
}
