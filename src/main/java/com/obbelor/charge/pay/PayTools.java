/*
 * Loads the payment methods from the "getpayment" action, adds one selectable row per method to
 * the given LinearLayout, and starts the chosen payment. The constructor sends the request. On
 * success initView fills the layout, marks the first row and tells the listener; a click moves the
 * marker and tells it again. submitPayment picks a flow from the item's tip value. mContext must
 * be a BaseActivity, and onDestroy releases the receiver of the latest merchant payment.
 */
package com.obbelor.charge.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.entity.PayEntity;
import com.obbelor.charge.entity.PayMentEntity;
import com.obbelor.charge.helper.WXPayHelper;
import com.obbelor.charge.pay.MerchantsPay.MerchantsUtill;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.ImageLoaderKit;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;

import java.util.ArrayList;

public class PayTools {
    Context mContext;
    PayMentListener listener;
    LinearLayout layout;
    /**
     * Starts at 0 so the first row is preselected, matching the visibility set in initView.
     */
    int chooseIndex = 0;

    String money;
    BasePresenter basePresenter;
    /**
     * Empty until the request succeeds; submitPayment called earlier fails on get(index).
     */
    ArrayList<PayMentEntity.Data> paymentList = new ArrayList();
    MerchantsUtill utill;

    public PayTools(Context mContext, LinearLayout layout) {
        this.mContext = mContext;
        this.layout = layout;

        basePresenter = new BasePresenter<>(getPayment);
        basePresenter.doRequest(mContext, "getpayment", 1);
    }

    public void submitPayment(int index, String money) {
        this.chooseIndex = index;
        this.money = money;
        // tip 2 starts the order helper flow and tip 3 the merchant flow; any other tip only
        // records index and money.
        if (paymentList.get(index).getTip() == 2) {
            wxPay(paymentList.get(index).getUrl());
        } else if (paymentList.get(index).getTip() == 3) {
            ywtPay(paymentList.get(index).getUrl());
        }
    }

    private void wxPay(String action) {
        new WXPayHelper((BaseActivity) mContext).Pay(action, money, new WXPayHelper.OnPayStatusListener() {
            @Override
            public void onSuccss(PayEntity body) {
                // Passes the server's signed fields through unchanged; _package carries the
                // order's package field.
                PayChannel.wxPay(mContext
                        , body.data.appid
                        , body.data.partnerid
                        , body.data.prepayid
                        , body.data.noncestr
                        , body.data.timestamp
                        , body.data._package
                        , body.data.sign);
            }

            @Override
            public void onFaild(String msg) {
                T.showLong(mContext, msg);
            }
        });
    }

    private void ywtPay(String action) {
        // The earlier payment's receiver goes before the new one registers its own.
        onDestroy();
        utill = new MerchantsUtill(mContext, action, money);
    }

    public void onDestroy() {
        if (utill != null) {
            utill.onDestroy();
        }
    }

    /**
     * Set before the constructor body runs, so the presenter built there gets a non-null callback.
     */
    BaseView<PayMentEntity> getPayment = new BaseView<PayMentEntity>() {
        @Override
        public void onFail(int code, String msg) {
            ((BaseActivity) mContext).dismissLoading();
            T.showShort(mContext, msg);
        }

        @Override
        public void onSucceed(PayMentEntity result) {
            ((BaseActivity) mContext).dismissLoading();
            // A null or empty list both show the same configuration message and leave the layout
            // untouched.
            if (result.data != null) {
                if (result.data.size() > 0) {
                    paymentList = result.data;
                    initView();
                } else {
                    T.showShort(mContext, "支付方式配置异常");
                }
            } else {
                T.showShort(mContext, "支付方式配置异常");
            }

        }

        @Override
        public void onLoading() {
            ((BaseActivity) mContext).showLoading("正在加载");
        }
    };
    private ArrayList<ImageView> imageList;

    private void initView() {
        imageList = new ArrayList<>();
        int i = 0;
        for (PayMentEntity.Data data : paymentList) {
            View v1 = LayoutInflater.from(mContext).inflate(R.layout.item_payment, null);
            ImageView iv_icon = v1.findViewById(R.id.item_payment_icon);
            TextView tv_title = v1.findViewById(R.id.item_payment_tv_name);
            ImageView iv_choose = v1.findViewById(R.id.payment_img_choose);
            // Only row 0 starts with its marker shown, matching chooseIndex's initial 0.
            iv_choose.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            imageList.add(iv_choose);
            ImageLoaderKit.loadImage(data.getLogo(), iv_icon);
            tv_title.setText(data.getName());
            // The tag holds the row's position; clicking the third row reads tag 2, hides every
            // marker, then shows imageList.get(2).
            v1.setTag(i);
            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseIndex = Integer.valueOf(v.getTag().toString());
                    for (int i = 0; i < imageList.size(); i++) {
                        imageList.get(i).setVisibility(View.GONE);
                    }
                    imageList.get(chooseIndex).setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onPaymentChoose(chooseIndex, paymentList.get(chooseIndex));
                    }
                }
            });

            layout.addView(v1);
            i++;
        }
        // Reports the default choice once rows exist, so a listener set before the response learns
        // it without a click.
        if (listener != null) {
            listener.onPaymentChoose(chooseIndex, paymentList.get(chooseIndex));
        }
    }

    /**
     * Set this before the getpayment response arrives, or the initial selection is never reported.
     */
    public void setPaymentListener(PayMentListener listener) {
        this.listener = listener;
    }

    public interface PayMentListener {
        void onPaymentChoose(int index, PayMentEntity.Data data);
    }
}
