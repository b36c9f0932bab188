/*
 * Binds views from a plug-edit screen's layout onto SSPlugEditActivity's fields, points three
 * clickable views at its viewClick method, and undoes both in unbind. The constructor runs on the
 * UI thread against the inflated root view. unbind works once; after it the target no longer
 * references the views, and the views no longer call into the target.
 */
package com.obbelor.charge.activity.operator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class SSPlugEditActivity_ViewBinding<T extends SSPlugEditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener installed on this view; the other two view fields
   * do the same for their views.
   */
  private View view2131231205;

  private View view2131231212;

  private View view2131231211;

  @UiThread
  public SSPlugEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from source, so the
    // layout must contain all five views.
    target.et_cprice = Utils.findRequiredViewAsType(source, R.id.ssplugedit_et_degree, "field 'et_cprice'", EditText.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.ssplugedit_et_price, "field 'et_price'", EditText.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.station_setting_detail_tv_type, "field 'tv_type'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.station_setting_detail_tv_unit, "field 'tv_unit'", TextView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.ssplugedit_addtypelayout, "field 'typeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ssplugedit_addbtn, "method 'viewClick'");
    view2131231205 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks; all three views pass the
    // clicked view itself to viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssplugedit_unitlayout, "method 'viewClick'");
    view2131231212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssplugedit_typelayout, "method 'viewClick'");
    view2131231211 = view;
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
    // A second unbind throws here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_cprice = null;
    target.et_price = null;
    target.tv_type = null;
    target.tv_unit = null;
    target.typeLayout = null;

    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
    view2131231211.setOnClickListener(null);
    view2131231211 = null;

    this.target = null;
  }
}
