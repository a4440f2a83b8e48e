/*
 * Holds one group's id, name, conversation info and member list as plain fields with getters and
 * setters. None of them are checked, so each stays null until it is set.
 */
package com.mivaro.mobile.yunxin.groupchat.bean;

import com.mivaro.mobile.yunxin.common.bean.group.GroupInfo;

import java.util.List;

public class GroupDetailEntity {

    private String groupId;
    private String groupName;

    private GroupInfo conversationInfo;
    private List<GroupMemberEntity> members;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public GroupInfo getConversationInfo() {
        return conversationInfo;
    }

    public void setConversationInfo(GroupInfo conversationInfo) {
        this.conversationInfo = conversationInfo;
    }

    public List<GroupMemberEntity> getMembers() {
        return members;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show up through
     * getMembers.
     */
    public void setMembers(List<GroupMemberEntity> members) {
        this.members = members;
    }
}
