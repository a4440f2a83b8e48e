package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * The served EventBus (2.4) hands events only to methods named onEvent*, while the app's
 * subscribers name theirs onSuningEvent. One relay object sits on the bus with onEvent(Object)
 * and passes every posted event, on the posting thread, to the onSuningEvent methods (public, one
 * parameter the event fits) of the subscribers registered through EventBusProvider. A subscriber
 * with onEvent methods of its own is registered on the bus as well.
 */
final class SuningEventRelay {
    private static final String METHOD = "onSuningEvent";
    private static final List<Object> SUBSCRIBERS = new CopyOnWriteArrayList<>();
    private static final Relay RELAY = new Relay();

    /** The object registered on the bus. */
    public static final class Relay {
        public void onEvent(Object event) {
            for (Object subscriber : SUBSCRIBERS) {
                for (Method method : methods(subscriber)) {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        invoke(subscriber, method, event);
                    }
                }
            }
        }
    }

    private SuningEventRelay() {
    }

    static void register(EventBus bus, Object subscriber, boolean sticky, int priority) {
        if (hasOnEventMethod(subscriber)) {
            if (sticky) {
                bus.registerSticky(subscriber, priority);
            } else {
                bus.register(subscriber, priority);
            }
        }
        List<Method> methods = methods(subscriber);
        if (methods.isEmpty()) {
            return;
        }
        synchronized (RELAY) {
            if (!bus.isRegistered(RELAY)) {
                bus.register(RELAY);
            }
        }
        SUBSCRIBERS.add(subscriber);
        if (sticky) {
            for (Method method : methods) {
                Object event = bus.getStickyEvent(method.getParameterTypes()[0]);
                if (event != null) {
                    invoke(subscriber, method, event);
                }
            }
        }
    }

    static boolean isRegistered(EventBus bus, Object subscriber) {
        for (Object registered : SUBSCRIBERS) {
            if (registered == subscriber) {
                return true;
            }
        }
        return bus.isRegistered(subscriber);
    }

    static void unregister(EventBus bus, Object subscriber) {
        for (Object registered : SUBSCRIBERS) {
            if (registered == subscriber) {
                SUBSCRIBERS.remove(registered);
            }
        }
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    private static boolean hasOnEventMethod(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                return true;
            }
        }
        return false;
    }

    private static List<Method> methods(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            if (METHOD.equals(method.getName()) && method.getParameterTypes().length == 1 && !method.isBridge()) {
                methods.add(method);
            }
        }
        return methods;
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            SuningLog.e("EventBusProvider", e.getCause());
        } catch (IllegalAccessException e) {
            SuningLog.e("EventBusProvider", e);
        }
    }
}
