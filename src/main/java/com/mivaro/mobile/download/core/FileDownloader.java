/*
 * Downloads one file described by a DownloadInfo, resuming from progress kept in the database.
 * start3 queues the task on the shared executor; run restores saved state and then calls
 * startDownload. startDownload uses prepareAndStart to resolve the name and size, check storage
 * and host, size the local file and start a SegmentDownloadThread. That thread calls back into
 * addDownloadedBytes, setStatus, broadcastStatus, onComplete and saveProgress, while pause and
 * cancel change the status and flags that the preparation and the thread check. Every setStatus
 * call stores the status in the database and broadcasts it.
 */
package com.mivaro.mobile.download.core;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.R;
import com.mivaro.mobile.download.util.DownloadBroadcaster;
import com.mivaro.mobile.download.util.DownloadFileUtils;
import com.mivaro.mobile.components.base.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;

public class FileDownloader implements Runnable{
    /**
     * When a patch redirect handles a call, the PatchProxy check at the top of the method returns
     * its result instead of running the body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public Context context;
    /**
     * 下载器
     */
    public FileDownloader self;
    /**
     * 创建时间
     */
    private long createTime = 0;
    /**
     * 开启报错后的重试锁定
     */
    private boolean retried;

    /**
     * 下载信息
     */
    private DownloadInfo info;
    /**
     * 下载信息的接口
     */
    private DownloadCallback listener;

    /**
     * 本地文件
     */
    File localFile;
    /**
     * 已下载的长度
     */
    private int downloadedBytes = 0;
    /**
     * 总的文件大小
     */
    private long totalSize = 0;
    /**
     * 下载地址
     */
    private String url;
    /**
     * 自定义文件名
     */
    private String customFileName;

    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 保持目录
     */
    private String saveDir;
    /**
     * Every persisted status, size and progress value goes through this DAO.
     */
    private DownloadInfoDao database;
    /**
     * 下载状态
     */
    private int status = 11;

    /**
     * 数据库中保存的下载信息
     */
    private DownloadInfo storedInfo;

    /**
     * 是否已经删除
     */
    private boolean cancelled = false;

    /**
     * Set by pause while the task is queued or preparing. prepareAndStart consumes it just before
     * it would start the thread, and stops there instead.
     */
    private boolean pendingPause = false;

    /**
     * True only when fetchFileInfo got HTTP 200 on the original host. When it is false,
     * prepareAndStart runs the separate isSameHost probe.
     */
    private boolean sizeVerified = false;

    /**
     * 下载线程
     */
    private SegmentDownloadThread downloadThread;


    public String getCustomFileName() {
        return customFileName;
    }

    public void setCustomFileName(String customFileName) {
        this.customFileName = customFileName;
    }

    /**
     * 初始化
     */
    public FileDownloader(Context context, DownloadInfo info, DownloadCallback listener) {
        this.context = context;
        this.self = this;

        // The DAO is fetched once here and kept for the downloader's lifetime.
        this.database = SuningDownloadService.getDao();
        this.info = info;
        this.listener = listener;

        // This is the caller's status; loadSavedState may later replace it with the stored one.
        this.status = info.getStatus();
    }


