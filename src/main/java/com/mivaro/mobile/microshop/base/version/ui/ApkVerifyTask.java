package com.mivaro.mobile.microshop.base.version.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.version.utils.ApkSignatureUtils;

import java.io.File;

/**
 * Checks a downloaded update APK against the signature fingerprint the update server gave, off
 * the main thread, and reports on the main thread. No answer within the time limit counts as a
 * failed check.
 */
public class ApkVerifyTask {
    private final Context context;
    private final DownloadInfo info;
    private final String expectedSign;
    private VerifyResultListener listener;
    private boolean reported;

    public interface VerifyResultListener {
        void onVerified(boolean verified);
    }

    public ApkVerifyTask(Context context, DownloadInfo info, String expectedSign) {
        this.context = context.getApplicationContext();
        this.info = info;
        this.expectedSign = expectedSign;
    }

    public void setResultListener(VerifyResultListener listener) {
        this.listener = listener;
    }

    /** Starts the check; timeoutMillis bounds the wait for its result. */
    public void execute(long timeoutMillis) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                report(false);
            }
        }, timeoutMillis);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean verified = verify();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(verified);
                    }
                });
            }
        }, "ApkVerifyTask").start();
    }

    private boolean verify() {
        if (info == null || TextUtils.isEmpty(info.getFileName()) || TextUtils.isEmpty(expectedSign)) {
            return false;
        }
        File apk = new File(info.getFiledir(), info.getFileName());
        if (!apk.exists()) {
            return false;
        }
        try {
            String fingerprint = ApkSignatureUtils.getSha1Fingerprint(context, apk.getPath());
            return fingerprint != null && fingerprint.equalsIgnoreCase(expectedSign);
        } catch (Exception e) {
            SuningLog.e("ApkVerifyTask", e);
            return false;
        }
    }

    private void report(boolean verified) {
        if (reported) {
            return;
        }
        reported = true;
        if (listener != null) {
            listener.onVerified(verified);
        }
    }
}
