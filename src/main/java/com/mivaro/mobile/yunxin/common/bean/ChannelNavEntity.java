/*
 * Holds one first-level navigation entry: a channel's name, its owning company, super and default
 * flags, a default channel id, its list of second-level ChannelItemEntity items and an entry tip.
 * Plain getters and setters read and write these fields. setChannelId and setNavItems are
 * alternate names that write defChannelId and channelItemList, so both routes change the same
 * state. toString first offers the call to the patch proxy and builds its own text only when the
 * proxy does not support the call.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 一级导航
 */
public class ChannelNavEntity {
    /**
     * Static hook passed into each PatchProxy.proxy call in this class. A proxied method returns
     * the proxy's result when isSupported is true, and otherwise runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**渠道名称*/
    private String channelName;
    /**所属的公司编号*/
    private String companyId;
    /**是否超级入口*/
    private boolean isSuper;
    /**是否默认渠道*/
    private boolean isDefault;
    /*** 默认的客服渠道Id*/
    private String defChannelId;
    /**二级导航集合*/
    private List<ChannelItemEntity> channelItemList;
    /**入口提示语*/
    private String tip;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public boolean isSuper() {
        return isSuper;
    }

    public void setSuper(boolean aSuper) {
        isSuper = aSuper;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getDefChannelId() {
        return defChannelId;
    }

    public void setDefChannelId(String defChannelId) {
        this.defChannelId = defChannelId;
    }

    public List<ChannelItemEntity> getChannelItemList() {
        return channelItemList;
    }

    public void setChannelItemList(List<ChannelItemEntity> channelItemList) {
        this.channelItemList = channelItemList;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public String toString() {
        // When the proxy supports the call, its result replaces the whole string built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14127, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ChannelNavEntity{" +
                "defChannelId='" + defChannelId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", companyId='" + companyId + '\'' +
                ", isSuper=" + isSuper +
                ", channelItemList=" + channelItemList +
                ", tip='" + tip + '\'' +
                '}';
    }


    /* accessors under the names the callers use */
    public void setChannelId(String value) {
        // Delegates to setDefChannelId, so getDefChannelId returns whatever value is passed here.
        setDefChannelId(value);
    }


    public void setNavItems(List<ChannelItemEntity> navItems) {
        // Stores the caller's list reference, as setChannelItemList does, so later changes to that
        // list show through getChannelItemList.
        this.channelItemList = navItems;
    }

    private boolean ordinary;

    public void setOrdinary(boolean ordinary) {
        this.ordinary = ordinary;
    }
}
