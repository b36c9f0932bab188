/*
 * Keeps one shared list of ad entries. getADList requests the "Advertising" data through
 * BasePresenter and stores the list when the callback reports success, and getAD filters that
 * stored list by ad number. Until a successful response has arrived, getAD returns an empty list.
 */
package com.obbelor.charge.tools;

import android.content.Context;
import android.util.Log;

import com.obbelor.charge.entity.ADEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;

import java.util.ArrayList;

public class ADUtils {
    private Context mContext;
    private static ADUtils adUtils;
    private ArrayList<ADEntity.Data> adList;
    /**
     * The first caller's context is kept, because later arguments are ignored once the instance
     * exists.
     */
    public static ADUtils getInstance(Context context) {
       if (adUtils == null) {
           adUtils = new ADUtils(context);
       }
       return adUtils;
    }
    private ADUtils(Context context) {
        this.mContext = context;
    }
    public void getADList() {
        new BasePresenter<ADEntity>(new BaseView<ADEntity>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSucceed(ADEntity adEntity) {
                // A null result or a failed request leaves any earlier list in place.
                if (adEntity != null) {
                    adList = adEntity.data;
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                Log.i("ADUtils",errorMsg);
            }
        }).doRequest(mContext,"Advertising",1);
    }
    public ArrayList<ADEntity.Data> getAD(String adNO) {
        ArrayList<ADEntity.Data> mdatas = new ArrayList<>();
        if (adList != null) {
            for (ADEntity.Data data : adList) {
                // adNO must be non-null whenever the list has entries; matching entries are kept
                // in list order.
                if (adNO.equals(data.adNo)) {
                    mdatas.add(data);
                }
            }
        }
        return mdatas;
    }
}
