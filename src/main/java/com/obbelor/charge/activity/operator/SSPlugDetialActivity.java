/*
 * Shows the details of one charging plug: it reads the plug, record and station ids from the
 * launching Intent, styles a two-part price card, then requests the plug's details with the
 * station and plug ids and fills in the station name, address, per-unit price and one row per
 * time-based price entry. The loaded entity is kept so the title bar's right button can pass it to
 * SSPlugEditActivity.
 */
package com.obbelor.charge.activity.operator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.entity.SSPlugEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.view.BaseView;
import com.obbelor.charge.widget.BadgeViewUtil;

import java.util.HashMap;

public class SSPlugDetialActivity extends BaseActivity {
    @BindView(R.id.ssplugdetial_tv_stationname)
    TextView tv_name;
    @BindView(R.id.ssplugdetial_tv_stationaddress)
    TextView tv_address;
    @BindView(R.id.ssplugdetial_tv_cprice)
    TextView tv_cprice;
    @BindView(R.id.ssplugdetial_typelayout)
    LinearLayout typeLayout;
    @BindView(R.id.ssplugdetial_tv_type)
    TextView tv_type;

    /**
     * Replaced in onCreate by getStringExtra, which returns null when an extra is missing, so
     * these empty-string defaults do not survive a launch without extras.
     */
    private String title = "";
    private String plugID = "";
    private String stationID = "";
    private String id = "";

    /**
     * Stays null until the request succeeds; a right-button click before that passes null to the
     * edit screen.
     */
    private SSPlugEntity entity;

    /**
     * Puts the three ids under the same keys that onCreate reads back; both sides must change
     * together.
     */
    public static void start(Context c, String plugID, String id, String stationID) {
        Intent intent = new Intent(c, SSPlugDetialActivity.class);
        intent.putExtra("stationID", stationID);
        intent.putExtra("id", id);
        intent.putExtra("plugID", plugID);
        c.startActivity(intent);
    }

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssplugdetial);
       ButterKnife.bind(this);

        plugID = getIntent().getStringExtra("plugID");
        id = getIntent().getStringExtra("id");
        stationID = getIntent().getStringExtra("stationID");
        // String concatenation turns a null plugID into the text "null" at the start of the title.
        title = plugID + "电桩信息";
        setTileBar(R.drawable.white_back, title, "修改计费", new OnRightButtonClickListener() {
            @Override
            public void onClick() {
                SSPlugEditActivity.start(mContext, plugID, id, entity);
            }
        });

        // Styling runs before the request, so the card already looks finished while the loading
        // indicator is shown.
        initView();
        getData();
    }

    /**
     * The card has a header and a body that meet without a seam: tv_type gets rounded top corners
     * and typeLayout gets rounded bottom corners, both with a 1dp grey stroke. GradientDrawable
     * reads the eight radii as x/y pairs for top-left, top-right, bottom-right and bottom-left.
     */
    private void initView() {
        GradientDrawable typeBack = new GradientDrawable();
        float dp2px = BadgeViewUtil.dp2px(mContext, 10f);
        typeBack.setColor(Color.parseColor("#dddddd"));
        typeBack.setCornerRadii(new float[]{dp2px, dp2px, dp2px, dp2px, 0, 0, 0, 0});
        typeBack.setStroke(BadgeViewUtil.dp2px(mContext, 1), Color.parseColor("#bbbbbb"));
        tv_type.setBackgroundDrawable(typeBack);
        GradientDrawable bottomBack = new GradientDrawable();
        bottomBack.setColor(Color.parseColor("#ffffff"));
        bottomBack.setCornerRadii(new float[]{0, 0, 0, 0, dp2px, dp2px, dp2px, dp2px});
        bottomBack.setStroke(BadgeViewUtil.dp2px(mContext, 1), Color.parseColor("#bbbbbb"));
        typeLayout.setBackgroundDrawable(bottomBack);
    }

    private void getData() {
        BasePresenter<SSPlugEntity> presenter = new BasePresenter<>(new BaseView<SSPlugEntity>() {
            @Override
            public void onLoading() {
                showLoading("正在加载");
            }

            @Override
            public void onFail(int failCode, String msg) {
                dismissLoading();
                showStatusView(R.drawable.tip, msg);
            }

            // The activity field is set through the outer-class reference because the parameter
            // has the same name and would shadow it.
            @Override
            public void onSucceed(SSPlugEntity entity) {
                dismissLoading();
                SSPlugDetialActivity.this.entity = entity;
                tv_name.setText(entity.data.station.name);
                tv_address.setText(entity.data.station.address);
                tv_cprice.setText(entity.data.plug.costMoney + "元/度");
                // Each entry is appended to typeLayout without removing earlier children. For
                // example, startTile 8, endTile 12, money 1.5 and hour 1 give the row "8-12
                // 1.5元/1小时".
                for (SSPlugEntity.Price price : entity.data.plugPayTypeList) {
                    TextView textView = new TextView(mContext);
                    // Each row is MATCH_PARENT wide and 50dp tall, converted to pixels for this
                    // screen.
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BadgeViewUtil.dp2px(mContext, 50)));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    typeLayout.addView(textView);
                    textView.setText(price.startTile + "-" + price.endTile + "  " + price.money + "元/" + price.hour + "小时");
                }
            }
        });

        // The server reads these keys, so the spelling stationId and plugId must match what the
        // endpoint expects.
        HashMap<String, String> map = new HashMap<>();
        map.put("stationId", stationID);
        map.put("plugId", plugID);
        presenter.doRequest(mContext, "operater/stationSet/myPlugDetails", 1, map);
    }
}
