/*
 * Builds a dialog with a spinner and the given message side by side, centered, using the
 * load_dialog style.
 */
package com.obbelor.charge.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A dialog with a spinner and a message. */
public class MyProgressDialog extends Dialog {
    public MyProgressDialog(Context context, String message) {
        super(context, com.obbelor.charge.R.style.load_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
        // Back and outside touches do not close it, so the caller must dismiss it.
        setCancelable(false);
    }
}
