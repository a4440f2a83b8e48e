package com.mivaro.mobile.yunxin.common.net.biz;

import android.content.Context;
import android.os.Build;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.task.DeviceInfoTask;
import com.mivaro.mobile.yunxin.common.util.PushUtils;

/**
 * Uploads the device's push token for a customer (the device start-up report) and remembers it,
 * so PushTokenUtils.canUpload does not ask again until it changes or expires.
 */
public class PushTokenUploadTask {

    private final Context context;

    public PushTokenUploadTask(Context context) {
        this.context = context;
    }

    public void upload(String custNum, String token) {
        DeviceInfoTask task = new DeviceInfoTask(context);
        task.setDeviceInfo("1", "", "", token, "", token, "SNTZ", YunxinPreferenceUtil.getVersionName(context),
                Build.VERSION.RELEASE, Build.BRAND, Build.MODEL, custNum == null ? "" : custNum, "1", "1", "", "",
                "", token, PushUtils.getDevicePushCategory(context));
        task.execute();
        YunxinPreferenceUtil.saveLastUploadPushToken(context, token);
        YunxinPreferenceUtil.saveLastUploadPushTime(context);
    }
}
