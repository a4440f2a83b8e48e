/*
 * Base for the group QR code network tasks. Each subclass names its bean class, and this base
 * turns the JSON response's body string into that bean, wrapped in a successful DataNetResult. A
 * null response, an empty body, a parse error or a network error all yield null instead, so
 * listeners must treat a null result as failure.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.bean.BaseQRCodeInfo;

import org.json.JSONObject;

public abstract class BaseGroupJsonTask<T extends BaseQRCodeInfo> extends SuningJsonTask {
    public static String tag = "BaseGroupJsonTask";

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response is assumed to be a JSONObject, and the cast happens before parseResponse's
        // try block.
        return parseResponse((JSONObject) response);
    }

    public BaseGroupJsonTask() {
        // The tag is static and shared by all instances, so each construction overwrites it. Every
        // task and listener then logs under the simple name of the task built most recently.
        tag = this.getClass().getSimpleName();
    }

    /**
     * Subclasses return the concrete bean type that Gson should build from the body.
     */
    public abstract Class<T> getBeanClass();

    /**
     * 解析返回json
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        SuningLog.i(tag, "_fun#onNetResponse:jsonObject = " + jsonObject);
        if (jsonObject == null) {
            SuningLog.w(tag, "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            // optString returns an empty string when body is missing, so a missing body and an
            // empty one both end in null.
            String body = jsonObject.optString("body");
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            // The body is itself a JSON string that Gson parses a second time, and a malformed
            // body throws and is caught below. If Gson yields null, the result is still successful
            // but carries null data, which the listeners check for.
            BaseQRCodeInfo qrCodeResult = new Gson().fromJson(body, getBeanClass());
            return new DataNetResult<>(true, qrCodeResult);
        } catch (Exception e) {
            SuningLog.e(tag, "_fun#onNetResponse:json exception = " + e);
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w(tag, "_fun#onNetErrorResponse");
        // A network error maps to null, just as a parse failure does.
        return null;
    }
}
