/*
 * Wraps the process-wide default greenrobot EventBus in static calls. Registration goes through
 * SuningEventRelay after a null and duplicate check, while posting and sticky-event storage call
 * the bus directly. Every method first gives PatchProxy the chance to run an installed patch and
 * returns early when one runs. A sticky event posted here stays on the bus, one per event class,
 * until a remove method clears it.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import de.greenrobot.event.EventBus;
import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Static front for the default EventBus; every method fetches the same bus, so all callers share
 * one set of subscribers and sticky events. Subscribers reach the bus through SuningEventRelay,
 * which delivers to their onSuningEvent methods.
 */
public class EventBusProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * EventBus.getDefault is called on each use rather than kept in a field; it yields the same
     * singleton every time.
     */
    private static EventBus getEventBus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19614, new Class[0], EventBus.class);
        if (proxyResult.isSupported) {
            return (EventBus) proxyResult.result;
        }
        return EventBus.getDefault();
    }

    /**
     * Registers for non-sticky delivery at priority 0. A null subscriber, or one already
     * registered, is ignored, so a second call does nothing rather than registering twice.
     */
    public static void register(EventBusSubscriber subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 19615, new Class[]{EventBusSubscriber.class}, Void.TYPE).isSupported) {
            return;
        }
        if (subscriber != null && !SuningEventRelay.isRegistered(getEventBus(), subscriber)) {
            SuningEventRelay.register(getEventBus(), subscriber, false, 0);
        }
    }

    /**
     * Unlike register, this does no null or registration check; the object goes to
     * SuningEventRelay as is.
     */
    public static void unregister(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 19616, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningEventRelay.unregister(getEventBus(), subscriber);
    }

    /**
     * A plain post reaches only subscribers registered at this moment and is not kept for later
     * registrants.
     */
    public static void postEvent(SuningEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 19617, new Class[]{SuningEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        getEventBus().post(event);
    }

    /**
     * Accepts only an EventBusSubscriber, while the sticky register methods take any Object.
     */
    public static boolean isRegistered(EventBusSubscriber subscriber) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 19618, new Class[]{EventBusSubscriber.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return SuningEventRelay.isRegistered(getEventBus(), subscriber);
    }

    /**
     * Same guard as register, but passes true for the sticky flag, with priority 0.
     */
    public static void registerSticky(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 19619, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (subscriber != null && !SuningEventRelay.isRegistered(getEventBus(), subscriber)) {
            SuningEventRelay.register(getEventBus(), subscriber, true, 0);
        }
    }

    /**
     * A subscriber that is already registered keeps its earlier priority, because the guard skips
     * re-registration with the new one.
     */
    public static void registerSticky(Object subscriber, int priority) {
        if (PatchProxy.proxy(new Object[]{subscriber, new Integer(priority)}, null, changeQuickRedirect, true, 19620, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (subscriber != null && !SuningEventRelay.isRegistered(getEventBus(), subscriber)) {
            SuningEventRelay.register(getEventBus(), subscriber, true, priority);
        }
    }

    /**
     * Removes and returns the sticky event stored for exactly this class, or null if none is
     * stored. The cast to T is unchecked.
     */
    public static <T> T removeStickyEvent(Class<T> eventType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventType}, null, changeQuickRedirect, true, 19621, new Class[]{Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getEventBus().removeStickyEvent(eventType);
    }

    /**
     * Removes the event only while it is still the one stored for its class. Returns false once a
     * newer event of that type has replaced it.
     */
    public static boolean removeStickyEvent(Object event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 19622, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return getEventBus().removeStickyEvent(event);
    }

    /**
     * Clears sticky events of every type for all callers sharing the default bus.
     */
    public static void removeAllStickyEvents() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getEventBus().removeAllStickyEvents();
    }

    /**
     * Stores the event as the latest sticky one for its class, replacing any earlier one, then
     * posts it to current subscribers.
     */
    public static void postSticky(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 19624, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        getEventBus().postSticky(event);
    }

    /**
     * Reads the stored sticky event without removing it. Returns null if none was posted or it has
     * been removed.
     */
    public static <T> T getStickyEvent(Class<T> eventType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventType}, null, changeQuickRedirect, true, 19625, new Class[]{Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return getEventBus().getStickyEvent(eventType);
    }
}
