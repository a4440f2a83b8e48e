/*
 * Carries one group conversation for a conversation list: its id, name, image, member count, last
 * interaction time, read and current message positions and unread count. It also holds three
 * nested holders: one for the newest message, one for the logged-in user's flags in that
 * conversation and one for the users with special roles. The outer object owns one MessageInfo,
 * one SessionProperty and one list of UserRole, and each is replaced only through its setter.
 * Every field is a String except SessionProperty.role, so counts and positions reach callers as
 * text. Each of the four toString methods asks Robust's PatchProxy first and builds its own text
 * only when no patch answers.
 */
package com.mivaro.mobile.yunxin.common.bean.group;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GroupConversationInfo {
    /**
     * Static hook that PatchProxy reads in toString; while it holds no patch, the method falls
     * through to the text built below. Each nested class declares its own hook, so patching this
     * one leaves their toString methods untouched.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String conversationId;//会话ID
    private String lastModifyTime;//最近交互时间
    private String sessionName;//会话名称
    private String sessionImage;//会话图片
    /**
     * A count kept as text, like unReadNum; a caller that needs arithmetic must parse it and deal
     * with null or non-numeric values itself.
     */
    private String sessionUserNum;//会话内用户个数
    private String userReadSeq;//会话最后用户读取位置
    /**
     * Set on its own, like userReadSeq and unReadNum: nothing in this class derives one from the
     * others, so keeping the three consistent is up to whoever fills them.
     */
    private String currentMessageSeq;
    private String unReadNum;//会话未读消息条数
    /**
     * Null until set; string concatenation in toString then writes the word null in its place
     * instead of failing, and the same holds for sessionProperty and specialUsers.
     */
    private MessageInfo lastMessageInfo;//最后一条消息信息
    private SessionProperty sessionProperty;//会话属性实体
    /**
     * setSpecialUsers stores the given list itself and getSpecialUsers hands back that same
     * reference, so a change made through either side is seen by the other.
     */
    private List<UserRole> specialUsers;//特殊用户属性实体

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionImage() {
        return sessionImage;
    }

    public void setSessionImage(String sessionImage) {
        this.sessionImage = sessionImage;
    }

    public String getSessionUserNum() {
        return sessionUserNum;
    }

    public void setSessionUserNum(String sessionUserNum) {
        this.sessionUserNum = sessionUserNum;
    }

    public String getUserReadSeq() {
        return userReadSeq;
    }

    public void setUserReadSeq(String userReadSeq) {
        this.userReadSeq = userReadSeq;
    }

    public String getCurrentMessageSeq() {
        return currentMessageSeq;
    }

    public void setCurrentMessageSeq(String currentMessageSeq) {
        this.currentMessageSeq = currentMessageSeq;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    public MessageInfo getLastMessageInfo() {
        return lastMessageInfo;
    }

    public void setLastMessageInfo(MessageInfo lastMessageInfo) {
        this.lastMessageInfo = lastMessageInfo;
    }

    public SessionProperty getSessionProperty() {
        return sessionProperty;
    }

    public void setSessionProperty(SessionProperty sessionProperty) {
        this.sessionProperty = sessionProperty;
    }

    public List<UserRole> getSpecialUsers() {
        return specialUsers;
    }

    public void setSpecialUsers(List<UserRole> specialUsers) {
        this.specialUsers = specialUsers;
    }

    /**
     * When PatchProxy.proxy returns a result whose isSupported is true, that result's value is
     * cast to String and returned, and the concatenation is skipped.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14270, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Nested objects are appended through their own toString, so one call prints the whole
        // tree: a specialUsers list of two entries prints as [UserRole{...}, UserRole{...}]
        // through the list's toString. String fields are quoted and nested objects are not. The
        // label reads GroupConversationInfoEntity rather than the class name, which matters when
        // searching logs.
        return "GroupConversationInfoEntity{" +
                "conversationId='" + conversationId + '\'' +
                ", lastModifyTime='" + lastModifyTime + '\'' +
                ", sessionName='" + sessionName + '\'' +
                ", sessionImage='" + sessionImage + '\'' +
                ", sessionUserNum='" + sessionUserNum + '\'' +
                ", userReadSeq='" + userReadSeq + '\'' +
                ", currentMessageSeq='" + currentMessageSeq + '\'' +
                ", unReadNum='" + unReadNum + '\'' +
                ", lastMessageInfo=" + lastMessageInfo +
                ", sessionProperty=" + sessionProperty +
                ", specialUsers=" + specialUsers +
                '}';
    }

    /**
     * Summary of the newest message in the conversation; the outer object holds one through
     * lastMessageInfo and prints it inside its own toString.
     */
    public static class MessageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String userId;//消息用户ID
        private String sendTime;//消息发送时间
        private String nickName;//消息用户昵称
        private String messageSeq;//消息接收位置
        private String msgType;//消息类型
        private String content;//消息内容

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMessageSeq() {
            return messageSeq;
        }

        public void setMessageSeq(String messageSeq) {
            this.messageSeq = messageSeq;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            // Same patch check as the outer toString, through this class's own
            // changeQuickRedirect.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14271, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Every value is wrapped in single quotes, so a null content prints as content='null'
            // and an empty one as content=''.
            return "MessageInfo{" +
                    "userId='" + userId + '\'' +
                    ", sendTime='" + sendTime + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", messageSeq='" + messageSeq + '\'' +
                    ", msgType='" + msgType + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

    /**
     * The logged-in user's settings and state in one conversation. The yes/no values are Strings
     * whose format this class does not fix, so tests on them compare text; role alone is an int.
     */
    public static class SessionProperty {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String isDismiss;//群聊是否解散
        private String isForbiddenTalk;//是否全员禁言
        private String disturb;//群聊的消息提醒设置
        private String isTop;//群聊是否置顶
        private String hasAt;//是否被@
        private String isQuit;//群聊是否已退出
        /**
         * maxViewSeq and minViewSeq are set independently; nothing here checks that the minimum is
         * at most the maximum.
         */
        private String maxViewSeq;//群聊信息读取位置的最大值
        private String minViewSeq;//群聊信息读取位置的最小值
        /**
         * A primitive int, so a value that was never set reads as 0 and cannot be told apart from
         * an explicit 0.
         */
        private int role;//群聊中登录用户的角色

        public String getIsDismiss() {
            return isDismiss;
        }

        public void setIsDismiss(String isDismiss) {
            this.isDismiss = isDismiss;
        }

        public String getIsForbiddenTalk() {
            return isForbiddenTalk;
        }

        public void setIsForbiddenTalk(String isForbiddenTalk) {
            this.isForbiddenTalk = isForbiddenTalk;
        }

        public String getDisturb() {
            return disturb;
        }

        public void setDisturb(String disturb) {
            this.disturb = disturb;
        }

        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public String getHasAt() {
            return hasAt;
        }

        public void setHasAt(String hasAt) {
            this.hasAt = hasAt;
        }

        public String getIsQuit() {
            return isQuit;
        }

        public void setIsQuit(String isQuit) {
            this.isQuit = isQuit;
        }

        public String getMaxViewSeq() {
            return maxViewSeq;
        }

        public void setMaxViewSeq(String maxViewSeq) {
            this.maxViewSeq = maxViewSeq;
        }

        public String getMinViewSeq() {
            return minViewSeq;
        }

        public void setMinViewSeq(String minViewSeq) {
            this.minViewSeq = minViewSeq;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14272, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // role is an int yet is printed inside quotes like the Strings, e.g. role='2', so the
            // quotes here do not mean the field is text.
            return "SessionProperty{" +
                    "isDismiss='" + isDismiss + '\'' +
                    ", isForbiddenTalk='" + isForbiddenTalk + '\'' +
                    ", disturb='" + disturb + '\'' +
                    ", isTop='" + isTop + '\'' +
                    ", hasAt='" + hasAt + '\'' +
                    ", isQuit='" + isQuit + '\'' +
                    ", maxViewSeq='" + maxViewSeq + '\'' +
                    ", minViewSeq='" + minViewSeq + '\'' +
                    ", role='" + role + '\'' +
                    '}';
        }
    }

    /**
     * One entry of specialUsers. userRole is a String while SessionProperty.role is an int, so
     * comparing a member's role here with the logged-in user's role there needs a conversion.
     */
    public static class UserRole {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String userId;         // 人员用户ID
        private String userRole;        // 人员角色
        private String appCode;        //人员所属租户id

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        @Override
        public String toString() {
            // Patchable through this class's own hook; otherwise the three fields are printed
            // quoted.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14273, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "UserRole{" +
                    "userId='" + userId + '\'' +
                    ", userRole='" + userRole + '\'' +
                    ", appCode='" + appCode + '\'' +
                    '}';
        }
    }
}
