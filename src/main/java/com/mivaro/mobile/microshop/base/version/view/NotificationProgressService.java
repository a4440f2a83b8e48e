/*
 * Runs as a started service that owns the self-update download notification, driven by intents
 * from DownloadReceiver that carry an operation code and a DownloadInfo. Operation 0 builds and
 * posts the notification, 1 forwards a progress bundle to NotificationHandler, and 2 queues a
 * cancel through the same handler. The handler and the service share the notification,
 * notificationManager and context fields; the handler edits the notification's RemoteViews and
 * re-posts it. Every post and the cancel use notification id 0, so each one replaces or removes
 * the same entry.
 */
package com.mivaro.mobile.microshop.base.version.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.DownloadConstants;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.grouper.R;

import java.math.BigDecimal;

public class NotificationProgressService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownloadInfo downloadInfo;
    /**
     * The service itself; NotificationHandler reads strings through it.
     */
    Context context = this;
    /**
     * Null until operation 0 and again after cancelNotification; operation 1 and handler message 1
     * both skip their work while it is null.
     */
    Notification notification;
    NotificationManager notificationManager;
    /**
     * Static, so the value is shared across instances; it is true from operation 0 until operation
     * 2.
     */
    public static boolean downloading = false;
    /**
     * Created in the field initializer, so the handler is bound to the Looper of the thread that
     * constructs the service.
     */
    private Handler handler = new NotificationHandler(this);

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started with intents.
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // The string is the value of Context.NOTIFICATION_SERVICE.
        this.notificationManager = (NotificationManager) getSystemService("notification");
    }

    @Override // android.app.Service
    public void onStart(Intent intent, int startId) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(startId)}, this, changeQuickRedirect, false, 7605, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(intent, startId);
        // A start with a null intent is ignored.
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing operation key reads as 0, which starts the notification.
            int operation = extras.getInt("notification_operation");
            // The DownloadInfo is replaced on every start, so the PendingIntents built afterwards
            // use the latest one.
            this.downloadInfo = (DownloadInfo) intent.getParcelableExtra(DownloadConstants.EXTRA_DOWNLOAD_INFO);
            handleOperation(operation, extras);
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    public void handleOperation(int operation, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{new Integer(operation), bundle}, this, changeQuickRedirect, false, 7607, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (operation) {
            case 0:
                downloading = true;
                // Both builders post under id 0, so the second replaces the first and the
                // notification field ends up holding the second one's views.
                showStartNotification();
                showDownloadNotification();
                return;
            case 1:
                // A progress request before operation 0, or after a cancel, is ignored.
                if (this.notification != null) {
                    sendProgressMessage(bundle);
                    return;
                }
                return;
            case 2:
                downloading = false;
                // The cancel goes through the handler rather than running directly, so it executes
                // after any progress messages already queued and is not overwritten by them.
                Message obtainMessage = this.handler.obtainMessage();
                obtainMessage.what = 2;
                this.handler.sendMessage(obtainMessage);
                return;
            default:
                return;
        }
    }

    private void showStartNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        this.notification = new Notification(R.mipmap.icon_info_small, this.context.getString(com.mivaro.vfast.R.string.app_name), currentTimeMillis);
        // FLAG_ONGOING_EVENT means the user cannot swipe the notification away during the
        // download.
        this.notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.layout_download_notification);
        // FLAG_UPDATE_CURRENT means the operation intent's extras are refreshed with
        // the current DownloadInfo.
        remoteViews.setOnClickPendingIntent(R.id.operation, PendingIntent.getService(this.context, 0, DownloadConstants.createOperationIntent(this.context, this.downloadInfo), PendingIntent.FLAG_UPDATE_CURRENT));
        if (Build.VERSION.SDK_INT >= 21) {
            remoteViews.setTextColor(R.id.fileName, Color.parseColor("#595959"));
            remoteViews.setTextColor(R.id.operation, Color.parseColor("#fa163d"));
        }
        this.notification.contentView = remoteViews;
        this.notification.contentIntent = PendingIntent.getActivity(this.context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        this.notificationManager.notify(0, this.notification);
    }

    private void showDownloadNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Uses a different small icon from showStartNotification; otherwise it builds the same
        // layout, colors and intents.
        this.notification = new Notification(com.mivaro.vfast.R.drawable.icon, this.context.getString(com.mivaro.vfast.R.string.app_name), currentTimeMillis);
        this.notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.layout_download_notification);
        PendingIntent service = PendingIntent.getService(this.context, 0, DownloadConstants.createOperationIntent(this.context, this.downloadInfo), PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.operation, service);
        remoteViews.setOnClickPendingIntent(R.id.operation, service);
        // Text colors are set only on API 21 and up; older versions keep the layout's own colors.
        if (Build.VERSION.SDK_INT >= 21) {
            remoteViews.setTextColor(R.id.fileName, Color.parseColor("#595959"));
            remoteViews.setTextColor(R.id.operation, Color.parseColor("#fa163d"));
        }
        this.notification.contentView = remoteViews;
        this.notification.contentIntent = PendingIntent.getActivity(this.context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        this.notificationManager.notify(0, this.notification);
    }

    final void cancelNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.notificationManager.cancel(0);
        // Clearing the field turns later progress requests into no-ops until operation 0 builds a
        // new notification.
        this.notification = null;
    }

    public void sendProgressMessage(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7611, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bundle must carry the keys NotificationHandler reads: download_progress,
        // download_downloadsize, download_status and download_filesize.
        Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.what = 1;
        obtainMessage.setData(bundle);
        this.handler.sendMessage(obtainMessage);
    }

    String formatSize(long size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(size)}, this, changeQuickRedirect, false, 7612, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Converts bytes to megabytes at 1,048,576 bytes per unit, rounded half-up to two
        // decimals. For example, 1,572,864 gives 1.50, and 0 gives 0.00.
        return String.valueOf(new BigDecimal(size / 1048576.0d).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * STATUS_PAUSE and STATUS_FAIL show the continue label; every other status shows pause.
     */
    String getActionLabel(int status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 7613, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        switch (status) {
            case DownloadInfo.STATUS_WARM_UP:
            case DownloadInfo.STATUS_WAIT:
            case DownloadInfo.STATUS_CONNECTING:
            case DownloadInfo.STATUS_DOWNLOADING:
            case DownloadInfo.STATUS_NO_NETWORK:
            case DownloadInfo.STATUS_CONNECT_TIMEOUT:
            case DownloadInfo.STATUS_CONNECT_RETRY:
            case DownloadInfo.STATUS_DEFAULT:
                return this.context.getString(R.string.download_pause);
            case DownloadInfo.STATUS_PAUSE:
            case DownloadInfo.STATUS_FAIL:
                return this.context.getString(R.string.download_continue);
            default:
                return this.context.getString(R.string.download_pause);
        }
    }
}
