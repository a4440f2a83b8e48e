/*
 * Routes connection-state changes to the listeners registered for each state. Registration adds a
 * listener to one list per state, creating the list on first use. Unregistration removes the
 * listener from every list. dispatchStatus copies the list for the given state under the instance
 * lock and then calls each listener outside the lock. A listener can therefore register or
 * unregister during its callback without changing the iteration in progress and without holding
 * the lock.
 */
package com.mivaro.mobile.yunxin.common.service.dispatch;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.message.codec.ConnectionState;
import com.mivaro.mobile.yunxin.common.service.message.listener.StateListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 在线状态改变分发器
 */
public class StatusEventDispatcher {
    private static final StatusEventDispatcher instance = new StatusEventDispatcher();

    /**
     * Each state maps to its listeners in registration order. Lists are never removed, so a state
     * whose listeners are all gone keeps an empty list.
     */
    private Map<ConnectionState, List<StateListener>> listenersByStatus = null;

    private StatusEventDispatcher() {
        listenersByStatus = new ConcurrentHashMap<>();
    }

    public static synchronized StatusEventDispatcher getInstance() {
        return instance;
    }

    /**
     * 注册状态改变监听
     *
     * @param serviceStatuss 监听的状态，可为单一状态或状态集合
     * @param listener       状态监听器
     */
    public void registerStatusListeners(ConnectionState[] serviceStatuss, StateListener listener) {
        // A null or empty array, or a null listener, registers nothing. A null state inside the
        // array is rejected by registerStatusListener and logged, and the remaining states are
        // still registered.
        if (serviceStatuss == null || serviceStatuss.length == 0
                || listener == null) {
            SuningLog.w("StatusEventDispatcher", "_fun#registerStatusListener:register invalid params");
            return;
        }

        for (ConnectionState status : serviceStatuss) {
            registerStatusListener(status, listener);
        }
    }

    /**
     * 注册状态改变监听
     *
     * @param serviceStatus 监听的状态
     * @param listener      状态监听器
     */
    public synchronized void registerStatusListener(ConnectionState serviceStatus, StateListener listener) {
        if (serviceStatus == null || listener == null) {
            SuningLog.w("StatusEventDispatcher", "_fun#registerStatusListener:register invalid params");
            return;
        }
        // Containment uses equals, so registering the same listener twice for one state adds it
        // once. The same listener may still appear under several states.
        if (listenersByStatus.containsKey(serviceStatus)) {
            List<StateListener> listeners = listenersByStatus.get(serviceStatus);
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            List<StateListener> listeners = new ArrayList<>();
            listeners.add(listener);
            listenersByStatus.put(serviceStatus, listeners);
        }
    }

    /**
     * 注销状态改变监听
     *
     * @param listener 状态监听器
     */
    public synchronized void unregisterStatusListener(StateListener listener) {
        if (listener == null) {
            SuningLog.w("StatusEventDispatcher", "_fun#unregisterStatusListener:unregister invalid listener");
            return;
        }
        // Every state is scanned, so one call removes the listener from all the states it was
        // registered for.
        Collection<List<StateListener>> listeners = listenersByStatus.values();
        if (listeners != null) {
            for (List<StateListener> listenerList : listeners) {
                removeListener(listenerList, listener);
            }
        }
    }

    /**
     * 从监听列表中移除指定监听
     *
     * @param listeners 监听列表
     * @param listener  要移除的监听
     */
    private void removeListener(List<StateListener> listeners, StateListener listener) {
        if (listeners == null || listener == null) {
            SuningLog.w("StatusEventDispatcher", "_fun#removeStatusListener:remove invalid");
        }
        Iterator<StateListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            // Matching is by reference, unlike the equals check used on registration. Every
            // occurrence in the list is removed.
            if (listener == iterator.next()) {
                iterator.remove();
            }
        }
    }

    /**
     * 分发在线状态改变
     *
     * @param serviceStatus 新状态
     */
    public void dispatchStatus(ConnectionState serviceStatus) {
        if (serviceStatus != null) {
            List<StateListener> listeners;
            synchronized (this) {
                listeners = listenersByStatus.get(serviceStatus);
                if (listeners != null) {
                    // The copy lets the callbacks below run without the lock while other threads
                    // change the live list. A state with no registrations yields null, and nothing
                    // is dispatched.
                    listeners = new ArrayList<>(listeners);
                }
            }
            if (listeners != null) {
                for (StateListener listener : listeners) {
                    // Each listener is called on the dispatching thread in registration order. An
                    // exception thrown by one listener stops delivery to the ones after it.
                    listener.onStateChanged(serviceStatus);
                }
            }
        }
    }
}
