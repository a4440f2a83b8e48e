/*
 * Pages a fixed list of prebuilt views, each with the title at the same index.
 */
package com.mivaro.mobile.smallshop.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AddressPagerAdapter extends PagerAdapter {

    private List<String> mTitle;

    private List<View> mViews;


    public AddressPagerAdapter(List<View> views, List<String> title) {
        mViews = views;
        mTitle = title;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is added and returned as the page key, which isViewFromObject then
        // matches by identity.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }


    @Override
    public int getCount() {
        return mViews != null ? mViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached and stays in mViews, so the same instance is re-added if that
        // page is shown again.
        container.removeView(mViews.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitle needs an entry for every view index.
        return mTitle.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page after notifyDataSetChanged.
        return POSITION_NONE;
    }
}
