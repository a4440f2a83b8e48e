/*
 * Carries one chat message record: ids, sender and receiver, type, times, status, read and
 * direction flags, company and channel, device and chat type, two content strings and a header
 * URL. It can be written to and rebuilt from an Android Parcel. Fields are filled through setters,
 * and the no-arg constructor seeds defaults and a random message id. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and YunXinMsgEntityCreator, reached
 * through CREATOR, calls that constructor when rebuilding an entity.
 */
package com.mivaro.yunxin.main.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

public class YunXinMsgEntity implements Parcelable {
    /**
     * Android finds this field by its name when unparceling, so it must stay public, static and
     * non-null.
     */
    public static final Parcelable.Creator<YunXinMsgEntity> CREATOR = new YunXinMsgEntityCreator();
    public static ChangeQuickRedirect changeQuickRedirect;
    private String chatId;
    private String chatType;
    private String channelId;
    private String companyId;
    private String contactNo;
    private String deviceType;
    private String from;
    private int id;
    private long lastTime;
    private String msgContent;
    private String msgContent1;
    private String msgHeaderUrl;
    private String msgId;
    /**
     * Both constructors start this at -1, replacing the int default of 0.
     */
    private int msgStatus;
    private String msgType;
    private long msgTime;
    private int progress;
    private String to;
    /**
     * Both of these are zero unless set, and each is carried through the parcel.
     */
    private int msgDirect = 0;
    private int readState = 0;

    /**
     * Each entity built here gets a new random UUID as its msgId, so separately built messages
     * differ until setMsgId overwrites one.
     */
    public YunXinMsgEntity() {
        this.msgStatus = -1;
        this.companyId = "-1";
        this.deviceType = "3";
        this.chatType = "1";
        this.msgId = UUID.randomUUID().toString();
        this.lastTime = 0L;
    }

    /**
     * The defaults set first are overwritten by the reads below. A parceled entity therefore keeps
     * the sender's values, including its msgId, and no new UUID is drawn.
     */
    public YunXinMsgEntity(Parcel parcel) {
        this.msgStatus = -1;
        this.companyId = "-1";
        this.deviceType = "3";
        this.chatType = "1";
        // Reads must mirror writeToParcel exactly: an int, five strings, a long, two ints, a
        // string, an int, a long, then eight strings. One read out of place shifts every later
        // field.
        this.id = parcel.readInt();
        this.msgId = parcel.readString();
        this.from = parcel.readString();
        this.to = parcel.readString();
        this.chatId = parcel.readString();
        this.msgType = parcel.readString();
        this.msgTime = parcel.readLong();
        this.msgStatus = parcel.readInt();
        this.readState = parcel.readInt();
        this.companyId = parcel.readString();
        this.msgDirect = parcel.readInt();
        this.lastTime = parcel.readLong();
        this.contactNo = parcel.readString();
        this.channelId = parcel.readString();
        // Assigning a field that is declared further down is allowed, because all field
        // initializers run before any constructor body.
        this.oldChannelId = parcel.readString();
        this.deviceType = parcel.readString();
        this.chatType = parcel.readString();
        this.msgContent = parcel.readString();
        this.msgContent1 = parcel.readString();
        this.msgHeaderUrl = parcel.readString();
    }

    private String oldChannelId;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Returns lastTime, the same value as getLastTime.
     */
    public long lastMsgEntity() {
        return this.lastTime;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        // Replaces the UUID drawn by the no-arg constructor.
        this.msgId = msgId;
    }

    public String getFrom() {
        return this.from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return this.to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgHeaderUrl() {
        return this.msgHeaderUrl;
    }

    public void setMsgHeaderUrl(String msgHeaderUrl) {
        this.msgHeaderUrl = msgHeaderUrl;
    }

    public String getChatId() {
        return this.chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public long getMsgTime() {
        return this.msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgStatus() {
        return this.msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getReadState() {
        return this.readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getMsgDirect() {
        return this.msgDirect;
    }

    public void setMsgDirect(int msgDirect) {
        this.msgDirect = msgDirect;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getContactNo() {
        return this.contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getChatType() {
        return this.chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgContent1() {
        return this.msgContent1;
    }

    public void setMsgContent1(String msgContent1) {
        this.msgContent1 = msgContent1;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getOldChannelId() {
        return this.oldChannelId;
    }

    public void setOldChannelId(String oldChannelId) {
        this.oldChannelId = oldChannelId;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // When PatchProxy reports the call as supported, this body writes nothing to the parcel.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 21759, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any new field must be written here and read in the Parcel constructor at the same
        // position.
        parcel.writeInt(this.id);
        parcel.writeString(this.msgId);
        parcel.writeString(this.from);
        parcel.writeString(this.to);
        parcel.writeString(this.chatId);
        parcel.writeString(this.msgType);
        parcel.writeLong(this.msgTime);
        parcel.writeInt(this.msgStatus);
        parcel.writeInt(this.readState);
        parcel.writeString(this.companyId);
        parcel.writeInt(this.msgDirect);
        parcel.writeLong(this.lastTime);
        parcel.writeString(this.contactNo);
        parcel.writeString(this.channelId);
        parcel.writeString(this.oldChannelId);
        parcel.writeString(this.deviceType);
        parcel.writeString(this.chatType);
        parcel.writeString(this.msgContent);
        parcel.writeString(this.msgContent1);
        parcel.writeString(this.msgHeaderUrl);
    }

    @Override
    public String toString() {
        // A patched result replaces the text built below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21760, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Lists all fields, including the message contents and header URL, so logging this prints
        // the message text.
        return "MsgEntity [id=" + this.id + ", msgId=" + this.msgId + ", from=" + this.from + ", to=" + this.to + ", chatId=" + this.chatId + ", msgType=" + this.msgType + ", msgTime=" + this.msgTime + ", msgStatus=" + this.msgStatus + ", readState=" + this.readState + ", companyId=" + this.companyId + ", msgDirect=" + this.msgDirect + ", lastTime=" + this.lastTime + ", contactNo=" + this.contactNo + ", channelId=" + this.channelId + ", oldChannelId=" + this.oldChannelId + ", deviceType=" + this.deviceType + ", chatType=" + this.chatType + ", msgContent=" + this.msgContent + ", msgContent1=" + this.msgContent1 + ", progress=" + this.progress + ", msgHeaderUrl=" + this.msgHeaderUrl + "]";
    }
}
