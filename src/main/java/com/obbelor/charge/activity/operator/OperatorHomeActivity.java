/*
 * Operator home screen: shows totals for income, energy used, all devices and devices still to be
 * set up, and offers eight function buttons plus a matching slide-in menu. Totals are fetched
 * again in every onResume through BasePresenter, and dataCallBack writes them into the bound
 * TextViews. Buttons and menu entries carry their index 0–7 as a string tag. onClick turns the tag
 * into an index, hides the menu and lets action() open the screen for that index, so button i and
 * menu entry i do the same thing.
 */
package com.obbelor.charge.activity.operator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.obbelor.charge.BaseActivity;
import com.obbelor.charge.R;
import com.obbelor.charge.entity.OperatorEntity;
import com.obbelor.charge.presenter.BasePresenter;
import com.obbelor.charge.tools.ScreenUtils;
import com.obbelor.charge.view.BaseView;

import java.util.HashMap;

/**
 * @Description:运营商首页功能项展示
 */
public class OperatorHomeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.operator_menubg)
    RelativeLayout menuLayout;
    @BindView(R.id.operator_commission_tv)
    TextView tv_commission;//总佣金
    @BindView(R.id.operator_power_tv)
    TextView tv_power;//总用电
    @BindView(R.id.operator_device_tv)
    TextView tv_device;//全部设备数
    @BindView(R.id.operator_deviesetting_tv)
    TextView tv_devicesetting;//未安装设备
    BasePresenter basePresenter;
    /**
     * Filled by initView in the order of idArray, so btnArray[i] is the view with idArray[i].
     */
    LinearLayout btnArray[] = new LinearLayout[8];

    int idArray[] = new int[]{
            R.id.operator_btn0,
            R.id.operator_btn1,
            R.id.operator_btn2,
            R.id.operator_btn3,
            R.id.operator_btn4,
            R.id.operator_btn5,
            R.id.operator_btn6,
            R.id.operator_btn7};

    /**
     * Background colour of each button, taken from the same index as idArray; the two arrays must
     * stay the same length.
     */
    String colorArray[] = new String[]{
            "#0000ff",
            "#008000",
            "#ff0000",
            "#FFA500",
            "#FFA500",
            "#ff0000",
            "#008000",
            "#0000ff"};

    /**
     * Menu entries looked up by initMenu from menuID, index for index.
     */
    TextView menuArray[] = new TextView[8];

    int menuID[] = new int[]{
            R.id.operator_menu0,
            R.id.operator_menu1,
            R.id.operator_menu2,
            R.id.operator_menu3,
            R.id.operator_menu4,
            R.id.operator_menu5,
            R.id.operator_menu6,
            R.id.operator_menu7};


    private QMUIPopup mNormalPopup;

    public static void start(Context context) {
        Intent intent = new Intent(context, OperatorHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_operatorhome);
        ButterKnife.bind(this);
        // The right title button shows the menu overlay.
        setTileBar(R.drawable.white_back, "运营商管理系统", "菜单", new OnRightButtonClickListener() {
            @Override
            public void onClick() {
                menuShow();
            }
        });
        initView();
        initMenu();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // A new presenter is made on each call, and onResume calls this every time the screen
        // comes back.
        basePresenter = new BasePresenter(dataCallBack);
        new HashMap<String, String>();

        basePresenter.doRequest(mContext, "operater/index", 1);
    }

    BaseView<OperatorEntity> dataCallBack = new BaseView<OperatorEntity>() {
        @Override
        public void onLoading() {

        }

        @Override
        public void onFail(int code, String message) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSucceed(OperatorEntity entity) {
            // Each total is wrapped in brackets with a unit, e.g. sumIncome 35.5 shows "(35.5)元".
            if (entity.data != null) {
                tv_commission.setText("(" + entity.data.sumIncome + ")元");
                // Energy is written only when above zero, so a zero total keeps the text the
                // layout already has.
                if (entity.data.sumUseDegree > 0) {
                    tv_power.setText("(" + entity.data.sumUseDegree + ")度");
                }
                tv_device.setText("(" + entity.data.myPlugNum + ")");
                tv_devicesetting.setText("(" + entity.data.plugSetNum + ")");
            } else {
                Toast.makeText(mContext, entity.status.error_desc, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * 初始化各功能项按钮
     */
    private void initView() {
        // ScreenUtils is set up with this activity before dip2px is used for the corner radius
        // below.
        ScreenUtils.init(this);
        for (int i = 0; i < idArray.length; i++) {
            btnArray[i] = (LinearLayout) findViewById(idArray[i]);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtils.dip2px(10));
            drawable.setColor(Color.parseColor(colorArray[i]));
            // The tag holds the index as text; onClick parses it back to choose the case in
            // action().
            btnArray[i].setTag(i + "");
            btnArray[i].setBackgroundDrawable(drawable);
            btnArray[i].setOnClickListener(this);
        }
    }

    /**
     * 初始化菜单
     */
    private void initMenu() {
        // Menu entries get the same 0–7 tags as the buttons, so the same onClick and action()
        // serve both.
        for (int i = 0; i < menuID.length; i++) {
            menuArray[i] = (TextView) findViewById(menuID[i]);
            menuArray[i].setTag("" + i);
            menuArray[i].setOnClickListener(this);
        }

        // Any touch on the menu background closes the menu. Returning false leaves the touch
        // unconsumed, so it is still dispatched as usual.
        menuLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                menuHide();
                return false;
            }
        });
    }

    /**
     * 显示菜单
     */
    private void menuShow() {
        menuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the popup only on the first call, with a text view 250dp wide, 20dp padding and 4dp
     * extra line spacing; later calls reuse it.
     */
    private void initNormalPopupIfNeed() {
        if (mNormalPopup == null) {
            mNormalPopup = new QMUIPopup(mContext, 2);
            TextView tv = new TextView(mContext);
            tv.setLayoutParams(mNormalPopup.generateLayoutParam(
                    QMUIDisplayHelper.dp2px(mContext, 250),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            tv.setLineSpacing(QMUIDisplayHelper.dp2px(mContext, 4), 1.0f);
            int padding = QMUIDisplayHelper.dp2px(mContext, 20);
            tv.setPadding(padding, padding, padding, padding);
            tv.setText("Popup 可以设置其位置以及显示和隐藏的动画");
            mNormalPopup.setContentView(tv);
            mNormalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * 关闭菜单
     */
    private void menuHide() {
        menuLayout.setVisibility(View.GONE);
    }
    /*******************************************功能项点击**********************************************/

    /**
     * 各功能项
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the buttons and menu entries register this listener, and all carry a tag from "0"
        // to "7", so the parse always succeeds.
        String tag = view.getTag().toString();
        int id = Integer.valueOf(tag);
        menuHide();
        action(id);
    }

    /**
     * 首页各功能项点击进行跳转
     *
     * @param id
     */
    private void action(int id) {
        // Where two cases open the same screen, the "action" extra tells that screen which mode to
        // show, e.g. "commission" or "power" for CommissionActivity and "day" or "month" for
        // StatisticsActivity.
        Intent intent = new Intent();
        switch (id) {
            case 0://佣金
                intent.putExtra("action", "commission");
                intent.setClass(OperatorHomeActivity.this, CommissionActivity.class);
                break;
            case 1://用电
                intent.putExtra("action", "power");
                intent.setClass(OperatorHomeActivity.this, CommissionActivity.class);
                break;
            case 2://充电站
                intent.setClass(OperatorHomeActivity.this, StationActivity.class);
                break;
            case 3://基站管理
                intent.setClass(OperatorHomeActivity.this, SSListActivity.class);
                break;
            case 4://日统计
                intent.putExtra("action", "day");
                intent.setClass(OperatorHomeActivity.this, StatisticsActivity.class);
                break;
            case 5://月统计
                intent.putExtra("action", "month");
                intent.setClass(OperatorHomeActivity.this, StatisticsActivity.class);
                break;
            case 6://提现
                intent.setClass(OperatorHomeActivity.this, CashActivity.class);
                break;
            case 7://运费卡
                intent.setClass(OperatorHomeActivity.this, CardSettingActivity.class);
                break;
        }
        startActivity(intent);
    }
}
