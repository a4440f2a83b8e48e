/*
 * Pairs a text with a sendText; the only constructor sets both and there are no setters, so the
 * pair never changes after creation.
 */
package com.mivaro.mobile.yunxin.common.bean.robot;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RobotSendText {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;
    private String sendText;

    public RobotSendText(String text, String sendText) {
        this.text = text;
        this.sendText = sendText;
    }

    public String getText() {
        return text;
    }

    public String getSendText() {
        return sendText;
    }

    @Override
    public String toString() {
        // A patch result with isSupported set is returned in place of the built text, which
        // otherwise quotes both fields.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14277, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "RobotSendText{" +
                "text='" + text + '\'' +
                ", sendText='" + sendText + '\'' +
                '}';
    }
}
