package com.mivaro.service.ebuy.service.base.event;

/**
 * An object that EventBusProvider registers on the event bus. Every subscriber handles the login
 * state changes and the exit of the app.
 */
public interface EventBusSubscriber {
    void onSuningEvent(UserEvent event);

    void onSuningEvent(ExitAppEvent event);
}
