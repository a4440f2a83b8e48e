/*
 * Turns recording events posted by SmallVideoRecordListener into screen actions on this handler's
 * Looper thread. A saved file is announced through a local broadcast carrying its absolute path,
 * and then the screen closes. A failure shows a toast and closes the screen. The remaining codes
 * show or hide the back layout. Messages that arrive after either activity is gone or finishing
 * are dropped with a warning.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;

public class SmallVideoRecordHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SmallVideoRecordActivity activity;

    SmallVideoRecordHandler(SmallVideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13535, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleMessage(msg);
        // Checked before any message code, so a result arriving while the screen is closing causes
        // no broadcast, no toast and no second finish.
        if (activity.hostActivity == null || activity.activity == null || activity.hostActivity.isFinishing() || activity.activity.isFinishing()) {
            SuningLog.w("SmallVideoRecordActivity", "_fun#handleMessage:current activity is finish!");
            return;
        }
        if (msg.what == 7880704) {
            // The success code is always sent with the recorded File as obj; this cast and the
            // getAbsolutePath call depend on that.
            File resultFile = (File) msg.obj;
            Intent intent = new Intent("intent.action.video.record.success");
            intent.putExtra("path", resultFile.getAbsolutePath());
            LocalBroadcastManager.getInstance(activity.activity).sendBroadcast(intent);
            activity.finish();
        }
        //失败
        if (msg.what == 7880705) {
            if (activity.hostActivity != null) {
                activity.showToast("\u5f55\u5236\u89c6\u9891\u5931\u8d25");
            }
            activity.finish();
        } else if (msg.what == 7880707) {
            if (activity.backLayout != null) {
                activity.backLayout.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 7880708) {
            if (activity.backLayout != null) {
                activity.backLayout.setVisibility(View.GONE);
            }
        } else if (msg.what == activity.msgCancelCode) {
            if (activity.backLayout != null) {
                activity.backLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
