/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served by any registry.
 * A sign-in and billing service: only the members this app calls, no real WeChat.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/** A request handed to WeChat. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }
}
