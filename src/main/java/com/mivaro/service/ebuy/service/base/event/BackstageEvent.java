package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted when the app goes to the background or comes back.
 */
public class BackstageEvent extends SuningEvent {
}
