/*
 * Shows the signed-in user's profile, balance and unread message count on the "my" tab, and opens
 * the screens reached from it. On each resume, initUI redraws from the user data held by UserInfo,
 * and Refresh asks the server for fresh data through mGetPresenter. A successful reply is merged
 * into that stored data and drawn by initUI again. Pull-to-refresh and logout through the exit
 * dialog take the same initUI path. onViewClicked dispatches taps by view id, and seven of its
 * entries proceed only when UserInfo.isLoginRes returns true.
 */
package com.obbelor.charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obbelor.charge.activity.WebActivity;
import com.obbelor.charge.activity.operator.OperatorHomeActivity;
import com.obbelor.charge.activity.user.AboutActivity;
import com.obbelor.charge.activity.user.AccountDetailActivity;
import com.obbelor.charge.activity.user.CardListActivity;
import com.obbelor.charge.activity.user.ChargeByMoneyActivity;
import com.obbelor.charge.activity.user.ChargeByStationIDActivity;
import com.obbelor.charge.activity.user.GoBuyActivity;
import com.obbelor.charge.activity.user.HelpActivity;
import com.obbelor.charge.activity.user.LoginActivity;
import com.obbelor.charge.activity.user.MessageListActivity;
import com.obbelor.charge.activity.user.OrderListActivity;
import com.obbelor.charge.activity.user.StationListActivity;
import com.obbelor.charge.activity.user.UpdateActivity;
import com.obbelor.charge.entity.UserEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.ADUtils;
import com.obbelor.charge.tools.ImageLoaderKit;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.tools.UrlUtils;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.ImageTextItemView;
import com.obbelor.charge.widget.RoundImageView;

/**
 * 我的
 */
