package com.valvara.base.util;

import android.graphics.Color;

import com.valvara.base.vo.ApplicationDetails;

/**
 * 
 * <p>
 * <b>Constants.</b> <br>
 * Constants that can commonly used in the entire application.
 * </p>
 */
public interface Constants {

	/** All the Data Paths **/
	String ASSET_FOLDER_PATH_BASE_APP_GRAPHICS = "app_data/base_app_graphics";
	/**
	 * Asset paths are relative to the assets root and have no leading or trailing slash, so a file
	 * name must be joined with "/".
	 */
	String ASSET_FOLDER_PATH_CHILD_APP_GRAPHICS = "app_data/child_app_graphics";
	String ASSET_FOLDER_PATH_DATA = "app_data/data";
	/**
	 * This is the same folder as ASSET_FOLDER_PATH_DATA, so plist files and other data files are
	 * read from one place.
	 */
	String ASSET_FOLDER_PATH_PLISTS = "app_data/data";
	String ASSET_FOLDER_PATH_QUESTION_GRAPHICS = "app_data/data/question_graphics";
	String ASSET_FOLDER_PATH_MATH_ML_GRAPHICS = "app_data/data/math_ml_graphics";
	String ASSET_FOLDER_PATH_NOTES_GRAPHICS = "app_data/data/notes_graphics";
	String ASSET_FOLDER_PATH_NOTES_MATHML_GRAPHICS = "app_data/data/notes_math_ml_graphics";
	String ASSET_FOLDER_PATH_LESSON_PDFS = "app_data/data/lessons";
	String ASSET_FOLDER_PATH_TOPIC_ICONS = "app_data/data/topic_icons";
	String ASSET_FOLDER_PATH_QUESTIONS = "app_data/data/questions";
	String ASSET_FOLDER_PATH_ABOUT_GRAPHICS = "app_data/about_images";

	/** Html Strings **/
	String HTML_PREFIX = "<html><head>  <style type=\"text/css\">body,html { "
			+ "font-family: MyCustomFont; "
			+ " src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf"
			+ "\");  font-size:FONT-SIZEpt; text-align: TEXT-ALIGN;"
			+ "vertical-align:VERTICAL-ALIGN;line-height: normal; margin: 0;HTML_PADDING;width: 100%;height: 100%;}"
			+ "html {display: table;vertical-align: HTML_VERTICAL_ALIGN;text-align: HTML_TEXT_ALIGN;}body {display: table-cell;"
			+ "vertical-align: BODY_VERTICAL_ALIGN;text-align: BODY_TEXT_ALIGN;} </style></head><body>";

	/** Html Strings **/
	String HTML_PREFIX_PART_ONE = "<html><head>  <style type=\"text/css\">body,html { "
			+ "font-family: MyCustomFont; "
			+ " src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf" + "\");  font-size:FONT-SIZEpt";

	/**
	 * HTML_PREFIX_PART_ONE, then a font size, then this string together reproduce HTML_PREFIX,
	 * with the size in place of FONT-SIZE. The leading ";" closes the font-size declaration that
	 * part one leaves open. Tokens such as TEXT-ALIGN, VERTICAL-ALIGN and HTML_PADDING are plain
	 * text in the CSS, so any token not replaced leaves an invalid declaration that the browser
	 * ignores.
	 */
	String HTML_PREFIX_PART_TWO = "; text-align: TEXT-ALIGN;"
			+ "vertical-align:VERTICAL-ALIGN;line-height: normal; margin: 0;HTML_PADDING;width: 100%;height: 100%;}"
			+ "html {display: table;vertical-align: HTML_VERTICAL_ALIGN;text-align: HTML_TEXT_ALIGN;}body {display: table-cell;"
			+ "vertical-align: BODY_VERTICAL_ALIGN;text-align: BODY_TEXT_ALIGN;} </style></head><body>";

	/** Html Strings **/
	String HTML_PREFIX_PART_TWO_FOR_QUESTION_WITH_INSTRUCTION = "; text-align: TEXT-ALIGN;"
			+ "line-height: normal; color:#000000;} "
			+ "#i1{ text-align: TEXT-ALIGN;; font-size:75%%; color:COLOR;} #p1{ margin-top:5pt;}</style></head><body>";

