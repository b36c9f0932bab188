/*
 * Connects ChargeSubmitActivity to its layout. The constructor looks up the three text fields and
 * gives each of the four buttons a listener that passes the view to viewClick. Each button is kept
 * in a field so that unbind can detach it. unbind clears the activity's fields and the listeners,
 * and may run only once.
 */
package com.obbelor.charge.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class ChargeSubmitActivity_ViewBinding<T extends ChargeSubmitActivity> implements Unbinder {
  protected T target;

  private View viewLeft;
  private View viewRight;
  private View viewBig;
  private View viewSubmit;

  @UiThread
  public ChargeSubmitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time rather than later.
    target.tv_role = Utils.findRequiredViewAsType(source, R.id.chargesubmit_tv_role, "field 'tv_role'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.chargesubmit_tv_message, "field 'tv_message'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.chargesubmit_tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chargesubmit_left, "method 'viewClick'");
    viewLeft = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has run the
    // re-enable step posted after the previous click, so a fast double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargesubmit_right, "method 'viewClick'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargesubmit_btn_big, "method 'viewClick'");
    viewBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargesubmit_btn_submit, "method 'viewClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_role = null;
    target.tv_message = null;
    target.tv_money = null;

    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewBig.setOnClickListener(null);
    viewBig = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
