/*
 * Holds an integer code and a message, fixed at construction and exposed only through getters.
 */
package com.galvedor.lib.bean;

public class PushResult {
    private int code;
    private String message;

    public PushResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