	/** Html String **/
	String HTML_PREFIX_FOR_QUESTION_WITH_INSTRUCTION = "<html><head>  <style type=\"text/css\">body,html { "
			+ "font-family: MyCustomFont; "
			+ " src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf"
			+ "\");  font-size:FONT-SIZEpt; text-align: TEXT-ALIGN;"
			+ "line-height: normal; color:#000000;} "
			+ "#i1{ text-align: TEXT-ALIGN;; font-size:75%%; color:COLOR;} #p1{ margin-top:5pt;}</style></head><body>";

	/** Html String **/
	String HTML_PREFIX_INSTRUCTION = "<div id=\"i1\"><i>";

	/** Html String **/
	String HTML_SUFFIX_INSTRUCTION = "</i></div>";

	/** Html String **/
	String HTML_PREFIX_FOR_QUESTION_AFTER_INSTRUCTION = "<p id=\"p1\">";

	/** Html String **/
	String HTML_SUFFIX = "</p></body></html>";

	/** Html String **/
	String HTML_SUFFIX_FOR_QUESTION_AFTER_INSTRUCTION = "</p>";

	/** Html String **/
	String HTML_QUESTION_PREFIX_PART_ONE = "<html><head>  <style type=\"text/css\">"
			+ "body,html,table { "
			+ "font-family: MyCustomFont; "
			+ " src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf" + "\");  font-size:FONT-SIZEpt";

	/** Html String **/
	String HTML_QUESTION_PREFIX_PART_TWO = ";} "
			+ "body,html {text-align: TEXT-ALIGN;"
			+ "vertical-align:VERTICAL-ALIGN;"
			+ "line-height: normal; margin: 0; "
			+ "padding-left: 10;   width: 100%;height:"
			+ " 100%;}html {display: table;"
			+ "vertical-align: HTML_VERTICAL_ALIGN;"
			+ "text-align: HTML_TEXT_ALIGN;}"
			+ "body {display: table-cell;vertical-align:"
			+ " BODY_VERTICAL_ALIGN;text-align: BODY_TEXT_ALIGN;} "
			+ ".minHeight { float:right; width:1px; height:MIN-CELL-HEIGHTpx; }</style></head><body>";

	/** Html String **/
	String HTML_QUESTION_PREFIX = "<html><head>  <style type=\"text/css\">"
			+ "body,html,table { "
			+ "font-family: MyCustomFont; "
			+ " src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf"
			+ "\");  font-size:FONT-SIZEpt;}"
			+ " body,html {text-align: TEXT-ALIGN;"
			+ "vertical-align:VERTICAL-ALIGN;"
			+ "line-height: normal; margin: 0; "
			+ "padding-left: 10;   width: 100%;height:"
			+ " 100%;}html {display: table;"
			+ "vertical-align: HTML_VERTICAL_ALIGN;"
			+ "text-align: HTML_TEXT_ALIGN;}"
			+ "body {display: table-cell;vertical-align:"
			+ " BODY_VERTICAL_ALIGN;text-align: BODY_TEXT_ALIGN;} "
			+ ".minHeight { float:right; width:1px; height:MIN-CELL-HEIGHTpx; }</style></head><body>"
			+ "<div class=\"minHeight\"></div><table height=MIN-CELL-HEIGHTpx><tr><td>";

	/**
	 * This closes the table, row and cell opened at the end of HTML_QUESTION_PREFIX and then ends
	 * the document. It does not close a paragraph, unlike HTML_SUFFIX.
	 */
	String HTML_QUESTION_SUFFIX = "</td></tr></table> </body></html>";

	/**
	 * This equals the .minHeight rule at the end of HTML_QUESTION_PREFIX_PART_TWO and
	 * HTML_QUESTION_PREFIX. MIN-CELL-HEIGHT is a text token, and it must be replaced with a number
	 * for the height to take effect.
	 */
	String HTML_QUESTION_DIV_MIN_HEIGHT_CSS = ".minHeight { float:right; width:1px; height:MIN-CELL-HEIGHTpx; }";

