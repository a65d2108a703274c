package com.valvara.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvara.base.R;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.activity.TopicListFragmentActivity;
import com.valvara.base.activity.TopicListSegmentedActivity;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;
import com.valvara.base.vo.Question;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for units, texts, fonts, asset graphics, the HTML of quiz cells and their
 * heights, menus, window and orientation settings, page animations, mail and crash reports.
 */
public final class UIUtils implements Constants {

	/** Fonts keyed by asset path; each font file is loaded once per process. */
	static Map<String, Typeface> reusableFonts = new HashMap<String, Typeface>();

	/**
	 * Rounds half away from zero, so -15 dp gives the negative of 15 dp.
	 */
	public static int convertDPToPixels(DisplayMetrics displayMetrics, int dp) {
		float pixels = dp * displayMetrics.density;
		// For example, at density 1.5, 15 dp is 22.5 px, which gives 23, and -15 dp gives -23.
		return (int) (pixels < 0 ? pixels - 0.5f : pixels + 0.5f);
	}

	public static int dpToPx(Context context, int dp) {
		return convertDPToPixels(context.getResources().getDisplayMetrics(), dp);
	}

	/**
	 * An id of 0 (no resource) gives an empty string.
	 */
	public static String getDisplayText(Context context, int stringResId) {
		return stringResId == 0 ? "" : context.getString(stringResId);
	}

	/**
	 * True for the large and xlarge screen size buckets.
	 */
	public static boolean isScreenLayoutSizeBig(Context context) {
		// The mask keeps only the size bucket bits of screenLayout.
		int screenSize = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
				|| screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	public static Typeface getFont(AssetManager assets, String assetPath) {
		Typeface font = reusableFonts.get(assetPath);
		if (font == null) {
			// If createFromAsset throws, nothing is cached, and the next call tries again.
			font = Typeface.createFromAsset(assets, assetPath);
			reusableFonts.put(assetPath, font);
		}
		return font;
	}

	/**
	 * A null message shows an empty toast.
	 */
	public static void toast(Context context, String message) {
		Toast.makeText(context, message == null ? "" : message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Loads assetDir/name.png at its pixel size.
	 * 
	 * @throws ValvaraException
	 *             When the graphic is missing or cannot be decoded
	 */
	public static Bitmap getOriginalBitmap(Context context, String name,
			String assetDir) throws ValvaraException {
		// name comes without extension; ".png" is appended here.
		InputStream is = Utils.getInputStream(context, name + EXT_PNG, assetDir);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			// decodeStream returns null for data it cannot decode, which is turned into a
			// ValvaraException.
			if (bitmap == null) {
				throw new ValvaraException("Unable to decode " + assetDir + "/" + name + EXT_PNG);
			}
			return bitmap;
		} finally {
			try {
				// The stream is closed on both the success and the failure path.
				is.close();
			} catch (IOException e) {
				// The bitmap is already decoded.
			}
		}
	}

	/**
	 * Scales the graphic by the question zoom factor (question and explanation graphics,
	 * isQuestionGraphic true) or the answer zoom factor (false).
	 */
	public static Bitmap getDataGraphics(Context context, String name,
			String assetDir, boolean isQuestionGraphic) throws ValvaraException {
		Bitmap bitmap = getOriginalBitmap(context, name, assetDir);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int orientation = context.getResources().getConfiguration().orientation;
		// Only the question zoom also gets the graphic's name and pixel size. The answer zoom
		// depends on the screen alone.
		float zoomValue = isQuestionGraphic ? ApplicationDetails
				.getZoomFactorOfQuestionGraphics(orientation, dm.widthPixels,
						dm.heightPixels, dm.densityDpi, name,
						bitmap.getHeight(), bitmap.getWidth())
				: ApplicationDetails.getZoomFactorOfAnswerGraphics(orientation,
						dm.widthPixels, dm.heightPixels, dm.densityDpi);
		return scaleBitmap(bitmap, zoomValue);
	}

	/**
	 * Carousel images, scaled by the carousel zoom factor.
	 */
	public static Bitmap getDataGraphics(Context context, String name,
			String assetDir) throws ValvaraException {
		return scaleBitmap(getOriginalBitmap(context, name, assetDir),
				ApplicationDetails.getZoomFactorOfCarouselImage(context));
	}

	private static Bitmap scaleBitmap(Bitmap bitmap, float zoomValue) {
		// Sizes are truncated. For example, 101 px at zoom 1.5 gives 151 px. A zoom that truncates
		// a side to 0 makes createScaledBitmap throw.
		return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * zoomValue),
				(int) (bitmap.getHeight() * zoomValue), true);
	}

