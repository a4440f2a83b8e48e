package com.mivaro.mobile.yunxin.common.bean;

/**
 * The signed-in user as a chat screen holds it: its profile, with the portrait and the customer
 * number under the names the screens read (the customer number keys the chat's labels and images).
 */
public class ShopInfo extends YxUserInfo {
    public String portraitUrl;
    public String shopId;
    public String channelId;

    public ShopInfo(YxUserInfo info) {
        userName = info.userName;
        partName = info.partName;
        nickName = info.nickName;
        yxNickName = info.yxNickName;
        headImageUrl = info.headImageUrl;
        mobileNum = info.mobileNum;
        email = info.email;
        custNum = info.custNum;
        custLevelNum = info.custLevelNum;
        logonId = info.logonId;
        logonIdTM = info.logonIdTM;
        gender = info.gender;
        local = info.local;
        ebuyNumber = info.ebuyNumber;
        autoNick = info.autoNick;
        userId = info.userId != null && info.userId.length() > 0 ? info.userId : info.custNum;
        portraitUrl = info.headImageUrl;
        shopId = info.custNum;
        channelId = info.custNum;
    }
}
