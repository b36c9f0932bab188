/*
 * Shows the detail records for one plug, whose id comes in as the "plugid" extra that start()
 * sets. onCreate binds the list and builds the presenter, and onResume clears the rows and
 * requests them again, so the list is refetched every time the screen becomes visible. Pull to
 * refresh clears the rows and repeats the same request. Each response is appended to mData and
 * shown through the CommonListAdapter rows.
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
import com.obbelor.charge.entity.DeviceDetailEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceDetailActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement {

    @BindView(R.id.devicedetail_listview)
    XListView listview;

    private CommonListAdapter mCommonListAdapter;
    private BasePresenter mGetListPresenter;
    private ArrayList<DeviceDetailEntity.Data> mData = new ArrayList<>();
    /**
     * Replaced in onCreate with the extra; it is sent as "plugId" on every request.
     */
    private String plugid = "";

    /**
     * Builds the intent with the plug id so callers don't have to know the extra key.
     */
    public static void start(Context context, String plugId) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.putExtra("plugid",plugId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicedetail);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "电桩详细");
        plugid = getIntent().getStringExtra("plugid");
        // Android calls onCreate before onResume, so mGetListPresenter already exists when
        // onResume first calls onRefreshData.
        initView();
    }

    private void initView() {
        mCommonListAdapter = new CommonListAdapter(mContext, this);
        listview.setAdapter(mCommonListAdapter);
        // Load-more is turned off here and not turned back on in this class, so onLoadMore is not
        // expected to run.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);

        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int arg0) {
                // Clearing first matters because onSucceed appends; without it, each refresh would
                // add the same rows again.
                mData.clear();
                onRefreshData();
            }

            @Override
            public void onLoadMore(int arg0) {
                onRefreshData();
            }
        }, 0);
        listview.setRefreshTime();
        mGetListPresenter = new BasePresenter(mGetListView);
    }

    private void onRefreshData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("plugId", plugid);
        // Only the plug id is sent, with no offset or limit, so each request returns the plug's
        // records in a single response.
        mGetListPresenter.doRequest(mContext, "operater/station/plugDetails", 1, params);
    }

    BaseView<DeviceDetailEntity> mGetListView = new BaseView<DeviceDetailEntity>() {

        @Override
        public void onFail(int code, String info) {
            dismissLoading();
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();
            showStatusView(R.drawable.tip, info);
        }

        @Override
        public void onSucceed(DeviceDetailEntity result) {

            dismissLoading();
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();

            if (result != null) {
                // Rows are appended, so callers clear mData before requesting.
                mData.addAll(result.data);
                mCommonListAdapter.notifyDataSetChanged();
            } else {
                showStatusView(R.drawable.tip, result.status.error_desc);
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
        // Clears the rows before reloading so that coming back to the screen does not duplicate
        // them.
        mData.clear();
        onRefreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * ----CommonListAdapter----
     */

    @Override
    public int getAdapterCount() {
        return mData.size();
    }

    @Override
    public void getAdapterItemView(int position, CommonListAdapter.Holder holder) {
        DeviceDetailEntity.Data entity = mData.get(position);
        // Concatenation with "" turns each value into text for the TextView.
        holder.getView(TextView.class, R.id.item_device_money).setText(entity.money+"");
        holder.getView(TextView.class, R.id.item_device_hour).setText(entity.hour+"");
        holder.getView(TextView.class, R.id.item_device_starttile).setText(entity.startTile+"");
        holder.getView(TextView.class, R.id.item_device_endtile).setText(entity.endTile+"");

    }

    @Override
    public int getAdapterContentView() {
        return R.layout.item_device;
    }
}
