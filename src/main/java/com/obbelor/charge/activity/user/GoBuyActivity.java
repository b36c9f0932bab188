/*
 * Collects a name, phone number and note for a purchase request and posts them to contactUs/insert
 * once the user confirms. onCreate binds the views and builds one presenter, tied to dataCallBack,
 * that every send reuses. onViewClicked checks the two required fields and then asks for
 * confirmation. dataCallBack closes the screen on success and shows the server's message
 * otherwise.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.entity.BaseEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;

import java.util.HashMap;
import java.util.Map;

public class GoBuyActivity extends BaseActivity {

    @BindView(R.id.remark_txt)
    TextView remarkTxt;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.mobile_edit)
    EditText mobileEdit;
    @BindView(R.id.remark_edit)
    EditText remarkEdit;
    @BindView(R.id.pay_btn)
    Button payBtn;

    private BasePresenter dataPresenter;

    public static void start(Context context) {
        Intent it = new Intent(context, GoBuyActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.go_buy);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "我要购买");
        // Lets the note span several lines; the name and phone fields keep their layout settings.
        remarkEdit.setSingleLine(false);
        remarkTxt.setText("1.我们的工作人员会在3个工作日内联系您，请确保联系手机畅通。\n" +
                "2.加盟申请通过，设备安装调试完毕后，您可以对设备进行管理。");
        // Created once here, so every confirmed send reports to the same dataCallBack.
        dataPresenter = new BasePresenter(dataCallBack);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    BaseView<BaseEntity> dataCallBack = new BaseView<BaseEntity>() {

        @Override
        public void onLoading() {
            showLoading("正在提交");
        }

        @Override
        public void onSucceed(BaseEntity result) {
            dismissLoading();
            // Only succeed 1 closes the screen. Any other value shows error_desc and keeps the
            // form filled, so the user can edit it and send again.
            if (result.status.succeed == 1) {
                Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(mContext, result.status.error_desc, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFail(int errorNo, String message) {
            dismissLoading();
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    };

    @OnClick(R.id.pay_btn)
    public void onViewClicked() {
        // Final so that the confirm listener can capture the values as they were when the button
        // was pressed.
        final String name, mobile, remark;
        name = nameEdit.getText().toString();
        mobile = mobileEdit.getText().toString();
        remark = remarkEdit.getText().toString();
        // Only the empty string is refused, so text made of spaces passes, and the note may be
        // left empty.
        if (name.equals("")) {
            Toast.makeText(mContext, "请输入正确的姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mobile.equals("")) {
            Toast.makeText(mContext, "请输入正确的电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // Nothing is sent until 确定 is pressed. The 取消 listener does nothing, and the dialog closes
        // on either button.
        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确认购买？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                params.put("phone", mobile);
                params.put("content", remark);
                dataPresenter.doRequest(mContext, "contactUs/insert", 1, params);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        }).show();
    }
}
