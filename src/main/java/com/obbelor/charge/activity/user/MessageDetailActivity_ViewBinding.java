/*
 * Connects MessageDetailActivity's four text fields to their views by id, failing with the field's
 * description if one is missing. unbind sets those fields and the target to null.
 */
package com.obbelor.charge.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_type = Utils.findRequiredViewAsType(source, R.id.message_detail_type, "field 'tv_type'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.message_detail_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.message_detail_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.message_detail_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is set to null at the end, so a second unbind finds null here and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_type = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_time = null;

    this.target = null;
  }
}
