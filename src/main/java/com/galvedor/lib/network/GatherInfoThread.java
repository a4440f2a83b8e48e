/*
 * Uploads device and app details on a background thread and reports the outcome through a
 * PushCallback. run copies the AppInfo fields into a JSON object and posts it with
 * NetworkUtils.doPost to the startup URL that ServerUrls picks for the current environment. It
 * then turns the reply into an onSuccess or onFailure call. Start it with start(), not run(), or
 * the blocking HTTP call runs on the caller's thread.
 */
package com.galvedor.lib.network;

import android.content.Context;

import com.galvedor.lib.callback.PushCallback;
import com.galvedor.lib.bean.AppInfo;
import com.galvedor.lib.bean.PushResult;

import org.json.JSONObject;

public final class GatherInfoThread extends Thread {
    final AppInfo appInfo;
    final Context context;
    final PushCallback receiver;

    /**
     * Package-private, so code outside this package goes through NetworkUtils.postGatherInfo,
     * which rejects a null receiver or AppInfo before constructing it.
     */
    GatherInfoThread(AppInfo appInfo, Context context, PushCallback receiver) {
        this.appInfo = appInfo;
        this.context = context;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        JSONObject jsonObj = new JSONObject();

        // Any exception in this block ends in onFailure with the exception message. That includes
        // a JSONException from a reply body that is not a JSON object.
        try {
            jsonObj.put("deviceType", this.appInfo.deviceType);
            jsonObj.put("deviceImei", this.appInfo.imei);
            jsonObj.put("deviceMac", this.appInfo.mac);
            jsonObj.put("deviceToken", this.appInfo.pushToken);
            jsonObj.put("appCode", this.appInfo.appCode);
            jsonObj.put("appVersion", this.appInfo.appVersion);
            jsonObj.put("deviceVersion", this.appInfo.osVersion);
            jsonObj.put("deviceBrands", this.appInfo.deviceBrand);
            jsonObj.put("deviceModel", this.appInfo.deviceModel);
            jsonObj.put("custNum", this.appInfo.custNum);
            jsonObj.put("userStatus", this.appInfo.userStatus);
            jsonObj.put("deviceSwitch", this.appInfo.deviceSwitch);
            jsonObj.put("longitude", this.appInfo.longitude);
            jsonObj.put("latitude", this.appInfo.latitude);
            jsonObj.put("youMengToken", this.appInfo.umengToken);
            jsonObj.put("deviceBrandsPushType", this.appInfo.brandPushType);
            jsonObj.put("deviceBrandsPushToken", this.appInfo.brandPushToken);
            jsonObj.put("oldDeviceImei", this.appInfo.oldImei);
            jsonObj.put("curDeviceImei", this.appInfo.curImei);
            String url = ServerUrls.getStartupUrl();
            String content = jsonObj.toString();
            // Flag 0 makes openConnection send Content-Type application/json for this body.
            PushResult rst = NetworkUtils.doPost(context, url, content, 0);
            if (rst == null) {
                receiver.onFailure("网络请求没有返回结果");
                return;
            }

            // A nonzero code comes from doPost: 1 for an empty URL or body, 2 for no connection or
            // a non-200 status, and 4 for a thrown exception.
            if (rst.getCode() != 0) {
                receiver.onFailure("网络请求返回Code = " + rst.getCode() + ",Msg = " + rst.getMessage());
                return;
            }

            // optString yields an empty string when the key is absent, so a reply without "result"
            // falls to the failure branch, which is reported as code 3.
            String result = (new JSONObject(rst.getMessage())).optString("result");
            Logger.info("YXNetworkUtils", "[postYXGatherInfo] 采集设备数据信息返回结果：" + result);
            if ("success".equals(result)) {
                receiver.onSuccess(result);
            } else {
                receiver.onFailure("网络请求返回Code = 3,Msg = " + rst.getMessage());
            }
        } catch (Exception e) {
            Logger.exception("YXNetworkUtils", "[postYXGatherInfo] 采集设备数据信息发生错误：" + e);
            receiver.onFailure(e.getMessage());
        }

    }
}
