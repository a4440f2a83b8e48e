/*
 * Holds one chat message as a mutable bean that is carried between screens as a Parcelable, copied
 * field by field with copyFrom, and sorted by lastTime through compareTo. Identity is the msgId
 * string: the no-arg constructor draws a random UUID for it, and equals and hashCode look at that
 * value alone. The message kind lives in the msgType string; many predicates compare it with fixed
 * codes, some grouped, and some also need a robot template code taken from the parsed RobotReply
 * or from the JSON in msgContent. Several fields are reached under more than one getter or setter
 * name, so a write through any alias lands in the same field. copyFrom, writeToParcel, equals,
 * hashCode, toString, the parsers and the isType checks first ask PatchProxy for a patched result
 * and return it when one is supported.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotLabel;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotOrderItemCard;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 聊天消息实体，实现Parcelable，可通过intent传递<br>
 * <p>
 * 构造方法默认给msgId赋值 <br>
 */
public class MsgEntity implements Parcelable, Comparable {
    /**
     * Patch hook shared by all instances. Each PatchProxy.proxy call in this class passes it;
     * instance methods pass this as the target, while the static parsers pass null as the target
     * and true as the static flag.
     */
    public static ChangeQuickRedirect patchRedirect;

    protected String showTip = "";//显示提示（举例：请尽快预约{预定1024}工程师）
    protected String oldChatFlag = ""; //后台老会话标识 0:新会话 1:老会话
    protected String subBiz;
    protected String groupId;
    /**
     * Written only by copyFrom and the Parcel constructor in this class, and read through
     * getMsgSubType, so it keeps the int default 0 until one of those fills it.
     */
    protected int msgSubType;

    public String getSubBiz() {
        return subBiz;
    }

