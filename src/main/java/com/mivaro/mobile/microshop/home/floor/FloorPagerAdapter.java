package com.mivaro.mobile.microshop.home.floor;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Pager of framework fragments whose subclasses build each page in createFragment.
 */
public abstract class FloorPagerAdapter extends BasePagerAdapter {

    public FloorPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract Fragment createFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }
}
