/*
 * Pager switcher over a MiddleViewPager whose LvPage pages are each wrapped in an SvLvPage and
 * scrolled together through a SyncScrollBehavior. willSwitch runs the base setup, then gives the
 * behavior mRules followed by the container and page list. updatePage adds a smooth-scroll-to-top
 * check after any switch that has a previous page. As ViewPager listener callbacks, page selection
 * and scroll progress are forwarded to mTabsSwitcherMediator so the tabs follow swipes;
 * scroll-state changes are ignored.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.behavior.SyncScrollBehavior;
import com.mivaro.service.ebuy.view.tabswitcher.page.LvPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.SvLvPage;
import com.mivaro.service.ebuy.view.tabswitcher.rule.Rules;
import com.mivaro.service.ebuy.view.tabswitcher.view.MiddleViewPager;

public class SvVpLvSwitcher extends AbstractVpLayoutSwitcher<MiddleViewPager, LvPage, SvLvPage> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One behavior per switcher, shared by willSwitch and updatePage.
     */
    private SyncScrollBehavior<MiddleViewPager, SvLvPage> mBehavior = new SyncScrollBehavior<>();

    /**
     * Null is ignored; the rules only reach the behavior if this is called before willSwitch.
     */
    public SvVpLvSwitcher setRules(Rules rules) {
        if (rules != null) {
            this.mRules = rules;
        }
        return this;
    }

    @Override
    public SvVpLvSwitcher willSwitch(MiddleViewPager container, LvPage... pages) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, pages}, this, changeQuickRedirect, false, 20675, new Class[]{MiddleViewPager.class, LvPage[].class}, SvVpLvSwitcher.class);
        if (result.isSupported) {
            return (SvVpLvSwitcher) result.result;
        }
        super.willSwitch(container, pages);
        this.mBehavior.initRules(this.mRules);
        this.mBehavior.initSyncScroll(this.mContainer, this.mPageList);
        return this;
    }

    @Override
    public SvLvPage getPage(LvPage page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 20676, new Class[]{LvPage.class}, SvLvPage.class);
        if (result.isSupported) {
            return (SvLvPage) result.result;
        }
        // Builds a new SvLvPage around the given page from the container's Context, so mContainer
        // must be set first.
        return new SvLvPage(this.mContainer.getContext(), page);
    }

    @Override
    public void updatePage(int lastPosition, int currentPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastPosition), new Integer(currentPosition)}, this, changeQuickRedirect, false, 20677, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.updatePage(lastPosition, currentPosition);
        // The check is skipped when lastPosition is negative, i.e. when there is no previous page.
        if (lastPosition >= 0) {
            this.mBehavior.checkNeedSmoothScrollToTop();
        }
    }

    @Override
    public boolean isUsingViewPager() {
        // Reports ViewPager use unconditionally for this switcher.
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20678, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A swipe that settles on a page is reported to the mediator as a tab change at that
        // index.
        this.mTabsSwitcherMediator.onTabChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Object[] objArr = {new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 20679, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Only the position and fractional offset are forwarded; the pixel offset is dropped.
            this.mTabsSwitcherMediator.onPageScrolled(position, positionOffset);
        }
    }
}
