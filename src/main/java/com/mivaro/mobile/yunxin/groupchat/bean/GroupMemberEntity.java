/*
 * Carries one group member between the member screens, the member table and server requests, and
 * can travel in a Parcel through GroupMemberEntityCreator. writeToParcel and the Parcel
 * constructor move thirteen string fields in one fixed order. The robot flag and the two account
 * fields are not part of that order. setSortKey and setPinyinLetters store "#" in place of a null
 * or empty key, and getSortLetter derives the index letter from that key each time it is called.
 * Many accessors near the end reach fields under other names.
 */
package com.mivaro.mobile.yunxin.groupchat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GroupMemberEntity implements Parcelable {

    /**
     * Passed to every PatchProxy.proxy call in this class. When that call reports isSupported, the
     * method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android looks for a static CREATOR field on a Parcelable to rebuild it. This creator
     * rebuilds members through the Parcel constructor below.
     */
    public static final Parcelable.Creator<GroupMemberEntity> CREATOR = new GroupMemberEntityCreator();
    public String userId;
    public String nickName;
    private String remark;
    private String email;
    private String note;
    private String department;
    private String phone;
    public String avatarUrl;
    private String position;
    private String sortKey;
    private String sortLetter;
    private String sign;
    private String role;
    // Robot flag and the accounts the entity was stored for; the other table and server fields
    // share the fields above (see the accessors at the end).
    private String isRobot;
    private String currentUserId;
    private String currentAccount;

    /**
     * Leaves every field null. A null sortKey still gives "#" from getSortLetter.
     */
    public GroupMemberEntity() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding, dropping or moving
     * a field on one side only would shift every later value into the wrong field. sortKey is
     * assigned directly here, so the "#" default of setSortKey does not apply to a parceled null.
     */
    public GroupMemberEntity(Parcel in) {
        this.userId = in.readString();
        this.nickName = in.readString();
        this.avatarUrl = in.readString();
        this.sortKey = in.readString();
        this.sortLetter = in.readString();
        this.role = in.readString();
        this.department = in.readString();
        this.position = in.readString();
        this.remark = in.readString();
        this.phone = in.readString();
        this.email=in.readString();
        this.sign=in.readString();
        this.note=in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 15835, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This order must match the Parcel constructor field for field. isRobot, currentUserId and
        // currentAccount are not written, so a copy rebuilt from the Parcel has them null.
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.sortKey);
        dest.writeString(this.sortLetter);
        dest.writeString(this.role);
        dest.writeString(this.department);
        dest.writeString(this.position);
        dest.writeString(this.remark);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.sign);
        dest.writeString(this.note);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * 排序字段，必须要有值，为空时取 "#"
     */
    public void setSortKey(String sortKey) {
        if (PatchProxy.proxy(new Object[]{sortKey}, this, changeQuickRedirect, false, 15836, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: setSortKey(null) and setSortKey("") both store "#", while setSortKey("li")
        // stores "li".
        this.sortKey = TextUtils.isEmpty(sortKey) ? "#" : sortKey;
    }

    /**
     * 取排序字段的大写首字母，不是 A-Z 时为 "#"
     */
    public String getSortLetter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15837, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Recomputed on every call and cached in sortLetter, which overwrites any value read from
        // a Parcel. Example: "zhangsan" gives "Z". "3abc" gives "#" because "3" fails [A-Z], and
        // only ASCII A to Z pass the pattern. A null sortKey, possible after either constructor,
        // also gives "#". toUpperCase uses the default locale.
        if (!TextUtils.isEmpty(this.sortKey)) {
            this.sortLetter = this.sortKey.substring(0, 1).toUpperCase();
            if (!this.sortLetter.matches("[A-Z]")) {
                this.sortLetter = "#";
            }
        } else {
            this.sortLetter = "#";
        }

        return this.sortLetter;

    }

    /*
     * The member screens, GroupChangeHandler and the Parcel keep a member in these fields: role
     * holds the user id, remark the app code, email the member state, phone the talk-ban flag
     * ("1" banned), userId the group nick name shown, sign the account name, nickName the head
     * image URL, avatarUrl the member role ("1" leader, "2" owner), position the group id and
     * sortKey the pinyin. The member table and the server requests name them as below; each
     * accessor reads and writes the field the screens use.
     */
    public String getFriendId() {
        return role;
    }

    public void setFriendId(String friendId) {
        this.role = friendId;
    }

    public String getAppCode() {
        return remark;
    }

    public void setAppCode(String appCode) {
        this.remark = appCode;
    }

    public String getIsForbiddenTalk() {
        return phone;
    }

    public void setIsForbiddenTalk(String isForbiddenTalk) {
        this.phone = isForbiddenTalk;
    }

    public String getNickname() {
        return userId;
    }

    public void setNickname(String nickname) {
        this.userId = nickname;
    }

    public String getUserName() {
        return sign;
    }

    public void setUserName(String userName) {
        this.sign = userName;
    }

    public String getPortraitUrl() {
        return nickName;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.nickName = portraitUrl;
    }

    /**
     * Writes the same field as setPortraitUrl, so whichever of the two is called last wins.
     */
    public void setUserImage(String userImage) {
        this.nickName = userImage;
    }

    public String getUserRole() {
        return avatarUrl;
    }

    public void setUserRole(String userRole) {
        this.avatarUrl = userRole;
    }

    public String getGroupId() {
        return position;
    }

    public void setGroupId(String groupId) {
        this.position = groupId;
    }

    public String getPinyinLetters() {
        return sortKey;
    }

    public void setPinyinLetters(String pinyinLetters) {
        // Goes through setSortKey so pinyin gets the same "#" default. After
        // setPinyinLetters(null), getPinyinLetters returns "#" rather than null.
        setSortKey(pinyinLetters);
    }

    public String getState() {
        return email;
    }

    public void setState(String state) {
        this.email = state;
    }

    /**
     * Same field as setState, so the two setters overwrite each other.
     */
    public void setUserState(String userState) {
        this.email = userState;
    }

    /**
     * These three values have only setters here and are left out of the Parcel.
     */
    public void setIsRobot(String isRobot) {
        this.isRobot = isRobot;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setCurrentAccount(String currentAccount) {
        this.currentAccount = currentAccount;
    }
}
