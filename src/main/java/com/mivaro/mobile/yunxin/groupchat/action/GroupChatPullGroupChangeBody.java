/*
 * Holds the fields of a group-change pull request as Strings for Gson. Every field is marked
 * @Expose and starts non-null: version is "3" and the rest are empty, so an unset field is sent as
 * an empty string rather than left out.
 */
package com.mivaro.mobile.yunxin.groupchat.action;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GroupChatPullGroupChangeBody implements Serializable {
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

    @Override
    public String toString() {
        // Returns a fixed label with no field values, so a logged instance shows none of its
        // contents.
        return "YXGroupChatPullGroupChangeBody{}";
    }
}
