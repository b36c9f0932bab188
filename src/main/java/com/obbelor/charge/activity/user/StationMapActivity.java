/*
 * Shows stations as markers on a 2D AMap map together with the device's position. onCreate first
 * draws any stations cached as JSON in preferences, then starts location. The fix triggers getData
 * and centres the camera on a location marker. getData requests stations in pages of 1000 and
 * calls itself after every non-empty page, so loading goes on until a page comes back empty or
 * fails. mData collects every station loaded and is written back to the same preference in
 * onDestroy for the next visit.
 */
package com.obbelor.charge.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.google.gson.Gson;
import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.entity.StationEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.Location;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StationMapActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, StationMapActivity.class));
    }

    AMapLocation location;

    @BindView(R.id.stationmap_mapview)
    MapView mapView;
    AMap aMap;
    /**
     * With 1000 per page, 2500 stations take three non-empty pages plus a final empty one that
     * stops the chain.
     */
    private int pageSize=1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stationmap);
        ButterKnife.bind(this);
        setTileBar(R.drawable.white_back, "基站分布");
        initMap(savedInstanceState);
        // Cached markers appear before any location is known.
        getStationData();
        Location.startLocation(new Location.LocationCallback() {
            @Override
            public void result(AMapLocation aMapLocation) {
                Log.d("location:",aMapLocation.getLongitude()+"."+aMapLocation.getLatitude());
                location=aMapLocation;
                getData();
                showLocation();
            }
        });
    }
    private Marker clickMarker;
    private void getStationData() {
        SharedPreferences preferences=getSharedPreferences("tean",MODE_PRIVATE);
        String stationStr=preferences.getString("stationMap","");
        if(stationStr.length()>0){
            // Arrays.asList is fixed-size, so it is copied into an ArrayList; getData later calls
            // addAll on mData, which would throw on the fixed-size list.
            mData=new ArrayList<>(Arrays.asList(new Gson().fromJson(stationStr, StationEntity.Data[].class)));
            showMarker(mData);
        }
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView needs onCreate with the saved state before getMap; onResume, onPause and
        // onDestroy below pass the rest of the lifecycle on to it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setTrafficEnabled(true);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        MyLocationStyle myLocationStyle=new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                clickMarker=marker;
                marker.showInfoWindow();

                // Returning false leaves AMap's default marker handling in place after the info
                // window is shown.
                return false;
            }
        });
    }

    private void showMarker(List<StationEntity.Data> stations) {
        for(StationEntity.Data data:stations){
            MarkerOptions options = new MarkerOptions().position(
                    new LatLng(data.latitude, data.longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.icon_stationloc)))
                    .draggable(true)
                    .title(data.name);
            Marker marker = aMap.addMarker(options);
            // The station entity is attached to the marker, so a tapped marker can be traced back
            // to its station.
            marker.setObject(data);
        }

    }


    private void showLocation(){
        MarkerOptions options = new MarkerOptions().position(
                new LatLng(location.getLatitude(), location.getLongitude()))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.icon_loc)))
                .draggable(true);
        aMap.addMarker(options);
        // Centres the camera on the fix at zoom 18, tilt 30 and bearing 0.
        CameraUpdate update= CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),18,30,0));
        aMap.moveCamera(update);
    }

    private void getData() {
        // A new presenter for each page. Each success that brings rows appends them, draws markers
        // for just those rows and asks for the next page.
        BasePresenter presenter= new BasePresenter(new BaseView<StationEntity>() {
            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                T.showLong(mContext,msg);
            }

            @Override
            public void onSucceed(StationEntity content) {
                dismissLoading();
                if(content!=null&&content.data!=null&&content.data.size()>0) {
                    mData.addAll(content.data);
                    showMarker(content.data);
                    getData();
                }
            }

            @Override
            public void onLoading() {
                // The spinner shows only while mData is empty, so later pages, and loads after a
                // cached visit, run without it.
                if(mData.size()==0)
                showLoading("正在加载");
            }
        });
        HashMap<String,String> map=new HashMap<>();
        map.put("longitude",""+location.getLongitude());
        map.put("latitude",""+location.getLatitude());
        // start is the number of stations held, so after the first 1000 the next request asks from
        // 1000.
        map.put("start",""+mData.size());
        map.put("limit",""+pageSize);
        presenter.doRequest(mContext,"station",1,map);
    }
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
        // Saved after the map is torn down: Gson writes the whole mData list, which getStationData
        // reads back as an array on the next visit; commit writes synchronously.
        SharedPreferences.Editor editor=getSharedPreferences("tean",MODE_PRIVATE).edit();
        editor.putString("stationMap",new Gson().toJson(mData));
        editor.commit();
    }

    List<StationEntity.Data> mData=new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

}
