/*
 * Pager switcher over a standard ViewPager that uses pages as given: getPage returns its argument
 * unchanged, and willSwitch defers to AbstractVpLayoutSwitcher, narrowing the return type so calls
 * can be chained.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

public class VpLayoutSwitcher extends AbstractVpLayoutSwitcher<ViewPager, LayoutPage, LayoutPage> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public VpLayoutSwitcher willSwitch(ViewPager container, LayoutPage... pages) {
        // A supported PatchProxy result is returned instead of running the base-class setup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, pages}, this, changeQuickRedirect, false, 20680, new Class[]{ViewPager.class, LayoutPage[].class}, VpLayoutSwitcher.class);
        if (result.isSupported) {
            return (VpLayoutSwitcher) result.result;
        }
        super.willSwitch(container, pages);
        return this;
    }

    @Override
    public LayoutPage getPage(LayoutPage page) {
        return page;
    }
}
