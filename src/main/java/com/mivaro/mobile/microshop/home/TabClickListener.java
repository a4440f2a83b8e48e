/*
 * Logs a statistics click event for each income tab tapped in the SmartTabLayout that
 * ProceedsFragment.setupTabs wires up.
 */
package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.custom.smarttablayout.SmartTabLayout;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class TabClickListener implements SmartTabLayout.OnTabClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProceedsFragment owner;

    TabClickListener(ProceedsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabClicked(int key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 9116, new Class[]{int.class}, Void.TYPE).isSupported) {
            // The event code is the prefix plus the zero-based key plus one: key 0 (today) gives
            // 700001001, and key 1 (yesterday) gives 700001002.
            StatisticsTools.setClickEvent("70000100" + (key + 1));
        }
    }
}
