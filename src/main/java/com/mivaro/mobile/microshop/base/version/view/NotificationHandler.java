/*
 * Applies progress and cancel messages to the service's download notification on this handler's
 * thread. Message 1 rewrites the shared RemoteViews from a bundle and re-posts notification id 0;
 * message 2 asks the service to cancel it.
 */
package com.mivaro.mobile.microshop.base.version.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;

public class NotificationHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NotificationProgressService service;

    NotificationHandler(NotificationProgressService notificationProgressService) {
        this.service = notificationProgressService;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 7614, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (message.what) {
            case 1:
                Bundle data = message.getData();
                int progress = data.getInt("download_progress");
                // Progress is capped at 99, so this view never shows 100%; completion removes the
                // notification instead.
                if (progress >= 100) {
                    progress = 99;
                }
                long downloadSize = data.getInt("download_downloadsize");
                int status = data.getInt("download_status");
                long fileSize = data.getLong("download_filesize");
                // A downloaded size above the file size is replaced by an estimate from the
                // percent. For example, a file size of 10,485,760 at progress 50 gives 104,857 ×
                // 50 = 5,242,850 bytes, which is shown as 5.00.
                if (downloadSize > fileSize) {
                    downloadSize = (fileSize / 100) * progress;
                }
                // After cancelNotification the notification is null, so progress messages still
                // queued at that point are dropped.
                if (this.service.notification == null) {
                    return;
                }
                RemoteViews remoteViews = this.service.notification.contentView;
                remoteViews.setTextViewText(R.id.fileName, this.service.context.getString(R.string.download_finish) + progress + "%");
                if (Build.VERSION.SDK_INT >= 21) {
                    remoteViews.setTextColor(R.id.fileName, Color.parseColor("#595959"));
                    remoteViews.setTextColor(R.id.operation, Color.parseColor("#fa163d"));
                }
                // Negative progress shows 0; otherwise the size goes through formatSize as
                // megabytes with two decimals.
                remoteViews.setTextViewText(R.id.rate, (progress < 0 ? 0L : this.service.formatSize(downloadSize)) + "M   ");
                remoteViews.setProgressBar(R.id.progress, 100, progress, false);
                remoteViews.setTextViewText(R.id.operation, this.service.getActionLabel(status));
                // Id 0 matches the id used when posting and cancelling, so this replaces the
                // existing notification rather than adding a new one.
                this.service.notificationManager.notify(0, this.service.notification);
                return;
            case 2:
                this.service.cancelNotification();
                return;
            default:
                return;
        }
    }
}
