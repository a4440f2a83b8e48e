/*
 * Bundles what a chat needs about its channel: a chat id, a chatEnabled flag, a CustomerInfoEntity
 * and a ChannelInfoEntity, each held by reference through plain getters and setters.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatChannelInfo {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Defaults to false until setChatEnabled is called.
     */
    private boolean chatEnabled;

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public CustomerInfoEntity getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfoEntity customerInfo) {
        this.customerInfo = customerInfo;
    }

    public ChannelInfoEntity getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfoEntity channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    private CustomerInfoEntity customerInfo;
    private ChannelInfoEntity channelInfo;
    private String chatId;

    /**
     * Returns the PatchProxy result when supported. Otherwise it joins customerInfo and
     * channelInfo, through their own toString methods, with the chat id; chatEnabled is left out
     * and nulls print as 'null'.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14124,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        return "ChannelInfoEntity{" +
                "customerInfoEntity='" + customerInfo + '\'' +
                ", channelInfoEntity='" + channelInfo + '\'' +
                ", chatId='" + chatId + '\'' +
                '}';
    }
}
