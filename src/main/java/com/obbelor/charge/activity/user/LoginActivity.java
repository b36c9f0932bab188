/*
 * Login screen offering QQ and WeChat sign-in and a link to registration, with every bound button
 * routed to onViewClicked. QQ login runs through the Tencent SDK with mListener as its callback,
 * and the result that comes back through onActivityResult is passed to the SDK. WeChat login sends
 * a prepared auth request, and its outcome arrives later as a com.obbelor.charge.other_info
 * broadcast. receiveBroadcast handles that broadcast by type: type "1" carries a WeChat code,
 * which WXLoginHelper exchanges for a user, and type "2" carries QQ credentials. registerReceiver
 * adds that action to the filter passed in from the base activity.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.UserInfo;
import com.obbelor.charge.entity.UserEntity;
import com.obbelor.charge.helper.WXLoginHelper;
import com.obbelor.charge.share.tencent_qq.LogInListener;
import com.obbelor.charge.tools.T;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.account_edit)
    EditText accountEdit;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.forget_password_btn)
    TextView forgetPasswordBtn;
    @BindView(R.id.res_btn)
    TextView resBtn;
    @BindView(R.id.qq_login_btn)
    LinearLayout qqLoginBtn;
    @BindView(R.id.wx_login_btn)
    LinearLayout wxLoginBtn;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;

    /**
     * WeChat API handle, created and registered in onCreate before any request is sent.
     */
    IWXAPI mWeixinAPI = null;
    /**
     * Auth request built once in onCreate and reused for every tap on the WeChat button.
     */
    SendAuth.Req req;
    private Tencent mTencent;
    private LogInListener mListener;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "登录");
        mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWeixinAPI.registerApp("YOUR_WECHAT_APP_ID");
        req = new SendAuth.Req();
        // Asks for user-info scope; WeChat returns the state value with its response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_微信登录";

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // One listener is shared by the login call and onActivityResult, so the SDK reports both
        // to the same place.
        mListener = new LogInListener(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.qq_login_btn, R.id.submit_btn, R.id.forget_password_btn, R.id.res_btn, R.id.wx_login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qq_login_btn:
                // A QQ login starts only when the SDK holds no valid session; otherwise the tap
                // does nothing.
                if (!mTencent.isSessionValid())
                    mTencent.login(LoginActivity.this, "all", mListener);
                break;
            case R.id.submit_btn:
                break;
            case R.id.forget_password_btn:
                break;
            case R.id.res_btn:
                ResActivity.start(mContext);
                break;
            case R.id.wx_login_btn:
                // Hands the prepared request to WeChat; the resulting code comes back as a
                // broadcast, not as a return value.
                mWeixinAPI.sendReq(req);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the QQ login screen
        if (requestCode == 11101) {
            // The SDK decodes the result and dispatches it to mListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
        }
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        // Only this action is handled, and the "type" extra picks the channel: "1" for WeChat, "2"
        // for QQ.
        if (intent.getAction().equals("com.obbelor.charge.other_info")) {
            String type = intent.getStringExtra("type");
            if (type.equals("1")) {
                String code = intent.getStringExtra("code");
                // On success the user is stored in UserInfo before the screen closes, so later
                // screens see the logged-in user.
                new WXLoginHelper(this).login(code, new WXLoginHelper.OnLoginStatusListener() {
                    @Override
                    public void onFaild() {
                        T.showLong(LoginActivity.this.mContext, "获取微信信息失败");
                    }

                    @Override
                    public void onSuccss(UserEntity entity) {
                        T.showLong(LoginActivity.this.mContext, "登录成功");
                        UserInfo.getInstance().setUserInfo(LoginActivity.this.mContext, entity.data);
                        LoginActivity.this.finish();
                    }
                });
            } else if (type.equals("2")) {
                String openId = intent.getStringExtra("openId");
                String accessToken = intent.getStringExtra("accessToken");
                T.showLong(mContext, "获取QQ用户信息成功,openId:"+openId+",accessToken:"+accessToken);
            }
        }
    }

    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        // Subscribes this screen to the login-result broadcast that receiveBroadcast reads.
        intentFilter.addAction("com.obbelor.charge.other_info");
    }
}
