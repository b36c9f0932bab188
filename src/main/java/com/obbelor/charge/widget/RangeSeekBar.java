package com.obbelor.charge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar for a range of values. */
public class RangeSeekBar extends SeekBar {
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
