/*
 * Form for adding a bank card. The user picks a bank from CashActivity.bankList in a single-choice
 * dialog and types the holder name, card number and phone. submit sends these through a
 * BasePresenter to "operater/bankcard/insert". The presenter is made once in onCreate with
 * dataCallBack, which shows a loading indicator while the request runs. On succeed == 1 it sets
 * RESULT_OK and finishes; any other outcome only shows a toast and keeps the form open.
 */
package com.obbelor.charge.activity.operator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.entity.BaseEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;

import java.util.HashMap;

public class AddBankCardActivity extends BaseActivity
{

    @BindView(R.id.addbankcard_choose)
    TextView tv_choose;
    @BindView(R.id.addbankcard_et_name)
    EditText et_name;
    @BindView(R.id.addbankcard_et_number)
    EditText et_number;
    @BindView(R.id.addbankcard_et_phone)
    EditText et_phone;
    BasePresenter basePresenter;
    /**
     * Position of the chosen row in the bank dialog, which equals its index in
     * CashActivity.bankList; stays -1 until a row is tapped, and submit sends it as bankId.
     */
    int bankCode = -1; 
    public static void start(Context mContext)
    {
        Intent i = new Intent(mContext,AddBankCardActivity.class);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbandcard);
        setTileBar(R.drawable.white_back,"添加银行卡");
        // Must run after setContentView, because the bound views live in that layout.
        ButterKnife.bind(this);
        // One presenter and one callback serve every submit on this screen.
        basePresenter = new BasePresenter<BaseEntity>(dataCallBack);
    }
    
    private void initBankList()
    {
        // Names are copied in list order, so a dialog position is also an index into
        // CashActivity.bankList.
        String[] temp = new String[CashActivity.bankList.size()];
        for(int i =0;i<CashActivity.bankList.size();i++)
        	temp[i]=CashActivity.bankList.get(i).name;

        // setCheckedIndex(0) only marks the first row; bankCode and the label change only when a
        // row is actually tapped.
        new QMUIDialog.CheckableDialogBuilder(getActivity())
                .setCheckedIndex(0)
                .addItems(temp, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    	// E.g. tapping the third bank gives which = 2, so bankCode = 2 and the
                    	// request sends bankId "2".
                    	bankCode = which;
                        tv_choose.setText(temp[which]);
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }
    BaseView<BaseEntity> dataCallBack = new BaseView<BaseEntity>()
    {
        @Override
        public void onFail(int s, String error)
        {
            dismissLoading();
            T.showShort(mContext,error);
        }

        @Override
        public void onSucceed(BaseEntity t)
        {
        	dismissLoading();
        	// Only succeed == 1 counts as success; any other value shows the failure toast and
        	// leaves the entered data in place.
        	if(t.status.succeed==1)
        	{
                Toast.makeText(mContext,"添加成功",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The intent carries no data; callers waiting for a result only see RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
        	}else
        		Toast.makeText(mContext,"添加失败",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onLoading()
        {
            showLoading("正在提交");
        }
    };


    @OnClick({R.id.addbankcard_chooselayout, R.id.addbankcard_submit})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.addbankcard_chooselayout:
                initBankList();
                break;
            case R.id.addbankcard_submit:
                submit();
                break;
        }
    }
    private void submit()
    {
    	String bankName = tv_choose.getText().toString();
    	String name = et_name.getText().toString();
        String number = et_number.getText().toString();
        String phone = et_phone.getText().toString();
        // A bank counts as chosen when the label text is non-empty. Checks run in order, and the
        // first empty field shows its toast and stops. Values are not trimmed, so spaces pass.
        if(bankName.length()==0)
        {
            Toast.makeText(mContext,"请选择银行",Toast.LENGTH_SHORT).show();
            return;
        }
        if(name.length()==0)
        {
            Toast.makeText(mContext,"请输入持卡人姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        if(number.length()==0)
        {
            Toast.makeText(mContext,"请输入卡号",Toast.LENGTH_SHORT).show();
            return;
        }
        if(phone.length()==0)
        {
            Toast.makeText(mContext,"请输入预留手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        
        HashMap<String,String>map = new HashMap<String,String>();
        map.put("bankId",""+bankCode);
        map.put("bankNo",number);
        map.put("name",name);
        map.put("phone",phone);
        // The reply is handled by dataCallBack, set up in onCreate.
        basePresenter.doRequest(mContext,"operater/bankcard/insert",1, map);

    }
}
