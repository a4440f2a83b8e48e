/*
 * Process-wide registry that routes group chat events to listeners by action. Callers register an
 * EventListener for one or more GroupAction values. Any code holding an event then calls
 * notifyEvent, which hands the event to the listeners registered for its action, in registration
 * order. Registration and removal change plain ArrayLists held in a ConcurrentHashMap under the
 * instance lock. Delivery copies the list under that same lock, so callbacks run without the lock
 * held.
 */
package com.mivaro.mobile.yunxin.groupchat.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GroupEventNotifier {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final GroupEventNotifier instance = new GroupEventNotifier();

    private GroupEventNotifier() {

    }

    public static synchronized GroupEventNotifier getInstance() {
        return instance;
    }
    /**
     * Keys are never removed. Unregistering leaves an empty list behind, which notifyEvent then
     * copies and iterates with no effect.
     */
    private Map<GroupAction, List<EventListener>> listeners = new ConcurrentHashMap<>();

    /**
     * This method is not synchronized itself, and each action is registered in its own locked
     * call. Another thread can therefore see the listener registered for some of the actions but
     * not yet all of them.
     */
    public void registerListeners(GroupAction[] actions, EventListener listener) {
        if (PatchProxy.proxy(new Object[]{actions, listener}, this, changeQuickRedirect, false, 15942, new Class[]{GroupAction[].class, EventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (actions == null || actions.length == 0 || listener == null) {
            SuningLog.w("YXGroupEventNotifier", "_fun#registerMessageEventListener:register invalid");
            return;
        }

        for (GroupAction action : actions) {
            registerListener(action, listener);
        }
    }

    public synchronized void registerListener(GroupAction eventType, EventListener listener) {
        if (PatchProxy.proxy(new Object[]{eventType, listener}, this, changeQuickRedirect, false, 15943, new Class[]{GroupAction.class, EventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eventType == null || listener == null) {
            SuningLog.w("YXGroupEventNotifier", "_fun#registerMessageEventListener:register invalid");
            return;
        }
        if (listeners.containsKey(eventType)) {
            List<EventListener> list = listeners.get(eventType);
            // contains compares with equals, so registering the same listener twice for one action
            // keeps a single entry, and the listener is called once per event.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        } else {
            List<EventListener> list = new ArrayList<>();
            list.add(listener);
            listeners.put(eventType, list);
        }
    }

    /**
     * Removes the listener from every action's list in one locked pass, so the caller does not
     * need to know which actions it was registered for.
     */
    public synchronized void unregisterListener(EventListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15944, new Class[]{EventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            SuningLog.w("YXGroupEventNotifier", "_fun#unregisterMessageEventListener:unregister invalid listener");
            return;
        }

        Collection<List<EventListener>> listenerLists = listeners.values();
        if (listenerLists != null) {
            for (List<EventListener> list : listenerLists) {
                removeListener(list, listener);
            }
        }
    }

    public void notifyEvent(GroupBaseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15946, new Class[]{GroupBaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null) {
            SuningLog.w("YXGroupEventNotifier", "_fun#notifyEvent:invalid event");
            return;
        }
        GroupAction eventType = event.getEventType();

        // The event type must be non-null, because ConcurrentHashMap rejects null keys and
        // containsKey would throw NullPointerException. This check runs outside the lock, but keys
        // are never removed, so the later get still finds the list, though it may be empty by
        // then.
        if (listeners == null || !listeners.containsKey(eventType)) {
            return;
        }
        List<EventListener> lists;
        synchronized (this) {
            List<EventListener> registered = listeners.get(eventType);
            // Copying under the lock lets a listener register or unregister from inside onEvent
            // without a ConcurrentModificationException. Such changes take effect from the next
            // event.
            lists = registered == null ? null : new ArrayList<>(registered);
        }
        if (lists != null) {
            for (EventListener l : lists) {
                // An exception thrown by a listener propagates to the caller, and the remaining
                // listeners in the snapshot are not called.
                l.onEvent(event);
            }
        }
    }

    private void removeListener(List<EventListener> list, EventListener listener) {
        if (PatchProxy.proxy(new Object[]{list, listener}, this, changeQuickRedirect, false, 15947, new Class[]{List.class, EventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || listener == null) {
            SuningLog.w("YXGroupEventNotifier", "_fun#removeMessageEventListener:remove invalid");
        }

        // Matches by reference rather than equals, and removes every matching entry in the list.
        Iterator<EventListener> it = list.iterator();
        while (it.hasNext()) {
            EventListener l = it.next();
            if (listener == l) {
                it.remove();
            }
        }
    }
}
