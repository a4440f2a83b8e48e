/*
 * Switches between fragment pages by hiding every page except the selected one. willSwitch stores
 * the manager, appends each page to mPageList and adds it to one container, hidden, in a single
 * transaction. showCurrentPager then hides the previous page and shows the new one, both looked up
 * by index in mPageList. willSwitch must run before showCurrentPager, because showCurrentPager
 * uses the stored manager.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.base.BaseSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.page.FragmentPage;

public class FragmentSwitcher extends BaseSwitcher<FragmentPage> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentManager mFragmentManager;

    /**
     * Pages are appended in argument order, so position 0 is the first page passed; a second call
     * appends further pages after the existing ones.
     */
    public FragmentSwitcher willSwitch(FragmentManager fragmentManager, int mainContent, FragmentPage... pages) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // method body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager, new Integer(mainContent), pages}, this, changeQuickRedirect, false, 20665, new Class[]{FragmentManager.class, Integer.TYPE, FragmentPage[].class}, FragmentSwitcher.class);
        if (result.isSupported) {
            return (FragmentSwitcher) result.result;
        }
        this.mFragmentManager = fragmentManager;
        FragmentTransaction beginTransaction = this.mFragmentManager.beginTransaction();
        for (FragmentPage fragmentPage : pages) {
            this.mPageList.add(fragmentPage);
            beginTransaction.add(mainContent, fragmentPage);
            beginTransaction.hide(fragmentPage);
        }
        beginTransaction.commit();
        return this;
    }

    @Override
    public void showCurrentPager(int lastPosition, int currentPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastPosition), new Integer(currentPosition)}, this, changeQuickRedirect, false, 20666, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction beginTransaction = this.mFragmentManager.beginTransaction();
        // A negative index skips that step. For example, showCurrentPager(-1, 0) on first display
        // only shows page 0.
        if (lastPosition >= 0) {
            beginTransaction.hide(this.mPageList.get(lastPosition));
        }
        if (currentPosition >= 0) {
            beginTransaction.show(this.mPageList.get(currentPosition));
        }
        beginTransaction.commit();
    }
}
