/*
 * Builds a fixed-height horizontal bar of header controls entirely in code, once, inside the
 * constructor. Every control is created up front and exposed as a public field; most start hidden
 * so the screen that owns the bar can show them and attach behaviour. The order of the addView
 * calls at the end sets their left-to-right order. The title takes a layout weight, so it absorbs
 * whatever width the visible controls leave free. If setup throws a ValvaraException, the
 * exception's own handleMe deals with it and the bar may be left partly filled.
 */
package com.valvara.base.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;

/**
 * A LinearLayout subclass whose children are created and added only by setLayout; nothing here
 * changes them afterwards.
 */
public class NavigationBar extends LinearLayout {
	/**
	 * Previous/next arrow buttons placed after the notes and info buttons; both start GONE.
	 */
	public ImageButton left, right ;
	/**
	 * Counter label shown between the left and right arrows on a rounded background; starts GONE.
	 */
	public TextView navigationQuestionNumberTextView;
	/**
	 * Icon and text buttons the owning screen reveals as needed; each starts GONE and only
	 * btnNotes gets a touch listener here.
	 */
	public Button btnEdit,btnNotes,btnHome,btnSettings, btnDeleteAll, btnInfo;
	/**
	 * White question counter inside its own wrapper layout that keeps right padding; starts GONE.
	 */
	public TextView questionNumberTextView;
	/**
	 * The only child that starts visible, with a layout weight of 1 so it fills the width left
	 * over.
	 */
	public TextView titleTextView;
	public NavigationBar(Context context) {
		super(context);
		try {
			// Any ValvaraException from building the children is caught here, so the constructor
			// itself never throws it.
			setLayout(context);
		} catch (ValvaraException e) {
			e.handleMe(context);
		}
	}
	@SuppressWarnings("deprecation")
	private void setLayout(Context context) throws ValvaraException {
		LayoutParams layoutParams = null;
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// The bar height is given in dp and converted with the display metrics, so it keeps the
		// same physical size on every screen density.
		int dimenDP = 44;
		int convertDP = UIUtils.convertDPToPixels(dm, dimenDP);
		// Full width with the converted pixel height; these params are applied to the bar itself,
		// not to a child.
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, convertDP);
		setBackground(AppGraphicUtils.getNavigationBar(context));
		this.setOrientation(LinearLayout.HORIZONTAL);
		// Raw pixel padding, not converted from dp.
		this.setPadding(3, 3, 3, 3);
		this.setLayoutParams(layoutParams);

