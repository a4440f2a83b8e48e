/*
 * Receives the result codes of an image save on the handler's thread: either code clears the
 * activity's saving flag, and a toast is shown only while the host screen is still open. Any other
 * code is ignored.
 */
package com.mivaro.mobile.yunxin.activity;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.util2.PathUtils;

public class ImagePagerHandler extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;

    final ImagePagerActivity activity;

    ImagePagerHandler(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this,
                changeQuickRedirect, false, 13460, new Class[]{Message.class},
                Void.TYPE).isSupported) {
            return;
        }
        // 2: image saved, 1: saving failed
        if (2 == msg.what) {
            // Clearing isSaving ends the in-progress state that SaveImageClickListener sets before
            // it starts the save thread.
            activity.isSaving = false;
            // The toast is skipped when the base activity is null or already finishing, so a
            // closing screen gets no UI work.
            if (activity.baseActivity != null &&
                    !activity.baseActivity.isFinishing()) {
                activity.showToast(""
                        + PathUtils.getChatImageDirectory());
            }
        } else if (1 == msg.what) {
            activity.isSaving = false;
            if (activity.baseActivity != null &&
                    !activity.baseActivity.isFinishing()) {
                activity.showToast("");
            }
        }
    }

}
