/*
 * Exposes per-app configuration to shared code through static methods, all backed by one
 * AppSettings delegate that the static initializer builds by reflection. Most methods pass their
 * arguments straight through and return the delegate's answer unchanged. A group of sizing methods
 * first reads pixel height, width, orientation and sometimes density from the Context's resources,
 * then hands those raw numbers to the delegate. Three minimum-height methods convert the
 * delegate's dp value into pixels, and a few font-size methods choose a fixed value locally. The
 * only shared state is the static delegate, which is assigned once and never reassigned here.
 */
package com.valvara.base.vo;

import android.content.Context;
import android.util.Log;

import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;

import java.util.ArrayList;

/**
 * Static facade over one AppSettings object created by reflection, so this shared code needs no
 * compile-time dependency on the app module that supplies com.valvara.app.vo.AppSettingsImpl.
 * Every accessor simply forwards to that object. Apart from the fixed font sizes below, nothing
 * here keeps its own state or defaults.
 */
public final class ApplicationDetails extends BaseVO {
	private static final long serialVersionUID = -7439335595842620585L;
	/**
	 * Shared by every forwarding method below and stays null if the static initializer fails.
	 * Being static, it is not part of any serialized instance state.
	 */
	private static AppSettings appSettings = null;

	static {
		try {
			// The lookup uses the fully qualified name as a string, so it must match the
			// implementing class exactly. Renaming or moving that class without updating this
			// string makes the lookup throw and leaves the delegate null.
			Class<?> appSettingsClass = Class.forName("com.valvara.app.vo.AppSettingsImpl");
			// Class.newInstance needs an accessible no-argument constructor. The cast throws
			// ClassCastException if the loaded class does not implement AppSettings, and the catch
			// below handles that too.
			appSettings = (AppSettings) appSettingsClass.newInstance();
		} catch (Exception e) {
			// Every caught exception logs this same message, whether the class was missing, could
			// not be constructed or failed the cast. Afterwards appSettings stays null, so any
			// forwarding method throws NullPointerException when called. The fixed font-size
			// methods that never read the delegate keep working.
			Log.e(ApplicationDetails.class.getName(), "AppSettingsImpl class not found");
		}
	}
	
	/**
	 * The first call to any static member triggers class initialization, so the reflective load
	 * above happens at first use of this class, not at app start. The JVM runs it once even if
	 * several threads arrive together.
	 */
	public static boolean isKidsApp() {
		return appSettings.isKidsApp();
	}

	public static String getAmazonStoreFullVersionLink() {
		return appSettings.getAmazonStoreFullVersionLink();
	}

	public static String getGooglePlayFullVersionLink() {
		return appSettings.getGooglePlayFullVersionLink();
	}

	public static String getAppLicenseKeyLiteVersion() {
		return appSettings.getAppLicenseKeyLiteVersion();
	}

	public static String getAppLicenseKeyFullVersion() {
		return appSettings.getAppLicenseKeyFullVersion();
	}

	public static boolean isTestingPhaseActive() {
		return appSettings.isTestingPhaseActive();
	}

	public static boolean isMockTestWeighted() {
		return appSettings.isMockTestWeighted();
	}

	public static String getMockTestSpecialistTopicMainTitle() {
		return appSettings.getMockTestSpecialistTopicMainTitle();
	}

	public static boolean isLoggingEnabled() {
		return appSettings.isLoggingEnabled();
	}

	public static String getMockTestTopicName() {
		return appSettings.getMockTestTopicName();
	}

	/**
	 * The Context is forwarded untouched so the delegate can read resources or screen data itself.
	 * Nothing is measured here.
	 */
	public static int getMockTestMaxQuestions(Context context) {
		return appSettings.getMockTestMaxQuestions(context);
	}

	public static String getMainScreenHeaderText(Context context) {
		return appSettings.getMainScreenHeaderText(context);
	}

	public static String getLiteVersionDetails() {
		return appSettings.getLiteVersionDetails();
	}

	public static String getCopyRightText() {
		return appSettings.getCopyRightText();
	}

	public static String getCompanyURL() {
		return appSettings.getCompanyURL();
	}

	public static String getSupportURL() {
		return appSettings.getSupportURL();
	}

	public static String getAppFullName() {
		return appSettings.getAppFullName();
	}

	public static String getInAppPurchaseProductID() {
		return appSettings.getInAppPurchaseProductID();
	}

