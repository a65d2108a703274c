package com.valvara.widget;

import android.content.Context;
import android.widget.RadioButton;

/**
 * RadioButton without the radio indicator whose text is drawn in the middle of the button. The
 * background and text colours set by the caller are left alone, so checked-state selectors keep
 * working.
 */
public class RadioButtonCenter extends RadioButton {

    public RadioButtonCenter(Context context) {
        super(context);

        // Hide the actual radio button part:
        setButtonDrawable(android.R.color.transparent);
    }

    /**
     * The left and right paddings (including whatever the hidden indicator adds on its side) are
     * shared out evenly, so centred text sits in the middle of the whole button. The total stays
     * the same, so the measured size does not change. For example, paddings of 15 and 5 become
     * 10 and 10.
     */
    @Override
    public int getCompoundPaddingLeft() {
        // Integer division rounds down here, and the right side gets the remainder.
        return (super.getCompoundPaddingLeft() + super.getCompoundPaddingRight()) / 2;
    }

    @Override
    public int getCompoundPaddingRight() {
        // The right side takes the odd pixel. A total of 21 gives 10 left and 11 right, so the sum
        // is unchanged.
        int total = super.getCompoundPaddingLeft() + super.getCompoundPaddingRight();
        return total - total / 2;
    }
}
