/*
 * Combines ViewPager switching over a MiddleViewPager with synchronized scrolling, wrapping each
 * LayoutPage in an SvLayoutPage. After the base willSwitch, the SyncScrollBehavior receives
 * mRules, then the container and mPageList. updatePage runs the base update and then checks
 * whether to smooth-scroll to the top. Rules are handed to the behavior only in willSwitch, so
 * setRules has to precede it.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.behavior.SyncScrollBehavior;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.SvLayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.rule.Rules;
import com.mivaro.service.ebuy.view.tabswitcher.view.MiddleViewPager;

public class SvVpLayoutSwitcher extends AbstractVpLayoutSwitcher<MiddleViewPager, LayoutPage, SvLayoutPage> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One behavior per switcher, shared by willSwitch and updatePage.
     */
    private SyncScrollBehavior<MiddleViewPager, SvLayoutPage> mBehavior = new SyncScrollBehavior<>();

    /**
     * A null argument leaves the existing mRules in place.
     */
    public SvVpLayoutSwitcher setRules(Rules rules) {
        if (rules != null) {
            this.mRules = rules;
        }
        return this;
    }

    @Override
    public SvVpLayoutSwitcher willSwitch(MiddleViewPager container, LayoutPage... pages) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, pages}, this, changeQuickRedirect, false, 20672, new Class[]{MiddleViewPager.class, LayoutPage[].class}, SvVpLayoutSwitcher.class);
        if (result.isSupported) {
            return (SvVpLayoutSwitcher) result.result;
        }
        super.willSwitch(container, pages);
        this.mBehavior.initRules(this.mRules);
        this.mBehavior.initSyncScroll(this.mContainer, this.mPageList);
        return this;
    }

    @Override
    public SvLayoutPage getPage(LayoutPage page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 20673, new Class[]{LayoutPage.class}, SvLayoutPage.class);
        if (result.isSupported) {
            return (SvLayoutPage) result.result;
        }
        // A fresh wrapper is created per call using the pager's Context, which needs mContainer to
        // be set already.
        return new SvLayoutPage(this.mContainer.getContext(), page);
    }

    @Override
    public void updatePage(int lastPosition, int currentPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastPosition), new Integer(currentPosition)}, this, changeQuickRedirect, false, 20674, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.updatePage(lastPosition, currentPosition);
        // A negative lastPosition means there is no previous page, so the scroll-to-top check is
        // skipped.
        if (lastPosition >= 0) {
            this.mBehavior.checkNeedSmoothScrollToTop();
        }
    }
}
