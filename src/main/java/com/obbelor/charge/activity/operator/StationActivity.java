/*
 * Shows the operator's stations as a table whose rows scroll sideways in step with a header scroll
 * view. One request to the operater/station endpoint fills dataList, and tapping a row opens that
 * station's device list. The header and each newly created row register their horizontal scroll
 * view in scrllList and report to onScrollChanged. That method records the offset in scrollX and
 * applies it to every registered view, and new rows start from the stored offset.
 */
package com.obbelor.charge.activity.operator;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.OperatorStationEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.LHorizontalScrollView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement,LHorizontalScrollView.ScrollViewListener{

	@BindView(R.id.device_listview)
	XListView listView;
	private CommonListAdapter mCommonListAdapter;
	
	List<OperatorStationEntity.Data> dataList = new ArrayList<>();

	private BasePresenter basePresenter;
	/**
	 * Last horizontal offset reported by any registered scroll view; newly created rows are moved
	 * to it.
	 */
	int scrollX = 0;
	private Handler handler = new Handler();
	/**
	 * Grows by one for each newly created row view after the header; recycled rows stay registered
	 * and keep following the shared offset.
	 */
	private ArrayList<LHorizontalScrollView> scrllList = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stationlist);
		ButterKnife.bind(this);
		setTileBar(R.drawable.white_back, "我的基站");
		initView();
		getData();
	}

	private void initView() {

		// The header is registered first, so scrolling it moves every row and scrolling a row
		// moves the header.
		LHorizontalScrollView scrollView0 = (LHorizontalScrollView) findViewById(R.id.device_scroll);
		scrollView0.setScrollViewListener(this);
		scrllList.add(scrollView0);
		mCommonListAdapter = new CommonListAdapter(mContext,this);
		listView.setAdapter(mCommonListAdapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh(int id) {
				dataList.clear();
				mCommonListAdapter.notifyDataSetChanged();
				getData();
			}

			// Nothing happens here: loading more is disabled and the request carries no paging
			// parameters.
			@Override
			public void onLoadMore(int id) {
				
			}
		}, 0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				// position 0 is the list header
				DeviceListActivity.start(mContext, dataList.get(position-1).stationId);
			}
		});
		listView.setRefreshTime();
		
		basePresenter = new BasePresenter<>(dataCallBack);
	}

	/**
	 * Requests the whole station list with no parameters; each response replaces the list instead
	 * of extending it.
	 */
	private void getData() {
		basePresenter.doRequest(mContext, "operater/station", 1);
	}

	BaseView<OperatorStationEntity> dataCallBack = new BaseView<OperatorStationEntity>() {

		@Override
		public void onFail(int id, String msg) {
			dismissLoading();
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime();
			showStatusView(R.drawable.tip, msg);
		}

		@Override
		public void onSucceed(OperatorStationEntity bean) {
			dismissLoading();
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime();
			if (bean != null) {
				if (bean.data != null) {
					// dataList becomes the response's own list; a response whose data is null
					// keeps the previous list and shows no status.
					dataList = bean.data;
					mCommonListAdapter.notifyDataSetChanged();
				}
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
		return dataList.size();
	}

	@Override
	public void getAdapterItemView(int arg0, CommonListAdapter.Holder holder) {
		final LHorizontalScrollView scrollView1 = holder.getView(LHorizontalScrollView.class, R.id.item_station_scroll);
		// newly created rows are synced to the current horizontal offset once laid out
		if(scrollView1.getScrollViewListener() == null){
			// A recycled row already has a listener and is skipped. The listener is attached only
			// after the offset is set, so this positioning happens before the row takes part in
			// syncing.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					scrollView1.setScrollX(scrollX);
					scrollView1.setScrollViewListener(StationActivity.this);
				}
			}, 50);
			scrllList.add(scrollView1);
		}
		OperatorStationEntity.Data sData = dataList.get(arg0);
		holder.getView(TextView.class, R.id.item_station_name).setText(Html.fromHtml("<u>"+sData.name+"</u>"));
		holder.getView(TextView.class, R.id.item_station_number).setText(sData.stationId);
		holder.getView(TextView.class, R.id.item_station_sum).setText(sData.sumPlugNum+"");
		holder.getView(TextView.class, R.id.item_station_free).setText(sData.freePlugNum+"");
		holder.getView(TextView.class, R.id.item_station_used).setText(sData.usedPlugNum+"");
		holder.getView(TextView.class, R.id.item_station_bad).setText(sData.badPlugNum+"");
		holder.getView(TextView.class, R.id.item_station_install).setText(sData.installPlugNum+"");
		holder.getView(TextView.class, R.id.item_station_time).setText(sData.timePlugNum+"");
		// State 1 shows online; every other value shows disconnected.
		holder.getView(TextView.class, R.id.item_station_state).setText(sData.state == 1?"在线":"断线");
	}
	@Override
	public int getAdapterContentView() {
		return R.layout.item_station;
	}
	/**
	 * Example: dragging any row to x=120 stores 120 and sets every registered view to 120,
	 * including the header and the view that reported the scroll.
	 */
	@Override
	public void onScrollChanged(LHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
		scrollX = x;
		for (LHorizontalScrollView lHorizontalScrollView : scrllList) {
			lHorizontalScrollView.setScrollX(x);
		}
	}
}
