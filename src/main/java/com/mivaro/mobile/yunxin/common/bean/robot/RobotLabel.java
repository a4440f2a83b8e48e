/*
 * Carries one text value, read through getText; there is no setter.
 */
package com.mivaro.mobile.yunxin.common.bean.robot;

public class RobotLabel {
    private String text;//文案

    public String getText() {
        return text;
    }
}
