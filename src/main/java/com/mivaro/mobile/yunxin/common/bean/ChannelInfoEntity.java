/*
 * Carries the settings of one chat channel, mostly as strings: company, brand and channel
 * identifiers, status and prompt texts, type flags, a hasChat flag and a list of ChannelItemEntity
 * navigation entries. Values come in through setters named after the fields or through alias
 * setters such as setIsTalk, setNavList, setOfflineTip, setTip and setWelcomeTip, which forward to
 * those setters, so both names land in one field. Readers use the getters, including
 * getContactIcon and getContactName, which return the logo and the name, and toString prints the
 * fields declared before superChannelId's accessors.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ChannelInfoEntity {
    private String companyId;
    private String groupMember;
    private String classCode;
    private String brandCode;
    private String channelId;
    private String superChannelId;
    private String companyCode;
    private String b2cgroupId;
    private String channelName;
    private String channelLogo;
    private String supplierCode;
    private String group;
    private String direct;
    private String companyType;
    private String transferChannelId;
    private String offlineMsg;
    private String welcomeMsg;
    private String disabledMsg;
    private String notSuperTip;
    private String channelStatus;
    private String message;
    private String channelType;

    public String getResetSwitch() {
        return resetSwitch;
    }

    public void setResetSwitch(String resetSwitch) {
        this.resetSwitch = resetSwitch;
    }

    private String channelChildType;
    private String channelTitleAnim;
    private String intelligenceAssociate;
    public static ChangeQuickRedirect patchRedirect;
    private String businessNavSwitch;
    private String identityId;
    private String riskMsg;
    /**
     * Defaults to false until setHasChat is called; toString prints it without quotes.
     */
    private boolean hasChat;
    /**
     * Printed by toString under the label isTalk; setTalkFlag and setIsTalk both write it.
     */
    private String talkFlag;
    private String resetSwitch;

    /**
     * Navigation entries; setChannelItemList and setNavList both write it. toString prints it
     * through the list's own toString, which calls each ChannelItemEntity.toString.
     */
    private List<ChannelItemEntity> channelItemList;

    public void setHasChat(boolean hasChat) {
        this.hasChat = hasChat;
    }

    public void setGroupMember(String groupMember) {
        this.groupMember = groupMember;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    /**
     * Returns a supported PatchProxy result as is. Otherwise it joins the fields in declaration
     * order, with null strings shown as 'null'. Fields declared further down, such as
     * channelCategory, replyConfig, b2cGroupId or channelMark, are left out.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14125,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        return "ChannelInfoEntity{" +
                "companyId='" + companyId + '\'' +
                ", groupMember='" + groupMember + '\'' +
                ", classCode='" + classCode + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", channelId='" + channelId + '\'' +
                ", superChannelId='" + superChannelId + '\'' +
                ", companyCode='" + companyCode + '\'' +
                ", b2cgroupId='" + b2cgroupId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", channelLogo='" + channelLogo + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                ", group='" + group + '\'' +
                ", direct='" + direct + '\'' +
                ", companyType='" + companyType + '\'' +
                ", transferChannelId='" + transferChannelId + '\'' +
                ", offlineMsg='" + offlineMsg + '\'' +
                ", welcomeMsg='" + welcomeMsg + '\'' +
                ", disabledMsg='" + disabledMsg + '\'' +
                ", notSuperTip='" + notSuperTip + '\'' +
                ", channelStatus='" + channelStatus + '\'' +
                ", message='" + message + '\'' +
                ", channelType='" + channelType + '\'' +
                ", channelChildType='" + channelChildType + '\'' +
                ", channelTitleAnim='" + channelTitleAnim + '\'' +
                ", intelligenceAssociate='" + intelligenceAssociate + '\'' +
                ", businessNavSwitch='" + businessNavSwitch + '\'' +
                ", identityId='" + identityId + '\'' +
                ", riskMsg='" + riskMsg + '\'' +
                ", hasChat=" + hasChat +
                ", isTalk='" + talkFlag + '\'' +
                ", resetSwitch='" + resetSwitch + '\'' +
                ", channelItemList=" + channelItemList +
                '}';
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setB2cgroupId(String b2cgroupId) {
        this.b2cgroupId = b2cgroupId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getTransferChannelId() {
        return transferChannelId;
    }

    public void setTransferChannelId(String transferChannelId) {
        this.transferChannelId = transferChannelId;
    }

    public String getOfflineMsg() {
        return offlineMsg;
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

    public String getDisabledMsg() {
        return disabledMsg;
    }

    public void setDisabledMsg(String disabledMsg) {
        this.disabledMsg = disabledMsg;
    }

    public String getNotSuperTip() {
        return notSuperTip;
    }

    public void setNotSuperTip(String notSuperTip) {
        this.notSuperTip = notSuperTip;
    }

    public String getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(String channelStatus) {
        this.channelStatus = channelStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getRiskMsg() {
        return riskMsg;
    }

    public void setRiskMsg(String riskMsg) {
        this.riskMsg = riskMsg;
    }



    public String getTalkFlag() {
        return talkFlag;
    }

    public void setTalkFlag(String talkFlag) {
        this.talkFlag = talkFlag;
    }

    public List<ChannelItemEntity> getChannelItemList() {
        return channelItemList;
    }

    public void setChannelItemList(List<ChannelItemEntity> channelItemList) {
        this.channelItemList = channelItemList;
    }

    public String getSuperChannelId() {
        return superChannelId;
    }

    public void setSuperChannelId(String superChannelId) {
        this.superChannelId = superChannelId;
    }

    /* accessors under the names the callers use */
    private String channelCategory;

    /**
     * channelCategory through channelTag have getters but no setters in this class, and none of
     * them is printed by toString.
     */
    public String getChannelCategory() {
        return channelCategory;
    }

    private String channelFeature;

    public String getChannelFeature() {
        return channelFeature;
    }

    private String channelMode;

    public String getChannelMode() {
        return channelMode;
    }

    private String channelRemark;

    public String getChannelRemark() {
        return channelRemark;
    }

    private String channelScene;

    public String getChannelScene() {
        return channelScene;
    }

    private String channelTag;

    public String getChannelTag() {
        return channelTag;
    }

    /** The conversation shows the channel: its logo and its name. */
    public String getContactIcon() {
        return channelLogo;
    }

    /**
     * Reads channelName, so it always matches getChannelName.
     */
    public String getContactName() {
        return channelName;
    }

    private String replyConfig;

    public String getReplyConfig() {
        return replyConfig;
    }

    private String animation;

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    /**
     * A field separate from b2cgroupId above despite the near-identical name. Neither setter
     * touches the other field, and only b2cgroupId is printed by toString.
     */
    private String b2cGroupId;

    public void setB2cGroupId(String b2cGroupId) {
        this.b2cGroupId = b2cGroupId;
    }

    private String cartoonShow;

    public void setCartoonShow(String cartoonShow) {
        this.cartoonShow = cartoonShow;
    }

    private String channelCompanyCode;

    public void setChannelCompanyCode(String channelCompanyCode) {
        this.channelCompanyCode = channelCompanyCode;
    }

    private String disableTransBusiness;

    public void setDisableTransBusiness(String disableTransBusiness) {
        this.disableTransBusiness = disableTransBusiness;
    }

    private String identityTips;

    public void setIdentityTips(String identityTips) {
        this.identityTips = identityTips;
    }


    /**
     * Forwards to setTalkFlag, so getTalkFlag returns what was passed here.
     */
    public void setIsTalk(String isTalk) {
        setTalkFlag(isTalk);
    }


    /**
     * Forwards to setChannelItemList, which stores the list reference as given.
     */
    public void setNavList(List<ChannelItemEntity> navList) {
        setChannelItemList(navList);
    }


    /**
     * Forwards to setOfflineMsg, so the value reads back through getOfflineMsg.
     */
    public void setOfflineTip(String offlineTip) {
        setOfflineMsg(offlineTip);
    }


    /**
     * Forwards to setNotSuperTip, so getNotSuperTip returns this tip.
     */
    public void setTip(String tip) {
        setNotSuperTip(tip);
    }


    /**
     * Forwards to setWelcomeMsg, so getWelcomeMsg returns this tip.
     */
    public void setWelcomeTip(String welcomeTip) {
        setWelcomeMsg(welcomeTip);
    }

    /**
     * channelMark, businessType and isAssociate have plain getters and setters but are not printed
     * by toString.
     */
    private String channelMark;
    private String businessType;
    private String isAssociate;

    public String getChannelMark() {
        return channelMark;
    }

    public void setChannelMark(String channelMark) {
        this.channelMark = channelMark;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getIsAssociate() {
        return isAssociate;
    }

    public void setIsAssociate(String isAssociate) {
        this.isAssociate = isAssociate;
    }
}
