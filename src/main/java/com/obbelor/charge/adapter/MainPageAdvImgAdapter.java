/*
 * Pager adapter whose pages are the ImageViews from a list, each view also serving as its own page
 * key. Returning POSITION_NONE makes ViewPager drop and rebuild every page on
 * notifyDataSetChanged, so changes to the list show up.
 */
package com.obbelor.charge.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class MainPageAdvImgAdapter extends PagerAdapter {

    private List<ImageView> mViewList;

    public MainPageAdvImgAdapter(List<ImageView> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view that instantiateItem added, even after the list changed.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so this relies on destroyItem having removed the view
        // before it is added again.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key returned by instantiateItem is the view itself, so an identity check is enough.
        return view == o;
    }
}
