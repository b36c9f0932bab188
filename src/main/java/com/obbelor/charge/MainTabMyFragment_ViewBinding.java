/*
 * Wires the tab's layout to its fragment. Each view is looked up by id in source and stored in the
 * matching fragment field, and sixteen of those views also get a click listener. Every listener
 * passes the tapped view to the fragment's single onViewClicked, which must tell the views apart
 * by id. A missing view, or one of the wrong type, throws during construction. unbind() nulls
 * every field and removes every listener, and it may run only once; a second call throws
 * IllegalStateException.
 */
package com.obbelor.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbelor.charge.widget.ImageTextItemView;
import com.obbelor.charge.widget.RoundImageView;

/**
 * Finds the "我的" tab's views in source and sends clicks on its entries to onViewClicked.
 * unbind() undoes this.
 */
public class MainTabMyFragment_ViewBinding<T extends MainTabMyFragment> implements Unbinder {
  /**
   * Read by unbind to detect a repeated call; null once unbind has finished.
   */
  protected T target;

  /**
   * Each of these private fields keeps one clickable view beside the fragment field. unbind nulls
   * the fragment fields first and still needs the views to remove their listeners.
   */
  private View titleBarLayoutView;

  private View phoneBtnView;

  private View orderBtnView;

  private View cardBtnView;

  private View stationBtnView;

  private View buyBtnView;

  private View helpBtnView;

  private View aboutBtnView;

  private View updateBtnView;

  private View exitBtnView;

  private View detailBtnView;

  private View unionpayBtnView;

  private View messageBtnView;

  private View operatorBtnView;

  private View chargeBtnView;

  private View rechargeBtnView;

