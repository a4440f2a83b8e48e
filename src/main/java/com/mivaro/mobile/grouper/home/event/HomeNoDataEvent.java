/*
 * Event with no payload; FloorJingXuan reacts to it by removing its cell and unsubscribing.
 */
package com.mivaro.mobile.grouper.home.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class HomeNoDataEvent extends SuningEvent {
    public HomeNoDataEvent() {
    }
}
