/*
 * Takes a plug number typed by the user and asks the plug/charge endpoint for it. If a record
 * comes back, ChargeSubmitActivity opens; otherwise a dialog says nothing was found. Empty input
 * is rejected with a toast before any request is made.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.entity.ChargeEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.SimpleDialog;

import java.util.HashMap;

public class ChargeByStationIDActivity extends BaseActivity {
	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, ChargeByStationIDActivity.class));
	}
	BasePresenter basePresenter;
	
	@BindView(R.id.charge_by_station_et_number)
	EditText et_number;
	
	@OnClick(R.id.charge_by_station_btn_submit)
	public void ViewClick(View v){
		// Only an empty field is rejected; text made of spaces is still sent.
		if(et_number.getText().toString().length()==0){
			Toast.makeText(mContext, "请输入插座编号", Toast.LENGTH_SHORT).show();
		}else{
			getData(et_number.getText().toString());
		}		
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_by_stationid);
		ButterKnife.bind(this);
		setTileBar(R.drawable.white_back, "电桩编号充电");	
	}
	
	// Looks up the plug and opens the charge screen if it exists
	private void getData(String plugId){
		// A new presenter and callback are built on every submit, replacing the one held in
		// basePresenter.
		basePresenter = new BasePresenter<>(new BaseView<ChargeEntity>() {
			@Override
			public void onLoading() {
				showLoading("正在加载");
			}

			@Override
			public void onFail(int statusCode, String exception) {
				dismissLoading();
				T.showShort(mContext, exception);
			}

			@Override
			public void onSucceed(ChargeEntity entity) {
				dismissLoading();
				// A reply counts as found when data is non-null. A reply without data shows the
				// dialog instead.
				if (entity.data!= null) {
					// Passes the field's current text, not plugId. If the field changed while the
					// request was running, the new text is used.
					ChargeSubmitActivity.start(mContext,et_number.getText().toString());
				}else{
					new SimpleDialog(mContext).setTitle("提示").setMessage("未查询到此充电桩信息!").show();
				}
			}
		});

		HashMap<String, String> map = new HashMap<>();
		map.put("plugId", plugId);
		basePresenter.doRequest(mContext,"plug/charge",1,map);
	}

	public void onResume() {
		super.onResume();
	}

	public void onDestroy() {
		super.onDestroy();
	}
}
