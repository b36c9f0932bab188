/*
 * Shows the user's bills in pages of 20 from the "order" endpoint. onRefreshData sends the number
 * of rows already held as the offset. onSucceed appends the returned page and turns pull-up
 * loading on or off from isEnd. Pull-down refresh clears mData first so the next request starts at
 * 0, while pull-up asks for the page after the current rows. The CommonListAdapter draws rows by
 * calling back into getAdapterCount and getAdapterItemView.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.AccountDetailListEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 账单详情页面
 */
public class AccountDetailActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement {
    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    private CommonListAdapter mCommonListAdapter;
    private BasePresenter mGetListPresenter;
    private ArrayList<AccountDetailListEntity.Data> mData = new ArrayList<>();
    /**
     * Sent as "limit"; together with "start" it sets the window, so after two full pages the next
     * request asks for rows 40 to 59.
     */
    private int pageSize = 20;
    BaseView<AccountDetailListEntity> mGetListView = new BaseView<AccountDetailListEntity>() {
        @Override
        public void onFail(int code, String msg) {
            dismissLoading();
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();
            showStatusView(R.drawable.tip, msg);
        }

        @Override
        public void onSucceed(AccountDetailListEntity Entity) {
            dismissLoading();
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();
            // Pages are appended here, so results stay correct only while "start" matches the rows
            // already held; that is why the refresh handler clears the list before requesting.
            if (Entity != null) {
                mData.addAll(Entity.data);
                mCommonListAdapter.notifyDataSetChanged();
                // An isEnd of 0 disables pull-up loading, and any other value enables it. When
                // isEnd is 0 and no rows were collected, a short toast reports that there is no
                // data.
                if (Entity.isEnd == 0) {
                    listview.setPullLoadEnable(false);
                    if (mData.size() <= 0) {
                        T.showShort(mContext, "没有数据");
                    }
                } else {
                    listview.setPullLoadEnable(true);
                }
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
        Intent intent = new Intent(context, AccountDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_detail);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "账单详情");
        mCommonListAdapter = new CommonListAdapter(mContext, this);
        listview.setAdapter(mCommonListAdapter);
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int id) {
                // Clearing first makes "start" become "0" and drops stale rows; notifying at once
                // empties the screen before the reply arrives.
                mData.clear();
                mCommonListAdapter.notifyDataSetChanged();
                onRefreshData();
            }

            @Override
            public void onLoadMore(int id) {
                // Load-more reuses the same request, and the offset moves forward because
                // mData.size() has grown.
                onRefreshData();
            }
        }, 0);
        listview.setRefreshTime();
        mGetListPresenter = new BasePresenter<>(mGetListView);
        onRefreshData();
    }

    /**
     * 请求列表数据
     */
    private void onRefreshData() {
        HashMap<String, String> parameter = new HashMap<>();
        // The offset is the count of rows already shown; after a first page of 20, for example,
        // this sends "20".
        parameter.put("start", mData.size() + "");
        parameter.put("limit", pageSize + "");
        mGetListPresenter.doRequest(mContext, "order", 1, parameter);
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
        AccountDetailListEntity.Data data = mData.get(position);
        // Type, state text, state colour and amount come from Data's getters. The colour string
        // must be in a form Color.parseColor accepts, such as "#RRGGBB".
        holder.getView(TextView.class, R.id.status_lab).setText(data.getType());
        holder.getView(TextView.class, R.id.status_txt).setText(data.getState());
        holder.getView(TextView.class, R.id.status_txt).setTextColor(Color.parseColor(data.getStateColor()));
        holder.getView(TextView.class, R.id.order_txt).setText(data.orderNo);
        holder.getView(TextView.class, R.id.time_txt).setText(data.payTime);
        holder.getView(TextView.class, R.id.value_txt).setText(data.getMoney());
    }

    @Override
    public int getAdapterContentView() {
        // Layout for each bill row filled by getAdapterItemView.
        return R.layout.account_detail_cell;
    }


}
