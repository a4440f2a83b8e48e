/*
 * Sends the push on/off setting for one app and device token on a background thread and reports
 * the outcome through an AckCallback. run builds a URL-encoded form body and posts it with doPost
 * using flag 1, so the request goes out as form data. The reply is then turned into onSuccess or
 * onFailure the same way GatherInfoThread does it.
 */
package com.galvedor.lib.network;

import android.content.Context;

import com.galvedor.lib.callback.AckCallback;
import com.galvedor.lib.bean.PushResult;

import org.json.JSONObject;

import java.net.URLEncoder;

public final class SwitchThread extends Thread {
    final String appCode;
    final String deviceToken;
    final String pushSwitch;
    final Context context;
    final AckCallback listener;

    SwitchThread(String appCode, String deviceToken, String pushSwitch, Context context, AckCallback listener) {
        this.appCode = appCode;
        this.deviceToken = deviceToken;
        this.pushSwitch = pushSwitch;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // String.valueOf turns a null field into the text "null" before encoding, and
            // deviceType is fixed at 1. Example: appCode "a b" is encoded as "a+b".
            String params = "appCode=" + URLEncoder.encode(String.valueOf(this.appCode), "UTF-8")
                    + "&deviceType=1&deviceToken=" + URLEncoder.encode(String.valueOf(this.deviceToken), "UTF-8")
                    + "&pushSwitch=" + URLEncoder.encode(String.valueOf(this.pushSwitch), "UTF-8");
            String url = ServerUrls.getPushSwitchUrl();
            PushResult rst = NetworkUtils.doPost(context, url, params, 1);
            if (rst == null) {
                Logger.exception("YXNetworkUtils", "[postSwitch] 网络请求没有返回结果");
                listener.onFailure("网络请求没有返回结果");
                return;
            }

            if (rst.getCode() != 0) {
                listener.onFailure("网络请求返回Code = " + rst.getCode() + ",Msg = " + rst.getMessage());
                return;
            }

            // The reply body must be a JSON object. A missing "result" key gives an empty string
            // and a failure reported as code 3, while unparsable text throws and is reported from
            // the catch block.
            String result = (new JSONObject(rst.getMessage())).optString("result");
            Logger.info("YXNetworkUtils", "[postSwitch] 开关返回结果：" + result);
            if ("success".equals(result)) {
                listener.onSuccess(result);
            } else {
                listener.onFailure("网络请求返回Code = 3,Msg = " + rst.getMessage());
            }
        } catch (Exception e) {
            Logger.exception("YXNetworkUtils", "[postSwitch] 开关发生错误：" + e);
            listener.onFailure(e.getMessage());
        }

    }
}
