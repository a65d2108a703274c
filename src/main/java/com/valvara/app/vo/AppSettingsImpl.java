/*
 * Supplies fixed configuration for a quiz app with a main screen of tiles: labels, feature
 * switches, store and ad identifiers, About texts, colours and sizes. It keeps no instance state.
 * Nearly every getter returns a constant. The size getters pick between two values, either by
 * whether the screen is a tablet, computed from the pixel size and density, or by the big-layout
 * check on the Context. Callers may invoke the getters in any order and any number of times.
 */
package com.valvara.app.vo;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;

import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Settings of the verbal reasoning quiz app. ApplicationDetails creates this class by reflection
 * (public no-argument constructor) and forwards every call to it.
 */
public class AppSettingsImpl implements AppSettings {

	/**
	 * Shared by getMainScreenHeaderText and getAppFullName, so changing it renames both the main
	 * screen header and the About screen.
	 */
	private static final String APP_NAME = "Quiz Practice";

	/**
	 * Read from the same enum constant that getNonPlistTopicNames lists, so the mock test name
	 * always matches its main screen tile.
	 */
	private static final String MOCK_TEST_TOPIC_NAME = Constants.NonPlistTopicNames.Mock_Test.value;

	/** The lite mock test entry of TopicsLite.plist holds 8 question ids, so this must stay at or below 8. */
	private static final int MOCK_TEST_MAX_QUESTIONS = 6;

	/**
	 * The class has no fields, so this constructor sets nothing up and any instance behaves like
	 * any other.
	 */
	public AppSettingsImpl() {
	}

	/**
	 * A screen counts as a tablet when its smallest side is at least 600dp.
	 */
	private static boolean isTablet(int screenWidth, int screenHeight, int screenDensityDpi) {
		// The float literal keeps the division fractional. For example, 1080x1920 at 420 dpi gives
		// 1080 * 160 / 420 ≈ 411dp, which is a phone, while 1200x1920 at 240 dpi gives 800dp,
		// which is a tablet.
		return Math.min(screenWidth, screenHeight) * 160f / screenDensityDpi >= 600;
	}

	private static boolean isBig(Context context) {
		// Every Context-based size below goes through this one check, so changing it moves all of
		// those sizes together, while the tablet-based sizes stay as they are.
		return UIUtils.isScreenLayoutSizeBig(context);
	}

	// ---------------------------------------------------------------------------------------
	// Application type, main screen and topics
	// ---------------------------------------------------------------------------------------

	public Constants.TypeOfApp getApplicationType() {
		// With this type, TopicListLayout titles the topic list with the Practice name and gives
		// it a home button instead of the main header, info, settings and buy controls.
		return Constants.TypeOfApp.APP_WITH_MAIN_SCREEN;
	}

	public ArrayList<Constants.NonPlistTopicNames> getNonPlistTopicNames() {
		// A new list is built on each call, so a caller can change it without affecting later
		// calls. The order of the entries is the order of the tiles.
		return new ArrayList<Constants.NonPlistTopicNames>(Arrays.asList(
				Constants.NonPlistTopicNames.Study,
				Constants.NonPlistTopicNames.Test,
				Constants.NonPlistTopicNames.Mock_Test,
				Constants.NonPlistTopicNames.Revise,
				Constants.NonPlistTopicNames.Tips_And_Tricks));
	}

	public String getMoreAppsLabel() {
		return "More Apps";
	}

	public String getMainScreenHeaderText(Context context) {
		return APP_NAME;
	}

	public boolean shouldGetMainTopicsFromPList() {
		// False because the main topics come from getNonPlistTopicNames rather than a plist.
		return false;
	}

	public void editTopics(ArrayList<String> topics) {
		// The topic names are used as they are.
	}

	public boolean hasSingleTopic() {
		return false;
	}

	public boolean onlyStudyScreenHasSingleTopic() {
		return false;
	}

	public boolean supportsSegmentedTopicList() {
		return false;
	}

	public boolean hasTopicScreenWithIcon() {
		return true;
	}

	public boolean hasTopicScreenWithDescription() {
		return false;
	}

	public boolean hasTopicScreenWithDescriptionAndIcon() {
		return false;
	}

	public boolean hasTopicNameContainsSpecialCharacters() {
		return false;
	}

	public boolean fitItemsOfTopicListToHeight() {
		return false;
	}

