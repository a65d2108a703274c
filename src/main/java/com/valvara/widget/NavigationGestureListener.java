package com.valvara.widget;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns horizontal swipes into page changes: a swipe from right to left shows the next page
 * (goRight), a swipe from left to right the previous one (goLeft). Mostly vertical flings are
 * ignored, so web views and lists still scroll. Bounds checks are left to the subclasses.
 */
public abstract class NavigationGestureListener extends GestureDetector.SimpleOnGestureListener {

    // Thresholds in dp and dp per second; converted with the screen density on each fling.
    private static final int SWIPE_MIN_DISTANCE = 60;
    private static final int SWIPE_MIN_VELOCITY = 150;

    protected abstract void goLeft();

    protected abstract void goRight();

    /**
     * The detector only reports a fling for a gesture whose down event was accepted.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The down event can be missing when the detector did not see the start of the gesture.
        if (e1 == null || e2 == null) {
            return false;
        }
        // Resources.getSystem gives the density without a Context. At density 2, a swipe needs 120
        // px and 300 px per second.
        float density = Resources.getSystem().getDisplayMetrics().density;
        float distanceX = e2.getX() - e1.getX();
        float distanceY = e2.getY() - e1.getY();
        // Equal horizontal and vertical travel counts as vertical, so exactly diagonal flings
        // never change pages.
        if (Math.abs(distanceX) <= Math.abs(distanceY)) {
            return false;
        }
        // Both the distance and the speed must pass, so a long slow drag or a short flick is
        // ignored.
        if (Math.abs(distanceX) < SWIPE_MIN_DISTANCE * density
                || Math.abs(velocityX) < SWIPE_MIN_VELOCITY * density) {
            return false;
        }
        // A negative distance means the finger moved left, which shows the next page.
        if (distanceX < 0) {
            goRight();
        } else {
            goLeft();
        }
        return true;
    }
}
