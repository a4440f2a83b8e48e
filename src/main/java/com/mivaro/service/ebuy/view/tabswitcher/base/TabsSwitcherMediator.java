/*
 * Ties one indicator to one switcher. The factory links both sides to it and then sets the start
 * page. Each tab change shifts the index pair and updates pages and tabs in a fixed order. Both
 * indices start at -1, meaning nothing is selected.
 */
package com.mivaro.service.ebuy.view.tabswitcher.base;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

public class TabsSwitcherMediator {

    private BaseSwitcher<? extends OnPageChangedCallback> mSwitcher;
    private BaseIndicator<? extends Decorators> mIndicator;
    private int mCurrentIndex = -1;
    private int mPreiveIndex = -1;

    private boolean mEnabled = true;

    private TabsSwitcherMediator() { }

    public static TabsSwitcherMediator createTabsSwitcher(BaseIndicator<? extends Decorators> indicator, BaseSwitcher<? extends OnPageChangedCallback> switcher, int startIndex) {
        TabsSwitcherMediator tabsSwitcherMediator = new TabsSwitcherMediator();
        tabsSwitcherMediator.mIndicator = indicator;
        tabsSwitcherMediator.mSwitcher = switcher;

        indicator.setTabsMediator(tabsSwitcherMediator);
        switcher.setTabsMediator(tabsSwitcherMediator);

        // Runs last, once both sides already hold this mediator.
        indicator.setStartPager(startIndex);
        return tabsSwitcherMediator;
    }

    public void onTabChanged(int index) {
        // Nothing happens when disabled or when the index is already current. Pages are hidden and
        // shown first, then the tabs are updated. The cursor moves here only when the switcher has
        // no ViewPager.
        if(mEnabled && updateIndex(index)){
            mSwitcher.updatePage(mPreiveIndex, mCurrentIndex);
            mSwitcher.showCurrentPager(mPreiveIndex, mCurrentIndex);
            mIndicator.updateTab(mPreiveIndex, mCurrentIndex);
            if(!mSwitcher.isUsingViewPager()){
                mIndicator.updateCursor(mPreiveIndex,mCurrentIndex);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        if(mEnabled){
            mIndicator.onPageScrolled(position, positionOffset);
        }
    }

    /**
     * Example: with previous 1 and current 3, this calls onTabChanged(1), giving previous 3 and
     * current 1. If previous is -1, current becomes -1: page 3 is hidden and none is shown.
     */
    public void rollback() {
        onTabChanged(mPreiveIndex);
    }

    public void setEnabled(boolean enabled){
        mEnabled = enabled;
    }

    private boolean updateIndex(int index){
        // A false result stops onTabChanged from firing any callback.
        if(index == mCurrentIndex){
            return false;
        }
        mPreiveIndex = mCurrentIndex;
        mCurrentIndex = index;
        return true;
    }
}
