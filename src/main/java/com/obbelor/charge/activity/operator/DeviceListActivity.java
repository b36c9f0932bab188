/*
 * Shows the charging plugs of one station in a pull-to-refresh list, with a status filter chosen
 * from a dialog. The station id arrives through the intent from start(), and getData() sends it
 * with the current state filter through BasePresenter. The result comes back to dataCallBack,
 * which replaces dataList and refreshes the adapter. CommonListAdapter builds each row by calling
 * back into getAdapterCount, getAdapterContentView and getAdapterItemView, so dataList is the
 * single source both for rows and for item clicks.
 */
package com.obbelor.charge.activity.operator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.DeviceEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.LHorizontalScrollView;
import com.obbelor.charge.widget.SimpleDialog;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description:设备列表
 */
public class DeviceListActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement, LHorizontalScrollView.ScrollViewListener {
    @BindView(R.id.devicelist_listview)
    XListView listView;
    private CommonListAdapter mCommonListAdapter;
    /**
     * Rows shown by the adapter; onSucceed swaps in the server's list rather than appending, and
     * the adapter sees it because getAdapterCount reads this field each time.
     */
    ArrayList<DeviceEntity.Data> dataList = new ArrayList<>();
    /**
     * Last horizontal offset passed to onScrollChanged.
     */
    int scrollX = 0;
    private Handler handler = new Handler();
    /**
     * Scroll views kept at the same horizontal offset by onScrollChanged.
     */
    private ArrayList<LHorizontalScrollView> scrllList = new ArrayList<>();
    /**
     * Filter labels whose index is the value stored in state, e.g. picking the third label ("充电中")
     * sets state to "2".
     */
    private String[] stateList = {"全部", "空闲", "充电中", "待安装", "故障", "超时链接"};
    private BasePresenter basePresenter;
    /**
     * Index into stateList kept as a string, because getData sends it as a request parameter and
     * showState parses it back with Integer.valueOf.
     */
    private String state = "0";//设备状态
    private String stationId;
    @BindView(R.id.devicelist_tv_sum)
    TextView tv_sum;
    private SimpleDialog dialog;
    /**
     * Both outcomes first end the loading indicator and the list's refresh and load-more
     * animations, so the pull gesture never stays stuck.
     */
    BaseView<DeviceEntity> dataCallBack = new BaseView<DeviceEntity>() {
        @Override
        public void onFail(int code, String message) {
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            showStatusView(R.drawable.tip, message);
        }

        @Override
        public void onSucceed(DeviceEntity entity) {
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            if (entity != null) {
                if (entity.data != null) {
                    // The list is replaced, not merged, so a refresh or a new filter shows only
                    // the latest server result.
                    dataList = entity.data;
                    mCommonListAdapter.notifyDataSetChanged();
                    // Header total is the row count, e.g. 12 plugs gives "电桩编号[12]".
                    tv_sum.setText("电桩编号[" + dataList.size() + "]");
                }
            } else {
                showStatusView(R.drawable.tip, entity.status.error_desc);
            }
        }

        @Override
        public void onLoading() {
            showLoading("正在加载");
        }
    };

    /**
     * The station id must be passed here, because onCreate reads it from the "stationID" extra
     * before the first request.
     */
    public static void start(Context context, String station) {
        Intent intent = new Intent(context, DeviceListActivity.class);
        intent.putExtra("stationID", station);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_devicelist);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "我的设备", "筛选", new OnRightButtonClickListener() {
            @Override
            public void onClick() {
                showState();
            }
        });
        // Read before getData(), which puts stationId into the request map.
        stationId = getIntent().getStringExtra("stationID");
        initView();
        getData();
    }

    private void initView() {
        scrllList.add((LHorizontalScrollView) findViewById(R.id.devicelist_scroll));

        //初始化listView
        mCommonListAdapter = new CommonListAdapter(mContext);
        listView.setAdapter(mCommonListAdapter);
        // Only pull-to-refresh is on; the whole list comes in one response, so onLoadMore has
        // nothing to do.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int id) {
                // Cleared before the request so the list shows no old rows during the reload.
                dataList.clear();
                getData();
            }

            @Override
            public void onLoadMore(int id) {

            }
        }, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position counts XListView's leading row, so one is subtracted to index
                // dataList; e.g. the first plug arrives as position 1 and reads dataList.get(0).
                DeviceDetailActivity.start(mContext, dataList.get(position - 1).plugId);
            }
        });
        listView.setRefreshTime();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DeviceDetailActivity.start(mContext, dataList.get(position - 1).plugId);
            }
        });
        basePresenter = new BasePresenter(dataCallBack);
    }

    /**
     * 选择设备状态
     */
    private void showState() {
        // The dialog opens with the current filter checked. Choosing entry which stores it in
        // state, clears the rows and asks again with the new filter.
        new QMUIDialog.CheckableDialogBuilder(getActivity())
                .setCheckedIndex(Integer.valueOf(state))
                .addItems(stateList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        state = which+"";
                        dataList.clear();
                        initView();
                        getData();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }


    /**
     * 获取数据
     */
    private void getData() {
        // Request parameters are the station from the intent and the current filter index.
        HashMap<String, String> map = new HashMap<>();
        map.put("stationId", stationId);
        map.put("state", state);
        basePresenter.doRequest(mContext, "operater/myPlug", 1, map);
    }

    @Override
    public int getAdapterCount() {
        return dataList.size();
    }

    @Override
    public void getAdapterItemView(final int position, CommonListAdapter.Holder holder) {
        // Status colour: 1 green, 2 yellow, 3 the o0 colour, 4 and 5 red; any other value leaves
        // the text colour unchanged.
        DeviceEntity.Data data = dataList.get(position);
        if (data.state == 1) {
            holder.getView(TextView.class, R.id.item_devicelist_statue).setTextColor(
                    getResources().getColor(R.color.font_color_green));
        } else if (data.state == 2) {
            holder.getView(TextView.class, R.id.item_devicelist_statue).setTextColor(
                    getResources().getColor(R.color.font_color_yellow));

        } else if (data.state == 3) {
            holder.getView(TextView.class, R.id.item_devicelist_statue).setTextColor(
                    getResources().getColor(R.color.o0_font_color));
        } else if (data.state == 4) {
            holder.getView(TextView.class, R.id.item_devicelist_statue).setTextColor(
                    getResources().getColor(R.color.font_color_red));
        } else if (data.state == 5) {
            holder.getView(TextView.class, R.id.item_devicelist_statue).setTextColor(
                    getResources().getColor(R.color.font_color_red));
        }
        // The plug id is wrapped in <u> so Html.fromHtml draws it underlined.
        holder.getView(TextView.class, R.id.item_devicelist_plugid).setText(Html.fromHtml("<u>" + data.plugId + "</u>"));
        holder.getView(TextView.class, R.id.item_devicelist_statue).setText(data.getState());
    }

    @Override
    public void onScrollChanged(LHorizontalScrollView view, int x, int y, int oldx, int oldy) {
        // Every registered scroll view gets the same x, so the scrolled columns stay lined up.
        scrollX = x;
        for (LHorizontalScrollView scrollView : scrllList) {
            scrollView.setScrollX(x);
        }
    }

    @Override
    public int getAdapterContentView() {
        return R.layout.item_devicelist;
    }
}
