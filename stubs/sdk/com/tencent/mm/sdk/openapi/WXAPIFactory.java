/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk). WeChat itself, a sign-in and billing
 * service, is not rebuilt: this plays the WeChat app on this machine.
 * - Sign-in (SendAuth.Req): WeChat answers the app's <package>.wxapi.WXEntryActivity with an auth
 *   code. The code is the setting "wechat.standin.code" (a system property, default "wx-user"); the
 *   stand-in backend maps it to one of its seeded users.
 * - Pay (PayReq): always answers unpaid; nothing is charged and no result reaches the app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static final String CODE_SETTING = "wechat.standin.code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registered == null || !req.checkArgs()) {
                    return false;
                }
                if (req instanceof SendAuth.Req) {
                    SendAuth.Resp resp = new SendAuth.Resp();
                    resp.errCode = BaseResp.ErrCode.ERR_OK;
                    resp.code = System.getProperty(CODE_SETTING, "wx-user");
                    resp.state = ((SendAuth.Req) req).state;
                    resp.transaction = req.transaction;
                    Bundle bundle = new Bundle();
                    resp.toBundle(bundle);
                    Intent intent = new Intent().setClassName(context.getPackageName(),
                            context.getPackageName() + ".wxapi.WXEntryActivity");
                    intent.putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                }
                Log.i("WXAPI", "stand-in: payment request left unpaid");
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || extras.getInt("_wxapi_command_type") != SendAuth.COMMAND_TYPE) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
