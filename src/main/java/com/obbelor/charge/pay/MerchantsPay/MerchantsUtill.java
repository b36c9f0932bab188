/*
 * Creates a merchant payment on the server, then completes it either in the app with package
 * cmb.pb or in an in-app web page. The constructor posts type, money, mobile and client IP to the
 * given action and registers a receiver for the web page's result broadcast. On success, the
 * returned data string is either added to a deep link or embedded in an HTML form that submits
 * itself, opened in MerchantsPayActivity. mContext must be a BaseActivity, and onDestroy must be
 * called once per instance to unregister the receiver.
 */
package com.obbelor.charge.pay.MerchantsPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.obbelor.charge.Constant;
import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.entity.MerchantsResultEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.SystemUtil;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;

import java.util.HashMap;

public class MerchantsUtill {
    PayReceiver receiver;
    Context mContext;
    /**
     * Assigned by a field initializer, so it is already set when the constructor builds the
     * presenter.
     */
    BaseView<MerchantsResultEntity> callBack = new BaseView<MerchantsResultEntity>() {
        @Override
        public void onFail(int code, String msg) {
            Log.i("tag", msg);
            ((BaseActivity) mContext).dismissLoading();
        }

        @Override
        public void onSucceed(MerchantsResultEntity result) {
            ((BaseActivity) mContext).dismissLoading();
            // The installed check runs again when the response arrives, and it alone chooses
            // between the deep link and the web form.
            if (isCMBAppInstalled()) {
                callCMBApp(result.data);
            } else {
                // The page's load handler POSTs a hidden form to Constant.CMB_GATEWAY. The value
                // is the text after the first '=' in result.data, HTML-escaped so a quote cannot
                // close the single-quoted attribute. For example, "k={...}" gives "{...}", and
                // data with no '=' is used whole because indexOf returns -1 and -1 + 1 is 0.
                String str = "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                        "<head>\n" +
                        "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\" />\n" +
                        "<meta http-equiv=\"Cache-Control\" content=\"no-cache, must-revalidate\" />\n" +
                        "<meta http-equiv=\"Expires\" content=\"0\" />\n" +
                        "<meta http-equiv=\"Pragma\" content=\"no-cache\" />\n" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                        "<script src=\"https://code.jquery.com/jquery-latest.js\"></script>\n" +
                        "<title>一网通支付[S1]</title>\n" +
                        "\n" +
                        "<script>\n" +
                        "\n" +
                        "window.onload = load;\n" +
                        "\n" +
                        "function load(){\n" +
                        "\t$(\"#formid\").submit();\n" +
                        "\n" +
                        "}\n" +
                        "\n" +
                        "</script>\n" +
                        "\n" +
                        "</head>\n" +
                        "<body >\n" +
                        "<form id=\"formid\" action=\"" + Constant.CMB_GATEWAY + "\" method=\"POST\" >\n" +
                        "    <input type=\"hidden\" name=\"jsonRequestData\" value='"+TextUtils.htmlEncode(result.data.substring(result.data.indexOf("=") + 1))+"'/>\n" +
                        "</form>\n" +
                        "</body>\n" +
                        "</html>";
                Log.i("JSON", str);
                MerchantsPayActivity.start(mContext, str);
            }
        }

        @Override
        public void onLoading() {
            ((BaseActivity) mContext).showLoading("正在加载");
        }
    };

    public MerchantsUtill(Context mContext, String action, String money) {
        this.mContext = mContext;
        BasePresenter basePresenter = new BasePresenter<>(callBack);
        HashMap<String, String> params = new HashMap<>();
        // type is sent as "1" when the cmb.pb package is installed and "2" otherwise.
        params.put("type", (isCMBAppInstalled() ? 1 : 2) + "");
        // Concatenation turns a null money into the text "null" rather than failing.
        params.put("money", money + "");
        params.put("mobile", "13333333333");
        params.put("clientIP", SystemUtil.getHostIP());
        basePresenter.doRequest(mContext, action, 1, params);

        // Each instance registers its own receiver, so every instance needs its own onDestroy
        // call.
        initReceiver();
    }

    public void initReceiver() {
        receiver = new PayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("tean.ywt_payresult");
        mContext.registerReceiver(receiver, filter);
    }

    public void onDestroy() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this must run exactly once per instance.
        mContext.unregisterReceiver(receiver);
    }

    private class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without "code" are ignored; "1" shows success and any other value shows
            // failure.
            if (intent.hasExtra("code")) {
                if (intent.getStringExtra("code").equals("1")) {
                    T.showShort(mContext, "支付成功");
                } else {
                    T.showShort(mContext, "支付失败");
                }
            }
        }
    }

    private void callCMBApp(String data) {
        // data is appended unchanged after the fixed query parameters, so it must already be in
        // query-string form.
        String urlStr = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200007&serverid=CMBEUserPay&requesttype=post&" +
                "cmb_app_trans_parms_start=here&" + data;
        Log.i("tag", "JSON______" + urlStr);
        // Any exception, such as no app handling the URI, is only logged and the method returns.
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(urlStr));
            intent.setAction(Intent.ACTION_VIEW);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Log.d("tag", "Exception", e);
        }

    }

    //判断是否安装招行App(cmb.pb)
    private boolean isCMBAppInstalled() {
        // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
        // packageInfo null and the result false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

}
