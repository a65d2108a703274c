package com.valvara.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;
import android.view.View;

import com.valvara.base.provider.PListParser;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.OnTouchGlowListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for purchase state, HTML image inlining, asset and plist loading, crash-file
 * writing and simple file queries. SIZE_MB is 1024 * 1024 = 1048576 bytes.
 */
public final class Utils implements Constants {
	static final String TAG = "Utils";
	static final long SIZE_KB = 1024L;
	static final long SIZE_MB = SIZE_KB * SIZE_KB;

	public static boolean isNotNull(String text) {
		return (text != null && !"".equals(text));
	}

	/**
	 * Full version when in-app purchase is not supported at all, or when it is supported and the
	 * purchase flag has been stored.
	 */
	public static boolean isFullVersion(Context context) {
		return (ApplicationDetails.isInAppPurchaseSupported() && Utils
				.isFullVersionPurchased(context))
				|| !ApplicationDetails.isInAppPurchaseSupported();
	}

	public static String getPlistFilePath(Context context) {
		// The plist name follows the current purchase state, so the same install reads
		// TopicsLite.plist before a purchase and Topics.plist after it.
		return isFullVersion(context) ? "Topics.plist" : "TopicsLite.plist";
	}

	/**
	 * Depends only on in-app purchase support; the context is not used.
	 */
	public static boolean isOriginallyFullVersion(Context context) {
		return !ApplicationDetails.isInAppPurchaseSupported();
	}

	public static boolean wasOriginallyLiteVersionAndIsNowFullVersionAfterInAppPurchase(
			Context context) {
		return ApplicationDetails.isInAppPurchaseSupported()
				&& isFullVersionPurchased(context);
	}

