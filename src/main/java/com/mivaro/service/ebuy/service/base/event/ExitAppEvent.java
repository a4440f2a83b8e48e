package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted when the user leaves the app, so that open screens and services can finish.
 */
public class ExitAppEvent extends SuningEvent {
}