	/**
	 * The floated 1px-wide div and the table height both use MIN-CELL-HEIGHT, so every occurrence
	 * must be replaced, not just the first. This string opens a table, row and cell, which
	 * HTML_QUESTION_DIV_MIN_HEIGHT_END or HTML_QUESTION_SUFFIX must close.
	 */
	String HTML_QUESTION_DIV_MIN_HEIGHT_BEGIN = "<div class=\"minHeight\"></div><table height=MIN-CELL-HEIGHTpx><tr><td>";

	/**
	 * This closes only the table opened by HTML_QUESTION_DIV_MIN_HEIGHT_BEGIN and leaves body and
	 * html open for further content.
	 */
	String HTML_QUESTION_DIV_MIN_HEIGHT_END = "</td></tr></table> ";

	/** Root Layout Id **/
	int ROOT_LAYOUT_ID_1 = 10001;

	/** Root Layout Id **/
	int ROOT_LAYOUT_ID_2 = 10002;

	/** Root Layout Id **/
	int ROOT_LAYOUT_ID_3 = 10003;

	/** Root Layout Id **/
	int ROOT_LAYOUT_ID_4 = 10004;

	/** Root Layout Id **/
	int ROOT_LAYOUT_ID_5 = 10005;

	/** Background Image View Id **/
	int BACKGROUND_IMAGE_ID_1 = 150001;

	/** Background Image View Id **/
	int BACKGROUND_IMAGE_ID_2 = 150002;

	/** Navigation Bar Id **/
	int NAVIGATION_BAR_ID_1 = 90001;

	/** Navigation Bar Id **/
	int NAVIGATION_BAR_ID_2 = 90002;

	/** Chart Layout 1 Id **/
	int CHART_LAYOUT_ID_1 = 60001;

	/** Chart Layout 2 Id **/
	int CHART_LAYOUT_ID_2 = 60002;

	/** Scroll View 1 Id **/
	int SCROLL_VIEW_ID_1 = 140001;

	/** Scroll View 2 Id **/
	int SCROLL_VIEW_ID_2 = 140002;

	/** Progress Layout Ids **/
	int PROGRESS_LAYOUT_ID_1 = 130001;
	/**
	 * Progress layout ids run consecutively from 130001 to 130006, so PROGRESS_LAYOUT_ID_1 + n - 1
	 * gives the nth id for n from 1 to 6.
	 */
	int PROGRESS_LAYOUT_ID_2 = 130002;
	int PROGRESS_LAYOUT_ID_3 = 130003;
	int PROGRESS_LAYOUT_ID_4 = 130004;
	int PROGRESS_LAYOUT_ID_5 = 130005;
	int PROGRESS_LAYOUT_ID_6 = 130006;

	/** Fragment Ids **/
	int ID_MY_DETAIL_FRAGMENT = 160001;
	/**
	 * Fragment ids start at 160001 and sit apart from the view-id blocks.
	 */
	int ID_MY_FRAGMENT = 160002;

	/** Unlock view shown before beginning the test **/
	int ID_UNLOCK_BEFORE_BEGINTEST = 170001;

	/** Specialization Spinner Id **/
	int ID_SPECIALIZATION_SPINNER = 180001;

	/** Description 1 Id **/
	int DESCRIPTION_ID_1 = 80001;

	/** Description 2 Id **/
	int DESCRIPTION_ID_2 = 80002;

	/** Description 3 Id **/
	int DESCRIPTION_ID_3 = 80003;
	
	/** Description 4 Id **/
	int DESCRIPTION_ID_4 = 80004;
	
	/** Description 5 Id **/
	int DESCRIPTION_ID_5 = 80005;
	
	/** Description 6 Id **/
	int DESCRIPTION_ID_6 = 80006;

	/** Icon 1 Id **/
	int ICON_ID_1 = 30001;

	/** Icon 2 Id **/
	int ICON_ID_2 = 30002;

	/** Icon 3 Id **/
	int ICON_ID_3 = 30003;

	/** Icon 4 Id **/
	int ICON_ID_4 = 30004;

	/** Icon 5 Id **/
	int ICON_ID_5 = 30005;

	/** Icon 6 Id **/
	int ICON_ID_6 = 30006;

	/** Icon 7 Id **/
	int ICON_ID_7 = 30007;

