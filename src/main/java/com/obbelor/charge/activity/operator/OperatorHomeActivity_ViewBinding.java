/*
 * Attaches the menu overlay and the four total fields of the operator home layout to the activity,
 * and clears them on unbind.
 */
package com.obbelor.charge.activity.operator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

/**
 * Binding is done in the constructor. unbind() nulls the five fields and the target, so any later
 * call throws IllegalStateException.
 */
public class OperatorHomeActivity_ViewBinding<T extends OperatorHomeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OperatorHomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing from the
        // layout or the view has another type. That surfaces layout mismatches when the screen
        // opens rather than on first use.
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.operator_menubg, "field 'menuLayout'", RelativeLayout.class);
        target.tv_commission = Utils.findRequiredViewAsType(source, R.id.operator_commission_tv, "field 'tv_commission'", TextView.class);
        target.tv_power = Utils.findRequiredViewAsType(source, R.id.operator_power_tv, "field 'tv_power'", TextView.class);
        target.tv_device = Utils.findRequiredViewAsType(source, R.id.operator_device_tv, "field 'tv_device'", TextView.class);
        target.tv_devicesetting = Utils.findRequiredViewAsType(source, R.id.operator_deviesetting_tv, "field 'tv_devicesetting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the fields can be cleared through it before this.target itself is
        // dropped.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.menuLayout = null;
        target.tv_commission = null;
        target.tv_power = null;
        target.tv_device = null;
        target.tv_devicesetting = null;

        this.target = null;
    }
}
