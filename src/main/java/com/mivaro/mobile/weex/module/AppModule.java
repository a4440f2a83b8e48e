/*
 * A Weex module that gives scripts app helpers. It reports this app's version, checks whether
 * another package is installed, shows a toast, and opens an install dialog for a download. Results
 * go back to scripts as maps through JSCallback, and destroy has nothing to release.
 */
package com.mivaro.mobile.weex.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.extend.ApkUtils;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class AppModule extends WXModule implements Destroyable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @WXModuleAnno(moduleMethod = true)
    public void getAppInfo(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 13364, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the package lookup fails, the map stays empty and the callback still fires, so the
        // script gets an empty object rather than no reply.
        Map<String, Object> result = new HashMap<>();
        Context context = mWXSDKInstance.getContext();
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Flags of 0 request only basic package info, which is enough for versionCode and
            // versionName.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e("SNWEEX", e);
        }
        if (pi != null) {
            result.put("versionCode", pi.versionCode);
            result.put("versionName", pi.versionName);
        }
        callback.invoke(result);
    }

    @WXModuleAnno(moduleMethod = true)
    public void checkInstall(String pkgName, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{pkgName, callback}, this, changeQuickRedirect, false, 13365, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> result = new HashMap<>();
        // The answer is sent as the string "true" or "false", not as a boolean.
        boolean isPkgInstalled = ApkUtils.isPackageInstalled(mWXSDKInstance.getContext(), pkgName);
        if (isPkgInstalled) {
            result.put("result", "true");
        } else {
            result.put("result", "false");
        }
        callback.invoke(result);
    }

    /**
     * A Toast needs a thread with a Looper, which is why this method runs on the UI thread.
     */
    @WXModuleAnno(runOnUIThread = true)
    public void printLog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13366, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(mWXSDKInstance.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @WXModuleAnno(runOnUIThread = true)
    public void downloadApp(String versionName, String msg, String downloadUrl) {
        if (PatchProxy.proxy(new Object[]{versionName, msg, downloadUrl}, this, changeQuickRedirect, false, 13367, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The file name is the version name plus ".apk", so "5.2.1" becomes "5.2.1.apk" and a null
        // version name gives "null.apk".
        ApkUtils.showInstallDialog(mWXSDKInstance.getContext(), msg, downloadUrl, versionName + ".apk");
    }

    @Override
    public void destroy() {
    }
}
