/*
 * Shows daily or monthly operator statistics, chosen by the intent's "action" extra, as totals in
 * header text views and a list of rows whose wide columns scroll sideways together. onCreate binds
 * views, then initView builds the list and presenter, initTitle sets the title and default period,
 * and getData requests rows starting at the current dataList size. dataCallBack appends the
 * results and refreshes the adapter, which reads rows through getAdapterCount and
 * getAdapterItemView. The title bar's query button opens a date picker; a choice resets the list
 * and repeats initView and getData for the new period. Every registered horizontal scroll view
 * reports to onScrollChanged, which copies the offset to all others.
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

import com.bigkoo.pickerview.TimePickerView;
import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.StatisticsEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.LHorizontalScrollView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 日统计 / 月统计
 */
public class StatisticsActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement, LHorizontalScrollView.ScrollViewListener {
    @BindView(R.id.device_listview)
    XListView listView;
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
    private CommonListAdapter mCommonListAdapter;
    private BasePresenter basePresenter;
    /**
     * Only ACTION_DAY is compared against; every other action value takes the month branch.
     */
    final String ACTION_DAY = "day";
    final String ACTION_MONTH = "month";
    String action = "";
    /**
     * Rows loaded so far; its size is the paging offset sent by getData, and the click handlers
     * index it by list position.
     */
    ArrayList<StatisticsEntity.Data.StatisticsList> dataList = new ArrayList<>();
    /**
     * Last horizontal offset reported by any synced scroll view, applied to row scroll views that
     * are registered later.
     */
    int scrollX = 0;
    private Handler handler = new Handler();
    /**
     * Scroll views kept in step by onScrollChanged: the header's from initView and each new row's
     * from getAdapterItemView.
     */
    private ArrayList<LHorizontalScrollView> scrllList = new ArrayList<>();
    /**
     * Request limit of 999 rows; with load-more disabled in initView, a period's rows come from
     * one request.
     */
    private int pageSize = 999;
    /**
     * Set in initTitle by mode and reused to parse and format dateStr, so its pattern always
     * matches the period kind.
     */
    private SimpleDateFormat sdf;
    /**
     * Selected period, sent to the server and shown in the title; empty until initTitle fills in
     * the default.
     */
    private String dateStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_statistics);
        ButterKnife.bind(this);
        // action is read before initView and initTitle because both branch on it.
        action = getIntent().getStringExtra("action");
        initView();
        initTitle();
        // getData runs last because it needs basePresenter from initView and dateStr from
        // initTitle.
        getData();
    }

    private void initTitle() {
        // The default period is set only on the first call; after a picker choice dateStr is
        // already filled and is kept.
        if (dateStr == "") {
            if (action.equals(ACTION_DAY)) {
                // Day mode defaults to the previous day as year-month-day; Calendar.add rolls
                // month and year back at their boundaries.
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar =Calendar.getInstance();
                calendar.add(Calendar.DATE,-1);
                dateStr = sdf.format(calendar.getTime());

            } else {
                // Month mode defaults to the previous month as year-month, so going back from
                // January gives December of the year before.
                sdf = new SimpleDateFormat("yyyy-MM");
                Calendar calendar =Calendar.getInstance();
                calendar.add(Calendar.MONTH,-1);
                dateStr = sdf.format(calendar.getTime());
            }
        }
        // The title is the mode label followed directly by dateStr with no separator; the right
        // button opens the period picker.
        setTileBar(R.drawable.white_back, (action.equals(ACTION_DAY) ? "日统计" : "月统计") + dateStr, "查询", new OnRightButtonClickListener() {
            @Override
            public void onClick() {
                Date date=null;
                try {
                    // The shown period is parsed back with the same formatter so the picker opens
                    // on it; in month mode the parsed day is the first.
                    date = sdf.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // The picker shows year and month columns, adds a day column only in day mode and
                // hides the time columns, so a picked date fits sdf's pattern.
                TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The pick is reformatted with sdf, the title rebuilt, the old rows
                        // dropped, and a fresh adapter and presenter made before fetching from
                        // offset zero.
                        dateStr = sdf.format(date);
                        initTitle();
                        dataList.clear();
                        // The old rows' scroll views go with the old adapter; initView registers
                        // the header again and the new rows register their own.
                        scrllList.clear();
                        initView();
                        getData();
                    }
                }).setDate(calendar)
                        .setType(new boolean[]{true, true, action.equals(ACTION_DAY), false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .isCenterLabel(false)
                        .build();
                pvTime.show();
            }
        });
    }

    private void initView() {
        // The header row's horizontal scroller joins the synced list, so dragging it moves every
        // row.
        LHorizontalScrollView scrollView = (LHorizontalScrollView) findViewById(R.id.day_statistics_scroll);
        scrollView.setScrollViewListener(this);
        scrllList.add(scrollView);
        // A new adapter is made on each call, so a period change starts from an empty list view.
        mCommonListAdapter = new CommonListAdapter(mContext);
        listView.setAdapter(mCommonListAdapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int pageSize) {
                // Refresh empties dataList first so getData asks from offset 0 and rows are not
                // appended twice.
                dataList.clear();
                mCommonListAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore(int start) {
                // getData takes its offset from the dataList size, not from the start argument.
                getData();
            }
        }, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long rowId) {
                // list position is offset by the header row
                String id = "" + dataList.get(position - 1).getId();
                String name = dataList.get(position - 1).getName();
                StatisticsStationActivity.start(mContext, id, name, action, dateStr);
            }

        });
        listView.setRefreshTime();
        // The presenter reports back through dataCallBack; a new one is made on each initView
        // call.
        basePresenter = new BasePresenter<StatisticsEntity>(dataCallBack);
        tv_title.setVisibility(View.GONE);
        // The extra header column appears only in month mode, matching the per-row column shown in
        // getAdapterItemView.
        if (!action.equals(ACTION_DAY)) {
            tv_action.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both outcomes end the loading dialog and the list's refresh and load state before showing
     * data or a status message.
     */
    BaseView<StatisticsEntity> dataCallBack = new BaseView<StatisticsEntity>() {

        @Override
        public void onFail(int stateCode, String error) {
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            showStatusView(R.drawable.tip, error);
        }

        @Override
        public void onSucceed(StatisticsEntity result) {
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            if (result != null) {
                if (result.data != null) {
                    // Rows are appended, not replaced, so callers clear dataList before a fresh
                    // load; the header totals are overwritten, e.g. a userMoney of 12.5 shows the
                    // label, a line break, then 12.5 and the yuan unit.
                    dataList.addAll(result.data.list);
                    mCommonListAdapter.notifyDataSetChanged();
                    tv2.setText("用户收入" + "\n" + result.data.userMoney + "元");
                    tv3.setText("总收入" + "\n" + result.data.sumMoney + "元");
                    tv4.setText("总耗电" + "\n" + result.data.sumDegree + "度");
                    tv5.setText("总充电" + "\n" + result.data.sumCharge + "次");
                }
            } else {
                showStatusView(R.drawable.tip, result.status.error_desc);
            }
        }

        @Override
        public void onLoading() {
            showLoading("正在加载");
        }
    };

    private void getData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Offset is the number of rows already held, e.g. 0 on first load or after a clear; the
        // limit and period go with it, and the mode picks the endpoint.
        params.put("start", dataList.size() + "");
        params.put("limit", pageSize + "");
        params.put("statisticsTimeStart", dateStr);
        if (action.equals(ACTION_DAY)) {
            basePresenter.doRequest(mContext, "operater/statisticsDay", 1, params);
        } else {
            basePresenter.doRequest(mContext, "operater/VillageMonth", 1, params);
        }
    }

    @Override
    public int getAdapterCount() {
        // The row count follows dataList, so the adapter must be notified after every change to
        // it.
        return dataList.size();
    }

    @Override
    public void getAdapterItemView(int position, com.obbelor.charge.adapter.CommonListAdapter.Holder holder) {
        final LHorizontalScrollView scrollView = holder.getView(LHorizontalScrollView.class, R.id.item_day_statistics_scroll);
        // Recycled rows keep their scroll view and its listener, so a null listener marks a scroll
        // view seen for the first time, and only that one is registered.
        if (scrollView.getScrollViewListener() == null) {
            // Offset and listener are set 50 ms later, but the view joins scrllList at once, so
            // onScrollChanged can move it before its own listener is attached.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.setScrollX(scrollX);
                    scrollView.setScrollViewListener(StatisticsActivity.this);
                }
            }, 50);
            scrllList.add(scrollView);
        }
        StatisticsEntity.Data.StatisticsList data = dataList.get(position);
        // Html.fromHtml renders the name underlined; tapping the row itself opens the station
        // screen.
        holder.getView(TextView.class, R.id.item_day_statistics_tv1).setText(Html.fromHtml("<u>" + data.getName() + "</u>"));
        holder.getView(TextView.class, R.id.item_day_statistics_tv2).setText(data.getUserMoney() + "");
        holder.getView(TextView.class, R.id.item_day_statistics_tv3).setText(data.getSumMoney() + "");
        holder.getView(TextView.class, R.id.item_day_statistics_tv4).setText(data.getSumDegree() + "");
        holder.getView(TextView.class, R.id.item_day_statistics_tv5).setText(data.getSumCharge() + "");

        // The sixth column is made visible only in month mode; in day mode it keeps the layout's
        // own visibility.
        if (!action.equals(ACTION_DAY)) {
            holder.getView(TextView.class, R.id.item_day_statistics_tv6).setVisibility(View.VISIBLE);
        }
        // The tag is rewritten on every bind, so after the view is recycled a click resolves to
        // the row now shown.
        holder.getView(TextView.class, R.id.item_day_statistics_tv6).setTag("" + position);
        holder.getView(TextView.class, R.id.item_day_statistics_tv6).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int index = Integer.valueOf(view.getTag().toString());
                // Opens the detail screen for the tagged row with type "village" and the current
                // period.
                StatisticsDetailActivity.start(mContext, dataList.get(index).getId() + "", dataList.get(index).getName(), "village", dateStr);
            }
        });
    }

    @Override
    public void onScrollChanged(LHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Storing x lets later-registered rows start at the same offset; setting every listed
        // view, the source too, keeps all columns aligned.
        scrollX = x;
        for (LHorizontalScrollView scrollV : scrllList) {
            scrollV.setScrollX(x);
        }
    }

    @Override
    public int getAdapterContentView() {
        // Each row is inflated from this layout, whose ids getAdapterItemView looks up.
        return R.layout.item_day_statistics;
    }
}
