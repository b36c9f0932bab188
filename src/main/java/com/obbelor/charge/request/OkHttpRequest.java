/*
 * Builds one OkHttp request from a parameter map: a form POST, a GET with a query string, or a
 * multipart upload with files, adding login token and app version headers. excute sends it on the
 * shared App.client, checks the JSON result with JsonUtils, parses success with Gson into the
 * given class, and maps some server failure codes to navigation; excute2 delivers the raw body
 * instead. Both post every callback to the main thread through mainHandler, so listeners may touch
 * views. A constructor must finish before either send method is called, since they read the
 * request it built.
 */
package com.obbelor.charge.request;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obbelor.charge.App;
import com.obbelor.charge.UserInfo;
import com.obbelor.charge.activity.user.ChargeByMoneyActivity;
import com.obbelor.charge.activity.user.LoginActivity;
import com.obbelor.charge.tools.AppUtils;
import com.obbelor.charge.tools.JsonUtils;
import com.obbelor.charge.tools.NetUtils;
import com.obbelor.charge.tools.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 执行请求
 */
public class OkHttpRequest<T> {
    /**
     * Content type for every uploaded file part, whatever the file's real format.
     */
    private static final MediaType MEDIA_TYPE_BINARY = MediaType.parse("application/octet-stream");
    private final String LOG = "OkHttpRequest";
    private Context mContext;
    private Request request;
    /**
     * Written by the addPost overloads and read right after by the constructor that builds the
     * request.
     */
    private RequestBody body;
    private RequestCallbackListener<T> mListener;
    private Gson mGson;
    private Class<T> mClass;
    private Handler mainHandler;
    /**
     * Response text written on OkHttp's worker thread and read later by the Runnables posted to
     * the main thread.
     */
    private String json;
    /**
     * Set only by the first constructor, so the log line in excute shows null for the others.
     */
    private String actionName;

