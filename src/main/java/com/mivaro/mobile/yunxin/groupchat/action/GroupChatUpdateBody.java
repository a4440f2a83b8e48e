/*
 * Carries a group-update request: the group fields of the pull-change body plus a remark, all
 * Strings marked @Expose for Gson. Version is preset to "3" and every other field starts empty, so
 * unset values serialize as empty strings.
 */
package com.mivaro.mobile.yunxin.groupchat.action;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GroupChatUpdateBody implements Serializable {
    @Expose
    private String version = "3";
    @Expose
    private String groupId = "";
    @Expose
    private String groupName = "";
    @Expose
    private String ownerId = "";
    @Expose
    private String ownerName = "";
    @Expose
    private String notice = "";
    @Expose
    private String avatar = "";
    @Expose
    private String remark = "";

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * No getters are declared, so values set here leave the object only through serialization.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
