package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.task.DeviceInfoTask;

/**
 * Reports the device (push tokens, app and system versions, user) at chat start-up with a
 * DeviceInfoTask; the result is only logged (StartUpResultListener).
 */
public class StartUpProcessor {
    final Context context;
    final Handler handler;
    private final SuningNetTask.OnResultListener resultListener = new StartUpResultListener(this);

    public StartUpProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void startUp(String deviceType, String deviceImei, String oldDeviceImei, String youMengToken, String deviceMac,
                        String deviceToken, String appCode, String appVersion, String deviceVersion, String deviceBrands,
                        String deviceModel, String custNum, String userStatus, String deviceSwitch, String longitude,
                        String latitude, String curDeviceImei, String deviceBrandsPushToken, int deviceBrandsPushType) {
        DeviceInfoTask task = new DeviceInfoTask(context);
        task.setDeviceInfo(deviceType, deviceImei, oldDeviceImei, youMengToken, deviceMac, deviceToken, appCode, appVersion,
                deviceVersion, deviceBrands, deviceModel, custNum, userStatus, deviceSwitch, longitude, latitude,
                curDeviceImei, deviceBrandsPushToken, deviceBrandsPushType);
        SuningLog.i("StartUpProcessor", "_fun#startUp:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageClassName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }
}
