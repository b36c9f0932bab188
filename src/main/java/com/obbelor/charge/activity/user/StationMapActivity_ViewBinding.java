/*
 * Finds the station map activity's map view and stores it in the activity, then nulls it again on
 * unbind. A second unbind throws because target is already null.
 */
package com.obbelor.charge.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbelor.charge.R;
import com.amap.api.maps2d.MapView;

public class StationMapActivity_ViewBinding<T extends StationMapActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StationMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks this id or the view is not a MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.stationmap_mapview, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;

    this.target = null;
  }
}
