/*
 * Holds a social user's head picture and nickname read from a JSON object; either stays null when
 * the object is null or lacks the key.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 推客社交用户信息
 */
public class TuikeSocialInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String headPic;
    private String nickName;

    public TuikeSocialInfo(JSONObject object) {
        if (object == null) return;
        // Uses has() rather than isNull(), unlike the other beans, so a key that is present with a
        // JSON null value is still read.
        if (object.has("headPic")) {
            headPic = object.optString("headPic");
        }
        if (object.has("nickName")) {
            nickName = object.optString("nickName");
        }
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public String toString() {
        // Lets a Robust patch replace this method; when the proxy reports isSupported, the patched
        // result is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9249, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }else {
            // E.g. headPic "a.png" and nickName "Tom" give TuikeSocialInfo{headPic='a.png',
            // nickName='Tom'}; a null field prints as null.
            return "TuikeSocialInfo{headPic='" + headPic + '\'' + ", nickName='" + nickName + '\'' + '}';
        }
    }
}
