/*
 * Coordinates an update check from start to finish. checkUpdateWithCallback, checkUpdateSilently
 * and loadCachedUpdate each create a fresh UpdateHintHelper and fill appStoreInfo, either from the
 * server through AppStoreInfoCallback or from the persisted copy. onInfoLoaded or onInfoFailed
 * then hands the outcome to the registered UpdateCallback or to that helper. startUpdateFlow reads
 * the switch and package types of appStoreInfo to open VersionUpdateActivity or build one of three
 * dialog controllers into updater. finishUpdate ends a flow, and the static flags are shared by
 * every instance and read by classes such as DismissFinishListener.
 */
package com.mivaro.mobile.microshop.base.version.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import de.greenrobot.event.EventBus;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.version.b.CheckUpdateTask;
import com.mivaro.mobile.microshop.base.version.b.PackInfo;
import com.mivaro.mobile.microshop.base.version.utils.UpdateHelper;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.mine.event.MineEvent;
import com.mivaro.vfast.R;

/**
 * 更新的总入口 功能：判断是否自动下载，并发消息
 */

public class VersionUpdateControl {
    /**
     * TYPE_SILENT and TYPE_DIALOG are compared with the package type, while TYPE_NONE is compared
     * with the switch type in startUpdateFlow.
     */
    public static String TYPE_SILENT = "1";
    public static String TYPE_DIALOG = "2";
    public static String TYPE_NONE = "0";
    /*可更新*/
    public static String STATUS_AVAILABLE = "1";
    /*强制更新*/
    public static String STATUS_FORCE = "2";
    /**
     * onInfoLoaded, showPushDialogIfNeeded and startUpdateFlow call methods on this directly, so
     * it must be assigned before they run.
     */
    PackInfo appStoreInfo;
    boolean silentMode = false;
    /**
     * Holds the controller built by startNormalUpdate, startForceUpdate or startStoreUpdate, and
     * stays null until one of them runs.
     */
    public UpdateDialogController updater;
    /**
     * Recreated by initDialogPresenter on each check; onInfoLoaded and onInfoFailed use it
     * whenever no callback is set.
     */
    private UpdateHintHelper dialogPresenter;
    /**
     * One id is shared by both notification methods and cancelNotification, so a new notification
     * replaces the previous one and a cancel removes whichever is shown.
     */
    private int notificationId = 100;
    /**
     * When true, shouldShowPrompt returns true and shouldAutoDownload returns false, and the value
     * is passed on to the activity, the notifications' target and the normal dialog.
     */
    private boolean isManualUpdate = false;
    /**
     * True for checkUpdateWithCallback and loadCachedUpdate; AppStoreInfoCallback.onNoUpdate reads
     * it to choose between cached info and an error.
     */
    boolean isChecking = false;
    protected Context context;
    /**
     * When set, onInfoLoaded and onInfoFailed report to it and end the flow instead of showing
     * anything through dialogPresenter.
     */
    private UpdateCallback callback;
    /**
     * Each method first passes its arguments and a fixed number to PatchProxy. When the result
     * reports isSupported, the method returns at once, using the proxied result where it returns a
     * value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isUpdating = false;
    /**
     * Shared by every instance: startUpdateFlow clears it before choosing a dialog,
     * startForceUpdate sets it and DismissFinishListener reads it.
     */
    public static boolean isForceUpdate = false;

    public static boolean isForceUpdateFlag() {
        return isForceUpdate;
    }

    public static boolean isUpdatingFlag() {
        return isUpdating;
    }

    public VersionUpdateControl(Context context) {
        this.context = context;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public void setManualUpdate(boolean isManualUpdate) {
        this.isManualUpdate = isManualUpdate;
    }

    private void initDialogPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialogPresenter = new UpdateHintHelper();
    }