    public void setSubBiz(String subBiz) {
        this.subBiz = subBiz;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getMsgSubType() {
        return msgSubType;
    }

    /**
     * Read by getShowParentId in place of the content for type 211 tips. It is not part of the
     * parcel or of copyFrom, so a copy or an unparcelled instance has it as null.
     */
    private String transferChannelId;


    /**
     * 消息类型
     */
    protected String msgType;
    /**
     * 消息时间
     */
    protected long msgTime;
    /**
     * 会话最新一条消息时间，判断依据
     */
    protected long lastTime;

    /**
     * 是否需要更新
     */
    protected boolean needUpdate;




    /**
     * 消息id，int型自动增长生成
     */
    protected int id;
    /**
     * 消息id
     */
    protected String msgId;
    /**
     * 消息发送端
     */
    protected String from;
    /**
     * 消息接收端
     */
    protected String to;





    /**
     * 会话ID
     */
    protected String chatId;

    /**
     * 消息发送状态，默认-1
     */
    protected int msgStatus = -1;
    /**
     * 消息是否已读
     */
    protected int readState;

    /**
     * 机器人消息发送状态
     */
    private int robotState = 0;

    /**
     * Starts as the string "-1" rather than null; copyFrom and the Parcel constructor overwrite it
     * with whatever the source holds, including null.
     */
    protected String companyId = "-1";

    /**
     * 消息方向，1：接收
     */
    protected int msgDirect;

    protected String contactNo;
    /**
     * 聊天昵称
     */
    protected String nickName;
    /**
     * 渠道ID
     */
    protected String channelId;

    /**
     * Kept through both the parcel and copyFrom, so an unparcelled message keeps the value the
     * sender had rather than the default 1.
     */
    private int existDbFlag = 1;     //默认是1
    private String appCode;   //聊天业务对应的appcode
    private String atTo;
    /**
     * The same value is returned by getMsgSeq, so setting it also changes the sequence that
     * callers read there.
     */
    private long msgVersion;  //消息版本号
    /**
     * Separate from readState: getRemindMode decides on readState, so changing readFlag alone does
     * not change whether a message reminds.
     */
    private int readFlag = 0 ;//默认0
    /**
     * 老的渠道ID
     */
    protected String oldChannelId;

    /**
     * 老的会话ID
     */
    protected String oldChatId;
    /**
     * 设备类型，默认3
     */
    protected String deviceType = "3";

    /**
     * 聊天业务类型
     */
    protected String chatType = "1";

    /**
     * 业务类型
     */
    protected String sendMsgBizType = "0001";
    /**
     * 消息内容
     */
    protected String msgContent;
    /**
     * 消息内容
     */
    protected String msgContent1;
    /**
     * 消息头像url
     */
    protected String msgHeaderUrl;

    /**
     * 渠道导航提示
     */
    protected String channelNavigationTips;


     /**
     * 消息上传、下载进度
     */
    protected int progress;
    /**
     * 商品信息，图文消息展示
     */
    protected ProductsInfoEntity productsInfo;

    /**
     * 机器人模版（140消息）
     */
    protected RobotReply robotMsgTemplate;
    /**
     * 图文接龙消息（301）
     */
    protected ResultEntity pictureChainEntity;
    /**
     * 机器人订单卡片
     */
    protected RobotOrderItemCard robotOrderItemCard;

    /**
     * 渠道业务信息
     */
    protected ChatChannelInfo channelBizInfoEntity;

    /**
     * 标识无效消息
     */
    protected boolean invalid;


    /**
     * 消息是否显示时间
     */
    protected int uiState = 0;
    /**
     * 是否显示提示
     */
    protected int isShowTip = 0;


    /**
     * 无参构造方法
     * 此时只有msgId是默认的，其余数据属性都需要再设置
     */
    public MsgEntity() {
        // A fresh UUID per instance keeps two newly built messages unequal under equals and
        // hashCode until a caller sets a shared msgId.
        msgId = UUID.randomUUID().toString();
        // With lastTime at 0, a new message sorts before any message with a positive time under
        // compareByTime, until setLastTime or setLastMsgTime gives it one.
        lastTime = 0;
    }

    /**
     * 拷贝方法<br>
     * 将entity中的属性赋值给当前对象
     */
    public void copyFrom(MsgEntity entity) {
        // The patch check runs before the null check, so a registered patch also sees a null
        // argument.
        if (PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 14165, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null source leaves every field of this instance unchanged instead of throwing.
        if (entity == null) {
            return;
        }
        // The copy is shallow: object fields such as productsInfo, robotMsgTemplate and
        // pictureChainEntity end up as the same references in both instances, so a change to one
        // of those objects through either message shows in the other.
        this.id = entity.getId();
        // Because msgId is copied, this instance becomes equal to the source under equals and has
        // the same hashCode afterward.
        this.msgId = entity.getMsgId();
        this.from = entity.getFrom();
        this.to = entity.getTo();
        this.chatId = entity.getChatId();
        this.msgType = entity.getMsgType();
        this.msgTime = entity.getMsgTime();
        this.msgStatus = entity.getMsgStatus();
        this.readState = entity.getReadState();
        this.companyId = entity.getCompanyId();
        this.msgDirect = entity.getMsgDirect();
        this.lastTime = entity.getLastTime();
        this.contactNo = entity.getContactNo();
        this.nickName = entity.getNickName();
        this.channelId = entity.getChannelId();
        this.oldChannelId = entity.getOldChannelId();
        this.oldChatId = entity.getOldChatId();
        this.deviceType = entity.getDeviceType();
        this.chatType = entity.getChatType();
        this.msgContent = entity.getMsgContent();
        this.msgContent1 = entity.getMsgContent1();
        this.msgHeaderUrl = entity.getMsgHeaderUrl();
        this.progress = entity.getProgress();
        this.productsInfo = entity.getProductsInfo();
        this.appCode = entity.getAppCode();
        this.msgVersion = entity.getMsgVersion();
        this.existDbFlag = entity.getExistDbFlag();
        this.readFlag = entity.getReadFlag();
        this.robotMsgTemplate = entity.getRobotMsgTemplate();
        this.pictureChainEntity = entity.getPictureChainEntity();
        this.uiState = entity.getUiState();
        this.isShowTip = entity.getIsShowTip();
        this.showTip = entity.getShowTip();
        this.oldChatFlag = entity.getOldChatFlag();
        this.channelNavigationTips = entity.getChannelNavigationTips();
        this.invalid = entity.isInvalid();
        this.needUpdate = entity.isNeedUpdate();
        this.sendMsgBizType = entity.getSendMsgBizType();
        this.groupId = entity.getGroupId();
        this.subBiz = entity.getSubBiz();
        this.msgSubType = entity.getMsgSubType();
    }


    /**********************************parcelable************************************/

    /**
     * 必须要有的CREATOR变量，否则调用该类的Intent或Bundle将无法携带该类型的数据
     */
    public static final Parcelable.Creator<MsgEntity> CREATOR = new MsgEntityCreator();

    /**
     * Rebuilds a message from a Parcel in exactly the order writeToParcel wrote it. Field
     * initializers such as msgStatus = -1 run first and are then overwritten, but the no-arg
     * constructor is not run, so msgId is the parcelled value and no new UUID is drawn. A String
     * written as null is read back as null. Fields not in the parcel, for example robotState,
     * transferChannelId and the parsed robot and product objects, come back at their field
     * defaults.
     */
    public MsgEntity(Parcel in) {
        id = in.readInt();
        msgId = in.readString();
        from = in.readString();
        to = in.readString();
        chatId = in.readString();
        msgType = in.readString();
        msgTime = in.readLong();
        msgStatus = in.readInt();
        readState = in.readInt();
        companyId = in.readString();
        msgDirect = in.readInt();
        lastTime = in.readLong();
        contactNo = in.readString();
        nickName = in.readString();
        channelId = in.readString();
        oldChannelId = in.readString();
        oldChatId = in.readString();
        deviceType = in.readString();
        chatType = in.readString();
        msgContent = in.readString();
        msgContent1 = in.readString();
        msgHeaderUrl = in.readString();
        appCode = in.readString();
        atTo = in.readString();
        msgVersion = in.readLong();
        existDbFlag = in.readInt();
        readFlag = in.readInt();
        uiState = in.readInt();
        isShowTip = in.readInt();
        showTip = in.readString();
        oldChatFlag = in.readString();
        channelNavigationTips = in.readString();
        sendMsgBizType = in.readString();
        groupId = in.readString();
        subBiz = in.readString();
        msgSubType = in.readInt();
    }

    /**
     * 实例的内容封送总是0
     *
     * @return int
     */
    public int describeContents() {
        // Returning 0 tells the Parcelable machinery that no special objects, such as file
        // descriptors, are written.
        return 0;
    }

    /**
     * 该方法将类的数据写入外部提供的{@link Parcel}中<br>
     * 顺序和方法{@link #MsgEntity(Parcel)}的读顺序一致
     *
     * @param dest  写入的目的地
     * @param flags 写入标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch is supported it writes nothing here, so the matching read in the Parcel
        // constructor would then depend on the patch writing the same layout.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, 14166, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every write must match the Parcel constructor's read at the same position and of the
        // same kind; adding a field means adding it at the same place in both. A single mismatch,
        // such as reading msgTime with readInt where writeLong wrote it, shifts every later read
        // and scrambles the rest of the message.
        dest.writeInt(id);
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(chatId);
        dest.writeString(msgType);
        dest.writeLong(msgTime);
        dest.writeInt(msgStatus);
        dest.writeInt(readState);
        dest.writeString(companyId);
        dest.writeInt(msgDirect);
        dest.writeLong(lastTime);
        dest.writeString(contactNo);
        dest.writeString(nickName);
        dest.writeString(channelId);
        dest.writeString(oldChannelId);
        dest.writeString(oldChatId);
        dest.writeString(deviceType);
        dest.writeString(chatType);
        dest.writeString(msgContent);
        dest.writeString(msgContent1);
        dest.writeString(msgHeaderUrl);
        dest.writeString(appCode);
        dest.writeString(atTo);
        dest.writeLong(msgVersion);
        dest.writeInt(existDbFlag);
        dest.writeInt(readFlag);
        dest.writeInt(uiState);
        dest.writeInt(isShowTip);
        dest.writeString(showTip);
        dest.writeString(oldChatFlag);
        dest.writeString(channelNavigationTips);
        dest.writeString(sendMsgBizType);
        dest.writeString(groupId);
        dest.writeString(subBiz);
        // msgSubType is the last item, matching the last readInt in the Parcel constructor; new
        // fields go after it in both methods.
        dest.writeInt(msgSubType);

    }


    /**************************get and set********************************/

    /**
     * 获取自动增长的消息id
     *
     * @return int
     */
    public int getId() {
        return id;
    }

    /**
     * 设置自动增长的消息id
     *
     * @param id int
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取消息id
     *
     * @return String
     */
    public String getMsgId() {
        return msgId;
    }

    /**
     * 设置消息id
     *
     * @param msgId String
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * 获取消息发送端
     *
     * @return string
     */
    public String getFrom() {
        return from;
    }

    /**
     * 设置消息发送端
     *
     * @param from string
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * 获取消息到达端
     *
     * @return string
     */
    public String getTo() {
        return to;
    }

    public void setAtTo(String atTo) {
        this.atTo = atTo;
    }

    /**
     * 设置消息到达端
     *
     * @param to string
     */
    public void setTo(String to) {
        this.to = to;
    }

    /**
     * 获取消息头像url
     *
     * @return string
     */
    public String getMsgHeaderUrl() {
        return msgHeaderUrl;
    }

    /**
     * 设置消息头像url
     *
     * @param msgHeaderUrl string
     */
    public void setMsgHeaderUrl(String msgHeaderUrl) {
        this.msgHeaderUrl = msgHeaderUrl;
    }

    public String getAtTo() {
        return atTo;
    }

    /**
     * 获取聊天ID
     *
     * @return string
     */
    public String getChatId() {
        return chatId;
    }

    /**
     * 设置聊天ID
     *
     * @param chatId string
     */
    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * 获取消息类型
     *
     * @return string
     */
    public String getMsgType() {
        return msgType;
    }

    /**
     * 设置消息类型
     *
     * @param msgType string
     */
    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * 获取服务器消息时间
     *
     * @return long
     */
    public long getMsgTime() {
        return msgTime;
    }

    /**
     * 设置服务器消息时间
     *
     * @param msgTime long
     */
    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * 获取消息发送状态
     *
     * @return int
     */
    public int getMsgStatus() {
        return msgStatus;
    }

    /**
     * 设置消息发送状态
     *
     * @param msgStatus int
     */
    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * 机器人待发送状态
     *
     * @return int
     */
    public int getRobotState() {
        return robotState;
    }

    /**
     * 机器人代发送状态设置
     *
     * @param msgStatus int
     */
    public void setRobotState(int msgStatus) {
        // Despite the parameter name, this writes robotState only and leaves msgStatus untouched.
        this.robotState = msgStatus;
    }

    /**
     * 是否已读
     *
     * @return int
     */
    public int getReadState() {
        return readState;
    }

    /**
     * 设置是否已读
     *
     * @param readState int
     */
    public void setReadState(int readState) {
        // getRemindMode treats 0 as unread for inbound messages, so any other value here silences
        // the reminder.
        this.readState = readState;
    }

    /**
     * 获取相关联的公司Id
     *
     * @return string
     */
    public String getCompanyId() {
        return companyId;
    }

    /**
     * 设置相关联的公司Id
     *
     * @param companyId string
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * 获取消息的方向
     *
     * @return int
     */
    public int getMsgDirect() {
        return msgDirect;
    }

    /**
     * 设置消息的方向
     *
     * @param msgDirect int
     */
    public void setMsgDirect(int msgDirect) {
        // isInbound tests for 1 and isOutgoing for 0; any other value is neither, and getTargetId
        // then returns from. setMsgDirection and setDirection write the same field.
        this.msgDirect = msgDirect;
    }

    /**
     * 获取会话的最新时间
     *
     * @return long
     */
    public long getLastTime() {
        return lastTime;
    }

    /**
     * 设置会话的最新时间
     *
     * @param lastTime long
     */
    public void setLastTime(long lastTime) {
        // This is the key that compareByTime and compareTo sort on; setLastMsgTime writes the same
        // field.
        this.lastTime = lastTime;
    }

    /**
     * 获取聊天contactNo
     *
     * @return string
     */
    public String getContactNo() {
        return contactNo;
    }
    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    /**
     * 获取聊天昵称
     *
     * @return string
     */
    public String getNickName() {
        return nickName;
    }
    /**
     * 设置聊天昵称
     *
     * @param nickName string
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 获取渠道ID
     *
     * @return string
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 设置渠道ID
     *
     * @param channelId string
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 获取设备类型
     *
     * @return string
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * 设置设备类型
     *
     * @param deviceType string
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getTransferChannelId() {
        return transferChannelId;
    }

    /**
     * 记录转接渠道ID
     * @param transferChannelId
     */
    public void setTransferChannelId(String transferChannelId) {
        // Read back by getShowParentId for type 211 tips in place of msgContent.
        this.transferChannelId = transferChannelId;
    }

    /**
     * 获取聊天业务类型
     *
     * @return string
     */
    public String getChatType() {
        return chatType;
    }

    /**
     * 设置聊天业务类型
     *
     * @param chatType string
     */
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }


    public String getSendMsgBizType() {
        return sendMsgBizType;
    }


    public void setSendMsgBizType(String sendMsgBizType) {
        this.sendMsgBizType = sendMsgBizType;
    }


    /**
     * 获取消息内容
     *
     * @return string
     */
    public String getMsgContent() {
        return msgContent;
    }

    /**
     * 设置消息内容
     *
     * @param msgContent string
     */
    public void setMsgContent(String msgContent) {
        // setContent, setTextContent and setRobotReplyJson write this same field, and several
        // getters such as getLocalPath, getOriginalUrl, getOptionsData and getExtendInfo read it,
        // so the last writer decides all of them.
        this.msgContent = msgContent;
    }

    /**
     * 获取消息内容
     *
     * @return string
     */
    public String getMsgContent1() {
        return msgContent1;
    }

    /**
     * 设置消息内容
     *
     * @param msgContent string
     */
    public void setMsgContent1(String msgContent) {
        // Writes the separate msgContent1 field, not msgContent; none of the content aliases read
        // it.
        this.msgContent1 = msgContent;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // isDownloading reports a download while this is strictly between 0 and 100, and
        // getDownloadProgress returns the same value.
        this.progress = progress;
    }

    /**
     * 获取老渠道ID
     * @return string
     */
    public String getOldChannelId() {
        return oldChannelId;
    }

    public void setOldChannelId(String oldChannelId) {
        this.oldChannelId = oldChannelId;
    }

    /**
     * 获取老会话ID
     * @return string
     */
    public String getOldChatId() {
        return oldChatId;
    }

    public void setOldChatId(String oldChatId) {
        this.oldChatId = oldChatId;
    }

    /**
     * 获取商品信息
     * @return ProductsInfoEntity
     */
    public ProductsInfoEntity getProductsInfo() {
        return productsInfo;
    }

    public void setProductsInfo(ProductsInfoEntity productsInfo) {
        this.productsInfo = productsInfo;
    }

    public int getExistDbFlag() {
        return existDbFlag;
    }

    public void setExistDbFlag(int existDbFlag) {
        this.existDbFlag = existDbFlag;
    }

    public long getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(long msgVersion) {
        this.msgVersion = msgVersion;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public RobotReply getRobotMsgTemplate() {
        return robotMsgTemplate;
    }

    public void setRobotMsgTemplate(RobotReply robotMsgTemplate) {
        // Once this is non-null, parseAfterSale skips parsing and getRobotTemplateCode returns its
        // title instead of decoding msgContent. setRobotReply writes the same field.
        this.robotMsgTemplate = robotMsgTemplate;
    }

    /**
     * Filled by parsePictureChain for a type 301 message with content, or shared by copyFrom;
     * getResultEntity returns the same object.
     */
    public ResultEntity getPictureChainEntity() {
        return pictureChainEntity;
    }

    public RobotOrderItemCard getRobotOrderItemCard() {
        return robotOrderItemCard;
    }

    public void setRobotOrderItemCard(RobotOrderItemCard robotOrderItemCard) {
        // setCard writes the same field.
        this.robotOrderItemCard = robotOrderItemCard;
    }

    /**
     * 渠道业务字段
     * @return
     */
    public ChatChannelInfo getChannelBizInfoEntity() {
        return channelBizInfoEntity;
    }

    public void setChannelBizInfoEntity(ChatChannelInfo channelBizInfoEntity) {
        // setChannelInfo writes the same field, and getChatChannelInfo reads it.
        this.channelBizInfoEntity = channelBizInfoEntity;
    }

    /**
     * 消息是否显示时间
     */
    public int getUiState() {
        return uiState;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    /**
     * 消息是否相等，以msgId判断
     *
     * @param o object
     * @return true or false
     */
    @Override
    public boolean equals(Object o) {
        // A supported patch decides equality and the msgId comparison below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 14167, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // MsgEntity even with the same msgId.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MsgEntity msgEntity = (MsgEntity) o;
        // Compares msgId only. Two messages with msgId "a" are equal whatever their content; two
        // with null msgId are also equal, while one null and one "a" are not.
        if (msgId != null ? msgId.equals(msgEntity.msgId) : msgEntity.msgId == null) {
            return true;
        }
        return false;
    }

    /**
     * hashcode，以msgId计算
     *
     * @return int
     */
    @Override
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14168, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // Uses the same msgId that equals compares, so equal messages land in the same hash
        // bucket; a null msgId hashes to 0.
        return msgId != null ? msgId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // A supported patch supplies the whole text and the field listing below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14169, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // String concatenation prints a null field as the word null, for example from='null', and
        // nested objects print through their own toString.
        return "MsgEntity{" +
                "robotState=" + robotState +
                ", id=" + id +
                ", msgId='" + msgId + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", chatId='" + chatId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", msgTime=" + msgTime +
                ", msgStatus=" + msgStatus +
                ", readState=" + readState +
                ", companyId='" + companyId + '\'' +
                ", msgDirect=" + msgDirect +
                ", lastTime=" + lastTime +
                ", contactNo='" + contactNo + '\'' +
                ", nickName='" + nickName + '\'' +
                ", channelId='" + channelId + '\'' +
                ", oldChannelId='" + oldChannelId + '\'' +
                ", oldChatId='" + oldChatId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", chatType='" + chatType + '\'' +
                ", sendMsgBizType='" + sendMsgBizType + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", msgContent1='" + msgContent1 + '\'' +
                ", progress=" + progress +
                ", msgHeaderUrl='" + msgHeaderUrl + '\'' +
                ", appCode='" + appCode + '\'' +
                ", atTo='" + atTo + '\'' +
                ", transferChannelId='" + transferChannelId + '\'' +
                ", msgVersion=" + msgVersion +
                ", existDbFlag=" + existDbFlag +
                ", readFlag=" + readFlag +
                ", productsInfo=" + productsInfo +
                ", robotMsgTemplate=" + robotMsgTemplate +
                ", pictureChainEntity=" + pictureChainEntity +
                ", robotOrderItemCard=" + robotOrderItemCard +
                ", channelBizInfoEntity=" + channelBizInfoEntity +
                ", uiState=" + uiState +
                ", isShowTip=" + isShowTip +
                ", showTip='" + showTip + '\'' +
                ", oldChatFlag='" + oldChatFlag + '\'' +
                ", groupId='" + groupId + '\'' +
                ", subBiz='" + subBiz + '\'' +
                ", channelNavigationTips='" + channelNavigationTips + '\'' +
                '}';
    }

    /**
     * 简单封装lastTime进行比较
     *
     * @param msgEntity MsgEntity
     * @return int
     */
    public int compareByTime(MsgEntity msgEntity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msgEntity}, this, patchRedirect, false, 14170, new Class[]{MsgEntity.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // Boxes lastTime and compares it with the other message's lastTime, giving -1, 0 or 1. For
        // 1000 against 2000 the result is -1, so an ascending sort puts the earlier message first.
        return Long.valueOf(this.lastTime).compareTo(msgEntity.getLastTime());
    }

    /**
     * 判断是否为groupTypeA的消息类型
     *
     * @return boolean
     */
    public boolean isFirstGroupType() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14171, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Group A is exactly the five codes 100, 110, 105, 214 and 300; isTextMsg returns this
        // result.
        return "100".equals(msgType) || "110".equals(msgType)
                || "105".equals(msgType) || "214".equals(msgType)
                || "300".equals(msgType);
    }

    /**
     * 是否为2304类型消息
     *
     * @return boolean
     */
    public boolean isType2304() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14172, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "2304".equals(msgType);
    }

