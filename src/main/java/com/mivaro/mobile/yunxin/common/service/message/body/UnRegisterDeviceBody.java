/*
 * Holds the identity to unregister plus a fixed variant label, the same value RegisterDeviceBody
 * starts with; both are Gson-exposed, and only identity can be changed. toString may be answered
 * by a Robust patch first.
 */
package com.mivaro.mobile.yunxin.common.service.message.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class UnRegisterDeviceBody implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 客户用户信息
     */
    @Expose
    private String identity;
    @Expose
    private String variant="client-gcm";
    /**
     * Stored unchanged; the value is not checked against any registered identity.
     */
    public void setIdentity(String identity) {
        this.identity = identity;
    }

    @Override
    public String toString() {
        // A supported patch result is returned instead of the bracketed listing.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15263, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "UnRegisterDeviceBody [identity=" + identity + ", variant=" + variant + "]";
    }

}
