/*
 * Holds the details of one group as the logged-in user sees it: identity, display name and
 * portrait, the user's own nickname in the group, the notice and its state, mute and pin settings,
 * timestamps, version strings and membership flags. Field types are mixed. Mute, pin, level, state
 * and type are ints, and the three times are longs. The rest are Strings, including the dismiss,
 * forbidden-talk and quit flags. toString asks Robust's PatchProxy first and otherwise prints
 * every field.
 */
package com.mivaro.mobile.yunxin.common.bean.group;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GroupInfo {
    /**
     * Static hook read by PatchProxy in toString; with no patch installed the method builds its
     * own text.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String currentUserId;//登录用户ID
    private String groupId;//群ID
    private String groupNickName;//群昵称
    private String groupPortraitUrl;//群头像
    private String groupMyNickName;//登录用户群昵称
    private String groupNotice;//群公告
    private String groupNoticeState;//	群公告状态
    /**
     * groupMute and groupIsTop are ints, so an unset value reads as 0 and cannot be told apart
     * from a 0 the source sent.
     */
    private int groupMute;//群免扰设置
    private int groupIsTop;//	群置顶设置
    /**
     * No setter in this class, as for groupLevel, groupState and groupType: only code that writes
     * the field directly, such as a reflection-based JSON mapper, gives it a value; otherwise it
     * stays 0.
     */
    private long groupCreateTime;//群创建时间
    private String groupSignal;//群提醒状态
    private int groupLevel;//	群等级
    private String groupLabel;//	群标签
    private int groupState;//	群状态
    private String groupAppcode;//	群租户ID
    private long groupNoticeChangedTime;//	群公告变更时间
    /**
     * groupMsgVersion, groupVersions, groupVersion and groupServerVersions are four separate
     * strings; nothing in this class compares or orders them, so any check of a local version
     * against the server's is the caller's.
     */
    private String groupMsgVersion;//	群聊消息版本
    private String groupVersions;//	本地会话信息版本
    private String groupVersion;//群版本
    private String groupServerVersions;//	服务端会话请求最新的会话信息版本
    private long groupUpdateTime;//	群聊最后更新时间
    private String groupInAddressBook;//	群是否在通讯录中
    private int groupType;//	群类型
    /**
     * Unlike groupMute and groupIsTop these flags are Strings, so a test on them compares text.
     */
    private String dismiss;//群是否解散
    private String isForbiddenTalk;//是否全员禁言
    private String quit;//是否退群
    private String groupUserNum;//群用户数量

    /**
     * Returns groupVersion, the singular field, not groupVersions.
     */
    public String getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(String groupVersion) {
        this.groupVersion = groupVersion;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public String getGroupPortraitUrl() {
        return groupPortraitUrl;
    }

    public void setGroupPortraitUrl(String groupPortraitUrl) {
        this.groupPortraitUrl = groupPortraitUrl;
    }

    public String getGroupMyNickName() {
        return groupMyNickName;
    }

    public void setGroupMyNickName(String groupMyNickName) {
        this.groupMyNickName = groupMyNickName;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }


    public void setGroupNoticeState(String groupNoticeState) {
        this.groupNoticeState = groupNoticeState;
    }

    public int getGroupMute() {
        return groupMute;
    }

    public void setGroupMute(int groupMute) {
        this.groupMute = groupMute;
    }

    public int getGroupIsTop() {
        return groupIsTop;
    }

    public void setGroupIsTop(int groupIsTop) {
        this.groupIsTop = groupIsTop;
    }

    public long getGroupCreateTime() {
        return groupCreateTime;
    }


    public String getGroupSignal() {
        return groupSignal;
    }


    public int getGroupLevel() {
        return groupLevel;
    }


    public String getGroupLabel() {
        return groupLabel;
    }


    public int getGroupState() {
        return groupState;
    }


    public String getGroupAppcode() {
        return groupAppcode;
    }

    public void setGroupAppcode(String groupAppcode) {
        this.groupAppcode = groupAppcode;
    }

    public long getGroupNoticeChangedTime() {
        return groupNoticeChangedTime;
    }

    public String getGroupMsgVersion() {
        return groupMsgVersion;
    }


    public String getGroupServerVersions() {
        return groupServerVersions;
    }

    public long getGroupUpdateTime() {
        return groupUpdateTime;
    }

    public void setGroupUpdateTime(long groupUpdateTime) {
        this.groupUpdateTime = groupUpdateTime;
    }

    public String getGroupInAddressBook() {
        return groupInAddressBook;
    }


    public int getGroupType() {
        return groupType;
    }

    public void setDismiss(String dismiss) {
        this.dismiss = dismiss;
    }

    public String getDismiss() {
        return dismiss;
    }

    public void setIsForbiddenTalk(String isForbiddenTalk) {
        this.isForbiddenTalk = isForbiddenTalk;
    }

    public String getIsForbiddenTalk() {
        return isForbiddenTalk;
    }

    public void setQuit(String quit) {
        this.quit = quit;
    }

    public String getQuit() {
        return quit;
    }

    public void setGroupUserNum(String groupUserNum) {
        this.groupUserNum = groupUserNum;
    }

    public String getGroupUserNum() {
        return groupUserNum;
    }

    /**
     * A result from PatchProxy with isSupported set replaces the whole method; otherwise the
     * fields are concatenated.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14274, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The label is GroupInfoEntity, not the class name. Numbers print bare and Strings in
        // quotes, so an int mute of 1 prints as groupMute=1 while a String quit of "1" prints as
        // quit='1'.
        return "GroupInfoEntity{" +
                "currentUserId='" + currentUserId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupNickName='" + groupNickName + '\'' +
                ", groupPortraitUrl='" + groupPortraitUrl + '\'' +
                ", groupMyNickName='" + groupMyNickName + '\'' +
                ", groupNotice='" + groupNotice + '\'' +
                ", groupNoticeState='" + groupNoticeState + '\'' +
                ", groupMute=" + groupMute +
                ", groupIsTop=" + groupIsTop +
                ", groupCreateTime=" + groupCreateTime +
                ", groupSignal='" + groupSignal + '\'' +
                ", groupLevel=" + groupLevel +
                ", groupLabel='" + groupLabel + '\'' +
                ", groupState=" + groupState +
                ", groupAppcode='" + groupAppcode + '\'' +
                ", groupNoticeChangedTime=" + groupNoticeChangedTime +
                ", groupMsgVersion='" + groupMsgVersion + '\'' +
                ", groupVersions='" + groupVersions + '\'' +
                ", groupServerVersions='" + groupServerVersions + '\'' +
                ", groupUpdateTime=" + groupUpdateTime +
                ", groupInAddressBook='" + groupInAddressBook + '\'' +
                ", groupType=" + groupType +
                ", dismiss='" + dismiss + '\'' +
                ", isForbiddenTalk='" + isForbiddenTalk + '\'' +
                ", quit='" + quit + '\'' +
                ", groupUserNum='" + groupUserNum + '\'' +
                '}';
    }
}
