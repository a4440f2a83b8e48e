/*
 * Describes a template reply: a flag saying whether the message is a template, plus its code,
 * display text, link url and message text. Fields are only read here. The strings start as "" and
 * returnFlag as false, so an entity that was never filled returns those defaults.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TemplateEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean returnFlag;    //是否为模板消息
    private String returnCode = "";    //模板消息编码
    private String text = "";  //文本模板需要显示的文本
    private String url = "";  //链接地址
    /**
     * message has no getter and is seen only in toString.
     */
    private String message = ""; //模板消息的文案

    public boolean isReturnFlag() {
        return returnFlag;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Returns a Robust patch's result when one handles this method. Otherwise all five fields
        // are listed, with the strings quoted.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14241, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "TemplateEntity{" +
                "returnFlag=" + returnFlag +
                ", returnCode='" + returnCode + '\'' +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
