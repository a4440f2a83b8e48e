/*
 * Asks for messages addressed to one terminal from a stored version onward, as five Gson-exposed
 * strings. msgVersion starts empty rather than null, so it appears in Gson output even before
 * setMsgVersion is called. syncMsg defaults to 2, isSynArrive to 1 and deviceType to 3. Only
 * isSynArrive and deviceType have no setter.
 */
package com.mivaro.mobile.yunxin.common.service.message.body;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PullMsgBody implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 设备类型(2：苹果，3：安卓)
     */
    @Expose
    private String deviceType = "3";
    /**
     * 终端id
     */
    @Expose
    private String to;
    /**
     * 聊天记录编号
     */
    @Expose
    private String msgVersion = "";
    /**
     * 默认2
     */
    @Expose
    private String syncMsg = "2";
    /**
     * 1：有同步；0：代表无同步
     */
    @Expose
    private String isSynArrive = "1";

    public void setTo(String to) {
        this.to = to;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }

    /**
     * Overrides the default of 2 with any string; no range is checked.
     */
    public void setSyncMsg(String syncMsg) {
        this.syncMsg = syncMsg;
    }

    @Override
    public String toString() {
        // A supported patch result takes the place of the listing.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15260, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "PullMsgBody{" +
                "deviceType='" + deviceType + '\'' +
                ", to='" + to + '\'' +
                ", msgVersion='" + msgVersion + '\'' +
                ", syncMsg='" + syncMsg + '\'' +
                ", isSynArrive='" + isSynArrive + '\'' +
                '}';
    }
}
