/*
 * ViewPager-based switcher over a PhotosViewPager that uses pages as given: getPage returns its
 * argument unchanged, and willSwitch defers to AbstractVpLayoutSwitcher, narrowing the return type
 * so calls can be chained.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.view.PhotosViewPager;

public class PhotoSwitcher extends AbstractVpLayoutSwitcher<PhotosViewPager, LayoutPage, LayoutPage> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public PhotoSwitcher willSwitch(PhotosViewPager container, LayoutPage... pages) {
        // A supported PatchProxy result is returned instead of running the base-class setup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, pages}, this, changeQuickRedirect, false, 20668, new Class[]{PhotosViewPager.class, LayoutPage[].class}, PhotoSwitcher.class);
        if (result.isSupported) {
            return (PhotoSwitcher) result.result;
        }
        super.willSwitch(container, pages);
        return this;
    }

    @Override
    public LayoutPage getPage(LayoutPage page) {
        return page;
    }
}
