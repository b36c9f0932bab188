/*
 * Lists service-fee collection records page by page from the operater/serviceRecord endpoint.
 * onCreate requests the first page only after initView has created the presenter. Each request
 * asks for pageSize rows starting at the current size of mData, and responses are appended, so
 * mData's size doubles as the paging offset. A pull-to-refresh clears mData first, which resets
 * that offset to zero.
 */
package com.obbelor.charge.activity.operator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.ServiceEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceRecordActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement{

	@BindView(R.id.commission_listview)
	XListView listView;
	@BindView(R.id.commission_number)
	TextView tv_1;
	@BindView(R.id.commission_in)
	TextView tv_2;
	@BindView(R.id.commission_date)
	TextView tv_3;
	
	ArrayList<ServiceEntity.Data> mData = new ArrayList<>();
	/**
	 * Rows asked for per request, sent as the limit parameter.
	 */
	int pageSize = 20;
	private CommonListAdapter mCommonListAdapter;
	BasePresenter basePresenter;

	public static void start(Context context) {
		Intent intent = new Intent(context, ServiceRecordActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commission);
		ButterKnife.bind(this);
		setTileBar(R.drawable.white_back, "服务费收取明细");
		initView();
		getData();
	}

	private void initView() {

		mCommonListAdapter = new CommonListAdapter(mContext,this);
		listView.setAdapter(mCommonListAdapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh(int id) {
				mData.clear();
				mCommonListAdapter.notifyDataSetChanged();
				getData();
			}

			@Override
			public void onLoadMore(int id) {
				getData();
			}
		}, 0);
		listView.setRefreshTime();
		// The shared commission layout is reused, so its three header labels are overwritten with
		// plug count, service fee and collection time.
		tv_1.setText("收取电桩数");
		tv_2.setText("服务费");
		tv_3.setText("收取时间");
		
		basePresenter = new BasePresenter<>(dataCallBack);
	}

	private void getData() {
		HashMap<String, String> params = new HashMap<>();
		// Offset example: after two full pages mData holds 40 rows, so the next request sends
		// start=40 and limit=20.
		params.put("start", ""+mData.size());
		params.put("limit", ""+pageSize);
		basePresenter.doRequest(mContext, "operater/serviceRecord", 1, params);
	}

	BaseView<ServiceEntity> dataCallBack = new BaseView<ServiceEntity>() {

		// A failure leaves mData untouched; it only stops the refresh and load-more indicators and
		// shows the message.
		@Override
		public void onFail(int id, String msg) {
			dismissLoading();
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime();
			showStatusView(R.drawable.tip, msg);
		}

		@Override
		public void onSucceed(ServiceEntity bean) {
			dismissLoading();
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime();
			if (bean != null) {
				// An isEnd of 0 turns loading more off and any other value turns it on; the rows
				// are appended either way.
				if (bean.isEnd == 0) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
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

	@Override
	public void getAdapterItemView(int arg0, CommonListAdapter.Holder holder) {
		ServiceEntity.Data sData = mData.get(arg0);
		holder.getView(TextView.class, R.id.item_commission_number).setText(sData.getPlugNum());
		// Concatenating with an empty string turns the charge into text before it is shown.
		holder.getView(TextView.class, R.id.item_commission_in).setText(sData.getServiceCharge()+"");
		holder.getView(TextView.class, R.id.item_commission_date).setText(sData.getReceiptDate());
	}
	@Override
	public int getAdapterContentView() {
		return R.layout.item_commission;
	}
}
