/*
 * WeChat share listener that closes the share activity with RESULT_OK in both outcomes and puts
 * the outcome in the wx_share_result extra: 1 for success and 0 for failure.
 */
package com.mivaro.mobile.microshop.base.share.main;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;

/**
 * 微信分享回调逻辑
 */
public class WXShareCallback implements ShareUtil.WXShareLisener{
    public static ChangeQuickRedirect changeQuickRedirect;

    final ShareActivity activity;

    WXShareCallback(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onWXshareSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7335,
                new Class[0], void.class).isSupported) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("wx_share_result", "1");
        // The result code is RESULT_OK even on failure, so the caller has to read wx_share_result
        // to tell the two apart.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onWXShareFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7336,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Same shape as the success path; only the extra's value differs.
        Intent data = new Intent();
        data.putExtra("wx_share_result", "0");
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
