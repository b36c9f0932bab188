/*
 * Shows per-station charging statistics for one village, for a given day or month chosen by the
 * "action" extra, in a pull-to-refresh list. onCreate reads the extras, builds the header and the
 * list, then getData sends one paged request through BasePresenter. The result arrives in
 * dataCallBack, which appends rows to dataList and fills in the header totals. CommonListAdapter
 * draws the rows through the getAdapter* callbacks. The header's scroll view and each row's scroll
 * view are kept in scrllList, so scrolling any of them moves all of them to the same offset;
 * tapping a row opens plug statistics, and tapping a row's extra column opens station details.
 */
package com.obbelor.charge.activity.operator;

import android.content.Context;
import android.content.Intent;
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
import com.obbelor.charge.entity.StatisticsEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.LHorizontalScrollView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the row source for CommonListAdapter and as the shared scroll listener for the header
 * and row scroll views.
 */
public class StatisticsStationActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement, LHorizontalScrollView.ScrollViewListener {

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
    private CommonListAdapter mCommonListAdapter;
    private String villageId;
    private String villageName;
    private String action;
    /**
     * Values of the action extra; any value other than "day" is treated as monthly, which shows
     * the extra column and calls the month endpoint.
     */
    final String ACTION_DAY = "day";
    final String ACTION_MONTH = "month";
    /**
     * Rows loaded so far; its size doubles as the start offset of the next request, and the
     * adapter reads it directly.
     */
    ArrayList<StatisticsEntity.Data.StatisticsList> dataList = new ArrayList<>();
    /**
     * Last horizontal offset reported by any synced scroll view, applied to row scroll views that
     * are bound later.
     */
    int scrollX = 0;
    private Handler handler = new Handler();
    /**
     * Every scroll view kept in step: the header's is added in initView, and each row's is added
     * once when first bound.
     */
    private ArrayList<LHorizontalScrollView> scrllList = new ArrayList<>();
    @Override
    public int getAdapterContentView() {
        return R.layout.item_day_statistics;
    }


    /**
     * Records the new offset and copies it to every registered scroll view, including the one that
     * reported the change.
     */
    @Override
    public void onScrollChanged(LHorizontalScrollView scrollView, final int x, int y, int oldx, int oldy) {
        scrollX = x;
        for (LHorizontalScrollView item : scrllList) {
            item.setScrollX(x);
        }
    }

    /**
     * 启动Activity
     *
     * @param cxt
     * @param villageId
     * @param villageName
     * @param action
     * @param date
     */
    public static void start(Context cxt, String villageId, String villageName, String action, String date) {
        // Puts the four values as string extras under the keys onCreate reads back; date is used
        // both in the title and as the statisticsTimeStart request parameter.
        Intent it = new Intent(cxt, StatisticsStationActivity.class);
        it.putExtra("villageId", villageId);
        it.putExtra("villageName", villageName);
        it.putExtra("action", action);
        it.putExtra("date", date);
        cxt.startActivity(it);
    }

