/*
 * Stand-in for QMUI Android 1.x (com.qmuiteam.qmui): a checkable row of a dialog menu.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

public class QMUIDialogMenuItemView extends RelativeLayout {

    public QMUIDialogMenuItemView(Context context) {
        super(context);
    }

    public static class CheckItemView extends QMUIDialogMenuItemView {
        public CheckItemView(Context context, boolean mark, CharSequence text) {
            super(context);
            CheckedTextView textView = new CheckedTextView(context);
            textView.setText(text);
            textView.setChecked(mark);
            addView(textView);
        }
    }
}
