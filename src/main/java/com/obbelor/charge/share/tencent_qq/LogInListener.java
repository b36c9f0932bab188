/*
 * Handles the outcome of a Tencent QQ authorization screen. On success it turns the returned JSON
 * into an app-internal broadcast carrying the open id and access token; on error or cancel it
 * passes a fixed message to T.showLong.
 */
package com.obbelor.charge.share.tencent_qq;

import android.content.Context;
import android.content.Intent;

import com.obbelor.charge.tools.T;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class LogInListener implements IUiListener {
    private Context mContext;
    public LogInListener(Context context) {
        mContext = context;
    }

    @Override
    public void onComplete(Object object) {
        try {
            JSONObject data = (JSONObject) object;
            Intent intent = new Intent("com.obbelor.charge.other_info");
            // Limiting the broadcast to this app's own package keeps other apps from receiving the
            // token.
            intent.setPackage(mContext.getPackageName());
            // If either key is missing, getString throws before sendBroadcast, so nothing is sent.
            intent.putExtra("openId",data.getString("openid"));
            intent.putExtra("accessToken",data.getString("access_token"));
            intent.putExtra("type","2");
            mContext.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(UiError uiError) {
        T.showLong(mContext,"授权出错！");

    }

    @Override
    public void onCancel() {
        T.showLong(mContext,"授权取消！");
    }

}
