/*
 * Carries the identity of a connecting user as Gson-exposed strings. The constructor fixes device
 * type, role, mobile type and company code, and callers then supply the user, session and nick
 * name through setters. toString may be answered by a Robust patch before it falls back to listing
 * all seven fields.
 */
package com.mivaro.mobile.yunxin.common.service.message.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ConnectBody implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Expose
    private String userID; // 用户名
    @Expose
    private String sessionID; // 登录会话id
    @Expose
    private String deviceType; // deviceType=3 Android设备类型
    @Expose
    private String role;// role  用户角色；默认：1
    @Expose
    private String mobileType;// mobileType  编码（1:iPhone，2:Android）
    @Expose
    private String commanyID;//  部门编码，-1默认
    @Expose
    private String nickName;//昵称

    /**
     * Every instance starts with these four values, and no method in the class changes them
     * afterwards, so they are serialized exactly as written here.
     */
    public ConnectBody() {
        deviceType = "3";
        role = "1";
        mobileType = "2";
        commanyID = "-1";
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        // A supported patch result replaces the concatenation below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15255, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ConnectBody [userID=" + userID + ", sessionID=" + sessionID + ", deviceType=" + deviceType + ", role=" + role + ", mobileType=" + mobileType + ", commanyID=" + commanyID + ", nickName=" + nickName + "]";
    }

}
