/*
 * Builds one comma-separated string of installed apps from a context. For each package whose icon
 * loads, it writes the application label, or the package name when the label is empty. A null
 * context gives "". Any exception while walking the list, including from getApplicationLabel or
 * loadIcon, also gives "" rather than a partial list.
 */
package com.mivaro.mobile.microshop.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.List;

public class InstalledAppNames {
    public static ChangeQuickRedirect patchRedirect;

    public InstalledAppNames() {
    }

    public static String getInstalledAppNames(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, patchRedirect, true, 11169, new Class[]{Context.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if(context != null) {
            PackageManager pm = context.getPackageManager();
            StringBuilder appNames = new StringBuilder();

            try {
                // Flag 0 requests plain PackageInfo with no extra sections, which is enough for
                // applicationInfo and packageName.
                List installedPackages = pm.getInstalledPackages(0);

                for(int i = 0; i < installedPackages.size(); ++i) {
                    PackageInfo packageInfo = (PackageInfo)installedPackages.get(i);
                    if(packageInfo != null && packageInfo.applicationInfo.loadIcon(pm) != null) {
                        CharSequence appLabel = pm.getApplicationLabel(packageInfo.applicationInfo);
                        String appName = appLabel != null ? appLabel.toString() : null;
                        String packageName = packageInfo.packageName;
                        // Every entry after index 0 is preceded by a comma, so labels "Maps" and
                        // "Camera" at indices 0 and 1 produce "Maps,Camera".
                        if(i != 0) {
                            appNames.append(",");
                        }

                        if(!TextUtils.isEmpty(appName)) {
                            appNames.append(appName);
                        } else if(!TextUtils.isEmpty(packageName)) {
                            appNames.append(packageName);
                        }
                    }
                }
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
                // Resetting the length drops every name gathered before the failure.
                appNames.setLength(0);
            }

            return appNames.toString();
        } else {
            return "";
        }
    }
}
