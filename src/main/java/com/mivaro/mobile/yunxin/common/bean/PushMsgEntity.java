/*
 * Extends the base message with push fields: title, thumbnail, jump action, path and parameters
 * (both a msg- and a push-prefixed set), expiry data, template, silence and display flags,
 * subscription data and push display settings. A no-arg construction gets a fresh random message
 * id, while the Parcel constructor and writeToParcel move 46 values in one fixed order. The
 * accessors after the first group map other names onto these fields and onto inherited ones such
 * as the channel id and content, so several names often share one slot. getTime picks the first
 * non-zero of four timestamps. The expiry getters parse the expand string as JSON on every call.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

public class PushMsgEntity extends MsgEntity {
	/**
	 * The static that PatchProxy checks for this class, playing the part changeQuickRedirect plays
	 * in the other beans.
	 */
	public static ChangeQuickRedirect patchRedirect;
	public static final Parcelable.Creator<PushMsgEntity> CREATOR = new PushMsgEntityCreator();

	private String msgTitle; // 消息标题

	private String msgImgs; // 消息缩略图

	private String msgAction; // 消息跳转方式

	/**
	 * The push-prefixed action, path and parameters are separate fields; none of the alias setters
	 * below touch them, they only write the msg-prefixed ones.
	 */
	private String pushMsgAction; // 消息跳转方式

	private String msgPath; // 消息跳转地址

	private String pushMsgPath; // 消息跳转地址

	private String msgParams; // 消息跳转参数

	private String pushMsgParams; // 消息跳转参数

	private String msgExpiredLabel; // 失效显示标签

	private String msgExpiredDetailFlag; // 失效查看详情标志
	
	private String msgTimeToLive ; //离线消息过期时间

	private String msgExpiredMark; // 失效显示标志

	private String msgTemplet; // 消息样式

	private String expireTime; // 失效时间

	private String isExpired; // 是否在失效时间内

	private int isSilent; // 是否静默

	private String msgExpand; // 消息扩展

	/**
	 * Defaults to "1" for a new message; setDisplay writes the same field.
	 */
	private String isDisplay = "1"; // 是否需要显示

    /**
     * Empty-string defaults mean these travel through the Parcel as "" unless set to null.
     */
    private String pushContent = ""; //推送提示消息

	private String msgItems = ""; //该条消息是否包含商品列表

	private String msgRemark = "";//消息备注

	private String msgSound = "";//提示音

	private int subscriptionType;// 是否属于订阅消息
	
	private String subscriptionLogo; //订阅logo

	private String subscriptionName;//订阅消息的名字
	
	private String shopCode; //店铺码
	
	private int categoryType; //订阅类别
	
	private String pushTitle = ""; // 推送标题

	private String pushImage = ""; // 推送缩略图

	private String msgDetailLabel = ""; // 消息详情跳转标题

	private String pushExpireTime = ""; // 推送失效时间

	private String pushType = ""; // 消息展示方式

	private int pushContactType = 0; // 消息联系人类型

	public PushMsgEntity() {
		// Each no-arg construction gets a new random UUID as its message id; the Parcel
		// constructor skips this and takes the id from the Parcel.
		this.msgId = UUID.randomUUID().toString();
	}

	public PushMsgEntity(Parcel in) {
		// Reads 46 values in exactly the order writeToParcel writes them; a Parcel has no field
		// names, so one mismatched or missing read shifts every later value.
		msgType = in.readString(); // 消息类型

		msgId = in.readString(); // 消息UUID

		msgSource = in.readString(); // 消息源

		msgTitle = in.readString(); // 消息标题

		from = in.readString(); // 消息来源

		to = in.readString(); // 消息去向

		msgImgs = in.readString(); // 消息缩略图

		msgAction = in.readString(); // 消息跳转方式

		msgPath = in.readString(); // 消息跳转地址

		msgParams = in.readString(); // 消息跳转参数

		pushMsgAction = in.readString(); // 消息跳转方式

		pushMsgPath = in.readString(); // 消息跳转地址

		pushMsgParams = in.readString(); // 消息跳转参数

		msgExpiredLabel = in.readString(); // 失效显示标签

		msgExpiredDetailFlag = in.readString(); // 失效查看详情标志

		msgTimeToLive = in.readString(); // 离线消息过期时间

		msgExpiredMark = in.readString(); // 失效标志

		msgTemplet = in.readString(); // 消息样式

		expireTime = in.readString(); // 失效时间

		isExpired = in.readString(); // 是否在失效时间内

		// The int and long reads must match the types written too; reading an int where a long was
		// written misaligns the rest of the Parcel.
		msgStatus = in.readInt(); // 消息状态

		msgTime = in.readLong(); // 消息时间

		isSilent = in.readInt(); // 是否静默

		msgExpand = in.readString(); // 消息扩展

		isDisplay = in.readString(); // 是否需要显示

        pushContent = in.readString(); // 推送提示消息

		msgItems = in.readString();
		
		msgRemark = in.readString();

		msgSound = in.readString();

		subscriptionType = in.readInt();

		categoryType = in.readInt();

		pushTitle = in.readString();

		pushImage = in.readString();

		msgDetailLabel = in.readString();

		pushExpireTime = in.readString();

		pushType = in.readString();

		pushContactType = in.readInt();

		subscriptionLogo = in.readString();

		subscriptionName = in.readString();
		
		shopCode = in.readString();

		// Channel id, content and read state are restored through their setters rather than by
		// direct field writes.
		setChannelId(in.readString());

		setMsgContent(in.readString());

		setReadState(in.readInt());

		// createTime, receivedTime and timestamp are this class's own private fields, declared
		// with the alias setters below.
		createTime = in.readLong();

		receivedTime = in.readLong();

		timestamp = in.readLong();
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgImgs() {
		return msgImgs;
	}

	public void setMsgImgs(String msgImgs) {
		this.msgImgs = msgImgs;
	}

	public String getMsgAction() {
		return msgAction;
	}

	public void setMsgAction(String msgAction) {
		this.msgAction = msgAction;
	}

	public String getPushMsgAction() {
		return pushMsgAction;
	}

	public void setPushMsgAction(String pushMsgAction) {
		this.pushMsgAction = pushMsgAction;
	}

	public String getMsgPath() {
		return msgPath;
	}

	public void setMsgPath(String msgPath) {
		this.msgPath = msgPath;
	}

	public String getPushMsgPath() {
		return pushMsgPath;
	}

	public void setPushMsgPath(String pushMsgPath) {
		this.pushMsgPath = pushMsgPath;
	}

	public String getMsgParams() {
		return msgParams;
	}

	public void setMsgParams(String msgParams) {
		this.msgParams = msgParams;
	}

	public String getPushMsgParams() {
		return pushMsgParams;
	}

	public void setPushMsgParams(String pushMsgParams) {
		this.pushMsgParams = pushMsgParams;
	}

	public String getMsgTemplet() {
		return msgTemplet;
	}

	public void setMsgTemplet(String msgTemplet) {
		this.msgTemplet = msgTemplet;
	}

	public String getMsgExpand() {
		return msgExpand;
	}

	public void setMsgExpand(String msgExpand) {
		this.msgExpand = msgExpand;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public String getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
	}

	public int getIsSilent() {
		return isSilent;
	}

	public void setIsSilent(int isSilent) {
		this.isSilent = isSilent;
	}

	public String getMsgExpiredLabel() {
		return msgExpiredLabel;
	}

	public void setMsgExpiredLabel(String msgExpiredLabel) {
		this.msgExpiredLabel = msgExpiredLabel;
	}

	public String getMsgExpiredDetailFlag() {
		return msgExpiredDetailFlag;
	}

	public void setMsgExpiredDetailFlag(String msgExpiredDetailFlag) {
		this.msgExpiredDetailFlag = msgExpiredDetailFlag;
	}

	public String getMsgTimeToLive() {
		return msgTimeToLive;
	}

	public void setMsgTimeToLive(String msgTimeToLive) {
		this.msgTimeToLive = msgTimeToLive;
	}

	public String getMsgExpiredMark() {
		return msgExpiredMark;
	}

	public void setMsgExpiredMark(String msgExpiredMark) {
		this.msgExpiredMark = msgExpiredMark;
	}

	public String getIsDisplay() {
		return isDisplay;
	}

	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

	public String getMsgItems() {
		return msgItems;
	}

	public void setMsgItems(String msgItems) {
		this.msgItems = msgItems;
	}

	public String getMsgRemark() {
		return msgRemark;
	}

	public void setMsgRemark(String msgRemark) {
		this.msgRemark = msgRemark;
	}

	public String getMsgSound() {
		return msgSound;
	}

	public void setMsgSound(String msgSound) {
		this.msgSound = msgSound;
	}

	public int getSubscriptionType() {
		return subscriptionType;
	}

	public void setSubscriptionType(int subscriptionType) {
		this.subscriptionType = subscriptionType;
	}

	public int getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(int categoryType) {
		this.categoryType = categoryType;
	}

	public String getPushTitle() {
		return pushTitle;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public String getPushImage() {
		return pushImage;
	}

	public void setPushImage(String pushImage) {
		this.pushImage = pushImage;
	}

	public String getMsgDetailLabel() {
		return msgDetailLabel;
	}

	public void setMsgDetailLabel(String msgDetailLabel) {
		this.msgDetailLabel = msgDetailLabel;
	}

	public String getPushExpireTime() {
		return pushExpireTime;
	}

	public void setPushExpireTime(String pushExpireTime) {
		this.pushExpireTime = pushExpireTime;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public int getPushContactType() {
		return pushContactType;
	}

	public void setPushContactType(int pushContactType) {
		this.pushContactType = pushContactType;
	}

	public String getSubscriptionLogo() {
		return subscriptionLogo;
	}

	public void setSubscriptionLogo(String subscriptionLogo) {
		this.subscriptionLogo = subscriptionLogo;
	}

	public String getSubscriptionName() {
		return subscriptionName;
	}

	public void setSubscriptionName(String subscriptionName) {
		this.subscriptionName = subscriptionName;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// A patched call returns having written nothing.
		if(PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, 14237, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		dest.writeString(msgType); // 消息类型

		dest.writeString(msgId); // 消息UUID

		dest.writeString(msgSource); // 消息源

		dest.writeString(msgTitle); // 消息标题

		dest.writeString(from); // 消息来源

		dest.writeString(to); // 消息去向

		dest.writeString(msgImgs); // 消息缩略图

		dest.writeString(msgAction); // 消息跳转方式

		dest.writeString(msgPath); // 消息跳转地址

		dest.writeString(msgParams); // 消息跳转参数

		dest.writeString(pushMsgAction); // 消息跳转方式

		dest.writeString(pushMsgPath); // 消息跳转地址

		dest.writeString(pushMsgParams); // 消息跳转参数

		dest.writeString(msgExpiredLabel); // 失效显示标签

		dest.writeString(msgExpiredDetailFlag); // 失效查看详情标志

		dest.writeString(msgTimeToLive); // 离线消息过期时间

		dest.writeString(msgExpiredMark); // 失效标志

		dest.writeString(msgTemplet); // 消息样式

		dest.writeString(expireTime); // 失效时间

		dest.writeString(isExpired); // 是否在失效时间内

		dest.writeInt(msgStatus); // 消息状态

		dest.writeLong(msgTime); // 消息时间

		dest.writeInt(isSilent); // 是否静默

		dest.writeString(msgExpand); // 消息扩展

		dest.writeString(isDisplay); // 是否需要显示

        dest.writeString(pushContent); // 推送提示消息

		dest.writeString(msgItems);

		dest.writeString(msgRemark);

		dest.writeString(msgSound);

		dest.writeInt(subscriptionType);

		dest.writeInt(categoryType);

		dest.writeString(pushTitle);

		dest.writeString(pushImage);

		dest.writeString(msgDetailLabel);

		dest.writeString(pushExpireTime);

		dest.writeString(pushType);

		dest.writeInt(pushContactType);

		dest.writeString(subscriptionLogo);

		dest.writeString(subscriptionName);

		dest.writeString(shopCode);

		dest.writeString(getChannelId());

		dest.writeString(getMsgContent());

		dest.writeInt(getReadState());

		dest.writeLong(createTime);

		dest.writeLong(receivedTime);

		dest.writeLong(timestamp);
	}

	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14239, new Class[0], String.class);
		if(result.isSupported) {
			return (String) result.result;
		} else {
			// Lists only the push fields declared in this class; inherited values such as message
			// id, type, channel, content and times are not printed.
			return "PushMsgEntity{msgTitle=\'" + this.msgTitle + '\'' + ", msgImgs=\'" + this.msgImgs + '\'' + ", msgAction=\'" + this.msgAction + '\'' + ", pushMsgAction=\'" + this.pushMsgAction + '\'' + ", msgPath=\'" + this.msgPath + '\'' + ", pushMsgPath=\'" + this.pushMsgPath + '\'' + ", msgParams=\'" + this.msgParams + '\'' + ", pushMsgParams=\'" + this.pushMsgParams + '\'' + ", msgExpiredLabel=\'" + this.msgExpiredLabel + '\'' + ", msgExpiredDetailFlag=\'" + this.msgExpiredDetailFlag + '\'' + ", msgTimeToLive=\'" + this.msgTimeToLive + '\'' + ", msgExpiredMark=\'" + this.msgExpiredMark + '\'' + ", msgTemplet=\'" + this.msgTemplet + '\'' + ", expireTime=\'" + this.expireTime + '\'' + ", isExpired=\'" + this.isExpired + '\'' + ", isSilent=" + this.isSilent + ", msgExpand=\'" + this.msgExpand + '\'' + ", isDisplay=\'" + this.isDisplay + '\'' + ", pushContent=\'" + this.pushContent + '\'' + ", msgItems=\'" + this.msgItems + '\'' + ", msgRemark=\'" + this.msgRemark + '\'' + ", msgSound=\'" + this.msgSound + '\'' + ", subscriptionType=" + this.subscriptionType + ", subscriptionLogo=\'" + this.subscriptionLogo + '\'' + ", subscriptionName=\'" + this.subscriptionName + '\'' + ", shopCode=\'" + this.shopCode + '\'' + ", categoryType=" + this.categoryType + ", pushTitle=\'" + this.pushTitle + '\'' + ", pushImage=\'" + this.pushImage + '\'' + ", msgDetailLabel=\'" + this.msgDetailLabel + '\'' + ", pushExpireTime=\'" + this.pushExpireTime + '\'' + ", pushType=\'" + this.pushType + '\'' + ", pushContactType=" + this.pushContactType + '}';
		}
	}

	public int describeContents() {
		return 0;
	}

    /* accessors under the names the callers use */
    public String getAction() {
        return getMsgAction();
    }

    public void setAction(String value) {
        setMsgAction(value);
    }

    /**
     * actionType, category, categoryFrom, msgCategory, pushFlag, state, syncState and welcomes are
     * not parcelled, so a copy rebuilt from a Parcel has them null or 0.
     */
    private String actionType;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /** Template 6's details are its title (as buildPushMsg sets them). */
    public String getAlternateDetails() {
        return getMsgTitle();
    }

    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * getChannel, getPushChannelId, getSubscriptionCode and getPushKey all read the one channel
     * id; setSubscriptionCode, setCategoryCode and setPushKey all write it, so the last call wins.
     */
    public String getChannel() {
        return getChannelId();
    }

    public String getDeadline() {
        return getExpireTime();
    }

    public void setDeadline(String deadline) {
        setExpireTime(deadline);
    }

    /**
     * Returns the title; setDetails and setMsgDetails below write msgContent, a different field.
     */
    public String getDetailsText() {
        return getMsgTitle();
    }

    /** The expiry JSON's action and link (none until the JSON is set). */
    public String getExpireAction() {
        return expandValue("expireAction");
    }

    public String getExpireHref() {
        return expandValue("expireHref");
    }

    private String expandValue(String key) {
        try {
            // Parses the expand on each call. A key missing from valid JSON gives "" (optString's
            // default); a null or malformed expand throws inside, and the catch turns that into
            // null. With expand {"expireAction":"2"}, getExpireAction gives "2" and getExpireHref
            // gives "".
            return new org.json.JSONObject(getMsgExpand()).optString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /** The expiry JSON (expireAction, expireHref, ...): the message's expand. */
    public String getExpireInfo() {
        return getMsgExpand();
    }

    public String getLastMsgId() {
        return getMsgId();
    }

    /** Whether the notice is silent, as the push business passes it on. */
    public int getNoticeType() {
        return getIsSilent();
    }

    public String getPushChannelId() {
        return getChannelId();
    }

    /** A subscription's messages are kept under its code as their channel. */
    public String getSubscriptionCode() {
        return getChannelId();
    }

    public void setSubscriptionCode(String subscriptionCode) {
        setChannelId(subscriptionCode);
    }

    /** Template 6 turns "102" on a positive category type (as buildPushMsg decides). */
    public int getTemplateExtension() {
        return categoryType;
    }

    public String getTemplet() {
        return getMsgTemplet();
    }

    public void setTemplet(String value) {
        setMsgTemplet(value);
    }

    public String getTimeToLive() {
        return getMsgTimeToLive();
    }

    public void setTimeToLive(String value) {
        setMsgTimeToLive(value);
    }

    /**
     * Reads categoryType, the same int that getTemplateExtension returns.
     */
    public int getVoiceDuration() {
        return categoryType;
    }

    public void setActionParam(String actionParam) {
        // setActionParam and setArgs both write msgParams, the value getExtraInfo returns.
        setMsgParams(actionParam);
    }

    public void setAlt(String alt) {
        setMsgExpiredLabel(alt);
    }

    /** A subscription message's categoryCode is its subscription's code. */
    public void setCategoryCode(String categoryCode) {
        setSubscriptionCode(categoryCode);
    }

    private int categoryFrom;

    public void setCategoryFrom(int categoryFrom) {
        this.categoryFrom = categoryFrom;
    }

    private long createTime;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDetailLabel(String value) {
        setMsgDetailLabel(value);
    }

    public void setDetails(String details) {
        // setDetails and setMsgDetails both write the inherited content.
        setMsgContent(details);
    }

    public void setDisplay(String value) {
        setIsDisplay(value);
    }

    /** The expiry JSON (expireAction, expireHref, skipType, from, bodyId) is the message's expand. */
    public void setExpireJson(String expireJson) {
        setMsgExpand(expireJson);
    }

    public void setExpired(String value) {
        setIsExpired(value);
    }

    public void setExpiredMark(String value) {
        setMsgExpiredMark(value);
    }

    public void setHref(String href) {
        setMsgPath(href);
    }

    public void setImgs(String value) {
        setMsgImgs(value);
    }

    public void setItems(String value) {
        setMsgItems(value);
    }

    public void setLabel(String label) {
        // setLabel and setDetailLabel both write msgDetailLabel.
        setMsgDetailLabel(label);
    }

    private String msgCategory;

    public void setMsgCategory(String msgCategory) {
        this.msgCategory = msgCategory;
    }

    public void setMsgDetails(String msgDetails) {
        setMsgContent(msgDetails);
    }

    private int pushFlag;

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    public void setReadStatus(int readStatus) {
        setReadState(readStatus);
    }

    private long receivedTime;

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setRemark(String value) {
        setMsgRemark(value);
    }

    public void setSilent(int value) {
        setIsSilent(value);
    }

    public void setSound(String value) {
        setMsgSound(value);
    }

    private int state;

    public void setState(int state) {
        this.state = state;
    }

    private int syncState;

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private String welcomes;

    public void setWelcomes(String welcomes) {
        this.welcomes = welcomes;
    }

    /* accessors under the names the callers use */
    public void setArgs(String args) {
        setMsgParams(args);
    }

    /** The subscription parsers build the expiry JSON under this name: the message's expand. */
    public void setExpireAction(String expireAction) {
        // Replaces the whole expand; getExpireAction then reads the "expireAction" key out of
        // whatever JSON was passed here.
        setMsgExpand(expireAction);
    }

    /** Read state as the push parsers give it ("1" read). */
    public void setReadState(String readState) {
        try {
            // Null counts as 0 and surrounding spaces are trimmed: " 1 " gives 1.
            setReadState(readState == null ? 0 : Integer.parseInt(readState.trim()));
        } catch (NumberFormatException e) {
            // Text that isn't an integer, such as "yes", is stored as 0.
            setReadState(0);
        }
    }

    public void setPushType(int pushType) {
        // Stores the decimal text of the number, e.g. 2 becomes "2", through the String overload.
        setPushType(String.valueOf(pushType));
    }

    /** The key of the message's category (PushUtils.toPushKey): the channel of its conversation. */
    public String getPushKey() {
        return getChannelId();
    }

    public void setPushKey(String pushKey) {
        setChannelId(pushKey);
    }

    /** A push's title is its message title. */
    public String getTitle() {
        return getMsgTitle();
    }

    public void setTitle(String title) {
        setMsgTitle(title);
    }

    /** The link the message opens. */
    public String getHref() {
        return getMsgPath();
    }

    /** Whether an expired message still checks where it may jump: its expired-detail flag. */
    public String getJumpCheckFlag() {
        return getMsgExpiredDetailFlag();
    }

    /** The jump parameters (JSON). */
    public String getExtraInfo() {
        return getMsgParams();
    }

    /** When the message came: its message time, else the time the history or subscription gave. */
    public long getTime() {
        // Zero counts as unset, and the first non-zero value wins in this order: message time,
        // create time, timestamp, received time. With only receivedTime 500 set, the result is
        // 500.
        if (msgTime != 0) {
            return msgTime;
        }
        if (createTime != 0) {
            return createTime;
        }
        // If all four are 0 the result is 0.
        return timestamp != 0 ? timestamp : receivedTime;
    }

    public String getLogoUrl() {
        return subscriptionLogo;
    }

    /** How the message opens ("1", "2": a page of the app): its action. */
    public String getOpenType() {
        return msgAction;
    }

    /** The push's type code (adTypeCode in its parameters, e.g. "1099" a customer-service chat). */
    public String getAdTypeCode() {
        return com.mivaro.mobile.yunxin.common.util.PushUtils.getMsgParam(this, "adTypeCode");
    }

    /** The business (ad) id the message's parameters carry. */
    public String getBusinessId() {
        return com.mivaro.mobile.yunxin.common.util.PushUtils.getAdId(this);
    }
}
