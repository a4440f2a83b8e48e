/*
 * Holds one group announcement: who posted it, given as a user id and an app code, its text and
 * its publish time. All four are kept as raw strings with plain accessors. toString puts the four
 * fields on one line unless the PatchProxy hook supplies the text.
 */
package com.mivaro.mobile.yunxin.groupchat.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 群公告
 */
public class GroupNoticeEntity {
    /**
     * Used only by the PatchProxy call in toString. When that call reports isSupported, its result
     * replaces the built string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*
     * 公告发布者ID
     */
    private String userId;

    /*
     * 公告发布者appCode
     */
    private String userAppCode;

    /*
     * 公告内容
     */
    private String noteContent;

    /*
     * 公告发布时间
     */
    private String publishTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAppCode() {
        return userAppCode;
    }

    public void setUserAppCode(String userAppCode) {
        this.userAppCode = userAppCode;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15839, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // String concatenation turns null into "null", so an unset field prints as userId='null'
        // inside the quotes.
        return "GroupNoticeEntity{" +
                "userId='" + userId + '\'' +
                ", userAppCode='" + userAppCode + '\'' +
                ", noteContent='" + noteContent + '\'' +
                ", publishTime='" + publishTime + '\'' +
                '}';
    }
}
