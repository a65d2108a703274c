package com.valvara.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * RadioButton without the radio indicator that draws a state-dependent image.
 */
public class CenteredRadioImageButton extends RadioButton
{
    Drawable image;

    public CenteredRadioImageButton(Context context) {
        super(context);

        // Hide the actual radio button part:
        setButtonDrawable(android.R.color.transparent);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            int top;
            image.setState(getDrawableState());
            // Only the vertical bits of gravity are checked; horizontal placement is fixed by the
            // offset computed below.
            switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    top = (getHeight() - image.getIntrinsicHeight()) / 2;
                    break;
                case Gravity.BOTTOM:
                    top = getHeight() - image.getIntrinsicHeight();
                    break;
                default:    // For simplicity, anything else is 'TOP'.
                    top = 0;
            }
            int width = image.getIntrinsicWidth();
            // Left offset is a third of the free horizontal space
            int left=(getWidth() - width)/3;
            image.setBounds(left, top, width+left, top + image.getIntrinsicHeight());
            image.draw(canvas);
        }
    }

}
