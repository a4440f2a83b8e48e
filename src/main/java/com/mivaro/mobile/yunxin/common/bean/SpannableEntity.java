/*
 * Pairs a piece of text with a link url. Both start as "", so an entity that was never set returns
 * empty strings rather than null.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SpannableEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content = "";
    private String linkUrl = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Stores whatever is passed, including null; after that, getContent returns null.
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14246, new Class[0], String.class);
        // Returns a Robust patch's result when one handles this method. Otherwise it prints both
        // values, labelling the url as linkurl.
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "SpannableEntity {" +
                "content: " + content +
                ", linkurl:" + linkUrl + "}";
    }
}
