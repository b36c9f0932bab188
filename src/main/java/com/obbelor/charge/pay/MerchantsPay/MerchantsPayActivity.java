/*
 * Shows HTML markup passed in the intent extra "str" inside a WebView with JavaScript enabled and
 * caching off. Callers open it through start. onCreate reads the extra, and initView sets up the
 * view, installs a URL handler and renders the markup. The page can call backToCharge on the
 * "tean" JavaScript object, which broadcasts the result code and closes the screen.
 */
package com.obbelor.charge.pay.MerchantsPay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;

public class MerchantsPayActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;

    String webStr = "";

    public static void start(Context context, String str) {
        Intent intent = new Intent(context, MerchantsPayActivity.class);
        intent.putExtra("str", str);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "支付");
        webStr = getIntent().getStringExtra("str");
        initView();
    }

    private void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes TeAn to page scripts under the name "tean"; only methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new TeAn(), "tean");
        // 设置Web视图
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer and stop the current load. Any other URL is loaded
                // into this same view and reported as handled by returning true.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    MerchantsPayActivity.this.startActivity(intent);
                    view.stopLoading();
                    return false;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

        });
        LoadUrl();
    }

    private void LoadUrl() {
        // Renders the markup string directly instead of fetching a URL; the page MerchantsUtill
        // builds submits its form as soon as it loads.
        webView.loadData(webStr, "text/html", "UTF-8");
    }

    private class TeAn {
        @JavascriptInterface
        public void backToCharge(String code) {
            // This action must match the filter MerchantsUtill registers, or no result toast
            // appears.
            Intent intent = new Intent("tean.ywt_payresult");
            intent.putExtra("code", code);
            sendBroadcast(intent);
            // Closes the screen right after broadcasting, so the result is shown by the receiver,
            // not here.
            finish();
        }
    }

}
