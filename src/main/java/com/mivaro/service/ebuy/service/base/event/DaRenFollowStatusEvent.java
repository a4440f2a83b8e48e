/*
 * Event carrying a daRenId string and an integer status through plain getters and setters. It
 * never sets the inherited id or data, so those stay 0 and null unless a caller assigns them.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.base.SuningEvent;

public class DaRenFollowStatusEvent extends SuningEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String daRenId;
    private int status;

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19613, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The printed label is DaRenFollowStatusEBObject, not the class name. A null daRenId
        // prints as daRenId='null'.
        return "DaRenFollowStatusEBObject{" +
                "daRenId='" + daRenId + '\'' +
                ", status=" + status +
                '}';
    }

    public String getDaRenId() {
        return daRenId;
    }

    public void setDaRenId(String daRenId) {
        this.daRenId = daRenId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
