/*
 * Turns a view's request into an HTTP call through BaseModel and routes the outcome back to that
 * view. Each public entry point merges or wraps its parameter maps, prefixes the URL with
 * Constant.API_BASE, and passes the view's entity class to the model, or null when that class is
 * String. The callbacks forward success or failure to the view and dismiss the progress dialog if
 * one was shown. mLoadingDialog is a single field, so a second request with a message replaces the
 * reference to a dialog that may still be open.
 */
package com.obbelor.charge.presenter;

import android.content.Context;

import com.obbelor.charge.Constant;
import com.obbelor.charge.model.BaseModel;
import com.obbelor.charge.request.Method;
import com.obbelor.charge.request.RequestCallbackListener;
import com.obbelor.charge.request.StatusCode;
import com.obbelor.charge.tools.StringUtils;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.MyProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter基类
 */
public class BasePresenter<T> {
    private MyProgressDialog mLoadingDialog;
    private BaseModel mBaseModel;
    private BaseView<T> mBaseView;
    /**
     * Map key whose value names the JSON field under which doFileRequest nests that map; it is
     * removed from the map before nesting.
     */
    public static final String KEY = "KEY";

    public BasePresenter(BaseView<T> baseView) {
        mBaseView = baseView;
        mBaseModel = new BaseModel<T>();
    }

    /**
     * 执行拼址请求
     */
    public void doRequest(Context context, String url, int method, Map<String, String>... hashMaps) {
        // The view's onLoading signals progress here, and the private overload gets a null message
        // instead of dialog text.
        mBaseView.onLoading();
        doRequest(context, url, method, null, hashMaps);
    }

    /**
     * 执行请求
     */
    private void doRequest(final Context context, String url, int method, String message, Map<String, String>... hashMaps) {
        if (!StringUtils.isEmpty(message)) {
            mLoadingDialog = new MyProgressDialog(context, message);
            mLoadingDialog.show();
        }
        HashMap<String, String> realParams = new HashMap<>();
        try {
            // Maps are merged in order, so a key repeated in a later map overwrites the earlier
            // value; with no maps the request carries no parameters.
            for (int i = 0; i < hashMaps.length; i++) {
                Map<String, String> hashMap = hashMaps[i];
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    realParams.put(entry.getKey(), entry.getValue());
                }
            }
            // Plain requests go under the api/ path; doMapRequest omits that segment.
            url = Constant.API_BASE + "api/" + url;
            Class<T> tClass = mBaseView.getEntityClass();
            // A String entity type is handed on as a null class, so the model is not given String
            // as a parse target.
            if (tClass.getName().equals("java.lang.String")) {
                tClass = null;
            }
            mBaseModel.execute(context, url, method, realParams, tClass, new RequestCallbackListener<T>() {

                @Override
                public void onSucceed(T result) {
                    mBaseView.onSucceed(result);
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss();
                }

                @Override
                public void onSucceed(String json) {
                    mBaseView.onSucceed(json);
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss();
                }

                @Override
                public void onFail(int code, String message) {
                    mBaseView.onFail(code, message);
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Any exception while building the call, such as a null map among the varargs, is
            // reported to the view as UNKNOWN_ERROR with the exception's message.
            mBaseView.onFail(StatusCode.UNKNOWN_ERROR, e.getMessage());
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * 执行post请求 格式
     */
    public void doMapRequest(final Context context, String url, String message, HashMap<String, String> hashMaps) {
        if (!StringUtils.isEmpty(message)) {
            mLoadingDialog = new MyProgressDialog(context, message);
            mLoadingDialog.show();
        }
        HashMap<String, String> realParams = new HashMap<>();
        try {
            // All entries go into one JSON object, sent as the single form field json; for example
            // {id=7} posts json={"id":"7"}.
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : hashMaps.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            realParams.put("json", jsonObject.toString());
            // Unlike the other two paths, no api/ segment is added, and the request is always sent
            // as POST.
            url = Constant.API_BASE + url;
            Class<T> tClass = mBaseView.getEntityClass();
            if (tClass.getName().equals("java.lang.String")) {
                tClass = null;
            }
            mBaseModel.execute(context, url, Method.POST, realParams, tClass, new RequestCallbackListener<T>() {
                @Override
                public void onSucceed(T result) {
                    // Here the dialog is dismissed before the view is notified, the reverse of
                    // doRequest.
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss();
                    mBaseView.onSucceed(result);
                }

                @Override
                public void onSucceed(String json) {
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss();
                    mBaseView.onSucceed(json);
                }

                @Override
                public void onFail(int code, String message) {
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss();
                    mBaseView.onFail(code, message);
                }
            });
        } catch (JSONException e) {
            // Only JSONException is caught here, so other exceptions while building the call reach
            // the caller.
            mBaseView.onFail(StatusCode.UNKNOWN_ERROR, e.getMessage());
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * 执行文件请求
     */
    public void doFileRequest(final Context context, String url, List<String> imagePaths, String message, HashMap<String, String>... hashMaps) {
        if (!StringUtils.isEmpty(message)) {
            mLoadingDialog = new MyProgressDialog(context, message);
            mLoadingDialog.show();
        }
        HashMap<String, String> realParams = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject();
            HashMap<String, String> mUrlFormats = null;
            for (int i = 0; i < hashMaps.length; i++) {
                mUrlFormats = hashMaps[i];
                // Each map is nested under the name stored at its KEY entry; for {KEY=user, name=
                // Tom } the JSON becomes {"user":{"name":"Tom"}}, and a later map with the same
                // KEY replaces the earlier one.
                jsonObject.put(mUrlFormats.get(KEY), hashmapToJson(mUrlFormats));
            }
            realParams.put("json", jsonObject.toString());
            url = Constant.API_BASE + "api/" + url;
            Class<T> tClass = mBaseView.getEntityClass();
            if (tClass.getName().equals("java.lang.String")) {
                tClass = null;
            }
            mBaseModel.execute(context, url, imagePaths, realParams, tClass, new RequestCallbackListener<T>() {
                @Override
                public void onSucceed(T result) {
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss();
                    mBaseView.onSucceed(result);
                }

                @Override
                public void onSucceed(String json) {
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss();
                    mBaseView.onSucceed(json);
                }

                @Override
                public void onFail(int code, String message) {
                    if (mLoadingDialog != null)
                        mLoadingDialog.dismiss();
                    mBaseView.onFail(code, message);
                }
            });
        } catch (JSONException e) {
            // The failure uses a fixed message rather than the exception text.
            mBaseView.onFail(StatusCode.UNKNOWN_ERROR, "未知错误2");
            if (mLoadingDialog != null)
                mLoadingDialog.dismiss();
        }
    }


    /**
     * hashmap变json
     */
    private JSONObject hashmapToJson(HashMap<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Removing KEY changes the caller's map, so the same map passed twice has no name left
            // on the second pass.
            map.remove(KEY);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Values are trimmed; a null value throws NullPointerException, which the
                // JSONException handler does not catch.
                jsonObject.put(entry.getKey(), entry.getValue().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
