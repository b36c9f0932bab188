/*
 * Attaches the two views from the device list layout to the activity's fields, and clears them
 * again on unbind.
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

/**
 * unbind() may be called only once; a second call finds target null and throws
 * IllegalStateException.
 */
public class DeviceListActivity_ViewBinding<T extends DeviceListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DeviceListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType looks the view up by id and casts it, failing with the quoted
        // field name if the id is absent or the type differs.
        target.listView = Utils.findRequiredViewAsType(source, R.id.devicelist_listview, "field 'listView'", XListView.class);
        target.tv_sum = Utils.findRequiredViewAsType(source, R.id.devicelist_tv_sum, "field 'tv_sum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.tv_sum = null;

        this.target = null;
    }
}
