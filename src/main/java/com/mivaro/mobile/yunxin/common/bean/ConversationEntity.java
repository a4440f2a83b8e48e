/*
 * Models one conversation list entry (contact details, channel ids, unread and display counters,
 * group state and the last MsgEntity) and carries it across Android components as a Parcelable.
 * The Parcel constructor reads fields in the order writeToParcel writes them, including
 * unreadMsgCount twice and the nested lastMsgEntity last. An entry can point to a parent entry,
 * and the getLastMsg* accessors read through lastMsgEntity with fallbacks when it is null. A long
 * tail of alias accessors maps caller-facing names onto the same fields, so several setters share
 * one field and some of them change the keys equals and hashCode use. Most non-trivial methods
 * first offer the call to Robust's PatchProxy.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;

/**
 * Conversation list entry passed as a Parcelable. Equality depends on the argument's chartType,
 * hashing on this entry's (contactId for "3" or "2", else channelId), and sorting uses channelId.
 */
public class ConversationEntity implements Parcelable, Comparable {
    /**
     * Shared by every instance and passed to each PatchProxy.proxy call here; when the returned
     * result reports isSupported, its value is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Compared in equals for chartTypes other than "3" and "2"; setItemType also sets it by
     * parsing a string.
     */
    private int conversationType;
    private int unreadMsgCount;
    private String contactNo;
    private String contactType;
    private String companyId;
    private String contactUrl;
    private String contactName;
    private String contactNikeName;
    private String contactId;
    private String shopCode;
    /**
     * Starts at "1"; setDirect writes this same field.
     */
    private String channelState = "1";
    private String appcode;
    private String draftContent = "";
    /**
     * chartType picks the key for equals and hashCode: "3" and "2" use contactId, anything else,
     * null included, uses channelId. It is separate from the chatType field further down, which
     * neither method reads.
     */
    private String chartType;
    /**
     * Equality and hash key for the other chart types and the sole sort key in compareEntity;
     * setCategoryKey also writes it.
     */
    private String channelId;
    private String superChannelId;
    private String chatId;
    private int chatState;
    private long lastUpdateTime;
    private int queueNum;
    private int isDisable;
    private String hasAt = "0";
    private int isTop;
    private int isMute;
    /**
     * Written last in the Parcel as a nested Parcelable; null is allowed and makes the getLastMsg*
     * accessors return their defaults.
     */
    private MsgEntity lastMsgEntity;
    private String transferChannelId;
    private String offlineMsg;
    private String welcomeMsg;
    private String channelStatus;
    /**
     * Not parceled, and read only by getLastMsgTime while lastMsgEntity is null.
     */
    private long lastMsgTime;
    private int showUp = 1;
    private String showParentId = "";
    private String showDescription = "";
    private int isLeaf = 1;
    private int showNum = 0;
    /**
     * Also what getChannelOption returns; showUnreadCount, declared further down, is a separate
     * counter.
     */
    private int showUnread = 1;
    private int isSub;
    private int categoryType;
    private String categoryId;
    /**
     * Not parceled, so an unparceled copy has no parent. toString prints the parent in full, which
     * prints its own parent, so the chain of parents must not loop back to this entry.
     */
    private ConversationEntity parent;
    /**
     * floorType and isSub are not parceled; an unparceled copy has floorType "2" and isSub 0.
     */
    private String floorType = "2";
    private String blockSort;
    private String channelType;
    private String channelChildType = "1";
    private String intelligenceAssociate;
    private String channelTitleAnim = "0";
    private String businessNavSwitch = "0";
    private String userReadSeq = "";
    private int groupUserNum = 0;
    /**
     * isGroupAdminOrOwner is true only for 1 or 2, so the default 0 gives false.
     */
    private int groupRole = 0;
    private String groupDismissState = "0";
    private String groupQuitState = "0";

