/*
 * Binds the statistics screen's eight views to the matching fields of a StatisticsActivity,
 * failing at once if any id is missing or has another type, and clears them all in unbind. No
 * click listeners are set here, so unbind only nulls the fields and then the target, after which a
 * further call throws.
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

public class StatisticsActivity_ViewBinding<T extends StatisticsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StatisticsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv_title, "field 'tv_title'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv5, "field 'tv5'", TextView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv6, "field 'tv_action'", TextView.class);
    // listView is assigned here, so the activity can use it in initView only after
    // ButterKnife.bind has run.
    target.listView = Utils.findRequiredViewAsType(source, R.id.device_listview, "field 'listView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv_action = null;
    target.listView = null;

    // Cleared last, so a repeated unbind is caught by the null check above.
    this.target = null;
  }
}
