/*
 * Shows a pull-to-refresh list of help entries as an accordion, where only one entry at a time
 * shows its body text. onCreate hands the adapter this activity, which supplies the row count, row
 * layout and per-row binding, then asks a presenter for the "help" data. The presenter reports
 * back through mGetListView, which replaces mData and redraws the list. Tapping a row stores its
 * position in index and redraws, so getAdapterItemView expands that row and collapses the rest.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.AboutListEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement {

    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    private CommonListAdapter mCommonListAdapter;
    private BasePresenter mGetListPresenter;
    /**
     * Position in mData of the expanded row. Because it starts at 0, the first entry opens
     * expanded. A tap on the header row sets it to -1, which matches no row, so every row
     * collapses.
     */
    private int index = 0;
    /**
     * Backing list for the adapter; each successful load replaces it whole rather than appending
     * to it.
     */
    private ArrayList<AboutListEntity.Data> mData = new ArrayList<>();

    /**
     * Launches the screen from any context; it needs no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "使用帮助");
        mCommonListAdapter = new CommonListAdapter(mContext, this);
        listview.setAdapter(mCommonListAdapter);
        // Help arrives in a single request, so only pull-down refresh is enabled and load-more
        // stays off.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int id) {
                onRefreshData();
            }

            @Override
            public void onLoadMore(int id) {

            }
        }, 0);
        listview.setRefreshTime();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the list's header row takes position 0
                index = i - 1;
                // A redraw is enough to move the expanded state, because getAdapterItemView
                // compares each row with index.
                mCommonListAdapter.notifyDataSetChanged();
            }
        });
        // The presenter reports to mGetListView, a field set up with the instance, and it must
        // exist before the first onRefreshData call below.
        mGetListPresenter = new BasePresenter<AboutListEntity>(mGetListView);
        onRefreshData();
    }

    private void onRefreshData() {
        // Each refresh sends the same request; the result arrives in mGetListView rather than as a
        // return value.
        mGetListPresenter.doRequest(mContext, "help", 1);
    }

    @Override
    public void refresh() {
        onRefreshData();
    }

    /**
     * Both outcomes first dismiss the loading indicator, stop the refresh and load-more animations
     * and update the refresh time, so the list is not left spinning.
     */
    BaseView<AboutListEntity> mGetListView = new BaseView<AboutListEntity>() {
        @Override
        public void onFail(int code, String msg) {
            dismissLoading();
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();
            showStatusView(R.drawable.tip, msg);
        }

        @Override
        public void onSucceed(AboutListEntity entity) {
            dismissLoading();
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();
            if (entity != null) {
                // Swaps the list reference, and the adapter reads the new entries through
                // getAdapterCount. index is not reset, so the same position stays expanded if it
                // still exists.
                mData = entity.data;
                mCommonListAdapter.notifyDataSetChanged();
            } else
                showStatusView(R.drawable.tip, entity.status.error_desc);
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
        // Zero until the first successful load, so the list starts empty.
        return mData.size();
    }

    @Override
    public void getAdapterItemView(int index, CommonListAdapter.Holder holder) {
        // Rows are recycled, so both branches set all three styles; otherwise a collapsed row
        // could keep the look of an earlier expanded one.
        if (this.index == index) {
            holder.getView(LinearLayout.class, R.id.parent_layout).setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.getView(TextView.class, R.id.title_txt).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.getView(TextView.class, R.id.info_txt).setVisibility(View.VISIBLE);
        } else {
            holder.getView(LinearLayout.class, R.id.parent_layout).setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.getView(TextView.class, R.id.title_txt).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getView(TextView.class, R.id.info_txt).setVisibility(View.GONE);
        }
        AboutListEntity.Data data = mData.get(index);
        holder.getView(TextView.class, R.id.title_txt).setText(data.title);
        holder.getView(TextView.class, R.id.info_txt).setText(data.content);
    }

    @Override
    public int getAdapterContentView() {
        // Row layout that CommonListAdapter inflates for each entry.
        return R.layout.help_cell;
    }
}
