/*
 * Shows one station's plugs as a pull-to-refresh list loaded from the operater/stationSet/plugList
 * endpoint. Tapping a plug starts SSPlugDetialActivity with that plug's plugId, id and stationId.
 * The station id and title arrive as intent extras from start. initView builds the adapter and
 * sends the first request, and each response is appended to mData, which the adapter callbacks at
 * the bottom read to count and draw rows. A refresh empties mData before requesting again, so
 * afterwards the list holds only the new response.
 */
package com.obbelor.charge.activity.operator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.DeviceEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SSPlugListActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement{
	@BindView(R.id.station_setting_listview)
	XListView listview;
	private ArrayList<DeviceEntity.Data> mData = new ArrayList<>();
	private CommonListAdapter mCommonListAdapter;
	private String stationId = "";
	private String title = "";
	private BasePresenter mGetListPresenter;
	
	/**
	 * onCreate reads both values back under these same keys; getStringExtra returns null for a
	 * missing key, which replaces the empty-string defaults.
	 */
	public static void start(Context context,String stationId,String title){
		Intent intent = new Intent(context,SSPlugListActivity.class);
		intent.putExtra("stationId", stationId);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stationsetting);
		ButterKnife.bind(this);
		stationId = getIntent().getStringExtra("stationId");
		title = getIntent().getStringExtra("title");
		setTileBar(R.drawable.white_back, title);
		initView();
	}

	private void initView() {
		mCommonListAdapter = new CommonListAdapter(mContext);
		listview.setAdapter(mCommonListAdapter);
		// Loading more is off, so only pull-to-refresh and the initial call send requests.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh(int id) {
				// Clearing and notifying before the request empties the visible list at once, so
				// the response is not appended after stale rows.
				mData.clear();
				mCommonListAdapter.notifyDataSetChanged();
				onRefreshData();
			}
			
			@Override
			public void onLoadMore(int id) {
				onRefreshData();
			}
		},0);
		listview.setRefreshTime();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// position 0 is the list header
				SSPlugDetialActivity.start(mContext, mData.get(position-1).plugId, mData.get(position-1).id, mData.get(position-1).stationId);
			}
		});
		// Must exist before onRefreshData runs, since every request goes through this presenter
		// and its results reach mGetListView.
		mGetListPresenter = new BasePresenter<>(mGetListView);
		onRefreshData();
	}
	private void onRefreshData() {
		HashMap<String,String> hashMap = new HashMap<>();
		hashMap.put("stationId", stationId);
		mGetListPresenter.doRequest(mContext, "operater/stationSet/plugList", 1,hashMap);
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	BaseView<DeviceEntity> mGetListView = new BaseView<DeviceEntity>() {

		@Override
		public void onFail(int id, String msg) {
			dismissLoading();
			listview.stopRefresh();
			listview.stopLoadMore();
			listview.setRefreshTime();
			showStatusView(R.drawable.tip, msg);
		}

		// Appends bean.data instead of replacing it and relies on the refresh path having cleared
		// mData; a null bean shows the "no data" status instead.
		@Override
		public void onSucceed(DeviceEntity bean) {
			dismissLoading();
			listview.stopRefresh();
			listview.stopLoadMore();
			listview.setRefreshTime();
			if (bean != null) {
				mData.addAll(bean.data);
				mCommonListAdapter.notifyDataSetChanged();
			} else {
				showStatusView(R.drawable.tip, "暂无数据");
			}
		}

		@Override
		public void onLoading() {
			showLoading("正在加载");
		}
	};

	@Override
	public int getAdapterCount() {
		return mData.size();
	}

	/**
	 * Builds an HTML label from the plug id and a coloured state word for states 1 to 6; any other
	 * state leaves the brackets empty, so plug A01 in state 9 renders as A01[].
	 */
	@Override
	public void getAdapterItemView(int arg0, CommonListAdapter.Holder holder) {
		DeviceEntity.Data sData = mData.get(arg0);
		String state = "";
		if(sData.state == 1){
			state = "<span style='color:green;'>空闲中</span>";
		}else if(sData.state == 2){
			state = "<span style='color:orange;'>充电中</span>";
		}else if(sData.state == 3){
			state = "<span style='color:blue;'>待安装</span>";
		}else if(sData.state == 4){
			state = "<span style='color:red;'>故障中</span>";
		}else if(sData.state == 5){
			state = "<span style='color:red;'>链接超时</span>";
		}else if(sData.state == 6){
			state = "<span style='color:red;'>电桩过热</span>";
		}
		String name = sData.plugId+"["+state+"]";
		holder.getView(TextView.class, R.id.item_stationsetting_name).setText(Html.fromHtml(name));
		// The row layout's button is hidden because this list only displays plugs, and navigation
		// goes through the item click.
		holder.getView(Button.class, R.id.item_stationsetting_et).setVisibility(View.GONE);
	}
	@Override
	public int getAdapterContentView() {
		return R.layout.item_stationsetting;
	}
}
