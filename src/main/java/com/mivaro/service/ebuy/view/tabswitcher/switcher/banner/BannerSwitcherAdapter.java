/*
 * Pager adapter that repeats a fixed list of LayoutPage content views over an effectively endless
 * index range. Every adapter position is folded onto the list with position % mSize, so
 * instantiateItem and destroyItem resolve the same page for a given position. Each item's key is
 * the content view itself, and isViewFromObject matches it by identity.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher.banner;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

import java.util.ArrayList;
import java.util.List;

/**
 ** 用ViewPager实现Banner
 */
public class BannerSwitcherAdapter extends PagerAdapter{
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<? extends LayoutPage> mList = new ArrayList<>();
    /**
     * Page count, read once in the constructor. A null list gives 1 so the modulo never divides by
     * zero, and getCount then reports no items anyway.
     */
    private int mSize;

    public BannerSwitcherAdapter(ArrayList<? extends LayoutPage> list){
        this.mList = list;
        mSize = list == null ? 1: list.size();
    }

    /**
     * Removes the content view of the page the position maps to; with 3 pages, position 5 removes
     * the view of page 2.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 20689, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 20689, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        ((ViewPager) container).removeView(mList.get(position % mSize).getContentView());
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // A null or empty list reports no pages. Otherwise the count is Integer.MAX_VALUE, so swiping in
        // either direction practically never ends.
        return mList == null || mSize == 0 ? 0: Integer.MAX_VALUE;
    }

    /**
     * Adds the mapped page's content view to the pager and returns that view as the item key; with
     * 4 pages, position 9 shows page 1.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 20690, new Class[]{View.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 20690, new Class[]{View.class, Integer.TYPE}, Object.class);
        }
        ViewPager viewPager = (ViewPager) container;
        View view = mList.get(position % mSize).getContentView();
        viewPager.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * No pager state is saved, and restoreState ignores whatever it is given.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
