/*
 * Lists top-up amounts as cells and highlights the cell at index with a red background while the
 * others get green. changeData swaps the list and refreshes it. setIndex only stores the value, so
 * the caller must call notifyDataSetChanged before the highlight moves.
 */
package com.obbelor.charge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.obbelor.charge.R;
import com.obbelor.charge.entity.PayMentEntity;

import java.util.ArrayList;

public class PayMoneyListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PayMentEntity.Data.Money> mDatas;
    /**
     * Starts at 0, so the first amount is highlighted by default.
     */
    private int index = 0;

    public PayMoneyListAdapter(Context context, ArrayList<PayMentEntity.Data.Money> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void changeData(ArrayList<PayMentEntity.Data.Money> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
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
        Holder holder;
        // getView runs only for positions below getCount, which is non-zero only when mDatas is
        // non-null.
        final PayMentEntity.Data.Money moneyItem = mDatas.get(position);

        if (convertView == null) {

            holder = new Holder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_money_cell, null);

            holder.value_txt = (QMUIFontFitTextView) convertView.findViewById(R.id.value_txt);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Both branches set a background, because a recycled cell still carries the previous one.
        if (index == position) {
            holder.value_txt.setBackgroundResource(R.drawable.b_null_bj_red_r_5);
        } else {
            holder.value_txt.setBackgroundResource(R.drawable.b_null_bj_green_r_5);
        }

        String sendMoney = "";
        // For example, price 50 with presented 10 shows "50元(赠 10元)", while presented 0 gives just
        // "50元".
        if (Float.valueOf(moneyItem.getPresented()) > 0) {
            sendMoney = "(赠 " + moneyItem.getPresented() + "元)";
        }
        holder.value_txt.setText(moneyItem.getPrice() + "元" + sendMoney);

        return convertView;
    }

    class Holder {

        QMUIFontFitTextView value_txt;

    }
}