    /**
     * 判断收到的消息是否为文本消息（type：101）
     *
     * @return boolean
     */
    public boolean isType101() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14173, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "101".equals(msgType);
    }

    public boolean isType121() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14174, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "121".equals(msgType);
    }

    public boolean isType122() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14175, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "122".equals(msgType);
    }

    public boolean isType301() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14176, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "301".equals(msgType);
    }

    /**
     * 是否为对方发送的消息
     */
    public boolean isInbound() {
        // No patch check here, unlike the isType methods, so its result always comes straight from
        // msgDirect.
        return msgDirect == 1;
    }

    /**
     * 判断是否为groupTypeB的消息类型
     *
     * @return boolean
     */
    public boolean isGroupTypeB() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14177, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Group B is 104, 215 and 213 compared inline, plus 2304, 211 and 229 through their own
        // isType methods, each of which runs its own patch check.
        return "104".equals(msgType) || "215".equals(msgType) || "213".equals(msgType)
                || isType2304() || isType211() || isType229();
    }

    /**
     * 是否为211类型消息
     *
     * @return boolean
     */
    public boolean isType211() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14178, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "211".equals(msgType);
    }

    /**
     * 是否为229类型消息
     *
     * @return boolean
     */
    public boolean isType229() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14179, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "229".equals(msgType);
    }

    /**
     * 判断是否为groupTypeC的消息类型
     *
     * @return boolean
     */
    public boolean isGroupTypeC() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14180, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Group C is 212, 225 and 210 compared inline, plus 222, 233, 204, 2303 and 302 through
        // their isType methods.
        return "212".equals(msgType) || "225".equals(msgType) ||
                "210".equals(msgType) || isType222() || isType233() || isType204()
                || isType2303() || isType302();
    }

    /**
     * 是否为222类型消息
     *
     * @return boolean
     */
    public boolean isType222() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14181, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "222".equals(msgType);
    }

    /**
     * 是否为2303类型消息
     *
     * @return boolean
     */
    public boolean isType2303() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14182, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "2303".equals(msgType);
    }

    /**
     * 是否为302类型消息
     *
     * @return boolean
     */
    public boolean isType302() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14183, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "302".equals(msgType);
    }

    /**
     * 是否为233类型消息
     *
     * @return boolean
     */
    public boolean isType233() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14184, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "233".equals(msgType);
    }

    /**
     * 是否为204类型消息
     *
     * @return boolean
     */
    public boolean isType204() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14185, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "204".equals(msgType);
    }

    public void parseAfterSale() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Parses only a type 140 message with non-empty content and no template stored yet, so
        // calling this again after a successful parse does nothing. A failed parse leaves the
        // template null, and the next call parses again.
        if ("140".equals(msgType) && !TextUtils.isEmpty(msgContent) && robotMsgTemplate == null) {
            robotMsgTemplate = parseAfterSaleMessage(msgContent);
        }
    }

    /**
     * 客服售后业务解析
     *
     * @param jsonStr json字符串
     * @return 机器人模版，解析失败或无内容时为null
     */
    public static RobotReply parseAfterSaleMessage(String jsonStr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonStr}, null, patchRedirect, true, 14187, new Class[]{String.class}, RobotReply.class);
        if (patchProxyResult.isSupported) {
            return (RobotReply) patchProxyResult.result;
        }
        // The raw JSON is logged at info level before any parsing.
        SuningLog.i("MsgEntity", "fun#decodeAfterSaleBusinessMessage json : " + jsonStr);
        RobotReply robotMsgTemplate = null;
        // Empty or null input skips Gson and returns null.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                robotMsgTemplate = new Gson().fromJson(jsonStr, RobotReply.class);
                // A reply whose content is null is discarded, so callers get null for both
                // unusable and unparseable input.
                if (robotMsgTemplate != null && robotMsgTemplate.getContent() == null) {
                    robotMsgTemplate = null;
                }
            } catch (Exception e) {
                SuningLog.e("MsgEntity", "decodeRobotMsgTemplate exception : " + e.toString());
            }
        }
        return robotMsgTemplate;
    }

    public void parsePictureChain() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same caching rule as parseAfterSale, but for type 301 and the pictureChainEntity field.
        if ("301".equals(msgType) && !TextUtils.isEmpty(msgContent) && pictureChainEntity == null) {
            pictureChainEntity = decodePictureChainJson(msgContent);
        }
    }

    /**
     * 解析图文接龙消息
     *
     * @param jsonStr
     * @return 群接龙数据结构体
     */
    public static ResultEntity decodePictureChainJson(String jsonStr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonStr}, null, patchRedirect, true, 14189, new Class[]{String.class}, ResultEntity.class);
        if (patchProxyResult.isSupported) {
            return (ResultEntity) patchProxyResult.result;
        }
        // Empty or null input returns null without touching Gson.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        ResultEntity entity = null;
        try {
            entity = new Gson().fromJson(jsonStr, ResultEntity.class);
        } catch (Exception e) {
            SuningLog.e("MsgEntity", "_fun#decodePictureChainJson exception : " + e.toString());
        }
        return entity;
    }

    /**
     * 是否是140类型
     */
    public boolean isType140() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14190, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "140".equals(msgType);
    }

    /**
     * 是否为甲类机器人应答  必须是140类型  1013 1015 1016 1017才是甲类
     *
     * @return boolean
     */
    public boolean hasRobotCodeA() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14191, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Only type 140 messages can match; any other type returns false before the template code
        // is looked up.
        if ("140".equals(msgType)) {
            String template = getRobotTemplateCode();
            // The class-A codes are exactly 1013, 1015, 1016 and 1017; isSxyRobotMsg returns this
            // result.
            return "1013".equals(template) || "1015".equals(template) || "1016".equals(template) || "1017".equals(template);
        }
        return false;
    }

    /**
     * 是否是140类型且模版为2001
     *
     * @return boolean
     */
    public boolean isCode2001() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14192, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // The type test comes first, so a non-140 message never triggers the template lookup and
        // its JSON parse.
        return "140".equals(msgType) && "2001".equals(getRobotTemplateCode());
    }

    /**
     * 是否是预定1024类型
     *
     * @return boolean
     */
    public boolean isCode1024() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14193, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Works like isCode2001 but for template 1024; isRobotFirstAskMsg returns this result.
        return "140".equals(msgType) && "1024".equals(getRobotTemplateCode());
    }

    /**
     * 获取机器人模版标识
     *
     * @return code
     */
    private String getRobotTemplateCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14194, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Prefers the stored template's title; only when no template is stored is msgContent
        // parsed as a RobotLabel, and that parse runs again on every call because its result is
        // not kept.
        return robotMsgTemplate != null ? robotMsgTemplate.getTitle() : decodeRobotMsgTemplateCode(msgContent);
    }


    /**
     * 机器人decode
     *
     * @param jsonStr jsonStr
     * @return 模版标识
     */
    public static String decodeRobotMsgTemplateCode(String jsonStr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonStr}, null, patchRedirect, true, 14195, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Logs a fixed label only, not the JSON itself.
        SuningLog.i("MsgEntity", "fun#decodeRobotMsgTemplateCode json : ");
        // Empty or null input gives null, which matches none of the template codes the callers
        // compare with.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            // The label's text field is taken as the template code; a null entity or a parse
            // failure falls through to return null.
            RobotLabel entity = new Gson().fromJson(jsonStr, RobotLabel.class);
            if (entity != null) {
                return entity.getText();
            }
        } catch (Exception e) {
            SuningLog.e("MsgEntity", "decodeRobotMsgTemplateCode exception : " + e.toString());
        }
        return null;
    }

    /**
     * 是否为216类型消息
     *
     * @return boolean
     */
    public boolean isType216() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14196, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "216".equals(msgType);
    }

    /**
     * 是否为226类型消息
     *
     * @return boolean
     */
    public boolean isType226() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14197, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "226".equals(msgType);
    }

    /**
     * 是否为1000类型消息
     *
     * @return boolean
     */
    public boolean isType1000() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14198, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "1000".equals(msgType);
    }

    /**
     * 是否为128类型消息
     *
     * @return boolean
     */
    public boolean isType128() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14199, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "128".equals(msgType);
    }

    /**
     * 是否为141类型消息
     *
     * @return boolean
     */
    public boolean isType141() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14200, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "141".equals(msgType);
    }

    public boolean isType142() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14201, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "142".equals(msgType);
    }

    /**
     * 是否为102类型消息
     *
     * @return boolean
     */
    public boolean isType102() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14202, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "102".equals(msgType);
    }

    /*
     * 是否为227类型消息
     *
     * @return boolean
     */
    public boolean isType227() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14203, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "227".equals(msgType);
    }

    /**
     * 是否为131类型消息
     *
     * @return boolean
     */
    public boolean isType131() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14204, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "131".equals(msgType);
    }

    /**
     * 是否是142类型且模版为1007
     */
    public boolean isTemplate1007() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14205, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Only type 142 is checked, and each call parses msgContent again because the code is not
        // stored.
        if (isType142()) {
            // For content {"templateCode":"1007"} this returns "1007", so the method answers true.
            String template = decodeTemplateFromJson(msgContent);
            return "1007".equals(template);
        }
        return false;
    }

    public static String decodeTemplateFromJson(String jsonStr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonStr}, null, patchRedirect, true, 14206, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Empty input returns the empty string rather than null, so callers can compare it without
        // a null check.
        if (TextUtils.isEmpty(jsonStr)) {
            return "";
        }
        try {
            JSONObject jason1 = new JSONObject(jsonStr);
            // optString returns the empty string when the key is missing, so valid JSON without
            // templateCode also yields "".
            final String templateCode = jason1.optString("templateCode");
            return templateCode;
        } catch (Exception e) {
            // Malformed JSON is logged and also yields "", so failures look the same as a missing
            // code.
            SuningLog.e("MsgEntity","_fun#decodeTemplateFromJsonStr exception : " + e.toString());
        }
        return "";
    }

    public boolean isType305() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14207, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "305".equals(msgType);
    }

    public boolean isType402() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14208, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return "402".equals(msgType);
    }

    public int getIsShowTip() {
        return isShowTip;
    }

    public void setIsShowTip(int isShowTip) {
        this.isShowTip = isShowTip;
    }

    public String getShowTip() {
        return showTip;
    }

    public void setShowTip(String showTip) {
        this.showTip = showTip;
    }


    public String getOldChatFlag() {
        return oldChatFlag;
    }

    public void setOldChatFlag(String oldChatFlag) {
        this.oldChatFlag = oldChatFlag;
    }

    public String getChannelNavigationTips() {
        return channelNavigationTips;
    }

    public void setChannelNavigationTips(String channelNavigationTips) {
        this.channelNavigationTips = channelNavigationTips;
    }


    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException for any other type, and a null argument throws
        // NullPointerException inside compareByTime when no patch supplies the result.
        return compareByTime((MsgEntity) o);
    }

    /** Where the message came from (a source code such as "3"). */
    protected String msgSource;
    /** Title of a card-like message (order confirmation ...). */
    protected String title;
    /** The structured part of a rich message (file, robot text, card description). */
    protected String extendContent;
    /** The uploaded file's address (or file JSON) that is sent in place of the local path. */
    protected String uploadedContent;
    /** The peer of the chat (contact or channel staff id). */
    protected String contactId;

    public String getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    /** The shown text: the message content. */
    public String getMsgText() {
        return msgContent;
    }

    /** The sender's shown name. */
    public String getMsgAlias() {
        return nickName;
    }

    /**
     * Returns title, the same value as getTitle.
     */
    public String getMsgSubject() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The same field as getMsgContent, getMsgText and the other content aliases.
     */
    public String getContent() {
        return msgContent;
    }

    public void setContent(String content) {
        this.msgContent = content;
    }

    /** The message's place in the user's message sequence: its version. */
    public long getMsgSeq() {
        return msgVersion;
    }

    /**
     * getMsgBody, getExtendContent and getMsgExtra all return extendContent.
     */
    public String getMsgBody() {
        return extendContent;
    }

    public String getExtendContent() {
        return extendContent;
    }

    public void setExtendContent(String extendContent) {
        this.extendContent = extendContent;
    }

    public String getUploadedContent() {
        return uploadedContent;
    }

    public void setUploadedContent(String uploadedContent) {
        this.uploadedContent = uploadedContent;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    /** 1: received, 0: sent (msgDirect). */
    public int getMsgDirection() {
        return msgDirect;
    }

    public void setMsgDirection(int direction) {
        this.msgDirect = direction;
    }

    /**
     * Same field as setMsgDirect and setMsgDirection; all three feed isInbound, isOutgoing and
     * getTargetId.
     */
    public void setDirection(int direction) {
        this.msgDirect = direction;
    }

    /* accessors under the names the callers use */
    public String getChartType() {
        // Returns chatType, which setChatType and setChannelType both write.
        return chatType;
    }


    /** The conversation a (channel) message belongs to: its channel. */
    public String getConversationId() {
        return channelId;
    }

    private String custNum;

    public String getCustNum() {
        return custNum;
    }

    private String customerId;

    public String getCustomerId() {
        return customerId;
    }

    private String extInfo;

    public String getExtInfo() {
        return extInfo;
    }

    /** The app the message came from: its app code. */
    public String getFromAppCode() {
        return appCode;
    }


    /** The sender (from). */
    public String getFromId() {
        return from;
    }

    /** The kind of the message's content: its type (the conversation keeps it as its last message's type). */
    public String getMsgContentType() {
        return msgType;
    }

    /** The text shown for the message (a conversation's last message): its content. */
    public String getMsgDisplayText() {
        return msgContent;
    }

    /** A received media message's content as it came ({"fileDuration","fileUrl"}), as MessageUtils.getExtraFileUrl reads it. */
    public String getMsgExtra() {
        return extendContent;
    }

    /**
     * getNotRecognizeFlag returns this same value.
     */
    private int msgFlag;

    public int getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }

    private String msgFormat;

    public String getMsgFormat() {
        return msgFormat;
    }


    /** The business code the message is sent under (0001 by default). */
    public String getProtocol() {
        return sendMsgBizType;
    }

    public RobotReply getRobotReply() {
        return robotMsgTemplate;
    }

    /**
     * Same field as setRobotMsgTemplate, so setting it here also stops parseAfterSale from
     * parsing.
     */
    public void setRobotReply(RobotReply robotReply) {
        this.robotMsgTemplate = robotReply;
    }


    /** When the message was sent: its time. */
    public long getSendTime() {
        return msgTime;
    }

    private String sourceType;

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /** The chat's other side: the addressee of a sent message, the sender of a received one. */
    public String getTargetId() {
        // With msgDirect 0 and to "b", this returns "b"; with msgDirect 1, or any value other than
        // 0, it returns from.
        return isOutgoing() ? to : from;
    }


    /** The addressee (to). */
    public String getToId() {
        return to;
    }

    private String transferChatId;

    public String getTransferChatId() {
        return transferChatId;
    }

    private String transferType;

    public String getTransferType() {
        return transferType;
    }

    private boolean forceNotify;

    public boolean isForceNotify() {
        return forceNotify;
    }

    private int cappFlag;

    public void setCappFlag(int cappFlag) {
        this.cappFlag = cappFlag;
    }


    /**
     * setContactUrl, setHeadImageUrl, setHeadUrl and setFromPortrait all write msgHeaderUrl, so
     * the last call wins and getHeadUrl and getMsgHeaderUrl return it.
     */
    public void setContactUrl(String contactUrl) {
        this.msgHeaderUrl = contactUrl;
    }

    private int displayState;

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }


    public void setHeadImageUrl(String headImageUrl) {
        this.msgHeaderUrl = headImageUrl;
    }


    public void setHeadUrl(String headUrl) {
        this.msgHeaderUrl = headUrl;
    }

    private String msgPayload;

    public void setMsgPayload(String msgPayload) {
        this.msgPayload = msgPayload;
    }

    private String msgSummary;

    public void setMsgSummary(String msgSummary) {
        this.msgSummary = msgSummary;
    }


    public void setMsgTitle(String msgTitle) {
        // Writes title, the same field as setTitle, read by getTitle and getMsgSubject.
        this.title = msgTitle;
    }


    public void setReceiverId(String receiverId) {
        // setTo, setReceiverId, setMsgTo and setPeerCode all write to.
        this.to = receiverId;
    }

    private String relatedMsgId;

    public void setRelatedMsgId(String relatedMsgId) {
        this.relatedMsgId = relatedMsgId;
    }

    private int renderType;

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    private int sendType;

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The sender. */
    public void setSenderId(String senderId) {
        this.from = senderId;
    }

    public void setStatus(int status) {
        // Writes msgStatus, the same field as setMsgStatus and setSendStatus, read by
        // getSendStatus.
        this.msgStatus = status;
    }

    /** 1: an unread message from the other side, which rings or vibrates; 0: silent. */
    public int getRemindMode() {
        // For an inbound message (msgDirect 1) with readState 0 this gives 1; an outgoing or
        // already read message gives 0.
        return isInbound() && readState == 0 ? 1 : 0;
    }

    /** Rings or vibrates as the user's reminder switches allow. */
    public void remind() {
        // Does nothing when no chat service instance exists; otherwise the notice utility receives
        // that instance.
        if (com.mivaro.mobile.yunxin.common.service.YXBaseChatService.getInstance() != null) {
            com.mivaro.mobile.yunxin.common.util.NoticeUtil.voiceOrVibrateNotice(com.mivaro.mobile.yunxin.common.service.YXBaseChatService.getInstance());
        }
    }

    public boolean isReceived() {
        return isInbound();
    }

    /** Sent by this side: direction 0. */
    public boolean isOutgoing() {
        // Only 0 counts as outgoing; values other than 0 and 1 are neither outgoing nor inbound.
        return msgDirect == 0;
    }

    public void setMsgTo(String msgTo) {
        this.to = msgTo;
    }

    public void setMsgFrom(String msgFrom) {
        // setFrom, setSenderId, setMsgFrom and setFromId all write from.
        this.from = msgFrom;
    }

    public String getHeadUrl() {
        return msgHeaderUrl;
    }

    public String getAppcode() {
        return appCode;
    }

    public void setSendTime(long sendTime) {
        // Same field as setMsgTime; getSendTime and getMsgTime read it.
        this.msgTime = sendTime;
    }

    public void setSource(String source) {
        // Same field as setMsgSource.
        this.msgSource = source;
    }

    public void setTextContent(String textContent) {
        this.msgContent = textContent;
    }

    public void setCard(RobotOrderItemCard card) {
        this.robotOrderItemCard = card;
    }

    public void setChannelInfo(ChatChannelInfo channelInfo) {
        this.channelBizInfoEntity = channelInfo;
    }

    public ChatChannelInfo getChatChannelInfo() {
        return channelBizInfoEntity;
    }

    /** The send status is the message status. */
    public int getSendStatus() {
        return msgStatus;
    }

    public void setSendStatus(String sendStatus) {
        // Parses the text as a decimal int, so "2" sets msgStatus to 2; null or non-numeric text
        // throws NumberFormatException and leaves the status unchanged.
        this.msgStatus = Integer.parseInt(sendStatus);
    }

    /** The other side of a point chat: the addressee (the callers set contactNo apart). */
    public void setPeerCode(String peerCode) {
        this.to = peerCode;
    }

    public void setChannelType(String channelType) {
        this.chatType = channelType;
    }

    public ResultEntity getResultEntity() {
        return pictureChainEntity;
    }

    /** A robot reply (type 140) keeps its JSON in the content. */
    public boolean isRobotReply() {
        return isType140();
    }

    public void setRobotReplyJson(String robotReplyJson) {
        // Replaces msgContent only; a robotMsgTemplate stored earlier is kept and still wins in
        // getRobotTemplateCode.
        this.msgContent = robotReplyJson;
    }

    public int getDownloadProgress() {
        return progress;
    }

    /** Whether this row was already stored (1) by the conversation save tasks. */
    private long saveState;

    public long getSaveState() {
        return saveState;
    }

    public void setSaveState(long saveState) {
        this.saveState = saveState;
    }

    /** 0 not rated, 1 liked, 2 disliked. */
    private int evaluateStatus;

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    /** The content with the robot's send-text markup decoded, cached for display. */
    private String decodedContent;

    public String getDecodedContent() {
        return decodedContent;
    }

    public void setDecodedContent(String decodedContent) {
        this.decodedContent = decodedContent;
    }

    /** Whether the channel navigation list of this message is shown in full. */
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /* The chat list's kinds of message, by type: text (group A), image 101, voice 121, video 122,
       picture chain 301, robot 140, tips shown with their time (group B) or without (group C). */

    public boolean isTextMsg() {
        // Group A from isFirstGroupType, not a single type code.
        return isFirstGroupType();
    }

    public boolean isImageMsg() {
        return isType101();
    }

    public boolean isVoiceMsg() {
        // Compares msgType directly instead of calling isType121, so a patch on isType121 does not
        // change this result; isVideoMsg does the same with 122.
        return "121".equals(msgType);
    }

    public boolean isVideoMsg() {
        return "122".equals(msgType);
    }

    public boolean isPictureChainMsg() {
        return isType301();
    }

    public boolean isRobotMsg() {
        return isType140();
    }

    public boolean isTipWithTimeMsg() {
        return isGroupTypeB();
    }

    public boolean isTipWithoutTimeMsg() {
        return isGroupTypeC();
    }

    /* A media message keeps its local content (a path, or {"fileDuration","fileUrl"}) in msgContent
       and, once uploaded, the remote one in uploadedContent. */

    public String getLocalPath() {
        return msgContent;
    }

    public String getRemoteUrl() {
        return uploadedContent;
    }

    /** An image at full size: its local file. */
    public String getOriginalUrl() {
        return msgContent;
    }

    /** An image as shown when its file is not here: the uploaded address, else the content; a received one's address is in extendContent. */
    public String getThumbnailUrl() {
        // Uploaded address first; otherwise, if msgContent is empty, extendContent; otherwise
        // msgContent. With uploadedContent empty, msgContent empty and extendContent "u", the
        // result is "u".
        return !TextUtils.isEmpty(uploadedContent) ? uploadedContent : TextUtils.isEmpty(msgContent) ? extendContent : msgContent;
    }

    /** A download is running: some progress, not yet complete. */
    public boolean isDownloading() {
        // Progress 0 and 100 both count as not downloading; 50 counts as downloading.
        return progress > 0 && progress < 100;
    }

    public void setFromId(String fromId) {
        this.from = fromId;
    }

    public void setFromPortrait(String fromPortrait) {
        this.msgHeaderUrl = fromPortrait;
    }

    /** The kind of a channel-navigation message, which decides how its channels are shown. */
    private String navigationType;

    /**
     * getNavType reads this back.
     */
    public void setNavigationType(String navigationType) {
        this.navigationType = navigationType;
    }

    public String getNavType() {
        return navigationType;
    }

    /** The channel navigation message (1000) that the chat builds from the channel info. */
    public boolean isChannelNavigationMsg() {
        return isType1000();
    }

    /** A navigation message's options: the channel info JSON it carries as content. */
    public String getOptionsData() {
        return msgContent;
    }

    /** The product introduction card (216) shown when the chat opens from a product. */
    public boolean isProductCardMsg() {
        return isType216();
    }

    /** The robot's product card (141). */
    public boolean isRobotGoodsMsg() {
        return isType141();
    }

    /** The request to rate the service (102). */
    public boolean isEvaluateMsg() {
        return isType102();
    }

    /* The chat screens' names for the kinds of message: xiaobing 226, robot 140 (sxy: class-A
       templates, rich text: template 2001, first ask: template 1024), appointment card 227, oto 305,
       evaluation done 128, product projection 402, order card 131, confirm card 142 (order
       confirmation: its template 1007). */

    public boolean isXiaoBingMsg() {
        return isType226();
    }

    public boolean isRobotMessage() {
        return isType140();
    }

    public boolean isSxyRobotMsg() {
        return hasRobotCodeA();
    }

    public boolean isRobotRichTextMsg() {
        return isCode2001();
    }

    public boolean isRobotFirstAskMsg() {
        return isCode1024();
    }

    /** The robot's reply is to be shown (its show state "show", as NewRobotMessageView reads it). */
    public boolean isRobotEnabled() {
        // False until a template exists, so a type 140 message whose JSON has not gone through
        // parseAfterSale or setRobotReply reads as not enabled.
        return robotMsgTemplate != null && "show".equals(robotMsgTemplate.getShowState());
    }

    public boolean isAppointCardMsg() {
        return isType227();
    }

    public boolean isOtoMsg() {
        return isType305();
    }

    public boolean isEvaluateSuccessMsg() {
        return isType128();
    }

    public boolean isProductProjectionMsg() {
        return isType402();
    }

    public boolean isOrderCardMsg() {
        return isType131();
    }

    public boolean isOrderConfirmMsg() {
        // Delegates to isTemplate1007, which parses msgContent on every call.
        return isTemplate1007();
    }

    public boolean isConfirmCardMsg() {
        return isType142();
    }

    /** 1: a message kind this version cannot show (the message flag). */
    public int getNotRecognizeFlag() {
        return msgFlag;
    }

    /** What is shown for a message that cannot be shown: its display text. */
    public String getNotRecognizeText() {
        return msgContent;
    }

    /** The product list (JSON array) a product message carries as its content. */
    public String getMsgExtendJson() {
        return msgContent;
    }

    /** A robot reply's (type 140) JSON, which its parsing (RobotCommandResultListener) writes as the content. */
    public String getExtendInfo() {
        return msgContent;
    }

    /* Tips. With time: transfer to another channel (211: "<channel>:<text>"), recall (229), robot
       send text (2304: shown decoded). Without time: agree (233), confirm (2303), settings (204),
       reservation (302). */

    public boolean getGroupQuitState() {
        // Returns true only for type 211 messages; the result depends on msgType alone.
        return isType211();
    }

    public boolean getLastMsgText() {
        // True only for type 229 messages.
        return isType229();
    }

    public boolean getChannelTitleAnim() {
        // True only for type 2304 messages, the same test getShowDescription uses to pick
        // robotSendText.
        return isType2304();
    }

    public boolean getLastMsgSubject() {
        // True only for type 233 messages.
        return isType233();
    }

    public boolean getLastMsgSeq() {
        // True only for type 2303 messages.
        return isType2303();
    }

    public boolean getLastMsgType() {
        // True only for type 204 messages.
        return isType204();
    }

    public boolean getLastMsgTime() {
        // True only for type 302 messages.
        return isType302();
    }

    /** Sent by the other side. */
    public boolean getGroupRole() {
        // Same as isReceived and isInbound: true when msgDirect is 1.
        return isReceived();
    }

    /** A transfer tip's channel name, else the tip's text. */
    public String getShowParentId() {
        // For a type 211 tip this returns transferChannelId even if it is null; every other type
        // returns msgContent.
        return isType211() ? transferChannelId : msgContent;
    }

    /** The robot send text decoded for display. */
    private String robotSendText;

    public String getShowDescription() {
        // Type 2304 shows robotSendText, which stays null until setRobotSendText or setOfflineMsg
        // writes it; other types show msgContent.
        return isType2304() ? robotSendText : msgContent;
    }

    public void setOfflineMsg(String text) {
        // Writes robotSendText, the same field as setRobotSendText.
        this.robotSendText = text;
    }

    public void setRobotSendText(String text) {
        this.robotSendText = text;
    }

    /** The outcome of the last send (0: not sent yet). */
    private int sendResult;

    public void setSendResult(int sendResult) {
        this.sendResult = sendResult;
    }

    /** A product projection's product info and state, updated when the projection changes. */
    private String projectionInfo;
    private String projectionStatus;

    public String getProjectionInfo() {
        return projectionInfo;
    }

    public void setProjectionInfo(String projectionInfo) {
        this.projectionInfo = projectionInfo;
    }

    public String getProjectionStatus() {
        return projectionStatus;
    }

    public void setProjectionStatus(String projectionStatus) {
        this.projectionStatus = projectionStatus;
    }

    /** Video downloads report their progress in steps of 10. */
    public boolean isThrottleProgress() {
        // True exactly when isVideoMsg is, that is for type 122.
        return isVideoMsg();
    }

    /** The time the message sorts by. */
    public void setLastMsgTime(long time) {
        // Same field as setLastTime, so this changes where the message sorts under compareTo.
        this.lastTime = time;
    }
}