	public static String getAdMobBannerProductID() {
		return appSettings.getAdMobBannerProductID();
	}

	public static String getAdMobInterstatialProductID() {
		return appSettings.getAdMobInterstatialProductID();
	}

	public static String getAdMobBannerTestProductID() {
		return appSettings.getAdMobBannerTestProductID();
	}

	public static String getAdMobInterstatialTestProductID() {
		return appSettings.getAdMobInterstatialTestProductID();
	}

	public static String getFacebookProductID() {
		return appSettings.getFacebookProductID();
	}

	public static boolean isInAppPurchaseSupported() {
		return appSettings.isInAppPurchaseSupported();
	}

	public static boolean isInAppAdsSupported() {
		return appSettings.isInAppAdsSupported();
	}

	/**
	 * Returns the enum constant chosen by the delegate. Code branching on app type depends on the
	 * values declared in Constants.TypeOfApp.
	 */
	public static Constants.TypeOfApp getApplicationType() {
		return appSettings.getApplicationType();
	}

	public static boolean shouldGetMainTopicsFromPList() {
		return appSettings.shouldGetMainTopicsFromPList();
	}

	/**
	 * The public name differs in casing from the delegate method isStatusbarVisible. A rename must
	 * keep both sides in step.
	 */
	public static boolean isStatusBarVisible() {
		return appSettings.isStatusbarVisible();
	}
	
	/**
	 * The two grid counts are returned exactly as the delegate gives them. No check here keeps
	 * them positive, so callers that divide or loop by them rely on the delegate's values.
	 */
	public static int getLandscapeColumnCountPortraitRowCount() {
		return appSettings.getLandscapeColumnCountPortraitRowCount();
	}
	
	public static int getLandscapeRowCountPortraitColumnCount() {
		return appSettings.getLandscapeRowCountPortraitColumnCount();
	}

	public static String getMoreAppsLabel() {
		return appSettings.getMoreAppsLabel();
	}
	
	/**
	 * Returns whatever list the delegate returns; this method makes no copy of its own. The same
	 * holds for the other list getters here.
	 */
	public static ArrayList<Constants.NonPlistTopicNames> getNonPlistTopicNames() {
		return appSettings.getNonPlistTopicNames();
	}

	/**
	 * Colours come in two forms in this facade: int values like this one, and String values such
	 * as the gradient and notes colours. The delegate decides the format of each.
	 */
	public static int getProgressTextColor() {
		return appSettings.getProgressTextColor();
	}

	public static boolean hasTopicScreenWithDescription() {
		return appSettings.hasTopicScreenWithDescription();
	}
	
	public static boolean notesExampleSupportsBullets() {
		return appSettings.notesExampleSupportsBullets();
	}
	
	public static boolean notesDescriptionAndUsageSupportsBullets() {
		return appSettings.notesDescriptionAndUsageSupportsBullets();
	}
	
	public static boolean notesFormationSupportsBullets() {
		return appSettings.notesFormationSupportsBullets();
	}

	public static int getMainScreenTopicTitleColor() {
		return appSettings.getMainScreenTopicTitleColor();
	}
	
	/**
	 * Start and end gradient colours are fetched separately as Strings and are meant to be used as
	 * a pair.
	 */
	public static String getUnAttemptedStartGradientColor() {
		return appSettings.getUnAttemptedStartGradientColor();
	}
	public static String getUnAttemptedEndGradientColor() {
		return appSettings.getUnAttemptedEndGradientColor();
	}

	public static ArrayList<String> getOtherAppNames() {
		return appSettings.getOtherAppNames();
	}

	public static int getExplanationTextAlignment() {
		return appSettings.getExplanationTextAlignment();
	}
	
	public static int getQuestionTextAlignment() {
		return appSettings.getQuestionTextAlignment();
	}

	public static int getAnswerTextAlignment() {
		return appSettings.getAnswerTextAlignment();
	}

	public static int getSubTopicsListHeight(Context context) {
		return appSettings.getSubTopicsListHeight(context);
	}

	public static int getNotesBackground() {
		return appSettings.getNotesBackground();
	}

	public static int getMainScreenDividerColor() {
		return appSettings.getMainScreenDividerColor();
	}

	public static boolean hasCustomQuestionScreen() {
		return appSettings.hasCustomQuestionScreen();
	}

