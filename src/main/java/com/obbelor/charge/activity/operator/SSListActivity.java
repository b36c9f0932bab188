/*
 * Lists stations for charge settings. Each row links in two ways: tapping the row opens that
 * station's plug list, and its button opens the station's setting screen. The list is fetched
 * whole through BasePresenter in onCreate and again on each pull-to-refresh. mGetListView appends
 * the result to mData, which CommonListAdapter reads through the three adapter callbacks.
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
import com.obbelor.charge.entity.OperatorStationEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;

/**
 * @Description:基站收费设置Satation Setting
 */
public class SSListActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement {
    @BindView(R.id.station_setting_listview)
    XListView listView;
    /**
     * Rows for the adapter; results are appended here, so a reload has to clear it first or rows
     * would appear twice.
     */
    private ArrayList<OperatorStationEntity.Data> mData = new ArrayList<>();
    private CommonListAdapter mCommonListAdapter;
    private BasePresenter mGetListPresenter;
    private int pageSize = 20;

    public static void start(Context context) {
        Intent intent = new Intent(context, SSListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_stationsetting);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "基站收费设置");

        //初始化listView
        mCommonListAdapter = new CommonListAdapter(mContext);
        listView.setAdapter(mCommonListAdapter);
        // Load-more is off; the request has no paging, so each response is the complete list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int id) {
                // Cleared and the adapter notified before the request, so the old rows vanish at
                // once and the append in onSucceed starts from empty.
                mData.clear();
                mCommonListAdapter.notifyDataSetChanged();
                onRefreshData();
            }

            @Override
            public void onLoadMore(int id) {
                onRefreshData();
            }
        }, 0);
        listView.setRefreshTime();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position counts XListView's leading row, so one is subtracted; the first station
                // arrives as position 1 and uses mData.get(0).
                SSPlugListActivity.start(mContext, mData.get(position - 1).stationId, mData.get(position - 1).name);
            }
        });
        mGetListPresenter = new BasePresenter(mGetListView);
        onRefreshData();
    }

    private void onRefreshData() {
        mGetListPresenter.doRequest(mContext, "operater/stationSet", 1);
    }

    BaseView<OperatorStationEntity> mGetListView = new BaseView<OperatorStationEntity>() {
        @Override
        public void onFail(int code, String message) {
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            // The loading indicator and pull animations are ended on both outcomes, so a failed
            // refresh does not stay spinning.
            showStatusView(R.drawable.tip, message);
        }

        @Override
        public void onSucceed(OperatorStationEntity list) {
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            if (list != null) {
                // Appends, relying on the refresh handler having cleared mData.
                mData.addAll(list.data);
                mCommonListAdapter.notifyDataSetChanged();
            } else {
                // A null response shows the empty-data status view instead of rows.
                showStatusView(R.drawable.tip, "暂无数据");
            }
        }

        @Override
        public void onLoading() {
            showLoading("正在加载");
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getAdapterCount() {
        return mData.size();
    }

    @Override
    public int getAdapterContentView() {
        return R.layout.item_stationsetting;
    }

    @Override
    public void getAdapterItemView(final int position, CommonListAdapter.Holder holder) {
        OperatorStationEntity.Data item = mData.get(position);
        holder.getView(TextView.class, R.id.item_stationsetting_name).setText(Html.fromHtml("<u>" + item.name + "</u>"));
        // The row index is kept on the button because rows are reused; the click handler reads it
        // back from the view, so it always matches the row as last bound.
        holder.getView(Button.class, R.id.item_stationsetting_et).setTag("" + position);
        holder.getView(Button.class, R.id.item_stationsetting_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = Integer.valueOf(view.getTag().toString());
                // Passes both the stationId and the id of the tapped row to the setting screen.
                StationSettingActivity.start(mContext, mData.get(position).stationId, mData.get(position).id);
            }
        });
    }
}
