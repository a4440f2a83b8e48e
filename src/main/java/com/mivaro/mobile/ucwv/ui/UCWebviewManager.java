/*
 * Configures and starts the UC webview core for the application. init builds one SetupTask from
 * UCCore with fixed options plus the caller's license key and core type. It attaches a logging
 * callback to each lifecycle event, and each callback reports the milliseconds elapsed since init
 * began. It then starts the task and turns off the UC proxy and dispatcher settings. When coreType
 * is "1", it also asks UCCore to update the kernel from an archive chosen by environment, gated on
 * the network type read during init.
 */
package com.mivaro.mobile.ucwv.ui;

import android.content.Context;
import android.webkit.ValueCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.NetUtils;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.extension.UCSettings;
import com.uc.webview.export.utility.SetupTask;
import com.uc.webview.export.utility.download.UpdateTask;

import java.util.concurrent.Callable;

public class UCWebviewManager {
    /**
     * Static field consulted by the PatchProxy.proxy call in init; each anonymous callback
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * coreType selects the path: "0" sets SYSTEM_WEBVIEW to true, "1" also triggers the kernel
     * update below, and any other value, including null, takes neither branch. UCLicenseKey
     * becomes the only entry in provided_keys.
     */
    public static void init(Context context, String UCLicenseKey, String coreType) {
        // When the proxy result reports isSupported, the whole setup is skipped and nothing is
        // configured.
        if (PatchProxy.proxy(new Object[]{context, UCLicenseKey, coreType}, null, changeQuickRedirect, true, 13050, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("~~~~~~~~~~~~~~~~~", " openUC " + coreType);
        UCCore.setPrintLog(SuningLog.logEnabled);
        // Captured once and read by every event callback, so each logged duration counts from this
        // moment, not from the previous event. For example, a load event 800 ms after init began
        // logs 800, even if setup took 500 of those.
        final long beginTime = System.currentTimeMillis();
        // The returned SetupTask is only configured here; start() is called after all options and
        // callbacks are attached.
        SetupTask task = UCCore.setup("CONTEXT", context.getApplicationContext())
                .setup("MULTI_CORE_TYPE", true)
                .setup("setup_priority", -20)
                .setup("loadPolicy", "SPECIFIED_ONLY")
                .setup("AC", true)
                .setup("VIDEO_AC", true)
                .setup("VERIFY_POLICY", 1073741839)
                .setup("provided_keys", new String[]{UCLicenseKey})
                .setup("init_setup_thread", true)
                .setup("SYSTEM_WEBVIEW", "0".equals(coreType));
        // If getUpdateRoot throws, the failure is logged and setup continues without dexFilePath,
        // so this step cannot abort init.
        try {
            task.setup("dexFilePath", UpdateTask.getUpdateRoot(context.getApplicationContext()).getAbsolutePath());
        } catch (Exception e) {
            SuningLog.e("UCWebviewManager", e);
        }
        // Each callback only logs and leaves the task unchanged. Pause and resume log at info
        // level, the exception event at error level, and the rest at debug level.
        task.onEvent("setup", new ValueCallback<SetupTask>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceiveValue(SetupTask task) {
                // If the proxy reports isSupported, the log line is skipped; the callbacks below
                // follow the same pattern.
                if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13057, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    SuningLog.d("UCCore.init", "UCCore setup U3 dex files finished,用时:" + (System.currentTimeMillis() - beginTime));
                }
            }
        }).onEvent("load", new ValueCallback<SetupTask>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceiveValue(SetupTask task) {
                if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13056, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    SuningLog.d("UCCore.init", "UCCore load U3 so files finished,用时:" + (System.currentTimeMillis() - beginTime));
                }
            }
        }).onEvent("init", new ValueCallback<SetupTask>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceiveValue(SetupTask task) {
                if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13055, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    SuningLog.d("UCCore.init", "UCCore init UCMobilewebkit finished,用时:" + (System.currentTimeMillis() - beginTime));
                }
            }
        }).onEvent("switch", new ValueCallback<SetupTask>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceiveValue(SetupTask task) {
                if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13054, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    SuningLog.d("UCCore.init", "UCCore switch to CoreType=U3 finished,用时:" + (System.currentTimeMillis() - beginTime));
                }
            }
        }).onEvent("pause", new ValueCallback<SetupTask>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceiveValue(SetupTask task) {
                if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13053, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    SuningLog.i("UCCore.init", "UCCore pause finished,用时:" + (System.currentTimeMillis() - beginTime));
                }
            }
        }).onEvent("resume", new ValueCallback<SetupTask>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceiveValue(SetupTask task) {
                if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13052, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    SuningLog.i("UCCore.init", "UCCore resume finished,用时:" + (System.currentTimeMillis() - beginTime));
                }
            }
        }).onEvent("exception", new ValueCallback<SetupTask>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceiveValue(SetupTask task) {
                if (!PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13051, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    // When getException() is null, an empty string is appended, so the line reads
                    // just "UCCore exception: ".
                    SuningLog.e("UCCore.init", new StringBuilder("UCCore exception: ").append(task.getException() != null ? task.getException().getMessage() : "").toString());
                }
            }
        });
        // Runs after every onEvent registration; the two UCSettings calls that follow execute once
        // start returns.
        task.start();
        UCSettings.setGlobalEnableUCProxy(false);
        UCSettings.setEnableDispatcher(false);
        // Only coreType "1" requests a kernel update; "0" and every other value end init here.
        if ("1".equals(coreType)) {
            String UCSoSource = "https://oss-pre.store.example/vfast/vfast_app/libkernelu4_zip_uc_20170927140723.zip";
            // The production archive is chosen only when SuningUrl.ENVIRONMENT equals "prd",
            // ignoring case; any other environment keeps the default address.
            if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                UCSoSource = "https://app.store.example/apppack/libkernelu4_zip_uc_20170927141405.zip";
            }
            try {
                // The network type is read once and captured here. The callable compares this
                // snapshot, so a later switch to wifi is not seen by it.
                final String netType = NetUtils.getNetType(context);
                // the kernel update is only allowed on wifi
                UCCore.update(context.getApplicationContext(), UCSoSource, new Callable<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public Boolean call() throws Exception {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13058, new Class[0], Boolean.class);
                        // Returns true only when the captured type is "wifi" in any letter case;
                        // if the proxy reports isSupported, its result is returned instead.
                        return proxy.isSupported ? (Boolean) proxy.result : Boolean.valueOf("wifi".equalsIgnoreCase(netType));
                    }
                });
            } catch (Exception e2) {
                // Any exception from reading the network type or from UCCore.update is logged
                // here, and init returns normally.
                SuningLog.e("UCWebviewManager init", e2);
            }
        }
    }
}