public class MainTabMyFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.title_bar_layout)
    LinearLayout titleBarLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.phone_btn)
    ImageTextItemView phoneBtn;
    @BindView(R.id.order_btn)
    ImageTextItemView orderBtn;
    @BindView(R.id.card_btn)
    ImageTextItemView cardBtn;
    @BindView(R.id.station_btn)
    ImageTextItemView stationBtn;
    @BindView(R.id.buy_btn)
    ImageTextItemView buyBtn;
    @BindView(R.id.help_btn)
    ImageTextItemView helpBtn;
    @BindView(R.id.about_btn)
    ImageTextItemView aboutBtn;
    @BindView(R.id.update_btn)
    ImageTextItemView updateBtn;
    @BindView(R.id.exit_btn)
    ImageTextItemView exitBtn;
    @BindView(R.id.detail_btn)
    Button detailBtn;
    @BindView(R.id.user_head_img)
    RoundImageView userHeadImg;
    @BindView(R.id.user_info_txt)
    TextView userInfoTxt;
    @BindView(R.id.user_money_txt)
    TextView userMoneyTxt;
    @BindView(R.id.unionpay_btn)
    ImageTextItemView unionpayBtn;
    @BindView(R.id.message_btn)
    LinearLayout messageBtn;
    @BindView(R.id.message_num_txt)
    TextView messageNumTxt;
    @BindView(R.id.operator_btn)
    ImageTextItemView operatorBtn;
    @BindView(R.id.charge_btn)
    ImageTextItemView chargeBtn;
    @BindView(R.id.recharge_btn)
    ImageTextItemView rechargeBtn;

    /**
     * Created in onCreateView with mGetView as its callback; Refresh depends on it, and onResume
     * only runs after onCreateView has set it.
     */
    private BasePresenter mGetPresenter;
    /**
     * Receives the result of the "user" request made in Refresh; onLoading does nothing because
     * Refresh stops the spinner before sending the request.
     */
    BaseView<UserEntity> mGetView = new BaseView<UserEntity>() {
        @Override
        public void onLoading() {

        }

        @Override
        public void onFail(int code,String str) {
            // A 404 reply redraws the screen from the locally stored user data before the message
            // is shown.
            if(code == 404){
                initUI();
            }
            T.showLong(mContext, str);
        }

        @Override
        public void onSucceed(UserEntity res) {
            if (res != null) {
                // Fields are copied one by one into the stored record instead of replacing it.
                // Stored fields the reply does not carry, such as operatorRole and version, which
                // initUI reads, keep their saved values.
                UserEntity.Data data = UserInfo.getInstance().getUserInfo(mContext);
                data.name = res.data.name;
                data.roleName = res.data.roleName;
                data.loginName = res.data.loginName;
                data.photo = res.data.photo;
                data.surplusMoney = res.data.surplusMoney;
                data.roleId = res.data.roleId;
                data.sex = res.data.sex;
                data.userNewsNum = res.data.userNewsNum;
                // Saved before initUI runs, because initUI reads everything back through UserInfo
                // and never from res.
                UserInfo.getInstance().setUserInfo(mContext,data);
                initUI();
            }else{
                T.showLong(mContext, res.status.error_desc);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab layout goes into child before super.onCreateView is called, and the bindings are
        // looked up in the view that super returns.
        child = LayoutInflater.from(mContext).inflate(R.layout.main_tab_my, null);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
        mGetPresenter = new BasePresenter(mGetView);
        return view;
    }

    /**
     * Redraws the tab only from UserInfo and ADUtils, with no network call, so it can run from
     * onResume, from a server reply and after logout. A logged-out user gets the default head
     * image and has every account-only control hidden.
     */
    private void initUI() {
        // Cleared on every draw; only a logged-in user with version 1 gets the label back.
        updateBtn.setRightText("");
        if(UserInfo.getInstance().isLogin(mContext)){
            ImageLoaderKit.loadImage(UrlUtils.checkUrl(UserInfo.getInstance().getUserInfo(mContext).photo), userHeadImg, R.drawable.my_head);
            userInfoTxt.setText(UserInfo.getInstance().getUserInfo(mContext).name + "    用户编号:" + UserInfo.getInstance().getUserInfo(mContext).loginName);
            userMoneyTxt.setText("用户余额:"+ UserInfo.getInstance().getUserInfo(mContext).surplusMoney +"元");
            detailBtn.setVisibility(View.VISIBLE);
            exitBtn.setVisibility(View.VISIBLE);
            messageNumTxt.setVisibility(View.VISIBLE);
            messageNumTxt.setText(UserInfo.getInstance().getUserInfo(mContext).userNewsNum+"");

            // Any operatorRole other than the string "0" shows the operator entry: "0" hides it
            // and "2" shows it.
            if(!UserInfo.getInstance().getUserInfo(mContext).operatorRole.equals("0")){
                operatorBtn.setVisibility(View.VISIBLE);
            }else{
                operatorBtn.setVisibility(View.GONE);
            }

            if(UserInfo.getInstance().getUserInfo(mContext).version == 1){
                updateBtn.setRightText("有新版");
            }
        }else{
            userHeadImg.setImageResource(R.drawable.my_head);
            userInfoTxt.setText("未登录");
            userMoneyTxt.setText("请点击登录");
            detailBtn.setVisibility(View.GONE);
            exitBtn.setVisibility(View.GONE);
            messageNumTxt.setVisibility(View.GONE);
            operatorBtn.setVisibility(View.GONE);
        }
        // The banner row appears only when the "MyTab_ad2" list holds at least one entry, and then
        // it shows the first entry's image and title; a null or empty list hides it.
        if (ADUtils.getInstance(mContext).getAD("MyTab_ad2") != null && ADUtils.getInstance(mContext).getAD("MyTab_ad2").size() > 0) {
            unionpayBtn.itemViewImage(ADUtils.getInstance(mContext).getAD("MyTab_ad2").get(0).imagePath);
            unionpayBtn.setText(ADUtils.getInstance(mContext).getAD("MyTab_ad2").get(0).title);
            unionpayBtn.setVisibility(View.VISIBLE);
        } else {
            unionpayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner stops at once instead of when the reply arrives. Nothing is requested while
     * logged out, so pulling down then only hides the indicator.
     */
    public void Refresh() {
        refreshLayout.setRefreshing(false);
        if(UserInfo.getInstance().isLogin(mContext))
            mGetPresenter.doRequest(mContext, "user", 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until onCreateView binds again, the @BindView fields are null.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initUI shows the cached data at once, and Refresh then replaces it when the server
        // answers.
        initUI();
        Refresh();
    }

    @OnClick({R.id.title_bar_layout,R.id.phone_btn, R.id.order_btn, R.id.card_btn, R.id.station_btn, R.id.buy_btn, R.id.help_btn, R.id.about_btn, R.id.update_btn, R.id.exit_btn, R.id.unionpay_btn, R.id.message_btn, R.id.operator_btn, R.id.charge_btn, R.id.recharge_btn, R.id.detail_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_layout:
                // Tapping the header opens login only when nobody is signed in; when a user is
                // signed in, the tap does nothing.
                if(!UserInfo.getInstance().isLogin(mContext)){
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.phone_btn:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; FLAG_ACTIVITY_NEW_TASK lets it start from a context that
                // is not an Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.order_btn:
                // Opens only when isLoginRes returns true; the same check guards card, buy,
                // message, charge, recharge and detail below.
                if(UserInfo.getInstance().isLoginRes(mContext)){
                    OrderListActivity.start(mContext);
                }
                break;
            case R.id.card_btn:
                if(UserInfo.getInstance().isLoginRes(mContext)) {
                    CardListActivity.start(mContext);
                }
                break;
            case R.id.station_btn:
                StationListActivity.start(mContext);
                break;
            case R.id.buy_btn:
                if(UserInfo.getInstance().isLoginRes(mContext)){
                    GoBuyActivity.start(mContext);
                }
                break;
            case R.id.help_btn:
                HelpActivity.start(mContext);
                break;
            case R.id.about_btn:
                AboutActivity.start(mContext);
                break;
            case R.id.update_btn:
                UpdateActivity.start(mContext);
                break;
            case R.id.exit_btn:
                new AlertDialog.Builder(mContext).setTitle("提示")
                        .setMessage("是否注销用户信息？")
                        .setPositiveButton("确定注销", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Clearing the user info and calling initUI switches the tab to
                                // its logged-out look at once; Cancel leaves everything unchanged.
                                UserInfo.getInstance().closeUserInfo(mContext);
                                initUI();
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
                break;
            case R.id.unionpay_btn:
                // Uses the url and title of the same first "MyTab_ad2" entry that initUI put on
                // this button.
                WebActivity.start(mContext, ADUtils.getInstance(mContext).getAD("MyTab_ad2").get(0).url, ADUtils.getInstance(mContext).getAD("MyTab_ad2").get(0).title);
                break;
            case R.id.message_btn:
                if (UserInfo.getInstance().isLoginRes(mContext)) {
                    MessageListActivity.start(mContext);
                }
                break;
            case R.id.operator_btn:
                // Unlike the other account entries, this checks only that operatorRole is present,
                // not the login state; initUI shows the button only to a logged-in user whose role
                // is not "0".
                if (UserInfo.getInstance().getUserInfo(mContext).operatorRole != null) {
                    OperatorHomeActivity.start(mContext);
                }
                break;
            case R.id.charge_btn:
                if (UserInfo.getInstance().isLoginRes(mContext)) {
                    ChargeByStationIDActivity.start(mContext);
                }
                break;
            case R.id.recharge_btn:
                if (UserInfo.getInstance().isLoginRes(mContext)) {
                    ChargeByMoneyActivity.start(mContext);
                }
                break;
            case R.id.detail_btn:
                if (UserInfo.getInstance().isLoginRes(mContext)) {
                    AccountDetailActivity.start(mContext);
                }
                break;
        }
    }
}