	/** Icon 8 Id **/
	int ICON_ID_8 = 30008;
	
	/**
	 * This id sits in the 1200xx block, not the 300xx icon block. Any new id in this interface
	 * must not repeat a value already in use within the same view hierarchy, or findViewById may
	 * return the wrong view.
	 */
	int MAIN_TOPIC_IMAGE_VIEW_ID = 120030;

	/** Label 1 Id **/
	int LABEL_ID_1 = 20001;

	/** Label 2 Id **/
	int LABEL_ID_2 = 20002;

	/** Label 3 Id **/
	int LABEL_ID_3 = 20003;

	/** Label 4 Id **/
	int LABEL_ID_4 = 20004;

	/** Label 5 Id **/
	int LABEL_ID_5 = 20005;

	/** Label 6 Id **/
	int LABEL_ID_6 = 20006;

	/** Label 7 Id **/
	int LABEL_ID_7 = 20007;

	/** Label 8 Id **/
	int LABEL_ID_8 = 20008;

	/** Label 9 Id **/
	int LABEL_ID_9 = 20009;

	/** Label 10 Id **/
	int LABEL_ID_10 = 20010;

	/** Label 11 Id **/
	int LABEL_ID_11 = 20011;
	
	/**
	 * This also comes from the 1200xx block rather than the 200xx label block, so a LABEL_ID_12
	 * added as 20012 would not collide with it.
	 */
	int LABEL_LAYOUT_ID = 120036;

	/** Button 1 Id **/

	/**
	 * This is the home button
	 **/
	int BUTTON_HOME_ID_1 = 110001;

	/** Button 2 Id **/

	/**
	 * This is the home button
	 **/
	int BUTTON_HOME_ID_2 = 110002;

	/** List View 1 Id **/
	int LIST_VIEW_ID_1 = 40001;

	/** List View 2 Id **/
	int LIST_VIEW_ID_2 = 40002;

	/** Start Button 1 Id **/
	int START_BUTTON_ID_1 = 70001;

	/** Start Button 2 Id **/
	int START_BUTTON_ID_2 = 70002;

	/** Radio Group 1 Id **/
	int RADIO_GROUP_ID_1 = 50001;

	/** Radio Group 2 Id **/
	int RADIO_GROUP_ID_2 = 50002;

	/** Back Button Id **/
	int BACK_BUTTON_ID = 120043;

	/** Back Button Layout Id **/
	int BACK_BUTTON_LAYOUT_ID = 120042;

	/** Skip Button Id **/
	int SKIP_BUTTON_ID = 120048;

	/** Skip Button Layout Id **/
	int SKIP_BUTTON_LAYOUT_ID = 120047;

	/** Quit Button Id **/
	int QUIT_BUTTON_ID = 120050;

	/** Quit Button Layout Id **/
	int QUIT_BUTTON_LAYOUT_ID = 120049;

	/** Lesson Button 1 Id **/
	int LESSON_BUTTON_ID_1 = 120051;

	/** Lesson Button 2 Id **/
	int LESSON_BUTTON_ID_2 = 120052;

	/** Footer Bar Id **/

	int FOOTER_BAR_ID_1 = 100001;

	/** Footer Bar Id **/

	int FOOTER_BAR_ID_2 = 100002;

	/** Pie Chart View Id **/

	int PIE_CHART_LAYOUT_ID = 120007;

	/** Incorrect Answer Icon View Id **/

	int ICON_INCORRECT_ID = 120008;

	/** Lock Icon Layout Id **/

	int LOCK_ICON_LAYOUT_ID = 120006;

	/** Arrow Layout Id **/

	int ARROW_LAYOUT_ID = 120005;

	/** Top Divider Layout Id **/

	int TOP_DIVIDER_ID = 120004;

	/** More Apps Button Id **/

	int MORE_APPS_BUTTON_ID = 120003;

	/** Help Button Id **/

	int HELP_BUTTON_ID = 120002;

	/** About Button Id **/

	int ABOUT_BUTTON_ID = 120001;

	/** Correct Answer Icon View Id **/

	int ICON_CORRECT_ID = 120010;

	/** Correct Answer Legend Text View Id **/

	int CORRECT_LEGEND_TEXT_ID = 120011;

