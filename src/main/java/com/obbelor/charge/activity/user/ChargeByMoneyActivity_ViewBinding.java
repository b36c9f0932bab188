/*
 * Connects ChargeByMoneyActivity's annotated fields to views found under the given root and routes
 * pay button clicks to onViewClicked. Each lookup throws if the id is missing or the view has the
 * wrong type. unbind clears the fields and the listener, and it may run only once.
 */
package com.obbelor.charge.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.R;
import com.obbelor.charge.widget.MyGridView;

public class ChargeByMoneyActivity_ViewBinding<T extends ChargeByMoneyActivity> implements Unbinder {
  protected T target;

  private View payBtnView;

  @UiThread
  public ChargeByMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    // Kept so unbind can detach the click listener later.
    payBtnView = view;
    // The debouncing listener ignores further clicks that follow too quickly, so a double tap does
    // not start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.remarkTxt = Utils.findRequiredViewAsType(source, R.id.remark_txt, "field 'remarkTxt'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.showMoneyTxt = Utils.findRequiredViewAsType(source, R.id.show_money_txt, "field 'showMoneyTxt'", TextView.class);
    target.payTypeLayout = Utils.findRequiredViewAsType(source, R.id.charge_by_money_paytype_layout, "field 'payTypeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payBtn = null;
    target.remarkTxt = null;
    target.gridview = null;
    target.showMoneyTxt = null;
    target.payTypeLayout = null;

    // Detaching the listener stops the button from calling into the activity after unbinding.
    payBtnView.setOnClickListener(null);
    payBtnView = null;

    this.target = null;
  }
}
