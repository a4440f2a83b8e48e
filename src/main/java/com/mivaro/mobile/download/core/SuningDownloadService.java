/*
 * Android Service that keeps download tasks in a static map keyed by private file id, next to a
 * static DownloadInfoDao and Context that the static helpers getDao and isNetworkAvailable also
 * read. onCreate builds this state once, removes older stored entries for this app's own package
 * and rebuilds tasks from the database, restarting unfinished ones. Each start intent carries a
 * DownloadInfo and an operation code that handleOperation routes to request, pause, toggle,
 * cancel, mobile-network or network-change handling; download requests reach updateTask or
 * createTask, and starts go through startTask, which only registers a task when the current
 * non-Wi-Fi network is not allowed for it. After a command the service stops itself if the map is
 * empty, and onDestroy clears the shared state so the next onCreate rebuilds it.
 */
package com.mivaro.mobile.download.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.DownloadConstants;
import com.mivaro.mobile.download.util.DownloadFileUtils;
import com.mivaro.mobile.download.util.NetworkTypeUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 下载service，负责任务处理
 */
public class SuningDownloadService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static so getDao can hand it out; null before the first onCreate and after onDestroy.
     */
    private static DownloadInfoDao infoDao;
    private static Context appContext;
    /**
     * Shared by all instances; removals are wrapped in synchronized blocks on the map itself.
     */
    static Map<Integer, FileDownloader> downloadTasks;
    DownloadCallback taskCallback = new TaskRemover(this);

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // Held statically so isNetworkAvailable and the package-name lookups work outside instance
        // methods.
        appContext = this;
        if (isInitRequired()) {
            downloadTasks = new HashMap();
            infoDao = new DownloadInfoDao(appContext);
            // 启动时清理掉旧的下载apk
            removeStaleDownloads();
            // 启动时重新读取下载信息，恢复下载状态
            List<DownloadInfo> infos = infoDao.queryAllInfos();
            // Each stored row's status is read again by id, so rows that vanish between the two
            // queries give status 11 from the DAO.
            if (infos != null && infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    DownloadInfo info = infos.get(i);
                    int fileId = info.getPrivateFileId();
                    int status = infoDao.getStatus(fileId);
                    // Rows in status 5 or 10 get no task; status 4 rows are registered but not
                    // started; every other row is set to status 1 on both the info and the task
                    // and then started.
                    if (status != 5
                            && status != 10) {
                        FileDownloader task = new FileDownloader(
                                getApplicationContext(), info, taskCallback);
                        if (status != 4) {
                            info.setStatus(1);
                            task.setStatus(1);
                            startTask(task);

                        }
                        // startTask may already have put this task in the map when the network is
                        // not allowed; this put stores the same task under the same key.
                        downloadTasks.put(fileId, task);
                    }
                }
            }
        }
    }

    /**
     * 清理旧的下载文件
     */
    private void removeStaleDownloads() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String packageName = appContext.getPackageName();
        // Rows of this app's own package are sorted by vcode ascending, so the last one has the
        // highest vcode.
        List<DownloadInfo> staleInfos = infoDao.queryByPackage(packageName,
                "vcode", true);
        if (staleInfos != null && staleInfos.size() >= 2) {
            // Every row but the last is removed with its file; for example vcodes 10, 11 and 12
            // lose the rows for 10 and 11, and fewer than two rows removes nothing.
            for (int i = 0, count = staleInfos.size(); i < count - 1; i++) {
                DownloadInfo info = staleInfos.get(i);
                String filedir = info.getFiledir();
                String fileName = info.getFileName();
                if (!TextUtils.isEmpty(fileName)) {
                    File apk = new File(filedir, fileName);
                    if (apk != null && apk.exists()) {
                        apk.delete();
                    }
                }
                // The row is deleted even when it has no file name or the file is already gone.
                infoDao.deleteInfo(info);
            }
        }
    }

    /**
     * Returning null means clients cannot bind; the service is driven only by start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 3151, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                DownloadInfo info = (DownloadInfo) bundle.get(DownloadConstants.KEY_DOWNLOAD_INFO);
                // Bundle.getInt gives 0 when the extra is missing, and that value goes to
                // handleOperation like any other.
                int operation = bundle.getInt("download_operation");
                handleOperation(operation, info);
            }
        }

        // 任务列表为空时，停止服务
        if (downloadTasks.size() == 0) {
            // Checked after every command, so a request that leaves no task in the map, such as
            // cancelling the last one, ends the service.
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Setting these to null makes isInitRequired true again, so the next onCreate reloads
        // tasks from the database.
        infoDao = null;
        downloadTasks.clear();
        appContext = null;
        downloadTasks = null;
    }

    /**
     * 处理服务相关事件
     *
     * @param operation 操作类型
     */
    private void handleOperation(int operation, DownloadInfo info) {
        if (PatchProxy.proxy(new Object[]{new Integer(operation), info}, this, changeQuickRedirect, false, 3153, new Class[]{Integer.TYPE, DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        FileDownloader task;
        switch (operation) {
            case DownloadConstants.OPERATION_DOWNLOAD: {
                onDownloadRequest(info);
                break;
            }
            case DownloadConstants.OPERATION_PAUSE: {
                task = downloadTasks.get(info.getPrivateFileId());
                if (task != null) {
                    task.pause();
                }
                break;
            }
            case DownloadConstants.OPERATION_ALLOW_MOBILE_NETWORK: {
                task = downloadTasks.get(info.getPrivateFileId());
                if (task != null) {
                    // The flag is set before startTask so its non-Wi-Fi check lets this task
                    // start.
                    task.getInfo().setNonWifiDownload(true);
                    startTask(task);
                }
                break;
            }
            case DownloadConstants.OPERATION_TOGGLE: {
                task = downloadTasks.get(info.getPrivateFileId());
                if (task != null) {
                    int status = task.getStatus();
                    // Statuses 1, 2, 3, 6 and 8 pause the task; any other status starts it.
                    if (status != 3
                            && status != 2
                            && status != 1
                            && status != 6
                            && status != 8) {
                        startTask(task);
                    } else {
                        task.pause();
                    }
                }
                break;
            }
            case DownloadConstants.OPERATION_CANCEL: {
                task = downloadTasks.get(info.getPrivateFileId());
                if (task != null) {
                    task.cancel();
                    // The task is cancelled first and then removed under the map's lock.
                    synchronized (downloadTasks) {
                        downloadTasks.remove(info.getPrivateFileId());
                    }
                }
                break;
            }
            case DownloadConstants.OPERATION_NETWORK_CHANGED: {
                handleNetChange();
                break;
            }
        }
    }

    private void handleNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNetworkAvailable()) {
            //将任务排序后再逐个处理
            List<FileDownloader> sortList = new ArrayList();
            // The map's values are copied into a list so they can be sorted with TaskComparator
            // before they are handled.
            for (int i : downloadTasks.keySet()) {
                sortList.add(downloadTasks.get(i));
            }
            sortTasks(sortList);

            String packageName = appContext.getPackageName();
            String netType = NetworkTypeUtil.getNetworkType(appContext);

            for (FileDownloader task : sortList) {
                SuningLog.i("SuningDownloadService", "---SuningDownloadService-handleNetChange-getDownloadpath::" + task.getInfo().getDownloadpath());
                SuningLog.i("SuningDownloadService", "---SuningDownloadService-handleNetChange-getStatus::" + task.getStatus());
                DownloadInfo info = task.getInfo();
                String pkgName = info.getPackageName();

                //本应用的apk任务，下载时的网络类型与当前网络类型不一致时暂停
                if (!TextUtils.isEmpty(packageName)
                        && packageName.equals(pkgName)) {
                    // startTask stores the network type in the custom file name, so this holds the
                    // type the task last started under.
                    String downloadingType = task.getCustomFileName();
                    boolean isApk = info.isAPKFile();
                    // An unfinished APK of this app, in any status but 4 or 5, is paused when the
                    // current network type differs from the stored one, and it is not restarted in
                    // this pass.
                    if (!TextUtils.isEmpty(netType) && isApk && !netType.equals(downloadingType)) {
                        // 之前下载和当前下载网络不一致，且未下载完成
                        // 则停止
                        if (task.getStatus() != 4
                                && task.getStatus() != 5) {
                            task.pause();
                            continue;
                        }
                    }

                }


                // Only tasks in status 6 or 0 restart; the offline branch below puts interrupted
                // tasks into status 6 so they resume here.
                if (task.getStatus() == 6
                        || task.getStatus() == 0) {
                    startTask(task);
                }
            }
        } else {
            for (int taskId : downloadTasks.keySet()) {
                FileDownloader task = downloadTasks.get(taskId);
                int taskStatus = task.getStatus();
                // With no connection, tasks in status 1, 2 or 3 are only marked 6 and are not
                // paused.
                if (taskStatus == 2
                        || taskStatus == 3
                        || taskStatus == 1) {
                    task.setStatus(6);
                }
            }
        }
    }

    /**
     * Sorts the list in place; the order comes from TaskComparator.
     */
    private void sortTasks(List<FileDownloader> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3155, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Collections.sort(list, new TaskComparator(this));
    }

    /**
     * 启动下载任务，非wifi且不允许移动网络下载时仅加入任务列表
     *
     * @param task 下载任务
     */
    private void startTask(FileDownloader task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 3156, new Class[]{FileDownloader.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null task or one in status 3 is ignored; a task in status 5 only gets onComplete and
        // is not started again.
        if (task == null || task.getStatus() == 3 || task.getStatus() == 5) {
            if (task != null && task.getStatus() == 5) {
                task.onComplete();
            }
            return;
        }
        String customFileName = NetworkTypeUtil.getNetworkType(appContext);
        // The current network type is saved on the task, and handleNetChange compares it later.
        task.setCustomFileName(customFileName);
        String currentLowerName = null;
        boolean containsType;
        if (!TextUtils.isEmpty(customFileName)) {
            currentLowerName = customFileName.toLowerCase();
        }
        String typeString = task.getInfo()
                .getMobileDownloadType();
        if (!TextUtils.isEmpty(typeString)) {
            typeString = typeString.toLowerCase();
            // Matching is case-insensitive substring search; for example an allowed type string of
            // "4G,5G" on a "4g" network gives true.
            containsType = !TextUtils.isEmpty(currentLowerName)
                    && typeString.contains(currentLowerName);
        } else {
            containsType = false;
        }

        // With no network type nothing happens, so the task is neither started nor registered.
        if (!TextUtils.isEmpty(customFileName)) {
            // On any non-Wi-Fi network the task starts only if it allows non-Wi-Fi downloads or
            // its allowed type list contains the current type; otherwise it is only added to the
            // map.
            if (!customFileName.equalsIgnoreCase("wifi")
                    && !task.getInfo().isNonWifiDownload()
                    && !containsType) {

                DownloadInfo info = task.getInfo();
                SuningLog.e("SuningDownloadService", "---SuningDownloadService-download-getDownloadpath::" + info.getDownloadpath());
                if (info != null
                        && !downloadTasks.containsKey(info.getPrivateFileId())) {
                    // 不允许当前网络下载时将任务加入列表，并不启动任务
                    downloadTasks.put(info.getPrivateFileId(), task);
                }
                return;
            }
            task.start3();
        }
    }

    /**
     * 获取数据库操作Dao
     *
     * @return 数据库操作Dao
     */
    public static DownloadInfoDao getDao() {
        // Returns null before the first onCreate and after onDestroy.
        return infoDao;
    }

    public static boolean isNetworkAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3157, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Once onDestroy has cleared appContext this gives false, because a null context makes
        // both network states null.
        return checkNetworkConnected(appContext);

    }

    /**
     * Check network connected.
     */
    public static boolean checkNetworkConnected(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3158, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        ConnectivityManager cm = null;
        if (context != null) {
            cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        // Wifi
        NetworkInfo wifiInfo = null;
        if (cm != null) {
            wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        NetworkInfo.State wifiState = null;
        if (wifiInfo != null) {
            wifiState = wifiInfo.getState();
        }

        // GPRS
        NetworkInfo gprsInfo = null;
        if (cm != null) {
            gprsInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        }
        NetworkInfo.State gprsState = null;
        if (gprsInfo != null) {
            gprsState = gprsInfo.getState();
        }

        // Only Wi-Fi and mobile connections are checked, and either being CONNECTED is enough.
        return wifiState == NetworkInfo.State.CONNECTED
                || gprsState == NetworkInfo.State.CONNECTED;
    }

    public static boolean isInitRequired() {
        // True if either shared field is missing, so onCreate rebuilds both together.
        return infoDao == null || downloadTasks == null;
    }

    /**
     * 暂停之前的版本的下载
     *
     * @param info 下载信息
     */
    private void cancelOlderVersions(DownloadInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3159, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported || info == null) {
            return;
        }
        String packageName = appContext.getPackageName();
        // The query uses this app's package, which the caller has already matched to the request's
        // package.
        List<DownloadInfo> infos = infoDao.queryByPackage(packageName, "vcode", true);
        if (infos != null && infos.size() > 0) {
            for (int i = 0, count = infos.size(); i < count; i++) {
                DownloadInfo dinfo = infos.get(i);
                // Only tasks already in the map with a lower vcode are paused; for example a
                // request with vcode 12 pauses the task for vcode 10 but not one for vcode 12.
                if (dinfo != null && dinfo.getVcode() < info.getVcode()) {
                    FileDownloader task = downloadTasks.get(dinfo
                            .getPrivateFileId());
                    if (task != null) {
                        task.pause();
                    }
                }
            }
        }
    }

    /**
     * 处理下载请求
     *
     * @param info 下载信息
     */
    private synchronized void onDownloadRequest(DownloadInfo info) {
        // Synchronized on the service, so requests are handled one at a time.
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3160, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported || info == null) {
            return;
        }
        if (appContext.getPackageName().equals(info.getPackageName())) {
            cancelOlderVersions(info);
        }
        // An id already in the map updates the existing task; otherwise a new one is created.
        if (downloadTasks.containsKey(info.getPrivateFileId())) {
            updateTask(info);
        } else {
            createTask(info);
        }

    }

    /**
     * 更新下载任务
     *
     * @param info 下载信息
     */
    private void updateTask(DownloadInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3161, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        FileDownloader task = downloadTasks.get(info.getPrivateFileId());
        // Both lookups return the same map entry, so task and oTask are the same object.
        FileDownloader oTask = downloadTasks.get(info.getPrivateFileId());
        DownloadInfo oInfo = oTask.getInfo();
        String oldPath = oInfo.getDownloadpath();
        String newPath = info.getDownloadpath();
        String oldFileName = oInfo.getFileName();
        String oldDir = oInfo.getFiledir();
        File oldFile = null;
        // The old file is known only when both the name and the directory are set.
        if (!TextUtils.isEmpty(oldFileName) && !TextUtils.isEmpty(oldDir)) {
            oldFile = new File(oldDir, oldFileName);
        }
        int oldStatus = oInfo.getStatus();
        // 下载链接不同，取消旧任务，创建新任务
        if (!TextUtils.isEmpty(oldPath) && !oldPath.equals(newPath)) {
            // A changed download path removes and cancels the old task and then builds a new one;
            // an empty old path skips this branch.
            synchronized (downloadTasks) {
                downloadTasks.remove(info.getPrivateFileId());
            }
            task.cancel();
            createTask(info);
        }
        // 文件已经不存在，移除旧任务，创建新任务重新下载
        else if (oldFile != null && !oldFile.exists() && oldStatus == 5) {
            // A finished task (status 5) whose file is gone is removed without cancelling and is
            // downloaded again.
            synchronized (downloadTasks) {
                downloadTasks.remove(info.getPrivateFileId());
            }
            createTask(info);
        } else if (oInfo != null && !oInfo.getNoticeAction().equals(info.getNoticeAction())) {
            // 更新下载通知栏信息
            oInfo.setNoticeAction(info.getNoticeAction());
            // When the notice action differs, only the notification fields of the old info and the
            // running thread are updated, and the task is not restarted here.
            oInfo.setNoticeDownloading(info.isNoticeDownloading());
            SegmentDownloadThread noticeThread = task.getDownloadThread();
            if (noticeThread != null) {
                noticeThread.setNoticeDownloading(info.isNoticeDownloading());
            }
        } else if (oInfo != null && oInfo.isNoticeDownloading() != info.isNoticeDownloading()) {
            // The old flag is read before it is overwritten, so the test below can tell whether
            // the flag went from false to true.
            boolean oInfo_flag = oInfo.isNoticeDownloading();
            boolean info_flag = info.isNoticeDownloading();
            oInfo.setNoticeDownloading(info_flag);
            info.setNoticeDownloading(info_flag);
            SegmentDownloadThread noticeThread = task.getDownloadThread();
            if (noticeThread != null) {
                noticeThread.setNoticeDownloading(info_flag);
            }

            // 允许非wifi网络下载
            if (!oInfo_flag && info_flag) {
                // Turning the notification flag on also allows non-Wi-Fi download before the
                // restart.
                downloadTasks.get(info.getPrivateFileId()).getInfo()
                        .setNonWifiDownload(true);
                startTask(downloadTasks.get(info.getPrivateFileId()));
            } else if (downloadTasks.get(info.getPrivateFileId()).getStatus() != 4) {
                // Otherwise the task restarts unless its status is 4.
                startTask(downloadTasks.get(info.getPrivateFileId()));
            }

        } else {
            // With nothing changed the request only restarts the existing task, and startTask
            // decides whether it actually runs.
            startTask(downloadTasks.get(info.getPrivateFileId()));
        }
    }

    /**
     * 创建新的下载任务
     *
     * @param info 下载信息
     */
    private void createTask(DownloadInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3162, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A requested directory is kept only when renameAndDelete succeeds on it; if it fails, the
        // APK directory is used even for other file types.
        String filedir = info.getFiledir();
        boolean isApk = info.isAPKFile();
        String targetDir = null;
        boolean hasDir = !TextUtils.isEmpty(filedir);
        boolean renamed = false;
        if (hasDir){
            renamed = DownloadFileUtils.renameAndDelete(new File(filedir));
            if(renamed){
                targetDir = filedir;
            }
        }
        // 无可用的本地存储路径，则指定存储路径
        if (TextUtils.isEmpty(targetDir)) {
            // With no usable directory, APK files go to the APK directory and other files go to
            // the common file directory.
            if (hasDir && !renamed) {
                targetDir = DownloadFileUtils.getApkDir(this);
            }else if (isApk) {
                targetDir = DownloadFileUtils.getApkDir(this);
            } else {
                targetDir = DownloadFileUtils.getComFileDir(this);
            }
        }
        // The chosen directory is written into the info before the downloader is built from it.
        info.setFiledir(targetDir);
        FileDownloader task = new FileDownloader(getApplicationContext(), info, taskCallback);
        // A task that is already in status 5 after construction is neither registered nor started.
        if (task.getStatus() != 5) {
            // The task is added to the map before startTask, so it stays listed even when
            // startTask does not run it.
            downloadTasks.put(info.getPrivateFileId(), task);
            startTask(task);
        }
    }

}
