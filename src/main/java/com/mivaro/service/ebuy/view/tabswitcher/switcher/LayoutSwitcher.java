/*
 * Layout switcher over a plain ViewGroup that uses pages as given: getPage returns its argument
 * unchanged, and willSwitch defers to the base class, narrowing the return type so calls can be
 * chained.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

public class LayoutSwitcher extends AbstractLayoutSwitcher<ViewGroup, LayoutPage, LayoutPage> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public LayoutSwitcher willSwitch(ViewGroup container, LayoutPage... pages) {
        // A supported PatchProxy result is returned instead of running the base-class setup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, pages}, this, changeQuickRedirect, false, 20667, new Class[]{ViewGroup.class, LayoutPage[].class}, LayoutSwitcher.class);
        if (result.isSupported) {
            return (LayoutSwitcher) result.result;
        }
        super.willSwitch(container, pages);
        return this;
    }

    @Override
    public LayoutPage getPage(LayoutPage page) {
        return page;
    }
}
