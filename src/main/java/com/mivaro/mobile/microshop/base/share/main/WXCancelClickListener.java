/*
 * Cancel-button listener for the share activity that clears the WeChat share listener in ShareUtil
 * and then finishes the activity.
 */
package com.mivaro.mobile.microshop.base.share.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;

/**
 * 取消分享点击监听
 */
public class WXCancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShareActivity activity;

    WXCancelClickListener(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7340,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // 清除微信分享回调
        ShareUtil.setWXLisener(null);
        // Unlike WXShareCallback, this sets no result intent before finishing.
        activity.finish();
    }
}