	public boolean appendMainTopicForProgress() {
		// The topics are flat, so the title alone keys the saved progress.
		return false;
	}

	public boolean lockAllTopicsOtherThanFirstOne() {
		return false;
	}

	public boolean hideMainTitle() {
		return false;
	}

	public boolean isStatusbarVisible() {
		return true;
	}

	/**
	 * Portrait: 2 columns. Landscape: 2 rows. With five tiles and More Apps this gives a 2 x 3 grid.
	 */
	public int getLandscapeRowCountPortraitColumnCount() {
		return 2;
	}

	/**
	 * Portrait: 3 rows. Landscape: 3 columns.
	 */
	public int getLandscapeColumnCountPortraitRowCount() {
		// The grid holds 2 x 3 = 6 slots, filled by the five tiles plus More Apps. Adding a tile
		// to getNonPlistTopicNames needs a larger grid.
		return 3;
	}

	/** Percentage of the tile size. */
	public int getMainScreenIconSize(Context context) {
		// For example, a 200px tile gets a 100px icon.
		return 50;
	}

	// ---------------------------------------------------------------------------------------
	// Mock test
	// ---------------------------------------------------------------------------------------

	public String getMockTestTopicName() {
		return MOCK_TEST_TOPIC_NAME;
	}

	public boolean isMockTestWeighted() {
		// Unweighted, so every topic counts the same in the mock test.
		return false;
	}

	public int getMockTestMaxQuestions(Context context) {
		// The context is ignored, so every device gets the same limit.
		return MOCK_TEST_MAX_QUESTIONS;
	}

	public String getMockTestSpecialistTopicMainTitle() {
		// Returns null instead of a title.
		return null;
	}

	// ---------------------------------------------------------------------------------------
	// Study, notes, revise
	// ---------------------------------------------------------------------------------------

	public boolean supportsStudy() {
		return true;
	}

	public boolean supportsSegmentedStudyList() {
		return false;
	}

	public String getStudyTitle() {
		// The study screen title and the names list title both come from the Study enum value, so
		// they match the Study tile.
		return Constants.NonPlistTopicNames.Study.value;
	}

	public String getNamesListTitle() {
		return Constants.NonPlistTopicNames.Study.value;
	}

	/**
	 * The study PDFs, "Paper 1.pdf" … "Paper 12.pdf" in app_data/data/study. The names carry no
	 * extension; the study list adds ".pdf".
	 */
	public ArrayList<String> getNamesToList() {
		// Returns a new list on each call, with the 12 names in numeric order.
		ArrayList<String> names = new ArrayList<String>();
		// The loop runs from 1 to 12 inclusive to match the file numbering, yielding "Paper 1" up
		// to "Paper 12".
		for (int i = 1; i <= 12; i++) {
			names.add("Paper " + i);
		}
		return names;
	}

	public boolean hasListOfItemsToDisplay() {
		return true;
	}

	public boolean hasStudyScreenWithTopicIcons() {
		return true;
	}

	public String getStudyDirectoryName() {
		// Names the "study" folder that holds the papers listed by getNamesToList.
		return "study";
	}

	/** No study plist: the names list above is used. */
	public String getStudyPlistFileName() {
		return null;
	}

	public boolean supportsNotesAndLessons() {
		return true;
	}

	public boolean displayNotesButtonInQuizScreen() {
		return true;
	}

	public boolean supportsAssociatedPDFs() {
		return false;
	}

	public boolean displayPDFsBasedOnTopicName() {
		return false;
	}

	public boolean notesDescriptionAndUsageSupportsBullets() {
		return true;
	}

	public boolean notesFormationSupportsBullets() {
		return true;
	}

	public boolean notesExampleSupportsBullets() {
		return true;
	}

	public String getNotesTextColor() {
		// Some colours are returned as hex strings and others as packed ints from Color. Each
		// getter keeps the type its interface method declares.
		return "#222222";
	}

	/** 0 keeps the notes view transparent. */
	public int getNotesBackground() {
		return 0;
	}

	public boolean supportsCarousel() {
		return false;
	}

	/** Revise images, loaded as <dir>/<name>.png. */
	public String getCarousalItemsDirPath() {
		return "app_data/data/revise_graphics";
	}

	// ---------------------------------------------------------------------------------------
	// Quiz behaviour
	// ---------------------------------------------------------------------------------------

	public boolean supportsQuestionRandomization() {
		// Questions are shuffled while their answers stay in the order they are stored, since
		// answer randomization is off below.
		return true;
	}