  @UiThread
  public MainTabMyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw view long enough to cast it, remember it
    // and attach the listener.
    View view;
    // findRequiredView throws IllegalStateException, quoting the description text, when source has
    // no view with this id. statusBar is stored as a plain View with no listener.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // The description names both the field and the method because this view is both stored and
    // clickable. The whole title bar layout takes the click, not a button inside it.
    view = Utils.findRequiredView(source, R.id.title_bar_layout, "field 'titleBarLayout' and method 'onViewClicked'");
    // castView throws when the found view is not a LinearLayout, naming the field in the message.
    target.titleBarLayout = Utils.castView(view, R.id.title_bar_layout, "field 'titleBarLayout'", LinearLayout.class);
    titleBarLayoutView = view;
    // After a handled click, DebouncingOnClickListener ignores further clicks until the main
    // thread next runs its queued work. That gate is shared by every such listener, so a fast
    // double tap, or two entries tapped together, reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found and type-checked in one step with findRequiredViewAsType; no listener is attached.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // From here each entry repeats the same four steps: find, cast to ImageTextItemView, remember
    // in the private field, attach a listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.phone_btn, "field 'phoneBtn' and method 'onViewClicked'");
    target.phoneBtn = Utils.castView(view, R.id.phone_btn, "field 'phoneBtn'", ImageTextItemView.class);
    phoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_btn, "field 'orderBtn' and method 'onViewClicked'");
    target.orderBtn = Utils.castView(view, R.id.order_btn, "field 'orderBtn'", ImageTextItemView.class);
    orderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_btn, "field 'cardBtn' and method 'onViewClicked'");
    target.cardBtn = Utils.castView(view, R.id.card_btn, "field 'cardBtn'", ImageTextItemView.class);
    cardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.station_btn, "field 'stationBtn' and method 'onViewClicked'");
    target.stationBtn = Utils.castView(view, R.id.station_btn, "field 'stationBtn'", ImageTextItemView.class);
    stationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onViewClicked'");
    target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", ImageTextItemView.class);
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_btn, "field 'helpBtn' and method 'onViewClicked'");
    target.helpBtn = Utils.castView(view, R.id.help_btn, "field 'helpBtn'", ImageTextItemView.class);
    helpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_btn, "field 'aboutBtn' and method 'onViewClicked'");
    target.aboutBtn = Utils.castView(view, R.id.about_btn, "field 'aboutBtn'", ImageTextItemView.class);
    aboutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_btn, "field 'updateBtn' and method 'onViewClicked'");
    target.updateBtn = Utils.castView(view, R.id.update_btn, "field 'updateBtn'", ImageTextItemView.class);
    updateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_btn, "field 'exitBtn' and method 'onViewClicked'");
    target.exitBtn = Utils.castView(view, R.id.exit_btn, "field 'exitBtn'", ImageTextItemView.class);
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to Button rather than ImageTextItemView, so the layout must declare a Button or a
    // subclass of it under this id.
    view = Utils.findRequiredView(source, R.id.detail_btn, "field 'detailBtn' and method 'onViewClicked'");
    target.detailBtn = Utils.castView(view, R.id.detail_btn, "field 'detailBtn'", Button.class);
    detailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The head image and the two text fields are display-only: they are type-checked and stored
    // with no listener, so unbind has nothing extra to detach for them.
    target.userHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'userHeadImg'", RoundImageView.class);
    target.userInfoTxt = Utils.findRequiredViewAsType(source, R.id.user_info_txt, "field 'userInfoTxt'", TextView.class);
    target.userMoneyTxt = Utils.findRequiredViewAsType(source, R.id.user_money_txt, "field 'userMoneyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unionpay_btn, "field 'unionpayBtn' and method 'onViewClicked'");
    target.unionpayBtn = Utils.castView(view, R.id.unionpay_btn, "field 'unionpayBtn'", ImageTextItemView.class);
    unionpayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to LinearLayout; the count text is bound separately just below, with no listener of its
    // own.
    view = Utils.findRequiredView(source, R.id.message_btn, "field 'messageBtn' and method 'onViewClicked'");
    target.messageBtn = Utils.castView(view, R.id.message_btn, "field 'messageBtn'", LinearLayout.class);
    messageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageNumTxt = Utils.findRequiredViewAsType(source, R.id.message_num_txt, "field 'messageNumTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.operator_btn, "field 'operatorBtn' and method 'onViewClicked'");
    target.operatorBtn = Utils.castView(view, R.id.operator_btn, "field 'operatorBtn'", ImageTextItemView.class);
    operatorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_btn, "field 'chargeBtn' and method 'onViewClicked'");
    target.chargeBtn = Utils.castView(view, R.id.charge_btn, "field 'chargeBtn'", ImageTextItemView.class);
    chargeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the sixteen listeners; every view given a listener has a matching private field
    // above.
    view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onViewClicked'");
    target.rechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'rechargeBtn'", ImageTextItemView.class);
    rechargeBtnView = view;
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
    // Read into a local first, so the check and the field clearing below use one value.
    T target = this.target;
    // A second unbind finds target already null and throws, rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields drops its references to the views, so the fragment no longer
    // holds the old view tree.
    target.statusBar = null;
    target.titleBarLayout = null;
    target.refreshLayout = null;
    target.phoneBtn = null;
    target.orderBtn = null;
    target.cardBtn = null;
    target.stationBtn = null;
    target.buyBtn = null;
    target.helpBtn = null;
    target.aboutBtn = null;
    target.updateBtn = null;
    target.exitBtn = null;
    target.detailBtn = null;
    target.userHeadImg = null;
    target.userInfoTxt = null;
    target.userMoneyTxt = null;
    target.unionpayBtn = null;
    target.messageBtn = null;
    target.messageNumTxt = null;
    target.operatorBtn = null;
    target.chargeBtn = null;
    target.rechargeBtn = null;

    // Listeners are removed through the private fields because the fragment fields are already
    // null. Each anonymous listener holds the fragment, so a listener left on a view would keep
    // the fragment reachable from that view.
    titleBarLayoutView.setOnClickListener(null);
    titleBarLayoutView = null;
    phoneBtnView.setOnClickListener(null);
    phoneBtnView = null;
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
    cardBtnView.setOnClickListener(null);
    cardBtnView = null;
    stationBtnView.setOnClickListener(null);
    stationBtnView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    helpBtnView.setOnClickListener(null);
    helpBtnView = null;
    aboutBtnView.setOnClickListener(null);
    aboutBtnView = null;
    updateBtnView.setOnClickListener(null);
    updateBtnView = null;
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
    detailBtnView.setOnClickListener(null);
    detailBtnView = null;
    unionpayBtnView.setOnClickListener(null);
    unionpayBtnView = null;
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
    operatorBtnView.setOnClickListener(null);
    operatorBtnView = null;
    chargeBtnView.setOnClickListener(null);
    chargeBtnView = null;
    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;

    // Cleared last; this is what makes a later unbind throw.
    this.target = null;
  }
}
