/*
 * An event that carries only the int eventType it passes to SuningEvent.
 */
package com.mivaro.mobile.microshop.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class MicroshopEvent extends SuningEvent {
    public MicroshopEvent(int eventType) {
        super(eventType);
    }
}
