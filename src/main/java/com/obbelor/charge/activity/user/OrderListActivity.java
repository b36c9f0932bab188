/*
 * Lists orders from the "myorders" request in a pull-to-refresh list, where the header and every
 * row hold a horizontal scroll view kept at one shared offset. getData builds the paging map from
 * the current list size and sends it through one lazily created presenter. That presenter's
 * callback appends rows and decides whether pull-up loading stays on. A refresh empties dataList
 * before calling getData, so the next request starts at 0. onScrollChanged copies any reported
 * horizontal offset to every scroll view in scrllList, and getAdapterItemView adds each newly
 * bound row view to that list.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.OrderEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.LHorizontalScrollView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends BaseActivity implements
        CommonListAdapter.CommonListAdapterImplement,
        LHorizontalScrollView.ScrollViewListener {
    /**
     * Rows shown so far; its size is also the start offset sent with the next page request.
     */
    List<OrderEntity.Data> dataList = new ArrayList<>();
    private CommonListAdapter mCommonListAdapter;
    /**
     * Last horizontal offset reported by any scroll view; rows bound later are moved to it so they
     * line up with the rest.
     */
    int scrollX = 0;
    private Handler handler = new Handler();
    /**
     * Every scroll view kept in step: the header added in initView plus each row view on its first
     * bind. Nothing is removed, so it grows with the number of distinct row views.
     */
    private ArrayList<LHorizontalScrollView> scrllList = new ArrayList<>();
    @BindView(R.id.orderlist_listview)
    XListView listView;
    private int pageSize=20;

    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderListActivity.class));
    }

    /**
     * basePresenter is built on the first getData call and reused afterwards, so every page goes
     * through the same callback.
     */
    BasePresenter basePresenter,delPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "我的订单");
        initView();
        getData();
    }

    /**
     * The header scroll view is registered first so it moves together with the rows. Pull-up
     * loading starts off and is only switched on once a response reports more pages.
     */
    private void initView() {
        LHorizontalScrollView titleScroll = (LHorizontalScrollView) findViewById(R.id.orderlist_scroll);
        titleScroll.setScrollViewListener(this);
        scrllList.add(titleScroll);
        mCommonListAdapter = new CommonListAdapter(mContext);
        listView.setAdapter(mCommonListAdapter);
        //禁用上拉加载更多功能
        listView.setPullLoadEnable(false);
        //启用下拉刷新功能
        listView.setPullRefreshEnable(true);
        //设置监听事件
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            //刷新
            public void onRefresh(int id) {
                // Clearing before the request makes getData send start 0, so the list is rebuilt
                // from the first page instead of appending duplicates.
                dataList.clear();
                mCommonListAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            //加载更多
            public void onLoadMore(int id) {
                // Sends start equal to the rows already held, e.g. 20 after one full page, so the
                // next 20 rows follow on.
                getData();
            }
        }, 0);
        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        //设置刷新时间
        listView.setRefreshTime();
    }

    /**
     * Paging values are sent as strings: start is the number of rows already loaded and limit is
     * pageSize (20).
     */
    private void getData() {
        HashMap map=new HashMap();
        map.put("start",""+dataList.size());
        map.put("limit",""+pageSize);

        // Created once; later calls reuse the same presenter and callback.
        if(basePresenter==null){
            basePresenter = new BasePresenter(new BaseView<OrderEntity>() {
                @Override
                public void onFail(int code, String msg) {
                    dismissLoading();
                    // Both stopRefresh and stopLoadMore run because the same callback serves
                    // refresh and load-more requests.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime();
                    showStatusView(R.drawable.tip,msg);
                }

                @Override
                public void onSucceed(OrderEntity content) {
                    dismissLoading();
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    listView.setRefreshTime();
                    if(content!=null){
                        if(content.data!=null){
                            dataList.addAll(content.data);
                            mCommonListAdapter.notifyDataSetChanged();
                        }
                        // isEnd 0 is treated as the last page: pull-up loading goes off, and an
                        // empty list gets a "no data" toast. Any other value keeps pull-up loading
                        // on.
                        if (content.isEnd==0) {
                            listView.setPullLoadEnable(false);
                            if(dataList.size()>0){
                                ;
                            }else{
                                T.showShort(mContext,"没有数据");
                            }
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                    }else{
                        showStatusView(R.drawable.tip,content.status.error_desc);
                    }

                }

                @Override
                public void onLoading() {
                    showLoading("正在加载");
                }
            });
        }
        basePresenter.doRequest(mContext,"myorders",1,map);
    }

    @Override
    public int getAdapterCount() {
        //打印值
        Log.i("cardsettingactivity", "getAdapterCount");
        // The count comes straight from dataList, so clearing it empties the list on the next
        // notifyDataSetChanged.
        return dataList.size();
    }

    @Override
    public int getAdapterContentView() {
        return R.layout.item_order;
    }

    @Override
    public void getAdapterItemView(final int position, CommonListAdapter.Holder holder) {
        final LHorizontalScrollView scrollView = holder
                .getView(LHorizontalScrollView.class,
                        R.id.item_order_scroll);
        // A view that already has a listener was registered on an earlier bind, so a recycled row
        // is not added to scrllList again.
        if (scrollView.getScrollViewListener() == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The shared offset is applied before this activity becomes the listener, so
                    // the new row starts aligned with the others.
                    scrollView.setScrollX(scrollX);
                    scrollView.setScrollViewListener(OrderListActivity.this);
                }
            }, 50);
            scrllList.add(scrollView);
        }

        OrderEntity.Data data = dataList.get(position);
        // The type code picks the label and colour. Codes 1 to 8 each set both, e.g. 4 gives 公众号退费
        // in font_color_red. Codes 20 to 22 set a label but keep viewfinder_mask, and any other
        // code shows an empty label.
        String type = "";
        int colorId = R.color.viewfinder_mask;
        if (data.getType() == 1) {
            type = "充值";
            colorId = R.color.o0_font_color;
        } else if (data.getType() == 2) {
            type = "提现";
            colorId = R.color.font_color_yellow;
        } else if (data.getType() == 3) {
            type = "消费";
            colorId = R.color.font_color_green;
        } else if (data.getType() == 4) {
            type = "公众号退费";
            colorId = R.color.font_color_red;
        } else if (data.getType() == 5) {
            type = "收入";
            colorId = R.color.o0_font_color;
        } else if (data.getType() == 6) {
            type = "预支付";
            colorId = R.color.font_color_yellow;
        } else if (data.getType() == 7) {
            type = "充电中";
            colorId = R.color.font_color_green;
        } else if (data.getType() == 8) {
            type = "银联退费";
            colorId = R.color.font_color_red;
        } else if (data.getType() == 20) {
            type = "申请开电";
        } else if (data.getType() == 21) {
            type = "检测";
        } else if (data.getType() == 22) {
            type = "结算中";
        }

        holder.getView(TextView.class, R.id.item_order_tv2).setText(type);
        holder.getView(TextView.class, R.id.item_order_tv2).setTextColor(getResources().getColor(colorId));
        // The +"" turns each value into a String, so a null shows as "null" and a number never
        // reaches setText's resource-id overload.
        holder.getView(TextView.class, R.id.item_order_tv1).setText(data.getOrderNo()+"");
        holder.getView(TextView.class, R.id.item_order_tv3).setText(data.getPlugId()+"");
        holder.getView(TextView.class, R.id.item_order_tv4).setText(data.getChargeTile()+"");
        holder.getView(TextView.class, R.id.item_order_tv5).setText(data.getMoney()+"");
        holder.getView(TextView.class, R.id.item_order_tv6).setText(data.getPayTime()+"");
        holder.getView(TextView.class, R.id.item_order_tv7).setText(data.getChargeStartTime()+"");
        holder.getView(TextView.class, R.id.item_order_tv8).setText(data.getChargeEndTime()+"");
    }

    @Override
    public void onScrollChanged(LHorizontalScrollView scrollView, int x, int y,
                                int oldx, int oldy) {

        // Remembered so rows bound later start at the same offset.
        scrollX = x;
        // - 手动同步所有的行滑动
        for (LHorizontalScrollView scoll : scrllList) {
            scoll.setScrollX(x);
        }
    }
}
