/*
 * Picks dp and sp sizes for views by the device's screen-size class, then applies them or returns
 * them. Each public method reads the size bucket through getScreenSize. It takes the large or
 * xlarge value when the bucket matches and the normal value otherwise. Dp values then go through
 * UIUtils.convertDPToPixels with the current display metrics. The enums Params, TextSizes and
 * Margins hold the values for each bucket as normal, large and xLarge triples, and a caller passes
 * an enum constant to pick one row of that table.
 */
package com.valvara.base.vo;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvara.base.util.UIUtils;

public class Dimens {
	/**
	 * Masks screenLayout down to its size bits so the result can be compared with the
	 * SCREENLAYOUT_SIZE_* constants. Small, normal and undefined sizes all fall through to the
	 * callers' normal values.
	 */
	private static int getScreenSize(Context context) {
		return context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	/**
	 * Sets all four margins of layoutParams from the chosen Margin row, each converted from dp to
	 * pixels. For example, Margins.TileIcon on an xlarge screen uses left 35 and top 18 dp, with
	 * right and bottom 0.
	 */
	public static void setMargins(Context context,
			ViewGroup.MarginLayoutParams layoutParams, Margins margins) {
		Margin margin = margins.normalMargin;
		switch (getScreenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			margin = margins.largeMargin;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			margin = margins.xLargeMargin;
			break;
		}
		layoutParams.setMargins(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), margin.left),
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), margin.top),
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), margin.right),
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), margin.bottom));
	}

	/**
	 * Chooses the width and height row for the screen size. For example, Params.TileIcon on a
	 * large screen gives 60 by 65 dp, which is returned as its pixel equivalent.
	 */
	public static LayoutSize getLayoutSize(Context context,
			Params sizeEnum) {
		LayoutSize layoutSize = sizeEnum.normal;
		switch (getScreenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			layoutSize = sizeEnum.large;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			layoutSize = sizeEnum.xLarge;
			break;
		}
		// the enum's dp values are shared, so the pixel size goes into a new object
		return new LayoutSize(UIUtils.convertDPToPixels(context.getResources()
				.getDisplayMetrics(), layoutSize.width),
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), layoutSize.height));
	}

	/**
	 * The size is applied with COMPLEX_UNIT_SP, so it is not converted to pixels here. For
	 * example, TextSizes.CarouselText gives 24, 32 or 40 sp for normal, large and xlarge.
	 */
	public static void setTextSize(Context context, TextView textView,
			TextSizes textSizeEnum) {
		// The 0 is always replaced, since the default branch covers every bucket other than large
		// and xlarge.
		int textSize = 0;
		switch (getScreenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			textSize = textSizeEnum.large;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			textSize = textSizeEnum.xLarge;
			break;
		default:
			textSize = textSizeEnum.normal;
			break;
		}
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}

	/**
	 * Returns the value in sp with no pixel conversion, unlike the methods below: 22 for normal
	 * and other buckets, 18 for large and 25 for xlarge.
	 */
	public static float getProgressLabelTextSizeInSP(Context context) {
		int textSize = 22;
		switch (getScreenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			textSize = 18;

			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			textSize = 25;

			break;
		}
		return textSize;
	}

	/**
	 * Uses the same pattern with fixed dp values of 40, 50 and 70, returned in pixels.
	 */
	public static int getProgressLayoutParametersInPixels(Context context) {
		int size = 40;
		switch (getScreenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			size = 50;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			size = 70;
			break;
		}
		return UIUtils.convertDPToPixels(context.getResources()
				.getDisplayMetrics(), size);
	}

	/**
	 * Uses 40 dp by default, 85 for large and 100 for xlarge, returned in pixels.
	 */
	public static int getIconLayoutParametersInPixels(Context context) {
		int size = 40;
		switch (getScreenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			size = 85;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			size = 100;

			break;
		}
		return UIUtils.convertDPToPixels(context.getResources()
				.getDisplayMetrics(), size);
	}

	/**
	 * Its dp values of 60, 80 and 75 are the same as the ProgressLabelText row of Params.
	 */
	public static int getProgressLabelLayoutParametersInPixels(Context context) {
		int size = 60;
		switch (getScreenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			size = 80;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			size = 75;
			break;
		}
		return UIUtils.convertDPToPixels(context.getResources()
				.getDisplayMetrics(), size);
	}

	/**
	 * General form of the fixed-size methods. The argument order is large, xlarge, normal, not the
	 * normal, large, xLarge order that the enums use.
	 */
	public static int getLayoutParameters(Context context, int sizeForLarge,
			int sizeForXLarge, int sizeForNormal) {
		int size = sizeForNormal;
		switch (getScreenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			size = sizeForLarge;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			size = sizeForXLarge;
			break;
		}
		return UIUtils.convertDPToPixels(context.getResources()
				.getDisplayMetrics(), size);
	}

	/**
	 * Gives 14 dp on normal screens and 16 on both large and xlarge, the same numbers as the
	 * PieChartLegendLayout row of Params.
	 */
	public static int getPiechartLegendLayoutParametersInPixels(Context context) {
		int size = 14;
		switch (getScreenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			size = 16;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			size = 16;
			break;
		}
		return UIUtils.convertDPToPixels(context.getResources()
				.getDisplayMetrics(), size);
	}

	/**
	 * Gives 80 dp, or 120 on both large and xlarge, matching the TileView row of Params.
	 */
	public static int getGridViewColumnWidth(Context context) {
		int size = 80;
		switch (getScreenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			size = 120;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			size = 120;
			break;
		}
		return UIUtils.convertDPToPixels(context.getResources()
				.getDisplayMetrics(), size);
	}

	/**
	 * One row per view kind, holding its normal, large and xLarge sizes in dp. A LayoutSize built
	 * with one argument is square.
	 */
	public static enum Params {
		TileView(new LayoutSize(80), new LayoutSize(120),
				new LayoutSize(120)), TileIcon(new LayoutSize(40, 45),
				new LayoutSize(60, 65), new LayoutSize(60, 65)), TileTimerText(
				new LayoutSize(80, 20), new LayoutSize(120, 30), new LayoutSize(
						120, 30)), ProgressLabelText(new LayoutSize(60),
				new LayoutSize(80), new LayoutSize(75)), TopicListRowLabelLayout(
				new LayoutSize(40, 40), new LayoutSize(60, 60), new LayoutSize(
						60, 60)), ResultTextLayout(new LayoutSize(40),
				new LayoutSize(50), new LayoutSize(50)), SegmentedRadioGroup(
				new LayoutSize(33), new LayoutSize(40), new LayoutSize(40)), PieChartLegendLayout(
				new LayoutSize(14), new LayoutSize(16), new LayoutSize(16));

		/**
		 * Each LayoutSize is created once with its enum constant and read by getLayoutSize.
		 * Changing its public width or height would therefore change every later lookup.
		 */
		LayoutSize normal;
		LayoutSize large;
		LayoutSize xLarge;

		Params(LayoutSize normal, LayoutSize large, LayoutSize xLarge) {
			this.normal = normal;
			this.large = large;
			this.xLarge = xLarge;
		}
	}

	/**
	 * Text sizes in sp, ordered normal, large, xLarge and read by setTextSize. BeginTestButtonText
	 * is 18 on every bucket.
	 */
	public static enum TextSizes {
		TileQuestionNumber(16, 20, 20), TileTimerText(10, 16, 16), TopicListRowLabelText(
				18, 20, 25), TopicListRowWithDescriptionTopicLabel(16, 21, 24), TopicListRowWithDescriptionLabel(
				14, 17, 16), MoreAppsListRowLabel(17, 18, 20), LegendText(16,
				18, 18), BeginTestButtonText(18, 18, 18), ObbDownloaderStatusText(
				14, 16, 20), LicenceStatusText(18, 20, 24), CarouselText(24, 32, 40);

		int normal;
		int large;
		int xLarge;

		TextSizes(int normal, int large, int xLarge) {
			this.normal = normal;
			this.large = large;
			this.xLarge = xLarge;
		}
	}

	/**
	 * Each Margin is given as left, top, right, bottom in dp for one screen bucket. ProgressLayout
	 * and LegendLayout use the same margins on all three buckets.
	 */
	public static enum Margins {
		TileQuestionNumber(new Margin(4, 4, 0, 0), new Margin(10, 6, 0, 0),
				new Margin(10, 6, 0, 0)), TileIcon(new Margin(28, 12, 0, 0),
				new Margin(38, 18, 0, 0), new Margin(35, 18, 0, 0)), TileTimerText(
				new Margin(0, 8, 0, 0), new Margin(0, 14, 0, 0), new Margin(0,
						14, 0, 0)),
		ProgressLayout(new Margin(0, 0, 20, 10), new Margin(0, 0, 20, 10),
				new Margin(0, 0, 20, 10)), LegendLayout(new Margin(0, 0, 0, 20),
				new Margin(0, 0, 0, 20), new Margin(0, 0, 0, 20)), CarouselQuestionText(
				new Margin(0, 40, 0, 0), new Margin(0, 60, 0, 0), new Margin(0,
						80, 0, 0)), CarouselAnswerText(new Margin(0, 0, 0, 40),
				new Margin(0, 0, 0, 60), new Margin(0, 0, 0, 80));

		Margin normalMargin;
		Margin largeMargin;
		Margin xLargeMargin;

		Margins(Margin normalMargin, Margin largeMargin, Margin xLargeMargin) {
			this.normalMargin = normalMargin;
			this.largeMargin = largeMargin;
			this.xLargeMargin = xLargeMargin;
		}
	}

	/**
	 * Holds four dp margins, which setMargins reads one field at a time.
	 */
	private static class Margin {
		public int left;
		public int top;
		public int right;
		public int bottom;

		Margin(int left, int top, int right, int bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}

	/**
	 * Holds dp values inside Params and pixel values when returned by getLayoutSize.
	 */
	public static class LayoutSize {
		public int width;
		public int height;

		public LayoutSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		/**
		 * Makes a square, with width and height both set to widthAndHeight.
		 */
		public LayoutSize(int widthAndHeight) {
			this.width = widthAndHeight;
			this.height = widthAndHeight;
		}
	}
}