    /**
     * POST sends the map as form fields; every other method value, PUT or DELETE included, becomes
     * a GET with the map in the query string.
     */
    public OkHttpRequest(Context context, Class<T> tClass, Map<String, String> map, int method, String url, RequestCallbackListener<T> listener) {
        this.mContext = context;
        this.mClass = tClass;
        this.mListener = listener;
        mGson = new Gson();
        actionName = url;
        Request.Builder requestBuilder = new Request.Builder();
        addHeaders(context, requestBuilder);
        if (method == Method.POST) {
            addPost(map);
            request = requestBuilder.url(url).post(body).build();
        } else {
            request = requestBuilder.url(addGet(url, map)).get().build();
        }
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Always a multipart POST with the map as text parts and each non-empty path as a file part.
     */
    public OkHttpRequest(Context context, Class<T> tClass, Map<String, String> map, List<String> imagePaths, String url, RequestCallbackListener<T> listener) {
        this.mContext = context;
        this.mClass = tClass;
        this.mListener = listener;
        mGson = new Gson();
        Request.Builder requestBuilder = new Request.Builder();
        addHeaders(context, requestBuilder);
        addPost(map, imagePaths);
        request = requestBuilder.url(url).post(body).build();
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Leaves mClass and actionName null; excute2 does not need a class since it never parses the
     * body.
     */
    public OkHttpRequest(Context context, Map<String, String> map, int method, String url, RequestCallbackListener<T> listener) {
        this.mContext = context;
        this.mListener = listener;
        mGson = new Gson();
        Request.Builder requestBuilder = new Request.Builder();
        addHeaders(context, requestBuilder);
        if (method == Method.POST) {
            addPost(map);
            request = requestBuilder.url(url).post(body).build();
        } else {
            request = requestBuilder.url(addGet(url, map)).get().build();
        }
        mainHandler = new Handler(context.getMainLooper());
    }

    public void excute() {
        App.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Connectivity is checked only after the failure, to choose between the
                        // two local status codes.
                        if (!NetUtils.isConnected(mContext)) {
                            mListener.onFail(StatusCode.NETWORK_ABNORMAL, "网络不可用，请检查您的网络是否通畅！");
                        } else {
                            mListener.onFail(StatusCode.FAILED_CONNECT_SERVER, "连接服务器失败，请稍候再试！");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on the OkHttp thread before anything is posted to the
                // main thread.
                json = response.body().string();
                Log.d(LOG, "JSON:" + "  action  " + actionName);
                Log.d(LOG, "JSON:" + json);
                // A result JsonUtils accepts is parsed into mClass; any exception during parsing
                // or inside the listener's onSucceed becomes an UNKNOWN_ERROR failure.
                if (JsonUtils.checkResult(json)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mListener.onSucceed(mGson.fromJson(json, mClass));
                            } catch (Exception e) {
                                mListener.onFail(StatusCode.UNKNOWN_ERROR, "未知的错误1");
                                Log.d("JSON   GSON转换异常", mClass.toString());
                            }
                        }
                    });
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Every failing code reaches the listener first; codes 404, 405 and
                            // 407 then also trigger navigation.
                            if (JsonUtils.getCode(json) == 404) {
                                mListener.onFail(JsonUtils.getCode(json), JsonUtils.getMsg(json));
                                // Unless the top activity matches the login screen's name, the
                                // message is shown, stored user data is cleared and the login
                                // screen is started.
                                if (!AppUtils.getTopActivity(mContext).equals(".activity.user.LoginActivity")) {
                                    Toast.makeText(mContext, JsonUtils.getMsg(json), Toast.LENGTH_LONG).show();
                                    UserInfo.getInstance().closeUserInfo(mContext);
                                    LoginActivity.start(mContext);
                                }
                            } else if (JsonUtils.getCode(json) == 405) {
                                // The cast requires mContext to be an Activity for a 405 reply;
                                // that activity is then closed.
                                mListener.onFail(JsonUtils.getCode(json), JsonUtils.getMsg(json));
                                ((Activity) mContext).finish();
                            } else if (JsonUtils.getCode(json) == 407) {
                                mListener.onFail(JsonUtils.getCode(json), JsonUtils.getMsg(json));
                                ChargeByMoneyActivity.start(mContext);
                            } else {
                                mListener.onFail(JsonUtils.getCode(json), JsonUtils.getMsg(json));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the same request but skips the result check and hands the raw body to
     * onSucceed(String), whatever the HTTP status or server code.
     */
    public void excute2() {
        App.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetUtils.isConnected(mContext)) {
                            mListener.onFail(StatusCode.NETWORK_ABNORMAL, "网络不可用，请检查您的网络是否通畅！");
                        } else {
                            mListener.onFail(StatusCode.FAILED_CONNECT_SERVER, "连接服务器失败，请稍候再试！");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                json = response.body().string();
                Log.d(LOG, "JSON:" + json);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onSucceed(json);
                    }
                });
            }
        });
    }

    /**
     * 添加请求头
     */
    private void addHeaders(Context context, Request.Builder builder) {
        // The token header is sent only while a user is logged in; client, code and version go on
        // every request.
        if (UserInfo.getInstance().isLogin(context)) {
            // mContext is read here, so every constructor assigns it before calling addHeaders.
            builder.header("token", UserInfo.getInstance().getUserInfo(mContext).token);
        }
        builder.header("client", "android");
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            builder.header("code", packInfo.versionCode + "");
            builder.header("version", packInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加post参数
     */
    private void addPost(Map<String, String> params) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null) {
            Iterator<String> keys = params.keySet().iterator();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                // Only the parameter names are logged; their values may carry passwords or tokens.
                Log.v(LOG, "JSON   post参数:" + key);
                // Each form value is looked up by key, so the body follows the map's iteration
                // order.
                formBuilder.add(key, params.get(key));
            }
        }
        body = formBuilder.build();
    }

    /**
     * 添加get参数
     */
    private String addGet(String url, Map<String, String> map) {
        try {
            // Builds the query by hand: {a=1, b=x y} on url u gives u?a=1&b=x+y, since URLEncoder
            // turns spaces into +.
            url += "?";
            int count = 1;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Comparing the running count with the map size leaves the final pair without a
                // trailing &.
                if (count == map.size()) {
                    url += entry.getKey() + "=" + URLEncoder.encode(entry.getValue().toString(), "utf-8");
                } else {
                    url += entry.getKey() + "=" + URLEncoder.encode(entry.getValue().toString(), "utf-8") + "&";
                }
                count++;
            }
        } catch (Exception e) {
            // An empty map returns url? with nothing after it; a null map throws inside the try
            // and also returns url?.
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 添加post图片参数
     */
    private void addPost(Map<String, String> params, List<String> imagePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Text fields are added first, then the files, each file part named file.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (imagePaths != null && imagePaths.size() > 0) {
            String fileName;
            for (String path : imagePaths) {
                if (!StringUtils.isEmpty(path)) {
                    // The filename is the text after the last slash, so /data/a/b.jpg is sent as
                    // b.jpg; paths StringUtils.isEmpty reports as empty are skipped.
                    fileName = "form-data; name=\"file\";filename=\"" + path.substring(path.lastIndexOf("/") + 1, path.length()) + "\"";
                    builder.addPart(Headers.of("Content-Disposition", fileName),
                            RequestBody.create(MEDIA_TYPE_BINARY, new File(path)));
                }
            }
        }
        body = builder.build();
    }
}
