package com.mivaro.mobile.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.core.SuningDownloadService;
import com.mivaro.mobile.download.model.DownloadRequest;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.service.ebuy.SNApplication;

/**
 * Entry to the download service: the intent keys it reads, the operations it performs, and the
 * calls that start a download or build the intent that pauses/resumes one. The service's table
 * lives in the host application's database.
 */
public class DownloadConstants {
    /** Service extra holding the {@link DownloadInfo} an operation applies to. */
    public static final String KEY_DOWNLOAD_INFO = "download_info";
    /** Service extra holding the operation code. */
    public static final String KEY_DOWNLOAD_OPERATION = "download_operation";
    /** Broadcast extra holding the {@link DownloadInfo} whose state changed. */
    public static final String EXTRA_DOWNLOAD_INFO = "extra_download_info";

    public static final int OPERATION_DOWNLOAD = 100;
    public static final int OPERATION_PAUSE = 101;
    public static final int OPERATION_ALLOW_MOBILE_NETWORK = 102;
    public static final int OPERATION_TOGGLE = 103;
    public static final int OPERATION_CANCEL = 104;
    public static final int OPERATION_NETWORK_CHANGED = 105;

    private static DownloadConstants sInstance;

    private Context appContext;

    private DownloadConstants() {
    }

    public static synchronized DownloadConstants getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadConstants();
        }
        return sInstance;
    }

    private void remember(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * The host application's database helper, or null when the host is no SNApplication. The
     * service may be restarted before anything asked for a download, so the running application
     * is looked up first; the context last handed in is the fallback.
     */
    public DatabaseHelper getDatabaseHelper() {
        Context context = currentApplication();
        if (context == null) {
            context = appContext;
        }
        if (context instanceof SNApplication) {
            return ((SNApplication) context).getSuningDBHelper();
        }
        return null;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Starts (or resumes) the download the request describes. Progress and the end state are
     * broadcast locally under {@code noticeAction} with the {@link DownloadInfo} as
     * {@link #EXTRA_DOWNLOAD_INFO}.
     */
    public static void startDownload(Context context, DownloadRequest request, String noticeAction) {
        if (context == null || request == null || TextUtils.isEmpty(request.getUrl())) {
            return;
        }
        getInstance().remember(context);
        DownloadInfo info = new DownloadInfo();
        info.setPrivateFileId(request.getPrivateFileId());
        info.setDownloadpath(request.getUrl());
        info.setAppname(request.getTitle());
        info.setVerison(request.getVersion());
        info.setVcode(request.getVersionCode());
        info.setPackageName(request.getPackageName());
        info.setAPKFile(!TextUtils.isEmpty(request.getPackageName()));
        info.setFiledir(request.getFileDir());
        info.setMd5(request.getMd5());
        info.setNoticeAction(noticeAction);
        info.setNoticeDownloading(request.isNotify());
        info.setNonWifiDownload(!request.isSilent());
        info.setMobileDownloadType(request.getDownLimit());
        info.setCreatetime(System.currentTimeMillis());
        context.startService(buildServiceIntent(context, info, OPERATION_DOWNLOAD));
    }

    /** The intent that toggles the given download between paused and running. */
    public static Intent createOperationIntent(Context context, DownloadInfo info) {
        getInstance().remember(context);
        return buildServiceIntent(context, info, OPERATION_TOGGLE);
    }

    private static Intent buildServiceIntent(Context context, DownloadInfo info, int operation) {
        Intent intent = new Intent(context, SuningDownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DOWNLOAD_INFO, info);
        bundle.putInt(KEY_DOWNLOAD_OPERATION, operation);
        intent.putExtras(bundle);
        return intent;
    }
}
