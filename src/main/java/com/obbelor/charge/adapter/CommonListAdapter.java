/*
 * A ListView adapter that hands the row count, the row layout and the filling of each row to a
 * CommonListAdapterImplement. That implementation is either passed in or taken from the Context
 * cast to the interface. getView inflates the layout only for new rows, keeps a Holder in the
 * row's tag, and then calls getAdapterItemView with the position and holder.
 */
package com.obbelor.charge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CommonListAdapter extends BaseAdapter {
    private Context context;
    private CommonListAdapterImplement mCommonListAdapterImplement;


    public CommonListAdapter(Context context, CommonListAdapterImplement mCommonListAdapterImplement) {
        this.context = context;
        this.mCommonListAdapterImplement = mCommonListAdapterImplement;
    }

    public CommonListAdapter(Context context) {
        this.context = context;
        // This constructor requires the context to implement the interface; any other context
        // fails here with ClassCastException.
        this.mCommonListAdapterImplement = (CommonListAdapterImplement) context;
    }

    public interface CommonListAdapterImplement {
        int getAdapterCount();

        int getAdapterContentView();

        void getAdapterItemView(int position, Holder holder);
    }

    @Override
    public int getCount() {
        // Without an implementation the list shows no rows.
        if (mCommonListAdapterImplement != null) {
            return mCommonListAdapterImplement.getAdapterCount();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mCommonListAdapterImplement != null) {
            Holder holder;


            // The layout id is used only when inflating, so recycled rows keep whatever layout
            // they were created with.
            int contentViewId = mCommonListAdapterImplement.getAdapterContentView();

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(contentViewId, null);
                holder = new Holder(convertView);
                // The tag lets a recycled row give back its Holder instead of building a new one.
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            mCommonListAdapterImplement.getAdapterItemView(position, holder);
        }

        return convertView;
    }


    public class Holder {
        private View view;

        public Holder(View v) {
            this.view = v;

        }

        /**
         * getViewType only fixes T; each call repeats findViewById, and a wrong type shows up as
         * ClassCastException where the caller assigns the result.
         */
        public <T> T getView(Class<T> getViewType, int viewId) {

            return (T) view.findViewById(viewId);
        }
    }
}
