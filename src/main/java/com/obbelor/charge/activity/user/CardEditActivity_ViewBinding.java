/*
 * Connects CardEditActivity's annotated fields to views found in the given root and sends
 * submit-button clicks to onViewClicked through a DebouncingOnClickListener. unbind clears all of
 * it and may run only once per binding.
 */
package com.obbelor.charge.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class CardEditActivity_ViewBinding<T extends CardEditActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit button so that unbind can remove its click listener.
   */
  private View view2131231248;

  @UiThread
  public CardEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cardIdEdit = Utils.findRequiredViewAsType(source, R.id.card_id_edit, "field 'cardIdEdit'", EditText.class);
    target.cardMoneyEdit = Utils.findRequiredViewAsType(source, R.id.card_money_edit, "field 'cardMoneyEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131231248 = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // opens one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cardIdLab = Utils.findRequiredViewAsType(source, R.id.card_id_lab, "field 'cardIdLab'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardIdEdit = null;
    target.cardMoneyEdit = null;
    target.submitBtn = null;
    target.cardIdLab = null;

    // Detaching the listener stops the button from holding a reference to the activity through
    // target.
    view2131231248.setOnClickListener(null);
    view2131231248 = null;

    this.target = null;
  }
}
