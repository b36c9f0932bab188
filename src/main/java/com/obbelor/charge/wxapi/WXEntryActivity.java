/*
 * Receives WeChat's reply to a sign-in request: onCreate hands the launching intent to the WeChat
 * API, which calls onResp, and a successful auth response is rebroadcast inside the app with its
 * code.
 */
package com.obbelor.charge.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obbelor.charge.CustomIntent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands its sign-in answer to this screen. A granted sign-in is passed to LoginActivity as
 * the broadcast CustomIntent.OTHER_INFO with type "1" and the auth code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // An intent the API does not handle leaves nothing to wait for, so the screen closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent(CustomIntent.OTHER_INFO);
            // Keeps the broadcast, and the auth code in it, within this app's package.
            intent.setPackage(getPackageName());
            intent.putExtra("type", "1");
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        }
        // Closes on every response, granted or not.
        finish();
    }
}
