/*
 * Shows an expandable list of "about us" entries loaded from the server. onCreate wires the
 * pull-to-refresh list to a CommonListAdapter, which calls back into this activity for the row
 * count and row views. It then requests the "aboutUs" endpoint through a BasePresenter whose
 * results arrive in mGetListView. A successful reply swaps in a new mData and redraws the list.
 * Tapping a row sets index, so only that row is drawn expanded.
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

/**
 * 关于我们页面
 */
public class AboutActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement {
    /**
     * 当前展开的条目
     */
    private int index = 0;
    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    private CommonListAdapter mCommonListAdapter;
    private BasePresenter mGetListPresenter;
    /**
     * Starts empty, so getAdapterCount returns 0 until the first reply arrives; onSucceed replaces
     * this reference rather than appending, so each refresh shows only the latest list.
     */
    private ArrayList<AboutListEntity.Data> mData = new ArrayList<>();
    /**
     * Every callback dismisses the loading dialog, ends both list animations and stamps the
     * refresh time first, so the list header stops spinning on success and failure alike.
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
        public void onSucceed(AboutListEntity Entity) {
            dismissLoading();
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();
            // A null entity or a null data list keeps the previous rows and only shows the status
            // view.
            if (Entity != null && Entity.data != null) {
                mData = Entity.data;
                mCommonListAdapter.notifyDataSetChanged();
            } else {
                showStatusView(R.drawable.tip, "没有数据");
            }

        }

        @Override
        public void onLoading() {
            showLoading("正在加载");
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "关于我们");
        mCommonListAdapter = new CommonListAdapter(mContext, this);
        listview.setAdapter(mCommonListAdapter);
        // Load-more is off and onLoadMore below is empty, so only pull-down refresh or refresh()
        // issues a new request.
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
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 列表带有下拉刷新头，位置需减一
                index = position - 1;
                // Redrawing every row makes getAdapterItemView compare each position with the new
                // index, so the row expanded before collapses. For example, tapping the first data
                // row gives position 1 and index 0.
                mCommonListAdapter.notifyDataSetChanged();
            }
        });
        mGetListPresenter = new BasePresenter<>(mGetListView);
        // The initial load must come after the presenter is created on the line above, because
        // onRefreshData uses mGetListPresenter.
        onRefreshData();
    }

    /**
     * 请求列表数据
     */
    private void onRefreshData() {
        // No parameters are sent; the reply is delivered to mGetListView.
        mGetListPresenter.doRequest(mContext, "aboutUs", 1);
    }

    @Override
    public void refresh() {
        // Called through CommonListAdapterImplement and reloads exactly as a pull-down does.
        onRefreshData();

    }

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
    public void getAdapterItemView(int position, CommonListAdapter.Holder holder) {
        // The row at index gets a white background, a bold title and visible content, while every
        // other row gets a light grey background, a normal title and hidden content. Rows are
        // reused, so both branches set all three properties; otherwise a reused row could keep the
        // expanded look.
        if (index == position) {
            holder.getView(LinearLayout.class, R.id.parent_layout).setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.getView(TextView.class, R.id.title_txt).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.getView(TextView.class, R.id.info_txt).setVisibility(View.VISIBLE);

        } else {
            holder.getView(LinearLayout.class, R.id.parent_layout).setBackgroundColor(Color.parseColor("#F1F1F1"));
            holder.getView(TextView.class, R.id.title_txt).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getView(TextView.class, R.id.info_txt).setVisibility(View.GONE);

        }
        // position runs from 0 to getAdapterCount() - 1, which is why the lookup uses mData
        // directly.
        AboutListEntity.Data data = mData.get(position);
        holder.getView(TextView.class, R.id.title_txt).setText(data.title);
        holder.getView(TextView.class, R.id.info_txt).setText(data.content);
    }

    @Override
    public int getAdapterContentView() {
        // Layout the adapter uses for each row that this method fills.
        return R.layout.help_cell;
    }

}
