/*
 * Assigns the activity's bound view fields from the inflated layout and clears them again. The
 * constructor looks up each id in source and casts it to the field's type, failing with the quoted
 * field name if the view is missing or of another type. unbind nulls the same eight fields and the
 * stored target, so it can run only once.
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

public class StatisticsDetailActivity_ViewBinding<T extends StatisticsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StatisticsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv_title, "field 'tv_title'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv5, "field 'tv5'", TextView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.day_statistics_tv6, "field 'tv_action'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.device_listview, "field 'listView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv_action = null;
    target.listView = null;

    this.target = null;
  }
}
