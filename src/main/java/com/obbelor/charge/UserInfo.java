/*
 * Stores the signed-in user as one Gson JSON string under a fixed key in a private preferences
 * file, and derives the login state from it. Every read parses that string again, so results
 * reflect the latest setUserInfo or closeUserInfo. Callers reach it through the object that
 * getInstance creates lazily.
 */
package com.obbelor.charge;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obbelor.charge.activity.user.LoginActivity;
import com.obbelor.charge.entity.UserEntity;
import com.obbelor.charge.tools.StringUtils;

/**
 * The logged-in user, kept as JSON in the app's preferences.
 */
public class UserInfo {
    private static final String PREFS = "user_info";
    private static final String KEY_USER = "user";
    private static UserInfo instance;
    private final Gson gson = new Gson();

    public static UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public UserEntity.Data getUserInfo(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        // Returns null when nothing is stored, for example before the first login or after
        // closeUserInfo.
        return json == null ? null : gson.fromJson(json, UserEntity.Data.class);
    }

    public void setUserInfo(Context context, UserEntity.Data data) {
        // commit writes to disk before returning, on the calling thread.
        prefs(context).edit().putString(KEY_USER, gson.toJson(data)).commit();
    }

    public void closeUserInfo(Context context) {
        prefs(context).edit().remove(KEY_USER).commit();
    }

    public boolean isLogin(Context context) {
        UserEntity.Data data = getUserInfo(context);
        // A stored user without a token, or with one that StringUtils.isEmpty rejects, counts as
        // logged out.
        return data != null && !StringUtils.isEmpty(data.token);
    }

    /** True when logged in; otherwise opens the login screen. */
    public boolean isLoginRes(Context context) {
        if (isLogin(context)) {
            return true;
        }
        LoginActivity.start(context);
        return false;
    }
}
