package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * The process state: 1 in the background, 2 in the foreground (the event id carries it).
 */
public class ProcessStateEvent extends SuningEvent {
    public ProcessStateEvent(int state) {
        super(state);
    }
}
