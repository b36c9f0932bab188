/*
 * Binds the station-setting screen's views to fields of a StationSettingActivity and sends clicks
 * on five views to its one viewClick method, so that method must tell them apart by the View it
 * receives. The constructor looks up each required view in the given source view and keeps the
 * clickable ones, so unbind can detach their listeners and null every field. unbind works once
 * only: it clears the target reference at the end, and a second call throws.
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

/**
 * T lets the same binding serve StationSettingActivity or any subclass of it.
 */
public class StationSettingActivity_ViewBinding<T extends StationSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields keeps one click-bound view so unbind can remove its listener; unbind
   * nulls them too.
   */
  private View view2131231216;

  private View view2131231232;

  private View view2131231231;

  private View view2131231233;

  private View view2131231229;

  @UiThread
  public StationSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and names the field in its message.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.stationsetting_detail_et_name, "field 'et_name'", TextView.class);
    target.et_lng = Utils.findRequiredViewAsType(source, R.id.stationsetting_detail_et_lng, "field 'et_lng'", EditText.class);
    target.et_lat = Utils.findRequiredViewAsType(source, R.id.stationsetting_detail_et_lat, "field 'et_lat'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.stationsetting_detail_tv_address, "field 'et_address'", EditText.class);
    target.et_cprice = Utils.findRequiredViewAsType(source, R.id.stationsetting_detail_et_degree, "field 'et_cprice'", EditText.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.station_setting_detail_tv_type, "field 'tv_type'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.station_setting_detail_tv_unit, "field 'tv_unit'", TextView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.stationsetting_detail_et_price, "field 'et_price'", EditText.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.station_setting_detail_addtypelayout, "field 'typeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.station_setting_detail_addbtn, "method 'viewClick'");
    view2131231216 = view;
    // DebouncingOnClickListener drops a click that follows another within the same frame, so a
    // fast double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Same wiring for the unit layout; the type layout, submit button and location view below also
    // forward to viewClick.
    view = Utils.findRequiredView(source, R.id.stationsetting_detail_unitlayout, "method 'viewClick'");
    view2131231232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stationsetting_detail_typelayout, "method 'viewClick'");
    view2131231231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stationsetting_submit_btn, "method 'viewClick'");
    view2131231233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stationsetting_detail_loc, "method 'viewClick'");
    view2131231229 = view;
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
    // A second unbind fails fast here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;
    target.et_lng = null;
    target.et_lat = null;
    target.et_address = null;
    target.et_cprice = null;
    target.tv_type = null;
    target.tv_unit = null;
    target.et_price = null;
    target.typeLayout = null;

    // Removing the listeners drops the anonymous classes' captured references to target, so these
    // views no longer keep the activity reachable.
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131231232.setOnClickListener(null);
    view2131231232 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
    view2131231233.setOnClickListener(null);
    view2131231233 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;

    // Cleared last; a null here is what the check above uses to detect a repeated unbind.
    this.target = null;
  }
}
