/*
 * Drives a banner carousel on a ViewPager. addPages binds the pages to the pager through a
 * BannerSwitcherAdapter and registers this object as the pager's page-change listener, so each
 * page selection reaches mTabsSwitcherMediator. The adapter reports a near-endless item count, so
 * pager positions can be larger than the number of pages. For that reason updatePage reduces both
 * positions modulo mPageList.size() before the superclass sees them, while showCurrentPager moves
 * the pager to the position exactly as given. addPages must run first, because mContainer is
 * assigned there and showCurrentPager does nothing while it is null.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher.banner;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.AbstractLayoutSwitcher;

/**
 ** 用ViewPager实现Banner
 */
public class BannerSwitcher extends AbstractLayoutSwitcher<ViewPager, LayoutPage, LayoutPage> implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isUsingViewPager() {
        return true;
    }

    @Override
    public BannerSwitcher willSwitch(ViewPager container, LayoutPage... pagers) {
        // When PatchProxy.isSupport reports a redirect for this call, the result from
        // PatchProxy.accessDispatch is returned and the body below is skipped; the same guard
        // opens most methods in this document.
        if (PatchProxy.isSupport(new Object[]{container, pagers}, this, changeQuickRedirect, false, 20684, new Class[]{ViewPager.class, LayoutPage[].class}, BannerSwitcher.class)) {
            return (BannerSwitcher) PatchProxy.accessDispatch(new Object[]{container, pagers}, this, changeQuickRedirect, false, 20684, new Class[]{ViewPager.class, LayoutPage[].class}, BannerSwitcher.class);
        }
        // The superclass does the work, and returning this keeps the BannerSwitcher type for
        // chained calls.
        super.willSwitch(container, pagers);
        return this;
    }

    @Override
    public void addPages(ViewPager container, LayoutPage... pages) {
        if (PatchProxy.isSupport(new Object[]{container, pages}, this, changeQuickRedirect, false, 20685, new Class[]{ViewPager.class, LayoutPage[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, pages}, this, changeQuickRedirect, false, 20685, new Class[]{ViewPager.class, LayoutPage[].class}, Void.TYPE);
            return;
        }
        mContainer = container;
        // Pages are appended, so a second call adds to the earlier pages, and the new adapter
        // below covers the whole list.
        for (LayoutPage page : pages) {
            mPageList.add(getPage(page));
        }
        BannerSwitcherAdapter bannerSwitcherAdapter = new BannerSwitcherAdapter(mPageList);
        mContainer.setAdapter(bannerSwitcherAdapter);
        mContainer.setOnPageChangeListener(this);
    }

    @Override
    public void updatePage(int predePage, int currentPage) {
        if (PatchProxy.isSupport(new Object[]{predePage, currentPage}, this, changeQuickRedirect, false, 20686, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{predePage, currentPage}, this, changeQuickRedirect, false, 20686, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // mPageList must be non-empty or the modulo throws ArithmeticException; with three pages,
        // positions 7 and 8 become 1 and 2.
        super.updatePage(predePage % mPageList.size(), currentPage % mPageList.size());
    }

    @Override
    public void showCurrentPager(int previous, int current) {
        if (PatchProxy.isSupport(new Object[]{previous, current}, this, changeQuickRedirect, false, 20687, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{previous, current}, this, changeQuickRedirect, false, 20687, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (null != mContainer) {
            // current is used without any modulo, so it is treated as a raw adapter position.
            mContainer.setCurrentItem(current);
        }
    }

    @Override
    public LayoutPage getPage(LayoutPage layoutPage) {
        // Identity mapping: each LayoutPage goes into mPageList unchanged.
        return layoutPage;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 20688, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 20688, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Forwards the pager's own index, which can exceed the number of pages because the adapter
        // reports Integer.MAX_VALUE items.
        mTabsSwitcherMediator.onTabChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
