/*
 * Puts the pages in a ViewPager instead of toggling visibility: the page list backs a
 * VpSwitcherAdapter, and the switcher listens to the pager so selections and swipes reach the
 * mediator.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.support.v4.view.ViewPager;

import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

/**
 * 功能描述: ViewPager嵌套LayoutPage页面切换<br>
 */
public abstract class AbstractVpLayoutSwitcher<Pager extends ViewPager,
        StubPage extends LayoutPage, Page extends LayoutPage>
        extends AbstractLayoutSwitcher<Pager, StubPage, Page> implements ViewPager.OnPageChangeListener {

    @Override
    public void addPages(Pager parent, StubPage... stubPages) {
        mContainer = parent;
        for (StubPage page : stubPages) {
            mPageList.add(getPage(page));
        }
        VpSwitcherAdapter adapter = new VpSwitcherAdapter(mPageList);
        mContainer.setAdapter(adapter);
        // This setter holds a single listener, so any listener set on the pager earlier is
        // replaced.
        mContainer.setOnPageChangeListener(this);
    }

    @Override
    public void showCurrentPager(int lastPos, int newPos) {
        // lastPos is not needed because the pager shows one item at a time; the null check covers
        // calls before willSwitch sets a container.
        if (mContainer != null) {
            mContainer.setCurrentItem(newPos);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int pos) {
        mTabsSwitcherMediator.onTabChanged(pos);
    }

    @Override //处理手动移动时的状态改变
    public void onPageScrolled(int pos, float offsetPercent, int offsetPx) {
        mTabsSwitcherMediator.onPageScrolled(pos, offsetPercent);
    }

    @Override
    public boolean isUsingViewPager() {
        return true;
    }
}