	/**
	 * The preference file name and the key are both "FULL_VERSION". isFullVersionPurchased reads
	 * the same pair, so both must change together. commit() writes synchronously, so the flag is
	 * on disk before this returns.
	 */
	public static void fullVersionPurchaseSuccess(Context context) {
		SharedPreferences purchaseSharedPreferences = context
				.getSharedPreferences("FULL_VERSION",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = purchaseSharedPreferences.edit();
		editor.putBoolean("FULL_VERSION", true);
		editor.commit();
	}

	public static boolean isFullVersionPurchased(Context context) {
		SharedPreferences purchaseSharedPreferences = context
				.getSharedPreferences("FULL_VERSION",
						Context.MODE_PRIVATE);
		// Defaults to false when nothing has been saved yet.
		return purchaseSharedPreferences.getBoolean("FULL_VERSION",
				false);
	}

	/**
	 * Replaces each <img src="..."> tag with an inline base64 PNG tag. The value between the
	 * quotes is passed as the image id. An OutOfMemoryError from decoding or encoding is rethrown
	 * as a checked ValvaraException.
	 */
	public static String parseImageType(Context context, String text,
			String imagesDirPath, boolean isForResultScreen)
			throws ValvaraException {
		String resultString = text;
		String mquuid = "";
		// [^>]* stops at the first '>', so the tag may not contain a '>' inside its attribute.
		Pattern p = Pattern.compile("<img src([^>]*)>");
		Matcher m = p.matcher(text);
		while (m.find()) {
			try {
				mquuid = "";
				mquuid = m.group().replace("<img src=\"", "");
				mquuid = mquuid.replace("\">", "");
				// String.replace swaps every copy of the same tag in one pass. Later matches of
				// that tag then find nothing to replace, but the image is still decoded again each
				// time.
				resultString = resultString.replace("<img src=\"" + mquuid
						+ "\">", getHtmlImageTag(context, mquuid,
						imagesDirPath, false, isForResultScreen));
			} catch (OutOfMemoryError oome) {
				long memoryAvailable = Runtime.getRuntime().freeMemory();
				throw new ValvaraException(
						" Out of Memory for content " + resultString + ". Available memory = " + memoryAvailable, oome);
			}
		}
		return resultString;
	}

	/**
	 * Replaces each <mathtype id> tag with an inline image tag. The id is everything after
	 * "mathtype " up to '>', trimmed.
	 */
	public static String parseMathType(Context context, String text,
			String imagesDirPath, boolean isForResultScreen)
			throws ValvaraException {
		String resultString = text;
		String mquuid;
		Pattern p = Pattern.compile("<mathtype ([^>]*)>");
		Matcher m = p.matcher(text);
		while (m.find()) {
			mquuid = m.group();
			mquuid = mquuid.replace("<mathtype ", "");
			mquuid = mquuid.replace(">", "");
			mquuid = mquuid.trim();
			// After trimming, the rebuilt tag will not match when the source had extra spaces
			// around the id, so that tag stays unchanged.
			resultString = resultString.replace("<mathtype " + mquuid + ">",
					getHtmlImageTag(context, mquuid, imagesDirPath, true,
							isForResultScreen));
		}
		return resultString;
	}

	/**
	 * 
	 * This function takes image UUID as input, gets the correspondent image and
	 * converts into equivalent HTML string. This function is generic enough to
	 * handle different image sizes and scales it accordingly. It takes the
	 * scaling factor from ApplicationDetails, where image width scaling factor
	 * defines the image width and same scaling factor is taken to maintain
	 * aspect ratio too, so that image is not stretched vertically or
	 * horizontally.
	 * 
	 * @param context
	 *            To get image details
	 * @param mquuid
	 *            For image details
	 * @param imagesDirPath
	 *            For image fetching
	 * @param isOfMathFormula
	 *            To identify correct zooming factor from setting
	 * @param isForResultScreen
	 *            Passed on to the math type zoom factor lookup
	 * @return String; HTML Tag for image
	 * @throws ValvaraException
	 *             When image resource missing etc.,
	 */
	public static String getHtmlImageTag(Context context, String mquuid,
			String imagesDirPath, boolean isOfMathFormula,
			boolean isForResultScreen) throws ValvaraException {
		Bitmap bitmap = UIUtils.getOriginalBitmap(context, mquuid,
				imagesDirPath);
		int originalImageWidth = bitmap.getWidth();
		int originalImageHeight = bitmap.getHeight();
		int deviceScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
		int deviceScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int deviceDensity = context.getResources().getDisplayMetrics().densityDpi;
		int deviceOrientation = context.getResources().getConfiguration().orientation;
		float zoomValue = isOfMathFormula ? ApplicationDetails
				.getZoomFactorOfMathTypeImage(deviceOrientation,
						deviceScreenWidth, deviceScreenHeight, deviceDensity,
						isForResultScreen) : ApplicationDetails
				.getZoomFactorOfHtmlImage(deviceOrientation, deviceScreenWidth,
						deviceScreenHeight, deviceDensity, context);
		// The display size is the original pixel size times the zoom factor, truncated. For
		// example, 200 x 50 at zoom 1.5 gives width 300 and height 75.
		int newImageWidthBasedOnScalingFactor = (int) (originalImageWidth * zoomValue);
		int newImageHeightBasedOnScalingFactor = (int) (originalImageHeight * zoomValue);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The bitmap is re-encoded as PNG at its original size; only the width and height
		// attributes scale it. PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] imageData = baos.toByteArray();
		String encodedImage = Base64.encodeToString(imageData, Base64.DEFAULT);
		return "<img " + "style=\"padding-bottom: 5px; vertical-align: middle;\"" + " src=\"data:image/png;base64,"
				+ encodedImage + "\"" + " align=\"absmiddle\" " + "height=\"" + newImageHeightBasedOnScalingFactor + "\" "
				+ "width=\"" + newImageWidthBasedOnScalingFactor + "\"" + ">";
	}

	/**
	 * This function populates the Java object by parsing the plist XML file,
	 * provided as input file. This file is located under /assets folder of
	 * application. If for some reason it is not able to read the input file,
	 * rethrows the exception to calling method.
	 * 
	 * @param context
	 *            For getting access to the application assets
	 * @param plistFileName
	 *            inputFile for parsing
	 * @param plistDirName
	 *            assets folder containing the file
	 * @return the root object of the parsed plist
	 * @throws ValvaraException
	 *             When there is some IO Issue.
	 * @see PListParser#root
	 */
	public static Object parse(Context context, String plistFileName,
			String plistDirName) throws ValvaraException {
		InputStream is = null;
		try {
			is = Utils.getInputStream(context, plistFileName, plistDirName);
			PListParser plistParser = new PListParser(is);
			// The stream is closed in finally, so PListParser must read the whole stream inside
			// its constructor.
			return plistParser.root;
		} catch (ValvaraException we) {
			we.appendToMessage("Error while parsing " + plistFileName);
			throw we;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// A close failure throws from finally and replaces any exception already on
					// its way out.
					throw new ValvaraException("Error while closing inputStream for file "
							+ plistFileName);
				}
			}
		}
	}

	/**
	 * @param context
	 *            For getting access to the application assets
	 * @param fileName
	 *            for getting input stream
	 * @param plistDirName
	 *            assets folder containing the file
	 * @return Opens the file and returns the input stream to it.
	 * @throws ValvaraException
	 *             When the file cannot be opened from the assets
	 */
	public static InputStream getInputStream(Context context, String fileName,
			String plistDirName) throws ValvaraException {
		try {
			// The path is relative to the assets root, for example "dir/Topics.plist".
			return context.getAssets().open(plistDirName + "/" + fileName);
		} catch (IOException ioe) {
			throw new ValvaraException("Missing File " + plistDirName + "/"
					+ fileName);
		}
	}

	/**
	 * @param fileName
	 *            with absolute path
	 * @return true, if the file exists, else false.
	 */
	public static boolean fileExists(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}

	/**
	 * @param context
	 *            From where on touch is called
	 * @return a glow touch listener that does nothing on release
	 */
	public static View.OnTouchListener getlistener(final Context context) {
		return new OnTouchGlowListener(context) {
			@Override
			public void actionUp(View v) {
			}
		};
	}

	/**
	 * Replaces errorTrace.txt in the app's private files directory with the given text. The
	 * streams are not closed when println or close throws.
	 */
	public static void saveCrashFile(String stackTraceMessage, Context context)
			throws ValvaraException {
		try {
			File file = new File(context.getFilesDir(), "errorTrace.txt");

			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();

			FileOutputStream fOut = new FileOutputStream(file);
			PrintStream ps = new PrintStream(fOut);
			ps.println(stackTraceMessage);
			ps.close();
			fOut.close();
		} catch (FileNotFoundException fnfe) {
			throw new ValvaraException("Crash file not found", fnfe);
		} catch (IOException ioe) {
			throw new ValvaraException("Error while writing crash file", ioe);
		}
	}

	public static String getDataFolderDetails() {
		return "";
	}

	public static String getTotalInternalMemorySizeInMB() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSizeLong();
		long totalBlocks = stat.getBlockCountLong();
		// The size is total bytes divided by 1048576 in whole MB, rounded down. The multiplication
		// runs first, in long, so it does not overflow.
		return path.getAbsolutePath() + " : " + totalBlocks * blockSize
				/ SIZE_MB;
	}

	public static int getFileCountInFolder(File dir) {
		int count = 0;
		if (dir.exists()) {
			// listFiles() returns null when dir is a file or cannot be read, so dir must be a
			// readable directory.
			for (File f : dir.listFiles()) {
				// Entries whose names contain ".DS_Store" are skipped, including their subtrees.
				// Only regular files are counted, recursively.
				if (!f.getName().contains(".DS_Store")) {
					if (f.isFile()) {
						count++;
					}
					if (f.isDirectory()) {
						count += getFileCountInFolder(f);
					}
				}
			}
		}
		return count;
	}

	public static String readFile(File file) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		StringBuilder stringBuffer = new StringBuilder();
		try {
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Each line ends with "\n", including the last one, and original "\r\n" line
				// endings are lost.
				stringBuffer.append(line).append("\n");
			}
		} finally {
			reader.close();
		}
		return stringBuffer.toString();

	}

	/**
	 * As in fullVersionPurchaseSuccess, the key also names the preference file, so each key lives
	 * in its own file.
	 */
	public static void savePreferences(Context context, String key,
			boolean value) {
		SharedPreferences preferences = context
				.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void savePreferences(Context context, String key, int value) {
		SharedPreferences preferences = context
				.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
}