	/**
	 * Sets an explicit chart height on the frame's existing layout params, chosen by screen size
	 * and orientation (dp values in the order large, xlarge, normal).
	 */
	public static void setTopFrameHeightForChart(Context context, LinearLayout frame) {
		// The frame must already have layout params, which are changed in place. Setting them
		// again makes the new height take effect.
		ViewGroup.LayoutParams params = frame.getLayoutParams();
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape uses 300, 380 and 200 dp, and portrait 450, 550 and 300 dp.
			params.height = Dimens.getLayoutParameters(context, 300, 380, 200);
		} else {
			params.height = Dimens.getLayoutParameters(context, 450, 550, 300);
		}
		frame.setLayoutParams(params);
	}

	/**
	 * Opens a mail composer addressed to the support address. A null body leaves the body empty.
	 */
	public static void sendMail(Activity activity, String subject, String body) {
		String supportMail = ApplicationDetails.getSupportURL();
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", supportMail, null));
		// The address goes both in the mailto URI and in EXTRA_EMAIL.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { supportMail });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (body != null) {
			intent.putExtra(Intent.EXTRA_TEXT, body);
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			toast(activity, "No email app found.");
		}
	}

	/**
	 * If the last run left a crash file (see ValvaraException and Utils.saveCrashFile), it is
	 * renamed so that it is offered only once, and the user is asked whether to mail it.
	 */
	public static void handleLastCrashIfAny(final Activity activity) {
		File crashFile = new File(activity.getFilesDir(), CRASH_LOG_FILE_NAME);
		if (!Utils.fileExists(crashFile.getAbsolutePath())) {
			return;
		}
		final File renamedFile = new File(activity.getFilesDir(), RENAMED_CRASH_LOG_FILE_NAME);
		// Any earlier report is deleted so the current crash file can take its name. The rename
		// happens before the dialog, so a declined report is not offered again.
		renamedFile.delete();
		crashFile.renameTo(renamedFile);
		new AlertDialog.Builder(activity)
				.setTitle(getDisplayText(activity, R.string.report_a_bug))
				.setMessage("The application stopped unexpectedly last time. Do you want to send the error report?")
				.setPositiveButton(getDisplayText(activity, R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								try {
									// The file is read only when the user accepts. A read error is
									// shown as a toast.
									sendMail(activity, ApplicationDetails.getAppFullName()
											+ " - Crash Report", Utils.readFile(renamedFile));
								} catch (IOException e) {
									toast(activity, e.getMessage());
								}
							}
						})
				.setNegativeButton(getDisplayText(activity, R.string.no), null)
				.show();
	}

	/**
	 * Device, screen, app and storage details for the crash report. It never throws; on a failure
	 * the details gathered so far are returned with the error.
	 */
	public static String getDeviceDetails(Context context) {
		StringBuilder details = new StringBuilder();
		try {
			details.append("Device : ").append(Build.MANUFACTURER).append(" ")
					.append(Build.MODEL).append("\n");
			details.append("Android : ").append(Build.VERSION.RELEASE)
					.append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n");
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			Configuration configuration = context.getResources().getConfiguration();
			details.append("Screen : ").append(dm.widthPixels).append("x")
					.append(dm.heightPixels).append(", densityDpi ")
					.append(dm.densityDpi).append(", size bucket ")
					.append(configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
					.append(", orientation ").append(configuration.orientation).append("\n");
			details.append("App : ").append(context.getPackageName()).append(" ")
					.append(context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionName).append("\n");
			Runtime runtime = Runtime.getRuntime();
			// Integer division by SIZE_MB, so values are whole megabytes, rounded down.
			details.append("Memory (MB) : max ").append(runtime.maxMemory() / Utils.SIZE_MB)
					.append(", total ").append(runtime.totalMemory() / Utils.SIZE_MB)
					.append(", free ").append(runtime.freeMemory() / Utils.SIZE_MB).append("\n");
			details.append("Internal storage (MB) : ")
					.append(Utils.getTotalInternalMemorySizeInMB()).append("\n");
			details.append("Files : ")
					.append(Utils.getFileCountInFolder(context.getFilesDir()))
					.append("\n").append(Utils.getDataFolderDetails());
		} catch (Exception e) {
			details.append("\nError while collecting details : ").append(e);
		}
		return details.toString();
	}

	/**
	 * The HTML document of a question, answer or explanation cell, with its images inlined.
	 * Questions use the template with the minimum cell height; answers and explanations the
	 * plain one.
	 */
	public static String getHtmlText(String text, String imagesAssetDir,
			int minCellHeightPx, CellType cellType, Context context)
			throws ValvaraException {
		int alignment;
		// Any cell type other than Question or Answer uses the explanation alignment.
		switch (cellType) {
		case Question:
			alignment = ApplicationDetails.getQuestionTextAlignment();
			break;
		case Answer:
			alignment = ApplicationDetails.getAnswerTextAlignment();
			break;
		default:
			alignment = ApplicationDetails.getExplanationTextAlignment();
			break;
		}
		// Images are inlined before the text is wrapped in the template. The text itself never
		// goes through token replacement.
		String body = inlineImages(context, text, imagesAssetDir);
		if (cellType == CellType.Question) {
			return replaceTokens(HTML_QUESTION_PREFIX, context, alignment, minCellHeightPx)
					+ body + HTML_QUESTION_SUFFIX;
		}
		return replaceTokens(HTML_PREFIX, context, alignment, minCellHeightPx) + body
				+ HTML_SUFFIX;
	}

	/**
	 * The instruction in a smaller italic line of the instruction colour, followed by the
	 * question, within the minimum cell height.
	 */
	public static String getHtmlTextForQuestionWithInstruction(String instruction,
			String questionText, int minCellHeightPx, Context context)
			throws ValvaraException {
		// The template escapes "%" as "%%" and gets no .minHeight rule of its own.
		String prefix = HTML_PREFIX_FOR_QUESTION_WITH_INSTRUCTION.replace("%%", "%")
				.replace("</style>", HTML_QUESTION_DIV_MIN_HEIGHT_CSS + "</style>")
				.replace("COLOR", ApplicationDetails.getInstructionTextColor());
		// The min-height div is appended before replaceTokens so that its MIN-CELL-HEIGHT token is
		// filled. The instruction and question are appended after, so their text is left as
		// written.
		return replaceTokens(prefix + HTML_QUESTION_DIV_MIN_HEIGHT_BEGIN, context,
				ApplicationDetails.getQuestionTextAlignment(), minCellHeightPx)
				+ HTML_PREFIX_INSTRUCTION
				+ instruction + HTML_SUFFIX_INSTRUCTION
				+ HTML_PREFIX_FOR_QUESTION_AFTER_INSTRUCTION
				+ inlineImages(context, questionText, ASSET_FOLDER_PATH_QUESTION_GRAPHICS)
				+ HTML_SUFFIX_FOR_QUESTION_AFTER_INSTRUCTION + HTML_QUESTION_SUFFIX;
	}

	/**
	 * Inlines <img src> tags from imagesAssetDir and, when the app supports it, <mathtype> tags
	 * from the same folder or else the MathML graphics folder.
	 */
	private static String inlineImages(Context context, String text,
			String imagesAssetDir) throws ValvaraException {
		String result = Utils.parseImageType(context, text, imagesAssetDir, false);
		if (ApplicationDetails.supportsMathType()) {
			try {
				// A failed first call leaves result as the image-inlined text, so the retry starts
				// from the same input. A failure there propagates.
				result = Utils.parseMathType(context, result, imagesAssetDir, false);
			} catch (ValvaraException e) {
				result = Utils.parseMathType(context, result,
						ASSET_FOLDER_PATH_MATH_ML_GRAPHICS, false);
			}
		}
		return result;
	}

	/**
	 * Fills the template tokens. The alignment is a Gravity value; the minimum height comes in
	 * device pixels and is written in CSS pixels, which a web view draws at the screen density.
	 */
	private static String replaceTokens(String template, Context context,
			int alignment, int minCellHeightPx) {
		String textAlign;
		// Gravity.END masks to RIGHT and START to LEFT. For example, Gravity.CENTER gives "center"
		// and "middle".
		switch (alignment & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.CENTER_HORIZONTAL:
			textAlign = "center";
			break;
		case Gravity.RIGHT:
			textAlign = "right";
			break;
		default:
			textAlign = "left";
			break;
		}
		String verticalAlign;
		switch (alignment & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.CENTER_VERTICAL:
			verticalAlign = "middle";
			break;
		case Gravity.BOTTOM:
			verticalAlign = "bottom";
			break;
		default:
			verticalAlign = "top";
			break;
		}
		// For example, 300 px at density 2.0 is written as 150.
		float density = context.getResources().getDisplayMetrics().density;
		// Each value is filled under every token spelling, so any template can use whichever one
		// it has.
		return template
				.replace("FONT-SIZE", String.valueOf(ApplicationDetails.getWebViewFontSizeInPt(context)))
				.replace("HTML_PADDING", "padding-left: " + HTML_PADDING_LEFT + "px")
				.replace("HTML_TEXT_ALIGN", textAlign)
				.replace("BODY_TEXT_ALIGN", textAlign)
				.replace("TEXT-ALIGN", textAlign)
				.replace("HTML_VERTICAL_ALIGN", verticalAlign)
				.replace("BODY_VERTICAL_ALIGN", verticalAlign)
				.replace("VERTICAL-ALIGN", verticalAlign)
				.replace("MIN-CELL-HEIGHT", String.valueOf(Math.round(minCellHeightPx / density)));
	}

	/**
	 * Height in pixels of an HTML cell: the text without tags, measured like plain text, plus the
	 * tallest image inlined in the document.
	 */
	@SuppressWarnings("deprecation")
	public static int getHtmlHeight(Context context, String rawText,
			String htmlDocument, int minHeightPx, int fontSizeSp, Typeface typeface,
			int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		int imageHeight = 0;
		// Only <img> tags with a double-quoted numeric height count. The tallest wins; heights are
		// not added up.
		Matcher m = Pattern.compile("<img [^>]*height=\"(\\d+)\"").matcher(htmlDocument);
		while (m.find()) {
			imageHeight = Math.max(imageHeight, Integer.parseInt(m.group(1)));
		}
		// The text is measured with a minimum of 0, so the minimum applies only after the image
		// height is added.
		int textHeight = measureTextHeight(context, Html.fromHtml(rawText), 0, fontSizeSp,
				typeface, paddingLeft, paddingTop, paddingRight, paddingBottom);
		// The image height is taken as dp. For example, 120 px of text plus a 100 dp image at
		// density 2.0 gives 320 px, which beats a 250 px minimum.
		return Math.max(textHeight + convertDPToPixels(context.getResources()
				.getDisplayMetrics(), imageHeight), minHeightPx);
	}

	/**
	 * Height in pixels of the text wrapped at the screen width less the horizontal padding, plus
	 * the vertical padding, and at least minHeightPx.
	 */
	public static int getPlainTextHeight(Context context, String text,
			int minHeightPx, int fontSizeSp, Typeface typeface, int paddingLeft,
			int paddingTop, int paddingRight, int paddingBottom) {
		return measureTextHeight(context, text, minHeightPx, fontSizeSp,
				typeface, paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	@SuppressWarnings("deprecation")
	private static int measureTextHeight(Context context, CharSequence text,
			int minHeightPx, int fontSizeSp, Typeface typeface, int paddingLeft,
			int paddingTop, int paddingRight, int paddingBottom) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSizeSp, dm));
		// Text wraps at the screen width less the padding, not at the width of the view. Spacing
		// multiplier 1.0 and extra 0 keep the plain line height.
		StaticLayout layout = new StaticLayout(text, paint,
				dm.widthPixels - paddingLeft - paddingRight,
				Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		return Math.max(layout.getHeight() + paddingTop + paddingBottom, minHeightPx);
	}

	/**
	 * Shows the question graphic over the whole screen; a tap closes it.
	 * 
	 * @throws ValvaraException
	 *             When the graphic is in neither the question nor the notes graphics
	 */
	public static void showFullScreen(Activity activity, Question question)
			throws ValvaraException {
		Bitmap bitmap;
		try {
			// Falls back to the notes graphics folder. A second failure is the ValvaraException
			// this method throws.
			bitmap = getDataGraphics(activity, question.getGraphic(),
					ASSET_FOLDER_PATH_QUESTION_GRAPHICS, true);
		} catch (ValvaraException e) {
			bitmap = getDataGraphics(activity, question.getGraphic(),
					ASSET_FOLDER_PATH_NOTES_GRAPHICS, true);
		}
		// The full-screen theme covers the status bar and drops the title.
		final Dialog dialog = new Dialog(activity,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView imageView = new ImageView(activity);
		imageView.setImageBitmap(bitmap);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(imageView);
		dialog.show();
	}

	/**
	 * The options menu of MainActivity: ids 1 (settings) and 2 (info), as expected by
	 * ActivityTrafficController.onMenuOptionsItemSelected.
	 */
	public static boolean onDeviceMenuButtonClicked(Activity activity, Menu menu) {
		// Group 0. Ids 1 and 2 must stay in line with ActivityTrafficController. The shortcuts are
		// '0' on numeric keypads and the letters s and i.
		menu.add(0, 1, 0, getDisplayText(activity, R.string.settings))
				.setIcon(R.drawable.setting).setShortcut('0', 's');
		menu.add(0, 2, 0, getDisplayText(activity, R.string.info))
				.setIcon(R.drawable.info).setShortcut('0', 'i');
		return true;
	}

	/**
	 * Must run before the content view is set.
	 */
	@SuppressWarnings("deprecation")
	public static void hideStatusBar(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Applies the orientation only on the given kind of device: PHONE is a screen that is not
	 * big, TABLET a big one, ALL any.
	 */
	public static void setOrientation(Activity activity, int requestedOrientation,
			Devices devices) {
		boolean isBig = isScreenLayoutSizeBig(activity);
		// A null devices value matches no case, so the orientation is left as it is.
		if (devices == Devices.ALL || (devices == Devices.PHONE && !isBig)
				|| (devices == Devices.TABLET && isBig)) {
			activity.setRequestedOrientation(requestedOrientation);
		}
	}

	public static void lockCurrentOrientation(Activity activity) {
		// LOCKED keeps the orientation the screen has now, whatever the sensor says.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}

	public static void unlockOrientation(Activity activity) {
		// UNSPECIFIED hands the choice back to the system.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	public static Animation inFromRightAnimation() {
		// RELATIVE_TO_PARENT values are parent widths: 1.0 starts one full width to the right, and
		// 0 is the resting place.
		return slideAnimation(1.0f, 0.0f);
	}

	public static Animation outToLeftAnimation() {
		return slideAnimation(0.0f, -1.0f);
	}

	public static Animation inFromLeftAnimation() {
		return slideAnimation(-1.0f, 0.0f);
	}

	public static Animation outToRightAnimation() {
		return slideAnimation(0.0f, 1.0f);
	}

	/**
	 * A horizontal slide in parent widths, over 300 ms.
	 */
	private static Animation slideAnimation(float fromXParentWidths, float toXParentWidths) {
		// Both Y values are 0, so the slide is purely horizontal.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromXParentWidths,
				Animation.RELATIVE_TO_PARENT, toXParentWidths,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	/**
	 * The first screen after the splash. Application types without a screen of their own start
	 * at MainActivity.
	 */
	public static Class<?> chooseTargetActivityBasedOnApplicationType(Activity activity) {
		switch (ApplicationDetails.getApplicationType()) {
		case APP_WITH_TOPIC_SCREEN:
			// Big screens get the fragment version of the topic list.
			return isScreenLayoutSizeBig(activity) ? TopicListFragmentActivity.class
					: TopicListActivity.class;
		case APP_WITH_SEGMENTED_TOPIC_SCREEN:
			return TopicListSegmentedActivity.class;
		// This includes APP_WITH_MAIN_SCREEN and APP_WITH_MAIN_AND_TOPIC_SCREEN.
		default:
			return MainActivity.class;
		}
	}
}
