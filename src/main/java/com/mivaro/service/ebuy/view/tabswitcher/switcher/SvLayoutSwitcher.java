/*
 * Wraps each LayoutPage in an SvLayoutPage and keeps the pages scrolling together through a
 * SyncScrollBehavior. After the base willSwitch runs, the behavior receives mRules, then
 * mContainer and mPageList. updatePage adds a check for a smooth scroll to the top on every switch
 * that has a previous page. mRules is read only inside willSwitch, so setRules must be called
 * first to have any effect.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.behavior.SyncScrollBehavior;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.SvLayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.rule.Rules;

public class SvLayoutSwitcher extends AbstractLayoutSwitcher<ViewGroup, LayoutPage, SvLayoutPage> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One behavior per switcher, shared by willSwitch and updatePage.
     */
    private SyncScrollBehavior<ViewGroup, SvLayoutPage> mBehavior = new SyncScrollBehavior<>();

    /**
     * A null argument is ignored and the current mRules is kept.
     */
    public SvLayoutSwitcher setRules(Rules rules) {
        if (rules != null) {
            this.mRules = rules;
        }
        return this;
    }

    @Override
    public SvLayoutSwitcher willSwitch(ViewGroup container, LayoutPage... pages) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, pages}, this, changeQuickRedirect, false, 20669, new Class[]{ViewGroup.class, LayoutPage[].class}, SvLayoutSwitcher.class);
        if (result.isSupported) {
            return (SvLayoutSwitcher) result.result;
        }
        super.willSwitch(container, pages);
        this.mBehavior.initRules(this.mRules);
        this.mBehavior.initSyncScroll(this.mContainer, this.mPageList);
        return this;
    }

    @Override
    public SvLayoutPage getPage(LayoutPage page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 20670, new Class[]{LayoutPage.class}, SvLayoutPage.class);
        if (result.isSupported) {
            return (SvLayoutPage) result.result;
        }
        // Each call builds a new wrapper from the container's Context, so mContainer must already
        // be set when this runs.
        return new SvLayoutPage(this.mContainer.getContext(), page);
    }

    @Override
    public void updatePage(int lastPosition, int currentPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastPosition), new Integer(currentPosition)}, this, changeQuickRedirect, false, 20671, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.updatePage(lastPosition, currentPosition);
        // When there is no previous page (negative lastPosition), the scroll-to-top check is
        // skipped.
        if (lastPosition >= 0) {
            this.mBehavior.checkNeedSmoothScrollToTop();
        }
    }
}
