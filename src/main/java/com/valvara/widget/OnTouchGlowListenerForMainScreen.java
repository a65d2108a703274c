package com.valvara.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the main screen tiles. It highlights the tile image the same way as
 * OnTouchGlowListener, but needs no Context and hands the release event on as well. The view
 * passed to actionUp is the touched one, whose id the callers read as the tile position.
 */
public abstract class OnTouchGlowListenerForMainScreen implements View.OnTouchListener {

    public OnTouchGlowListenerForMainScreen() {
    }

    /**
     * Called once per release, with the touched view and the ACTION_UP event.
     */
    public abstract void actionUp(View view, MotionEvent motionEvent);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Uses the same highlight map as OnTouchGlowListener, so a view is never tinted twice,
        // whichever listener saw the down event.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                OnTouchGlowListener.glow(v);
                break;
            case MotionEvent.ACTION_UP:
                // The highlight is removed before actionUp, because the callback may change the
                // tile or leave the screen.
                OnTouchGlowListener.removeGlow(v);
                actionUp(v, event);
                break;
            case MotionEvent.ACTION_CANCEL:
                OnTouchGlowListener.removeGlow(v);
                break;
        }
        // Consuming every event keeps ACTION_UP coming to this view.
        return true;
    }
}
