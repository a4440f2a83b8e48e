package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * A channel message of the chat module; data holds its content.
 */
public class YXChannelEvent extends SuningEvent {
    public YXChannelEvent(int id, Object data) {
        super(id, data);
    }
}
