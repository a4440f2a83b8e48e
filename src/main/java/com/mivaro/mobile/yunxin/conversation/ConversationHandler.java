/*
 * Runs on the looper it was created on and receives the result of the background conversation
 * sync; it then opens a message page, but only while the held activity is still alive. An entity
 * goes to ConversationSync.startFixedPageActivity, and anything else opens the default push
 * message screen.
 */
package com.mivaro.mobile.yunxin.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;

public final class ConversationHandler extends Handler {
    public static ChangeQuickRedirect patchRedirect;
    final Activity activity;

    ConversationHandler(Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 17879, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone; a
        // closed activity drops the message.
        if (this.activity != null && !this.activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !this.activity.isDestroyed())) {
            // 69889 is the code SyncRunnable sends; any other what value is ignored.
            if (message.what == 69889) {
                Object obj = message.obj;
                if (obj instanceof ConversationEntity) {
                    ConversationSync.startFixedPageActivity((ConversationEntity) obj, this.activity);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("comeFrompage", "default");
                    intent.putExtra("convergeItemSpace", 0);
                    intent.setClassName(this.activity,"com.mivaro.mobile.yunxin.activity.PushMessageActivity");
                    this.activity.startActivity(intent);
                }
            }
        }
    }
}
