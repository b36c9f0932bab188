/*
 * Shows the user's messages as a paged, pull-to-refresh list, reusing the account_detail layout.
 * Each request sends the number of items already held as start and pageSize as limit. mGetListView
 * appends the returned page to mData and turns load-more on or off from isEnd. A pull refresh
 * empties mData first so the request restarts at 0, while load-more requests again from the
 * current size. Tapping a row opens MessageDetailActivity for that entry.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.Intent;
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
import com.obbelor.charge.entity.MessageEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageListActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement {

    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    private CommonListAdapter mCommonListAdapter;
    private BasePresenter mGetListPresenter;
    private ArrayList<MessageEntity.Data> mData = new ArrayList<>();
    /**
     * Sent as limit with every request.
     */
    private int pageSize = 20;


    public static void start(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_detail);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "我的消息");
        mCommonListAdapter = new CommonListAdapter(mContext, this);
        listview.setAdapter(mCommonListAdapter);
        // Stays off until a response reports that more pages exist.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int id) {
                // Clearing first makes start 0, so a refresh reloads from the first page, and the
                // redraw shows an empty list in the meantime.
                mData.clear();
                mCommonListAdapter.notifyDataSetChanged();
                onRefreshData();
            }

            @Override
            public void onLoadMore(int id) {
                // mData keeps its items, so this request asks for the page that follows them.
                onRefreshData();
            }
        }, 0);
        listview.setRefreshTime();
        // Tapping a message opens its detail; position 0 is the list's header row.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MessageDetailActivity.start(mContext, mData.get(i - 1));
            }
        });
        // The presenter reports to mGetListView and must exist before the first load below.
        mGetListPresenter = new BasePresenter<MessageEntity>(mGetListView);
        onRefreshData();
    }

    private void onRefreshData() {
        // the next page starts after the items already loaded
        HashMap<String, String> param = new HashMap<>();
        // Example: with 20 items held, the request sends start=20 and limit=20; after a refresh
        // clears the list it sends start=0.
        param.put("start", mData.size() + "");
        param.put("limit", pageSize + "");
        mGetListPresenter.doRequest(mContext, "news", 1, param);
    }

    BaseView<MessageEntity> mGetListView = new BaseView<MessageEntity>() {
        @Override
        public void onFail(int code, String msg) {
            dismissLoading();
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();
            showStatusView(R.drawable.tip, msg);
        }

        @Override
        public void onSucceed(MessageEntity entity) {
            dismissLoading();
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();
            if (entity != null) {
                // Appends rather than replaces, which relies on onRefresh having cleared mData
                // before a reload.
                mData.addAll(entity.data);
                mCommonListAdapter.notifyDataSetChanged();
                // An isEnd of 0 turns load-more off, and a toast appears if nothing at all is
                // loaded. Any other value turns load-more on for the next page.
                if (entity.isEnd == 0) {
                    listview.setPullLoadEnable(false);
                    if (mData.size() <= 0)
                        T.showShort(mContext, "没有数据");
                } else
                    listview.setPullLoadEnable(true);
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
        return mData.size();
    }

    @Override
    public void getAdapterItemView(int index, CommonListAdapter.Holder holder) {
        MessageEntity.Data data = mData.get(index);

        String type = "";
        int bg = 0;
        if (data.type == 1) {
            type = "通知";
            bg = R.drawable.b_null_bj_blue_r_a5;

        } else if (data.type == 2) {
            type = "活动";
            bg = R.drawable.b_null_bj_green_r_5;

        } else if (data.type == 3) {
            type = "公告";
            bg = R.drawable.b_null_bj_red_r_5;

        }
        holder.getView(TextView.class, R.id.type_txt).setText(type);
        holder.getView(TextView.class, R.id.type_txt).setBackgroundResource(bg);
        holder.getView(TextView.class, R.id.status_txt).setText(data.title);
        holder.getView(TextView.class, R.id.message_list_content).setText(data.content);
        holder.getView(TextView.class, R.id.message_list_time).setText(data.createTime);
    }

    @Override
    public int getAdapterContentView() {
        // Row layout that CommonListAdapter inflates for each message.
        return R.layout.message_list_cell;
    }
}
