/*
 * Builds an OkHttpRequest for a response type T and runs it, choosing the run method by whether a
 * class to parse into was given.
 */
package com.obbelor.charge.model;

import android.content.Context;

import com.obbelor.charge.request.OkHttpRequest;
import com.obbelor.charge.request.RequestCallbackListener;

import java.util.HashMap;
import java.util.List;

public class BaseModel<T> {

    public void execute(Context context, String url,
                        int methodType, final HashMap<String, String> params,
                        final Class<T> clazz, RequestCallbackListener callbackListener) {
        OkHttpRequest request = new OkHttpRequest<>(context, clazz, params,
                methodType, url, callbackListener);
        // A non-null clazz selects excute and a null one selects excute2.
        if (null != clazz) {
            request.excute();
        } else {
            request.excute2();
        }
    }



    /**
     * Overload for requests that carry a list of files; it passes files where the other overload
     * passes methodType and follows the same clazz rule.
     */
    public void execute(Context context, String url, final List<String> files,
                        final HashMap<String, String> params, final Class<T> clazz,
                        RequestCallbackListener callbackListener) {
        OkHttpRequest request = new OkHttpRequest<>(context, clazz, params, files, url,
                callbackListener);
        if (null != clazz) {
            request.excute();
        } else {
            request.excute2();
        }
    }

}
