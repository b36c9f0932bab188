/*
 * Assigns four views from source to CommissionActivity's fields; there are no click handlers.
 * unbind sets the fields back to null and throws if it is called a second time.
 */
package com.obbelor.charge.activity.operator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbelor.charge.R;
import com.obbelor.charge.widget.xlistview.XListView;

public class CommissionActivity_ViewBinding<T extends CommissionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommissionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.commission_listview, "field 'listView'", XListView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.commission_number, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.commission_in, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.commission_date, "field 'tv_3'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;

    this.target = null;
  }
}