    /*******************************************************************
     * Load information from server, and handle the callback operation.
     *******************************************************************/
    /*使用callback*/
    public void checkUpdateWithCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before loading so that AppStoreInfoCallback.onNoUpdate falls back to the persisted
        // info for this kind of check.
        isChecking = true;
        // The presenter has to exist before the callback arrives, since onInfoLoaded and
        // onInfoFailed use it when no callback is set.
        initDialogPresenter();
        loadAppStoreInfo(true);
    }

    public void checkUpdateSilently() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With isChecking false, a failed request goes to onInfoFailed, and with needCallback
        // false, no push event is posted.
        isChecking = false;
        initDialogPresenter();
        loadAppStoreInfo(false);
    }

    public void loadCachedUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isChecking = true;
        initDialogPresenter();
        // Uses only the info persisted by an earlier successful check, with no network request and
        // no push-event step.
        appStoreInfo = UpdateHelper.loadUpdateInfo();
        onInfoLoaded();
    }

    /**
     * Synchronized on this instance, so two calls on one controller do not build their tasks at
     * the same time; needCallback travels into AppStoreInfoCallback.
     */
    private synchronized void loadAppStoreInfo(final boolean needCallback) {
        if (PatchProxy.proxy(new Object[]{new Byte(needCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7498, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("VersionUpdateControl", "loadAppStoreInfo,isNeedCallback:" + needCallback);
        CheckUpdateTask checkUpdateTask = new CheckUpdateTask();
        checkUpdateTask.setLoadingType(0);
        checkUpdateTask.checkUpdate(new AppStoreInfoCallback(this, needCallback));
    }

    final void showPushDialogIfNeeded(boolean needCallback) {
        if (PatchProxy.proxy(new Object[]{new Byte(needCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7499, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!needCallback) {
            return;
        }
        // With a download address and a prompt due, the method returns without posting; otherwise
        // the event is posted. For example, a non-manual silent-type package that UpdatePrefs
        // blocks makes shouldShowPrompt false, so the event is posted.
        if (!TextUtils.isEmpty(appStoreInfo.getResourceAddrAll())) {
            if (shouldShowPrompt()) {
                return;
            }
        }
        notifyPushDialog(true);
    }

    final void notifyPushDialog(boolean isNeedCallback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7500, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("VersionUpdateControl", "notify to show push dialog");
        // The log line is written before this check, so it appears even when no event is posted.
        if (!isNeedCallback) {
            return;
        }

        //更新事件发送
        EventBus.getDefault().post(new MineEvent(110));
    }

    /***************************************************
     * Decide the update operation with the information.
     **************************************************/
    final void onInfoLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty download address means no newer package, and the callback receives the inverse
        // as its has-update flag.
        boolean isNone = TextUtils.isEmpty(appStoreInfo.getResourceAddrAll());
        if (callback != null) {
            // With a callback set, the flow ends right after it returns, whatever the result.
            callback.onSuccess(this, !isNone);
            finishUpdate();
        } else {
            SuningLog.i("VersionUpdateControl", "current app need update:" + (!isNone));
            if (isNone) {
                dialogPresenter.showAlreadyNewest(this);
                finishUpdate();
            } else {
                // This branch does not call finishUpdate, so the update state stays active.
                dialogPresenter.proceed(this);
            }
        }
    }

    final void onInfoFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onError(this);
        } else {
            dialogPresenter.showVersionError(this);
        }
        // Runs after both branches, so a failed check ends the flow either way.
        finishUpdate();
    }

    /**
     * 弹窗提示用户更新
     */
    private boolean shouldShowPrompt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7503, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Manual checks prompt, as do non-silent package types; for TYPE_SILENT the stored
        // counters in UpdatePrefs decide.
        if (isManualUpdate) {
            return true;
        } else {
            if (TYPE_SILENT.equals(appStoreInfo.getPackType())) {
                return UpdatePrefs.shouldShowUpdatePrompt();
            } else {
                return true;
            }
        }
    }

    /**
     * 静默下载
     */
    public boolean shouldAutoDownload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7504, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isManualUpdate) {
            return false;
        }
        boolean autoDownload = false;
        boolean wifi = NetUtils.isWifi(context);
        boolean silent = TYPE_SILENT.equals(appStoreInfo.getPackType());
        String opposeStatus = appStoreInfo.getSwitchType();
        // Switch type "1" and pack type "1" on Wi-Fi give true; the same on mobile data, or with
        // switch type "2", gives false.
        if (STATUS_AVAILABLE.equals(opposeStatus) && wifi && silent) {
            autoDownload = true;
        }
        return autoDownload;
    }

    public boolean isInVersionActivity() {
        return context instanceof VersionUpdateActivity;
    }

    public void startVersionActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // The new-task flag allows starting from a context that is not an Activity, and the manual
        // flag travels as the is_Manual_Update extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_Manual_Update", isManualUpdate);
        intent.setClass(context, VersionUpdateActivity.class);
        context.startActivity(intent);
    }

    private void startNormalUpdate(boolean isShowPrompt) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowPrompt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7506, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("Robin", "--VersionUpdateControl---非灰度发布:mContext::" + context);
        // The cast on the next line relies on updater having just been assigned a
        // NormalUpdateDialog.
        updater = new NormalUpdateDialog(context, this);
        ((NormalUpdateDialog) updater).setManual(isManualUpdate);
        updater.setVersionInfo(appStoreInfo);
        updater.markUpdating();
    }

    private void startForceUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A forced update zeroes the total cancel count and sets the shared force flag before its
        // dialog is built.
        UpdatePrefs.resetPromptCount();
        this.isForceUpdate = true;
        updater = new ImmediateUpdateDialog(context, this);
        updater.setVersionInfo(appStoreInfo);
        updater.markUpdating();
    }

    private void startStoreUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updater = new DirectUpdateDialog(context, this);
        updater.setVersionInfo(appStoreInfo);
        updater.markUpdating();
    }

    /**
     * 根据开关类型和包类型选择更新方式
     */
    public void startUpdateFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String opposeStatus = appStoreInfo.getSwitchType();
        // Switch type "0" ends the flow before any download or dialog decision.
        if (TYPE_NONE.equals(opposeStatus)) {
            finishUpdate();
            return;
        }
        // Automatic download skips the activity check and the force test, so it uses the normal
        // dialog even outside VersionUpdateActivity.
        if (shouldAutoDownload()) {
            startNormalUpdate(false);
        } else {
            // Outside VersionUpdateActivity, finishUpdate finishes nothing, since the context is
            // not the update activity; it only clears isUpdating, broadcasts and hides loading.
            if (!isInVersionActivity()) {
                startVersionActivity();
                finishUpdate();
                return;
            }
            String updateType = appStoreInfo.getPackType();
            // Cleared before choosing, so a force state from an earlier flow does not carry into a
            // non-forced one.
            isForceUpdate = false;

            // The switch type is tested before the package type: switch "2" with pack "1" gives
            // the force dialog, while switch "1" with pack "2" gives the direct dialog.
            if (STATUS_FORCE.equals(opposeStatus)) {
                startForceUpdate();
                return;
            } else if (TYPE_DIALOG.equals(updateType)) {
                startStoreUpdate();
                return;
            } else if (TYPE_SILENT.equals(updateType)) {
                // A silent-type package that shouldShowPrompt rejects ends the flow without a
                // dialog.
                if (shouldShowPrompt()) {
                    startNormalUpdate(true);
                } else {
                    finishUpdate();
                }
            } else {
                finishUpdate();
            }
        }
    }

    /**
     * 消息小图标提示用户更新
     */
    public void showSmallIconNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent notificationIntent = new Intent(context, VersionUpdateActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("is_Manual_Update", true);
        // The app-name string resource id doubles as the request code, and FLAG_UPDATE_CURRENT
        // replaces the extras of an existing matching PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context)
                .setAutoCancel(true)
                .setTicker(context.getString(com.mivaro.mobile.grouper.R.string.act_update_find_newer))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(com.mivaro.mobile.grouper.R.string.act_update_to_update))
                .setContentIntent(contentIntent)
                .setSmallIcon(com.mivaro.mobile.grouper.R.mipmap.icon_info_small)
                .setWhen(System.currentTimeMillis());

        // API levels above 16 use build(); older levels fall back to getNotification().
        Notification notification = Build.VERSION.SDK_INT > 16 ? builder.build() : builder.getNotification();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }

    /**
     * 消息提示用户更新
     */
    public void showNotification() {
        // Builds the same notification as showSmallIconNotification with a different small icon,
        // under the same id.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent notificationIntent = new Intent(context, VersionUpdateActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("is_Manual_Update", true);
        PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context)
                .setAutoCancel(true)
                .setTicker(context.getString(com.mivaro.mobile.grouper.R.string.act_update_find_newer))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(com.mivaro.mobile.grouper.R.string.act_update_to_update))
                .setContentIntent(contentIntent)
                .setSmallIcon(com.mivaro.mobile.grouper.R.mipmap.icon_info)
                .setWhen(System.currentTimeMillis());

        Notification notification = Build.VERSION.SDK_INT > 16 ? builder.build() : builder.getNotification();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }

    public void cancelNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    public void dismissUpdate(boolean shouldFinish) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7513, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the update activity is finished; for other contexts shouldFinish has no effect.
        if (shouldFinish && context instanceof VersionUpdateActivity) {
            ((VersionUpdateActivity) context).finish();
        }
        // Clearing the flag, broadcasting and hiding the loading view share one try block, so an
        // exception is logged and any remaining step is skipped.
        try {
            isUpdating = false;
            sendDialogBroadcast(false);

            hideLoading();
        } catch (Exception e) {
            SuningLog.e("Exception", e.getMessage());

        }
    }

    public void finishUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissUpdate(true);
    }

    /**
     * update 对话框弹出消失 发送广播
     */
    public void sendDialogBroadcast(boolean isShowDialog) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7515, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The broadcast is sent only when context is the tab screen, MainActivity.
        if (context instanceof MainActivity) {
            Intent updlgintent = new Intent("android.intent.action.VERSION_DIALOG_SHOW");
            // The extra tells receivers whether the dialog is now shown (true) or gone (false);
            // dismissUpdate sends false.
            updlgintent.putExtra("isShowUpdlg", isShowDialog);
            context.sendBroadcast(updlgintent);
        }
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("Robin", "-VersionUpdateControl-destory--");
        // updater stays null when the flow ended before a start method ran, for example on switch
        // type "0".
        if (this.updater != null) {//减少空指针异常
            this.updater.closeDialog();
        }
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only contexts that extend the shared base activity class have a loading view to hide.
        if (context instanceof SuningActivity) {
            ((SuningActivity) context).hideLoadingView();
        }
    }
}
