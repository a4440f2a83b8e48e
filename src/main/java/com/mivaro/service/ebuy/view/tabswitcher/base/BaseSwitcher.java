/*
 * Base for the page side of the tab switcher. It keeps pages at the same positions as the tabs and
 * tells them when they are hidden or shown.
 */
package com.mivaro.service.ebuy.view.tabswitcher.base;

import com.mivaro.service.ebuy.view.tabswitcher.rule.Rules;

import java.util.ArrayList;

public abstract class BaseSwitcher<Page extends OnPageChangedCallback> {

    public ArrayList<Page> mPageList = new ArrayList<>();
    protected TabsSwitcherMediator mTabsSwitcherMediator;
    protected Rules mRules;

    /**
     * The mediator moves the indicator cursor on a tab change only when this returns false.
     */
    public boolean isUsingViewPager(){
        return false;      //默认不用
    }

    public void setTabsMediator(TabsSwitcherMediator tabsSwitcherMediator) {
        mTabsSwitcherMediator = tabsSwitcherMediator;
    }

    /**
     * Both indices must be below mPageList size; a negative one skips that page.
     */
    public void updatePage(int previeIndex, int currentIndex){
        if (previeIndex >= 0) {
            mPageList.get(previeIndex).onPageHide(previeIndex);
        }

        if (currentIndex >= 0) {
            mPageList.get(currentIndex).onPageShow(currentIndex);
        }
    }

    /**
     * 非ViewPager的情况需要实现
     * @param previousIndex
     * @param currentIndex
     */
    public void showCurrentPager(int previousIndex, int currentIndex) {

    }
}
