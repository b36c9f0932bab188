/*
 * Connects ChoosePlugActivity to its layout. The two number labels are bound to tv_left and
 * tv_right, and both buttons pass their view to onClick, which tells them apart by id. unbind
 * clears all of these and throws if called a second time.
 */
package com.obbelor.charge.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class ChoosePlugActivity_ViewBinding<T extends ChoosePlugActivity> implements Unbinder {
  protected T target;

  private View viewLeftBtn;
  private View viewRightBtn;

  @UiThread
  public ChoosePlugActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.choosetplug_left, "field 'tv_left'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.choosetplug_right, "field 'tv_right'", TextView.class);
    // The buttons are separate views from the labels they pick, so each button is kept in its own
    // field for unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.choosetplug_left_btn, "method 'onClick'");
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choosetplug_right_btn, "method 'onClick'");
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_left = null;
    target.tv_right = null;

    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;

    this.target = null;
  }
}
