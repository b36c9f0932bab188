/*
 * Shows a paged list of either commission income or electricity use, chosen by the "action" extra.
 * getData asks for one page starting at the current row count, and dataCallBack appends the rows
 * and turns load-more on or off from isEnd. Pull to refresh clears the rows first, so the offset
 * goes back to 0. Row binding and one header label also follow the action.
 */
package com.obbelor.charge.activity.operator;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.CommissionEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CommissionActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement{

    @BindView(R.id.commission_listview)
    XListView listView;
    @BindView(R.id.commission_in)
    TextView tv_2;
    @BindView(R.id.commission_date)
    TextView tv_3;
    @BindView(R.id.commission_number)
    TextView tv_1;

    private CommonListAdapter mCommonListAdapter;
    /**
     * The default is overwritten in onCreate by the "action" extra, so callers must supply that
     * extra because equals is called on it.
     */
    String action = "commission";
    BasePresenter basePresenter;
    ArrayList<CommissionEntity.Data> mData = new ArrayList<>();

    /**
     * Rows per request; also the "limit" sent with each page.
     */
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        ButterKnife.bind(this);
        action = getIntent().getStringExtra("action");
        if (action.equals("commission")) {
            setTileBar(R.drawable.white_back, "佣金收入");
        } else {
            setTileBar(R.drawable.white_back, "累计耗电");
        }
        // initView must run before getData, because it creates basePresenter, which getData uses.
        initView();
        getData();
    }


    private void initView() {
        mCommonListAdapter = new CommonListAdapter(mContext, this);
        listView.setAdapter(mCommonListAdapter);
        // Load-more stays off until a response marks that more rows exist.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int arg0) {
                // Clearing first makes the next request start at offset 0 and stops old rows
                // showing during the reload.
                mData.clear();
                mCommonListAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore(int arg0) {
                getData();
            }
        }, 0);
        listView.setRefreshTime();
        // Only the header text changes between modes; the list layout stays the same.
        if (!action.equals("commission")) {
            tv_2.setText("耗电度数");
        }
        basePresenter = new BasePresenter(dataCallBack);
    }

    private void getData() {
        HashMap map = new HashMap<String, String>();
        // The offset is the number of rows already held, e.g. after two full pages of 20 the next
        // request sends start=40, limit=20.
        map.put("start", mData.size() + "");
        map.put("limit", pageSize + "");
        if (action.equals("commission")) {
            basePresenter.doRequest(mContext, "operater/income", 1, map);
        } else {
            basePresenter.doRequest(mContext, "operater/useDegree", 1, map);
        }
    }

    /**
     * 列表数据返回
     */
    BaseView<CommissionEntity> dataCallBack = new BaseView<CommissionEntity>() {

        @Override
        public void onFail(int code, String info) {
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            showStatusView(R.drawable.tip, info);
        }

        @Override
        public void onSucceed(CommissionEntity result) {
            dismissLoading();
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            if (result != null) {
                // Rows are appended, so a refresh relies on the clear in onRefresh to avoid
                // duplicates.
                mData.addAll(result.data);
                mCommonListAdapter.notifyDataSetChanged();
                // isEnd == 0 turns load-more off; any other value turns it on. The "no data"
                // notice only appears when nothing has been loaded at all.
                if (result.isEnd == 0) {
                    listView.setPullLoadEnable(false);
                    if (mData.size() <= 0) {
                        T.showShort(mContext, "没有数据");
                    }
                } else {
                    listView.setPullLoadEnable(true);
                }
            } else {
                showStatusView(R.drawable.tip, "暂无数据");
            }
        }

        @Override
        public void onLoading() {
            showLoading("正在加载");
        }
    };


    /**
     *----CommonListAdapter----
     * */
    @Override
    public int getAdapterCount() {
        return mData.size();
    }

    @Override
    public void getAdapterItemView(int position, CommonListAdapter.Holder holder) {
        CommissionEntity.Data entity = mData.get(position);
        // The plug id is shown in both modes.
        holder.getView(TextView.class, R.id.item_commission_number).setText(entity.plugId);
        // Commission mode shows the money and the charge end time; the other mode shows the units
        // used and the payment time.
        if (action.equals("commission")) {
            holder.getView(TextView.class, R.id.item_commission_in).setText(entity.money + "");
            holder.getView(TextView.class, R.id.item_commission_date).setText(entity.chargeEndTime);
        } else {
            holder.getView(TextView.class, R.id.item_commission_in).setText(entity.useDegree + "");
            holder.getView(TextView.class, R.id.item_commission_date).setText(entity.payTime);
        }
    }


    @Override
    public int getAdapterContentView() {
        return R.layout.item_commission;
    }
}
