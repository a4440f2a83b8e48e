/*
 * Holds the target URL, cipher and activity title read from a single response object.
 */
package com.mivaro.mobile.microshop.invite.model;

import org.json.JSONObject;

public class InviteFriendData {

    private String targetUrl;
    private String cipher;
    private String actTitle;

    public InviteFriendData(JSONObject data) {

        // The object must not be null; any key that is missing or JSON null leaves its field null,
        // so callers must expect null from the getters.
        if (!(data.isNull("targetUrl"))) {
            this.targetUrl = data.optString("targetUrl");
        }
        if (!(data.isNull("cipher"))) {
            this.cipher = data.optString("cipher");
        }
        if (!(data.isNull("actTitle"))) {
            this.actTitle = data.optString("actTitle");
        }

    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getCipher() {
        return cipher;
    }

    public String getActTitle() {
        return actTitle;
    }
}
