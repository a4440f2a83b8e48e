/*
 * Streams one byte range of a URL into a local file on its own thread, starting after the bytes
 * already saved. Each chunk read is written at its offset, counted both here and in the owning
 * FileDownloader, and may trigger a throttled progress broadcast. The loop polls the downloader's
 * status to stop early, and errors become downloader statuses. Once streaming has been attempted,
 * the finally block reports completion and saves progress.
 */
package com.mivaro.mobile.download.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 *          下载线程
 */
public class SegmentDownloadThread extends Thread {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 下载器
     */
    private FileDownloader downloader;
    /**
     * url
     */
    private URL url;
    /**
     * 存放的文件
     */
    private File targetFile;
    /**
     * 起始位置
     */
    private int startPos;
    /**
     * 结束位置
     */
    private long endPos;

    /**
     * 是否定时通知下载进度
     */
    private boolean noticeDownloading;
    /**
     * 是否出错
     */
    private boolean errorOccurred = false;
    /**
     * 已经下载的长度
     */
    private int downloadedBytes;

    /**
     * 总大小
     */
    private long totalLength;

    /**
     * 下载线程
     */
    public SegmentDownloadThread(FileDownloader downloader, URL url, File targetFile, int startPos, long endPos, int downloadedBytes) {
        this.downloader = downloader;
        this.url = url;
        this.targetFile = targetFile;
        this.startPos = startPos;
        this.endPos = endPos;
        // This is the resume offset within the range, not an absolute file position.
        this.downloadedBytes = downloadedBytes;
        // Both ends are inclusive, so startPos 0 and endPos 999 give totalLength 1000.
        totalLength = endPos - startPos + 1;
    }

    /**
     * 设置是否定时通知下载进度
     */
    public void setNoticeDownloading(boolean noticeDownloading) {
        this.noticeDownloading = noticeDownloading;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (downloader.getInfo() != null) {
            // The info's setting overrides any value passed to setNoticeDownloading.
            noticeDownloading = downloader.getInfo().isNoticeDownloading();
        }

        // A filled range or a cancelled downloader returns here without touching the network and
        // without the steps in finally.
        if (downloadedBytes >= totalLength) {
            return;
        }

        if (downloader.isCancelled()) {
            return;
        }
        InputStream inStream = null;
        RandomAccessFile outStream = null;
        try {

            HttpURLConnection conn = ConnectionUtils.openConnection(url.toString());
            // startPos moves past the saved bytes, and both the Range header and the seek use it.
            // With 400 of 1000 bytes done, the request asks for bytes=400-999.
            startPos += downloadedBytes;
            conn.addRequestProperty("Range", "bytes=" + startPos + "-" + endPos);

            long time1 = 0L;
            SuningLog.d("========================", url.toString());
            // getInputStream connects, so the Range header has to be added before this point.
            if (conn.getInputStream() != null) {
                time1 = System.currentTimeMillis();
                inStream = conn.getInputStream();
                byte[] buffer = new byte[4096];
                int offset = 0;
                // In rwd mode, each content write is synchronously written to the storage device.
                outStream = new RandomAccessFile(targetFile, "rwd");
                outStream.seek(startPos);
                long time2 = 0L;

                while ((offset = inStream.read(buffer)) != -1) {

                    // Status 4, 6 or 7 ends the loop after the current read, before that chunk is
                    // written.
                    if (downloader.getStatus() == 4
                            || downloader.getStatus() == 6
                            || downloader.getStatus() == 7) {
                        // 下载被中止时跳出
                        break;
                    }

                    // The first chunk after a start or retry switches the downloader to status 3
                    // and clears its retry flag.
                    if (downloader.getStatus() != 3) {
                        // 更新状态
                        downloader.setStatus(3);
                        downloader.setRetried(false);
                    }

                    outStream.write(buffer, 0, offset);
                    downloadedBytes += offset;
                    // The local count decides completion; the downloader's count updates info and
                    // is what saveProgress stores.
                    downloader.addDownloadedBytes(offset);

                    if (noticeDownloading) {
                        time2 = System.currentTimeMillis();
                        long gapTime = time2 - time1;
                        // Broadcasts when more than two seconds have passed since the stream
                        // opened or since the last broadcast.
                        if (gapTime > 2 * 1000) {
                            downloader.broadcastStatus();
                            time1 = time2;
                        }
                        SuningLog.i(this, "---gapTime-broadcase-:" + gapTime);
                    }
                    // Stops once the range is filled, even if the server sends more.
                    if (downloadedBytes >= totalLength) {
                        break;
                    }

                }
            }
        } catch (ProtocolException e) {
            // Protocol and missing-file errors always give status 9; other I/O errors give 9 or 6
            // depending on the network.
            SuningLog.w("ProtocolException", e);
            downloader.setStatus(9);
            errorOccurred = true;
        } catch (FileNotFoundException e) {
            SuningLog.w("FileNotFoundException", e);
            downloader.setStatus(9);
            errorOccurred = true;
        } catch (IOException e) {
            if (SuningDownloadService.isNetworkAvailable()) {
                downloader.setStatus(9);
            } else {
                downloader.setStatus(6);
            }
            SuningLog.w("IOException", e);
            errorOccurred = true;
        } finally {
            // Both streams are closed before the completion check; a close failure is only logged.
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                SuningLog.w("IOException", e);
                errorOccurred = true;
            }
            // Completion depends only on this thread's count reaching totalLength, so a paused or
            // failed run only saves progress.
            if (downloadedBytes >= totalLength) {// 下载完成
                downloader.onComplete();
            }
            // Runs on every exit from the streaming attempt, so a later resume starts from the
            // stored count.
            downloader.saveProgress();
        }

    }
}
