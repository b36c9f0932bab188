/*
 * Turns a ListView into a pull-to-refresh, load-more list. The constructor adds a header hidden by
 * a large negative top padding, and a footer that stays gone until loading is enabled.
 * onTouchEvent measures the vertical pull from the last down point and slides the header into view
 * while pulling. On release it calls startRefresh or startLoadMore, which set the refreshing or
 * loading flag and call the listener. The owner ends each round with stopRefresh or stopLoadMore,
 * which clear the flag; until then another pull or tap of that kind starts nothing.
 */
package com.obbelor.charge.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with one header row that refreshes when pulled down past it, and a footer row that
 * loads more when tapped or pulled up past the end. Item positions count the header, so the first
 * item is at position 1.
 */
public class XListView extends ListView {
    /** Told when the list is pulled down to refresh, or asked for more rows; id is the one registered. */
    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    /**
     * Pull needed to trigger a refresh or load, in dp; the constructor turns it into pixels, e.g.
     * 120 px at density 2.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private final LinearLayout header;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footer;
    private IXListViewListener listener;
    private int listenerId;
    private boolean refreshEnabled = true;
    private boolean loadEnabled;
    private boolean refreshing;
    private boolean loading;
    /**
     * Raw y of the last down event, or -1 when no gesture is under way.
     */
    private float downY = -1;
    private final int pullDistance;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        header.addView(headerHint);
        header.addView(headerTime);
        // A top padding of -1000 pushes the header out of sight; startRefresh sets it to 0 and
        // stopRefresh restores -1000.
        header.setPadding(0, -1000, 0, 0);
        // Passing false makes the header unselectable, and the header shifts every item's position
        // by one.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // At density 2 this is 30 px above and below the label.
        footer.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
        footer.setText("查看更多");
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener l, int id) {
        listener = l;
        listenerId = id;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        footer.setText("查看更多");
    }

    public void setRefreshTime() {
        headerTime.setText("最近更新: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
    }

    public void stopRefresh() {
        refreshing = false;
        headerHint.setText("下拉刷新");
        header.setPadding(0, -1000, 0, 0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    private void startRefresh() {
        refreshing = true;
        headerHint.setText("正在加载...");
        header.setPadding(0, 0, 0, 0);
        if (listener != null) {
            listener.onRefresh(listenerId);
        }
    }

    private void startLoadMore() {
        if (!loadEnabled || loading) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore(listenerId);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // a row may take the touch; the pull is measured from here all the same
            downY = ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no down seen (downY is -1) starts the pull from here, so this first
                // move counts as zero.
                if (downY < 0) {
                    downY = ev.getRawY();
                }
                float pulled = ev.getRawY() - downY;
                if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && pulled > 0) {
                    // Half the pull, capped at twice pullDistance, less the header height: at
                    // density 2 with an 80 px header, a 200 px pull gives min(100, 240) - 80 = 20,
                    // so the header shows with 20 px to spare.
                    header.setPadding(0, (int) Math.min(pulled / 2, pullDistance * 2) - header.getHeight(), 0, 0);
                    headerHint.setText(pulled > pullDistance ? "松开刷新数据" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel only resets downY; only a lift (ACTION_UP) can start a refresh or a
                // load.
                float distance = downY < 0 ? 0 : ev.getRawY() - downY;
                downY = -1;
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && distance > pullDistance) {
                        startRefresh();
                    } else if (-distance > pullDistance && getLastVisiblePosition() >= getCount() - 1) {
                        startLoadMore();
                    } else if (!refreshing) {
                        // A short pull slides the partly shown header back out, but not while a
                        // refresh keeps it open.
                        stopRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
