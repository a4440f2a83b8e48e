/*
 * Holds a session id, a user id and an optional extra string, which only the constructors set.
 * isValid reports whether the two ids are both non-blank according to StringUtils.isBlank. The
 * Parcel constructor reads the three strings in the order writeToParcel writes them. toString and
 * isValid run their own body only when PatchProxy reports no supported patch.
 */
package com.mivaro.mobile.yunxin.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;

public class SessionInfoEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<SessionInfoEntity> CREATOR = new SessionInfoEntityCreator();
    private String sessionId; //会话ID
    private String userId; //用户ID
    private String extra; //扩展字段

    public SessionInfoEntity(String sessionId, String userId) {
        this.sessionId = sessionId;
        this.userId = userId;
    }

    public SessionInfoEntity(String sessionId, String userId, String extra) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.extra = extra;
    }

    public SessionInfoEntity(Parcel in) {
        sessionId = in.readString();
        userId = in.readString();
        extra = in.readString();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }


    public String getExtra() {
        return extra;
    }

    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14242, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Both ids must be non-blank; the extra is not checked.
            return !StringUtils.isBlank(this.sessionId) && !StringUtils.isBlank(this.userId);
        }
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14243, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The extra is left out of the text.
            return "SessionInfoEntity [sessionId=" + this.sessionId + ", userId=" + this.userId + "]";
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14244, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A patched call skips these writes; otherwise the order must match the Parcel
        // constructor's reads.
        dest.writeString(this.sessionId);
        dest.writeString(this.userId);
        dest.writeString(this.extra);
    }
}
