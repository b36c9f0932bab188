/*
 * Wires AddPowerActivity's views to its fields with ButterKnife helpers. The constructor finds
 * five text and input views and two clickable layouts inside the given source view, stores them on
 * the target, and sends clicks on those layouts and on the add button to the target's viewClick.
 * The three clicked views are kept in fields so that unbind can detach their listeners later.
 * unbind clears the target, so it can run only once after construction; a second call finds target
 * null and throws.
 */
package com.obbelor.charge.activity.operator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class AddPowerActivity_ViewBinding<T extends AddPowerActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the station layout so unbind can remove its click listener; the next two view fields do
   * the same for the number layout and the add button.
   */
  private View view2131230765;

  private View view2131230764;

  private View view2131230760;

  @UiThread
  public AddPowerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_number = Utils.findRequiredViewAsType(source, R.id.addpowercard_et_number, "field 'et_number'", EditText.class);
    target.et_limit = Utils.findRequiredViewAsType(source, R.id.addpowercard_et_time, "field 'et_limit'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.addpowercard_tv_num, "field 'tv_num'", TextView.class);
    target.et_total = Utils.findRequiredViewAsType(source, R.id.addpowercard_et_total, "field 'et_total'", EditText.class);
    target.tv_station = Utils.findRequiredViewAsType(source, R.id.addpowercard_tv_station, "field 'tv_station'", TextView.class);
    // findRequiredView throws if the id is not present in source; the description string names the
    // field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.addpowercard_stationlayout, "field 'stationLayout' and method 'viewClick'");
    target.stationLayout = Utils.castView(view, R.id.addpowercard_stationlayout, "field 'stationLayout'", RelativeLayout.class);
    view2131230765 = view;
    // A DebouncingOnClickListener drops a click that follows another before it re-enables, so a
    // quick double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addpowercard_numlayout, "field 'numLayout' and method 'viewClick'");
    target.numLayout = Utils.castView(view, R.id.addpowercard_numlayout, "field 'numLayout'", RelativeLayout.class);
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The add button gets only a listener and no field on the target; viewClick receives the
    // clicked View itself.
    view = Utils.findRequiredView(source, R.id.addpowercard_addbtn, "method 'viewClick'");
    view2131230760 = view;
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
    // A second unbind fails here instead of quietly passing over views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_number = null;
    target.et_limit = null;
    target.tv_num = null;
    target.et_total = null;
    target.tv_station = null;
    target.stationLayout = null;
    target.numLayout = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep it reachable from the views.
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;

    this.target = null;
  }
}