	public static int getBeginTestButtonTextColor() {
		return appSettings.getBeginTestButtonTextColor();
	}
	
	public static int getNavigationBarTitleTextColor() {
		return appSettings.getNavigationBarTitleTextColor();
	}
	
	public static int getQuestionTextColor() {
		return appSettings.getQuestionTextColor();
	}
	
	public static int getAnswerCellTextColor() {
		return appSettings.getAnswerCellTextColor();
	}
	
	public static int getAnswerCellHighlightTextColor() {
		return appSettings.getAnswerCellHighlightTextColor();
	}
	
	public static int getTopicCellTextColor() {
		return appSettings.getTopicCellTextColor();
	}
	
	public static int getTopicCellHighlightTextColor() {
		return appSettings.getTopicCellHighlightTextColor();
	}
	
	public static int getAboutViewTextColor() {
		return appSettings.getAboutViewTextColor();
	}
	
	public static int getResultSegmentTextColor() {
		return appSettings.getResultSegmentTextColor();
	}
	
	public static int getResultSegmentSelectedTextColor() {
		return appSettings.getResultSegmentSelectedTextColor();
	}
	
	/**
	 * Unlike the Context-based helpers further down, the zoom-factor methods make the caller
	 * gather orientation, pixel sizes and density. The caller must pass them in this exact
	 * parameter order.
	 */
	public static float getZoomFactorOfMathTypeImage(int orientation, int screenWidth, int screenHeight, int screenDensityDpi, boolean isForResultScreen) {
		return appSettings.getZoomFactorOfMathTypeImage(orientation, screenWidth, screenHeight, screenDensityDpi, isForResultScreen);
	}
	
	public static float getZoomFactorOfHtmlImage(int orientation, int screenWidth, int screenHeight, int screenDensityDpi, Context context) {
		return appSettings.getZoomFactorOfHtmlImage(orientation, screenWidth, screenHeight, screenDensityDpi, context);
	}
	
	/**
	 * The image dimensions are ordered height then width, the reverse of the screen pair before
	 * them. Swapping them by mistake still compiles, so callers must pass them in this order.
	 */
	public static float getZoomFactorOfQuestionGraphics(int orientation, int screenWidth, int screenHeight, int screenDensityDpi, String questionName, int imageHeight, int imageWidth) {
		return appSettings.getZoomFactorOfQuestionGraphics(orientation, screenWidth, screenHeight, screenDensityDpi, questionName, imageHeight, imageWidth);
	}
	
	public static float getZoomFactorOfAnswerGraphics(int orientation, int screenWidth, int screenHeight, int screenDensityDpi) {
		return appSettings.getZoomFactorOfAnswerGraphics(orientation, screenWidth, screenHeight, screenDensityDpi);
	}

	public static boolean shouldUseIPadImageUnUsed(int resolutionWidth, int resolutionHeight, int screenSize, int imageCategory) {
		return appSettings.shouldUseIPadImageUnUsed(resolutionWidth, resolutionHeight, screenSize, imageCategory);
	}
	/**
	 * Decided here, not by the delegate: 22 sp when UIUtils reports a big screen layout, 19 sp
	 * otherwise. It therefore works even when the delegate failed to load.
	 */
	public static int getAnswerFontSizeInSP(Context context) {
		if(UIUtils.isScreenLayoutSizeBig(context)) {
			return 22;
		} else {
			return 19;
		}
	}
	
	/**
	 * DisplayMetrics pixel sizes reflect the current orientation, so width and height swap on
	 * rotation. The values are read in height-then-width order but passed as width then height,
	 * together with the big-screen flag.
	 */
	public static int getTextViewFontSizeInSP(Context context) {
		int resolutionHeight = context.getResources().getDisplayMetrics().heightPixels;
		int resolutionWidth = context.getResources().getDisplayMetrics().widthPixels;
		int orientation = context.getResources().getConfiguration().orientation;
		return appSettings.getTextViewFontSizeInSP(UIUtils.isScreenLayoutSizeBig(context), orientation, resolutionWidth, resolutionHeight);
	}

	/**
	 * Like the answer font size, this is a local choice: 14 sp on big screen layouts, 10 sp
	 * otherwise.
	 */
	public static int getPercentageTextFontSizeInSP(Context context) {
		if(UIUtils.isScreenLayoutSizeBig(context)) {
			return 14;
		} else {
			return 10;
		}
	}

