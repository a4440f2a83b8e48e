/*
 * Switches between LayoutPages inside one container: getPage turns each stub page into a display
 * page, which is added to the page list and the container in the same order and hidden, so list
 * index i is the i-th added child and showCurrentPager toggles visibility by index.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.view.View;
import android.view.ViewGroup;

import com.mivaro.service.ebuy.view.tabswitcher.base.BaseSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

/**
 * 功能描述: LayoutPage页面切换<br>
 */
public abstract class AbstractLayoutSwitcher<Container extends ViewGroup,
        StubPage extends LayoutPage, Page extends LayoutPage>
        extends BaseSwitcher<Page> {
    protected Container mContainer;

    public AbstractLayoutSwitcher<Container, StubPage, Page> willSwitch(Container parent,
            StubPage... stubPages) {
        // Null or empty input returns without touching the container, so mContainer stays unset;
        // returning this allows chained calls.
        if (checkPageIsEmpty(stubPages)) {
            return this;
        }
        addPages(parent, stubPages);
        return this;
    }

    public boolean checkPageIsEmpty(StubPage... stubPages) {
        return stubPages == null || stubPages.length == 0;
    }

    public void addPages(Container parent, StubPage... stubPages) {
        mContainer = parent;
        for (StubPage page : stubPages) {
            addPage(getPage(page));
        }
    }

    public void addPage(Page page) {
        mPageList.add(page);
        mContainer.addView(page.getContentView());

        page.setVisibility(View.GONE);
    }

    @Override
    public void showCurrentPager(int lastPos, int newPos) {
        // A negative position means no page, as on a first switch; for example, 0 to 2 hides page
        // 0, then shows page 2.
        if (lastPos >= 0) {
            mPageList.get(lastPos).setVisibility(View.GONE);
        }
        if (newPos >= 0) {
            mPageList.get(newPos).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将传入的挡板页面转换为实际显示的页面<br>
     *
     * @param stubPage 一层挡板页面
     * @return 二层显示页面
     */
    public abstract Page getPage(StubPage stubPage);
}
