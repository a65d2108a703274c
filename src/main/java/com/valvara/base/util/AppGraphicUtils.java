/*
 * Maps fixed graphic names to Android drawables for the app's screens, loading each bitmap once
 * and keeping it in a static map. Named lookups go through getDrawable or getTiledDrawable. These
 * check their cache, load any miss through getDrawableBitmap from the child graphics folder or
 * else the base folder, and wrap the shared Bitmap in a new BitmapDrawable on each call. Other
 * methods build drawables in code: outlined or rounded shapes, state-list selectors that swap
 * images for pressed, focused, selected or checked states, dimmed overlays, and colour-tinted
 * icons.
 */
package com.valvara.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.MotionEvent;
import android.view.View;

import com.valvara.base.vo.ApplicationDetails;

import java.util.HashMap;
import java.util.Map;

public class AppGraphicUtils implements Constants {

    /**
     * Static cache from graphic name to loaded Bitmap, shared by every caller of getDrawable;
     * entries stay for as long as the class is loaded unless something removes them.
     */
    static Map<String, Bitmap> reusableBitmaps = new HashMap<String, Bitmap>();
    /**
     * Separate cache for getTiledDrawable, so a key used both plain and tiled, such as
     * AppBackground, is loaded once into each map.
     */
    static Map<String, Bitmap> reusableTiledBitmaps = new HashMap<String, Bitmap>();

    /**
     * Each call returns a new BitmapDrawable, so bounds or filters set on one result do not touch
     * another, while the Bitmap underneath is shared through reusableBitmaps. If loading fails,
     * null is stored; because get then returns null again, the next call repeats the lookup.
     */
    public static BitmapDrawable getDrawable(String key, Context context) {
        Bitmap bitmap = reusableBitmaps.get(key);
        if (bitmap == null) {
            bitmap = getDrawableBitmap(key, context);
            reusableBitmaps.put(key, bitmap);
        }
        return convertBitmapToDrawable(bitmap, context);
    }

    /**
     * The repeat tile modes make the image fill a larger area by repetition instead of being
     * stretched to it.
     */
    private static BitmapDrawable getTiledDrawable(String key, Context context) {
        Bitmap bitmap = reusableTiledBitmaps.get(key);
        if (bitmap == null) {
            bitmap = getDrawableBitmap(key, context);
            reusableTiledBitmaps.put(key, bitmap);
        }
        BitmapDrawable drawable = convertBitmapToDrawable(bitmap, context);
        drawable.setTileModeX(Shader.TileMode.REPEAT);
        drawable.setTileModeY(Shader.TileMode.REPEAT);
        return drawable;
    }

    private static BitmapDrawable convertBitmapToDrawable(Bitmap bitmap, Context context) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getAppBackground(Context context) {
        return getDrawable("AppBackground", context);
    }

    public static BitmapDrawable getTiledAppBackground(Context context) {
        return getTiledDrawable("AppBackground", context);
    }

