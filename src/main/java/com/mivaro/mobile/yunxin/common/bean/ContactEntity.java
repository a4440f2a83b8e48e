/*
 * Holds one contact's profile (ids, names with their pinyin and remark forms, phone data, relation
 * and mute flags, extra strings) and carries it between Android components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two lists
 * must change together. Equality, hashing and natural order all key on contactId alone. The alias
 * accessors near the end map caller-facing names onto the same fields, so setCustNum, for
 * instance, changes an entry's identity. Several methods first offer the call to Robust's
 * PatchProxy and return its result when a patch handles it.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ContactEntity implements Parcelable, Comparable {
    /**
     * Written and read first in the Parcel, and printed as "id" by toString; it plays no part in
     * equals, hashCode or ordering.
     */
    private int recordId;
    /**
     * The String fields start as "" rather than null, but a field set to null before writeToParcel
     * reads back as null, not as its "" default, so getters can still return null.
     */
    private String userId = "";
    private String contactId = "";
    private String groupId = "";
    private String groupName = "";
    private long createTime;
    private String nickName = "";
    private String autoNick = "";
    private String pinyinName = "";
    private String remarksName = "";
    private String remarksPinYinName = "";
    private String portraitUrl = "";
    private String appCode = "SNTZ";
    private int relationShip = 0;
    private int isAddedMe = 0;
    private int isInPhone = 0;
    private String phoneName = "";
    private String phoneNamePinYinName = "";
    private String verificationInfo = "";
    private String label = "";
    private int fromType = 0;
    private int contactType = 0;
    /**
     * Backs getGender and setGender; it stays -1 until one of them or setSex runs.
     */
    private int sex = -1;
    private String ebuyNumber = "";
    private String signature = "";
    private int isMute;
    private String phoneNumber = "";
    private String phoneSearchNumber = "";
    private String enContactId = "";
    private int addMeReadState = 1;
    private int contactStatus = 0;
    /**
     * Parceled last, after contactStatus, but left out of toString.
     */
    private String extraA;
    private String extraB;
    /**
     * isSelected, and isGroupChecked further down, are neither written to nor read from the
     * Parcel, so an unparceled copy has both false; only toString reports them.
     */
    private boolean isSelected = false;

    public ContactEntity() {

    }

    /**
     * Each read must match the write at the same position in writeToParcel: adding, dropping or
     * reordering one field on either side shifts every later value, so an int could be read where
     * a String was written.
     */
    public ContactEntity(Parcel im) {
        recordId = im.readInt();
        userId = im.readString();
        contactId = im.readString();
        enContactId = im.readString();
        groupId = im.readString();
        groupName = im.readString();
        createTime = im.readLong();
        nickName = im.readString();
        autoNick = im.readString();
        pinyinName = im.readString();
        remarksName = im.readString();
        remarksPinYinName = im.readString();
        portraitUrl = im.readString();
        appCode = im.readString();
        relationShip = im.readInt();
        isAddedMe = im.readInt();
        isInPhone = im.readInt();
        verificationInfo = im.readString();
        // lastUpdateTime is declared further down, which Java allows; its read sits between
        // verificationInfo and label, matching the write order.
        lastUpdateTime = im.readLong();
        label = im.readString();
        fromType = im.readInt();
        contactType = im.readInt();
        sex = im.readInt();
        ebuyNumber = im.readString();
        signature = im.readString();
        isMute = im.readInt();
        phoneName = im.readString();
        phoneNumber = im.readString();
        phoneSearchNumber = im.readString();
        phoneNamePinYinName = im.readString();
        addMeReadState = im.readInt();
        contactStatus = im.readInt();

        // The two extra strings close the stream; any new field must go at the same position here
        // and in writeToParcel.
        extraA = im.readString();
        extraB = im.readString();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getEnContactId() {
        return enContactId;
    }

    public void setEnContactId(String enContactId) {
        this.enContactId = enContactId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAutoNick() {
        return autoNick;
    }

    public void setAutoNick(String autoNick) {
        this.autoNick = autoNick;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public String getRemarksName() {
        return remarksName;
    }

    public void setRemarksName(String remarksName) {
        this.remarksName = remarksName;
    }

    public String getRemarksPinYinName() {
        return remarksPinYinName;
    }

    public void setRemarksPinYinName(String remarksPinYinName) {
        this.remarksPinYinName = remarksPinYinName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getRelationShip() {
        return relationShip;
    }

    public void setRelationShip(int relationShip) {
        this.relationShip = relationShip;
    }

    public int getIsAddedMe() {
        return isAddedMe;
    }

    public void setIsAddedMe(int isAddedMe) {
        this.isAddedMe = isAddedMe;
    }

    public int getIsInPhone() {
        return isInPhone;
    }

    public void setIsInPhone(int isInPhone) {
        this.isInPhone = isInPhone;
    }

    public String getVerificationInfo() {
        return verificationInfo;
    }

    public void setVerificationInfo(String verificationInfo) {
        this.verificationInfo = verificationInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLabel() {
        return label;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getEbuyNumber() {
        return ebuyNumber;
    }

    public void setEbuyNumber(String ebuyNumber) {
        this.ebuyNumber = ebuyNumber;
    }

    public int getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(int contactStatus) {
        this.contactStatus = contactStatus;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    private boolean isGroupChecked = false;
    private long lastUpdateTime;

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public int getAddMeReadState() {
        return addMeReadState;
    }

    public void setAddMeReadState(int addMeReadState) {
        this.addMeReadState = addMeReadState;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneSearchNumber() {
        return phoneSearchNumber;
    }

    public String getExtraA() {
        return extraA;
    }

    public void setExtraA(String extraA) {
        this.extraA = extraA;
    }

    public String getExtraB() {
        return extraB;
    }

    public void setExtraB(String extraB) {
        this.extraB = extraB;
    }


    /**
     * Android reads this static CREATOR field by name to rebuild entries from a Parcel, as the
     * Parcelable contract requires.
     */
    public static final Parcelable.Creator<ContactEntity> CREATOR = new ContactEntityCreator();

    /**
     * 0 marks that the parceled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // PatchProxy.proxy reports isSupported when a patch installed through patchRedirect takes
        // over this method; the writes below are then skipped entirely.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, 14131, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(this.recordId);
        dest.writeString(this.userId);
        dest.writeString(this.contactId);
        dest.writeString(this.enContactId);
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeLong(this.createTime);
        dest.writeString(this.nickName);
        dest.writeString(this.autoNick);
        dest.writeString(this.pinyinName);
        dest.writeString(this.remarksName);
        dest.writeString(this.remarksPinYinName);
        dest.writeString(this.portraitUrl);
        dest.writeString(this.appCode);
        dest.writeInt(this.relationShip);
        dest.writeInt(this.isAddedMe);
        dest.writeInt(this.isInPhone);
        dest.writeString(this.verificationInfo);
        dest.writeLong(this.lastUpdateTime);
        dest.writeString(this.label);
        dest.writeInt(this.fromType);
        dest.writeInt(this.contactType);
        dest.writeInt(this.sex);
        dest.writeString(this.ebuyNumber);
        dest.writeString(this.signature);

        // The phone block follows isMute; keep this order in step with the constructor's reads.
        dest.writeInt(this.isMute);
        dest.writeString(this.phoneName);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.phoneSearchNumber);
        dest.writeString(this.phoneNamePinYinName);
        dest.writeInt(this.addMeReadState);
        dest.writeInt(this.contactStatus);
        dest.writeString(this.extraA);
        dest.writeString(this.extraB);
    }

    /**
     * Omits extraA, extraB and the alias-only fields such as description, userCode, contactName,
     * storeName and chatType.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14132, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        return "ContactEntity{" +
                "id=" + recordId +
                ", userId='" + userId + '\'' +
                ", contactId='" + contactId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", createTime=" + createTime +
                ", nickName='" + nickName + '\'' +
                ", isAutoNick='" + autoNick + '\'' +
                ", pinyinName='" + pinyinName + '\'' +
                ", remarksName='" + remarksName + '\'' +
                ", remarksPinYinName='" + remarksPinYinName + '\'' +
                ", portraitUrl='" + portraitUrl + '\'' +
                ", appCode='" + appCode + '\'' +
                ", relationShip=" + relationShip +
                ", isAddedMe=" + isAddedMe +
                ", isInPhone=" + isInPhone +
                ", phoneName='" + phoneName + '\'' +
                ", phoneNamePinYinName='" + phoneNamePinYinName + '\'' +
                ", verificationInfo='" + verificationInfo + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", label='" + label + '\'' +
                ", fromType=" + fromType +
                ", contactType=" + contactType +
                ", sex=" + sex +
                ", ebuyNumber='" + ebuyNumber + '\'' +
                ", signature='" + signature + '\'' +

                ", isMute=" + isMute +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", phoneSearchNumber='" + phoneSearchNumber + '\'' +
                ", enContactId='" + enContactId + '\'' +
                ", addMeReadState=" + addMeReadState +
                ", contactStatus=" + contactStatus +
                ", isSelected=" + isSelected +
                ", isGroupChecked=" + isGroupChecked +
                '}';
    }

    /**
     * Shared by every instance and passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public int compareTo(Object another) {
        // The unchecked cast throws ClassCastException for anything but a ContactEntity; a null
        // argument passes the cast and compareEntity returns 0 for it.
        return compareEntity((ContactEntity) another);
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 14133, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((boolean) proxyResult.result);
        }
        // Only contactId is compared below: an entry with contactId "a" and nickName "x" equals
        // one with contactId "a" and nickName "y".
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof ContactEntity) {
            ContactEntity entity = (ContactEntity) o;
            // Either contactId may be null; a null contactId matches no other contact.
            if (this.contactId != null && this.contactId.equals(entity.contactId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses contactId alone, matching equals, so equal entries hash alike; changing contactId
        // through setContactId or setCustNum while the entry is a HashSet element or HashMap key
        // moves its hash.
        return contactId == null ? 0 : contactId.hashCode();
    }

    /**
     * Orders by contactId. A null argument compares as 0. An empty own contactId returns -1, or 0
     * against another empty one.
     */
    public int compareEntity(ContactEntity another) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{another}, this, patchRedirect, false, 14134, new Class[]{ContactEntity.class}, int.class);
        if (proxyResult.isSupported) {
            return ((int) proxyResult.result);
        }
        if (another == null) {
            return 0;
        }
        // Own "" against other "5" gives -1; own "" against other "" gives 0.
        if (TextUtils.isEmpty(contactId)) {
            return TextUtils.isEmpty(another.getContactId()) ? 0 : -1;
        }
        // Reached only with a non-empty own id, so own "5" against an empty or null other id
        // returns 1.
        if (TextUtils.isEmpty(another.getContactId())) {
            return 1;
        }
        // Plain String ordering, not numeric: "12" sorts before "9". An empty or null contactId
        // on either side sorts first.
        return contactId.compareTo(another.getContactId());
    }

    /* accessors under the names the callers use */
    public int getAddSource() {
        // The add source is fromType, so setFromType changes what this returns.
        return fromType;
    }

    public String getContactIcon() {
        return portraitUrl;
    }

    public String getContactNo() {
        return contactId;
    }

    public String getFriendType() {
        // relationShip as text, e.g. 2 gives "2"; setRelationShip and setRelationType both feed
        // it.
        return String.valueOf(relationShip);
    }

    private int nickNameFlag;

    public int getNickNameFlag() {
        return nickNameFlag;
    }

    public String getNickNameMark() {
        // getNickNameMark, getRemarkName and getRemark all return remarksName, and setRemarksName,
        // setRemarkName and setRemark all write it, so the last setter called wins.
        return remarksName;
    }

    public int getPhoneContactFlag() {
        // Returns isInPhone, which is parceled as an int.
        return isInPhone;
    }

    public String getPhoneContactName() {
        return phoneName;
    }

    public String getRemarkName() {
        return remarksName;
    }

    public void setRemarkName(String remarkName) {
        this.remarksName = remarkName;
    }


    public void setCustIcon(String custIcon) {
        // Writes portraitUrl, which getContactIcon and getPortraitUrl both return.
        setPortraitUrl(custIcon);
    }


    public void setCustNum(String custNum) {
        // contactId is the sole key of equals, hashCode and compareEntity, so this changes the
        // entry's identity.
        setContactId(custNum);
    }

    /**
     * Kept only in memory: neither writeToParcel nor toString includes it, so an unparceled copy
     * has it null; userCode below behaves the same.
     */
    private String description;

    public void setDescription(String description) {
        this.description = description;
    }


    public void setMobileNum(String mobileNum) {
        // Only phoneNumber changes; phoneSearchNumber is a separate field and keeps its old value.
        setPhoneNumber(mobileNum);
    }


    public void setName(String name) {
        // Writes nickName, the field setDisplayName and setNickName also write; the separate
        // contactName field below is not touched.
        setNickName(name);
    }

    public void setRelationType(int relationType) {
        // Writes relationShip directly, the same field setRelationShip sets.
        this.relationShip = relationType;
    }

    private String userCode;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /* accessors under the names the callers use */

    public void setPinyin(String pinyin) {
        setPinyinName(pinyin);
    }

    /** The name shown for the contact: its nickname. */
    public String getDisplayName() {
        // Only nickName is returned; remarksName and phoneName are not consulted, so an empty
        // nickName gives an empty display name.
        return nickName;
    }

    public void setDisplayName(String displayName) {
        this.nickName = displayName;
    }

    public int getGender() {
        return sex;
    }

    public void setGender(int gender) {
        this.sex = gender;
    }

    public String getPinyin() {
        return pinyinName;
    }

    public String getRemark() {
        return remarksName;
    }

    public void setMuteFlag(int muteFlag) {
        // Writes isMute, which getIsMute returns and the Parcel carries as an int.
        this.isMute = muteFlag;
    }

    public void setRemark(String remark) {
        this.remarksName = remark;
    }

    /* A store service contact: its name, the store's name and the chat type. */
    private String contactName;
    private String storeName;
    private String chatType;

    /**
     * This contactName is separate from nickName, and none of the three store fields are parceled
     * or printed by toString.
     */
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    /** The store a service staff belongs to: its group. */
    public String getStoreCode() {
        return groupId;
    }

    public String getStaffCode() {
        // Returns contactId, so a staff entry's identity for equals and sorting is its staff code.
        return contactId;
    }
}