	/** Incorrect Answer Legend Text View Id **/

	int INCORRECT_LEGEND_TEXT_ID = 120009;

	/** Un-attempted Answer Icon View Id **/

	int ICON_UNATTEMPTED_ID = 120012;

	/** Un-attempted Answer Legend Text View Id **/

	int UNATTEMPTED_LEGEND_TEXT_ID = 120013;

	/** Title Text View Id **/

	int TITLE_TEXT_ID = 120015;

	/** Timer Watch Icon View Id **/

	int STOP_WATCH_ICON_ID = 120016;

	/** Timer Text Id **/

	int TIMER_TEXT_ID = 120017;

	/** Reset Progress Layout Id **/

	int RESET_PROGRESS_LAYOUT_ID = 120018;

	/** Report A Bug Layout Id **/

	int REPORT_BUG_LAYOUT_ID = 120019;

	/** Search Bar Id **/

	int SEARCH_BAR_ID = 120020;

	/** Search Bar Layout Id **/

	int SEARCH_BAR_LAYOUT_ID = 120021;

	/** Result All Id **/

	int RESULT_ALL_ID = 120022;

	/** Result Correct Answers Id **/

	int RESULT_CORRECT_ID = 120023;

	/** Result Incorrect Answer Id **/

	int RESULT_INCORRECT_ID = 120024;

	/** Result Skipped Answer Id **/

	int RESULT_SKIPPED_ID = 120025;

	/** Parent Layout Id **/

	int PARENT_LAYOUT_ID = 120026;

	/** Cell Layout Id **/

	int CELL_LAYOUT_ID = 120028;

	/** Title Text View Id **/

	int TITLE_TEXT_VIEW_ID = 120029;

	/** Instant Feedback Icon Id **/

	int INSTANT_FEEDBACK_ICON_ID = 120031;

	/** Instant Feedback Layout Id **/

	int INSTANT_FEEDBACK_LAYOUT_ID = 120032;

	/** Main Topic Text View Id **/

	int MAIN_TOPIC_TEXT_VIEW_ID = 120033;

	/** Sub Topic Text View Id **/

	int SUB_TOPIC_TEXT_VIEW_ID = 120034;

	/** Notes Button Id **/

	int NOTES_BUTTON_ID = 120035;

	/** Header View Id **/

	int HEADER_ID = 120037;

	/** List Item Id **/
	int LIST_ITEM_ID = 120038;

	/** Bottom Bar Layout Id **/

	int BOTTOM_BAR_LAYOUT_ID = 120039;

	/** Timer Layout Id **/

	int TIMER_LAYOUT_ID = 120040;

	/** Timer Text View Id **/

	int TIMER_TEXT_VIEW_ID = 120041;

	/** Lessons Button Layout Id **/

	int LESSONS_BUTTON_LAYOUT_ID = 120044;

	/** Button And Question Number Layout Id **/

	int LESSONS_BUTTON_AND_QUESTION_NUMBER_LAYOUT_ID = 120045;

	/** Question Number Layout Id **/

	int QUESTION_NUMBER_LAYOUT_ID = 120046;

	/** Question Number Text View Id **/

	int QUESTION_NUMBER_TEXT_VIEW_ID = 3;
	
	/** Second Question Number Text View Id **/

	int QUESTION_NUMBER_TEXT_VIEW_TWO_ID = 120053;

	/** Empty Space Id **/

	int EMPTY_SPACE_ID = 120055;
	
	/** Cancel Button Id **/

	int CANCEL_BUTTON_ID = 120056;

	/** Left padding of a cell **/
	public static final int CELL_PADDING_LEFT = 20;

	/** Regular font of the application **/
	public static final String APP_FONT_REGULAR = "fonts/Roboto-Regular.ttf";

	/** Normal (medium) font of the application **/
	public static final String APP_NORMAL_FONT = "fonts/Roboto-Medium.ttf";

	/** Bold font of the application **/
	public static final String APP_FONT_BOLD = "fonts/Roboto-Bold.ttf";

	/** Normal title font of the application **/
	public static final String APP_TITLE_FONT_NORMAL = "fonts/Roboto-Light.ttf";

	/** Bold title font of the application **/
	public static final String APP_TITLE_FONT_BOLD = "fonts/Roboto-Bold.ttf";

