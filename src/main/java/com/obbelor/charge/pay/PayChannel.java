/*
 * Launches a payment by passing the seven signed order fields to a new WXPay, whose instance is
 * not kept. It also declares a listener type that reports a result message and a success flag.
 */
package com.obbelor.charge.pay;

import android.content.Context;

import com.obbelor.charge.pay.wxpay.WXPay;

public class PayChannel {

    public static void wxPay(Context context,String appId,String partnerId,String prepayId,String nonceStr,String timeStamp,String packg, String sign) {
        new WXPay(context,appId,partnerId,prepayId,nonceStr,timeStamp,packg,sign);
    }

    public interface OnPayResultListener {
        /**
         * 支付结果回调方法
         * @param msg 结果消息
         * @param isPaySuccess 是否支付成功
         */
        void result(String msg, boolean isPaySuccess);
    }
}
