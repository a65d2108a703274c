/*
 * Declares the configuration contract that each app build implements to tailor the shared code:
 * colors, labels, product and store identifiers, database and plist names, feature flags and
 * screen-dependent sizes and zoom factors. The interface holds no state; each value comes from the
 * implementing class. Most sizing members take the orientation, screen width, screen height and
 * density so a value can be chosen per device shape, while members that need resources or
 * preferences take a Context instead. Nothing here fixes an order of calls.
 */
package com.valvara.base.vo;

import android.content.Context;
import android.util.DisplayMetrics;

import com.valvara.base.util.Constants;

import java.util.ArrayList;

/**
 * No member has a default body, so a new implementation must define every method before it
 * compiles.
 */
public interface AppSettings {

	/**
	 * Colors come back in two forms: some members return a String and others an int, so callers
	 * must convert according to each declared type.
	 */
	public String getListItemSelectorColor();

	public int getAppBackgroundColor();

	public int getAboutViewTextColor();

	public String getCopyRightText();

	public String getAdMobBannerProductID();

	public int getMainScreenDividerColor();

	public boolean isDatabaseApp();

	/**
	 * Utils.isFullVersion reads a method of this name on ApplicationDetails: when it returns false
	 * the app counts as full without any purchase; when true, the stored purchase flag decides.
	 */
	public boolean isInAppPurchaseSupported();

	public boolean isInAppAdsSupported();

	public String getAdMobInterstatialProductID();

	public String getLiteVersionDetails();

	public String getSupportURL();

	/**
	 * The four int parameters follow the order orientation, width, height, density, the same order
	 * Utils uses when asking ApplicationDetails for zoom factors.
	 */
	public int getMainScreenTitleTextSize(int orientation, int screenWidth,
			int screenHeight, int screenDensityDpi);

	public boolean isTestingForCrashWithZeroSecTimerActive();

	public boolean isScreenShotModeEnabled();

	public boolean isLoggingEnabled();

	public float getZoomFactorOfAnswerGraphics(int orientation,
			int screenWidth, int screenHeight, int screenDensityDpi);

	/**
	 * Unlike the answer variant, this also receives the image id and its stored height and width,
	 * so the factor can differ per image.
	 */
	public float getZoomFactorOfQuestionGraphics(int orientation,
			int screenWidth, int screenHeight, int screenDensityDpi,
			String mquuid, int dbImageHeight, int dbImageWidth);

	public boolean shouldUseIPadImageUnUsed(int orientation, int screenWidth,
			int screenHeight, int screenDensityDpi);

	/**
	 * Utils.getHtmlImageTag multiplies the bitmap size by a factor from a method of this name on
	 * ApplicationDetails and truncates to int: a 200x100 bitmap at 1.5 becomes width 300 and
	 * height 150.
	 */
	public float getZoomFactorOfHtmlImage(int orientation, int screenWidth,
			int screenHeight, int screenDensityDpi, Context context);

	/**
	 * The result-screen flag is passed unchanged from Utils.parseMathType and parseImageType, so
	 * one formula image can be scaled differently on the result screen.
	 */
	public float getZoomFactorOfMathTypeImage(int orientation,
			int screenWidth, int screenHeight, int screenDensityDpi,
			boolean isForResultScreen);

	public float getZoomFactorOfCarouselImage(int orientation, int screenWidth,
			int screenHeight, int screenDensityDpi);

	public int getMainScreenTilesTextViewTextSize(int orientation,
			int screenWidth, int screenHeight, int screenDensityDpi);

	public int getHelpLabelTextViewTextSize(int orientation, int screenWidth,
			int screenHeight, int screenDensityDpi);

	public String getAmazonAdRegistrationKey();

	public String getAppLicenseKeyLiteVersion();

	public String getAppLicenseKeyFullVersion();

	public String getAmazonStoreFullVersionLink();

	public String getGooglePlayFullVersionLink();

	public String getCarousalItemsDirPath();

	public ArrayList<String> getHelpTabDetails(Context context);

	public int getLandscapeColumnCountPortraitRowCount();

	public int getLandscapeRowCountPortraitColumnCount();

	public String getMainScreenHeaderText(Context context);

	public boolean hasCustomQuestionScreen();

	public boolean supportsQuestionRandomization();

	public boolean supportsAnswerRandomization();

	public boolean supportsMultipleAnswerSelection();

	public int getExplanationTextAlignment();

	/**
	 * Pixel-based, unlike the DP-based cell heights below; callers must not mix the two units.
	 */
	public int getQuestionMinimumCellHeightInPixels(Context context);

	public String getInstructionTextColor();

	public int getBeginTestButtonTextColor();

	public boolean supportsNotesAndLessons();

	public String getMoreAppsLabel();

	public ArrayList<String> getOtherAppNames();

	public String getTableName();

	public String getDbName();

	public String getStudyPlistFileName();

	public String getNamesListTitle();

	public ArrayList<String> getNamesToList();

