/*
 * Stores the XListView under station_setting_listview, the same id SSListActivity's binding uses,
 * in SSPlugListActivity.listview; a missing or mistyped view throws during construction.
 */
package com.obbelor.charge.activity.operator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbelor.charge.R;
import com.obbelor.charge.widget.xlistview.XListView;

public class SSPlugListActivity_ViewBinding<T extends SSPlugListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SSPlugListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.station_setting_listview, "field 'listview'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After listview and target are nulled, this check makes a second unbind throw
    // IllegalStateException rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
