/*
 * Connects GoBuyActivity to its layout. The label, the three input fields and the pay button are
 * bound to the activity's fields, and clicks on the pay button go to onViewClicked. unbind clears
 * them all and detaches the listener, throwing if called twice.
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

public class GoBuyActivity_ViewBinding<T extends GoBuyActivity> implements Unbinder {
  protected T target;

  private View viewPayBtn;

  @UiThread
  public GoBuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.remarkTxt = Utils.findRequiredViewAsType(source, R.id.remark_txt, "field 'remarkTxt'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile_edit, "field 'mobileEdit'", EditText.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'remarkEdit'", EditText.class);
    // pay_btn is both a field and a click target, so it is found once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    viewPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.remarkTxt = null;
    target.nameEdit = null;
    target.mobileEdit = null;
    target.remarkEdit = null;
    target.payBtn = null;

    viewPayBtn.setOnClickListener(null);
    viewPayBtn = null;

    this.target = null;
  }
}
