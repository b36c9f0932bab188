/*
 * Finds the plug-number field and the submit button under the given root, stores the field in the
 * activity and sends button clicks to ViewClick. unbind clears both and throws if run twice.
 */
package com.obbelor.charge.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class ChargeByStationIDActivity_ViewBinding<T extends ChargeByStationIDActivity> implements Unbinder {
  protected T target;

  private View submitBtnView;

  @UiThread
  public ChargeByStationIDActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_number = Utils.findRequiredViewAsType(source, R.id.charge_by_station_et_number, "field 'et_number'", EditText.class);
    // The button is held only here, because the activity has no field for it and only its click is
    // bound.
    view = Utils.findRequiredView(source, R.id.charge_by_station_btn_submit, "method 'ViewClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_number = null;

    // Removing the listener keeps clicks from reaching the activity after unbinding.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
