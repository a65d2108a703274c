/*
 * Builds a table of help entries in code. The constructor obtains help strings from
 * ApplicationDetails through getHelpContent, wraps each in a Help object, and adds one row per
 * entry. Each row shows a star icon beside the entry's text, in the configured about-view colour
 * and help label size, and is followed by a one-pixel black divider.
 */
package com.valvara.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Help;

import java.util.ArrayList;

public class HelpTabView extends TableLayout {
	private ArrayList<Help> help;

	public HelpTabView(Context context) {
		super(context);
		TextView helpText;
		// The font is loaded once before the loop and shared by every row's text.
		Typeface font = UIUtils.getFont(context.getAssets(),
				"fonts/Roboto-Regular.ttf");
		try {
			// If loading fails, handleMe rethrows it as a RuntimeException, so the loop below
			// never runs without a list.
			help = getHelpContent(context);
		} catch (ValvaraException e1) {
			e1.handleMe(context);

		}
		// Two children are added per entry, a row and then its divider: three help strings give
		// row, line, row, line, row, line. An empty list adds nothing.
		for (int i = 0; i < help.size(); i++) {
			LinearLayout row = new LinearLayout(context);
			row.setPadding(10, 10, 10, 10);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(2, 2, 2, 1);

			row.setOrientation(LinearLayout.HORIZONTAL);

			ImageView icon = new ImageView(context);
			LinearLayout.LayoutParams iParam = new LinearLayout.LayoutParams(
					UIUtils.convertDPToPixels(
							context.getResources().getDisplayMetrics(), 20),
					UIUtils.convertDPToPixels(
							context.getResources().getDisplayMetrics(), 20));
			iParam.setMargins(5, 7, 15, 0);
			// Top-left gravity keeps the star level with the first line of text when an entry
			// wraps onto several lines.
			iParam.gravity = Gravity.TOP | Gravity.LEFT;
			icon.setPadding(2, 0, 0, 0);
			icon.setBackground(AppGraphicUtils.getStar(context));
			row.addView(icon, iParam);
			helpText = new TextView(context);
			RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			textParam.setMargins(10, 5, 5, 5);

			helpText.setTextColor(Color.parseColor("#000000"));
			helpText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					ApplicationDetails.getHelpLabelTextSize(context));
			row.addView(helpText, textParam);

			helpText.setTypeface(font);
			// This colour replaces the black set a few lines earlier, so the configured about-view
			// colour is the one displayed.
			helpText.setTextColor(ApplicationDetails.getAboutViewTextColor());

			helpText.setText(help.get(i).getContent());
			View horizontalLineView = new View(context);
			TableLayout.LayoutParams viewParam = new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 1);
			horizontalLineView.setLayoutParams(viewParam);
			horizontalLineView.setBackgroundColor(Color.BLACK);
			this.addView(row);
			this.addView(horizontalLineView);

		}
	}

	/**
	 * Entries keep the order ApplicationDetails returns them in. A ValvaraException from that call
	 * propagates to the constructor.
	 */
	private ArrayList<Help> getHelpContent(Context context)
			throws ValvaraException {
		ArrayList<Help> help = new ArrayList<Help>();
		ArrayList<String> helpDetails = ApplicationDetails
				.getHelpTabDetails(context);
		for (int i = 0; i < helpDetails.size(); i++) {
			help.add(new Help(helpDetails.get(i)));

		}
		return help;
	}

}
