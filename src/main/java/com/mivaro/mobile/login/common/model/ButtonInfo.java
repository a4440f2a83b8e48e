package com.mivaro.mobile.login.common.model;

/**
 * Text and link of a button on the registration success screen, as the promotion service sends
 * it.
 */
public class ButtonInfo {

    private final String text;
    private final String url;

    public ButtonInfo(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public String text() {
        return text;
    }

    public String url() {
        return url;
    }
}
