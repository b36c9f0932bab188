/*
 * Lists stations from the "station" request for the device's current location, twenty per page, in
 * a pull-to-refresh list. onCreate wires the list, builds the presenter around dataCallBack and
 * starts location. The first fix is stored in location and triggers the first page. onRefreshData
 * sends the stored coordinates with start equal to the rows held, and dataCallBack appends the
 * result and turns pull-up loading on or off. The title bar's right button opens
 * StationMapActivity.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.StationEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.Location;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class StationListActivity extends BaseActivity implements
        CommonListAdapter.CommonListAdapterImplement {
    public static void start(Context context) {
        context.startActivity(new Intent(context, StationListActivity.class));
    }

    private CommonListAdapter mCommonListAdapter;
    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    private int pageSize=20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.station_list);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "附近电站", "地图", new OnRightButtonClickListener() {
            @Override
            public void onClick() {
                StationMapActivity.start(mContext);
            }
        });

        // This activity is passed in as the adapter's CommonListAdapterImplement; its getAdapter
        // methods give the row count, the cell layout and each row's content.
        mCommonListAdapter = new CommonListAdapter(mContext, this);
        listview.setAdapter(mCommonListAdapter);
        //禁用上拉加载更多功能
        listview.setPullLoadEnable(false);
        //启用下拉刷新功能
        listview.setPullRefreshEnable(true);
        //设置监听事件
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            //刷新
            public void onRefresh(int id) {
                // Emptying mData first makes the next request start at 0.
                mData.clear();
                mCommonListAdapter.notifyDataSetChanged();
                // Before the first fix there is nothing to ask with; the fix's arrival loads the list.
                if (location != null) {
                    onRefreshData();
                } else {
                    listview.stopRefresh();
                }
            }
            @Override
            //加载更多
            public void onLoadMore(int id) {
                // No location check here: pull-up loading is switched on only in onSucceed, which
                // follows a request already made with a location.
                onRefreshData();
            }
        }, 0);
        listview.setRefreshTime();

        // dataCallBack is set in a field initializer, so it already exists here even though it is
        // declared further down.
        basePresenter = new BasePresenter(dataCallBack);
        T.showShort(mContext,"正在定位...");
        // Nothing is requested until a location arrives.
        Location.startLocation(new Location.LocationCallback() {
            @Override
            public void result(AMapLocation aMapLocation) {
                // A null result only shows a toast and leaves location null, so later pull-downs
                // just stop the spinner.
                if(aMapLocation!=null){
                    Log.d("location:",aMapLocation.getLongitude()+"."+aMapLocation.getLatitude());
                    location=aMapLocation;
                    onRefreshData();
                }else{
                    T.showShort(mContext,"定位失败，请稍后再试...");
                }

            }
        });
    }

    /**
     * Reads location without a null check, so it may only run once a fix is stored. start is
     * mData.size(), e.g. 40 after two full pages.
     */
    private void onRefreshData() {
        HashMap<String,String> map=new HashMap<>();
        map.put("longitude",""+location.getLongitude());
        map.put("latitude",""+location.getLatitude());
        map.put("start",""+mData.size());
        map.put("limit",""+pageSize);
        basePresenter.doRequest(mContext,"station",1,map);
    }

    BasePresenter basePresenter;
    AMapLocation location;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    ArrayList<StationEntity.Data> mData = new ArrayList<>();
    BaseView<StationEntity> dataCallBack = new BaseView<StationEntity>() {
        @Override
        public void onFail(int code, String msg) {
            dismissLoading();
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();
            showStatusView(R.drawable.tip,msg);
        }

        @Override
        public void onSucceed(StationEntity content) {
            dismissLoading();
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime();
            if(content!=null){
                mData.addAll(content.data);
                mCommonListAdapter.notifyDataSetChanged();


                // isEnd 0 marks the last page: pull-up loading goes off, and the toast says either
                // all loaded or no data, depending on whether any rows exist.
                if (content.isEnd==0) {
                    listview.setPullLoadEnable(false);
                    if(mData.size()>0){
                        T.showShort(mContext,"已加载完毕");
                    }else{
                        T.showShort(mContext,"没有数据");
                    }
                } else {
                    listview.setPullLoadEnable(true);
                }
            }else{
                showStatusView(R.drawable.tip,content.status.error_desc);
            }

        }

        @Override
        public void onLoading() {
            showLoading("正在加载");
        }
    };


    @Override
    public int getAdapterCount() {
        return mData.size();
    }

    @Override
    public int getAdapterContentView() {
        return R.layout.station_list_cell;
    }

    @Override
    public void getAdapterItemView(int position, CommonListAdapter.Holder holder) {
        StationEntity.Data item = mData.get(position);

        holder.getView(TextView.class, R.id.title_txt).setText(item.name);
        holder.getView(TextView.class, R.id.address_txt).setText("地址:" + item.address);
        // Distances above 1000 are divided by 1000.0 and shown in kilometres, e.g. 2500 shows
        // 2.5公里. Values of 1000 or less stay in metres, e.g. 1000 shows 1000米.
        holder.getView(TextView.class, R.id.discount_txt).setText("距离:" + (item.distance>1000?(item.distance/1000.0+"公里"):(item.distance+"米")));
        holder.getView(TextView.class, R.id.num_txt).setText(item.freePlugNum+"个插座可用");
    }
}
