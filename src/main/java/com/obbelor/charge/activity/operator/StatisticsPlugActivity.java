/*
 * Lists per-plug statistics for one station on a date, either daily or monthly depending on the
 * action passed through start. onCreate reads the extras, builds the list and header labels, sets
 * the titles, then requests the rows from the endpoint for that action. The callback appends rows
 * to dataList and turns the header cells into totals. The header and row scroll views are kept in
 * scrllList and scrolled together. For any action other than day, each row shows an extra cell
 * that opens StatisticsDetailActivity for that row's plug with the action "plug".
 */
package com.obbelor.charge.activity.operator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.LHorizontalScrollView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsPlugActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement, LHorizontalScrollView.ScrollViewListener {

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

    private String stationId;
    private String stationName;
    private String action;

    /**
     * Only "day" is tested for; every other action value is handled as the monthly view.
     */
    final String ACTION_DAY = "day";
    final String ACTION_MONTH = "month";
    ArrayList<StatisticsEntity.Data.StatisticsList> dataList = new ArrayList<>();
    private CommonListAdapter mCommonListAdapter;
    private BasePresenter basePresenter;
    /**
     * Last horizontal offset reported, applied to rows bound after the scroll happened.
     */
    int scrollX = 0;
    private Handler handler = new Handler();
    private ArrayList<LHorizontalScrollView> scrllList = new ArrayList<>();
    /**
     * A large limit so one request usually returns every plug.
     */
    private int pageSize = 999;
    private String dateStr = "";

    public static void start(Context mContext, String stationId, String stationName, String action, String dateStr) {
        Intent intent = new Intent(mContext, StatisticsPlugActivity.class);
        intent.putExtra("stationId", stationId);
        intent.putExtra("stationName", stationName);
        intent.putExtra("action", action);
        intent.putExtra("date", dateStr);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_statistics);
        ButterKnife.bind(this);
        stationId = getIntent().getStringExtra("stationId");
        stationName = getIntent().getStringExtra("stationName");
        action = getIntent().getStringExtra("action");
        dateStr = getIntent().getStringExtra("date");
        initView();
        initTitle();
        getData();
    }

    private void initTitle() {
        // The title bar uses the daily label plus the date for both actions, while the header
        // title shows the station name.
        setTileBar(R.drawable.white_back, "日统计" + dateStr);
        tv_title.setText(stationName);
    }

    private void initView() {
        LHorizontalScrollView scroll = (LHorizontalScrollView) findViewById(R.id.day_statistics_scroll);
        scroll.setScrollViewListener(this);
        scrllList.add(scroll);
        mCommonListAdapter = new CommonListAdapter(mContext);
        listView.setAdapter(mCommonListAdapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int page) {
                // Emptying dataList resets the start offset getData sends to 0.
                dataList.clear();
                mCommonListAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore(int page) {
                // Because start is dataList.size(), this would ask for the rows after those
                // already shown and append them, but pull-to-load is disabled above.
                getData();
            }
        }, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            }
        });
        listView.setRefreshTime();
        basePresenter = new BasePresenter(dataCallBack);
        // Plain column labels until the first successful response replaces cells 2 to 5 with
        // labels plus totals.
        tv1.setText("电桩编号");
        tv2.setText("用户收入");
        tv3.setText("总收入");
        tv4.setText("总耗电");
        tv5.setText("总充电");
        // The extra action column in the header is shown only for the monthly view, matching the
        // per-row cell in getAdapterItemView.
        if (!action.equals(ACTION_DAY)) {
            tv_action.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("start", dataList.size() + "");
        map.put("limit", pageSize + "");
        map.put("statisticsTimeStart", dateStr);
        map.put("stationId", stationId);
        // Both endpoints get the same parameters; the action only chooses the URL.
        if (action.equals(ACTION_DAY)) {
            basePresenter.doRequest(mContext, "operater/VillageplugDay", 1, map);
        } else {
            basePresenter.doRequest(mContext, "operater/plugStatisticsMonth", 1, map);
        }
    }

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
                    // Rows are appended to what dataList already holds; refresh clears it first.
                    dataList.addAll(data.data.list);
                    mCommonListAdapter.notifyDataSetChanged();
                    // Each cell reads label, newline, total and unit, so a sumCharge of 8 shows
                    // "总充电\n8次".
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
        // Only a view without a listener is new; it gets the stored offset after 50 ms, and the
        // listener is attached after that so the offset change is not reported back, then it joins
        // scrllList once.
        if (scrollView.getScrollViewListener() == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.setScrollX(scrollX);
                    scrollView.setScrollViewListener(StatisticsPlugActivity.this);
                }
            }, 50);
            scrllList.add(scrollView);
        }
        StatisticsEntity.Data.StatisticsList statisticsList = dataList.get(position);
        // The plug number column uses its own colour.
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv1).setTextColor(getResources().getColor(R.color.result_view));
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv1).setText(statisticsList.getPlugId() + "");
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv2).setText(statisticsList.getUserMoney() + "");
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv3).setText(statisticsList.getSumMoney() + "");
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv4).setText(statisticsList.getSumDegree() + "");
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv5).setText(statisticsList.getSumCharge() + "");
        if (!action.equals(ACTION_DAY)) {
            viewHolder.getView(TextView.class, R.id.item_day_statistics_tv6).setVisibility(View.VISIBLE);
        }
        // The row position is stored as the tag each time the view is bound, so a recycled view
        // opens the row it currently shows; tag "3" reads dataList.get(3).
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv6).setTag(position + "");
        viewHolder.getView(TextView.class, R.id.item_day_statistics_tv6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.valueOf(v.getTag().toString());
                // The detail title is the station name followed by the plug id, so station "A" and
                // plug 7 give "A7"; String.valueOf writes "null" if the name extra was absent.
                StatisticsDetailActivity.start(mContext, dataList.get(pos).getPlugId() + "", String.valueOf(stationName) + dataList.get(pos).getPlugId(), "plug", dateStr);
            }
        });
    }

    @Override
    public void onScrollChanged(LHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Stores x and copies it to every registered scroll view so the header and all rows stay
        // in step.
        scrollX = x;
        for (LHorizontalScrollView view : scrllList) {
            view.setScrollX(x);
        }
    }
}
