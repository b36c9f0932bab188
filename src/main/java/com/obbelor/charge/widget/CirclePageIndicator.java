/*
 * Draws a row of dots, one per page of a ViewPager, with the current page's dot in white. It
 * registers itself as the pager's page-change listener, keeps the selected index in current,
 * redraws through invalidate, and forwards each pager event to one optional listener. setViewPager
 * must come before setCurrentItem, which calls the pager directly.
 */
package com.obbelor.charge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots for a ViewPager's pages, the current one filled. */
public class CirclePageIndicator extends View implements PageIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int current;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The count is read on every draw, so notifyDataSetChanged only needs to invalidate. With
        // no pager or adapter, nothing is drawn.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // The radius is a quarter of the height and the dots are 3 radii apart. Height 20 gives
        // radius 5 and step 15; with width 100 and 3 dots, x = (100 - 30) / 2 = 35 and the centers
        // are at 35, 50 and 65.
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // The listener is added, not set, so the pager keeps its other listeners. Calling this
        // twice registers the indicator twice.
        view.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        current = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one listener is forwarded to; a new call replaces the previous one.
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Page changes made by swiping reach the indicator here, which keeps the highlighted dot
        // in step with the pager.
        current = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
