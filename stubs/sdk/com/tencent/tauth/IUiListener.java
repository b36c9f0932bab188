/*
 * Stand-in for the QQ connect SDK (com.tencent.tauth), a sign-in service not served by any registry.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
