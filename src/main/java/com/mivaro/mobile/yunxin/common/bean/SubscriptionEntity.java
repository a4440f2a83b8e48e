/*
 * Holds one subscription account for a user: codes, names, logo, state, unread display settings,
 * update time, grouping, shop and parent conversation. It is Parcelable. writeToParcel writes
 * sixteen fields, and the Parcel constructor reads them back in the same order, with
 * SubscriptionEntityCreator serving as CREATOR. compareTo orders entities by subscriptionCode. A
 * second set of accessors at the end maps other names onto the same members; for example,
 * setCategoryCode and setSubscriptionCode write one field.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Comparable is used raw, so compareTo takes an Object and casts it. Comparing with anything other
 * than a SubscriptionEntity throws ClassCastException.
 */
public class SubscriptionEntity implements Parcelable,Comparable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前用户UserId
     */
    private String currentUserId;
    /**
     * 订阅号编码
     */
    private String subscriptionCode;
    /**
     * 订阅号类型
     */
    private int subscriptionType;
    /**
     * 订阅号类型名称
     */
    private String subscriptionTypeName;
    /**
     * 订阅号名称
     */
    private String subscriptionName;

    /**
     * 订阅号LOGO
     */
    private String subscriptionLogo;
    /**
     * 订阅号描述
     */
    private String subscriptionDesc;
    /**
     * 会话窗口状态
     */
    private int subscriptionState;
    /**
     * 未读消息显示类型
     */
    private int unReadShowType;
    /**
     * 最后更新时间
     */
    private long lastUpdateTime;

    /**
     * 所在分组
     */
    private String categoryId;

    /**
     * Parceled with the other fields, and also read back through getSubscriptionCategory.
     */
    private int categoryType;
    /**
     * 是否删除
     */
    private int deleteState;
    /**
     * 店铺编码
     */
    private String shopCode;
    /**
     * 店铺名称
     */
    private String shopName;

    /**
     * lastMsgEntity, isShowTag, parent, showParentId, welcomes, appCode and eventType are not
     * written by writeToParcel. An entity rebuilt from a parcel has them at their defaults: null,
     * false, null, "", null, null and 0.
     */
    private PushMsgEntity lastMsgEntity;//最后一次会话

    private boolean isShowTag;

    private ConversationEntity parent;

    /**
     * Starts as "". This initializer runs before the Parcel constructor's body, so an unparceled
     * entity also holds "".
     */
    private String showParentId = "";

    private String welcomes;

    private String appCode;//接入渠道标识
    private int eventType;

    /**
     * Starts at 0 and is parceled last, so its value survives a round trip through writeToParcel
     * and the Parcel constructor.
     */
    private int unReadMsgCount = 0;
    /**
     * Android looks up this static field when unparceling. It hands each Parcel to
     * SubscriptionEntityCreator, which calls the Parcel constructor below.
     */
    public static final Creator<SubscriptionEntity> CREATOR = new SubscriptionEntityCreator();

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getSubscriptionCode() {
        return subscriptionCode;
    }

    public void setSubscriptionCode(String subscriptionCode) {
        this.subscriptionCode = subscriptionCode;
    }

    public int getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(int subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getSubscriptionTypeName() {
        return subscriptionTypeName;
    }

    public void setSubscriptionTypeName(String subscriptionTypeName) {
        this.subscriptionTypeName = subscriptionTypeName;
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

    public String getSubscriptionDesc() {
        return subscriptionDesc;
    }

    public void setSubscriptionDesc(String subscriptionDesc) {
        this.subscriptionDesc = subscriptionDesc;
    }

    public int getSubscriptionState() {
        return subscriptionState;
    }

    public void setSubscriptionState(int subscriptionState) {
        this.subscriptionState = subscriptionState;
    }

    public int getUnReadShowType() {
        return unReadShowType;
    }

    public void setUnReadShowType(int unReadShowType) {
        this.unReadShowType = unReadShowType;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getDeleteState() {
        return deleteState;
    }

    public void setDeleteState(int deleteState) {
        this.deleteState = deleteState;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public ConversationEntity getParent() {
        return parent;
    }

    public void setParent(ConversationEntity parent) {
        this.parent = parent;
    }

    public String getWelcomes() {
        return welcomes;
    }

    public void setWelcomes(String welcomes) {
        this.welcomes = welcomes;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public int compareTo(Object another) {
        // Casts and forwards. A null argument reaches compareSubscription and throws
        // NullPointerException on another.subscriptionCode.
        return compareSubscription((SubscriptionEntity) another);
    }

    public int compareSubscription(SubscriptionEntity another) {
        // A Robust patch, when installed, decides the order instead of the comparison below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 14250, new Class[]{SubscriptionEntity.class}, int.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Uses plain String ordering by character code. For example, "A10" sorts before "A9"
        // because '1' (49) is below '9' (57), which gives -8. This throws NullPointerException if
        // either code is null.
        return subscriptionCode.compareTo(another.subscriptionCode);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects, such as file descriptors.
        return 0;
    }

    /**
     * Leaves every field at its default, so values must come from the setters.
     */
    public SubscriptionEntity() {
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14251, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The parent conversation and the last message are printed through their own toString
        // methods.
        return "SubscriptionEntity{" +
                "currentUserId='" + currentUserId + '\'' +
                ", subscriptionCode='" + subscriptionCode + '\'' +
                ", subscriptionType=" + subscriptionType +
                ", subscriptionTypeName='" + subscriptionTypeName + '\'' +
                ", subscriptionLogo='" + subscriptionLogo + '\'' +
                ", subscriptionName='" + subscriptionName + '\'' +
                ", subscriptionDesc='" + subscriptionDesc + '\'' +
                ", subscriptionState=" + subscriptionState +
                ", unReadShowType=" + unReadShowType +
                ", lastUpdateTime=" + lastUpdateTime +
                ", categoryId='" + categoryId + '\'' +
                ", categoryType=" + categoryType +
                ", deleteState=" + deleteState +
                ", shopCode=" + shopCode +
                ", lastMsgEntity=" + lastMsgEntity +
                ", isShowTag=" + isShowTag +
                ", parent=" + parent +
                ", showParentId='" + showParentId + '\'' +
                ", welcomes='" + welcomes + '\'' +
                ", appCode='" + appCode + '\'' +
                ", eventType=" + eventType +
                ", unReadMsgCount=" + unReadMsgCount +
                '}';
    }

    /**
     * Reads sixteen values in exactly the order writeToParcel writes them: strings and ints, with
     * one long in tenth place for lastUpdateTime. Any mismatch in order or type between the two
     * methods misreads every later value.
     */
    public SubscriptionEntity(Parcel in) {
        currentUserId = in.readString();
        subscriptionCode = in.readString();
        subscriptionType = in.readInt();
        subscriptionTypeName = in.readString();
        subscriptionLogo = in.readString();
        subscriptionName = in.readString();
        subscriptionDesc = in.readString();
        subscriptionState = in.readInt();
        unReadShowType = in.readInt();
        lastUpdateTime = in.readLong();
        categoryId = in.readString();
        categoryType = in.readInt();
        deleteState = in.readInt();
        shopCode = in.readString();
        shopName = in.readString();
        unReadMsgCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a Robust patch handles this method, nothing is written here and the method returns at
        // once.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14247, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // Any field added here needs a matching read at the same position, and of the same type,
        // in the Parcel constructor.
        dest.writeString(currentUserId);
        dest.writeString(subscriptionCode);
        dest.writeInt(subscriptionType);
        dest.writeString(subscriptionTypeName);
        dest.writeString(subscriptionLogo);
        dest.writeString(subscriptionName);
        dest.writeString(subscriptionDesc);
        dest.writeInt(subscriptionState);
        dest.writeInt(unReadShowType);
        dest.writeLong(lastUpdateTime);
        dest.writeString(categoryId);
        dest.writeInt(categoryType);
        dest.writeInt(deleteState);
        dest.writeString(shopCode);
        dest.writeString(shopName);
        dest.writeInt(unReadMsgCount);
    }



    /* accessors under the names the callers use */
    public String getChannelId() {
        // Returns subscriptionCode, the same value getSubscriptionCode gives and the key compareTo
        // orders by.
        return subscriptionCode;
    }

    /** The conversation the subscription is listed under (its parent category's). */
    public ConversationEntity getConversation() {
        return parent;
    }

    public void setCategoryCode(String categoryCode) {
        // Writes subscriptionCode, the ordering key, so it should not change while the entity sits
        // in a sorted collection.
        this.subscriptionCode = categoryCode;
    }

    public void setCategoryDesc(String categoryDesc) {
        // Writes subscriptionDesc, the same field as setSubscriptionDesc.
        this.subscriptionDesc = categoryDesc;
    }

    /**
     * categoryFrom, fromName, id, isRecommend, sourceCategoryCode, subscribeStatus and tag are
     * neither written to the parcel nor printed by toString, so they do not survive unparceling.
     */
    private int categoryFrom;

    public void setCategoryFrom(int categoryFrom) {
        this.categoryFrom = categoryFrom;
    }

    private String fromName;

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setHeadImage(String headImage) {
        // Writes subscriptionLogo, which is read back through getSubscriptionLogo.
        this.subscriptionLogo = headImage;
    }

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    private int isRecommend;

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setMsgIdentification(int msgIdentification) {
        // Writes unReadShowType, which is read back through getUnReadShowType.
        this.unReadShowType = msgIdentification;
    }

    public void setName(String name) {
        // Writes subscriptionName, the same field as setSubscriptionName.
        this.subscriptionName = name;
    }

    public void setParentConversation(ConversationEntity parentConversation) {
        // Same as setParent. The value is read back by getParent and getConversation.
        this.parent = parentConversation;
    }

    private String sourceCategoryCode;

    public void setSourceCategoryCode(String sourceCategoryCode) {
        this.sourceCategoryCode = sourceCategoryCode;
    }

    private int subscribeStatus;

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUpdateTime(long value) {
        // Delegates to setLastUpdateTime, so the value is parceled as the tenth entry.
        setLastUpdateTime(value);
    }

    public int getSubscriptionCategory() {
        // Returns categoryType, the same value as getCategoryType. Likewise, getShopId returns
        // shopCode and getStatus returns subscriptionState.
        return categoryType;
    }

    public String getShopId() {
        return shopCode;
    }

    public int getStatus() {
        return subscriptionState;
    }
}
