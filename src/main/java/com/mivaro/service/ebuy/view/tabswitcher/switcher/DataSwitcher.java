/*
 * Tab switcher that changes no views; on each tab change it passes the new position to a
 * registered callback so the caller can reload data.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import com.mivaro.service.ebuy.view.tabswitcher.base.BaseSwitcher;

/**
 * 功能描述: 只更新数据,不进行界面切转<br>
 */
public class DataSwitcher extends BaseSwitcher {

    public interface OnTabChangedCallback {
        /**
         * 更新第pos组所对应的数据
         *
         * @param pos
         */
        void updateData(int pos);
    }

    private OnTabChangedCallback mCallback;

    public DataSwitcher setOnTabChangedCallback(OnTabChangedCallback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public void updatePage(int lastPos, int newPos) {
        // Negative positions and an unset callback are ignored.
        if (newPos >= 0 && mCallback != null) {
            mCallback.updateData(newPos);
        }
    }
}
