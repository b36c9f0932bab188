/*
 * Shows the ads stored under the adNo key from the layout attributes: as a looping image carousel
 * with indicator dots, a single clickable image, a line of text, or nothing. The two-argument
 * constructor reads adNo and calls initView, which fetches the list and picks the form from its
 * size and first entry. For two or more ads, initViewPager wraps the pages with copies at both
 * ends. A Handler loop driven by mAdvImgSwitch then advances the pager every five seconds through
 * advImgSwitch, sharing bannerIndex with the page listener and skipping moves while a touch clears
 * isChangeBanner. Attaching and detaching the view restart and stop that loop.
 */
package com.obbelor.charge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obbelor.charge.R;
import com.obbelor.charge.activity.WebActivity;
import com.obbelor.charge.adapter.MainPageAdvImgAdapter;
import com.obbelor.charge.entity.ADEntity;
import com.obbelor.charge.tools.ADUtils;
import com.obbelor.charge.tools.ImageLoaderKit;

import java.util.ArrayList;
import java.util.List;

public class ADView extends LinearLayout {
    private String adNo;
    private Context mContext;
    private ArrayList<ADEntity.Data> adInfo;
    /**
     * Pager pages: for n ads it holds n + 2 views, page 0 being a copy of the last ad and page n +
     * 1 a copy of the first.
     */
    private List<ImageView> mViewList = new ArrayList<>();
    private MainPageAdvImgAdapter mMainPageAdvImgAdapter;
    /**
     * Message code the handler reacts to; each tick of mAdvImgSwitch sends it.
     */
    private final int ADV = 0;
    /**
     * Page advImgSwitch moves to next; the page listener also overwrites it with each selected
     * position.
     */
    private int bannerIndex = 0;
    private ViewPager viewPager;
    /**
     * Delay in milliseconds between ticks, so ads switch about every five seconds.
     */
    private int second = 5000;
    /**
     * False while a finger is down or moving on the pager, so ticks keep running but do not move
     * pages.
     */
    private boolean isChangeBanner = true;

    /**
     * Leaves mContext and adNo null and never calls initView, so a view built with this
     * constructor adds no children.
     */
    public ADView(Context context) {
        super(context);
    }

    public ADView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // The ad key comes from the AdView styleable's adNo attribute; a layout without it leaves
        // adNo null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        adNo = a.getString(R.styleable.AdView_adNo);
        a.recycle();

