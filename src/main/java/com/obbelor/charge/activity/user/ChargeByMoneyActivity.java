/*
 * Lets the user pick a payment method and a top-up amount, then hands both to PayTools. PayTools
 * fills payTypeLayout with the methods. Choosing one stores its id in payType, swaps in that
 * method's amount list and selects the first entry. Tapping a grid cell selects that amount and
 * writes its price into showMoneyTxt, and that text is what the pay button submits.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.PayMoneyListAdapter;
import com.obbelor.charge.entity.PayMentEntity;
import com.obbelor.charge.pay.PayTools;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.widget.MyGridView;

import java.util.ArrayList;

public class ChargeByMoneyActivity extends BaseActivity {
	@BindView(R.id.pay_btn)
	Button payBtn;
	
	/**
	 * Submits the text currently shown, so the amount is whatever the last grid tap or method
	 * choice wrote there.
	 */
	@OnClick(R.id.pay_btn)
	public void onViewClicked() {
		payTools.submitPayment(payType, showMoneyTxt.getText().toString());
	}
	@BindView(R.id.remark_txt)
	TextView remarkTxt;
	@BindView(R.id.gridview)
	MyGridView gridview;

	@BindView(R.id.show_money_txt)
	TextView showMoneyTxt;
	
	@BindView(R.id.charge_by_money_paytype_layout)
	LinearLayout payTypeLayout;
	PayTools payTools;
	private int payType=0;
	private int payMoney=0;

	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx,ChargeByMoneyActivity.class));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_by_money);
		ButterKnife.bind(this);
		setTileBar(R.drawable.white_back, "我要充值");
		
		// moneyList starts empty, so the grid is blank until a payment method is chosen.
		adapter=new PayMoneyListAdapter(mContext, moneyList);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v,
					int position, long id) {
				adapter.setIndex(position);
				adapter.notifyDataSetChanged();	
				showMoneyTxt.setText(moneyList.get(position).getPrice()+"");
			}
		});
		initPay();
	}
	private void initPay(){
		payTools=new PayTools(mContext, payTypeLayout);
		payTools.setPaymentListener(new PayTools.PayMentListener() {
			@Override
			public void onPaymentChoose(int id,PayMentEntity.Data data) {
				payType=id;
				moneyList= data.getPayactivitylist();
				adapter.setIndex(0);
				adapter.changeData(moneyList);
				showMoneyTxt.setText(moneyList.get(0).getPrice()+"");
			}
		});
	}
	private PayMoneyListAdapter adapter;
	private final int CODE_H5 = 1;
	private final int CODE_APP = 2;
	private String[] value = new String[] { "5元", "10元", "20元", "50元", "100元","200元","300元" };
	
	private ArrayList<PayMentEntity.Data.Money> moneyList=new ArrayList<>();
	ArrayList<PayMentEntity.Data> paymentList=new ArrayList<>();
	
	/**
	 * When the activity is relaunched with action "payback" and res "0", a success toast is shown.
	 * Any other result code shows nothing.
	 */
	public void onResume() {
		super.onResume();
		String action=getIntent().getStringExtra("action");
		if(action!=null&&action.equals("payback")){
            String returnCode = getIntent().getStringExtra("res");
            if (returnCode.equals("0")) {
                 T.showShort(mContext, "I'm back,the charge is Success ！！！");
            }
        }	
	}

	/**
	 * Releases the PayTools instance that initPay created in onCreate.
	 */
	public void onDestroy() {
		super.onDestroy();
		payTools.onDestroy();
	}


}
