/*
 * Connects UpdateActivity's annotated fields to views found by id inside a source view, and sends
 * clicks on the update button to viewClick. unbind clears every field and the click listener. It
 * may run only once, because a second call finds target null and throws.
 */
package com.obbelor.charge.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class UpdateActivity_ViewBinding<T extends UpdateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can detach the listener after target.btn has already been cleared.
   */
  private View updateBtnView;

  @UiThread
  public UpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_now = Utils.findRequiredViewAsType(source, R.id.update_tv_verson_now, "field 'tv_now'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.update_tv_code, "field 'tv_code'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.update_tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.update_tv_verson_new, "field 'tv_new'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.update_tv_content, "field 'tv_content'", TextView.class);
    target.tv_newCode = Utils.findRequiredViewAsType(source, R.id.update_tv_new_code, "field 'tv_newCode'", TextView.class);
    target.tv_createTime = Utils.findRequiredViewAsType(source, R.id.update_tv_createtime, "field 'tv_createTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.update_btn, "field 'btn' and method 'viewClick'");
    target.btn = Utils.castView(view, R.id.update_btn, "field 'btn'", Button.class);
    updateBtnView = view;
    // The debouncing listener ignores repeat clicks until its reset is posted back to the main
    // thread, so a quick double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.newLayout = Utils.findRequiredViewAsType(source, R.id.update_newlayout, "field 'newLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_now = null;
    target.tv_code = null;
    target.tv_msg = null;
    target.tv_new = null;
    target.tv_content = null;
    target.tv_newCode = null;
    target.tv_createTime = null;
    target.btn = null;
    target.newLayout = null;

    // The click listener holds a reference to target, so it is removed here.
    updateBtnView.setOnClickListener(null);
    updateBtnView = null;

    this.target = null;
  }
}
