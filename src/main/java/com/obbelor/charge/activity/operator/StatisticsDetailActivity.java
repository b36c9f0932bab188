/*
 * Shows a statistics table for one village, station or plug on a given date, chosen by the action
 * and id passed through start. onCreate reads the intent extras, sets the title bar, builds the
 * list and sends one request whose endpoint and id key depend on the action. The callback appends
 * the returned rows to dataList and writes the totals into the header cells. The header and each
 * row hold a horizontal scroll view, and all of them are kept in scrllList and moved together so
 * the columns stay aligned when scrolled sideways.
 */
package com.obbelor.charge.activity.operator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.StatisticsEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.LHorizontalScrollView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 统计明细
 */

public class StatisticsDetailActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement, LHorizontalScrollView.ScrollViewListener {

    @BindView(R.id.day_statistics_tv_title)
    TextView tv_title;
    @BindView(R.id.day_statistics_tv1)
    TextView tv1;
    @BindView(R.id.day_statistics_tv2)
    TextView tv2;
    @BindView(R.id.day_statistics_tv3)
    TextView tv3;
    @BindView(R.id.day_statistics_tv4)
    TextView tv4;
    @BindView(R.id.day_statistics_tv5)
    TextView tv5;
    @BindView(R.id.day_statistics_tv6)
    TextView tv_action;
    @BindView(R.id.device_listview)
    XListView listView;

    /**
     * Accepted action values; getData picks an endpoint only for these three, so any other value
     * leaves the URL empty.
     */
    final String ACTION_VILLAGE = "village";
    final String ACTION_STATION = "station";
    final String ACTION_PLUG = "plug";
    String action = "";
    ArrayList<StatisticsEntity.Data.StatisticsList> dataList = new ArrayList<>();
    private CommonListAdapter mCommonListAdapter;
    private BasePresenter basePresenter;
    /**
     * Last horizontal offset reported by any scroll view, applied to rows bound later so they open
     * at the same column position.
     */
    int scrollX = 0;
    private Handler handler = new Handler();
    /**
     * Holds the header scroll view and every row scroll view bound so far; onScrollChanged moves
     * all of them.
     */
    private ArrayList<LHorizontalScrollView> scrllList = new ArrayList<>();
    /**
     * A large limit so one request returns the whole list, since pull-to-load-more is switched
     * off.
     */
    private int pageSize = 9999;
    private String dateStr = "";
    private String title = "";
    private String id = "";

    /**
     * Keys put here must match the ones onCreate reads, and action should be one of the three
     * constants above.
     */
    public static void start(Context mContext, String plugId, String title, String action, String dateStr) {
        Intent intent = new Intent(mContext, StatisticsDetailActivity.class);
        intent.putExtra("id", plugId);
        intent.putExtra("title", title);
        intent.putExtra("action", action);
        intent.putExtra("date", dateStr);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_statistics);
        ButterKnife.bind(this);
        action = getIntent().getStringExtra("action");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        dateStr = getIntent().getStringExtra("date");
        // The title bar is the date followed by the fixed label, so a date string d gives "d统计明细".
        setTileBar(R.drawable.white_back, dateStr + "统计明细");
        initView();
        // getData uses basePresenter, which initView creates, so initView has to run first.
        getData();
    }

    private void initView() {
        LHorizontalScrollView scroll = (LHorizontalScrollView) findViewById(R.id.day_statistics_scroll);
        scroll.setScrollViewListener(this);
        // The header scroll view is registered first so every row follows its offset too.
        scrllList.add(scroll);
        mCommonListAdapter = new CommonListAdapter(mContext);
        listView.setAdapter(mCommonListAdapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int page) {
                // Clearing first matters because getData derives its start offset from
                // dataList.size(), so a refresh asks again from 0 instead of appending after the
                // old rows.
                dataList.clear();
                mCommonListAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore(int page) {

            }
        }, 0);

        listView.setRefreshTime();
        basePresenter = new BasePresenter(dataCallBack);
        tv_title.setText(title);
        tv1.setText("日期");
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // start is the number of rows already held, 0 on first load or after a refresh.
        map.put("start", dataList.size() + "");
        map.put("limit", pageSize + "");
        map.put("statisticsTimeStart", dateStr);
        String url = "";
        // Each action sends its own id key to its own endpoint: villageId to villageDetail,
        // stationId to stationDetail, plugId to plugDetail.
        if (action.equals(ACTION_VILLAGE)) {
            map.put("villageId", id);
            url = "operater/villageDetail";
        } else if (action.equals(ACTION_STATION)) {
            map.put("stationId", id);
            url = "operater/stationDetail";
        } else if (action.equals(ACTION_PLUG)) {
            map.put("plugId", id);
            url = "operater/plugDetail";
        }

        basePresenter.doRequest(mContext, url, 1, map);
    }

    /**
     * Result handler for basePresenter; onLoading shows the spinner, and both onFail and onSucceed
     * hide it and end the pull-refresh state before using the result.
     */
    BaseView<StatisticsEntity> dataCallBack = new BaseView<StatisticsEntity>() {
        @Override
        public void onFail(int code, String message) {
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            showStatusView(R.drawable.tip, message);
        }

        @Override
        public void onSucceed(StatisticsEntity data) {
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            if (data != null) {
                if (data.data != null) {
                    // Rows are appended, not replaced, so only the clear in onRefresh stops
                    // duplicates.
                    dataList.addAll(data.data.list);
                    mCommonListAdapter.notifyDataSetChanged();
                    // The header cells become totals, as label, newline, value and unit; a
                    // userMoney of 12.5 shows "用户收入\n12.5元".
                    tv2.setText("用户收入\n" + data.data.userMoney + "元");
                    tv3.setText("总收入\n" + data.data.sumMoney + "元");
                    tv4.setText("总耗电\n" + data.data.sumDegree + "度");
                    tv5.setText("总充电\n" + data.data.sumCharge + "次");
                }
            } else {
                showStatusView(R.drawable.tip, data.status.error_desc);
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
    public int getAdapterContentView() {
        return R.layout.item_day_statistics;
    }

    @Override
    public void getAdapterItemView(int position, final CommonListAdapter.Holder viewHolder) {
        final LHorizontalScrollView scrollView = viewHolder.getView(LHorizontalScrollView.class, R.id.item_day_statistics_scroll);
        // A recycled row view already has this activity as listener, so only new views are
        // registered; the stored offset is applied after a 50 ms delay, and only then is the
        // listener attached, so setting that offset is not reported back as a scroll.
        if (scrollView.getScrollViewListener() == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.setScrollX(scrollX);
                    scrollView.setScrollViewListener(StatisticsDetailActivity.this);
                }
            }, 50);
            scrllList.add(scrollView);
        }
        StatisticsEntity.Data.StatisticsList statisticsList = dataList.get(position);
        // The first column is drawn in a separate colour from the figures.
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv1).setTextColor(getResources().getColor(R.color.result_view));
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv1).setText(statisticsList.getStatisticsTimeStart());
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv2).setText(statisticsList.getUserMoney() + "");
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv3).setText(statisticsList.getSumMoney() + "");
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv4).setText(statisticsList.getSumDegree() + "");
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv5).setText(statisticsList.getSumCharge() + "");
    }

    @Override
    public void onScrollChanged(LHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Saves x for rows bound later and copies it to every registered view, the one being
        // scrolled included.
        scrollX = x;
        for (LHorizontalScrollView view : scrllList) {
            view.setScrollX(x);
        }
    }
}
