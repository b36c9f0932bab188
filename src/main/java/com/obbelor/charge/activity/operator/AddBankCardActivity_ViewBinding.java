/*
 * Connects an AddBankCardActivity's annotated fields and click handler to the views under a given
 * root view, and undoes that in unbind. The constructor looks up four input views and two
 * clickable views; findRequiredView fails if any of them is missing from the layout. Both
 * clickable views call onViewClicked through a debouncing listener.
 */
package com.obbelor.charge.activity.operator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View view2131230755;

  private View view2131230759;

  @UiThread
  public AddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_choose = Utils.findRequiredViewAsType(source, R.id.addbankcard_choose, "field 'tv_choose'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.addbankcard_et_name, "field 'et_name'", EditText.class);
    target.et_number = Utils.findRequiredViewAsType(source, R.id.addbankcard_et_number, "field 'et_number'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.addbankcard_et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addbankcard_chooselayout, "method 'onViewClicked'");
    view2131230755 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addbankcard_submit, "method 'onViewClicked'");
    view2131230759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here rather than touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_choose = null;
    target.et_name = null;
    target.et_number = null;
    target.et_phone = null;

    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    view2131230759.setOnClickListener(null);
    view2131230759 = null;

    this.target = null;
  }
}
