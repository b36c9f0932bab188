/*
 * Connects StatisticsStationActivity's annotated fields to views under a given root view and later
 * clears them. The constructor finds each required view by id and casts it to the field's type,
 * passing the field name so a missing or mistyped view produces a readable error. unbind sets
 * those fields and the stored target to null.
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

public class StatisticsStationActivity_ViewBinding<T extends StatisticsStationActivity> implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as released.
     */
    protected T target;

    @UiThread
    public StatisticsStationActivity_ViewBinding(T target, View source) {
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
        // A second unbind call throws, because the first call already cleared target.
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
