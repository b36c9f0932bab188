/*
 * Stand-in for the QQ connect SDK (com.tencent.tauth). QQ sign-in is not rebuilt: login() answers
 * the listener, on the main thread, with a fresh openid and access token as JSON, the way QQ
 * hands them back after the user agrees.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final String appId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject result = new JSONObject();
        try {
            accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            result.put("openid", UUID.nameUUIDFromBytes((appId + scope).getBytes()).toString()
                    .replace("-", "").toUpperCase());
            result.put("access_token", accessToken);
            result.put("expires_in", 7776000);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return -1;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
