/*
 * Receives the result of the About screen's silent update check and writes it into the activity's
 * checkUpdateLayout row. The text comes from getVersionText, and the icon is set to an update icon
 * or an arrow icon. On error the row shows the current version and its icon is left as it is.
 */
package com.mivaro.mobile.microshop.mine.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.version.ui.UpdateCallback;
import com.mivaro.mobile.microshop.base.version.ui.VersionUpdateControl;

public class UpdateCheckCallback implements UpdateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads checkUpdateLayout and getVersionText, both package-visible on AboutActivity.
     */
    final AboutActivity aboutActivity;

    UpdateCheckCallback(AboutActivity activity) {
        this.aboutActivity = activity;
    }

    @Override
    public boolean onSuccess(VersionUpdateControl updateControl, Boolean result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{updateControl, result}, this, changeQuickRedirect, false, 10092,
                new Class[]{VersionUpdateControl.class, Boolean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // result is unboxed here, so a null Boolean throws NullPointerException.
        if (result) {
            // 有新版本可更新！则提示新版本信息
            aboutActivity.checkUpdateLayout.setRightText(aboutActivity.getVersionText(true));
            aboutActivity.checkUpdateLayout.setRightIcon(R.mipmap.icon_update);
        }else{
            //在关于页面显示当前版本号
            aboutActivity.checkUpdateLayout.setRightText(aboutActivity.getVersionText(false));
            aboutActivity.checkUpdateLayout.setRightIcon(R.mipmap.icon_right_narrows);
        }
        // Both branches return true.
        return true;
    }

    @Override
    public void onError(VersionUpdateControl updateControl) {
        if (PatchProxy.proxy(new Object[]{updateControl}, this, changeQuickRedirect, false, 10093,
                new Class[]{VersionUpdateControl.class}, void.class).isSupported) {
            return;
        }
        //在关于页面显示当前版本号
        aboutActivity.checkUpdateLayout.setRightText(aboutActivity.getVersionText(false));
    }
}
