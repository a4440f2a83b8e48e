package com.mivaro.mobile.microshop.base;

import android.app.Fragment;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.custom.bottomtabbar.BottomTabBar;
import com.mivaro.mobile.microshop.home.ProceedsFragment;
import com.mivaro.mobile.microshop.home.MicroShopFragment;
import com.mivaro.mobile.microshop.home.RightsFragment;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Reacts to bottom tab changes by restyling the status bar, logging a click statistic and
 * preparing the newly shown fragment.
 */
public class TabSelectionListener implements BottomTabBar.OnTabChangeListener {

    final MainActivity activity;

    TabSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The click event ID is "10001600" followed by the 1-based tab position. For example, index 0
     * gives "100016001".
     */
    @Override
    public void onTabChange(int index, String tag) {
        // 切换Activity的statusbar样式;
        activity.loadTabFragment(tag);
        SuningLog.i("TGA", "位置：" + index + "      选项卡：" + tag);
        // tga统计
        StatisticsTools.setClickEvent("10001600" + (index + 1));
        // Runs after the tab switch, so this is the newly selected fragment. MicroShop and Rights
        // get the activity, and Proceeds is flagged to refresh when shown.
        Fragment fragment = activity.getCurrentFragment();
        if (fragment instanceof MicroShopFragment) {
            ((MicroShopFragment) fragment).setActivity(activity);
        }
        if (fragment instanceof ProceedsFragment) {
            ((ProceedsFragment) fragment).refreshOnShow = true;
        }
        if (fragment instanceof RightsFragment) {
            ((RightsFragment) fragment).setActivity(activity);
        }
    }

}
