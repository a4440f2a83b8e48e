package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * A user praised (or took back the praise of) a piece of content.
 */
public class PraisedEvent extends SuningEvent {
    public String contentId;
    public String userId;
    public boolean isPraised;
}
