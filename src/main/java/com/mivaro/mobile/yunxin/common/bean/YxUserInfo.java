/*
 * Holds a user profile as public fields that fillFromUserInfo fills from a UserInfo; hasCustNum
 * tests for a customer number, and toString prints the profile.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class YxUserInfo {
    public String userName;
    public String partName;
    public String nickName;

    /**
     * Starts as an empty string, unlike the other strings, which start null; fillFromUserInfo does
     * not change it.
     */
    public String yxNickName = "";
    public String headImageUrl;
    public String mobileNum;
    public String email;
    public String custNum;
    public String custLevelNum;
    public String logonId;
    public String logonIdTM;
    public String gender;
    public boolean local = false;

    public String ebuyNumber;
    public String autoNick;
    public String userId;
    private String signature;
    public static ChangeQuickRedirect patchRedirect;
    public YxUserInfo() {
    }

    /**
     * Copies twelve fields from userInfo, which must not be null. yxNickName, ebuyNumber,
     * autoNick, local and signature are left as they were, so repeated fills keep those values.
     */
    public void fillFromUserInfo(UserInfo userInfo){
        this.userName = userInfo.userName;
        this.partName = userInfo.partName;
        this.nickName = userInfo.nickName;
        this.headImageUrl = userInfo.headImageUrl;
        this.email = userInfo.email;
        this.mobileNum = userInfo.mobileNum;
        this.logonId = userInfo.logonId;
        this.logonIdTM = userInfo.logonIdTM;
        this.custNum = userInfo.custNum;
        this.custLevelNum = userInfo.custLevelNum;
        this.gender = userInfo.gender;
        this.userId = userInfo.userId;
    }

    /**
     * True only when custNum is neither null nor empty, unless a supported PatchProxy result
     * decides instead.
     */
    public boolean hasCustNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14268,new Class[0],Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(custNum);
    }

    /**
     * Returns the PatchProxy result when supported; otherwise prints the profile with autoNick and
     * local labelled isAutoNick and isLocal, and without userId.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14269,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        return "YXUserInfo{" +
                "userName='" + userName + '\'' +
                ", partName='" + partName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", yxNickName='" + yxNickName + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", mobileNum='" + mobileNum + '\'' +
                ", email='" + email + '\'' +
                ", custNum='" + custNum + '\'' +
                ", custLevelNum='" + custLevelNum + '\'' +
                ", logonId='" + logonId + '\'' +
                ", logonIdTM='" + logonIdTM + '\'' +
                ", gender='" + gender + '\'' +
                ", ebuyNumber='" + ebuyNumber + '\'' +
                ", signature='" + signature + '\'' +
                ", isAutoNick='" + autoNick + '\'' +
                ", isLocal=" + local +
                '}';
    }
}
