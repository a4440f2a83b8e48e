/*
 * Carries one label upload: user and channel ids, the final label tree as a string, the action
 * type, code and params, a robot event and an int label attribute, plus buryPointValue text that
 * is not sent. An instance is built either empty and filled by setters, or in one step by the
 * eight-argument constructor. Identity rests on userId, channelId and labels only: hashCode mixes
 * those three and equals compares them, so the action fields and labelAttr never affect equality.
 * hashCode, equals and toString each offer the call to the patch proxy before running their own
 * body.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 上传标签数据的实体类
 */
public class ChatLabelEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 上传的用户标签ID */
    private String userId;
    /** 上传的客户渠道ID */
    private String channelId;
    /** 上传的最终标签树 */
    private String labels;
    /** 当前执行的动作类型，分字符串类别，和交易流水（Type+Code） */
    private String actionType;
    /** 当前执行的动作代码，分字符串值，和交易流水（Type+Code） */
    private String actionCode;
    /** 用于标签节点记录特别的扩展属性，用于识别特殊的控制项 */
    private String actionParams;
    /** 机器人向页面输出的事件对象 */
    private String robotEvent;
    /** 标签的增减属性 */
    private int labelAttr;
    /** 埋点使用的文本（非上传参数） */
    private String buryPointValue;

    public ChatLabelEntity() {
    }

    /**
     * Sets every upload field from its argument. buryPointValue is not a parameter, so it stays
     * null until setBuryPointValue is called.
     */
    public ChatLabelEntity(String userId, String channelId, String labels, String actionType, String actionCode,
                           String actionParams, String robotEvent, int labelAttr) {
        this.userId = userId;
        this.channelId = channelId;
        this.labels = labels;
        this.actionType = actionType;
        this.actionCode = actionCode;
        this.actionParams = actionParams;
        this.robotEvent = robotEvent;
        this.labelAttr = labelAttr;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getActionParams() {
        return actionParams;
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }

    public String getRobotEvent() {
        return robotEvent;
    }

    public void setRobotEvent(String robotEvent) {
        this.robotEvent = robotEvent;
    }

    public int getLabelAttr() {
        return labelAttr;
    }

    public void setLabelAttr(int labelAttr) {
        this.labelAttr = labelAttr;
    }

    public String getBuryPointValue() {
        return buryPointValue;
    }

    public void setBuryPointValue(String buryPointValue) {
        this.buryPointValue = buryPointValue;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14128, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // This is the usual 31-multiplier hash over the three identity fields, with a null field
        // counting as 0. For example, if all three fields are null the result is 0.
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
        result = 31 * result + (labels != null ? labels.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 14129, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A reference to the same object returns true before the emptiness check below runs, so an
        // instance with empty fields still equals itself.
        if (this == o) return true;
        // Because the check compares getClass, a null argument or an instance of a subclass never
        // equals a plain ChatLabelEntity.
        if (o == null || getClass() != o.getClass()) return false;

        ChatLabelEntity label = (ChatLabelEntity) o;

        // If this side's userId, channelId or labels is null or empty, the result is false, even
        // when the other object holds the same values. Only when all three are present are they
        // compared with String.equals against the other object's fields.
        return !(TextUtils.isEmpty(userId) || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(labels)) &&
                userId.equals(label.userId) && channelId.equals(label.channelId) && labels.equals(label.labels);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14130, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ChatLabelEntity{" +
                "userId='" + userId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", labels='" + labels + '\'' +
                ", actionType='" + actionType + '\'' +
                ", actionCode='" + actionCode + '\'' +
                ", actionParams='" + actionParams + '\'' +
                ", robotEvent='" + robotEvent + '\'' +
                ", labelAttr=" + labelAttr +
                ", buryPointValue='" + buryPointValue + '\'' +
                '}';
    }
}
