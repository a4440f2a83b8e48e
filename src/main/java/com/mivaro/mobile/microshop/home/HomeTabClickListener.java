package com.mivaro.mobile.microshop.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.custom.smarttablayout.SmartTabLayout;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class HomeTabClickListener implements SmartTabLayout.OnTabClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final HomeFragment homeFragment;

    HomeTabClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onTabClicked(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 9009, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent(CommonUtil.appendTwoDigits("1000050", position + 1));
    }
}
