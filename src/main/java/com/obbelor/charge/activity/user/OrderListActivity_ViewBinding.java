/*
 * Binds the order list activity's list view to its field when constructed and clears that field on
 * unbind. Unbind works once: it nulls target, so a second call finds nothing and throws.
 */
package com.obbelor.charge.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbelor.charge.R;
import com.obbelor.charge.widget.xlistview.XListView;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or that view is not an
    // XListView, so a layout mismatch fails here, at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.orderlist_listview, "field 'listView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
