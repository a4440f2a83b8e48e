package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted by a plugin page whose own horizontal scrolling conflicts with the host's sliding.
 */
public class SlideConflictEvent extends SuningEvent {
}
