/*
 * Background service, started by the splash activity, that launches startup work from onStart.
 * That work is a version check, a switch-configuration fetch with its listener, an initialization
 * task on its own thread, a device-info upload, and one more configuration load when the
 * pluginCheckMaxTimes switch has no value. The tasks are only started, so onStart returns without
 * waiting for them. super.onStart runs first; as an IntentService, it queues the intent for
 * onHandleIntent on the worker thread and stops the service once that queue is empty.
 */
package com.mivaro.mobile.microshop.base.initial;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.detect.service.Detect;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.version.b.SwitchConfigLoader;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

public class InitialService extends IntentService {

    public static ChangeQuickRedirect redirectInfo;

    public InitialService() {
        super("InitialService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(startId)}, this, redirectInfo, false, 7174, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(intent, startId);
        SuningLog.i(this, "start Service");
        SuningLog.e("InitialService onStart");

        //版本检测
        VersionCheckTask task = new VersionCheckTask();
        task.execute();

        // 配置信息读取
        SwitchConfigTask2 task1 = new SwitchConfigTask2();
        task1.setOnResultListener(new SwitchConfigListener(this));
        task1.execute();

        // 标签初始化
        Thread thread = new Thread(new OdinInitTask(this));
        thread.start();


        Detect.sendDeviceInfo(this, SuningUrl.mDetectUrl);

        // The checkPluginMD5Times configuration is loaded only when the pluginCheckMaxTimes switch
        // is missing or empty.
        if (TextUtils.isEmpty(SwitchConfigManager.getInstance(SuningApplication.getInstance().getApplicationContext()
                ).getSwitchValue("pluginCheckMaxTimes"))) {
            SwitchConfigLoader switchConfigTask = new SwitchConfigLoader("checkPluginMD5Times");
            switchConfigTask.execute();
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        SuningLog.i(this, "destroy Service");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, redirectInfo, false, 7176, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the IntentService worker thread, and any exception is logged rather than
        // propagated.
        try {
            getApplicationContext();
            long startTimeMillis = System.currentTimeMillis();
        } catch (Exception e) {
            SuningLog.e("InitialService", e);
        }
    }
}
