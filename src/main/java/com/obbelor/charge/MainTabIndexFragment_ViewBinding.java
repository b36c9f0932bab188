/*
 * Connects a MainTabIndexFragment to the views of its layout and later disconnects them. The
 * constructor looks up each view by id in the given source view, assigns it to the matching field
 * of the target, and sends clicks on the two charger buttons to the target's onViewClicked. unbind
 * reverses all of this. The binding keeps the target and the two clickable views so that unbind
 * can clear their listeners, and unbind may run only once per binding.
 */
package com.obbelor.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.widget.CirclePageIndicator;

public class MainTabIndexFragment_ViewBinding<T extends MainTabIndexFragment> implements Unbinder {
  protected T target;

  /**
   * Kept alongside target.smChagerBtn so that unbind can still remove the click listener after the
   * target field has been set to null.
   */
  private View smChagerBtnView;

  private View bhChagerBtnView;

  @UiThread
  public MainTabIndexFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field when the id is absent from
    // source, so a layout missing any of these views fails here and not on first use.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.adv = Utils.findRequiredViewAsType(source, R.id.adv, "field 'adv'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'advLayout'", RelativeLayout.class);
    // The description names both the field and the method because a missing view breaks both
    // bindings at once.
    view = Utils.findRequiredView(source, R.id.sm_chager_btn, "field 'smChagerBtn' and method 'onViewClicked'");
    target.smChagerBtn = Utils.castView(view, R.id.sm_chager_btn, "field 'smChagerBtn'", LinearLayout.class);
    smChagerBtnView = view;
    // DebouncingOnClickListener drops a click that arrives right after a previous one, so a quick
    // double tap reaches onViewClicked only once; both buttons share that one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bh_chager_btn, "field 'bhChagerBtn' and method 'onViewClicked'");
    target.bhChagerBtn = Utils.castView(view, R.id.bh_chager_btn, "field 'bhChagerBtn'", LinearLayout.class);
    bhChagerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageTxt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'messageTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also marks whether the binding is live: unbind sets it to null at its end, so a
    // second call throws here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBar = null;
    target.titleBarLayout = null;
    target.refreshLayout = null;
    target.adv = null;
    target.indicator = null;
    target.advLayout = null;
    target.smChagerBtn = null;
    target.bhChagerBtn = null;
    target.messageTxt = null;

    // The listeners are removed before the references are dropped, so these views stop holding
    // listeners that keep the target reachable.
    smChagerBtnView.setOnClickListener(null);
    smChagerBtnView = null;
    bhChagerBtnView.setOnClickListener(null);
    bhChagerBtnView = null;

    this.target = null;
  }
}
