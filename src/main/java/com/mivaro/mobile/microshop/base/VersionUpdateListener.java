/*
 * Version-update callback with no behavior of its own: onSuccess returns true for any control and
 * flag, and onError does nothing.
 */
package com.mivaro.mobile.microshop.base;

import com.mivaro.mobile.microshop.base.version.ui.UpdateCallback;
import com.mivaro.mobile.microshop.base.version.ui.VersionUpdateControl;

// 版本更新监听
public class VersionUpdateListener implements UpdateCallback {

    final MainActivity activity;

    VersionUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSuccess(VersionUpdateControl control, Boolean aBoolean) {
        return true;
    }

    @Override
    public void onError(VersionUpdateControl control) {
    }
}
