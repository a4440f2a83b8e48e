/*
 * Tab interceptor for the bottom tab bar that never blocks a tab switch, because interceptTab
 * returns false for every fragment name.
 */
package com.mivaro.mobile.microshop.base;

import com.mivaro.mobile.microshop.custom.bottomtabbar.BottomTabBar;

// 底部 Tab 点击拦截器
public class BottomTabSelectListener implements BottomTabBar.OnTabInterceptListener {
    final MainActivity activity;

    BottomTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean interceptTab(String fragmentName) {
        return false;
    }
}
