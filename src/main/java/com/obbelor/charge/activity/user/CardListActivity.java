/*
 * Shows the user's cards in a pull-to-refresh list. Pages are loaded through mGetListPresenter
 * into mData, and mData also backs the adapter through the CommonListAdapterImplement callbacks.
 * onResume clears mData and rebuilds the adapter and listener each time the screen returns, then
 * requests the first page. The request offset is the current size of mData, so the list must be
 * cleared before asking for a fresh first page. Deleting a card goes through a confirmation dialog
 * and delPresenter, and on success the whole list is reloaded from the start. The title bar's
 * right button opens CardEditActivity to add a card.
 */
package com.obbelor.charge.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.BaseEntity;
import com.obbelor.charge.entity.CardEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CardListActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement {
    /**
     * Launches this screen with a plain intent that carries no extras.
     */
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx,CardListActivity.class));
    }

    @BindView(R.id.listview)
    XListView listview;

    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;

    private CommonListAdapter mCommonListAdapter;

    /**
     * Rows currently shown. Its size is also the start offset sent with the next page request, so
     * adding or clearing entries changes what the server is asked for.
     */
    private ArrayList<CardEntity.Data> mData = new ArrayList<>();

    /**
     * Number of rows requested in each call.
     */
    private int pageSize=20;

    /**
     * mGetListPresenter reports to mGetListView, and delPresenter reports to delCallBack. Both are
     * created in onCreate, so they exist before onResume calls initView.
     */
    private BasePresenter mGetListPresenter,delPresenter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_list);
        ButterKnife.bind(this);

        setTileBar(R.drawable.white_back, "电卡列表", "添加电卡", new OnRightButtonClickListener() {
            @Override
            public void onClick() {
                CardEditActivity.start(mContext);
            }
        });

        mGetListPresenter = new BasePresenter<>(mGetListView);
        delPresenter= new BasePresenter(delCallBack);

    }

    /**
     * Runs from onResume, so it runs on every return to the screen, not just once. Each run
     * replaces the adapter, resets the pull flags and fires the first request.
     */
    private void initView() {
        mCommonListAdapter = new CommonListAdapter(mContext, this);
        listview.setAdapter(mCommonListAdapter);

        // Load-more starts off, and onSucceed turns it on only when the server's isEnd flag is
        // nonzero.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int id) {
                // Clearing first makes the offset 0, so a pull-down reloads from the first row
                // instead of appending.
                mData.clear();
                mCommonListAdapter.notifyDataSetChanged();
                onRefreshData();
            }

            @Override
            public void onLoadMore(int id) {
                // Nothing is cleared here, so the offset is the current row count. For example,
                // with 20 rows shown the request asks for start 20 and limit 20.
                onRefreshData();
            }
        },0);
        listview.setRefreshTime();
        onRefreshData();
    }

    // Requests the next page, starting after the items already loaded
    private void onRefreshData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("start", mData.size()+"");
        int count=pageSize;
        map.put("limit", count+"");
        mGetListPresenter.doRequest(mContext, "card", 1, map);
    }

    public void onResume() {
        super.onResume();
        // Emptying mData before initView makes the first request start at 0, so returning from
        // CardEditActivity shows fresh data rather than duplicates.
        mData.clear();
        initView();
    }

    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Receives page replies for both refresh and load-more, since both go through the same
     * presenter.
     */
    BaseView<CardEntity> mGetListView = new BaseView<CardEntity>() {
        @Override
        public void onLoading() {
            showLoading("正在加载");
        }

        @Override
        public void onFail(int statusCode, String exception) {
            dismissLoading();
            // Both indicators are stopped whatever kind of request started, so neither spinner is
            // left running.
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();
            showStatusView(R.drawable.tip, exception);
        }

        @Override
        public void onSucceed(CardEntity entity) {
            dismissLoading();
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();
            if (entity != null) {
                // The reply is appended, not swapped in, which is why every path that wants a
                // fresh list clears mData first.
                mData.addAll(entity.data);
                mCommonListAdapter.notifyDataSetChanged();

                // An isEnd of 0 turns paging off, and any other value turns it on. The no-data
                // toast appears only when this 0 case meets an empty list.
                if (entity.isEnd==0) {
                    listview.setPullLoadEnable(false);
                    if(mData.size()<=0)
                        T.showShort(mContext,"没有数据");
                }else
                    listview.setPullLoadEnable(true);
            } else
                showStatusView(R.drawable.tip, entity.status.error_desc);
        }
    };
    /**
     * Handles the reply to a card deletion.
     */
    BaseView<BaseEntity> delCallBack = new BaseView<BaseEntity>() {
        @Override
        public void onLoading() {
            showLoading("正在提交");
        }

        @Override
        public void onFail(int statusCode, String exception) {
            dismissLoading();
            T.showShort(mContext, exception);
        }

        @Override
        public void onSucceed(BaseEntity entity) {
            dismissLoading();
            // A succeed value of 1 means the deletion was accepted. The list is then cleared and
            // reloaded from offset 0 instead of removing the one row locally.
            if (entity.status.succeed == 1) {
                mData.clear();
                mCommonListAdapter.notifyDataSetChanged();
                onRefreshData();
                T.showShort(mContext, "操作成功");
            } else
                T.showShort(mContext, entity.status.error_desc);
        }
    };

    @Override
    public int getAdapterCount() {
        return mData.size();
    }

    @Override
    public void getAdapterItemView(int position, CommonListAdapter.Holder holder) {
        // Final so the click listeners below capture this row's card.
        final CardEntity.Data entity=mData.get(position);

        holder.getView(TextView.class, R.id.card_id_txt).setText(entity.getCardId());
        holder.getView(TextView.class, R.id.card_id_txt).setTextColor(Color.parseColor("#0e559e"));
        holder.getView(TextView.class, R.id.card_monet_txt).setText(entity.getMoney()+"");
        holder.getView(ImageView.class, R.id.del_btn).setVisibility(View.VISIBLE);
        holder.getView(LinearLayout.class, R.id.parent_layout).setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Tapping the card number opens CardEditActivity with the card id and the amount as text,
        // to edit this card rather than add one.
        holder.getView(TextView.class, R.id.card_id_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardEditActivity.start(mContext,entity.getCardId(),entity.getMoney()+"");
            }
        });

        // Deletion needs confirmation. Only the positive button sends the request, and it is keyed
        // by the entry's id, not its card id.
        holder.getView(ImageView.class, R.id.del_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(mContext).setTitle("提示")
						.setMessage("是否删除此电卡信息？")
						.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {  
  
		                    public void onClick(DialogInterface dialog,int whichButton){
		                    	HashMap<String, String> map = new HashMap<>();
		                    	map.put("id", entity.getId()+"");
		                       delPresenter.doRequest(mContext, "card/delete", 1, map);
		                    }  
  
		                })  
		                .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
  
		                    // Cancel leaves everything as it is and only closes the dialog.
		                    public void onClick(DialogInterface dialog,int whichButton){
		                    	
		                    }  
  
		                }).show();
            }
        });
    }

    @Override
    public int getAdapterContentView() {
        return R.layout.card_list_cell;
    }
}
