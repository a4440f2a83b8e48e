package com.mivaro.mobile.microshop.base.widget;

import android.widget.TabWidget;

import com.mivaro.mobile.microshop.custom.bottomtabbar.BottomTabBar;

/**
 * Base of screens with bottom tabs (a BottomTabBar tab host), with up to two extra tab rows (a large-icon row
 * and a status row) kept on the selected tab.
 */
public abstract class SuningTabActivity extends SuningActivity {
    protected BottomTabBar.FragmentTabHost mTabHost;
    protected TabWidget mTWLarger;
    protected TabWidget mTWStatus;

    public void setCurrentTab(int index) {
        if (mTabHost != null) {
            mTabHost.setCurrentTab(index);
        }
    }

    /** Called when the selected bottom tab changes, with the new tab's tag. */
    protected void onBottomTabChanged(String tag) {
    }

    /** Selects index in an extra tab row, if the screen has that row. */
    void synchronizeSpecialTab(TabWidget tabWidget, int index) {
        if (tabWidget != null && index >= 0 && index < tabWidget.getTabCount()) {
            tabWidget.setCurrentTab(index);
        }
    }
}
