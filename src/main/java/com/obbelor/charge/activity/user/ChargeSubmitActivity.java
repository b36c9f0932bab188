/*
 * Lets the user choose how much to spend charging at one plug, then submit the order. onCreate
 * reads the plug id and calls getData, which fetches the plug's price tiers and an order number,
 * following a new plug id first if the server returns one. initView then shows the tiers and sets
 * money and step. The four buttons change or send money through timeAction, toBig and submit. A
 * successful submit finishes the screen that launched this one and, after its dialog, this screen
 * too.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.UserInfo;
import com.obbelor.charge.entity.BaseEntity;
import com.obbelor.charge.entity.ChargeEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChargeSubmitActivity extends BaseActivity {
    @BindView(R.id.chargesubmit_tv_role)
    TextView tv_role;
    @BindView(R.id.chargesubmit_tv_message)
    TextView tv_message;
    @BindView(R.id.chargesubmit_tv_money)
    TextView tv_money;

    BasePresenter basePresenter;
    String orderNo;
    String plugId;

    /**
     * Null until the first load succeeds; submit sends the plugId field, which names the plug
     * these tiers belong to.
     */
    ArrayList<ChargeEntity.Data.PlugType> roleList;

    private String msg = "温馨提示: \n" +
            "  充到最大时长指5元人民币能充到的该电桩对应功率的最大时长，最大10小时。 \n" +
            "  (^_^)请插好充电插头，再提交订单。";
    /**
     * Kept until initView replaces it with the first tier's price; a submit before the load
     * finishes sends this 1.
     */
    private double money = 1;//默认是1元
    /**
     * The amount one minus or plus press moves money by. It stays 0 until initView sets it, so
     * before the tiers load both buttons leave money unchanged.
     */
    double step = 0;//步长

    /**
     * The context goes into lastContext so that a successful submit can finish that screen as
     * well.
     */
    public static void start(Context context, String plugId) {
        Intent intent = new Intent(context, ChargeSubmitActivity.class);
        intent.putExtra("plugId", plugId);
        lastContext = context;
        context.startActivity(intent);
    }

    /**
     * Static, so it is shared by every instance. onSucceed casts it to BaseActivity, so start must
     * be called from one. onDestroy clears it, so a response arriving after this screen is gone
     * leaves the launcher open.
     */
    static Context lastContext;

    @Override
    protected void onDestroy() {
        lastContext = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargesubmit);
        setTileBar(R.drawable.white_back, "我要充电");
        ButterKnife.bind(this);
        plugId = getIntent().getStringExtra("plugId");
        getData();
    }

    /**
     * Builds one text line per tier, with its watt range and its price per hours. The first tier's
     * price is the starting amount, or 0 when the list is empty.
     */
    private void initView() {
        String roles = "";
        money = roleList.size() > 0 ? roleList.get(0).money : 0;
        for (ChargeEntity.Data.PlugType plugType : roleList) {
            roles = roles + plugType.startTile + "-" + plugType.endTile + "瓦" + "  " +
                    plugType.money + "元/" + plugType.hour + "小时 \n";
        }
        // The step is the first price held within 0..1: a price of 0.5 gives 0.5, a price of 3
        // gives 1, and 0 gives 0, which makes both buttons do nothing.
        step = money;
        if (step < 0) {
            step = 1;
        } else if (step > 1) {
            step = 1;
        }
        tv_role.setText(roles);
        tv_money.setText(money + "元");
        tv_message.setText(msg);
    }

    @OnClick({R.id.chargesubmit_left, R.id.chargesubmit_right, R.id.chargesubmit_btn_big, R.id.chargesubmit_btn_submit})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.chargesubmit_left:
                timeAction(0);
                break;
            case R.id.chargesubmit_right:
                timeAction(1);
                break;
            case R.id.chargesubmit_btn_big:
                toBig();
                break;
            case R.id.chargesubmit_btn_submit:
                submit();
                break;
        }
    }

    /**
     * Jumps straight to the 5 yuan ceiling that the plus button enforces, without checking the
     * step or the balance; submit checks the balance later.
     */
    private void toBig() {
        money = 5;
        tv_money.setText(money + "元");
    }

    /**
     * type 0 lowers money and any other value raises it. Each press is checked first and, if
     * refused, shows a warning dialog.
     */
    private void timeAction(int type) {
        if (type == 0) {
            // step is the floor: a press that would go below it is refused, counted in fen so a
            // fractional step or a jump to 5 still stops there; with step 0 the press does nothing
            // and shows no warning.
            if (Math.round((money - step) * 100) < Math.round(step * 100)) {
                if (step > 0)
                    new SimpleDialog(mContext).setTitle("警告").setMessage("最少充" + step + "元")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
            } else {
                // Example with step 1: from 3 a press gives 2, then 1. The next press from 1 is
                // refused, because 0 is below 1.
                money = money - step;
                tv_money.setText(money + "元");
            }
        } else {
            // The ceiling is checked before adding: with step 1, 4.5 is refused because 5.5
            // exceeds 5, while with step 0.5, 4.5 becomes 5.
            if (money + step > 5) {
                new SimpleDialog(mContext).setTitle("警告").setMessage("最多充5元")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                money = money + step;
                tv_money.setText(money + "元");
            }
        }
    }

    private void submit() {
        // The new presenter replaces the one getData used, so its results go to dataCallBack.
        basePresenter = new BasePresenter(dataCallBack);
        // The balance is read from UserInfo on each press. When the amount exceeds it, nothing is
        // sent and ChargeByMoneyActivity opens instead.
        if (money > UserInfo.getInstance().getUserInfo(mContext).surplusMoney) {
            Toast.makeText(mContext, "余额不足", Toast.LENGTH_SHORT).show();
            ChargeByMoneyActivity.start(mContext);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("ordersNo", orderNo);
            params.put("plugId", plugId);
            // orderNo is set only by a successful load in getData. money is sent as Java's double
            // text, such as "2.0".
            params.put("money", money + "");
            basePresenter.doRequest(mContext, "plug/chargepay", 1, params);
        }
    }

    BaseView dataCallBack = new BaseView<BaseEntity>() {

        @Override
        public void onLoading() {
            showLoading("正在提交");
        }

        @Override
        public void onSucceed(BaseEntity data) {
            dismissLoading();
            // The launching screen is finished on every response that reaches onSucceed. When
            // succeed is not 1, no dialog follows and this screen stays open.
            if (lastContext != null) {
                ((BaseActivity) lastContext).finish();
            }
            if (data.status.succeed == 1) {
                // setCancelable(false) means back and outside touches don't close the dialog, so
                // this screen closes only through its button.
                new SimpleDialog(mContext).setTitle("消息")
                        .setMessage("申请开电成功！请3分钟后查看我的消息确定最终充电结果。")
                        .setView(LayoutInflater.from(mContext).inflate(R.layout.view_charge_finish, null))
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).setCancelable(false).show();
            }
        }

        @Override
        public void onFail(int errorNo, String message) {
            dismissLoading();
            T.showShort(mContext, message);
        }
    };

    private void getData() {
        // Each call builds a new presenter and callback, so every response reaches the callback
        // made for its own request.
        basePresenter = new BasePresenter(new BaseView<ChargeEntity>() {
            @Override
            public void onLoading() {
                showLoading("正在加载");
            }

            @Override
            public void onSucceed(ChargeEntity data) {
                dismissLoading();
                // A null data body is ignored and the views keep their layout text.
                if (data.data != null) {
                    if (data.data.plugId == null) {
                        roleList = data.data.plugPayTypeList;
                        orderNo = data.data.ordersNo;
                        initView();
                    } else {
                        // the server redirected to another plug; load that one instead
                        plugId = data.data.plugId;
                        // This repeats until the server returns no plugId, showing a loading
                        // indicator each round.
                        getData();
                    }
                }
            }

            @Override
            public void onFail(int errorNo, String message) {
                dismissLoading();
                T.showShort(mContext, message);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("plugId", plugId);
        basePresenter.doRequest(mContext, "plug/charge", 1, params);
    }
}
