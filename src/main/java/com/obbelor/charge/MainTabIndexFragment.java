/*
 * Shows the charging home tab. It has an auto-rotating, looping image banner with dot indicators,
 * a fixed help text, and two buttons that start charging by scan or by number once the user is
 * logged in. onCreateView sets child, calls super.onCreateView, binds the view that call returns,
 * and then builds the banner in setAds. setAds adds a copy of the last image before the first and
 * a copy of the first image after the last. When the pager lands on one of these copies it jumps
 * without animation to the matching real page, so the banner seems to loop. mHandler, the
 * mAdvImgSwitch timer and the fields bannerIndex and isChangeBanner are shared by the page
 * listener, the touch listener and the timer. onDestroyView stops the timer and unbinds the views.
 */
package com.obbelor.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obbelor.charge.activity.WebActivity;
import com.obbelor.charge.activity.user.ChargeByStationIDActivity;
import com.obbelor.charge.adapter.MainPageAdvImgAdapter;
import com.obbelor.charge.tools.ImageLoaderKit;
import com.obbelor.charge.tools.ScreenUtils;
import com.obbelor.charge.widget.CirclePageIndicator;
import com.obbelor.charge.widget.PageIndicator;
import com.obbelor.charge.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

public class MainTabIndexFragment extends BaseFragment {


    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.title_bar_layout)
    LinearLayout titleBarLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.adv)
    ViewPager adv;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.adv_layout)
    RelativeLayout advLayout;
    @BindView(R.id.sm_chager_btn)
    LinearLayout smChagerBtn;
    @BindView(R.id.bh_chager_btn)
    LinearLayout bhChagerBtn;
    @BindView(R.id.message_txt)
    TextView messageTxt;
    Unbinder unbinder;

    private ViewPager mAdvPager;
    private PageIndicator mIndicator;
    private MainPageAdvImgAdapter mMainPageAdvImgAdapter;

    public MainTabIndexFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // setAds later looks up adv_layout, adv_cycle and adv inside child, not inside the bound
        // view.
        child = LayoutInflater.from(mContext).inflate(R.layout.main_tab_index, null);

        View viewAll = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, viewAll);

        // Pulling to refresh only clears the spinner, through initUI; the banner and the text are
        // not reloaded.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initUI();
            }
        });

        setAds();
        messageTxt.setText("1、先将充电器插好插座，选择扫码充电或编号充电\n" +
                "2,扫码充电点击提交订单，可以选择加号选择金额与时间，首次充电要输入预付款5元，预付款用完后可以再次预付或每次以实际消费输入按加号或减号选择金额与时间进行充电。\n" +
                "手机没有信号怎么充电:\n" +
                "1、先将充电器插好插座，记住充电插座编号。\n" +
                "2、移步到手机有信号的区域。\n" +
                "3、打开App，点击编号充电即可。\n" +
                "4、咨询服务电话时记住每个插座都有标注。如还有其它问题请拨打热线电话：客服0000-0000000   （9：00-21：00）");
        return viewAll;

    }

    /**
     * ADV is the only message what-value that handleMessage acts on.
     */
    final private int ADV = 0x0;//自动轮播图
    /**
     * The pager position the next timer tick moves to; the page listener also overwrites it with
     * whichever page was just selected.
     */
    private int bannerIndex = 0;
    /**
     * False while a finger is down or moving on the pager, so timer ticks skip changing pages
     * during a drag.
     */
    private boolean isChangeBanner = true;
    private List<ImageView> mViewList = new ArrayList<>();

    public void setAds() {
        bannerIndex = 0;
        isChangeBanner = true;
        mViewList.clear();
        // Removing the pending runnable first keeps a repeated call from running two timer loops
        // at once.
        mHandler.removeCallbacks(mAdvImgSwitch);
        String[] imagesUrl = new String[]{
                "http://www.vendor.example/data/images/banner/20180328100329_289.jpg",
                "http://www.vendor.example/data/images/banner/20151118172837_438.jpg",
                "http://www.vendor.example/data/images/banner/20180411164312_716.png",
                "http://www.vendor.example/data/images/banner/20180207113524_252.jpg",
        };

        List<ImageView> mDotView = new ArrayList<>();

        ImageView advImageView = null;

        // With four images the list becomes last, 1, 2, 3, 4, first, six views in all. The copy of
        // the last image goes in front when i is 0, and the copy of the first goes at the end when
        // i is 3.
        for (int i = 0; i < imagesUrl.length; i++) {
            advImageView = new ImageView(mContext);
            advImageView.setImageResource(R.drawable.default_img);
            advImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderKit.loadImage(imagesUrl[i], advImageView, R.drawable.default_img);
            if (i == 0) {    //在第一个位置添加最后一张广告
                ImageView lastAdvImageView = new ImageView(mContext);
                lastAdvImageView.setImageResource(R.drawable.default_img);
                lastAdvImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoaderKit.loadImage(imagesUrl[imagesUrl.length - 1], lastAdvImageView, R.drawable.default_img);
                mViewList.add(lastAdvImageView);
            }
            mViewList.add(advImageView);
            if (i == imagesUrl.length - 1) { //在最后一个位置添加第一张广告
                ImageView firstAdvImageView = new ImageView(mContext);
                firstAdvImageView.setImageResource(R.drawable.default_img);
                firstAdvImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoaderKit.loadImage(imagesUrl[0], firstAdvImageView, R.drawable.default_img);
                mViewList.add(firstAdvImageView);
            }

            // Only the four real pages get the click listener; the two edge copies have none.
            advImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebActivity.start(mContext, "http://www.vendor.example/","广告");
                }
            });

        }

        // This local adv is the adv_layout RelativeLayout from child, and it hides the bound adv
        // pager field of the same name.
        RelativeLayout adv = (RelativeLayout) child.findViewById(R.id.adv_layout);
        LinearLayout adv_cycle = (LinearLayout) child.findViewById(R.id.adv_cycle);

        mAdvPager = (ViewPager) child.findViewById(R.id.adv);
        // The height is 40% of the screen width, applied to the whole banner layout; for example,
        // a screen 1080 px wide gives 432 px.
        int imageHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 0.4);// 按屏幕宽度计算高度
        LinearLayout.LayoutParams paramsPage = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, imageHeight);
        adv.setLayoutParams(paramsPage);
        mAdvPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(final int position) {
                bannerIndex = position;
                // Only positions 1 to 4 are real pages; on the copies at 0 and 5 the dots stay as
                // they are. Because % binds tighter than -, the test reads as position - 1 == i,
                // so positions 1 to 4 light dots 0 to 3.
                if (position >= 1 && position <= imagesUrl.length) {
                    for (int i = 0; i < mDotView.size(); i++) {
                        if (position - 1 % mDotView.size() == i) {
                            mDotView.get(i).setBackgroundResource(R.drawable.bg_details_photo_viewindicator_red);
                        } else {
                            mDotView.get(i).setBackgroundResource(R.drawable.bg_details_photo_viewindicator_grey);
                        }
                    }
                }

                // After 200 ms, landing on the end copy (position 5 of 6) jumps to position 1, and
                // landing on the front copy (position 0) jumps to position 4, the real last image.
                // Each jump is a new selection, so this listener runs again and updates
                // bannerIndex and the dots.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (position == mViewList.size() - 1) {
                            mAdvPager.setCurrentItem(1, false);
                        } else if (position == 0) {
                            mAdvPager.setCurrentItem(mViewList.size() - 2, false);
                        }
                    }
                },200);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mAdvPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isChangeBanner = true;
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isChangeBanner = false;
                        break;
                }
                // Returning false leaves the touch to the pager, so swiping still works.
                return false;
            }
        });


        mMainPageAdvImgAdapter = new MainPageAdvImgAdapter(mViewList);
        mAdvPager.setAdapter(mMainPageAdvImgAdapter);
        // The pager starts on position 1, the first real image, which matches the first dot being
        // lit in the loop below.
        mAdvPager.setCurrentItem(1);
        for (int i = 0; i < imagesUrl.length; i++) {    //按广告个数添加圆点
            ImageView viewDot = new ImageView(mContext);
            LinearLayout.LayoutParams paraDot = new LinearLayout.LayoutParams(new
                    ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            paraDot.leftMargin = 10;
            paraDot.rightMargin = 10;
            if (i == 0) {
                viewDot.setBackgroundResource(R.drawable.bg_details_photo_viewindicator_red);
            } else {
                viewDot.setBackgroundResource(R.drawable.bg_details_photo_viewindicator_grey);
            }
            adv_cycle.addView(viewDot, paraDot);
            mDotView.add(viewDot);
        }
        if (mViewList.size() > 1) {
            // post runs the first tick at once; later ticks follow every second milliseconds.
            mHandler.post(mAdvImgSwitch);
        }
    }

    /**
     * The delay between timer ticks in milliseconds; 5000 is five seconds.
     */
    private int second = 5000;
    /**
     * Each tick shows bannerIndex and then increments it, wrapping to 0 after the last view (index
     * 5 of 6). The page listener resets bannerIndex on every selection, including a manual swipe,
     * so the next tick goes on from the page actually shown.
     */
    private void advImgSwitch() {
        if (isChangeBanner) {
            mAdvPager.setCurrentItem(bannerIndex);
            if (bannerIndex + 1 == mViewList.size()) {
                bannerIndex = 0;
            } else {
                bannerIndex++;
            }
        }

    }

    /**
     * A Handler created without a Looper uses the looper of the thread that creates it. The
     * fragment is created on the main thread, so banner changes run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADV:
                    advImgSwitch();
                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * Each run sends one ADV message and reposts itself, so the loop continues until
     * removeCallbacks stops it.
     */
    private Runnable mAdvImgSwitch = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(ADV);
            mHandler.postDelayed(this, second);
        }
    };


    private void initUI() {

        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner stops turning with its views; setAds starts it again with the next view.
        mHandler.removeCallbacks(mAdvImgSwitch);
        // Removing queued ADV messages as well stops a tick that is already waiting from reaching
        // the pager after the views are gone.
        mHandler.removeMessages(ADV);
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each button acts only when isLoginRes returns true.
     */
    @OnClick({R.id.bh_chager_btn, R.id.sm_chager_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bh_chager_btn:
                if (UserInfo.getInstance().isLoginRes(mContext)) {
                    ChargeByStationIDActivity.start(mContext);
                }
                break;
            case R.id.sm_chager_btn:
                if (UserInfo.getInstance().isLoginRes(mContext)) {
                    mContext.startActivity(new Intent(mContext, MipcaActivityCapture.class));
                }
                break;
        }
    }
}
