/*
 * Stand-in for QMUI Android 1.x (com.qmuiteam.qmui): a popup on Android's PopupWindow.
 */
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class QMUIPopup extends PopupWindow {
    /**
     * The direction is ignored here and no arrow is drawn; QMUI uses it to place the popup's
     * arrow.
     */
    public QMUIPopup(Context context, int direction) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public ViewGroup.LayoutParams generateLayoutParam(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }
}
