/*
 * A RadioButton with only the constructor used when it is inflated from a layout. It behaves
 * exactly like its superclass.
 */
package com.obbelor.charge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** The bottom tab's radio button. */
public class BadgeRadioButton extends RadioButton {
    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
