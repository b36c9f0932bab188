package com.obbelor.charge.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** A TextWatcher that keeps the view it watches, for subclasses to read its tag. */
public class ViewTextWatcher implements TextWatcher {
    protected View view;

    public ViewTextWatcher(View view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
