/*
 * Holds a text, a URL and an image string. text and image have getters and setters, and url has a
 * setter. Unless the patch proxy answers first, toString renders the three values as
 * "ExtendInfoEntity {text:a, url:b, image:c}", with any unset field shown as null.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExtendInfoEntity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String text;
    private String url;
    private String image;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14154, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ExtendInfoEntity {" +
                "text:" + text +
                ", url:" + url +
                ", image:" + image +
                "}";
    }
}
