/*
 * Shows the operator's bank cards in a list and returns the tapped card to the caller as an
 * activity result. onCreate sets the title bar, whose right button opens AddBankCardActivity, and
 * then initView builds the adapter, the list listeners and a BasePresenter. That presenter's
 * callback, dataCallBack, replaces mData with the server's list and refreshes the adapter. The
 * adapter pulls its row count and row contents back from this activity through the
 * CommonListAdapterImplement methods, so mData decides what each row shows. Data is requested once
 * in initView and again on each onResume.
 */
package com.obbelor.charge.activity.operator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.BankCardEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;

public class BankCardListActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement {


    @BindView(R.id.bandcard_listview)
    XListView listView;

    private CommonListAdapter mCommonListAdapter;

    /**
     * Rows shown by the list; onSucceed swaps in the server's list rather than appending to this
     * one, so each load replaces the whole set.
     */
    ArrayList<BankCardEntity.Data> mData = new ArrayList<BankCardEntity.Data>();
    int pageSize = 20;

    BasePresenter basePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bandcard);
        ButterKnife.bind(this);
        this.setTileBar(R.drawable.white_back, "请选择银行卡", "添加银行卡", new OnRightButtonClickListener() {
            @Override
            public void onClick() {
                AddBankCardActivity.start(mContext);
            }
        });
        initView();
    }

    private void initView() {
        mCommonListAdapter = new CommonListAdapter(mContext, this);
        listView.setAdapter(mCommonListAdapter);
        // Both pull gestures start disabled; onSucceed turns load-more on when the server reports
        // an isEnd other than 0.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int id) {

                mData.clear();
                getData();
            }

            @Override
            public void onLoadMore(int id) {
                getData();
            }
        }, 0);
        listView.setRefreshTime();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The header row sits at position 0, so position 1 maps to mData index 0; the
                // chosen card goes back under the key bandcard together with RESULT_OK.
                data.putExtra("bandcard", mData.get(position - 1));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        basePresenter = new BasePresenter(dataCallBack);
        getData();


    }

    private void getData() {

        // Sends no start or limit parameters, so the whole card list is asked for in one call.
        basePresenter.doRequest(mContext, "operater/bankcard", 1);

    }

    BaseView<BankCardEntity> dataCallBack = new BaseView<BankCardEntity>() {

        @Override
        public void onLoading() {
            BankCardListActivity.this.showLoading("正在加载");
        }

        @Override
        public void onSucceed(BankCardEntity result) {
            // Both callbacks first close the loading dialog and stop the list's refresh and
            // load-more spinners, so neither path leaves a spinner running.
            BankCardListActivity.this.dismissLoading();
            BankCardListActivity.this.listView.stopRefresh();
            BankCardListActivity.this.listView.stopLoadMore();
            BankCardListActivity.this.listView.setRefreshTime();
            if (result != null) {

                mData = result.data;
                mCommonListAdapter.notifyDataSetChanged();

                // With isEnd at 0, load-more is hidden and an empty list gets a short toast; any
                // other value enables load-more, which calls getData again.
                if (result.isEnd == 0) {
                    listView.setPullLoadEnable(false);
                    if (mData.size() <= 0) {
                        T.showShort(mContext, "没有数据");
                    }

                } else {
                    listView.setPullLoadEnable(true);
                }
            } else {
                BankCardListActivity.this.showStatusView(R.drawable.tip, result.status.error_desc);

            }
        }

        @Override
        public void onFail(int errorCode, String message) {
            BankCardListActivity.this.dismissLoading();
            BankCardListActivity.this.listView.stopRefresh();
            BankCardListActivity.this.listView.stopLoadMore();
            BankCardListActivity.this.listView.setRefreshTime();
            BankCardListActivity.this.showStatusView(R.drawable.tip, message);
        }
    };

    @Override
    public int getAdapterCount() {
        return mData.size();
    }

    @Override
    public int getAdapterContentView() {
        return R.layout.item_bankcard;
    }

    @Override
    public void getAdapterItemView(int index, CommonListAdapter.Holder holder) {
        BankCardEntity.Data item = mData.get(index);

        TextView tv_name = holder.getView(TextView.class, R.id.item_bankcard_tv_name);

        tv_name.setText(item.name);

        TextView tv_no = holder.getView(TextView.class, R.id.item_bankcard_tv_no);

        // last four digits of the card number
        String no = "尾号" + item.bankNo.substring(item.bankNo.length() - 4) + "储蓄卡";
        // substring keeps the last four characters of bankNo; for example 1234567890 becomes
        // 尾号7890储蓄卡.
        tv_no.setText(no);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also covers returning from AddBankCardActivity, so a newly added card
        // appears; on first start this repeats the request made in initView.
        getData();
    }
}
