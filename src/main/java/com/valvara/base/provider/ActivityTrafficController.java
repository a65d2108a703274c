/*
 * Routes the user between the app's screens: it builds listeners and click handlers that create an
 * Intent, usually carrying a BaseBundle through the caller's getIntentWithExtras, and start the
 * next activity. One-way steps such as splash to home, begin-test or mock-test to quiz, and quiz
 * to results start the next screen first and then finish the caller through finishMe. Which screen
 * opens depends on ApplicationDetails feature flags, screen size and whether the full version is
 * owned. The notes and study paths end in showNotes and showPDF, which resolve a PDF name and pass
 * a path to PDFHelper.
 */
package com.valvara.base.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;

import com.valvara.base.activity.AboutActivity;
import com.valvara.base.activity.BaseActivity;
import com.valvara.base.activity.BeginTest;
import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.activity.CatalogueActivity;
import com.valvara.base.activity.GoogleInAppPurchaseActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.MergedNotesActivity;
import com.valvara.base.activity.MockTestActivity;
import com.valvara.base.activity.NotesActivity;
import com.valvara.base.activity.QuizActivity;
import com.valvara.base.activity.QuizDetailsActivity;
import com.valvara.base.activity.ResultsActivity;
import com.valvara.base.activity.ReviseSubTopicListActivity;
import com.valvara.base.activity.ReviseTopicListActivity;
import com.valvara.base.activity.SettingsActivity;
import com.valvara.base.activity.SplashActivity;
import com.valvara.base.activity.StudyListActivity;
import com.valvara.base.activity.StudyListSegmentedActivity;
import com.valvara.base.activity.TextCarouselActivity;
import com.valvara.base.activity.TipsAndTricksDescriptionActivity;
import com.valvara.base.activity.TipsAndTricksListActivity;
import com.valvara.base.activity.TipsAndTricksSubTopicsListActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.activity.TopicListFragmentActivity;
import com.valvara.base.activity.TopicListSegmentedActivity;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;
import com.valvara.widget.OnTouchGlowListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The roles included by this class- 1. Move to next activity based on user
 * selection. 2. If an activity wants to know/perform anything about another
 * activity, that followed through this class 3. To set up the properties of an
 * activity
 * 
 * 
 */
public class ActivityTrafficController implements Constants {

	/**
	 * Single point where a screen closes itself; callers invoke it after startActivity so the next
	 * screen is already requested before the current one finishes.
	 */
	private static void finishMe(Activity baseActivity) {
		baseActivity.finish();
	}

	public static void performFinishingOperation(Activity baseActivity) {
		ActivityTrafficController.finishMe(baseActivity);
	}

