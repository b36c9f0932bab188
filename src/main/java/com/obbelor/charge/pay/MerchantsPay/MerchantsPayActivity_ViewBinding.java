/*
 * Binds the payment activity's web view to its field at construction and nulls it on unbind. Only
 * the first unbind succeeds; a repeated call throws.
 */
package com.obbelor.charge.pay.MerchantsPay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbelor.charge.R;

public class MerchantsPayActivity_ViewBinding<T extends MerchantsPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MerchantsPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws when the id is missing or the view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
