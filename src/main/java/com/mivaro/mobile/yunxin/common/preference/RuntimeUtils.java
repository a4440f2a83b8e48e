/*
 * Gathers small Android runtime helpers that each stand alone: checking whether a service class is
 * among the running services, requesting a single runtime permission, starting a direct call
 * intent, and lazily caching the app version name read through the local chat user's context. Most
 * helpers catch every exception and fall back to a fixed answer instead of throwing.
 */
package com.mivaro.mobile.yunxin.common.preference;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;

import java.util.List;

public class RuntimeUtils {
    public static String defaultValue = "";
    /**
     * Empty until getCachedId first finds a local user, and it stays empty, so the lookup is
     * retried, while no version name can be read.
     */
    private static String cachedId = "";

    /**
     * 判断一些Service是否运行
     *
     * @param mContext
     * @param className 判断的服务名字
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        // An empty or null name counts as running, so callers skip starting anything; exceptions
        // also answer true below.
        if (TextUtils.isEmpty(className)) {
            return true;
        }
        try {
            boolean isRunning = false;
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most 200 entries, so a matching service beyond that cap would be
            // reported as not running.
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(200);
            if (!(serviceList != null && serviceList.size() > 0)) {
                return false;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                // The match is exact on the fully qualified class name, so a className without its
                // package never matches.
                if (serviceList.get(i).service.getClassName().toString().equals(className)) {
                    isRunning = true;
                    break;
                }
            }
            return isRunning;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 判断权限是否有。
     * 若无，先申请权限。
     *
     * @param activity
     * @param permission  权限:
     * @param requestCode 请求码，
     *                    同意、拒绝回调通过onRequestPermissionsResult()
     * @return true:拥有权限
     * false: 权限申请中
     */
    public static boolean requestPermissionIfNeeded(final Activity activity, final String permission, final int requestCode) {
        SuningLog.i("RuntimeUtils", "requestIfNeedPermission permission = " + permission + ",requestCode = " + requestCode);
        if (permission == null) {
            return true;
        }
        try {
            // Below API 23 permissions are granted at install time, so no runtime check applies.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 6.0以下默认具有权限
                return true;
            }
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                SuningLog.i("RuntimeUtils", "requestIfNeedPermission permission = " + permission + " not granted!");
                SuningLog.i("RuntimeUtils", "requestIfNeedPermission permission = " + permission + " need show request permission");
                /**
                 * 参数1  Activity对象
                 * 参数2  String[]  需要申请的权限组。
                 * 参数3  requestCode  请求码
                 */
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                // False means the request was shown; the answer arrives later in
                // onRequestPermissionsResult with the same requestCode, so the caller must wait
                // for it rather than retry.
                return false;
            }
        } catch (Exception e) {
            SuningLog.e("RuntimeUtils", "requestIfNeedPermission occurred exception");
        }
        // Reached when the permission is already granted or when the check threw; in both cases
        // callers proceed as if granted.
        return true;
    }

    /**
     * 拨打电话
     *
     * @param key
     */
    public static void callPhone(Context context, String key) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            // The key is used as the whole URI, so it must already carry a scheme such as tel:; a
            // null key becomes the text "null".
            Uri data = Uri.parse("" + key);
            intent.setData(data);
            context.startActivity(intent);
        } catch (Exception e) {
            SuningLog.e("RuntimeUtils", "call occurred exception");
        }
    }

    // 缓存版本名
    public static String getCachedId() {
        // Both conditions must hold, an empty cache and an existing local user; otherwise the
        // current value, possibly empty, is returned.
        if (TextUtils.isEmpty(cachedId) && null != YXBaseChatService.getLocalUserInfo()) {
            cachedId = YunxinPreferenceUtil.getVersionName(YXBaseChatService.getLocalUserInfo().getContext());
        }
        return cachedId;
    }
}
