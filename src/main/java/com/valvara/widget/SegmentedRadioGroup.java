package com.valvara.widget;

import android.content.Context;
import android.widget.RadioGroup;

/**
 * RadioGroup for a strip of segment buttons. The callers set the orientation, the divider
 * background and every segment's background, colours and LayoutParams themselves, so the group
 * adds nothing to the stock RadioGroup behaviour.
 */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context) {
        // Only this constructor exists, so the group can be built in code but not inflated from
        // XML.
        super(context);
    }
}
