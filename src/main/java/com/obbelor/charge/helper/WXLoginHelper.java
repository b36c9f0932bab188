/*
 * Sends a login code to the server's "wxLogin" action through a BasePresenter and passes the
 * result to a listener the caller supplies. login stores the listener and starts the request. The
 * mPostView callback then hides the activity's loading dialog and reports success or failure. Only
 * one listener is held, so a second login call replaces the first one's receiver.
 */
package com.obbelor.charge.helper;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.entity.UserEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;

import java.util.HashMap;

public class WXLoginHelper {
    private BasePresenter mPostPresenter;
    private BaseActivity activity;
    private OnLoginStatusListener mOnLoginStatusListener;

    public interface OnLoginStatusListener {
        void onSuccss(UserEntity body);

        void onFaild();
    }

    public WXLoginHelper(BaseActivity activity) {

        super();
        this.activity = activity;
        // mPostView is already set here because field initializers run before the constructor
        // body, wherever they appear in the class.
        mPostPresenter = new BasePresenter<>(mPostView);
    }

    public void login(String code, OnLoginStatusListener mOnLoginStatusListener) {
        this.mOnLoginStatusListener = mOnLoginStatusListener;
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        mPostPresenter.doRequest(activity, "wxLogin", 1, params);
    }

    BaseView<UserEntity> mPostView = new BaseView<UserEntity>() {

        @Override
        public void onFail(int code, String msg) {
            activity.dismissLoading();
            if (mOnLoginStatusListener != null)
                mOnLoginStatusListener.onFaild();
        }

        @Override
        public void onSucceed(UserEntity result) {
            activity.dismissLoading();
            // A null result hides the loading dialog but calls neither listener method.
            if (result != null) {
                if (mOnLoginStatusListener != null) {
                    mOnLoginStatusListener.onSuccss(result);
                }
            }
        }

        @Override
        public void onLoading() {
            activity.showLoading("正在读取中...");
        }
    };


}