    private String dateStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_statistics);
        // Binding must happen before initView, which uses the bound list and header fields.
        ButterKnife.bind(this);
        villageName = getIntent().getStringExtra("villageName");
        villageId = getIntent().getStringExtra("villageId");
        action = getIntent().getStringExtra("action");
        dateStr = getIntent().getStringExtra("date");
        // initView must run before getData because it creates basePresenter and the adapter that
        // getData and the callback rely on.
        initView();
        initTitle();
        getData();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        setTileBar(R.drawable.white_back, "日统计" + dateStr);
        tv_title.setText(villageName);
    }

    /**
     * 初始化view和点击事件
     */
    private void initView() {
        LHorizontalScrollView scrollView = (LHorizontalScrollView) findViewById(R.id.day_statistics_scroll);
        scrollView.setScrollViewListener(this);
        // The header's scroll view is the first entry, so scrolling the header also moves every
        // row.
        scrllList.add(scrollView);
        mCommonListAdapter = new CommonListAdapter(mContext);
        listView.setAdapter(mCommonListAdapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // Refresh empties dataList first so the request restarts at offset 0; load-more keeps the
        // rows so the next request starts after them.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int what) {
                dataList.clear();
                mCommonListAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore(int what) {
                getData();
            }
        }, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dataList is indexed at position - 1, so the first list position is treated as a
                // non-data row; the title passed on is the village name and station name joined by
                // a hyphen.
                StatisticsPlugActivity.start(mContext, dataList.get(position - 1).getStationId(), villageName + "-" + dataList.get(position - 1).getStationName(), action, dateStr);
            }
        });
        listView.setRefreshTime();
        basePresenter = new BasePresenter(dataCallBack);
        tv1.setText("基站名称");
        tv2.setText("用户收入");
        tv3.setText("总收入");
        tv4.setText("总耗电");
        tv5.setText("总充电");
        // For daily statistics the extra column header keeps its layout visibility; for any other
        // action it is shown.
        if (!action.equals(ACTION_DAY)) {
            tv_action.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        HashMap hashMap = new HashMap();
        // Example: with 20 rows loaded, a load-more sends start=20 and limit=999; after a refresh
        // it sends start=0.
        hashMap.put("start", dataList.size() + "");
        hashMap.put("limit", pageSize + "");
        hashMap.put("villageId", villageId);
        hashMap.put("statisticsTimeStart", dateStr);
        // The same parameters go to the daily or the monthly endpoint, depending on action.
        if (action.equals(ACTION_DAY))
            basePresenter.doRequest(mContext, "operater/villagestatisticsDay", 1, hashMap);
        else
            basePresenter.doRequest(mContext, "operater/VillageStatisticsMonth", 1, hashMap);

    }

    /**
     * Sent as limit, so a single request can cover up to 999 stations.
     */
    private int pageSize = 999;

    /**
     * 回掉接口
     */
    BaseView<StatisticsEntity> dataCallBack = new BaseView<StatisticsEntity>() {
        @Override
        public void onLoading() {
            showLoading("正在加载");
        }

        // Stops both the refresh and load-more indicators, since either one may have started the
        // request, then shows the error text.
        @Override
        public void onFail(int what, String errorDesc) {
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            showStatusView(R.drawable.tip, errorDesc);

        }

        @Override
        public void onSucceed(StatisticsEntity entity) {
            // Rows are appended, not replaced, so a refresh depends on onRefresh having cleared
            // dataList; the header totals are overwritten with the latest response's totals, with
            // the unit added after a line break.
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            if (entity != null) {
                if (entity.data != null) {
                    dataList.addAll(entity.data.list);
                    mCommonListAdapter.notifyDataSetChanged();
                    tv2.setText("用户收入\n" + entity.data.userMoney + "元");
                    tv3.setText("总收入\n" + entity.data.sumMoney + "元");
                    tv4.setText("总耗电\n" + entity.data.sumDegree + "度");
                    tv5.setText("总充电\n" + entity.data.sumCharge + "次");
                }
                // An isEnd of 0 turns load-more off and shows a toast when no rows exist; any
                // other value turns load-more on.
                if (entity.isEnd == 0) {     //不分页
                    listView.setPullLoadEnable(false);
                    if (dataList.size() <= 0)
                        T.showShort(mContext, "没有数据");
                } else {
                    listView.setPullLoadEnable(true);
                }
            }
            else
                showStatusView(R.drawable.tip, entity.status.error_desc);
        }
    };
    private BasePresenter basePresenter;

    @Override
    public int getAdapterCount() {
        return dataList.size();
    }

    @Override
    public void getAdapterItemView(final int position, CommonListAdapter.Holder h) {
        // Row views are reused, so a scroll view without a listener has not been registered yet;
        // it is added to scrllList once, and after a 50 ms delay it is moved to the shared offset
        // and given the listener.
        final LHorizontalScrollView scrollView = h.getView(LHorizontalScrollView.class, R.id.item_day_statistics_scroll);
        if (scrollView.getScrollViewListener() == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.setScrollX(scrollX);
                    scrollView.setScrollViewListener(StatisticsStationActivity.this);
                }
            }, 50);
            scrllList.add(scrollView);
        }
        StatisticsEntity.Data.StatisticsList statisticsList = dataList.get(position);
        // The station name is rendered underlined through Html.fromHtml.
        h.getView(TextView.class, R.id.item_day_statistics_tv1).setText(Html.fromHtml("<u style='color:blue;'>" + statisticsList.getStationName() + "</u>"));
        h.getView(TextView.class, R.id.item_day_statistics_tv2).setText(statisticsList.getUserMoney() + "");
        h.getView(TextView.class, R.id.item_day_statistics_tv3).setText(statisticsList.getSumMoney() + "");
        h.getView(TextView.class, R.id.item_day_statistics_tv4).setText(statisticsList.getSumDegree() + "");
        h.getView(TextView.class, R.id.item_day_statistics_tv5).setText(statisticsList.getSumCharge() + "");
        // As in the header, the extra column is only made visible for non-daily statistics.
        if (!action.equals(ACTION_DAY)) {
            h.getView(TextView.class, R.id.item_day_statistics_tv6).setVisibility(View.VISIBLE);
        }
        // The row position is stored as a string tag and parsed back on click to pick the dataList
        // entry.
        h.getView(TextView.class, R.id.item_day_statistics_tv6).setTag(position + "");
        h.getView(TextView.class, R.id.item_day_statistics_tv6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = Integer.valueOf(v.getTag().toString());
                // Opens the details screen at the "station" level with the same date.
                StatisticsDetailActivity.start(mContext, dataList.get(position).getStationId() + "", dataList.get(position).getStationName(), "station", dateStr);

            }
        });
    }
}