	public boolean supportsAnswerRandomization() {
		return false;
	}

	public boolean supportsMultipleAnswerSelection() {
		return false;
	}

	public boolean orderByDifficultyLevel() {
		return false;
	}

	public boolean hasCustomQuestionScreen() {
		return false;
	}

	public boolean supportsMathType() {
		return false;
	}

	public boolean supportsPinchToZoomForQuestionGraphics() {
		return false;
	}

	public int getQuestionTextAlignment() {
		// LEFT and CENTER_VERTICAL set separate gravity bits, so the OR combines them. Questions,
		// answers and explanations all share this alignment.
		return Gravity.LEFT | Gravity.CENTER_VERTICAL;
	}

	public int getAnswerTextAlignment() {
		return Gravity.LEFT | Gravity.CENTER_VERTICAL;
	}

	public int getExplanationTextAlignment() {
		return Gravity.LEFT | Gravity.CENTER_VERTICAL;
	}

	// ---------------------------------------------------------------------------------------
	// Version, purchase and ads
	// ---------------------------------------------------------------------------------------

	public boolean isInAppPurchaseSupported() {
		return true;
	}

	public boolean isInAppAdsSupported() {
		return true;
	}

	public String getInAppPurchaseProductID() {
		return "full_version";
	}

	public String getAdMobBannerProductID() {
		return "banner-ad-unit-id";
	}

	public String getAdMobInterstatialProductID() {
		return "interstitial-ad-unit-id";
	}

	public String getAdMobBannerTestProductID() {
		return "test-banner-ad-unit-id";
	}

	public String getAdMobInterstatialTestProductID() {
		return "test-interstitial-ad-unit-id";
	}

	public String getAmazonAdRegistrationKey() {
		return "amazon-ad-key";
	}

	public String getAppLicenseKeyLiteVersion() {
		return "lite-license-key";
	}

	public String getAppLicenseKeyFullVersion() {
		return "full-license-key";
	}

	/** Package id, opened as market://details?id=... */
	public String getGooglePlayFullVersionLink() {
		return "com.example.quizpractice";
	}

	public String getAmazonStoreFullVersionLink() {
		// The same package id is used for both stores.
		return "com.example.quizpractice";
	}

	public String getFacebookProductID() {
		return "000000000000000";
	}

	public String getLiteVersionDetails() {
		// This is fixed wording and is not built from MOCK_TEST_MAX_QUESTIONS, so changing that
		// constant leaves this text as it is.
		return "This Lite version has three questions in each topic and a short mock test. "
				+ "Buy the full version to unlock every question.";
	}

	public boolean isKidsApp() {
		return true;
	}

	// ---------------------------------------------------------------------------------------
	// Texts of the About screen
	// ---------------------------------------------------------------------------------------

	public String getAppFullName() {
		return APP_NAME;
	}

	public String getCopyRightText() {
		return "Copyright \u00a9 Quiz Practice. All rights reserved.";
	}

	/** Support mail address, shown under "questions and suggestions". */
	public String getSupportURL() {
		return "support@example.com";
	}

	/** Host only: callers prefix "http://". */
	public String getCompanyURL() {
		return "www.example.com";
	}

	public ArrayList<String> getOtherAppNames() {
		// Returns a new list on each call.
		return new ArrayList<String>(Arrays.asList("Maths Practice", "Spelling Practice"));
	}

	public ArrayList<String> getHelpTabDetails(Context context) {
		// Six help lines, one per feature, in the same order as the main screen tiles, followed by
		// the settings line.
		return new ArrayList<String>(Arrays.asList(
				"Study opens the practice papers. Tap a paper to read it.",
				"Test lists the topics. Choose a topic, pick how many questions you want and tap Begin the Test.",
				"Tap the pie chart on the test screen to practise only correct, incorrect or unattempted questions.",
				"Mock Test mixes questions from every topic and keeps a chart of your scores.",
				"Revise and Tips & Tricks help you go over the key ideas before a test.",
				"Use the settings button to set the time per question, switch instant feedback on or off, or reset your progress."));
	}

	// ---------------------------------------------------------------------------------------
	// Database (not used by this app)
	// ---------------------------------------------------------------------------------------

	public boolean isDatabaseApp() {
		// With this false, the database getters below return null names, version 1 and the Search
		// title.
		return false;
	}

