/*
 * Wraps an AlertDialog.Builder with chainable setters and keeps the single dialog made at the
 * first show. Setters called after that first show change only the builder, not the dialog already
 * created.
 */
package com.obbelor.charge.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Builds an alert dialog and keeps it: the dialog is made at the first show() and shown again by
 * later calls.
 */
public class SimpleDialog {
    private final AlertDialog.Builder builder;
    /**
     * Null until the first show, so dismiss before any show does nothing.
     */
    private AlertDialog dialog;

    public SimpleDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public SimpleDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public SimpleDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public SimpleDialog setView(View view) {
        builder.setView(view);
        return this;
    }

    public SimpleDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public SimpleDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public SimpleDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialog show() {
        // Creating the dialog once lets later calls show the same dialog again, with its state
        // kept.
        if (dialog == null) {
            dialog = builder.create();
        }
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        // Dismissing keeps the dialog, so a later show reuses it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
