/*
 * Posts a money amount to a server action the caller names and hands the returned order, or the
 * server's failure message, to a listener. Pay stores the listener and starts the request. The
 * mPostView callback then manages the activity's loading dialog and notifies the listener.
 */
package com.obbelor.charge.helper;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.entity.PayEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;

import java.util.HashMap;

public class WXPayHelper {
    private BasePresenter mPostPresenter;
    private BaseActivity activity;
    private OnPayStatusListener mOnPayStatusListener;

    public interface OnPayStatusListener {
        void onSuccss(PayEntity body);

        void onFaild(String msg);
    }

    public WXPayHelper(BaseActivity activity) {
        super();
        this.activity = activity;
        // mPostView is non-null here since field initializers run before this body.
        mPostPresenter = new BasePresenter<>(mPostView);
    }

    /**
     * action is the request path itself, so one helper serves any order endpoint taking a "money"
     * parameter.
     */
    public void Pay(String action, String money, OnPayStatusListener mOnPayStatusListener) {
        this.mOnPayStatusListener = mOnPayStatusListener;
        HashMap<String, String> params = new HashMap<>();
        params.put("money", money);
        mPostPresenter.doRequest(activity, action, 1, params);
    }

    BaseView<PayEntity> mPostView = new BaseView<PayEntity>() {

        @Override
        public void onFail(int code, String msg) {
            activity.dismissLoading();
            if (mOnPayStatusListener != null)
                mOnPayStatusListener.onFaild(msg);
        }

        @Override
        public void onSucceed(PayEntity result) {
            activity.dismissLoading();
            // A null result only dismisses the loading dialog, with no listener call.
            if (result != null) {
                if (mOnPayStatusListener != null) {
                    mOnPayStatusListener.onSuccss(result);
                }
            }
        }

        @Override
        public void onLoading() {
            activity.showLoading("正在保存订单中...");
        }
    };


}
