/*
 * Wraps a robot service response: a payload, a template, a RobotReply and the response's code, msg
 * and isRobotModel; isValid is the check combining reply and code.
 */
package com.mivaro.mobile.yunxin.common.bean.robot;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RobotServiceMsgTemplate {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String payload;
    private String template;
    private RobotReply reply;
    private String code;
    private String msg;
    private String isRobotModel;

    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14278, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when a reply is present and code is exactly "1". Code "1" with a reply gives
        // true, while "01", " 1" or a null code gives false. A null code never throws because the
        // literal is the receiver.
        return reply != null && "1".equals(code);
    }

    public String getTemplate() {
        return template;
    }

    public RobotReply getReply() {
        return reply;
    }

    public void setReply(RobotReply reply) {
        this.reply = reply;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14279, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Omits payload and reply, and prints template without quotes.
        return "RobotServiceMsgTemplate{" +
                "template=" + template +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", isRobotModel='" + isRobotModel + '\'' +
                '}';
    }

    /* accessors under the names the callers use */
    private boolean success;

    /**
     * Separate from isValid and not derived from code; with no setter it stays false unless
     * written directly.
     */
    public boolean isSuccess() {
        return success;
    }


    /**
     * Writes the same reply field as setReply.
     */
    public void setRobotReply(RobotReply robotReply) {
        this.reply = robotReply;
    }
}
