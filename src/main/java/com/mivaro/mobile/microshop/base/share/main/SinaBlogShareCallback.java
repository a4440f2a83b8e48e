/*
 * Weibo share listener for the share activity: success, failure and return all end in finishShare,
 * which clears the listener in ShareUtil and closes the activity. Only success can add experience,
 * and only when the activity's shareFrom is not 99.
 */
package com.mivaro.mobile.microshop.base.share.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.utils.AddExperienceUtil;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;

/**
 * 微博分享回调逻辑 
 */
public class SinaBlogShareCallback implements ShareUtil.SinaBlogShareLisener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ShareActivity activity;
    SinaBlogShareCallback(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSinaBlogshareSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7331,
                new Class[0], void.class).isSupported) {
            return;
        }
        // With shareFrom 99, a successful share finishes without calling AddExperienceUtil.
        if (activity.shareFrom != 99) {
            AddExperienceUtil.commitExperience(activity);
        }
        finishShare();
    }

    @Override
    public void onSinaBlogShareFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7332,
                new Class[0], void.class).isSupported) {
            return;
        }
        finishShare();
    }

    @Override
    public void onSinaBlogShareReturn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7333,
                new Class[0], void.class).isSupported) {
            return;
        }
        finishShare();
    }

    /**
     * Shared by all three outcomes, so each one leaves the same state behind.
     */
    private void finishShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7334,
                new Class[0], void.class).isSupported) {
            return;
        }
        // The listener is cleared before the activity finishes, on every outcome.
        ShareUtil.setSinaBlogLisener(null);
        activity.finish();
    }
}
