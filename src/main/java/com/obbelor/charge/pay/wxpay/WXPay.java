/*
 * Builds a WeChat PayReq from the order fields passed to the constructor and hands it to the
 * WeChat SDK at once, so constructing the object is what starts the payment.
 */
package com.obbelor.charge.pay.wxpay;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPay {
    private IWXAPI mWeixinAPI = null;
    private OnWXPayResultListener mOnWXPayResultListener;

    /**
     * 调微信支付
     */
    public WXPay(Context mContext, String app, String part, String pre, String non, String time, String pack, String sign) {
        mWeixinAPI = WXAPIFactory.createWXAPI(mContext, null);
        mWeixinAPI.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = app;
        req.partnerId = part;
        req.prepayId = pre;
        req.nonceStr = non;
        req.timeStamp = time;
        req.packageValue = pack;
        req.sign = sign;
        req.extData = "app data";
        // The argument check and the result of sendReq are only logged; the constructor returns
        // normally either way, and a failed send is not reported to the caller.
        Log.e("wxpay", "checkArgs=" + req.checkArgs());
        Log.e("wxpay", "payresult:" + mWeixinAPI.sendReq(req));
    }

    /**
     * 支付结果回调
     */
    public interface OnWXPayResultListener {
        void result(String code, String msg);
    }

    public void setOnWXPayResultListener(OnWXPayResultListener onWXPayResultListener) {
        this.mOnWXPayResultListener = onWXPayResultListener;
    }
}
