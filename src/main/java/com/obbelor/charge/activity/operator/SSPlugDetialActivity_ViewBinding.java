/*
 * Connects the five @BindView fields of SSPlugDetialActivity to views in the given root View and
 * clears them again on unbind. The constructor fills every field in one pass, and unbind sets them
 * and the target back to null.
 */
package com.obbelor.charge.activity.operator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class SSPlugDetialActivity_ViewBinding<T extends SSPlugDetialActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SSPlugDetialActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.ssplugdetial_tv_stationname, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.ssplugdetial_tv_stationaddress, "field 'tv_address'", TextView.class);
    target.tv_cprice = Utils.findRequiredViewAsType(source, R.id.ssplugdetial_tv_cprice, "field 'tv_cprice'", TextView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.ssplugdetial_typelayout, "field 'typeLayout'", LinearLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.ssplugdetial_tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_address = null;
    target.tv_cprice = null;
    target.typeLayout = null;
    target.tv_type = null;

    this.target = null;
  }
}
