// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus).
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {
    private final boolean switchNotificationMessage;
    private final boolean switchThroughMessage;

    public PushSwitchStatus(String code, String message, boolean switchNotificationMessage, boolean switchThroughMessage) {
        super(code, message);
        this.switchNotificationMessage = switchNotificationMessage;
        this.switchThroughMessage = switchThroughMessage;
    }

    public boolean isSwitchNotificationMessage() {
        return switchNotificationMessage;
    }

    public boolean isSwitchThroughMessage() {
        return switchThroughMessage;
    }
}
