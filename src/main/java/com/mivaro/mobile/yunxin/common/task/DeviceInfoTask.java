/*
 * Sends a device and app profile to the device startup address from ChatConfig as a JSON post
 * body, and records failed replies with StatisticsUtils. A caller creates the task with a Context
 * and fills every value through setDeviceInfo, and the base request then reads getUrl, getMethod
 * and getPostBody. Replies arrive through onNetResponse, which hands them to parseResponse. Both
 * reply paths always return null, so a caller gets no result object and outcomes show only in the
 * log and the statistics entries.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfoTask extends JsonRequest {
    /**
     * Context used for the config lookup in getUrl and for every statistics call, kept for the
     * life of the task.
     */
    private Context context;

    /**
     * Every text value starts as an empty string, so a body built before setDeviceInfo runs still
     * carries each key, with "" as its value and 0 for deviceBrandsPushType.
     */
    private String deviceType = "";
    private String deviceImei = "";
    private String oldDeviceImei = "";
    private String youMengToken = "";
    private String deviceMac = "";
    private String deviceToken = "";
    private String appCode = "";
    private String appVersion = "";
    private String deviceVersion = "";
    private String deviceBrands = "";
    private String deviceModel = "";
    private String custNum = "";
    private String userStatus = "";
    private String deviceSwitch = "";
    private String longitude = "";
    private String latitude = "";
    private String curDeviceImei = "";
    private String deviceBrandsPushToken = "";
    private int deviceBrandsPushType = 0;
    public DeviceInfoTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getDeviceStartupUrl();
    }

    @Override
    public int getMethod() {
        // Method code handed to the base request; SubscriptionListTask returns 0 here, while the
        // other tasks in this package return 1.
        return 1;
    }

    @Override
    public String getPostBody() {
        // Builds one flat JSON object with nineteen keys named like the fields. On Android,
        // putting a null string value removes that key, so nulls passed to setDeviceInfo drop keys
        // instead of sending them.
        JSONObject deviceInfoObject = new JSONObject();
        try {
            deviceInfoObject.put("deviceType", deviceType);
            deviceInfoObject.put("deviceImei", deviceImei);
            deviceInfoObject.put("deviceMac", deviceMac);
            deviceInfoObject.put("deviceToken", deviceToken);
            deviceInfoObject.put("appCode", appCode);
            deviceInfoObject.put("appVersion", appVersion);
            deviceInfoObject.put("deviceVersion", deviceVersion);
            deviceInfoObject.put("deviceBrands", deviceBrands);
            deviceInfoObject.put("deviceModel", deviceModel);
            deviceInfoObject.put("custNum", custNum);
            deviceInfoObject.put("userStatus", userStatus);
            deviceInfoObject.put("deviceSwitch", deviceSwitch);
            deviceInfoObject.put("longitude", longitude);
            deviceInfoObject.put("latitude", latitude);
            deviceInfoObject.put("youMengToken", youMengToken);
            deviceInfoObject.put("oldDeviceImei", oldDeviceImei);
            deviceInfoObject.put("curDeviceImei", curDeviceImei);
            deviceInfoObject.put("deviceBrandsPushToken", deviceBrandsPushToken);
            deviceInfoObject.put("deviceBrandsPushType", deviceBrandsPushType);
        } catch (JSONException e) {
            SuningLog.e("StartUpTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return deviceInfoObject.toString();
    }

    @Override
    public SuningNetResult onNetResponse(Object volleyResponse) {
        // The cast assumes the base request delivers a JSONObject; a null response passes the cast
        // and is handled by the null branch of parseResponse.
        return parseResponse((JSONObject) volleyResponse);
    }

    /**
     * Judges the reply only by its "result" text: "success" is silent and anything else is
     * reported, but every branch returns null.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        SuningLog.i("StartUpTask","_fun#onNetResponse jsonObject = "+jsonObject);
        if (jsonObject == null) {
            SuningLog.w("StartUpTask", "_fun#onNetResponse:response is null");
            // The empty-reply and exception paths report code 2102, while the non-success path
            // below reports 2101 together with the received result text.
            StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信消息中心",getUrl(), StatisticsUtils.joinWithDash("apptoken", "2102"),"接口成功数据为空",this.getClass());
            return null;
        }
        try {
            // optString gives "" when "result" is missing, so such a reply takes the failure
            // branch and logs an empty result.
            String result = jsonObject.optString("result");
            if ("success".equals( result)) {
                return null;
            } else {
                StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信消息中心",getUrl(), StatisticsUtils.joinWithDash("apptoken", "2101"),"接口成功返回异常:"+result,this.getClass());
                return null;
            }
        } catch (Exception e) {
            // Reached only if something inside the try throws, for example the statistics call,
            // since optString itself does not throw.
            SuningLog.e("StartUpTask", "_fun#onNetResponse:json exception = " + e);
            StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信消息中心",getUrl(), StatisticsUtils.joinWithDash("apptoken", "2102"),"接口成功数据为空,Exception: 解析数据异常", this.getClass());
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        //网络访问失败
        SuningLog.w("StartUpTask", "_fun#onNetErrorResponse");
        // Network failures are only logged, with no statistics entry, unlike the reply paths
        // above.
        return null;
    }

    /**
     * Copies all nineteen values in one call with no checks and replaces every earlier value, so a
     * single field cannot be updated alone. The parameter order differs from the key order in
     * getPostBody, so callers must follow this signature.
     */
    public void setDeviceInfo (String deviceType,
            String deviceImei,
            String oldDeviceImei,
            String youMengToken,
            String deviceMac,
            String deviceToken,
            String appCode,
            String appVersion,
            String deviceVersion,
            String deviceBrands,
            String deviceModel,
            String custNum,
            String userStatus,
            String deviceSwitch,
            String longitude,
            String latitude,
            String curDeviceImei,
            String deviceBrandsPushToken,
            int deviceBrandsPushType
            ){
        this.deviceType = deviceType;
        this.deviceImei = deviceImei;
        this.oldDeviceImei = oldDeviceImei;
        this.youMengToken = youMengToken;
        this.deviceMac = deviceMac;
        this.deviceToken = deviceToken;
        this.appCode = appCode;
        this.appVersion = appVersion;
        this.deviceVersion = deviceVersion;
        this.deviceBrands = deviceBrands;
        this.deviceModel = deviceModel;
        this.custNum = custNum;
        this.userStatus = userStatus;
        this.deviceSwitch = deviceSwitch;
        this.longitude = longitude;
        this.latitude = latitude;
        this.curDeviceImei = curDeviceImei;
        this.deviceBrandsPushToken = deviceBrandsPushToken;
        this.deviceBrandsPushType = deviceBrandsPushType;
    }
    @Override
    public String toString() {
        // Lists every field, with deviceBrandsPushType wrapped in quotes like the text values.
        return "StartUpTask{" +
                "deviceType='" + deviceType + '\'' +
                ", deviceImei='" + deviceImei + '\'' +
                ", oldDeviceImei='" + oldDeviceImei + '\'' +
                ", youMengToken='" + youMengToken + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", appCode='" + appCode + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceBrands='" + deviceBrands + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", custNum='" + custNum + '\'' +
                ", userStatus='" + userStatus + '\'' +
                ", deviceSwitch='" + deviceSwitch + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", curDeviceImei='" + curDeviceImei + '\'' +
                ", deviceBrandsPushToken='" + deviceBrandsPushToken + '\'' +
                ", deviceBrandsPushType='" + deviceBrandsPushType + '\'' +
                '}';
    }
}