    /**
     * Portrait and landscape each pick their own splash image; any other orientation value, such
     * as undefined, falls through the switch to the portrait image.
     */
    public static Drawable getSplash(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return getDrawable("Default-Portrait", context);
            case Configuration.ORIENTATION_LANDSCAPE:
                return getDrawable("Default-Landscape", context);
        }
        return getDrawable("Default-Portrait", context);
    }

    // Looks in the child app graphics first, then falls back to the base app graphics
    private static Bitmap getDrawableBitmap(String key, Context context) {
        Bitmap icon;
        try {
            // A ValvaraException here is not fatal; it only sends the lookup on to the base
            // graphics folder.
            icon = UIUtils.getOriginalBitmap(context, key, "app_data/child_app_graphics");
        } catch (ValvaraException e) {
            try {
                icon = UIUtils.getOriginalBitmap(context, key, "app_data/base_app_graphics");
            } catch (ValvaraException e1) {
                // Both folders failed, so the error goes to handleMe and null is returned;
                // getDrawable then stores that null and wraps it.
                e1.handleMe(context);
                return null;
            }
        }
        return icon;
    }

    /**
     * Both chart borders come from getLayeredDrawable, so each call gets a separate but identical
     * outlined rectangle.
     */
    public static Drawable getBarChartBorder(Context context) {
        return getLayeredDrawable("", context);
    }

    public static Drawable getPieChartBorder(Context context) {
        return getLayeredDrawable("", context);
    }

    public static Drawable setTextViewBorder(Context context) {
        GradientDrawable gradient=new GradientDrawable();
        // GradientDrawable takes its corner radius and stroke width in pixels, so the 10 px radius
        // and 2 px outline look smaller on denser screens.
        gradient.setCornerRadius(10);
        gradient.setColor(Color.WHITE);
        gradient.setStroke(2,Color.parseColor("#996633"));
        return gradient;
    }
    public static Drawable setEditTextWithRoundedCorners(Context context)
    {
        GradientDrawable gradient=new GradientDrawable();
        // A larger 35 px radius on a white fill with no outline gives a pill-like shape on short
        // fields.
        gradient.setCornerRadius(35);
        gradient.setColor(Color.WHITE);
        return gradient;
    }

    /**
     * Draws only an outline: STROKE style with width 2 traces the rectangle's edge, and
     * CornerPathEffect(10) rounds its corners with radius 10. The single shape is then wrapped in
     * a one-layer LayerDrawable.
     */
    private static Drawable getLayeredDrawable(String key, Context context) {
        Drawable[] layers = new Drawable[1];
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setColor(Color.parseColor("#225786"));
        shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        shapeDrawable.getPaint().setStrokeWidth(2);
        shapeDrawable.getPaint().setPathEffect(new CornerPathEffect(10));

        layers[0] = shapeDrawable;

        return new LayerDrawable(layers);
    }

    public static Drawable getAnsBack(Context context) {
        return getDrawable("AnswerPanel", context);
    }

    public static Drawable getSettingsBack(Context context) {
        return getDrawable("settings_back", context);
    }

    public static Drawable getAnsBackSelected(Context context) {
        return getDrawable("SelectedAnswer", context);
    }

    public static Drawable getTileImage(ResultType type, Activity activity) {
        String key = "";
        // CORRECT, INCORRECT and SKIPPED each map to their own tile graphic.
        switch (type) {
            case CORRECT:
                key = "correct_answer";
                break;
            case INCORRECT:
                key = "wrong_answer";
                break;
            case SKIPPED:
                key = "skipped_question";
                break;
            default:
                break;
        }
        return getDrawable(key, activity);
    }

    public static Drawable getAnsCorrectBack(Context context) {
        return getDrawable("CorrectAnswer", context);
    }

    public static Drawable getAnsWrongBack(Context context) {
        return getDrawable("WrongAnswer", context);
    }

    public static Drawable getNavigationBar(Context context) {
        // Tiled, so the bar image repeats across the full width of the view instead of stretching.
        return getTiledDrawable("Navigation bar", context);
    }

    public static Drawable getLockOverlayIcon(Context context) {
        return getDrawable("LockOverlay", context);
    }

    public static Drawable getLockIcon(Context context) {
        return getDrawable("Lock", context);
    }

    /**
     * Builds a button image that darkens while pressed, focused or selected. Those states show the
     * icon under a black rectangle whose paint alpha sets the darkness, from 0 (invisible) to 255
     * (opaque black); for example 128 dims it by about half. All other states show the plain icon.
     */
    public static Drawable getDimmedDrawable(Context context, int alpha, String icon) {

        StateListDrawable dimmedDrawable = new StateListDrawable();

        Drawable iconDrawable = getDrawable(icon, context);

        Drawable[] layers = new Drawable[2];

        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setColor(Color.BLACK);
        shapeDrawable.getPaint().setAlpha(alpha);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setStrokeWidth(2);
        // On a FILL paint the corner effect rounds the overlay's corners with radius 10.
        shapeDrawable.getPaint().setPathEffect(new CornerPathEffect(10));

        layers[0] = iconDrawable;
        layers[1] = shapeDrawable;

        LayerDrawable ld = new LayerDrawable(layers);

        // Insets layer 1, the dark overlay, by 2 px on the left, top and right and 3 px at the
        // bottom, so the icon shows undimmed in that margin.
        ld.setLayerInset(1, 2, 2, 2, 3);

        // StateListDrawable uses the first entry whose states match, so these specific states must
        // come before the catch-all entry.
        dimmedDrawable.addState(new int[]{android.R.attr.state_pressed}, ld);
        dimmedDrawable.addState(new int[]{android.R.attr.state_focused}, ld);
        dimmedDrawable.addState(new int[]{android.R.attr.state_selected}, ld);

        // An empty state array matches every state, so this entry must stay last. It gets its own
        // drawable instance rather than iconDrawable, which already sits inside ld.
        dimmedDrawable.addState(new int[]{}, getDrawable(icon, context));

        return dimmedDrawable;

    }

    public static Drawable getExplanationBackground(Context context) {
        return getDrawable("ExplanationBackground", context);
    }

    public static Drawable getTimerBack(Context context) {
        return getDrawable("ProgressLabelBack", context);
    }

    public static Drawable getQuestionNumberTextBackground(Context context) {
        return getDrawable("SectionHeaderBack", context);
    }

    public static Drawable getProgressBack(Context context) {
        return getDrawable("ProgressBackground", context);
    }

    public static Drawable getPromptBack(Context context) {
        // Uses the same SectionHeaderBack graphic as getQuestionNumberTextBackground, so both
        // share one cached bitmap.
        return getDrawable("SectionHeaderBack", context);
    }

    public static Drawable getResultIcon(Context context, ResultType type) {
        String key = "";
        // Any type other than the three named ones falls to the default and shows SmallAllIcon.
        switch (type) {
            case CORRECT:
                key = "SmallCorrectIcon";
                break;
            case INCORRECT:
                key = "SmallWrongIcon";
                break;
            case SKIPPED:
                key = "SmallSkipIcon";
                break;
            default:
                key = "SmallAllIcon";
                break;
        }
        return getDrawable(key, context);
    }

    public static Drawable getQuestionBack(Context context) {
        return getDrawable("Question Panel", context);
    }

    public static Drawable getSegmentDivider(Context context) {
        return getDrawable("SegmentDivider", context);
    }

    public static Drawable getSegmentBack(Context context) {
        return getDrawable("segment_back", context);
    }

    public static Drawable getParentTileView(Context context) {
        return getDrawable("Tiles", context);
    }

    public static Bitmap getProgressForeground(Context context) {
        // Returns the raw Bitmap straight from getDrawableBitmap. It skips reusableBitmaps, so it
        // is read from the folders on every call, and it is null if both lookups fail.
        return getDrawableBitmap("ProgressForeground", context);
    }

    public static Drawable getArrow(Context context) {
        return getDrawable("arrow", context);
    }

    public static Drawable getListItemSelector(Context context) {

        StateListDrawable selectorDrawable = new StateListDrawable();

        selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable("SelectedTopic", context));
        selectorDrawable.addState(new int[]{android.R.attr.state_focused}, getDrawable("SelectedTopic", context));
        // A null drawable for the catch-all state means nothing is drawn when the row is neither
        // pressed nor focused.
        selectorDrawable.addState(new int[]{}, null);

        return selectorDrawable;
    }

    public static Drawable getResultSegmentSelector(Context context) {
        StateListDrawable selectorDrawable = new StateListDrawable();

        // Negative attribute ids require that state to be absent. Both entries need the view to be
        // unfocused, so a focused view matches neither and shows no background.
        selectorDrawable
                .addState(new int[]{android.R.attr.state_checked, -android.R.attr.state_focused}, getDrawable("SegmentBackgroundSelected", context));
        selectorDrawable
                .addState(new int[]{-android.R.attr.state_checked, -android.R.attr.state_focused}, getDrawable("SegmentBackgroundNormal", context));

        return selectorDrawable;
    }

    public static Drawable getNavigationRightButtonSelector(Context context) {
        StateListDrawable selectorDrawable = new StateListDrawable();

        // Pressed is listed first, so a view that is both pressed and selected shows right_on.
        selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable("right_on", context));
        selectorDrawable.addState(new int[]{android.R.attr.state_selected}, getDrawable("right_off", context));
        selectorDrawable.addState(new int[]{}, getDrawable("right", context));

        return selectorDrawable;
    }

    public static Drawable getNavigationLeftButtonSelector(Context context) {
        StateListDrawable selectorDrawable = new StateListDrawable();

        selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable("left_on", context));
        selectorDrawable.addState(new int[]{android.R.attr.state_selected}, getDrawable("left_off", context));
        selectorDrawable.addState(new int[]{}, getDrawable("left", context));

        return selectorDrawable;
    }

    /**
     * Uses the same three graphics and state order as getNavigationLeftButtonSelector, with new
     * drawable instances on each call.
     */
    public static Drawable getLeftOverlayButtonSelector(Context context) {
        StateListDrawable leftSelector = new StateListDrawable();
        leftSelector.addState(new int[]{android.R.attr.state_pressed}, getDrawable("left_on", context));
        leftSelector.addState(new int[]{android.R.attr.state_selected}, getDrawable("left_off", context));
        leftSelector.addState(new int[]{}, getDrawable("left", context));
        return leftSelector;
    }

    public static Drawable getRightOverlayButtonSelector(Context context) {
        StateListDrawable rightSelector = new StateListDrawable();
        rightSelector.addState(new int[]{android.R.attr.state_pressed}, getDrawable("right_on", context));
        rightSelector.addState(new int[]{android.R.attr.state_selected}, getDrawable("right_off", context));
        rightSelector.addState(new int[]{}, getDrawable("right", context));
        return rightSelector;
    }

    public static void buttonEffect(View button) {
        // Returning false leaves the event unconsumed, so the view still gets its normal press and
        // click handling.
        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }

    public static Drawable getRoundedEdges(Context context) {
        // A white fill with corners rounded by a 15 px CornerPathEffect, filling whatever bounds
        // the drawable is given.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setColor(Color.parseColor("#FFFFFF"));
        shapeDrawable.getPaint().setPathEffect(new CornerPathEffect(15));
        return shapeDrawable;
    }

    public static Drawable getStar(Context context) {
        return getDrawable("star", context);
    }

    public static Drawable getLicense(Context context) {
        return getDrawable("checking_license", context);
    }

    public static Drawable getAdBackground(Context context) {
        return getDrawable("AdBackground", context);
    }

    public static Drawable getStopWatchIcon(Context context) {
        return getDrawable("stopwatch-icon", context);
    }

    /**
     * Shares the star graphic with getStar, so both come from the same cached bitmap.
     */
    public static Drawable getInstantFeedbackIcon(Context context) {
        return getDrawable("star", context);
    }

    public static Drawable getResetIcon(Context context) {
        return getDrawable("ResetIcon", context);
    }

    public static Drawable getBugIcon(Context context) {
        return getDrawable("ReportBug", context);
    }

    public static Drawable getTextCenterBackIcon(Context context) {
        return getDrawable("text_center_back", context);
    }

    public static Drawable getHome(Context context) {
        return getDrawable("Home", context);
    }

    public static Drawable getBack(Context context) {
        return getDrawable("BackButton", context);
    }

    public static Drawable getNotes(Context context) {
        return getDrawable("TakeLessonButton", context);
    }

    public static Drawable getExplainButton(Context context) {
        return getDrawable("Explain", context);
    }

    public static Drawable getStartButtonBackground(Context context) {
        // The dimming strength comes from ApplicationDetails; the three start buttons differ only
        // in their base image.
        return getDimmedDrawable(context, ApplicationDetails.getAlphaValueForStartButton(), "NewStartButton");
    }

    public static Drawable getStartButtonRedBackground(Context context) {
        return getDimmedDrawable(context, ApplicationDetails.getAlphaValueForStartButton(), "NewStartButtonRed");
    }

    public static Drawable getStartButtonGreenBackground(Context context) {
        return getDimmedDrawable(context, ApplicationDetails.getAlphaValueForStartButton(), "NewStartButtonGreen");
    }

    public static Drawable getLogo(Context context) {
        return getDrawable("Logo", context);
    }

    public static Drawable getFB(Context context) {
        return getDrawable("FBLike", context);
    }

    public static Drawable getRateIcon(Context context) {
        return getDrawable("RateIcon", context);
    }

    public static Drawable getAboutIcon(Context context) {
        return getDrawable("Icon", context);
    }

    public static Drawable getCloseBlack(Context context) {
        return getDrawable("QuitBlack", context);
    }

    public static Drawable getForward(Context context) {
        return getDrawable("ForwardButton", context);
    }

    public static Drawable getCloseWhite(Context context) {
        return getDrawable("StopQuiz", context);
    }

    public static Drawable getSettingsIcon(Context context) {
        return getDrawable("gear", context);
    }

    public static Drawable getInfoIcon(Context context) {
        return getDrawable("Info", context);
    }

    public static Drawable getSegmentSelected(Context context) {
        return getDrawable("SegmentBackgroundSelected", context);
    }

    public static Drawable getEditIcon(Context context) {
        return getDrawable("Edit", context);
    }

    public static Drawable getDeleteAllIcon(Context context) {
        return getDrawable("DeleteAll", context);
    }

    public static Drawable getLeftArrow(Context context) {
        // Tints a fresh drawable gray, so the cached bitmap keeps its original colours for other
        // callers of the same key.
        return getDrawableInColor(getDrawable("leftarrowincircle120px", context), Color.GRAY, 0.5f);
    }

    public static Drawable getRightArrow(Context context) {
        return getDrawableInColor(getDrawable("rightarrowincircle120px", context), Color.GRAY, 0.5f);
    }

    public static Drawable getReportError(Context context) {
        return getDrawableInColor(getDrawable("reportError", context), Color.WHITE, 1f);
    }

    // The alpha argument is accepted but not applied
    private static Drawable getDrawableInColor(Drawable drawable, int color, float alpha) {
        // SRC_IN keeps the image's alpha but replaces its colour, so every visible pixel takes the
        // given colour; for example, Color.WHITE turns the error icon into a white silhouette.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return drawable;

    }
}