    /**
     * 开始下载
     */
    private synchronized int startDownload() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3124, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            URL downloadUrl = new URL(DownloadFileUtils.urlEncode(url));
            // -1 means the segment thread was started or nothing was left to fetch. Any other
            // value is an early stop whose status prepareAndStart has already set.
            int result = prepareAndStart(downloadUrl);
            if (result != -1) {
                return result;
            }
            // When prepareAndStart found no bytes left, it started no thread, so completion is
            // signalled here instead.
            if (downloadedBytes >= totalSize) { // 下载完成
                onComplete();
            } else {
                // Status 7 gets one retry. The first time sets retried and status 8, waits a
                // second and calls startDownload again; the second time clears the flag and sets
                // status 9.
                if (status == 7) {
                    if (retried) {
                        // 没有流量，且重试完
                        setRetried(false);
                        this.setStatus(9);
                    } else {
                        // 没有流量，没有重试
                        retried = true;
                        this.setStatus(8);
                        Thread.sleep(1000);
                        this.startDownload();

                    }

                }
            }
        } catch (UnknownHostException e) {
            if (SuningDownloadService.isNetworkAvailable()) {
                setStatus(9);
            } else {
                setStatus(6);
            }
            SuningLog.e(this, e);
        } catch (MalformedURLException e) {
            if (SuningDownloadService.isNetworkAvailable()) {
                setStatus(9);
            } else {
                setStatus(6);
            }
            SuningLog.e(this, e);
        } catch (InterruptedException e) {
            if (SuningDownloadService.isNetworkAvailable()) {
                setStatus(9);
            } else {
                setStatus(6);
            }
            SuningLog.e(this, e);
        } catch (FileNotFoundException e) {
            if (SuningDownloadService.isNetworkAvailable()) {
                setStatus(9);
            } else {
                setStatus(6);
            }
            SuningLog.e(this, e);
        } catch (ConnectTimeoutException e) {
            setStatus(7);
            if (!retried) {
                // 第一次
                retried = true;
                this.setStatus(8);
                this.startDownload();
            } else {
                // 第二次
                setRetried(false);
                this.setStatus(9);
            }
        } catch (IOException e) {
            if (SuningDownloadService.isNetworkAvailable()) {
                setStatus(9);
            } else {
                setStatus(6);
            }
            SuningLog.e(this, e);
        }
        // Returns the count as it stands; a running segment thread keeps adding to it afterwards.
        return downloadedBytes;
    }

    /**
     * 首次开始下载前，获取文件信息，文件大小，文件名
     */
    private void fetchFileInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            // 需要更新状态
            info.setStatus(2);
            broadcastStatus();
            conn = openConnection();
            // The host is read before and after getResponseCode. Once connected, HttpURLConnection
            // reports the final URL, so a redirect to another host makes the two differ.
            String url1 = conn.getURL().getHost();
            int http_code = conn.getResponseCode();

            // The name and localFile are set whatever the response code is.
            fileName = parseFileName(conn);
            localFile = new File(saveDir, fileName);
            String url2 = conn.getURL().getHost();
            // The content length is used only for HTTP 200 on the original host. Otherwise
            // totalSize keeps its earlier value and sizeVerified stays false.
            if (http_code == HttpURLConnection.HTTP_OK
                    && url1.equals(url2)) {
                sizeVerified = true;
                // 服务器返回正常
                totalSize = conn.getContentLength();
                if (totalSize <= 0) {
                    // Thrown before the info update, so the generic catch logs it and nothing is
                    // persisted. prepareAndStart then sees totalSize <= 0 and sets status 9.
                    throw new RuntimeException("Unkown file size ");
                }
            }
            // 更新信息
            info.setFilesize(totalSize);
            info.setFileName(fileName);
            this.persistInfo(false);

        } catch (IOException e) {
            SuningLog.e(this, e);
        } catch (Exception e) {
            SuningLog.e(this, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 持久化下载信息
     */
    private void persistInfo(boolean broadcastStatus) {
        if (PatchProxy.proxy(new Object[]{new Byte(broadcastStatus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3126, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 持久化配置信息
        database.updateInfo(info);
        if (broadcastStatus) {
            broadcastStatus();
        }
    }

    /**
     * 发送信息
     */
    public void broadcastStatus() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DownloadBroadcaster.sendDownloadBroadcast(context, info);
    }

    private String parseFileName(HttpURLConnection conn) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{conn}, this, patchRedirect, false, 3130, new Class[]{HttpURLConnection.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        /**
         * find filename from url
         */
        String pick_filename = url.substring(url.lastIndexOf('/') + 1);
        if (!isPlainFileName(pick_filename)) {// 如果获取不到文件名称
            // Walks the headers by index until getHeaderField returns null. A header with a null
            // key, such as a status line, is skipped by the key check.
            for (int i = 0; ; i++) {
                String mine = conn.getHeaderField(i);
                if (mine == null)
                    break;
                String key = conn.getHeaderFieldKey(i);
                if (key != null && "content-disposition".equals(key
                        .toLowerCase())) {
                    // The value is lowercased before matching and everything after filename= is
                    // taken, so filename=Report.PDF yields report.pdf.
                    Matcher m = Pattern.compile(".*filename=(.*)")
                            .matcher(mine.toLowerCase());
                    if (m.find()) {
                        String headerName = m.group(1);
                        // Drops any directory part before the last slash or backslash, so
                        // dir/a.apk becomes a.apk.
                        headerName = headerName.substring(Math.max(headerName.lastIndexOf('/'),
                                headerName.lastIndexOf('\\')) + 1);
                        if (isPlainFileName(headerName)) {
                            return headerName;
                        }
                        // A Content-Disposition name that is not plain ends the search and falls
                        // back to the random name.
                        break;
                    }
                }
            }
            pick_filename = UUID.randomUUID() + ".tmp";// 默认取一个文件名
        }
        return pick_filename;
    }

    /**
     * Rejects null, blank, . and .. after trimming, and any name containing a forward slash.
     */
    private static boolean isPlainFileName(String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        return !"".equals(trimmed) && !".".equals(trimmed) && !"..".equals(trimmed)
                && name.indexOf('/') < 0;
    }


    /**
     * Called by the segment thread after each write. The count is mirrored into info, so
     * broadcasts carry current progress, and it shares a lock with saveProgress.
     */
    public synchronized void addDownloadedBytes(int numBytes) {
        if (PatchProxy.proxy(new Object[]{new Integer(numBytes)}, this, patchRedirect, false, 3131, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.downloadedBytes += numBytes;
        info.setDownlength(downloadedBytes);
    }

    /**
     * Stores only the byte count. The segment thread calls this from its finally block on
     * completion, pause or error.
     */
    public synchronized void saveProgress() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 持久化数据
        database.updateDownlength(info.getPrivateFileId(), downloadedBytes);
    }

    /**
     * 暂停下载
     */
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3133, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // In status 2, 11 or 0, streaming has not begun, so the pause is also kept in pendingPause
        // for prepareAndStart. Otherwise status 4 alone makes the segment thread's loop break.
        if (status == 2
                || status == 11
                || status == 0) {
            this.pendingPause = true;
        } else {
            this.pendingPause = false;
        }
        this.setStatus(4);

        // Drops the task from the executor queue if it has not started yet. A running task is not
        // interrupted.
        DownloadExecutor.getExecutor(context).remove(this);
    }

    public int getStatus() {
        return status;
    }

    /**
     * 设置状态
     */
    public void setStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, patchRedirect, false, 3134, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each change goes to the field, the info object and the database row, and is then
        // broadcast, so listeners and a later loadSavedState see the same value.
        this.status = status;
        SuningLog.d("FileDownloader", "mNewDownloadData.getApkId()==" + info.getPrivateFileId() + " mStatus==" + status);
        info.setStatus(status);
        database.updateStatus(info.getPrivateFileId(), status);
        broadcastStatus();
    }

    /**
     * 删除
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Status 10 reaches only the field and info and is broadcast; the database row is deleted
        // rather than updated.
        cancelled = true;
        status = 10;
        info.setStatus(status);
        broadcastStatus();
        // 数据库中删除下载记录
        database.deleteInfo(info);
        // 线程池删除下载
        DownloadExecutor.getExecutor(context).remove(this);
        // The segment thread checks the cancelled flag only before it starts streaming.
        new FileCleanupThread(this).start();
    }

    /**
     * 下载完成
     */
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached from startDownload when nothing was left, or from the segment thread once its
        // range is filled. The listener receives this downloader through self.
        setStatus(5);
        listener.onTaskChanged(self);
    }

    /**
     * 获得下载信息
     */
    public DownloadInfo getInfo() {
        return info;
    }

    public void start3() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Status 1 is stored and broadcast before queueing; run happens later on a pool thread.
        this.setStatus(1);
        DownloadExecutor.getExecutor(context).execute(this);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setRetried(boolean retried) {
        this.retried = retried;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loading must come first, because startDownload relies on url, saveDir, fileName and the
        // resume offset set here.
        loadSavedState();
        startDownload();
    }

    /**
     * Opens a connection to the url field and returns true only when its host is unchanged after
     * the response. An IOException yields false.
     */
    private boolean isSameHost(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 3139, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;
        HttpURLConnection conn = null;
        try {
            conn = openConnection();
            String url1 = conn.getURL().getHost();
            int http_code = conn.getResponseCode();

            String url2 = conn.getURL().getHost();
            result = url1.equals(url2);
        } catch (IOException e) {
            SuningLog.e(this, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    public SegmentDownloadThread getDownloadThread() {
        return downloadThread;
    }

    /**
     * 准备并启动下载线程，启动后返回 -1，否则返回已下载的长度（待暂停时返回 0）
     */
    private synchronized int prepareAndStart(URL downloadUrl) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{downloadUrl}, this, patchRedirect, false, 3140, new Class[]{URL.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A cancelled task, or one with status 4 or 6, starts nothing and gets its current byte
        // count back.
        if (cancelled || status == 4 || status == 6) {
            return downloadedBytes;
        }
        // Cleared so that only a fetchFileInfo run during this call can mark the size as verified.
        sizeVerified = false;

        // Re-reads the row, which loadSavedState may have deleted. A missing row, or one with size
        // 0, triggers fetchFileInfo; otherwise the restored size is reused.
        DownloadInfo infocopy = database.getInfo(info.getPrivateFileId());
        if (infocopy != null && infocopy.getFilesize() == 0) {
            // 文件大小未知，重新获取文件信息
            fetchFileInfo();
        } else if (infocopy == null) {
            // 新添加下载信息
            database.insertInfo(info);
            fetchFileInfo();
        } else {
            // With no file resolved yet, the name comes from the URL. A missing file restarts the
            // download from byte 0.
            if (localFile == null) {
                if (TextUtils.isEmpty(fileName)) {
                    fileName = getFileNameFromUrl();
                }
                localFile = new File(saveDir, fileName);
            }
            if (!localFile.exists()) {
                // 丢失文件
                downloadedBytes = 0;
            }
        }

        if (totalSize <= 0) {
            this.setStatus(9);
            return downloadedBytes;
        }
        // checkStorage returns 1 for enough space, 0 for too little and -1 when free space cannot
        // be read. Each failure sets status 9 and shows a toast.
        int checkStorageResult = checkStorage(saveDir, totalSize);
        if (checkStorageResult == 0) {
            this.setStatus(9);
            SuningToaster.showMessage(context, R.string.no_sdcard_volume);
            return downloadedBytes;
        } else if (checkStorageResult == -1) {
            this.setStatus(9);
            SuningToaster.showMessage(context, R.string.no_sdcard_permission);
            return downloadedBytes;
        }

        if (totalSize > 0) {
            // 重新分配
            RandomAccessFile randOut = new RandomAccessFile(localFile, "rw");
            try {
                randOut.setLength(totalSize); // get enought space
            } finally {
                randOut.close();
            }
        }

        // Stored without a broadcast. A pause arriving now still counts as before streaming and
        // sets pendingPause.
        status = 2;
        database.updateStatus(info.getPrivateFileId(), status);

        // The host probe runs only when fetchFileInfo did not verify the size; a host change ends
        // the task with status 9.
        if (!sizeVerified && !isSameHost(url)) {

            // 异常了
            this.setStatus(9);
            return downloadedBytes;
        }
        //sync up state
        if (pendingPause) {
            pendingPause = false;
            this.setStatus(4);
            return 0;
        }

        if (downloadedBytes < totalSize) {

            // The thread covers bytes 0 to totalSize-1 and resumes after downloadedBytes. For
            // example, with totalSize 1000 and 400 bytes done, it requests bytes 400-999.
            downloadThread = new SegmentDownloadThread(self, downloadUrl,
                    localFile, 0, totalSize - 1, downloadedBytes);
            DownloadInfo currentDownloadData = self.getInfo();
            if (currentDownloadData != null) {
                boolean isApkFile = currentDownloadData.isAPKFile();
                String currentPackageName = currentDownloadData.getPackageName();
                //设定优先级
                if (isApkFile && this.context.getPackageName().equalsIgnoreCase(currentPackageName)) {
                    //下载客户端自身的APK，下载优先级最高
                    downloadThread.setPriority(Thread.MAX_PRIORITY);
                } else {
                    // The branch above uses Thread.MAX_PRIORITY
                    // when the APK's package name matches this app's, ignoring case.
                    downloadThread.setPriority(Thread.NORM_PRIORITY);
                }
            }
            downloadThread.start();
        } else {
            // Nothing is left to fetch, so startDownload sees downloadedBytes >= totalSize and
            // calls onComplete.
            downloadThread = null;
        }
        //persist state
        database.updateDownlength(info.getPrivateFileId(), downloadedBytes);

        return -1;
    }


    /**
     * 加载存在的状态
     */
    private void loadSavedState() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no save directory, the method returns before url and any stored state are read.
        saveDir = info.getFiledir();
        if(TextUtils.isEmpty(saveDir)){
            return;
        }
        File saveFile = new File(saveDir);
        if (!saveFile.exists()) saveFile.mkdirs();
        url = info.getDownloadpath();

        // The stored row decides what happens. The same URL with an existing file resumes; a
        // changed URL, a missing file or a blank stored name leads to a fresh start.
        storedInfo = database.getInfo(info.getPrivateFileId());
        if (storedInfo != null) {
            fileName = storedInfo.getFileName();

            // 验证下载地址是否有发生变化

            // 数据库中的下载地址
            String storedDownloadpath = storedInfo.getDownloadpath();
            String currentDownloadData = info.getDownloadpath();
            boolean needReDown = false;
            // Only a non-empty current URL that differs from the stored one counts as changed.
            if (!TextUtils.isEmpty(currentDownloadData)
                    && !currentDownloadData.equals(storedDownloadpath)) {
                // 下载地址发生变化，需要重新下载
                needReDown = true;
            }
            if (needReDown) {
                // Overwrites the row with the new info, resets the in-memory size to 0 and deletes
                // the old local file.
                database.updateInfo(info);
                totalSize = 0;
                if (!TextUtils.isEmpty(fileName)) {
                    localFile = new File(saveDir, fileName);
                    if (localFile.exists()) {// 文件删除
                        localFile.delete();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(fileName)) {
                    localFile = new File(saveDir, fileName);
                    if (!localFile.exists()) {// 如果原来的文件不存在，删除数据库，重新计算
                        // Dropping the row makes prepareAndStart insert a fresh one and fetch the
                        // file info again.
                        database.deleteInfo(info);
                        fileName = "";
                        createTime = System.currentTimeMillis();
                    } else {
                        // Restores the resume point from the row. The info's own name, length and
                        // size are filled only where they are still blank or 0.
                        downloadedBytes = storedInfo.getDownlength();
                        totalSize = (int) storedInfo.getFilesize();
                        fileName = storedInfo.getFileName();
                        status = storedInfo.getStatus();
                        createTime = storedInfo.getCreatetime();
                        if (TextUtils.isEmpty(info.getFileName())) {
                            info.setFileName(fileName);
                        }
                        if (info.getDownlength() == 0) {
                            info.setDownlength(downloadedBytes);
                        }
                        if (info.getFilesize() == 0) {
                            info.setFilesize(totalSize);
                        }
                    }
                } else {// 如果数据库中的保存的文件名称为空，则重新保存信息
                    // Handled like a missing file: the row is dropped, and prepareAndStart starts
                    // over.
                    database.deleteInfo(info);
                    createTime = System.currentTimeMillis();
                }
            }
        } else {
            // First run for this id, so the row is created and createTime set to now.
            database.insertInfo(info);
            status = info.getStatus();
            createTime = System.currentTimeMillis();
        }

    }


    private HttpURLConnection openConnection() throws SecurityException,
            IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3142, new Class[0], HttpURLConnection.class);
        if (proxyResult.isSupported) {
            return (HttpURLConnection) proxyResult.result;
        }
        HttpURLConnection conn = ConnectionUtils.openConnection(url.toString());

        // The download URL itself is sent as the Referer.
        conn.addRequestProperty("Referer", url);
        conn.addRequestProperty("Charset", "UTF-8");
        conn.addRequestProperty("http.keepAlive", "false");
        return conn;
    }


    /**
     * 检测存储空间是否满
     */
    private int checkStorage(String savePath, long fileSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savePath, new Long(fileSize)}, this, patchRedirect, false, 3143, new Class[]{String.class, Long.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result = 0;
        // Paths under /data are checked against the internal data partition; all other paths are
        // checked against external storage.
        if (savePath.startsWith("/data")) {
            File path = Environment.getDataDirectory();
            result = checkSpace(path, fileSize);
        } else {
            File path = Environment.getExternalStorageDirectory();
            result = checkSpace(path, fileSize);
        }

        return result;
    }

    /**
     * 检测空间是否满
     *
     * @param path     存储路径
     * @param fileSize 文件的大小
     * @return 返回是够存放
     */
    private int checkSpace(File path, long fileSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, new Long(fileSize)}, this, patchRedirect, false, 3144, new Class[]{File.class, Long.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        long totalSpace;
        int blockSize;
        try {
            StatFs stat = new StatFs(path.getPath());
            totalSpace = stat.getAvailableBlocks();
            blockSize = stat.getBlockSize();
        } catch (Exception e) {
            SuningLog.e(this, e);
            // 当没有得到的内存的大小的时候就显示了错误
            return -1;// 内存有错误
        }
        // 返回是有有大于文件空间
        if ((totalSpace * blockSize < fileSize)) {
            return 0;// 内存不够
        }
        return 1;
    }


    /**
     * Same URL rule as parseFileName but without the header lookup.
     */
    public String getFileNameFromUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3145, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        /**
         * find filename from url
         */
        String pick_filename = url.substring(url.lastIndexOf('/') + 1);
        if (!isPlainFileName(pick_filename)) {// 如果获取不到文件名称
            pick_filename = UUID.randomUUID() + ".tmp";// 默认取一个文件名
        }
        return pick_filename;
    }
}