    public ConversationEntity(Parcel in) {
        // unreadMsgCount is read twice because writeToParcel writes it twice; dropping either read
        // would shift every later field.
        unreadMsgCount = in.readInt();
        conversationType = in.readInt();
        contactNo = in.readString();
        companyId = in.readString();
        contactUrl = in.readString();
        contactName = in.readString();
        this.contactType = in.readString();
        this.channelId = in.readString();
        this.superChannelId = in.readString();
        this.chartType = in.readString();
        this.chatId = in.readString();
        contactId = in.readString();
        this.shopCode = in.readString();
        this.channelState = in.readString();
        this.appcode = in.readString();
        this.draftContent = in.readString();
        // The second copy of unreadMsgCount overwrites the first with the same value; keep it to
        // stay aligned with the second write.
        this.unreadMsgCount = in.readInt();
        this.chatState = in.readInt();
        this.lastUpdateTime = in.readLong();
        this.queueNum = in.readInt();
        this.isDisable = in.readInt();
        this.isTop = in.readInt();
        this.isMute = in.readInt();
        this.showUp = in.readInt();
        this.showParentId = in.readString();
        this.showDescription = in.readString();
        this.isLeaf = in.readInt();
        this.showNum = in.readInt();
        this.showUnread = in.readInt();
        // showUnreadCount is declared after this constructor with "= 0", but Java runs field
        // initializers before the constructor body, so the value read here is kept.
        this.showUnreadCount = in.readInt();
        this.categoryType = in.readInt();
        this.categoryId = in.readString();
        this.blockSort = in.readString();
        this.channelType = in.readString();
        this.channelChildType = in.readString();
        this.intelligenceAssociate = in.readString();
        this.channelTitleAnim = in.readString();
        this.businessNavSwitch = in.readString();
        this.userReadSeq = in.readString();
        this.hasAt = in.readString();

        this.groupUserNum = in.readInt();
        this.groupRole = in.readInt();
        this.groupDismissState = in.readString();
        this.groupQuitState = in.readString();


        // MsgEntity's class loader lets the nested Parcelable's class be found; null reads back as
        // null.
        lastMsgEntity = in.readParcelable(MsgEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Flags are passed on to the nested lastMsgEntity. contactNikeName, transferChannelId,
        // offlineMsg, welcomeMsg, channelStatus, lastMsgTime, parent, isSub, floorType and the
        // alias-only fields are never written, so an unparceled copy has their field defaults.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dest, new Integer(i)}, this, patchRedirect, false, 14136, new Class[]{Parcel.class, int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        dest.writeInt(this.unreadMsgCount);
        dest.writeInt(this.conversationType);
        dest.writeString(this.contactNo);
        dest.writeString(this.companyId);
        dest.writeString(this.contactUrl);
        dest.writeString(this.contactName);
        dest.writeString(this.contactType);
        dest.writeString(this.channelId);
        dest.writeString(this.superChannelId);
        dest.writeString(this.chartType);
        dest.writeString(this.chatId);
        dest.writeString(this.contactId);
        dest.writeString(this.shopCode);
        dest.writeString(this.channelState);


        dest.writeString(this.appcode);
        dest.writeString(this.draftContent);
        // Second write of unreadMsgCount; the constructor reads it back at the same position.
        dest.writeInt(this.unreadMsgCount);
        dest.writeInt(this.chatState);
        dest.writeLong(this.lastUpdateTime);
        dest.writeInt(this.queueNum);
        dest.writeInt(this.isDisable);
        dest.writeInt(this.isTop);
        dest.writeInt(this.isMute);
        dest.writeInt(this.showUp);
        dest.writeString(this.showParentId);
        dest.writeString(this.showDescription);
        dest.writeInt(this.isLeaf);
        dest.writeInt(this.showNum);
        dest.writeInt(this.showUnread);
        dest.writeInt(this.showUnreadCount);
        dest.writeInt(this.categoryType);
        dest.writeString(this.categoryId);
        dest.writeString(this.blockSort);
        dest.writeString(this.channelType);
        dest.writeString(this.channelChildType);
        dest.writeString(this.intelligenceAssociate);
        dest.writeString(this.channelTitleAnim);
        dest.writeString(this.businessNavSwitch);
        dest.writeString(this.userReadSeq);
        dest.writeString(this.hasAt);

        // The group fields sit just before the nested entity; any new field must go at the same
        // position on both sides.
        dest.writeInt(this.groupUserNum);
        dest.writeInt(this.groupRole);
        dest.writeString(this.groupDismissState);
        dest.writeString(this.groupQuitState);

        // writeParcelable also records the entity's class name and handles a null entity.
        dest.writeParcelable(lastMsgEntity, i);
    }

    public ConversationEntity() {
    }

    public String getBlockSort() {
        return blockSort;
    }

    public void setBlockSort(String blockSort) {
        this.blockSort = blockSort;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyID) {
        this.companyId = companyID;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNikeName() {
        return contactNikeName;
    }

    public void setContactNikeName(String contactNikeName) {
        this.contactNikeName = contactNikeName;
    }

    public int getChatState() {
        return chatState;
    }

    public void setChatState(int chatState) {
        this.chatState = chatState;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }


    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public MsgEntity getLastMsgEntity() {
        return lastMsgEntity;
    }

    public void setLastMsgEntity(MsgEntity lastMsgEntity) {
        this.lastMsgEntity = lastMsgEntity;
    }

    public int getQueueNum() {
        return queueNum;
    }

    public void setQueueNum(int queueNum) {
        this.queueNum = queueNum;
    }

    public int getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(int isDisable) {
        this.isDisable = isDisable;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSuperChannelId() {
        return superChannelId;
    }

    public void setSuperChannelId(String superChannelId) {
        this.superChannelId = superChannelId;
    }

    public String getChartType() {
        return chartType;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatID) {
        this.chatId = chatID;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getChannelState() {
        return channelState;
    }

    public void setChannelState(String channelState) {
        this.channelState = channelState;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }

    public int getShowUp() {
        return showUp;
    }

    public void setShowUp(int showUp) {
        this.showUp = showUp;
    }

    public String getShowParentId() {
        return showParentId;
    }

    public void setShowParentId(String showParentId) {
        this.showParentId = showParentId;
    }

    public String getShowDescription() {
        return showDescription;
    }

    public void setShowDescription(String showDescription) {
        this.showDescription = showDescription;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    /**
     * Android reads this static CREATOR field by name to rebuild entries from a Parcel.
     */
    public static final Creator<ConversationEntity> CREATOR = new ConversationEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 14138, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((boolean) proxyResult.result);
        }
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof ConversationEntity) {
            ConversationEntity conv = (ConversationEntity) obj;
            // The branch follows obj's chartType, not this one's. Example: this has chartType "3"
            // and channelId "x"; obj has chartType "1", the same conversationType and channelId
            // "x", so the channel branch returns true and contactIds are never compared.
            if (!"3".equals(conv.getChartType()) && !"2".equals(conv.getChartType())) {
                if (this.conversationType == conv.conversationType) {
                    // An empty or null channelId on obj never matches, so two entries both lacking
                    // one are unequal unless they are the same object.
                    if (!TextUtils.isEmpty(conv.channelId) && conv.channelId.equals(this.channelId)) {
                        return true;
                    }
                }
            } else if (!TextUtils.isEmpty(conv.getContactId()) && conv.getContactId().equals(this.contactId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes contactId for chartType "3" or "2", and channelId otherwise. An empty or null key
     * falls back to the identity hash, so such entries hash alike only when they are the same
     * object.
     */
    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14139, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((int) proxyResult.result);
        }
        // The key depends on chartType, so changing chartType, contactId or channelId (also
        // through setCategoryKey) while the entry is in a hash-based collection changes its hash.
        if ("3".equals(chartType) || "2".equals(chartType)) {
            return TextUtils.isEmpty(contactId) ? super.hashCode() : contactId.hashCode();
        }
        if (TextUtils.isEmpty(channelId)) {
            return super.hashCode();
        } else {
            return channelId.hashCode();
        }
    }

    @Override
    public int compareTo(Object another) {
        // The unchecked cast throws ClassCastException for anything but a ConversationEntity.
        return compareEntity((ConversationEntity) another);
    }

    public int compareEntity(ConversationEntity another) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{another}, this, patchRedirect, false, 14137, new Class[]{ConversationEntity.class}, int.class);
        if (proxyResult.isSupported) {
            return ((int) proxyResult.result);
        }
        // Plain String order on channelId, so "10" sorts before "9"; another and both channelIds
        // must be non-null, or String.compareTo throws NullPointerException. chartType plays no
        // part here, unlike in equals.
        return this.channelId.compareTo(another.channelId);
    }

    public String getTransferChannelId() {
        return transferChannelId;
    }

    public void setTransferChannelId(String transferChannelId) {
        this.transferChannelId = transferChannelId;
    }

    public void setOfflineMsg(String offlineMsg) {
        this.offlineMsg = offlineMsg;
    }

    public String getWelcomeMsg() {
        return welcomeMsg;
    }

    public void setWelcomeMsg(String welcomeMsg) {
        this.welcomeMsg = welcomeMsg;
    }

    /**
     * channelStatus is a different field from channelState, which setChannelState and setDirect
     * write; only channelState is parceled.
     */
    public void setChannelStatus(String channelStatus) {
        this.channelStatus = channelStatus;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public ConversationEntity getParent() {
        return parent;
    }

    public void setParent(ConversationEntity parent) {
        this.parent = parent;
    }

    private int showUnreadCount = 0;


    public int getShowUnreadCount() {
        return showUnreadCount;
    }

    public void setShowUnreadCount(int showUnreadCount) {
        this.showUnreadCount = showUnreadCount;
    }

    public int getShowUnread() {
        return showUnread;
    }


    public void setShowUnread(int showUnread) {
        this.showUnread = showUnread;
    }

    public int getIsSub() {
        return isSub;
    }

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    public String getFloorType() {
        return floorType;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelChildType() {
        return channelChildType;
    }

    public void setChannelChildType(String channelChildType) {
        this.channelChildType = channelChildType;
    }


    public String getIntelligenceAssociate() {
        return intelligenceAssociate;
    }

    public void setIntelligenceAssociate(String intelligenceAssociate) {
        this.intelligenceAssociate = intelligenceAssociate;
    }

    public String getChannelTitleAnim() {
        return channelTitleAnim;
    }

    public void setChannelTitleAnim(String channelTitleAnim) {
        this.channelTitleAnim = channelTitleAnim;
    }


    public String getBusinessNavSwitch() {
        return businessNavSwitch;
    }

    public void setBusinessNavSwitch(String businessNavSwitch) {
        this.businessNavSwitch = businessNavSwitch;
    }

    public String getUserReadSeq() {
        return userReadSeq;
    }

    public void setUserReadSeq(String userReadSeq) {
        this.userReadSeq = userReadSeq;
    }

    public String getHasAt() {
        return hasAt;
    }

    public void setHasAt(String hasAt) {
        this.hasAt = hasAt;
    }

    public int getGroupUserNum() {
        return groupUserNum;
    }

    public void setGroupUserNum(int groupUserNum) {
        this.groupUserNum = groupUserNum;
    }

    public int getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(int groupRole) {
        this.groupRole = groupRole;
    }

    public String getGroupDismissState() {
        return groupDismissState;
    }

    public void setGroupDismissState(String groupDismissState) {
        this.groupDismissState = groupDismissState;
    }

    public String getGroupQuitState() {
        return groupQuitState;
    }

    public void setGroupQuitState(String groupQuitState) {
        this.groupQuitState = groupQuitState;
    }

    public String getLastMsgText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14140, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        // Returns "" both when there is no last message and when its text is empty or null, so
        // callers never get null.
        return null == lastMsgEntity || TextUtils.isEmpty(lastMsgEntity.getMsgText()) ? "" : lastMsgEntity.getMsgText();
    }

    public String getLastMsgAlias() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14141, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        // Same "" fallback as getLastMsgText, applied to the alias.
        return null == lastMsgEntity || TextUtils.isEmpty(lastMsgEntity.getMsgAlias()) ? "" : lastMsgEntity.getMsgAlias();
    }

    public String getLastMsgSubject() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14142, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        // Same "" fallback as getLastMsgText, applied to the subject.
        return null == lastMsgEntity || TextUtils.isEmpty(lastMsgEntity.getMsgSubject()) ? "" : lastMsgEntity.getMsgSubject();
    }

    public int getLastMsgType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14143, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return ((int) proxyResult.result);
        }
        // -1 when there is no last message; otherwise msgType is turned into an int by
        // StringUtils.parseIntSafe.
        return null == lastMsgEntity ? -1 : StringUtils.parseIntSafe(lastMsgEntity.getMsgType());
    }

    public long getLastMsgTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14144, new Class[0], long.class);
        if (proxyResult.isSupported) {
            return ((long) proxyResult.result);
        }
        // A present last message always wins; the lastMsgTime field, set by setLastMsgTime or
        // setMsgTime, counts only while lastMsgEntity is null. Example: setMsgTime(500) then
        // setLastMsgContent("hi") makes this return the new entity's time, not 500.
        return null == lastMsgEntity ? lastMsgTime : lastMsgEntity.getMsgTime();
    }

    public long getLastMsgSeq() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14145, new Class[0], long.class);
        if (proxyResult.isSupported) {
            return ((long) proxyResult.result);
        }
        // 0 when there is no last message.
        return null == lastMsgEntity ? 0 : lastMsgEntity.getMsgSeq();
    }


    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }


    public String getLastMsgBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14146, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        // Only a missing entity maps to ""; a present entity's body is returned without the empty
        // check the text getters apply.
        return null == lastMsgEntity ? "" : lastMsgEntity.getMsgBody();

    }

    public boolean isGroupAdminOrOwner() {
        // groupRole 1 or 2 gives true; the default 0 or any other value gives false.
        return 1 == groupRole || 2 == groupRole;
    }


    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14147, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        // Prints nearly every field, including lastMsgEntity and the whole parent chain through
        // their own toString; alias-only fields such as chatType, customerId and channelName are
        // left out.
        return "ConversationEntity{" +
                "unreadMsgCount=" + unreadMsgCount +
                ", conversationType=" + conversationType +
                ", contactNo='" + contactNo + '\'' +
                ", companyID='" + companyId + '\'' +
                ", contactUrl='" + contactUrl + '\'' +
                ", contactName='" + contactName + '\'' +
                ", contactNikeName='" + contactNikeName + '\'' +
                ", contactType='" + contactType + '\'' +
                ", channelId='" + channelId + '\'' +
                ", superChannelId='" + superChannelId + '\'' +
                ", chartType='" + chartType + '\'' +
                ", chatId='" + chatId + '\'' +
                ", contactId='" + contactId + '\'' +
                ", shopCode='" + shopCode + '\'' +
                ", appcode='" + appcode + '\'' +
                ", draftContent='" + draftContent + '\'' +
                ", chatState=" + chatState +
                ", lastUpdateTime=" + lastUpdateTime +
                ", queueNum=" + queueNum +
                ", isDisable=" + isDisable +
                ", isTop=" + isTop +
                ", isMute='" + isMute + '\'' +
                ", channelState='" + channelState + '\'' +
                ", lastMsgEntity=" + lastMsgEntity +
                ", transferChannelId='" + transferChannelId + '\'' +
                ", offlineMsg='" + offlineMsg + '\'' +
                ", welcomeMsg='" + welcomeMsg + '\'' +
                ", channelStatus='" + channelStatus + '\'' +
                ", lastMsgTime=" + lastMsgTime +
                ", showUp=" + showUp +
                ", showParentId='" + showParentId + '\'' +
                ", showDescription='" + showDescription + '\'' +
                ", isLeaf=" + isLeaf +
                ", showNum=" + showNum +
                ", showUnread=" + showUnread +
                ", showUnreadCount=" + showUnreadCount +
                ", categoryType=" + categoryType +
                ", categoryId='" + categoryId + '\'' +
                ", parent=" + parent +
                ", isSub=" + isSub +
                ", floorType='" + floorType + '\'' +
                ", blockSort='" + blockSort + '\'' +
                ", channelType='" + channelType + '\'' +
                ", intelligenceAssociate='" + intelligenceAssociate + '\'' +
                ", channelChildType='" + channelChildType + '\'' +
                ", channelTitleAnim='" + channelTitleAnim + '\'' +
                ", businessNavSwitch='" + businessNavSwitch + '\'' +
                ", userReadSeq='" + userReadSeq + '\'' +
                ", hasAt='" + hasAt + '\'' +
                ", groupUserNum='" + groupUserNum + '\'' +
                ", groupRole='" + groupRole + '\'' +
                ", groupDismissState='" + groupDismissState + '\'' +
                ", groupQuitState='" + groupQuitState + '\'' +
                '}';
    }

    /* accessors under the names the callers use */
    public String getAppCode() {
        // Both names read and write the same parceled appcode field.
        return getAppcode();
    }

    public void setAppCode(String value) {
        setAppcode(value);
    }

    public String getCatalogId() {
        // The catalog accessors read and write categoryId and categoryType, the fields the Parcel
        // carries.
        return categoryId;
    }

    public int getCatalogType() {
        return categoryType;
    }

    public void setCatalogType(int catalogType) {
        this.categoryType = catalogType;
    }

    /**
     * Kept only in memory and separate from contactName; it is neither parceled nor printed.
     */
    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelOption() {
        // Returns showUnread, which starts at 1.
        return showUnread;
    }

    private String channelSmartAssociation;

    public String getChannelSmartAssociation() {
        return channelSmartAssociation;
    }

    public void setChannelSmartAssociation(String channelSmartAssociation) {
        this.channelSmartAssociation = channelSmartAssociation;
    }

    private String channelTag;

    public String getChannelTag() {
        return channelTag;
    }

    /**
     * Stored as text and separate from chartType, so setting it has no effect on equals, hashCode
     * or parceling.
     */
    private String chatType;

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setChatType(int chatType) {
        // The int form is stored as text, e.g. 4 becomes "4".
        this.chatType = String.valueOf(chatType);
    }

    private int commandCount;

    public int getCommandCount() {
        return commandCount;
    }

    public String getContactNickName() {
        // Reads contactNikeName, which setContactNickName and setContactNikeName both write and
        // which is not parceled.
        return contactNikeName;
    }

    private String customerId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getDisable() {
        return getIsDisable();
    }

    public void setDisable(int value) {
        setIsDisable(value);
    }

    public String getDraft() {
        return draftContent;
    }

    public String getLastMsgId() {
        // Returns null, not "", when there is no last message, unlike getLastMsgText.
        return null == lastMsgEntity ? null : lastMsgEntity.getMsgId();
    }

    public MsgEntity getMsgEntity() {
        return getLastMsgEntity();
    }

    public void setMsgEntity(MsgEntity value) {
        setLastMsgEntity(value);
    }

    public int getMute() {
        return getIsMute();
    }

    public ConversationEntity getParentEntity() {
        return getParent();
    }

    public String getParentId() {
        // Returns the stored showParentId, not the parent entry's channel id; the two are set
        // independently.
        return getShowParentId();
    }

    private String replyType;

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public int getTop() {
        return getIsTop();
    }

    public void setTop(int value) {
        setIsTop(value);
    }

    public int getUnreadCount() {
        // Reads unreadMsgCount, the counter the Parcel carries twice.
        return getUnreadMsgCount();
    }

    public void setUnreadCount(int value) {
        setUnreadMsgCount(value);
    }

    private String categoryDesc;

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    /** The key of a category conversation is its channel id. */
    public void setCategoryKey(String categoryKey) {
        // Writing channelId changes the key equals, hashCode and compareEntity use for this entry.
        setChannelId(categoryKey);
    }


    public void setChannelLogo(String channelLogo) {
        // setChannelLogo, setContactIcon and setHeadImage all write contactUrl, so whichever runs
        // last wins.
        setContactUrl(channelLogo);
    }

    private int commandState;

    public void setCommandState(int commandState) {
        this.commandState = commandState;
    }


    public void setContactIcon(String contactIcon) {
        setContactUrl(contactIcon);
    }


    public void setDirect(String direct) {
        // Writes channelState, which starts at "1" and is parceled.
        setChannelState(direct);
    }


    public void setHeadImage(String headImage) {
        setContactUrl(headImage);
    }

    public void setIsLeafNode(int isLeafNode) {
        // Writes isLeaf; setIsParentNode below keeps its own field and does not change isLeaf.
        setIsLeaf(isLeafNode);
    }

    private int isParentNode;

    public void setIsParentNode(int isParentNode) {
        this.isParentNode = isParentNode;
    }

    /** The item type is the conversation type ("3": a subscription). */
    public void setItemType(String itemType) {
        // The parsed value becomes conversationType, which equals compares for chartTypes other
        // than "3" and "2".
        setConversationType(StringUtils.parseIntSafe(itemType));
    }

    public void setLastMsg(MsgEntity value) {
        setLastMsgEntity(value);
    }

    public void setMsgTime(long value) {
        setLastMsgTime(value);
    }

    public void setName(String value) {
        // Writes contactName, which getContactName and getTitleName both return.
        setContactName(value);
    }

    public void setParentConversation(ConversationEntity value) {
        setParent(value);
    }

    /** The answer's showSpan is the conversation's showUp (as in PushCategoryInfoEntity). */
    public void setShowSpan(int showSpan) {
        setShowUp(showSpan);
    }


    public void setSupplierCode(String supplierCode) {
        // Writes shopCode, which is parceled.
        setShopCode(supplierCode);
    }

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public void setWelcomes(String welcomes) {
        // Writes welcomeMsg, which getWelcomeMsg returns and the Parcel does not carry.
        setWelcomeMsg(welcomes);
    }

    /* accessors under the names the callers use */
    private String channelCategory;

    /**
     * channelCategory and the channel* strings after it are kept only in memory: neither parceled
     * nor printed by toString.
     */
    public void setChannelCategory(String channelCategory) {
        this.channelCategory = channelCategory;
    }

    private String channelFeature;

    public void setChannelFeature(String channelFeature) {
        this.channelFeature = channelFeature;
    }

    private String channelMode;

    public void setChannelMode(String channelMode) {
        this.channelMode = channelMode;
    }

    private String channelRemark;

    public void setChannelRemark(String channelRemark) {
        this.channelRemark = channelRemark;
    }

    private String channelScene;

    public void setChannelScene(String channelScene) {
        this.channelScene = channelScene;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public void setCommandCount(String commandCount) {
        try {
            // Null gives 0 and surrounding spaces are trimmed, so " 12 " gives 12; "abc" or
            // "99999999999", past int range, throws NumberFormatException and the catch stores 0.
            this.commandCount = commandCount == null ? 0 : Integer.parseInt(commandCount.trim());
        } catch (NumberFormatException e) {
            this.commandCount = 0;
        }
    }

    public void setContactNickName(String nickName) {
        setContactNikeName(nickName);
    }

    public void setDraft(String draft) {
        setDraftContent(draft);
    }

    public void setCommandCount(int commandCount) {
        // Stores the value as is; both overloads write the same commandCount field.
        this.commandCount = commandCount;
    }

    /** The channel key the conversation's block status is kept under: its channel id. */
    public String getChannel() {
        // Same value as getChannelId, so a change through setCategoryKey shows here too.
        return getChannelId();
    }

    public String getTitleName() {
        // Returns contactName, written by setName and setContactName.
        return getContactName();
    }

    /** The text of the conversation's last message (a new one when there is none). */
    public void setLastMsgContent(String content) {
        // Creates the entity on demand; from then on the getLastMsg* accessors read this new
        // entity, and getLastMsgTime stops using the lastMsgTime field.
        if (lastMsgEntity == null) {
            lastMsgEntity = new MsgEntity();
        }
        lastMsgEntity.setMsgContent(content);
    }

    /** The conversation's shown text: its description. */
    public void setContent(String content) {
        // showDescription is parceled, so this text survives a round trip through a Parcel.
        this.showDescription = content;
    }
}