	public static int getWebViewFontSizeInSP(Context context) {
		if(UIUtils.isScreenLayoutSizeBig(context)) {
		} else {
		}
		return 20;
	}
	
	/**
	 * The delegate gets the big-screen flag and the same DisplayMetrics object that is then used
	 * for the dp-to-pixel conversion. The result is therefore scaled for the current display.
	 */
	public static int getWebViewMinimumCellHeightInPixels(Context context) {
		int minimumWebViewHeight = appSettings.getWebViewMinimumCellHeight(UIUtils.isScreenLayoutSizeBig(context), context.getResources().getDisplayMetrics());
		return UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), minimumWebViewHeight);
	}
	
	/**
	 * The delegate returns a dp value, and UIUtils.convertDPToPixels turns it into pixels with the
	 * display's metrics. The question variant below follows the same two steps.
	 */
	public static int getAnswerMinimumCellHeightInPixels(Context context) {
		int minimumAnswerCellHeight = appSettings.getAnswerMinimumCellHeightInDP(context);
		return UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), minimumAnswerCellHeight);
	}
	
	public static int getQuestionMinimumCellHeightInPixels(Context context) {
		int minimumQuestionCellHeight = appSettings.getQuestionMinimumCellHeightInDP(context);
		return UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), minimumQuestionCellHeight);
	}

	/**
	 * Returned as an int colour, the form used by the int colour getters above.
	 */
	public static int getAppBackgroundColor() {
		return appSettings.getAppBackgroundColor();
	}
	
	public static boolean fitItemsOfTopicListToHeight() {
		return appSettings.fitItemsOfTopicListToHeight();
	}
	
	public static String getNotesTextColor() {
		return appSettings.getNotesTextColor();
	}
	
	public static boolean appendMainTopicForProgress() {
		return appSettings.appendMainTopicForProgress();
	}

	public static boolean hideMainTitle() {
		return appSettings.hideMainTitle();
	}

	public static boolean supportsQuestionRandomization() {
		return appSettings.supportsQuestionRandomization();
	}

	public static boolean supportsAssociatedPDFs() {
		return appSettings.supportsAssociatedPDFs();
	}

	public static boolean supportsStudy() {
		return appSettings.supportsStudy();
	}
	
	public static boolean supportsNotesAndLessons() {
		return appSettings.supportsNotesAndLessons();
	}

	public static boolean isTestingWithFilteredQuestionsActive() {
		return appSettings.isTestingWithFilteredQuestionsActive();
	}

	public static boolean displayPDFsBasedOnTopicName() {
		return appSettings.displayPDFsBasedOnTopicName();
	}
	
	public static boolean displayNotesButtonInQuizScreen() {
		return appSettings.displayNotesButtonInQuizScreen();
	}

	/**
	 * Five Context-based helpers share this pattern: tiles, title, result title, help label and
	 * radio button size. Each reads height, width, orientation and densityDpi, then passes them as
	 * orientation, width, height, density. Any reordering in the delegate's signature must be
	 * mirrored in all five.
	 */
	public static int getMainScreenTilesTextViewTextSize(Context context) {
		int resHeight = context.getResources().getDisplayMetrics().heightPixels;
		int resWidth = context.getResources().getDisplayMetrics().widthPixels;
		int orientation = context.getResources().getConfiguration().orientation;
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		return appSettings.getMainScreenTilesTextViewTextSize(orientation, resWidth, resHeight, densityDpi);
	}
	
	public static int getMainScreenTitleTextSize(Context context) {
		int resHeight = context.getResources().getDisplayMetrics().heightPixels;
		int resWidth = context.getResources().getDisplayMetrics().widthPixels;
		int orientation = context.getResources().getConfiguration().orientation;
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		return appSettings.getMainScreenTitleTextSize(orientation, resWidth, resHeight, densityDpi);
	}

	public static int getResultScreenTopicTitleTextSize(Context context) {
		int resHeight = context.getResources().getDisplayMetrics().heightPixels;
		int resWidth = context.getResources().getDisplayMetrics().widthPixels;
		int orientation = context.getResources().getConfiguration().orientation;
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		return appSettings.getResultScreenTopicTitleTextSize(orientation, resWidth, resHeight, densityDpi);
	}
	
	/**
	 * The public name drops "TextView" compared with the delegate's getHelpLabelTextViewTextSize.
	 */
	public static int getHelpLabelTextSize(Context context) {
		int resHeight = context.getResources().getDisplayMetrics().heightPixels;
		int resWidth = context.getResources().getDisplayMetrics().widthPixels;
		int orientation = context.getResources().getConfiguration().orientation;
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		return appSettings.getHelpLabelTextViewTextSize(orientation, resWidth, resHeight, densityDpi);
	}
	
	/**
	 * The size comes back as the delegate computes it. No dp-to-pixel conversion is applied here,
	 * unlike the minimum-height helpers.
	 */
	public static int getSizeOfCenteredRadioImageButton(Context context) {
		int resHeight = context.getResources().getDisplayMetrics().heightPixels;
		int resWidth = context.getResources().getDisplayMetrics().widthPixels;
		int orientation = context.getResources().getConfiguration().orientation;
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		return appSettings.getSizeOfCenteredRadioImageButton(orientation, resWidth, resHeight, densityDpi);
	}

	public static ArrayList<String> getHelpTabDetails(Context context) {
		return appSettings.getHelpTabDetails(context);
	}

	/**
	 * Uses the big-screen flag plus orientation and pixel sizes but no density, unlike the tile
	 * and title helpers. The unit follows the delegate's point-based method.
	 */
	public static int getWebViewFontSizeInPt(Context context) {
		int resHeight = context.getResources().getDisplayMetrics().heightPixels;
		int resWidth = context.getResources().getDisplayMetrics().widthPixels;
		int orientation = context.getResources().getConfiguration().orientation;
		return appSettings.getWebViewFontSizeInPt(UIUtils.isScreenLayoutSizeBig(context), orientation, resWidth, resHeight);
	}
	
	public static boolean supportsAnswerRandomization() {
		return appSettings.supportsAnswerRandomization();
	}

	/**
	 * The correct and incorrect gradient pairs are fetched the same way as the unattempted pair:
	 * two Strings each, start and end.
	 */
	public static String getCorrectStartGradientColor() {
		return appSettings.getCorrectStartGradientColor();
	}
	public static String getCorrectEndGradientColor() {
		return appSettings.getCorrectEndGradientColor();
	}
	
	public static String getInCorrectStartGradientColor() {
		return appSettings.getInCorrectStartGradientColor();
	}

	public static String getInCorrectEndGradientColor() {
		return appSettings.getInCorrectEndGradientColor();
	}

	public static boolean orderByDifficultyLevel() {
		return appSettings.orderByDifficultyLevel();
	}

	public static String getInstructionTextColor() {
		return appSettings.getInstructionTextColor();
	}

	public static boolean supportsMathType() {
		return appSettings.supportsMathType();
	}

	public static boolean supportsMultipleAnswerSelection() {
		return appSettings.supportsMultipleAnswerSelection();
	}

	public static ArrayList<String> getNamesToList() {
		return appSettings.getNamesToList();
	}

	public static String getNamesListTitle() {
		return appSettings.getNamesListTitle();
	}

	public static String getAmazonAdRegistrationKey() {
		return appSettings.getAmazonAdRegistrationKey();
	}

	/**
	 * The alpha is an int supplied by the delegate. Its range is whatever the delegate and callers
	 * agree on; nothing here clamps it.
	 */
	public static int getAlphaValueForStartButton() {
		return appSettings.getAlphaValueForStartButton();
	}

	public static boolean supportsCustomSubTopicsListHeight() {
		return appSettings.supportsCustomSubTopicsListHeight();
	}
	
	/**
	 * Takes a Context instead of raw metrics, so the delegate does its own measuring.
	 */
	public static int getMainScreenIconSize(Context context) {
		return appSettings.getMainScreenIconSize(context);
	}

	public static boolean isScreenShotModeEnabled() {
		return appSettings.isScreenShotModeEnabled();
	}

	public static boolean supportsCarousel() {
		return appSettings.supportsCarousel();
	}

	public static String getStudyPlistFileName() {
		return appSettings.getStudyPlistFileName();
	}

	public static String getStudyDirectoryName() {
		return appSettings.getStudyDirectoryName();
	}

	public static boolean supportsSegmentedTopicList() {
		return appSettings.supportsSegmentedTopicList();
	}
	
	public static boolean supportsSegmentedStudyList() {
		return appSettings.supportsSegmentedStudyList();
	}

	public static String getStudyTitle() {
		return appSettings.getStudyTitle();
	}

	public static boolean hasSingleTopic() {
		return appSettings.hasSingleTopic();
	}
	
	public static boolean hasListOfItemsToDisplay() {
		return appSettings.hasListOfItemsToDisplay();
	}

	/**
	 * Reads the same four display values as the text-size helpers and passes them in the same
	 * order. It returns a float zoom factor instead of an int size.
	 */
	public static float getZoomFactorOfCarouselImage(Context context) {
		int resHeight = context.getResources().getDisplayMetrics().heightPixels;
		int resWidth = context.getResources().getDisplayMetrics().widthPixels;
		int orientation = context.getResources().getConfiguration().orientation;
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		return appSettings.getZoomFactorOfCarouselImage(orientation, resWidth, resHeight, densityDpi);
	}

	public static boolean hasStudyScreenWithTopicIcons() {
		return appSettings.hasStudyScreenWithTopicIcons();
	}

	public static boolean isDatabaseApp() {
		return appSettings.isDatabaseApp();
	}

	/**
	 * The database name and version come only from the delegate, so changing either means changing
	 * the implementation, not this facade.
	 */
	public static String getDbName() {
		return appSettings.getDbName();
	}
	public static int getDbVersion() {
		return appSettings.getDbVersion();
	}
	
	/**
	 * The table and column names are plain Strings from the delegate. Renaming a column needs the
	 * delegate and the stored schema to agree, since nothing here checks them.
	 */
	public static String getTableName() {
		return appSettings.getTableName();
	}
	public static String getColVerb() {
		return appSettings.getColVerb();
	}
	public static String getColMeaning() {
		return appSettings.getColMeaning();
	}
	public static String getColExample() {
		return appSettings.getColExample();
	}
	public static String getColFavorite() {
		return appSettings.getColFavorite();
	}

	public static String getSearchTitle() {
		return appSettings.getSearchTitle();
	}

	public static boolean onlyStudyScreenHasSingleTopic() {
		return appSettings.onlyStudyScreenHasSingleTopic();
	}
	
	/**
	 * The public name says zoom-in/zoom-out while the delegate method is
	 * supportsPinchToZoomForQuestionGraphics. Search by both names when tracing usages.
	 */
	public static boolean supportsZoomInZoomOutForQuestionGraphics() {
		return appSettings.supportsPinchToZoomForQuestionGraphics();
	}

	public static boolean hasTopicScreenWithDescriptionAndIcon() {
		return appSettings.hasTopicScreenWithDescriptionAndIcon();
	}

	public static boolean hasTopicScreenWithIcon() {
		return appSettings.hasTopicScreenWithIcon();
	}

	public static String getListItemSelectorColor() {
		return appSettings.getListItemSelectorColor();
	}

	public static int getTopicListRowIconWidthAndHeight(Context context) {
		return appSettings.getTopicListRowIconWidthAndHeight(context);
	}

	/**
	 * Despite ending in "Text", this returns the int from the delegate's
	 * getTopicListRowLabelTextSize.
	 */
	public static int getTopicListRowLabelText(Context context) {
		return appSettings.getTopicListRowLabelTextSize(context);
	}

	public static boolean hasTopicNameContainsSpecialCharacters() {
		return appSettings.hasTopicNameContainsSpecialCharacters();
	}

	/**
	 * The only method here that returns nothing and passes a mutable argument in. The caller's
	 * list object itself goes to the delegate, so any in-place edits the delegate makes are
	 * visible to the caller afterwards.
	 */
	public static void editTopics(ArrayList<String> topics) {
		appSettings.editTopics(topics);
	}

	public static boolean isTestingForCrashWithZeroSecTimerActive() {
		return appSettings.isTestingForCrashWithZeroSecTimerActive();
	}

	/**
	 * Returned as is; enforcing the lock is left to callers.
	 */
	public static boolean lockAllTopicsOtherThanFirstOne() {
		return appSettings.lockAllTopicsOtherThanFirstOne();
	}

	public static String getCarousalItemsDirPath() {
		return appSettings.getCarousalItemsDirPath();
	}
	
	/**
	 * Like every forwarding method, this asks the delegate on each call and caches nothing here. A
	 * delegate whose answer changes at runtime is seen by the next call.
	 */
	public static boolean isDataEncrypted() {
		return appSettings.isDataEncrypted();
	}
}
