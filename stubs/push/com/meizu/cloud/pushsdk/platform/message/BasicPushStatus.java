// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.platform.message.BasicPushStatus):
// code ("200" is success) and message of a status answer.
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

public class BasicPushStatus implements Serializable {
    private final String code;
    private final String message;

    public BasicPushStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