	/** Left padding for HTML content **/
	public static final int HTML_PADDING_LEFT = 7;

	/** Topics plist file name **/
	public static final String TOPIC_LITE_PLIST_FILE_NAME = "TopicsLite.plist";

	/** Topics plist file name **/
	public static final String TOPIC_FULL_PLIST_FILE_NAME = "Topics.plist";

	/** Help plist file name **/
	public static final String HELP_PLIST = "Help.plist";

	/** Signs plist file name **/
	public static final String TRAFFIC_SIGNS_PLIST_FILE_NAME = "Signs.plist";

	/** Tips-n-Tricks plist file name **/
	public static final String TIPS_PLIST_FILE_NAME = "Tips.plist";

	/** Other apps plist file name **/
	public static final String OTHER_APPS_PLIST_FILE_NAME = "OtherApps.plist";

	/** Notes plist file name **/
	public static final String NOTES_PLIST_FILE_NAME = "Notes.plist";

	/** PDF file Extension **/
	public static final String PDF_FILE_EXTENSION = ".pdf";

	/** Begin test text **/
	public static final String BEGIN_TEST_TEXT = "Begin the Test ";

	/**
	 * value holds the display text, which can differ from name(). For example, Mock_Test has the
	 * value "Mock Test" and Tips_And_Tricks has "Tips & Tricks". Matching a label against these
	 * requires value; valueOf() needs the constant name.
	 */
	public enum NonPlistTopicNames {
		Study("Study"), Practice("Practice"), Mock_Test("Mock Test"), Tips_And_Tricks(
				"Tips & Tricks"), Revise("Revise"), Test("Test"), Search(
				"Search"), Topics("Topics"), Favorites("Favorites");

		public String value;

		NonPlistTopicNames(String value) {
			this.value = value;
		}
	}

	/**
	 * value is the extension without a dot. EXT_PNG and PDF_FILE_EXTENSION include the dot, so
	 * joining a name with value needs a "." in between.
	 */
	public enum FileType {
		Plist("plist"), PngImage("png");
		public String value;

		FileType(String value) {
			this.value = value;
		}
	}

	/**
	 * The key and its value are the same text, so a lookup by the literal "BUNDLE_KEY" finds the
	 * same entry.
	 */
	public static final String BUNDLE_KEY = "BUNDLE_KEY";

	/** User Stat File Paths. **/
	public enum UserStatFilePaths {
		/**
		 * Each value string is spelled exactly like a StatsType constant. For example,
		 * StatsType.valueOf(TEST_STATS.value) yields StatsType.testStats.
		 */
		MISSED_QUESTIONS("missedQuestions"), CORRECT_QUESTIONS("correctQuestions"), TEST_STATS(
				"testStats");

		public String value;

		UserStatFilePaths(String value) {
			this.value = value;
		}
	}

	/** Page Numbers. **/
	public enum Page {
		/**
		 * The trailing comma after PREV adds no constant, so the enum has exactly two values.
		 */
		NEXT, PREV,
	}

	/** Stats Type. **/
	public enum StatsType {
		/**
		 * These names mirror the values in UserStatFilePaths, and renaming one breaks that
		 * one-to-one match.
		 */
		testStats, missedQuestions, correctQuestions
	}

	/** Test Stat Keys. **/
	public enum TestStatKey {
		/**
		 * The names are lower camel case, so name() yields strings such as "totalTime". Renaming a
		 * constant changes that string.
		 */
		correct, skipped, totalTime, incorrect
	}

	/** Result Types. **/
	public enum ResultType {
		/**
		 * Adding or reordering constants changes ordinal() and the order of values().
		 */
		ALL, CORRECT, INCORRECT, SKIPPED, UNATTEMPTED
	}

	/** PNG file Extension **/
	public static final String EXT_PNG = ".png";

	/** Crash Log File Name **/
	public static final String CRASH_LOG_FILE_NAME = "errorTrace.txt";

	/** Renamed Crash Log File Name **/
	public static final String RENAMED_CRASH_LOG_FILE_NAME = "send.txt";