	public boolean hasListOfItemsToDisplay();

	public String getFacebookProductID();

	public String getCompanyURL();

	public boolean hasTopicNameContainsSpecialCharacters();

	public boolean notesDescriptionAndUsageSupportsBullets();

	public boolean notesFormationSupportsBullets();

	public boolean notesExampleSupportsBullets();

	public boolean isDataEncrypted();

	public boolean supportsMathType();

	public boolean isKidsApp();

	public boolean supportsCarousel();

	public int getAnswerCellTextColor();

	public int getAnswerCellHighlightTextColor();

	public int getProgressTextColor();

	public String getInAppPurchaseProductID();

	public String getColFavorite();

	public String getColVerb();

	public String getColExample();

	public String getColMeaning();

	public String getAppFullName();

	public int getDbVersion();
	
	public boolean hasSingleTopic();

	public String getAdMobInterstatialTestProductID();

	public String getAdMobBannerTestProductID();

	public boolean isTestingWithFilteredQuestionsActive();

	public boolean isTestingPhaseActive();

	/**
	 * Written without the public modifier, but interface members are implicitly public, so it is
	 * reachable like the others.
	 */
	boolean supportsAssociatedPDFs();

	public int getQuestionMinimumCellHeightInDP(Context context);

	public int getAnswerMinimumCellHeightInDP(Context context);

	public int getQuestionTextAlignment();

	public int getQuestionTextColor();

	public int getAnswerTextAlignment();

	/**
	 * Text and web view font sizes omit density and take a large-layout flag instead; the units,
	 * sp and pt, are given by the names.
	 */
	public int getTextViewFontSizeInSP(boolean isScreenLayoutSizeBig,
			int orientation, int screenWidth, int screenHeight);

	public int getWebViewFontSizeInPt(boolean isScreenLayoutSizeBig,
			int orientation, int screenWidth, int screenHeight);

	public boolean shouldGetMainTopicsFromPList();

	public boolean supportsCustomSubTopicsListHeight();

	public int getSubTopicsListHeight(Context context);

	public boolean hasTopicScreenWithIcon();

	public boolean hasTopicScreenWithDescription();

	public boolean hasTopicScreenWithDescriptionAndIcon();

	public int getTopicListRowIconWidthAndHeight(Context context);

	public int getTopicListRowLabelTextSize(Context context);

	public int getMainScreenIconSize(Context context);

	public boolean supportsPinchToZoomForQuestionGraphics();

	public boolean isMockTestWeighted();

	public int getMockTestMaxQuestions(Context context);

	public String getMockTestTopicName();

	public String getMockTestSpecialistTopicMainTitle();

	public String getUnAttemptedStartGradientColor();

	public String getUnAttemptedEndGradientColor();

	public String getCorrectStartGradientColor();

	public String getCorrectEndGradientColor();

	public boolean displayPDFsBasedOnTopicName();

	public String getStudyTitle();

	public String getSearchTitle();

	public int getMainScreenTopicTitleColor();

	public String getInCorrectStartGradientColor();

	public String getInCorrectEndGradientColor();

	public boolean fitItemsOfTopicListToHeight();

	/**
	 * Returns entries of the nested Constants.NonPlistTopicNames type, used for topics that are
	 * not read from a plist.
	 */
	public ArrayList<Constants.NonPlistTopicNames> getNonPlistTopicNames();

	public boolean isStatusbarVisible();

	public int getNavigationBarTitleTextColor();

	public int getResultSegmentTextColor();

	public boolean hasStudyScreenWithTopicIcons();

	public boolean onlyStudyScreenHasSingleTopic();

	public int getResultSegmentSelectedTextColor();

	public int getNotesBackground();

	public Constants.TypeOfApp getApplicationType();

	public int getTopicCellHighlightTextColor();

	public int getTopicCellTextColor();

	public int getAlphaValueForStartButton();

	/**
	 * The only member returning void; the list reference is passed, so an implementation works on
	 * the caller's own ArrayList object.
	 */
	public void editTopics(ArrayList<String> topics);

	/**
	 * Receives the whole DisplayMetrics rather than separate width, height and density values.
	 */
	public int getWebViewMinimumCellHeight(boolean isScreenLayoutSizeBig,
			DisplayMetrics displayMetrics);

	public boolean appendMainTopicForProgress();

	public int getResultScreenTopicTitleTextSize(int orientation,
			int screenWidth, int screenHeight, int screenDensityDpi);

	public boolean supportsSegmentedTopicList();

	public boolean supportsSegmentedStudyList();

	public String getNotesTextColor();

	public boolean supportsStudy();

	public boolean displayNotesButtonInQuizScreen();

	public boolean lockAllTopicsOtherThanFirstOne();

	public int getSizeOfCenteredRadioImageButton(int orientation,
			int screenWidth, int screenHeight, int screenDensityDpi);

	public String getStudyDirectoryName();

	public boolean orderByDifficultyLevel();

	public boolean hideMainTitle();

}