        // Builds the children at once, inside the constructor, before the view is attached.
        initView();
    }

    /**
     * Created with no Looper argument, so it works on the thread that builds the view, and every
     * switch runs on that thread.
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

    private Runnable mAdvImgSwitch = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(ADV);
            // Reschedules itself, so one post starts an endless chain of ticks until
            // removeCallbacks drops the pending run.
            mHandler.postDelayed(this, second);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-switching stops while the view is detached and starts again when it comes back.
        if (viewPager != null) {
            // Removing first keeps a single chain: initViewPager already posted the runnable from
            // the constructor, and a second post would switch pages twice per period.
            mHandler.removeCallbacks(mAdvImgSwitch);
            mHandler.post(mAdvImgSwitch);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending run of mAdvImgSwitch ends the chain, since it only continues by
        // reposting itself.
        mHandler.removeCallbacks(mAdvImgSwitch);
        super.onDetachedFromWindow();
    }

    private void setAdNo(String adNo) {
        this.adNo = adNo;
        initView();
    }

    private void initView() {
        // Only the first entry decides the form: an image path gives a carousel for two or more
        // ads or a single image for one; otherwise a content string gives text; otherwise nothing
        // is added and the view stays visible. getAD must return a list, since size() is called on
        // it directly.
        adInfo = ADUtils.getInstance(mContext).getAD(adNo);
        if (adInfo.size() > 0) {
            if (adInfo.get(0).imagePath != null && adInfo.get(0).imagePath.length() > 0) {
                if (adInfo.size() > 1) {
                    initViewPager();
                } else {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                    ImageLoaderKit.loadImage(adInfo.get(0).imagePath, imageView);
                    Picasso.with(mContext).load(adInfo.get(0).imagePath).placeholder(R.drawable.default_image_new).into(imageView);
                    addView(imageView);

                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the first ad's url and title to WebActivity.start.
                            WebActivity.start(mContext, adInfo.get(0).url, adInfo.get(0).title);
                        }
                    });
                }
            } else if (adInfo.get(0).content != null && adInfo.get(0).content.length() > 0) {
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                textView.setText(adInfo.get(0).content);
                addView(textView);
            }
        } else {
            // An empty list hides the view and frees its space.
            setVisibility(GONE);
        }
    }

    private void initViewPager() {
        // Resets the shared state so a rebuilt carousel starts from the first real page with auto
        // switching on.
        bannerIndex = 0;
        isChangeBanner = true;
        final List<ImageView> mDotView = new ArrayList<>();

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each page's tag is its ad index as a string, so a wrapping copy opens the same
                // ad as the page it copies; with three ads the page tags run 2, 0, 1, 2, 0.
                int position = Integer.valueOf(v.getTag().toString());
                WebActivity.start(mContext, adInfo.get(position).url, adInfo.get(position).title);
            }
        };

        // Pages are wrapped with a copy of the last ad in front and of the first ad at the end for looping
        for (int i = 0; i < adInfo.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            Picasso.with(mContext).load(adInfo.get(i).imagePath).placeholder(R.drawable.default_image_new).into(imageView);
            imageView.setTag(i + "");

            if (i == 0) {
                ImageView lastImageView = new ImageView(mContext);
                lastImageView.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                Picasso.with(mContext).load(adInfo.get(adInfo.size() - 1).imagePath).placeholder(R.drawable.default_image_new).into(lastImageView);
                mViewList.add(lastImageView);
                lastImageView.setTag((adInfo.size() - 1) + "");
                lastImageView.setOnClickListener(onClickListener);
            }

            mViewList.add(imageView);

            if (i == adInfo.size() - 1) {
                ImageView firstImageView = new ImageView(mContext);
                firstImageView.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                Picasso.with(mContext).load(adInfo.get(0).imagePath).placeholder(R.drawable.default_image_new).into(firstImageView);
                mViewList.add(firstImageView);
                firstImageView.setTag("0");
                firstImageView.setOnClickListener(onClickListener);
            }

            imageView.setOnClickListener(onClickListener);
        }

        viewPager = new ViewPager(mContext);
        // The pager fills the height the row of dots below it leaves.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Keeping bannerIndex at the shown page makes the next tick continue from wherever
                // a swipe or jump left off.
                bannerIndex = position;
                // Pages 1 to n are the real ads and light dot position - 1; the copies at 0 and n
                // + 1 leave the dots unchanged until the jump below lands on the matching real
                // page. With three ads, page 2 lights dot 1.
                if (position >= 1 && position <= adInfo.size()) {
                    for (int i = 0; i < mDotView.size(); i++) {
                        if ((position - 1) % mDotView.size() == i) {
                            mDotView.get(i).setBackgroundResource(R.drawable.bg_details_photo_viewindicator_red);
                        } else {
                            mDotView.get(i).setBackgroundResource(R.drawable.bg_details_photo_viewindicator_grey);
                        }
                    }
                }

                // Runs 200 ms later and, without animation, moves off a copy to the real page it
                // shows: with five pages, page 4 goes to 1 and page 0 goes to 3. That jump selects
                // a real page, so this listener runs again and updates the dots.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (position == mViewList.size() - 1) {
                            viewPager.setCurrentItem(1, false);
                        } else if (position == 0) {
                            viewPager.setCurrentItem(mViewList.size() - 2, false);
                        }
                    }
                }, 200);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        isChangeBanner = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isChangeBanner = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isChangeBanner = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isChangeBanner = true;
                        break;
                }
                // Returning false lets the ViewPager still handle the gesture; the flag only
                // pauses auto switching.
                return false;
            }
        });

        mMainPageAdvImgAdapter = new MainPageAdvImgAdapter(mViewList);
        viewPager.setAdapter(mMainPageAdvImgAdapter);
        // Starts on page 1, the first real ad, rather than the leading copy.
        viewPager.setCurrentItem(1);

        LinearLayout dotLayout = new LinearLayout(mContext);
        dotLayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < adInfo.size(); i++) {
            ImageView dotimageView = new ImageView(mContext);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT));
            // Margins are raw pixels, 10 on each side, so neighbouring dots are 20 px apart.
            linearParams.leftMargin = 10;
            linearParams.rightMargin = 10;
            // The first dot starts red to match page 1.
            if (i == 0) {
                dotimageView.setBackgroundResource(R.drawable.bg_details_photo_viewindicator_red);
            } else {
                dotimageView.setBackgroundResource(R.drawable.bg_details_photo_viewindicator_grey);
            }
            dotLayout.addView(dotimageView, linearParams);
            mDotView.add(dotimageView);
        }

        if (mViewList.size() > 1) {
            // Starts the loop right away; onAttachedToWindow later removes and reposts it so one
            // chain runs.
            mHandler.post(mAdvImgSwitch);
        }
        // Vertical orientation stacks the pager above the dot row, which are added in that order
        // below.
        setOrientation(VERTICAL);
        addView(viewPager);
        addView(dotLayout);
    }

    /**
     * Each tick moves the pager to bannerIndex and then advances it, wrapping to 0 after the last
     * page. With five pages, bannerIndex 3 shows page 3 and becomes 4; 4 shows the trailing copy
     * and becomes 0. While isChangeBanner is false a tick changes nothing, so switching resumes
     * once the touch ends.
     */
    private void advImgSwitch() {
        if (isChangeBanner) {
            viewPager.setCurrentItem(bannerIndex);
            if (bannerIndex + 1 == mViewList.size()) {
                bannerIndex = 0;
            } else {
                bannerIndex++;
            }
        }
    }
}
