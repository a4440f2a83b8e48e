/*
 * Holds a device registration as Gson-exposed strings: a user identity and alias, the operating
 * system name and version, a main token, fixed variant and model labels, and five further token
 * slots. The extra slots start empty instead of null, so they serialize as empty strings until
 * set. The main token and four of the extra ones have getters and setters, and identity has a
 * setter only. Alias, oppoToken and the labels keep their initial values. toString may be answered
 * by a Robust patch and otherwise lists all twelve fields.
 */
package com.mivaro.mobile.yunxin.common.service.message.body;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class RegisterDeviceBody implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Expose
    private String identity;// 客户用户信息
    @Expose
    private String alias;// 帐号
    @Expose
    private String operatingSystem = "Android";// 登录设备
    /**
     * Read from android.os.Build when each instance is created, not when it is serialized.
     */
    @Expose
    private String osVersion = Build.VERSION.RELEASE;// 操作系统版本
    @Expose
    private String token;// 设备token
    @Expose
    private String variant = "client-gcm";// 用户端类型
    @Expose
    private String model = "client-mobile";
    @Expose
    private String umToken = "";//友盟
    @Expose
    private String miToken = "";//小米
    @Expose
    private String hwToken = "";//华为
    @Expose
    private String mzToken = "";//魅族
    @Expose
    private String oppoToken = "";//oppo


    /**
     * All defaults come from the field initializers, which run before this constructor body.
     */
    public RegisterDeviceBody() {
    }

    public String getToken() {
        return token;
    }

    /**
     * The main token has no default, so unlike the other token fields it stays null, and is left
     * out of Gson output by default, until this is called.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getUmToken() {
        return umToken;
    }

    public void setUmToken(String umToken) {
        this.umToken = umToken;
    }

    public String getMiToken() {
        return miToken;
    }

    public void setMiToken(String miToken) {
        this.miToken = miToken;
    }

    public String getHwToken() {
        return hwToken;
    }

    public void setHwToken(String hwToken) {
        this.hwToken = hwToken;
    }

    public String getMzToken() {
        return mzToken;
    }

    public void setMzToken(String mzToken) {
        this.mzToken = mzToken;
    }

    @Override
    public String toString() {
        // A supported patch result replaces the concatenation below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15262, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "RegisterDeviceBody{" +
                "identity='" + identity + '\'' +
                ", alias='" + alias + '\'' +
                ", operatingSystem='" + operatingSystem + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", token='" + token + '\'' +
                ", variant='" + variant + '\'' +
                ", model='" + model + '\'' +
                ", umToken='" + umToken + '\'' +
                ", miToken='" + miToken + '\'' +
                ", hwToken='" + hwToken + '\'' +
                ", mzToken='" + mzToken + '\'' +
                ", oppoToken='" + oppoToken + '\'' +
                '}';
    }
}
