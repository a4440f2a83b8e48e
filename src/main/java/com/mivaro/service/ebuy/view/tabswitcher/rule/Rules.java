/*
 * Holds the scroll-to-tab linkage rules; the SyncScrollRule is created on first request and the
 * same instance is returned afterwards.
 */
package com.mivaro.service.ebuy.view.tabswitcher.rule;

/**
 * 功能描述: 滚动事件和TabsSwitcher的联动规则<br>
 */
public class Rules {

    private SyncScrollRule mSyncScrollRule = null;

    public SyncScrollRule getSyncScrollRule() {
        if (mSyncScrollRule == null) {
            mSyncScrollRule = new SyncScrollRule();
        }
        return mSyncScrollRule;
    }
}
