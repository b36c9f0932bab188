/*
 * Binds CashActivity's views and click handlers for one activity instance. The constructor looks
 * up required views in source, assigns four fields, and attaches debouncing listeners to three
 * clickable views, each of which forwards to onViewClicked. unbind undoes all of this. It may run
 * only once, because a second call throws.
 */
package com.obbelor.charge.activity.operator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class CashActivity_ViewBinding<T extends CashActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener; holds the cash_btn view.
   */
  private View view2131230817;

  /**
   * Holds the cash_layout_all view, for the same reason.
   */
  private View view2131230819;

  /**
   * Holds the cash_bank_item view, which is also assigned to itemLayout.
   */
  private View view2131230815;

  @UiThread
  public CashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The bank row is both a field and a click target, so one lookup serves both. castView checks
    // that it is a LinearLayout.
    target.itemLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.cash_bank_item, "field 'itemLayout' and method 'onViewClicked'"), R.id.cash_bank_item, "field 'itemLayout'", LinearLayout.class);
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.cash_bank_number, "field 'tv_number'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.cash_ed_money, "field 'et_money'", EditText.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.cash_tv_money, "field 'tv_money'", TextView.class);
    // The submit button and the "all" row are click-only, so they get listeners but no activity
    // field.
    view = Utils.findRequiredView(source, R.id.cash_btn, "method 'onViewClicked'");
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_layout_all, "method 'onViewClicked'");
    view2131230819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.tv_number = null;
    target.et_money = null;
    target.tv_money = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // back into the activity.
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131230819.setOnClickListener(null);
    view2131230819 = null;

    // Clearing target makes any later unbind call fail the check above.
    this.target = null;
  }
}
