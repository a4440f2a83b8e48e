package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Unread message badge: messageType 0 shows nothing, 1 a dot, 2 the count in numText.
 */
public class MessageEvent extends SuningEvent {
    public int messageType;
    public String numText;

    public MessageEvent() {
    }

    public MessageEvent(int messageType, String numText) {
        this.messageType = messageType;
        this.numText = numText;
    }
}
