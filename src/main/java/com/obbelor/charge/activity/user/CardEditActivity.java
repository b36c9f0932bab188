/*
 * Adds a card with a bound amount, or edits a card that is already bound. Plain start opens an
 * empty form in add mode. start(context, id, value) prefills the number and amount, locks the
 * number field and switches action to "2". Submit checks the inputs against the user's balance and
 * asks for confirmation. It then posts cardId, money and type to "card/edit" through a
 * BasePresenter, whose results in baseView close the page on success.
 */
package com.obbelor.charge.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.UserInfo;
import com.obbelor.charge.entity.BaseEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.StringUtils;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;

import java.util.HashMap;

/**
 * 添加电卡
 */
public class CardEditActivity extends BaseActivity {
    @BindView(R.id.card_id_edit)
    EditText cardIdEdit;
    @BindView(R.id.card_money_edit)
    EditText cardMoneyEdit;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.card_id_lab)
    TextView cardIdLab;
    /**
     * Overwritten in onCreate from the intent; when the extra is absent, getStringExtra returns
     * null.
     */
    private String id = "";
    private String value;
    /**
     * "1" 新增，"2" 修改已有电卡
     */
    private String action = "1";

    public static void start(Context context) {
        Intent intent = new Intent(context, CardEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Edit-mode entry: a non-empty id makes onCreate lock the number and set action to "2".
     */
    public static void start(Context context, String id, String value) {
        Intent intent = new Intent(context, CardEditActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("value", value);
        context.startActivity(intent);
    }

    private BasePresenter basePresenter;
    BaseView<BaseEntity> baseView = new BaseView<BaseEntity>() {
        @Override
        public void onFail(int code, String msg) {
            dismissLoading();
            showStatusView(R.drawable.tip, msg);
        }

        @Override
        public void onSucceed(BaseEntity Entity) {
            dismissLoading();
            if (Entity != null) {
                // A status.succeed of 1 shows a toast and calls finish() to return to the previous
                // screen; any other value keeps the page open and shows error_desc after the
                // failure text.
                if (Entity.status.succeed == 1) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(mContext, "操作失败," + Entity.status.error_desc, Toast.LENGTH_SHORT).show();
                }
            } else {
                showStatusView(R.drawable.tip, "操作失败");
            }

        }

        @Override
        public void onLoading() {
            showLoading("正在提交");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_edit);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "电卡绑定");
        // With plain start both extras are null, and setText(null) leaves the two fields empty.
        id = getIntent().getStringExtra("id");
        value = getIntent().getStringExtra("value");
        cardIdEdit.setText(id);
        cardMoneyEdit.setText(value);
        // A non-empty id greys out the number field, makes its text white and makes it unfocusable
        // so the card number cannot change; the "2" set here is later sent as "type".
        if (!StringUtils.isEmpty(id)) {
            cardIdLab.setBackgroundResource(R.drawable.b_null_bj_gay_r_5);
            cardIdEdit.setBackgroundResource(R.drawable.b_gay_bj_gay_r_5);
            cardIdEdit.setTextColor(Color.parseColor("#FFFFFF"));
            cardIdEdit.setFocusable(false);
            cardIdEdit.setFocusableInTouchMode(false);
            action = "2";
        }
        // Created only here, and reached only through the confirmation dialog after onCreate has
        // run.
        basePresenter = new BasePresenter<>(baseView);


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        final String number = cardIdEdit.getText().toString();
        final String money = cardMoneyEdit.getText().toString();
        // The checks run in order: empty number, empty or lone-point amount, amount above the
        // balance, then amount below 1. Each one stops at the first failure.
        if (number.equals("")) {
            Toast.makeText(CardEditActivity.this, "请输入正确的卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        // A lone decimal point is rejected before the numeric checks because Double.valueOf cannot
        // parse it.
        if (money.equals("") || money.equals(".")) {
            Toast.makeText(CardEditActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compared with surplusMoney from the cached user info. For example, with a balance of 50,
        // an input of 60 stops here, while 0.5 passes this check and stops at the next one.
        if (Double.valueOf(money) > UserInfo.getInstance().getUserInfo(mContext).surplusMoney) {
            T.showShort(mContext, "绑定金额不可以超出用户余额");
            return;
        }
        if (Double.valueOf(money) < 1) {
            T.showShort(mContext, "绑定金额不可以少于1元");
            return;
        }

        // The request is sent only from the positive button; the negative button does nothing
        // beyond closing the dialog. number and money are final so the listener can capture them.
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否添加此电卡信息？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> parameter = new HashMap<>();
                        parameter.put("cardId", number);
                        parameter.put("money", money);
                        // "1" adds a new card and "2" edits the one whose number was passed in.
                        parameter.put("type", action);
                        basePresenter.doRequest(mContext, "card/edit", 1, parameter);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }


}
