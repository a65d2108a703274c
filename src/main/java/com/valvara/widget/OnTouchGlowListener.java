package com.valvara.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Touch listener for image buttons: the view is highlighted while the finger is down and
 * actionUp runs once when it is lifted. A cancelled touch (for example when a scrolling parent
 * takes over the gesture) only removes the highlight.
 */
public abstract class OnTouchGlowListener implements View.OnTouchListener {

    /**
     * A translucent black layer over the graphic, the same kind of pressed look that
     * AppGraphicUtils.getDimmedDrawable gives the start buttons. SRC_ATOP keeps the graphic's own
     * transparency, so only the visible part of an icon is tinted.
     */
    private static final ColorFilter GLOW_FILTER = new PorterDuffColorFilter(
            Color.argb(90, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);

    /**
     * The filter each pressed view had before the highlight, so that a filter set by the caller
     * (for example the white report-error icon) comes back on release. Keys are weak, so views of
     * a closed screen are not kept alive.
     */
    private static final Map<View, ColorFilter> filtersBeforeGlow = new WeakHashMap<View, ColorFilter>();

    /**
     * The highlight itself needs nothing from the context.
     */
    public OnTouchGlowListener(Context context) {
    }

    /**
     * Called once per release, with the view that was touched.
     */
    public abstract void actionUp(View v);

    /**
     * Returns true for every event so that the view keeps receiving the rest of the gesture,
     * including the ACTION_UP, even when it is not clickable.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getActionMasked drops the pointer index, so extra-finger events fall through and are
        // only consumed.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                glow(v);
                break;
            case MotionEvent.ACTION_UP:
                // The highlight goes first, since actionUp may disable the view or leave the screen.
                removeGlow(v);
                actionUp(v);
                break;
            case MotionEvent.ACTION_CANCEL:
                removeGlow(v);
                break;
        }
        return true;
    }

    /**
     * An ImageView showing a picture is tinted through its own filter; any other view through its
     * background. A view with neither is left as it is.
     */
    static void glow(View v) {
        // A second ACTION_DOWN without an up would save the glow filter as the original and leave
        // the view tinted.
        if (filtersBeforeGlow.containsKey(v)) {
            return;
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            ImageView imageView = (ImageView) v;
            // The saved filter may be null. The key still marks the view as highlighted, and
            // restoring null clears the tint.
            filtersBeforeGlow.put(v, imageView.getColorFilter());
            imageView.setColorFilter(GLOW_FILTER);
        } else if (v.getBackground() != null) {
            // mutate keeps the tint off other drawables that share the same constant state
            Drawable background = v.getBackground().mutate();
            filtersBeforeGlow.put(v, background.getColorFilter());
            background.setColorFilter(GLOW_FILTER);
        }
    }

    /**
     * Package-private and static so OnTouchGlowListenerForMainScreen shares the same map. It does
     * nothing for views that were never highlighted.
     */
    static void removeGlow(View v) {
        if (!filtersBeforeGlow.containsKey(v)) {
            return;
        }
        // The entry is taken out first, so a repeated up or cancel does nothing.
        ColorFilter previous = filtersBeforeGlow.remove(v);
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            ((ImageView) v).setColorFilter(previous);
        } else if (v.getBackground() != null) {
            v.getBackground().setColorFilter(previous);
        }
    }
}
