/*
 * Describes one navigation entry of a channel: its id, name and statistics string, page, block and
 * element codes, navigation model, logo, service code and data, and display flags. Callers can
 * start from an empty entry or from just a name. Several alias setters (setB, setC, setD,
 * setOption, setName, setLogo, setModel, setNavServerCode, setIsDis, setAppPageCode) write the
 * same fields as the regular setters, so a field set under two names keeps whichever value came
 * last.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChannelItemEntity {
    private String channelName;
    private int iconSourceId;
    private String channelId;
    private String channelStatistics;
    private String pageCode;
    private String blockCode;
    private String elementCode;
    private String navModel;
    private String navOpenSelect;
    private String navServiceCode;
    private String navLogo;
    private String navServiceData;

    public static ChangeQuickRedirect patchRedirect;
    private String disabled;
    private String groupId;
    private String navShowStatus;

    /**
     * Fills only channelName; the other string fields start null and iconSourceId starts at 0.
     */
    public ChannelItemEntity(String channelName) {
        this.channelName = channelName;
    }

    public ChannelItemEntity() {
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelStatistics(String channelStatistics) {
        this.channelStatistics = channelStatistics;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public String getElementCode() {
        return elementCode;
    }

    public void setElementCode(String elementCode) {
        this.elementCode = elementCode;
    }

    public String getNavModel() {
        return navModel;
    }

    public void setNavModel(String navModel) {
        this.navModel = navModel;
    }

    public String getNavServiceCode() {
        return navServiceCode;
    }

    public void setNavServiceCode(String navServiceCode) {
        this.navServiceCode = navServiceCode;
    }

    public String getNavOpenSelect() {
        return navOpenSelect;
    }

    public void setNavOpenSelect(String navOpenSelect) {
        this.navOpenSelect = navOpenSelect;
    }

    public String getNavLogo() {
        return navLogo;
    }

    public void setNavLogo(String navLogo) {
        this.navLogo = navLogo;
    }

    public void setNavServiceData(String navServiceData) {
        this.navServiceData = navServiceData;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNavShowStatus(String navShowStatus) {
        this.navShowStatus = navShowStatus;
    }

    /**
     * Uses the PatchProxy result when supported; otherwise prints every field, including
     * iconSourceId, with disabled labelled isDis.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14126,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        return "ChannelItemEntity{" +
                "channelName='" + channelName + '\'' +
                ", iconSourceId=" + iconSourceId +
                ", channelId='" + channelId + '\'' +
                ", channelStatistics='" + channelStatistics + '\'' +
                ", pageCode='" + pageCode + '\'' +
                ", blockCode='" + blockCode + '\'' +
                ", elementCode='" + elementCode + '\'' +
                ", navModel='" + navModel + '\'' +
                ", navOpenSelect='" + navOpenSelect + '\'' +
                ", navServiceCode='" + navServiceCode + '\'' +
                ", navLogo='" + navLogo + '\'' +
                ", navServiceData='" + navServiceData + '\'' +
                ", isDis='" + disabled + '\'' +
                ", groupId='" + groupId + '\'' +
                ", navShowStatus='" + navShowStatus + '\'' +
                '}';
    }

    /* accessors under the names the callers use */
    public void setAppPageCode(String appPageCode) {
        this.pageCode = appPageCode;
    }

    /* the short keys of the navigation answer, in the order of the channel answer's channelId, name and d */
    public void setB(String b) {
        // setB, setOption and setChannelId all write channelId. For example, setB("x") followed by
        // setOption("y") leaves getChannelId() returning "y".
        this.channelId = b;
    }

    /**
     * Writes channelName, the same field as setChannelName and setName.
     */
    public void setC(String c) {
        this.channelName = c;
    }

    /**
     * setD and setChannelStatistics write the same field, so the later call wins.
     */
    public void setD(String d) {
        this.channelStatistics = d;
    }

    /**
     * Writes disabled, which toString prints under the label isDis.
     */
    public void setIsDis(String isDis) {
        this.disabled = isDis;
    }

    /**
     * setLogo, setModel and setName forward to the regular setters, so logic added there also
     * applies to these aliases. setNavServerCode below writes navServiceCode directly and would
     * bypass it.
     */
    public void setLogo(String value) {
        setNavLogo(value);
    }

    public void setModel(String value) {
        setNavModel(value);
    }

    public void setName(String value) {
        setChannelName(value);
    }

    public void setNavServerCode(String navServerCode) {
        this.navServiceCode = navServerCode;
    }

    /** A navigation option names the channel it opens. */
    public void setOption(String option) {
        this.channelId = option;
    }
}