	public String getDbName() {
		return null;
	}

	public int getDbVersion() {
		return 1;
	}

	public String getTableName() {
		return null;
	}

	public String getColFavorite() {
		return null;
	}

	public String getColVerb() {
		return null;
	}

	public String getColExample() {
		return null;
	}

	public String getColMeaning() {
		return null;
	}

	public String getSearchTitle() {
		return Constants.NonPlistTopicNames.Search.value;
	}

	// ---------------------------------------------------------------------------------------
	// Testing switches
	// ---------------------------------------------------------------------------------------

	public boolean isTestingPhaseActive() {
		// The testing switches all return false.
		return false;
	}

	public boolean isTestingWithFilteredQuestionsActive() {
		return false;
	}

	public boolean isTestingForCrashWithZeroSecTimerActive() {
		return false;
	}

	public boolean isScreenShotModeEnabled() {
		return false;
	}

	public boolean isLoggingEnabled() {
		return false;
	}

	public boolean isDataEncrypted() {
		return false;
	}

	// ---------------------------------------------------------------------------------------
	// Colours
	// ---------------------------------------------------------------------------------------

	public String getListItemSelectorColor() {
		return "#CFE3F7";
	}

	public int getAppBackgroundColor() {
		return Color.WHITE;
	}

	public int getAboutViewTextColor() {
		return Color.BLACK;
	}

	public int getMainScreenDividerColor() {
		// Light grey, with all three channels at 200.
		return Color.rgb(200, 200, 200);
	}

	public int getMainScreenTopicTitleColor() {
		return Color.rgb(51, 51, 51);
	}

	public int getNavigationBarTitleTextColor() {
		return Color.WHITE;
	}

	public int getBeginTestButtonTextColor() {
		return Color.WHITE;
	}

	public int getQuestionTextColor() {
		return Color.BLACK;
	}

	public int getAnswerCellTextColor() {
		return Color.BLACK;
	}

	public int getAnswerCellHighlightTextColor() {
		return Color.WHITE;
	}

	public int getTopicCellTextColor() {
		return Color.BLACK;
	}

	public int getTopicCellHighlightTextColor() {
		return Color.WHITE;
	}

	public int getProgressTextColor() {
		return Color.BLACK;
	}

	public int getResultSegmentTextColor() {
		return Color.BLACK;
	}

	public int getResultSegmentSelectedTextColor() {
		return Color.WHITE;
	}

	public String getInstructionTextColor() {
		return "#555555";
	}

	public String getUnAttemptedStartGradientColor() {
		return "#D6D6D6";
	}

	public String getUnAttemptedEndGradientColor() {
		return "#9E9E9E";
	}

	public String getCorrectStartGradientColor() {
		return "#8BD86A";
	}

	public String getCorrectEndGradientColor() {
		return "#3C9A2B";
	}

	public String getInCorrectStartGradientColor() {
		return "#F28B82";
	}

	public String getInCorrectEndGradientColor() {
		return "#C62828";
	}

	/** Alpha (0-255) of the dark layer over a pressed start button. */
	public int getAlphaValueForStartButton() {
		// 80 of 255 is about 31% opacity.
		return 80;
	}

	// ---------------------------------------------------------------------------------------
	// Sizes (text sizes in sp, heights in dp)
	// ---------------------------------------------------------------------------------------

	public int getMainScreenTitleTextSize(int orientation, int screenWidth,
			int screenHeight, int screenDensityDpi) {
		// The orientation argument is ignored, so only tablet or phone decides: 24sp on tablets
		// and 20sp on phones.
		return isTablet(screenWidth, screenHeight, screenDensityDpi) ? 24 : 20;
	}

	public int getMainScreenTilesTextViewTextSize(int orientation,
			int screenWidth, int screenHeight, int screenDensityDpi) {
		return isTablet(screenWidth, screenHeight, screenDensityDpi) ? 22 : 16;
	}

	public int getHelpLabelTextViewTextSize(int orientation, int screenWidth,
			int screenHeight, int screenDensityDpi) {
		return isTablet(screenWidth, screenHeight, screenDensityDpi) ? 20 : 16;
	}

	/**
	 * The results panel holds the title and the score line, one line each, in 40dp on phones and 50dp on
	 * tablets; the score line must also fit a 320dp-wide phone.
	 */
	public int getResultScreenTopicTitleTextSize(int orientation,
			int screenWidth, int screenHeight, int screenDensityDpi) {
		return isTablet(screenWidth, screenHeight, screenDensityDpi) ? 15 : 12;
	}

