package com.mivaro.mobile.microshop.base.version.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.mobile.download.DownloadConstants;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;

/**
 * The update screen: shows the prompt for the update found by the last check and installs the
 * package it downloads once its signature is checked. It finishes with its dialog.
 */
public class VersionUpdateActivity extends SuningActivity {
    /** Notice action of the downloads started from this screen. */
    public static final String UPDATE_ACTION = "ebuy_version_update_action";

    Context activityContext;
    private VersionUpdateControl control;

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadInfo info = intent.getParcelableExtra(DownloadConstants.EXTRA_DOWNLOAD_INFO);
            if (info == null || info.getStatus() != DownloadInfo.STATUS_FINISH || !getPackageName().equalsIgnoreCase(info.getPackageName())) {
                return;
            }
            ApkVerifyTask task = new ApkVerifyTask(activityContext, info,
                    SuningSP.getInstance().getPreferencesVal(VersionConstants.PREF_APK_SIGN, ""));
            task.setResultListener(new DownloadResultCallback(VersionUpdateActivity.this, info));
            task.execute(10000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, new IntentFilter(UPDATE_ACTION));
        control = new VersionUpdateControl(this);
        control.setManualUpdate(getIntent().getBooleanExtra("is_Manual_Update", false));
        control.loadCachedUpdate();
    }

    @Override
    public String getStatisticsTitle() {
        return getString(com.mivaro.mobile.grouper.R.string.act_update_update_info);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
}