	/** User Settings keys **/
	public static final String FULL_VERSION_KEY = "FULL_VERSION";
	/**
	 * Setting keys are stored as their plain string values, so changing a string makes any value
	 * stored under the old key unreachable.
	 */
	public static final String USER_SETTINGS_INSTANT_FEEDBACK_KEY = "INSTANT_FEEDBACK";
	public static final String USER_SETTINGS_TIMER_KEY = "TIMER";
	/**
	 * This string is a tag rather than a settings key, even though it sits with the settings keys.
	 */
	public static final String TAG_NOTES_BUTTON = "TAG_NOTES_BUTTON";

	/** Color, in GradientOrder: MainColor, mStartColor, mStopColor **/
	public enum PieChartColors {
		/**
		 * The main colour and the gradient stop colour both take the end gradient colour, so a
		 * solid fill matches the last shade of the gradient. The same pattern holds for
		 * UNATTEMPTED and INCORRECT.
		 */
		CORRECT("Correct", ApplicationDetails.getCorrectEndGradientColor(),
				ApplicationDetails.getCorrectStartGradientColor(),
				ApplicationDetails.getCorrectEndGradientColor()),

		UNATTEMPTED("Unattempted",
				ApplicationDetails.getUnAttemptedEndGradientColor(),
				ApplicationDetails.getUnAttemptedStartGradientColor(),
				ApplicationDetails.getUnAttemptedEndGradientColor()),

		INCORRECT("Incorrect",
				ApplicationDetails.getInCorrectEndGradientColor(),
				ApplicationDetails.getInCorrectStartGradientColor(),
				ApplicationDetails.getInCorrectEndGradientColor());

		public String legendText;
		public int mainColor;
		public int gradientStartColor;
		public int gradientStopColor;

		/**
		 * The arguments run in the order legend text, main colour, gradient start, gradient stop.
		 * Swapping the last two string arguments reverses the gradient without any compile error.
		 */
		PieChartColors(String legendText, String mainColor,
				String gradientStartColor, String gradientStopColor) {
			this.legendText = legendText;
			// Color.parseColor throws IllegalArgumentException on a string it cannot parse.
			// Because this runs while the enum constants are first built, such a failure surfaces
			// as ExceptionInInitializerError, and PieChartColors then stays unusable for the rest
			// of the process. The ApplicationDetails colour getters must therefore return
			// parseable values before anything first touches this enum.
			this.mainColor = Color.parseColor(mainColor);
			this.gradientStartColor = Color.parseColor(gradientStartColor);
			this.gradientStopColor = Color.parseColor(gradientStopColor);
		}
	}

