package com.mivaro.mobile.ucwv.plugin;

import org.json.JSONObject;

/**
 * The answer of a plugin to one JS call: a status and a message (text, JSON object or boolean), encoded
 * as the JS value the page's callback receives.
 */
public class PluginResult {

    public enum Status {
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    private final Status status;

    private final String encodedMessage;

    public PluginResult(Status status) {
        this(status, status.name());
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.encodedMessage = JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        this.encodedMessage = message.toString();
    }

    public PluginResult(Status status, int i) {
        this.status = status;
        this.encodedMessage = String.valueOf(i);
    }

    public PluginResult(Status status, boolean b) {
        this.status = status;
        this.encodedMessage = String.valueOf(b);
    }

    public Status getStatus() {
        return status;
    }

    /** The message as a JS expression (a quoted string, an object literal, a number or a boolean). */
    public String getEncodedMessage() {
        return encodedMessage;
    }
}
