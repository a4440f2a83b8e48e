/*
 * Builds a token string for slide verification from a session id and device details gathered when
 * the object is constructed.
 */
package com.mivaro.mobile.login.custom.sliderbutton;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 生成滑动验证码Token
 */
public class SlideToken {
    public static ChangeQuickRedirect patchRedirect;
    private String version = "0";
    private String sessionId;
    private String imei;
    private String reserved1;
    private String reserved2;
    private String timestamp;
    private String reserved3;
    private String macAddress;
    private String osVersion;
    private String screenSize;

    public SlideToken(String sessionId, Context context) {
        this.sessionId = sessionId;
        // Device fields are read once here; only the timestamp changes between buildToken calls.
        this.imei = DeviceUtils.getDeviceId(context);
        this.reserved1 = "-";
        this.reserved2 = "-";
        this.reserved3 = "-";
        this.macAddress = DeviceUtils.getWifiIp(context);
        this.osVersion = Build.VERSION.RELEASE;
        screenSize = DeviceUtils.getScreenResolution(context);
    }

    public String buildToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6444, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The timestamp is refreshed on each call, so two tokens from the same object normally
        // differ.
        timestamp = System.currentTimeMillis() + "";
        StringBuilder baseToken = new StringBuilder();
        // Ten fields are joined with ^ in fixed order: version, session id, device id, two -
        // placeholders, the timestamp, another -, the value from getWifiIp, the OS release and the
        // screen resolution.
        baseToken.append(version).append("^").append(sessionId).append("^").append(imei).append("^")
                .append(reserved1).append("^").append(reserved2).append("^").append(timestamp).append("^")
                .append(reserved3).append("^").append(macAddress).append("^").append(osVersion).append("^")
                .append(screenSize);
        StringBuilder builder = new StringBuilder();
        // The digest of the base string plus the suffix slide is joined to the base with an
        // underscore, giving digest_base; that string is Base64 encoded with DEFAULT flags, which
        // wrap long output into lines and end it with a newline.
        String md5 = DeviceUtils.md5Hex(baseToken.toString() + "slide") + "_" + baseToken.toString();
        builder.append(md5);
        return new String(android.util.Base64.encode(builder.toString().getBytes(), Base64.DEFAULT));
    }

}