	/**
	 * This array has 26 entries, from index 0 ("a") to index 25 ("z"). The trailing comma adds no
	 * element, so an index of 26 or higher throws ArrayIndexOutOfBoundsException.
	 */
	String[] HEADERS = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
			"k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w",
			"x", "y", "z", };

	public static enum TypeOfApp {

		/**
		 * Reordering these constants changes ordinal() and the order of values().
		 */
		APP_WITH_MAIN_AND_TOPIC_SCREEN, APP_WITH_MAIN_SCREEN, APP_WITH_TOPIC_SCREEN, APP_WITH_TOPIC_ICONS, APP_WITH_SINGLE_TOPIC, APP_WITH_SEGMENTED_TOPIC_SCREEN
	}

	/** App Type. **/
	public static enum AppType {
		/**
		 * Only two constants exist here, separate from the six in TypeOfApp.
		 */
		Topic, Main
	}

	/** Number Of Answers to Mark. **/
	public static enum NumberOfAnswersToMark {
		/**
		 * count always equals ordinal() + 1, so ONE is 1 and TEN is 10. Inserting a constant out
		 * of order would break that match, and text spells the same number in words.
		 */
		ONE("Mark ONE answer", 1), TWO("Mark TWO answers", 2), THREE(
				"Mark THREE answers", 3), FOUR("Mark FOUR answers", 4), FIVE(
				"Mark FIVE answers", 5), SIX("Mark SIX answers", 6), SEVEN(
				"Mark SEVEN answers", 7), EIGHT("Mark EIGHT answers", 8), NINE(
				"Mark NINE answers", 9), TEN("Mark TEN answers", 10);

		public String text;

		/**
		 * count is final, but text is not, so text can be reassigned for the whole process.
		 */
		public final int count;

		NumberOfAnswersToMark(String text, int count) {
			this.text = text;
			this.count = count;
		}
	}

	/** Type of cell. **/
	public enum CellType {
		/**
		 * The order of these constants is their ordinal().
		 */
		Question, Explanation, Answer
	}

	/** Devices. **/
	public enum Devices {
		/**
		 * ALL is a third value alongside PHONE and TABLET, so a device check that handles only
		 * PHONE and TABLET misses it.
		 */
		PHONE, TABLET, ALL
	}

	/** Notes Html String **/
	public static final String NOTES_HTML_FONT_SIZE_FOR_IPAD = "16.0pt";

	/** Notes Html String **/
	public static final String NOTES_HTML_FONT_SIZE_FOR_IPHONE = "14.0pt";

	/** Notes Html String **/
	public static final String NOTES_PREFIX_IPAD = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"> "
			+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />"
			+ "<meta content=\"width = device-width\" name=\"viewport\">"
			+ "<style type=\"text/css\">#Algebra { color:NOTES_TEXT_COLOR; font-family:MyCustomFont;"
			+ " src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf"
			+ "\");font-size: 16.0pt;"
			+ " text-align: left;vertical-align:middle;line-height: normal;}"
			+ "  #p1{font-family:MyCustomFont;  src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf"
			+ "\") ; "
			+ "text-align: left; color:#F19B11;} #p2{font-family:MyCustomFont; src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf"
			+ "\"); "
			+ "text-align:left; font-size:95%; padding-left: 1.2em;}"
			+ "</style></head><body id=\"Algebra\">";

	/**
	 * This string, a size such as NOTES_HTML_FONT_SIZE_FOR_IPAD ("16.0pt"), and
	 * NOTES_HTML_PREFIX_PART_TWO join into exactly NOTES_PREFIX_IPAD. With "14.0pt" they give
	 * NOTES_PREFIX_IPHONE instead. Part one ends right after "font-size: ", so the size must carry
	 * its own unit.
	 */
	public static final String NOTES_HTML_PREFIX_PART_ONE = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"> "
			+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />"
			+ "<meta content=\"width = device-width\" name=\"viewport\">"
			+ "<style type=\"text/css\">#Algebra { color:NOTES_TEXT_COLOR; font-family:MyCustomFont;"
			+ " src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf"
			+ "\");font-size: ";

	/**
	 * The leading ";" ends the font-size declaration opened by part one. A change here must also
	 * be made in NOTES_PREFIX_IPAD and NOTES_PREFIX_IPHONE, or the split and the whole forms will
	 * produce different pages.
	 */
	public static final String NOTES_HTML_PREFIX_PART_TWO = "; text-align: left;vertical-align:middle;line-height: normal;}"
			+ "  #p1{font-family:MyCustomFont;  src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf"
			+ "\") ; "
			+ "text-align: left; color:#F19B11;} #p2{font-family:MyCustomFont; src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf"
			+ "\"); "
			+ "text-align:left; font-size:95%; padding-left: 1.2em;}"
			+ "</style></head><body id=\"Algebra\">";

	/** Notes Html String **/
	public static final String NOTES_PREFIX_IPHONE = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"> "
			+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />"
			+ "<meta content=\"width = device-width\" name=\"viewport\">"
			+ "<style type=\"text/css\">#Algebra { color:NOTES_TEXT_COLOR; font-family:MyCustomFont;"
			+ " src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf"
			+ "\");font-size: 14.0pt;"
			+ " text-align: left;vertical-align:middle;line-height: normal;}"
			+ "  #p1{font-family:MyCustomFont;  src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf"
			+ "\") ; "
			+ "text-align: left; color:#F19B11;} #p2{font-family:MyCustomFont; src: url(\"file:///android_asset/"
			+ "fonts/Roboto-Regular.ttf"
			+ "\"); "
			+ "text-align:left; font-size:95%; padding-left: 1.2em;}"
			+ "</style></head><body id=\"Algebra\">";

	/** Quiz Button Font **/
	public static final String QUIZ_BUTTON_FONT = "fonts/Roboto-Bold.ttf";

}