		/* Adding Home button in NavigationBar */
		btnHome = new Button(context) ; btnHome.setId(Constants.BUTTON_HOME_ID_2); LayoutParams btnHomeLP = null;
		// A 35x35 dp square; the same size is used for the settings, notes and info buttons.
		btnHomeLP = new LinearLayout.LayoutParams(UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 35), UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 35));
		btnHomeLP.gravity = Gravity.LEFT |Gravity.CENTER_VERTICAL;
		btnHome.setGravity(Gravity.CENTER);
		// Hidden and taking no space until the owning screen makes it visible.
		btnHome.setVisibility(View.GONE);
		// Starts with the back graphic; an owning screen can swap in another background.
		btnHome.setBackground(AppGraphicUtils.getBack(context));
		btnHome.setLayoutParams(btnHomeLP);
		/* Adding settings button in NavigationBar */
		btnSettings = new Button(context) ; 
		LayoutParams btnSettingsLP = null;
		btnSettingsLP = new LinearLayout.LayoutParams(UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 35), UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 35));
		btnSettingsLP.gravity = Gravity.LEFT |Gravity.CENTER_VERTICAL;
		btnSettings.setGravity(Gravity.CENTER );
		btnSettings.setVisibility(View.GONE);
		// A 10 px left margin separates settings from the home button when both are visible.
		btnSettingsLP.setMargins(10, 0, 0, 0);
		btnSettings.setBackground(AppGraphicUtils.getSettingsIcon(context));
		btnSettings.setLayoutParams(btnSettingsLP);
		/* Adding Title TextView in NavigationBar */
		titleTextView = new TextView(context) ; titleTextView.setId(Constants.TITLE_TEXT_VIEW_ID); LayoutParams titleTextViewLP = null;
		// Width 0 with weight 1.0 lets the LinearLayout give the title all remaining horizontal
		// space after the fixed-size siblings are measured.
		titleTextViewLP = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1.0f);
		titleTextViewLP.gravity = Gravity.CENTER_HORIZONTAL;
		titleTextView.setLayoutParams(titleTextViewLP);
		titleTextView.setGravity(Gravity.CENTER );
		titleTextView.setPadding(2, 0, 0, 0);
		// The size is in sp and is read from ApplicationDetails, so it follows the user's font
		// scale.
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getMainScreenTitleTextSize(context));
		titleTextView.setLines(1);
		// Long titles are cut to one line with a trailing ellipsis, so they cannot grow the bar's
		// 44 dp height.
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);
		titleTextView.setSingleLine();
		titleTextView.setTypeface(UIUtils.getFont(context.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);
		titleTextView.setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
		/* Adding question count in NavigationBar */
		LinearLayout questionNumberCountLayout = new LinearLayout(context);
		// The wrapper is as wide as its content and as tall as the bar, so the counter can be
		// centred vertically with margins.
		LayoutParams questionNumberCountLayoutLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 44));
		// The 20 px right padding keeps the counter clear of the buttons that follow it.
		questionNumberCountLayout.setPadding(0,0,20,0);
		questionNumberCountLayout.setGravity(Gravity.RIGHT);
		questionNumberTextView = new TextView(context); 
		LayoutParams questionNumberTextViewLP = null;
		questionNumberTextViewLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// 7 px top and bottom margins inset the counter inside the 44 dp wrapper.
		questionNumberTextViewLP.setMargins(0, 7, 0, 7);
		questionNumberTextView.setVisibility(View.GONE);
		questionNumberTextView.setGravity(Gravity.CENTER );
		questionNumberTextView.setTextColor(Color.WHITE);
		questionNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
		questionNumberTextView.setTypeface(UIUtils.getFont(context.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);
		
		/* Adding notes button in NavigationBar */
		btnNotes = new Button(context) ; 
		LayoutParams btnNotesLP = null;
		btnNotesLP = new LinearLayout.LayoutParams(UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 35), UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 35));
		btnNotesLP.gravity = Gravity.RIGHT |Gravity.CENTER_VERTICAL;
		btnNotes.setGravity(Gravity.CENTER);
		btnNotes.setVisibility(View.GONE);
		btnNotes.setBackground(AppGraphicUtils.getNotes(context));
		btnNotes.setLayoutParams(btnNotesLP);
		// Notes is the only control given a touch listener here; the others get theirs from the
		// owning screen.
		btnNotes.setOnTouchListener(Utils.getlistener(context));
		
		/* Adding info button in NavigationBar */
		btnInfo = new Button(context) ; 
		LayoutParams btnInfoLP = null;
		btnInfoLP = new LinearLayout.LayoutParams(UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 35), UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 35));
		btnInfoLP.gravity = Gravity.RIGHT |Gravity.CENTER_VERTICAL;
		btnInfo.setGravity(Gravity.CENTER);
		btnInfo.setVisibility(View.GONE);
		// A 10 px right margin separates info from the arrow group that follows.
		btnInfoLP.setMargins(0, 0, 10, 0);
		btnInfo.setBackground(AppGraphicUtils.getInfoIcon(context));
		btnInfo.setLayoutParams(btnInfoLP);
		
		/* Adding left button in NavigationBar */
		left = new ImageButton(context) ;
		LayoutParams leftLP = null;
		// The arrows are 32x30 dp, slightly smaller than the 35 dp icon buttons.
		leftLP = new LinearLayout.LayoutParams(UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 32), UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 30));
		leftLP.gravity = Gravity.LEFT |Gravity.CENTER_VERTICAL;
		left.setVisibility(View.GONE);
		// A selector background gives the arrow a separate look for each press state without extra
		// code.
		left.setBackground(AppGraphicUtils.getNavigationLeftButtonSelector(context));
		
		/* Adding Navigation Question Number TextView in NavigationBar */
		navigationQuestionNumberTextView = new TextView(context) ; 
		navigationQuestionNumberTextView.setVisibility(View.GONE);
		LayoutParams navigationQuestionNumberTextViewTextViewLP = null;
		// Wraps its text horizontally but matches the arrows' 30 dp height so the three line up.
		navigationQuestionNumberTextViewTextViewLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 30));
		navigationQuestionNumberTextViewTextViewLP.gravity = Gravity.LEFT |Gravity.CENTER_VERTICAL;
		navigationQuestionNumberTextView.setBackground(AppGraphicUtils.getTextCenterBackIcon(context));
		navigationQuestionNumberTextView.setGravity(Gravity.CENTER );
		navigationQuestionNumberTextView.setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
		navigationQuestionNumberTextView.setPadding(5, 0, 5, 0);
		navigationQuestionNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
		navigationQuestionNumberTextView.setTypeface(UIUtils.getFont(context.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);
		
		/* Adding right button in Navigationbar*/
		right = new ImageButton(context) ;
		LayoutParams rightLP = null;
		rightLP = new LinearLayout.LayoutParams(UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 32), UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 30));
		// Both arrows use LEFT gravity; within a horizontal LinearLayout only the vertical part of
		// this gravity has an effect.
		rightLP.gravity = Gravity.LEFT |Gravity.CENTER_VERTICAL;
		right.setVisibility(View.GONE);
		right.setBackground(AppGraphicUtils.getNavigationRightButtonSelector(context));

		/* Adding edit button in Navigationbar*/
		btnEdit = new Button(context) ; 
		btnEdit.setGravity(Gravity.CENTER);
		btnEdit.setPadding(0, 0, 0, 0);
		LayoutParams btnEditLP = null;
		btnEditLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 30));
		// Unlike the pixel margins above, this 10 dp right margin is converted for density.
		btnEditLP.setMargins(0, 0, UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 10), 0 );
		btnEditLP.gravity = Gravity.LEFT |Gravity.CENTER_VERTICAL;
		btnEdit.setVisibility(View.GONE);
		// Edit and delete-all are text buttons that wrap their label width, with the label drawn
		// over an icon background.
		btnEdit.setText(UIUtils.getDisplayText(context, R.string.edit));
		btnEdit.setBackground(AppGraphicUtils.getEditIcon(context));
		btnEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
		btnEdit.setTypeface(UIUtils.getFont(context.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);
		
		/* Adding delete all button in Navigationbar*/
		btnDeleteAll = new Button(context) ; 
		btnDeleteAll.setPadding(0, 0, 0, 0);
		btnDeleteAll.setGravity(Gravity.CENTER);
		LayoutParams btnDeleteAllLP = null;
		btnDeleteAllLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 30));
		btnDeleteAllLP.setMargins(0, 0, UIUtils.convertDPToPixels(resources.getDisplayMetrics(), 10), 0);
		btnDeleteAllLP.gravity = Gravity.LEFT |Gravity.CENTER_VERTICAL;
		btnDeleteAll.setVisibility(View.GONE);
		btnDeleteAll.setText(UIUtils.getDisplayText(context, R.string.delete_all));
		btnDeleteAll.setBackground(AppGraphicUtils.getDeleteAllIcon(context));
		btnDeleteAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
		btnDeleteAll.setTypeface(UIUtils.getFont(context.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);

		// Children added without params keep the LayoutParams already set on them; the rest pass
		// their params here.
		this.addView(btnHome);
		this.addView(btnSettings);
		this.addView(titleTextView);
		// The counter is nested in its wrapper before the wrapper joins the bar, so the wrapper's
		// padding and gravity apply to it.
		questionNumberCountLayout.addView(questionNumberTextView,questionNumberTextViewLP);
		this.addView(questionNumberCountLayout,questionNumberCountLayoutLayoutParams);
		this.addView(btnNotes);
		this.addView(btnInfo);
		// left and right never had setLayoutParams called, so their size comes only from the
		// params passed here.
		this.addView(left,leftLP);
		this.addView(this.navigationQuestionNumberTextView,navigationQuestionNumberTextViewTextViewLP);
		this.addView(right,rightLP);
		this.addView(this.btnDeleteAll,btnDeleteAllLP);
		this.addView(this.btnEdit,btnEditLP);
	}



}