	/** In dp. */
	public int getSizeOfCenteredRadioImageButton(int orientation,
			int screenWidth, int screenHeight, int screenDensityDpi) {
		// On a 1200x1920, 240 dpi tablet (800dp smallest side) the button is 32dp, and on phones
		// it is 24dp.
		return isTablet(screenWidth, screenHeight, screenDensityDpi) ? 32 : 24;
	}

	/**
	 * ApplicationDetails passes the big-layout flag, the orientation, the width and the height.
	 */
	public int getTextViewFontSizeInSP(boolean isScreenLayoutSizeBig,
			int orientation, int screenWidth, int screenHeight) {
		// Only the big-layout flag counts. The orientation and size arguments do not change the
		// result.
		return isScreenLayoutSizeBig ? 22 : 18;
	}

	/**
	 * Same argument order as getTextViewFontSizeInSP.
	 */
	public int getWebViewFontSizeInPt(boolean isScreenLayoutSizeBig,
			int orientation, int screenWidth, int screenHeight) {
		return isScreenLayoutSizeBig ? 16 : 13;
	}

	/** In dp; ApplicationDetails converts it to pixels. */
	public int getWebViewMinimumCellHeight(boolean isScreenLayoutSizeBig,
			DisplayMetrics displayMetrics) {
		// The display metrics are not read here; the dp value depends only on the flag.
		return isScreenLayoutSizeBig ? 70 : 50;
	}

	public int getQuestionMinimumCellHeightInDP(Context context) {
		return isBig(context) ? 90 : 60;
	}

	public int getQuestionMinimumCellHeightInPixels(Context context) {
		// Converts the dp value returned by getQuestionMinimumCellHeightInDP, 90 or 60, so the dp
		// and pixel heights cannot disagree.
		return UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),
				getQuestionMinimumCellHeightInDP(context));
	}

	public int getAnswerMinimumCellHeightInDP(Context context) {
		// The answer minimum stays below the question minimum on both screen classes: 64 against
		// 90 on big screens and 48 against 60 otherwise.
		return isBig(context) ? 64 : 48;
	}

	public boolean supportsCustomSubTopicsListHeight() {
		return false;
	}

	/** Row (and list icon) height in dp. */
	public int getSubTopicsListHeight(Context context) {
		// The row is 8dp taller than the topic list icon from getTopicListRowIconWidthAndHeight on
		// both screen classes: 64 against 56, and 48 against 40.
		return isBig(context) ? 64 : 48;
	}

	/** In dp. */
	public int getTopicListRowIconWidthAndHeight(Context context) {
		return isBig(context) ? 56 : 40;
	}

	/** In sp. */
	public int getTopicListRowLabelTextSize(Context context) {
		// 22sp on big screens and 18sp otherwise, the same pair that getTextViewFontSizeInSP
		// returns.
		return isBig(context) ? 22 : 18;
	}

	// ---------------------------------------------------------------------------------------
	// Image zoom: graphics are shown at their pixel size
	// ---------------------------------------------------------------------------------------

	public float getZoomFactorOfAnswerGraphics(int orientation,
			int screenWidth, int screenHeight, int screenDensityDpi) {
		return 1.0f;
	}

	public float getZoomFactorOfQuestionGraphics(int orientation,
			int screenWidth, int screenHeight, int screenDensityDpi,
			String mquuid, int dbImageHeight, int dbImageWidth) {
		// The question id and image sizes are ignored, so every question graphic gets the same
		// factor of 1.
		return 1.0f;
	}

	public boolean shouldUseIPadImageUnUsed(int orientation, int screenWidth,
			int screenHeight, int screenDensityDpi) {
		// Always false, whatever the screen.
		return false;
	}

	public float getZoomFactorOfHtmlImage(int orientation, int screenWidth,
			int screenHeight, int screenDensityDpi, Context context) {
		return 1.0f;
	}

	public float getZoomFactorOfMathTypeImage(int orientation,
			int screenWidth, int screenHeight, int screenDensityDpi,
			boolean isForResultScreen) {
		return 1.0f;
	}

	public float getZoomFactorOfCarouselImage(int orientation, int screenWidth,
			int screenHeight, int screenDensityDpi) {
		return 1.0f;
	}
}
