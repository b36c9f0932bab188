/*
 * Lists the operator's power cards in rows whose columns scroll sideways together, and lets each
 * card be opened for editing or deleted. onResume rebuilds the screen: it clears the scroll-view
 * list and the data, runs initView to create a fresh adapter and list listeners, and then getData
 * fetches a page starting at the number of rows already loaded. The adapter asks this activity for
 * the row count and row contents. Each row's LHorizontalScrollView registers with the activity, so
 * onScrollChanged can copy one view's horizontal offset to the header and to the other rows. A
 * delete tap shows a confirm dialog, after which remove posts the card's id and drops the row on
 * success.
 */
package com.obbelor.charge.activity.operator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.adapter.CommonListAdapter;
import com.obbelor.charge.entity.BaseEntity;
import com.obbelor.charge.entity.PowerCardEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.T;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.LHorizontalScrollView;
import com.obbelor.charge.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardSettingActivity extends BaseActivity implements CommonListAdapter.CommonListAdapterImplement, LHorizontalScrollView.ScrollViewListener, View.OnClickListener {

    @BindView(R.id.cardsetting_listview)
    XListView listView;
    /**
     * Cards in display order; adapter index i and list position i + 1 both refer to entry i.
     */
    List<PowerCardEntity.Data> dataList = new ArrayList<PowerCardEntity.Data>();

    private BasePresenter basePresenter;
    private BasePresenter delPresenter;

    private CommonListAdapter mCommonListAdapter;

    /**
     * Last horizontal offset reported by any scroll view; it is applied to rows that bind later so
     * that they line up with the rest.
     */
    int scrollX = 0;

    /**
     * Used to delay a new row's scroll setup by 50 ms after binding.
     */
    private Handler handler = new Handler();

    /**
     * Every scroll view that follows sideways scrolling: the header's, added in initView, plus
     * each row's, added when it is first set up.
     */
    private ArrayList<LHorizontalScrollView> scrllList = new ArrayList<LHorizontalScrollView>();

    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardsetting);
        ButterKnife.bind(this);
        // Passing null opens AddPowerActivity for a new card; item clicks pass a record id
        // instead.
        this.setTileBar(R.drawable.white_back, "我的电卡列表", "添加电卡", new OnRightButtonClickListener() {
            @Override
            public void onClick() {
                AddPowerActivity.start(mContext, null);

            }
        });
    }

    private void initView() {
        // The header strip's scroll view is registered as well, so dragging the header also moves
        // the rows.
        LHorizontalScrollView scrollView = (LHorizontalScrollView) findViewById(R.id.cardsetting_scroll);
        scrollView.setScrollViewListener(this);
        scrllList.add(scrollView);

        // initView runs on every onResume, so each resume installs a new adapter and re-adds the
        // header's scroll view to the just-cleared scrllList.
        mCommonListAdapter = new CommonListAdapter(mContext);

        listView.setAdapter(mCommonListAdapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // Pull-to-refresh empties dataList, so getData asks again from offset 0; load-more keeps
        // the list, so the next page starts after the rows already shown.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int id) {
                dataList.clear();
                getData();
            }

            @Override
            public void onLoadMore(int id) {
                getData();
            }
        }, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list's header row takes position 0; the card is opened by its record id
                AddPowerActivity.start(mContext, String.valueOf(dataList.get(position - 1).getId()));
            }
        });
        listView.setRefreshTime();

    }

    private void getData() {
        HashMap<String, String> param = new HashMap<String, String>();
        // start is the number of rows already held: with 20 loaded, the next request asks for 20
        // rows beginning at offset 20.
        param.put("start", "" + dataList.size());
        param.put("limit", "" + pageSize);

        // A new presenter is created for every request, each with its own callback.
        basePresenter = new BasePresenter(new BaseView<PowerCardEntity>() {

            @Override
            public void onLoading() {
                CardSettingActivity.this.showLoading("正在加载");
            }

            @Override
            public void onSucceed(PowerCardEntity result) {
                CardSettingActivity.this.dismissLoading();
                CardSettingActivity.this.listView.stopRefresh();
                CardSettingActivity.this.listView.stopLoadMore();
                CardSettingActivity.this.listView.setRefreshTime();
                if (result != null) {
                    if (result.data != null) {
                        // Results are appended, which is what makes the start-offset paging work;
                        // a refresh relies on dataList having been cleared first.
                        dataList.addAll(result.data);

                        mCommonListAdapter.notifyDataSetChanged();
                    }

                    // With isEnd at 0, load-more is hidden and an empty list gets a toast; any
                    // other value enables load-more for the next page.
                    if (result.isEnd == 0) {
                        listView.setPullLoadEnable(false);
                        if (dataList.size() <= 0) {
                            T.showShort(mContext, "没有数据");
                        }

                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    CardSettingActivity.this.showStatusView(R.drawable.tip, result.status.error_desc);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                CardSettingActivity.this.dismissLoading();
                CardSettingActivity.this.listView.stopRefresh();
                CardSettingActivity.this.listView.stopLoadMore();
                CardSettingActivity.this.listView.setRefreshTime();
                CardSettingActivity.this.showStatusView(R.drawable.tip, message);
            }
        });
        basePresenter.doRequest(mContext, "operater/card", 1, param);
    }

    @Override
    public int getAdapterCount() {
        Log.i("cardsettingactivity", "getAdapterCount");
        return dataList.size();
    }

    @Override
    public int getAdapterContentView() {
        return R.layout.item_cardsetting;
    }

    @Override
    public void getAdapterItemView(int index, CommonListAdapter.Holder holder) {
        final LHorizontalScrollView scrollView = holder.getView(LHorizontalScrollView.class, R.id.item_cardsetting_scroll);
        // Only a row view that has no listener yet is set up here, so a recycled view that already
        // follows scrolling is not added to scrllList again.
        if (scrollView.getScrollViewListener() == null) {

            // The row is moved to the shared scrollX before the listener is attached, so this
            // setScrollX cannot report back through the activity's onScrollChanged.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.setScrollX(scrollX);
                    scrollView.setScrollViewListener(CardSettingActivity.this);
                }
            }, 50);
            scrllList.add(scrollView);
        }

        PowerCardEntity.Data data = dataList.get(index);

        holder.getView(TextView.class, R.id.item_cardsetting_number).setText("" + data.getCardId());
        holder.getView(TextView.class, R.id.item_cardsetting_type).setText(data.getType());
        holder.getView(TextView.class, R.id.item_cardsetting_stime).setText(data.getMonthlyTime());
        holder.getView(TextView.class, R.id.item_cardsetting_num).setText("" + data.getMonthlyNum());
        holder.getView(TextView.class, R.id.item_cardsetting_etime).setText(data.getExpireTime());
        // Everything before the first space of createTime is kept, and whatever follows it is
        // dropped.
        holder.getView(TextView.class, R.id.item_cardsetting_ctime).setText(data.getCreateTime().split(" ")[0]);

        // The row index is stored as a string tag so that the shared onClick can tell which card
        // to delete; the activity is the single listener for every delete button.
        holder.getView(ImageView.class, R.id.item_cardsetting_btn_del).setTag("" + index);
        holder.getView(ImageView.class, R.id.item_cardsetting_btn_del).setOnClickListener(this);

    }

    @Override
    public void onScrollChanged(LHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        // scrollX is saved first so that rows bound later start at the same offset as the rows
        // already shown.
        scrollX = x;
        for (LHorizontalScrollView scrool : scrllList) {
            scrool.setScrollX(x);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are cleared before initView re-adds the header's scroll view and getData
        // loads from offset 0, so returning from AddPowerActivity shows current data.
        scrllList.clear();
        dataList.clear();
        initView();
        getData();
    }

    @Override
    public void onClick(View view) {
        // Reads back the index set in getAdapterItemView; it is final so that the dialog callback
        // can capture it.
        final int pos = Integer.valueOf(view.getTag().toString());

        // Deletion waits for the user to choose in the dialog, and only the 确定 button calls
        // remove.
        new AlertDialog.Builder(mContext).setTitle("提示")
                .setMessage("是否删除此电卡信息？")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        remove(pos);
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void remove(final int pos) {

        // A new presenter is made for each delete; its callback removes the row at the pos
        // captured here.
        delPresenter = new BasePresenter(new BaseView<BaseEntity>() {

            @Override
            public void onLoading() {
                CardSettingActivity.this.showLoading("正在加载");
            }

            @Override
            public void onSucceed(BaseEntity result) {
                CardSettingActivity.this.dismissLoading();
                // Only status.succeed equal to 1 counts as deleted; the row is removed locally
                // without a reload, and notifyDataSetChanged rebinds the visible rows so their
                // delete tags match the shifted indexes.
                if (result.status.succeed == 1) {

                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    dataList.remove(pos);
                    mCommonListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                CardSettingActivity.this.dismissLoading();
                Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
        HashMap<String, String> param = new HashMap<String, String>();
        // The server deletes by record id, read from the row at pos before the request is sent.
        param.put("id", "" + dataList.get(pos).getId());
        delPresenter.doRequest(mContext, "operater/card/delete", 1, param);
    }
}
