/*
 * Result callbacks: a parsed object, raw response text, or a failure.
 */
package com.obbelor.charge.request;

public interface RequestCallbackListener<T> {
    void onSucceed(T tResponse);

    void onSucceed(String tResponse);

    void onFail(int code, String msg);
}
