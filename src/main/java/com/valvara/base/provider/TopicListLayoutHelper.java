package com.valvara.base.provider;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;

/**
 * Builds the rows of the topic list filled by TopicListHelper. Every row is tagged with a
 * TopicListHelper.ViewHolder, which the adapter reads without a null check. The icon and the
 * description start GONE and are shown by the adapter when the app uses them.
 */
public class TopicListLayoutHelper {

	/**
	 * Row with an optional icon on the left, the label and the progress meter container on the
	 * right.
	 */
	public static View topicListRow(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		RelativeLayout row = new RelativeLayout(context);
		row.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));

		// The icon and meter are created first because the label's rules below need their ids.
		ImageView icon = getIcon(context, row);
		RelativeLayout progressMeter = getProgressMeter(context, row);

		TextView label = new TextView(context);
		label.setId(Constants.LABEL_ID_11);
		// The width wraps the text, but the height is a fixed pixel value from Dimens.
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Dimens.getProgressLabelLayoutParametersInPixels(context));
		// A GONE icon takes no room, so the label then starts at the row's left edge plus the
		// margin.
		labelParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		// Anchoring to the meter stops a long label from running under the percentage.
		labelParams.addRule(RelativeLayout.LEFT_OF, progressMeter.getId());
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// 15 dp on the left and 10 dp on the right. For example, at density 1.5 this is 23 px and
		// 15 px.
		labelParams.setMargins(UIUtils.convertDPToPixels(displayMetrics, 15), 0,
				UIUtils.convertDPToPixels(displayMetrics, 10), 0);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.parseColor("#000000"));
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				ApplicationDetails.getTopicListRowLabelText(context));
		label.setTypeface(UIUtils.getFont(context.getAssets(),
				"fonts/Roboto-Regular.ttf"));
		row.addView(label, labelParams);

		// Only the label, icon and meter are set on this holder; the description field is filled
		// only by the description row.
		TopicListHelper.ViewHolder holder = new TopicListHelper.ViewHolder();
		holder.label = label;
		holder.icon = icon;
		holder.progressMeter = progressMeter;
		row.setTag(holder);
		return row;
	}

	/**
	 * Row with an optional icon on the left, the label with the description below it, and the
	 * progress meter container on the right.
	 */
	public static View topicListRowWithDescription(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		RelativeLayout row = new RelativeLayout(context);
		row.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));

		ImageView icon = getIcon(context, row);
		RelativeLayout progressMeter = getProgressMeter(context, row);

		// Label and description are stacked in one block, so the pair stays vertically centred
		// whatever the row height.
		LinearLayout textLayout = new LinearLayout(context);
		// The block still needs an id even though no rule refers to it.
		textLayout.setId(20012);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		// With RIGHT_OF and LEFT_OF both set, MATCH_PARENT width becomes the gap between the icon
		// and the meter.
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		textLayoutParams.addRule(RelativeLayout.LEFT_OF, progressMeter.getId());
		textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Margins of 15, 5, 10 and 5 dp (left, top, right, bottom), so the two lines keep clear of
		// the row edges.
		textLayoutParams.setMargins(UIUtils.convertDPToPixels(displayMetrics, 15),
				UIUtils.convertDPToPixels(displayMetrics, 5),
				UIUtils.convertDPToPixels(displayMetrics, 10),
				UIUtils.convertDPToPixels(displayMetrics, 5));
		row.addView(textLayout, textLayoutParams);

		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.parseColor("#000000"));
		Dimens.setTextSize(context, label,
				Dimens.TextSizes.TopicListRowWithDescriptionTopicLabel);
		label.setTypeface(UIUtils.getFont(context.getAssets(),
				"fonts/Roboto-Regular.ttf"));
		textLayout.addView(label, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView description = new TextView(context);
		// While GONE the description takes no height, so the label alone is centred in the block.
		description.setVisibility(View.GONE);
		description.setGravity(Gravity.CENTER_VERTICAL);
		description.setTextColor(Color.parseColor("#808080"));
		Dimens.setTextSize(context, description,
				Dimens.TextSizes.TopicListRowWithDescriptionLabel);
		description.setTypeface(UIUtils.getFont(context.getAssets(),
				"fonts/Roboto-Regular.ttf"));
		textLayout.addView(description, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TopicListHelper.ViewHolder holder = new TopicListHelper.ViewHolder();
		holder.label = label;
		holder.description = description;
		holder.icon = icon;
		holder.progressMeter = progressMeter;
		row.setTag(holder);
		return row;
	}

	/**
	 * Same as TopicListSegmentedLayout.setUpProgressTextView, for rows built here. For example,
	 * 75 shows as "75%".
	 */
	public static TextView setUpProgressTextView(Context context, int progress) {
		TextView textView = new TextView(context);
		textView.setText(progress + "%");
		textView.setTextColor(ApplicationDetails.getProgressTextColor());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				ApplicationDetails.getPercentageTextFontSizeInSP(context));
		// The text fills the meter container, so the centring gravity below puts it in the middle
		// of the arc.
		textView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// The top padding is 2 raw pixels, not dp.
		textView.setPadding(0, 2, 0, 0);
		textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		return textView;
	}

	/**
	 * Adds the GONE icon at the row's left. It gets LayoutParams here, because the adapter resizes
	 * the icon through getLayoutParams.
	 */
	private static ImageView getIcon(Context context, RelativeLayout row) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		ImageView icon = new ImageView(context);
		icon.setId(30011);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				Dimens.getIconLayoutParametersInPixels(context),
				Dimens.getIconLayoutParametersInPixels(context));
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// 10 dp from the left edge and 5 dp above and below, so tall icons do not touch the row
		// border.
		iconParams.setMargins(UIUtils.convertDPToPixels(displayMetrics, 10),
				UIUtils.convertDPToPixels(displayMetrics, 5), 0,
				UIUtils.convertDPToPixels(displayMetrics, 5));
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		icon.setVisibility(View.GONE);
		row.addView(icon, iconParams);
		return icon;
	}

	/**
	 * Adds the progress meter container at the row's right. Its width and height are fixed pixel
	 * sizes, because the progress arc is drawn into a bitmap of exactly that size.
	 */
	private static RelativeLayout getProgressMeter(Context context, RelativeLayout row) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		RelativeLayout progressMeter = new RelativeLayout(context);
		progressMeter.setId(130011);
		RelativeLayout.LayoutParams meterParams = new RelativeLayout.LayoutParams(
				Dimens.getProgressLayoutParametersInPixels(context),
				Dimens.getProgressLayoutParametersInPixels(context));
		meterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		meterParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// 15 dp from the right edge, mirroring the label's 15 dp gap on the left.
		meterParams.setMargins(0, UIUtils.convertDPToPixels(displayMetrics, 5),
				UIUtils.convertDPToPixels(displayMetrics, 15),
				UIUtils.convertDPToPixels(displayMetrics, 5));
		row.addView(progressMeter, meterParams);
		return progressMeter;
	}
}
