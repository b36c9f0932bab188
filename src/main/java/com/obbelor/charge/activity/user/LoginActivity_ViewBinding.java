/*
 * Connects LoginActivity's annotated fields and click handler to the views of its layout. The
 * constructor finds each view by id in source, casts it to the field's type and assigns it to the
 * target; a missing view fails with the given field description. The five clickable views get a
 * debouncing listener that forwards to target.onViewClicked, and each is kept in its own field so
 * unbind can detach it. unbind clears the target's fields, removes those listeners and drops the
 * target, and a second call throws.
 */
package com.obbelor.charge.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Submit button, kept so unbind can detach its listener.
   */
  private View view2131231248;

  /**
   * Forgot-password view, kept so unbind can detach its listener.
   */
  private View view2131230921;

  /**
   * Register view, kept so unbind can detach its listener.
   */
  private View view2131231141;

  /**
   * QQ login view, kept so unbind can detach its listener.
   */
  private View view2131231126;

  /**
   * WeChat login view, kept so unbind can detach its listener.
   */
  private View view2131231319;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the target field, stored for unbind,
    // then given its listener.
    View view;
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.account_edit, "field 'accountEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131231248 = view;
    // The listener is debounced, so rapid repeat taps do not all reach onViewClicked. Each view
    // passes itself, and the handler switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_btn, "field 'forgetPasswordBtn' and method 'onViewClicked'");
    target.forgetPasswordBtn = Utils.castView(view, R.id.forget_password_btn, "field 'forgetPasswordBtn'", TextView.class);
    view2131230921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.res_btn, "field 'resBtn' and method 'onViewClicked'");
    target.resBtn = Utils.castView(view, R.id.res_btn, "field 'resBtn'", TextView.class);
    view2131231141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login_btn, "field 'qqLoginBtn' and method 'onViewClicked'");
    target.qqLoginBtn = Utils.castView(view, R.id.qq_login_btn, "field 'qqLoginBtn'", LinearLayout.class);
    view2131231126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login_btn, "field 'wxLoginBtn' and method 'onViewClicked'");
    target.wxLoginBtn = Utils.castView(view, R.id.wx_login_btn, "field 'wxLoginBtn'", LinearLayout.class);
    view2131231319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are bound without keeping a separate reference.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountEdit = null;
    target.passwordEdit = null;
    target.submitBtn = null;
    target.forgetPasswordBtn = null;
    target.resBtn = null;
    target.qqLoginBtn = null;
    target.wxLoginBtn = null;
    target.parentLayout = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131230921.setOnClickListener(null);
    view2131230921 = null;
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
    view2131231126.setOnClickListener(null);
    view2131231126 = null;
    view2131231319.setOnClickListener(null);
    view2131231319 = null;

    this.target = null;
  }
}
