/*
 * Holds one button's url and position, which are set through setters, and prints both in toString.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ButtonEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;   //按钮url
    private String position;   //位置

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // If a Robust patch is installed for this method, its result is returned. Otherwise the
        // proxy reports unsupported and the two fields are joined below, with a field that was
        // never set printed as null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14122, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "ButtonEntity {" +
                "url:" + url +
                ", position:" + position + "}";
    }
}