	public static OnClickListener getBuyFullVersionListener(final Activity activity) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityTrafficController.showBuyFullVersionScreen(activity);
			}
		};
	}

	/**
	 * Closes the current screen when the touch is released, rather than starting a new one, so the
	 * user goes back to the screen beneath it.
	 */
	public static OnTouchListener homeButtonlistener(final Activity activity) {
		return new OnTouchGlowListener(activity) {
			@Override
			public void actionUp(View view) {
				ActivityTrafficController.performFinishingOperation(activity);
			}
		};
	}

	public static OnTouchListener getInfoButtonListener(final Activity activity) {
		return new OnTouchGlowListener(activity) {
			@Override
			public void actionUp(View view) {
				activity.startActivity(new Intent(activity, AboutActivity.class));
			}
		};
	}

	public static OnTouchListener getSettingButtonListener(final Activity activity) {
		return new OnTouchGlowListener(activity) {
			@Override
			public void actionUp(View view) {
				activity.startActivity(new Intent(activity, SettingsActivity.class));
			}
		};
	}

	public static void showBuyFullVersionScreen(Activity activity) {
		activity.startActivity(new Intent(activity, GoogleInAppPurchaseActivity.class));
	}

	/**
	 * Builds the start-quiz handler shared by BeginTest implementations: it picks the question ids
	 * from the seek bar value, stores them in the shared bundle and launches QuizActivity.
	 */
	public static OnClickListener getStartQuizListenerForBeginTestActivity(final BeginTest beginTest) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled first so a second tap cannot launch a second quiz while this one is
				// starting.
				beginTest.getStartButton().setEnabled(false);
				if (ApplicationDetails.supportsQuestionRandomization()) {
					// Shuffles the BeginTest's own id list in place, so the prefix taken below is
					// a random subset and the new order stays in that list.
					Collections.shuffle(beginTest.getFinalQuestionIds());
				}
				int noOfQuestionsToShow = beginTest.getSeekBar().getProgress();
				ArrayList<String> selectedQuestionIds = new ArrayList<>();
				// The bound is inclusive, so progress 9 selects ids 0 to 9, which is ten
				// questions; the id list must hold more entries than the seek bar's progress.
				for (int q = 0; q <= noOfQuestionsToShow; q++) {
					selectedQuestionIds.add(beginTest.getFinalQuestionIds().get(q));
				}
				beginTest.getBaseBundle().setQuestionIdsForTest(selectedQuestionIds);
				Intent intent = beginTest.getIntentWithExtras(QuizActivity.class, beginTest.getBaseBundle());
				beginTest.getBackendActivity().startActivity(intent);
				// Only the activity form of BeginTest is finished; other implementations leave
				// their host activity on the stack.
				if (beginTest instanceof BeginTestActivity) {
					finishMe(beginTest.getBackendActivity());
				}
			}

		};
	}

	/**
	 * The mock test ignores any incoming question list: a fresh bundle gets the topic plus ids
	 * drawn by DataHandler for the activity's specialization, and the mock screen is finished so
	 * going back from the quiz skips it.
	 */
	public static OnClickListener getStartQuizListenerForMockTestActivity(final MockTestActivity mockTestActivity) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseBundle baseBundle = new BaseBundle();
				baseBundle.setTopic(mockTestActivity.getTopic());
				ArrayList<String> mockQuestions = DataHandler.getQuestionIdsForMockTest(mockTestActivity.getSpecialization(), mockTestActivity);
				baseBundle.setQuestionIdsForTest(mockQuestions);
				mockTestActivity.startActivity(mockTestActivity.getIntentWithExtras(QuizActivity.class, baseBundle));
				ActivityTrafficController.finishMe(mockTestActivity);
			}
		};
	}

	/**
	 * called from splash screen
	 * 
	 * @param activity
	 */
	public static void startApp(Activity activity) {
		// The caller must be a SplashActivity, otherwise the cast throws ClassCastException.
		ActivityTrafficController.startAppFromSplash((SplashActivity) activity);
	}

	/**
	 * This is called from startApp
	 * 
	 * @param splashActivity
	 */
	private static void startAppFromSplash(SplashActivity splashActivity) {
		// The home screen class depends on the application type, and the splash is finished
		// afterwards so it never reappears on back.
		Class<?> targetClass = UIUtils.chooseTargetActivityBasedOnApplicationType(splashActivity);
		splashActivity.startActivity(new Intent(splashActivity, targetClass));
		ActivityTrafficController.finishMe(splashActivity);
	}

	/**
	 * This is called from MainActivity
	 * 
	 * @param curActivity
	 * @param v
	 */
	public static void onTopicButtonClicked(MainActivity curActivity, View v) {
		// The tapped view's id doubles as an index into the topic-name list and into the lock
		// check, so button ids must match list positions.
		if (curActivity.isLockedTopic(v.getId())) {
			curActivity.startActivity(new Intent(curActivity, GoogleInAppPurchaseActivity.class));
		} else {
			BaseBundle baseBundle = new BaseBundle();
			baseBundle.setTopic(new Topic(curActivity.getTopicNames().get(v.getId()), null));
			// Large screens get the fragment-based topic list and smaller ones the plain list;
			// both receive a bundle holding only the topic name.
			if (UIUtils.isScreenLayoutSizeBig(curActivity)) {
				curActivity.startActivity(curActivity.getIntentWithExtras(TopicListFragmentActivity.class, baseBundle));
			} else {
				curActivity.startActivity(curActivity.getIntentWithExtras(TopicListActivity.class, baseBundle));
			}
		}
	}

	/**
	 * This is called from MainActivity
	 * 
	 * @param curActivity
	 * @param v
	 */
	public static void onPracticeButtonClicked(MainActivity curActivity, View v) {
		BaseBundle baseBundle = new BaseBundle();
		baseBundle.setTopic(new Topic(curActivity.getTopicNames().get(v.getId()), null));
		// Branch order is the precedence: a segmented list wins over single-topic mode, which wins
		// over the plain or fragment topic list.
		if (ApplicationDetails.supportsSegmentedTopicList()) {
			curActivity.startActivity(curActivity.getIntentWithExtras(TopicListSegmentedActivity.class, baseBundle));
		} else if (ApplicationDetails.hasSingleTopic()) {
			try {
				// In single-topic mode the topics are loaded and their question ids filled from
				// saved test statistics, then the first topic replaces the name-only topic set
				// above; a ValvaraException is handed back to itself to report on this screen.
				ArrayList<Topic> topics = DataHandler.getTopicsForSingleTopic(curActivity);
				DataHandler.setQuestionIdsFromTestStatistics(curActivity, topics);
				baseBundle.setTopic(topics.get(0));
				curActivity.startActivity(curActivity.getIntentWithExtras(BeginTestActivity.class, baseBundle));
			} catch (ValvaraException e) {
				e.handleMe(curActivity);
			}
		} else {
			if (UIUtils.isScreenLayoutSizeBig(curActivity)) {
				curActivity.startActivity(curActivity.getIntentWithExtras(TopicListFragmentActivity.class, baseBundle));
			} else {
				curActivity.startActivity(curActivity.getIntentWithExtras(TopicListActivity.class, baseBundle));
			}
		}
	}

	/**
	 * This is called from MainActivity
	 * 
	 * @param curActivity
	 */
	public static void onStudyButtonClicked(MainActivity curActivity) {
		BaseBundle baseBundle = new BaseBundle();
		// With study support a list screen opens; otherwise a PDF is shown directly, and if
		// neither single-topic flag is set the tap does nothing.
		if (ApplicationDetails.supportsStudy()) {
			Intent intent = null;
			if (ApplicationDetails.supportsSegmentedStudyList()) {
				intent = new Intent(curActivity, StudyListSegmentedActivity.class);
			} else {
				intent = new Intent(curActivity, StudyListActivity.class);
			}
			curActivity.startActivity(intent);
		} else {
			if (ApplicationDetails.onlyStudyScreenHasSingleTopic()) {
				baseBundle.setCurrentAssociatedPDFName(ApplicationDetails.getNamesToList().get(0));
				showPDF(curActivity, baseBundle.getCurrentAssociatedPDFName());
			} else {
				if (ApplicationDetails.hasSingleTopic()) {
					// The full version reads entry 0 of the names list and the free version entry
					// 1, so that list needs at least two names here.
					if (Utils.isFullVersion(curActivity)) {
						baseBundle.setCurrentAssociatedPDFName(ApplicationDetails.getNamesToList().get(0));
					} else {
						baseBundle.setCurrentAssociatedPDFName(ApplicationDetails.getNamesToList().get(1));
					}
					showPDF(curActivity, baseBundle.getCurrentAssociatedPDFName());
				}
			}
		}
	}

	/**
	 * This is called from MainActivity
	 * 
	 * @param curActivity
	 * @param v
	 */
	public static void onMockTestButtonClicked(MainActivity curActivity, View v) {
		BaseBundle baseBundle = new BaseBundle();
		// The same name is passed as both Topic constructor arguments.
		baseBundle.setTopic(new Topic(curActivity.getTopicNames().get(v.getId()), curActivity.getTopicNames().get(v.getId())));
		curActivity.startActivity(curActivity.getIntentWithExtras(MockTestActivity.class, baseBundle));
	}

	/**
	 * This is called from MainActivity
	 * 
	 * @param curActivity
	 */
	public static void onMoreAppsButtonClicked(MainActivity curActivity) {
		curActivity.startActivity(new Intent(curActivity, AboutActivity.class));
	}

	/**
	 * This is called from MainActivity
	 * 
	 * @param curActivity
	 */
	public static void onTipsAndTricksButtonClicked(MainActivity curActivity) {
		curActivity.startActivity(new Intent(curActivity, TipsAndTricksListActivity.class));
	}

	/**
	 * This is called from MainActivity
	 * 
	 * @param curActivity
	 */
	public static void onReviseButtonClicked(MainActivity curActivity) {
		curActivity.startActivity(new Intent(curActivity, ReviseTopicListActivity.class));
	}

	/**
	 * This is called from QuizActivity
	 * 
	 * @param quizActivity
	 */
	public static void gotoResultPage(QuizActivity quizActivity) {
		// The results screen reuses the quiz's bundle, and the quiz is finished so back from
		// results does not reopen the finished quiz.
		quizActivity.startActivity(quizActivity.getIntentWithExtras(ResultsActivity.class, quizActivity.getBaseBundle()));
		ActivityTrafficController.finishMe(quizActivity);
	}

	/**
	 * This is called via BaseActivity
	 * 
	 * @param baseActivity
	 * @return
	 */
	public static OnTouchListener getNotesListenerForQuestionView(final BaseActivity baseActivity) {
		// Runs setUpNotes for each touch event delivered to the view and returns false, so the
		// event is not consumed and the view's own handling still runs.
		return new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				setUpNotes(baseActivity, view);
				return false;
			}
		};
	}

	/**
	 * Resolves the bundle of the current screen and opens its notes; the activity must be a
	 * TopicListFragmentActivity or a BaseActivity, otherwise the cast throws ClassCastException.
	 */
	public static void setUpNotes(Activity activity, View v) {
		// Only the view tagged as the notes button is disabled, so a repeated tap cannot open
		// notes twice; other views stay enabled.
		if ("TAG_NOTES_BUTTON".equals(v.getTag())) {
			v.setEnabled(false);
		}
		BaseBundle bundle;
		if (activity instanceof TopicListFragmentActivity) {
			bundle = ((TopicListFragmentActivity) activity).getBaseBundle();
			showNotes(activity, bundle);
		} else {
			bundle = ((BaseActivity) activity).getBaseBundle();
			showNotes(activity, bundle);
		}
	}

	/**
	 * This is called via BaseActivity
	 * 
	 * @param activity
	 * @return
	 */
	public static OnTouchListener getNotesButtonListener(final Activity activity) {
		return new OnTouchGlowListener(activity) {
			@Override
			public void actionUp(View view) {
				setUpNotes(activity, view);
			}
		};
	}

	/**
	 * This is called from the Listener getNotesButtonListener & getNotesListenerForQuestionView
	 * 
	 * @param curActivity
	 * @param baseBundle
	 */
	public static void showNotes(Activity curActivity, BaseBundle baseBundle) {
		// Merged topics take priority and open the merged notes screen with the caller's whole
		// bundle; every other path builds a new bundle holding only a PDF name.
		if (baseBundle.getTopic().getMergedTopics() != null) {
			startActivityForNotes(curActivity, MergedNotesActivity.class, baseBundle);
		} else {
			BaseBundle bundle = new BaseBundle();
			if (ApplicationDetails.supportsAssociatedPDFs()) {
				bundle.setCurrentAssociatedPDFName(baseBundle.getTopic().getAssociatedPDF());
				// PDF name fallback: the topic's associated PDF, then the caller bundle's current
				// PDF name, then the topic's main title. For example, an empty associated PDF and
				// a null bundle name yield the main title; an empty bundle name is kept as it is,
				// since only null triggers the last step.
				if (bundle.getCurrentAssociatedPDFName() == null || "".equals(bundle.getCurrentAssociatedPDFName())) {
					bundle.setCurrentAssociatedPDFName(baseBundle.getCurrentAssociatedPDFName());
					if (baseBundle.getCurrentAssociatedPDFName() == null) {
						bundle.setCurrentAssociatedPDFName(baseBundle.getTopic().getMainTitle());
					}
				}
				showPDF(curActivity, bundle.getCurrentAssociatedPDFName());
			} else {
				// The first matching branch wins: topic-name PDFs use the main title in
				// topic-screen apps and the title in main-plus-topic apps, then single-topic mode
				// picks by version, then notes-and-lessons apps, and otherwise the notes screen
				// opens.
				if (ApplicationDetails.displayPDFsBasedOnTopicName() && ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN) {
					bundle.setCurrentAssociatedPDFName(baseBundle.getTopic().getMainTitle());
					showPDF(curActivity, bundle.getCurrentAssociatedPDFName());
				} else if (ApplicationDetails.displayPDFsBasedOnTopicName() && ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) {
					bundle.setCurrentAssociatedPDFName(baseBundle.getTopic().getTitle());
					showPDF(curActivity, bundle.getCurrentAssociatedPDFName());
				} else if (ApplicationDetails.hasSingleTopic()) {
					if (Utils.isFullVersion(curActivity)) {
						bundle.setCurrentAssociatedPDFName(ApplicationDetails.getNamesToList().get(0));
					} else {
						bundle.setCurrentAssociatedPDFName(ApplicationDetails.getNamesToList().get(1));
					}
					showPDF(curActivity, bundle.getCurrentAssociatedPDFName());
				} else if (ApplicationDetails.supportsNotesAndLessons() && ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) {
					// A topic flagged as having notes opens the notes screen; without notes its
					// title is used as the PDF name.
					if (baseBundle.getTopic().isHasNotes()) {
						startActivityForNotes(curActivity, NotesActivity.class, baseBundle);
					} else {
						bundle.setCurrentAssociatedPDFName(baseBundle.getTopic().getTitle());
						showPDF(curActivity, bundle.getCurrentAssociatedPDFName());
					}
				} else {
					startActivityForNotes(curActivity, NotesActivity.class, baseBundle);
				}
			}
		}
	}

	/**
	 * Either activity type supplies getIntentWithExtras; anything that is not a BaseActivity is
	 * cast to TopicListFragmentActivity and throws ClassCastException if it is neither.
	 */
	public static void startActivityForNotes(Activity curActivity, Class<?> target, BaseBundle baseBundle) {
		Intent intent;
		if (curActivity instanceof BaseActivity) {
			intent = ((BaseActivity) curActivity).getIntentWithExtras(target, baseBundle);
			curActivity.startActivity(intent);
		} else {
			intent = ((TopicListFragmentActivity) curActivity).getIntentWithExtras(target, baseBundle);
			curActivity.startActivity(intent);
		}
	}

	/**
	 * Opens the product's Facebook page in the native app when its package is found, and in the
	 * mobile website when the lookup throws.
	 */
	public static OnClickListener getFBListener(final Activity activity) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				try {
					// Throws when the Facebook app is not installed
					activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + ApplicationDetails.getFacebookProductID()));
				} catch (Exception e) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/profile.php?id=" + ApplicationDetails.getFacebookProductID()));
				}
				activity.startActivity(intent);
			}
		};
	}

	public static OnClickListener getWebsiteListener(final Activity activity) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The company URL is prefixed with a scheme here, so the stored value is expected
				// without one.
				String url = "http://" + ApplicationDetails.getCompanyURL();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			}
		};
	}

	/**
	 * Item id 1 opens settings and id 2 opens about; returning false for any other id lets the
	 * caller continue its own menu handling.
	 */
	public static boolean onMenuOptionsItemSelected(Activity curActivity, MenuItem item) {
		if (item.getItemId() == 1) {
			curActivity.startActivity(new Intent(curActivity, SettingsActivity.class));
			return true;
		} else if (item.getItemId() == 2) {
			curActivity.startActivity(new Intent(curActivity, AboutActivity.class));
			return true;
		}
		return false;
	}

	/**
	 * Index i selects one entry of the topic's merged-topic list; the new bundle carries the whole
	 * list plus that entry as the subtopic title for the notes screen.
	 */
	public static void showNotes(MergedNotesActivity mergedActivity, int i) {
		String subTopicTitle = mergedActivity.getBaseBundle().getTopic().getMergedTopics().get(i);
		BaseBundle baseBundle = new BaseBundle();
		baseBundle.setMergedTopics(mergedActivity.getBaseBundle().getTopic().getMergedTopics());
		baseBundle.setSubTopicTitleForMergedTopics(subTopicTitle);
		mergedActivity.startActivity(mergedActivity.getIntentWithExtras(NotesActivity.class, baseBundle));
	}

	public static void reviewQuiz(ResultsActivity resultsActivity, int position) {
		// The list position is zero-based and question numbers are one-based, so row 0 reviews
		// question 1; the results screen's own bundle is changed and passed on.
		resultsActivity.getBaseBundle().setCurrentQuestionNumber((position + 1));
		Intent intent = resultsActivity.getIntentWithExtras(QuizDetailsActivity.class, resultsActivity.getBaseBundle());
		resultsActivity.startActivity(intent);
	}

	public static void onOtherAppClicked(Activity activity, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Builds a store details link from the package name; if no installed app can open it, the
		// exception is caught and a toast is shown instead.
		packageName = "market://details?id=" + packageName;
		intent.setData(Uri.parse(packageName));
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			UIUtils.toast(activity, "Application not found");
		}
	}

	public static OnClickListener getBuydifferentAppListener(final Activity activity) {
		return new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The full-version link from ApplicationDetails is appended to the store prefix;
				// any failure, including a missing store app, ends in a toast.
				String packageName = "market://details?id=";
				try {
					packageName += ApplicationDetails.getGooglePlayFullVersionLink();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(packageName));
					activity.startActivity(intent);
				} catch (Exception e) {
					UIUtils.toast(activity, "Market application not found.");
				}
			}
		};
	}

	/**
	 * The activity must be a GoogleInAppPurchaseActivity; the click is forwarded to its restore
	 * handler.
	 */
	public static OnClickListener onRestorePurchaseButtonClick(final Activity activity) {
		return new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((GoogleInAppPurchaseActivity) activity).onAlreadyPurchasedButtonClicked(arg0);
			}
		};

	}

	/**
	 * Same cast requirement as the restore listener; the click is forwarded to the purchase
	 * handler.
	 */
	public static OnClickListener onInAppPurchaseButtonClicked(final Activity activity) {
		return new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((GoogleInAppPurchaseActivity) activity).onInAppPurchaseButtonClicked(arg0);
			}
		};

	}

	/**
	 * Starts a mail with the app's full name as subject and returns false, so the touch is not
	 * consumed.
	 */
	public static OnTouchListener getSupportURLListener(final AboutActivity aboutActivity) {
		return new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				String subject = ApplicationDetails.getAppFullName();
				UIUtils.sendMail(aboutActivity, subject, null);
				return false;
			}
		};
	}

	public static OnTouchListener getCompanyWebsiteLisenter(final AboutActivity aboutActivity) {
		return new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// A failure to open the browser is caught and reported with a toast, and false
				// leaves the touch unconsumed.
				String url = "http://" + ApplicationDetails.getCompanyURL();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					aboutActivity.startActivity(intent);
				} catch (Exception e) {
					UIUtils.toast(aboutActivity, "Plese check URL");
				}
				return false;
			}
		};
	}

	/**
	 * Locked topics go to the purchase screen; otherwise a title containing the mock-test topic
	 * name opens the mock test, and any other topic opens the begin-test screen.
	 */
	public static void onTopicSelected(TopicListActivity topicListActivity, boolean isLocked, Topic topic) {
		if (isLocked) {
			showBuyFullVersionScreen(topicListActivity);
		} else if (topic.getTitle().contains(ApplicationDetails.getMockTestTopicName())) {
			BaseBundle bundle = new BaseBundle();
			bundle.setTopic(topic);
			Intent intent = topicListActivity.getIntentWithExtras(topicListActivity, MockTestActivity.class, bundle);
			topicListActivity.startActivity(intent);
		} else {
			BaseBundle bundle = new BaseBundle();
			bundle.setTopic(topic);
			Intent intent = topicListActivity.getIntentWithExtras(topicListActivity, BeginTestActivity.class, bundle);
			topicListActivity.startActivity(intent);
		}
	}

	public static void onTopicSelected(TopicListSegmentedActivity topicListActivity, Topic topic) {
		// The segmented list has no lock flag, so a topic with no question ids is treated as
		// locked and sends the user to purchase.
		if (topic.getAllQuestionIds().size() == 0) {
			showBuyFullVersionScreen(topicListActivity);
		} else if (topic.getTitle().contains(ApplicationDetails.getMockTestTopicName())) {
			BaseBundle bundle = new BaseBundle();
			bundle.setTopic(topic);
			Intent intent = topicListActivity.getIntentWithExtras(topicListActivity, MockTestActivity.class, bundle);
			topicListActivity.startActivity(intent);
		} else {
			BaseBundle bundle = new BaseBundle();
			bundle.setTopic(topic);
			Intent intent = topicListActivity.getIntentWithExtras(topicListActivity, BeginTestActivity.class, bundle);
			topicListActivity.startActivity(intent);
		}
	}

	/**
	 * This is called from StudyListSegmentedActivity
	 * 
	 * @param activity
	 * @param topic
	 */
	public static void goToCarouselActivity(StudyListSegmentedActivity activity, Topic topic) {
		if (topic.getAllQuestionIds().size() == 0) {
			showBuyFullVersionScreen(activity);
		} else {
			// The count is taken before shuffling; the shuffle reorders the topic's own list in
			// place and keeps its size, so every id is copied in the new order.
			int numbersOfQuestionToShow = topic.getAllQuestionIds().size();
			if (ApplicationDetails.supportsQuestionRandomization()) {
				Collections.shuffle(topic.getAllQuestionIds());
			}
			ArrayList<String> selectedQuestionIds = new ArrayList<>();
			for (int q = 0; q < numbersOfQuestionToShow; q++) {
				selectedQuestionIds.add(topic.getAllQuestionIds().get(q));
			}
			BaseBundle bundle = new BaseBundle();
			bundle.setTopic(topic);
			bundle.setQuestionIdsForTest(selectedQuestionIds);
			Intent intent = activity.getIntentWithExtras(activity, TextCarouselActivity.class, bundle);
			activity.startActivity(intent);
		}
	}

	/**
	 * @param reviseTopicListActivity
	 * @param mainTitleString
	 */
	public static void goToCarouselActivity(ReviseTopicListActivity reviseTopicListActivity, String mainTitleString) {
		// Revise main topics open the catalogue screen with only the main title set.
		BaseBundle bundle = new BaseBundle();
		bundle.setReviseMainTitle(mainTitleString);
		Intent intent = reviseTopicListActivity.getIntentWithExtras(reviseTopicListActivity, CatalogueActivity.class, bundle);
		reviseTopicListActivity.startActivity(intent);
	}

	/**
	 * Sub-topic variant: both the main and sub title go to the catalogue screen.
	 */
	public static void goToCarouselActivity(ReviseSubTopicListActivity reviseSubTopicListActivity, String mainTitleString, String subTitleString) {
		BaseBundle bundle = new BaseBundle();
		bundle.setReviseMainTitle(mainTitleString);
		bundle.setReviseSubTitle(subTitleString);
		Intent intent = reviseSubTopicListActivity.getIntentWithExtras(reviseSubTopicListActivity, CatalogueActivity.class, bundle);
		reviseSubTopicListActivity.startActivity(intent);
	}

	public static void onTipsAndTricksTopicSelected(TipsAndTricksListActivity tipsAndTricksListActivity, String mainTitleString) {
		BaseBundle bundle = new BaseBundle();
		bundle.setTipsAndTricksMainTitle(mainTitleString);
		Intent intent = tipsAndTricksListActivity.getIntentWithExtras(tipsAndTricksListActivity, TipsAndTricksSubTopicsListActivity.class, bundle);
		tipsAndTricksListActivity.startActivity(intent);
	}

	public static void onTipsAndTricksSubTopicSelected(TipsAndTricksSubTopicsListActivity tipsAndTricksSubTopicsListActivity, String subTitleString, String descriptionString) {
		BaseBundle bundle = new BaseBundle();
		bundle.setTipsAndTricksSubTitle(subTitleString);
		bundle.setTipsAndTricksDescription(descriptionString);
		Intent intent = tipsAndTricksSubTopicsListActivity.getIntentWithExtras(tipsAndTricksSubTopicsListActivity, TipsAndTricksDescriptionActivity.class, bundle);
		tipsAndTricksSubTopicsListActivity.startActivity(intent);
	}

	/**
	 * Selecting a revise topic lists its subtopics, carrying the main title forward.
	 */
	public static void onReviseTopicSelected(ReviseTopicListActivity reviseTopicListActivity, String mainTitle) {
		BaseBundle bundle = new BaseBundle();
		bundle.setReviseMainTitle(mainTitle);
		Intent intent = reviseTopicListActivity.getIntentWithExtras(reviseTopicListActivity, ReviseSubTopicListActivity.class, bundle);
		reviseTopicListActivity.startActivity(intent);
	}

	/**
	 * Builds the PDF location from the study directory and the name plus extension, e.g. name
	 * "Algebra" becomes file "Algebra.pdf" under the study folder, and hands both to PDFHelper.
	 */
	private static void showPDF(Activity curActivity, String pdfName) {
		String directory = "app_data/data/" + ApplicationDetails.getStudyDirectoryName();
		String extension = ".pdf";
		String fileName = pdfName + extension;
		boolean isUsingCombinedPDF = false;
		if (!UIUtils.isScreenLayoutSizeBig(curActivity) && ApplicationDetails.supportsAssociatedPDFs()) {
			fileName = pdfName + extension;
		}
		PDFHelper.showPDF(curActivity, directory, fileName, isUsingCombinedPDF);
	}

}
