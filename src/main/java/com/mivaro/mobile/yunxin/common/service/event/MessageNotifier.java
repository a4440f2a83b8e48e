/*
 * Process-wide dispatcher that sends MessageEvent2 objects to EventListener callbacks registered
 * per MessageAction, and connection changes to ResponseCallback callbacks held in one list.
 * Registration puts a listener under one or more actions, notifyEvent looks up the event's action
 * and calls each listener registered for it, and unregistering removes a listener from every
 * action at once. Both notify paths copy the list while holding its lock and then call listeners
 * outside the lock. Each method except getInstance first asks PatchProxy.proxy for a supported
 * replacement and returns early if it gets one.
 */
package com.mivaro.mobile.yunxin.common.service.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 信息传递者，负责将消息事件与连接事件通知到监听者
 *
 */
public class MessageNotifier {
    /**
     * Passed to PatchProxy.proxy in each method below; when that call reports isSupported, the
     * method returns its result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 传递者对象
     */
    private static final MessageNotifier instance;

    static {
        // Created eagerly during class initialisation, so getInstance never returns null.
        instance = new MessageNotifier();
    }

    /**
     * 消息监听数组
     */
    private Map<MessageAction, List<EventListener>> messageListeners;
    /**
     * 回调事件数组
     */
    private List<ResponseCallback> connectListeners;

    /**
     * 实例化消息传递者中的消息数组和回调数组
     */
    private MessageNotifier() {
        // Each action's listener list is a synchronized ArrayList. Lists are created on first
        // registration and are never removed from the map, even when unregistering leaves them
        // empty.
        this.messageListeners = new ConcurrentHashMap<MessageAction, List<EventListener>>();
        // The synchronized wrapper guards single calls such as add and contains, but iteration
        // still needs an explicit lock on the list, which the unregister and notify methods take.
        this.connectListeners = Collections.synchronizedList(new ArrayList<ResponseCallback>());
    }

    /**
     * 创建传递者实例
     *
     * @return 传递者对象
     */
    public static synchronized MessageNotifier getInstance() {
        // Returns the single instance built in the static block; all callers share its two
        // registries.
        return instance;
    }

    /**
     * 将事件监听者注册进监听数组中
     *
     * @param messageAction 消息集合
     * @param eventListener 事件监听者
     */
    public void registerMessageEventListeners(MessageAction[] messageAction, EventListener eventListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{messageAction, eventListener}, this, patchRedirect, false, 15269, new Class[]{MessageAction[].class, EventListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null or empty array, or a null listener, only logs a warning; a null entry inside the
        // array is rejected separately by the single-action method.
        if (messageAction == null || messageAction.length == 0 || eventListener == null) {
            SuningLog.w("MessageNotifier", "_fun#registerMessageEventListener:register invalid");
            return;
        }
        // Each action is registered through its own synchronized call, so another thread may
        // notify between two of them.
        for (MessageAction messageActiona : messageAction) {
            registerMessageEventListener(messageActiona, eventListener);
        }
    }

    /**
     * 将单个事件的监听者注册进监听数组中
     *
     * @param eventAction   监听事件
     * @param eventListener 事件监听者
     */
    public synchronized void registerMessageEventListener(MessageAction eventAction, EventListener eventListener) {
        // Synchronized on the notifier, so the check-then-create below cannot race with another
        // registration and drop a listener.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventAction, eventListener}, this, patchRedirect, false, 15270, new Class[]{MessageAction.class, EventListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (eventAction == null || eventListener == null) {
            SuningLog.w("MessageNotifier", "_fun#registerMessageEventListener:register invalid");
            return;
        }
        // When the action already has a list, the listener is appended only if contains (equals)
        // finds no match, so registering twice still delivers each event once.
        if (this.messageListeners.containsKey(eventAction)) {
            List<EventListener> list = this.messageListeners.get(eventAction);
            if (!list.contains(eventListener)) {
                list.add(eventListener);
                return;
            }
            return;
        }
        // Handles the first registration for this action: the new list holds the listener before
        // it is published. For example, registering L for ACTION_IN_NEW_MSG and then for
        // ACTION_IN_MSG_READ creates two one-element lists.
        List<EventListener> list2 = Collections.synchronizedList(new ArrayList<EventListener>());
        list2.add(eventListener);
        this.messageListeners.put(eventAction, list2);
    }

    /**
     * 将监听者从监听事件列表中移除
     *
     * @param eventListener 事件监听者
     */
    public void unregisterMessageEventListener(EventListener eventListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventListener}, this, patchRedirect, false, 15271, new Class[]{EventListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (eventListener == null) {
            SuningLog.w("MessageNotifier", "_fun#unregisterMessageEventListener:unregister invalid listener");
            return;
        }
        // Walks every action's list, so one call removes the listener from all actions; there is
        // no way to remove it from a single action only.
        Collection<List<EventListener>> collection = this.messageListeners.values();
        if (collection != null) {
            for (List<EventListener> list : collection) {
                removeMessageEventListener(list, eventListener);
            }
        }
    }

    /**
     * 通过监听者查找事件列表中是否包含该监听者
     *
     * @param eventListener 事件监听者
     * @return 是否存在该监听
     */
    public boolean checkMessageEventListenerExist(EventListener eventListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eventListener}, this, patchRedirect, false, 15272, new Class[]{EventListener.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (eventListener == null) {
            SuningLog.w("MessageNotifier", "_fun#checkMessageEventListenerExist:check invalid listener");
            return false;
        }
        Collection<List<EventListener>> collection = this.messageListeners.values();
        if (collection == null) {
            return false;
        }
        // Returns true as soon as any action's list contains the listener (by equals), whichever
        // action that is; it returns false when no list has it or the map is empty.
        for (List<EventListener> list : collection) {
            if (list != null && list.contains(eventListener)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将事件通知到监听者
     *
     * @param messageEvent 消息事件
     */
    public void notifyEvent(MessageEvent2 messageEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{messageEvent}, this, patchRedirect, false, 15273, new Class[]{MessageEvent2.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (messageEvent == null) {
            SuningLog.w("MessageNotifier", "_fun#notifyEvent:invalid event");
            return;
        }
        // Only the action picks the list; the subclass plays no part, so a ReceiveMsgEvent with
        // ACTION_IN_NEW_MSG reaches exactly the listeners registered for ACTION_IN_NEW_MSG.
        MessageAction action = messageEvent.getAction();
        // An action with no registrations is dropped without a log.
        if (this.messageListeners != null && this.messageListeners.containsKey(action)) {
            List<EventListener> list = this.messageListeners.get(action);
            if (list != null) {
                List<EventListener> snapshot;
                // The copy is taken under the list's lock and the loop runs over the copy. A
                // listener that unregisters itself during onEvent would otherwise make the live
                // list's iterator throw ConcurrentModificationException, and the lock would be
                // held through every callback.
                synchronized (list) {
                    snapshot = new ArrayList<EventListener>(list);
                }
                // Listeners run on the caller's thread in registration order; an exception from
                // one stops delivery to the rest, since nothing catches it.
                for (EventListener eventListener : snapshot) {
                    eventListener.onEvent(messageEvent);
                }
            }
            return;
        }
    }

    /**
     * 将监听着从监听事件数组中移除
     *
     * @param list          监听着数组
     * @param eventListener 事件监听
     */
    private void removeMessageEventListener(List<EventListener> list, EventListener eventListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, eventListener}, this, patchRedirect, false, 15274, new Class[]{List.class, EventListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (list == null || eventListener == null) {
            SuningLog.w("MessageNotifier", "_fun#removeMessageEventListener:remove invalid");
        }
        // Iterator.remove must run under the same monitor that the synchronized list uses for add
        // and contains.
        synchronized (list) {
            Iterator<EventListener> it = list.iterator();
            while (it.hasNext()) {
                // Matches by identity (==), whereas registration's duplicate check uses equals;
                // every identical occurrence is removed.
                if (eventListener == it.next()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 将连接监听注册进回调事件集合中
     *
     * @param responseCallback 连接事件监听者
     */
    public void registerConnectEventListener(ResponseCallback responseCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{responseCallback}, this, patchRedirect, false, 15275, new Class[]{ResponseCallback.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null callback is logged and ignored, and one already present by equals is not added a
        // second time.
        if (responseCallback == null) {
            SuningLog.w("MessageNotifier", "_fun#registerConnectEventListener:register invalid");
        } else if (!this.connectListeners.contains(responseCallback)) {
            this.connectListeners.add(responseCallback);
        }
    }

    /**
     * 将连接监听者从监听事件列表中移除
     *
     * @param responseCallback 连接事件监听者
     */
    public void unregisterConnectEventListener(ResponseCallback responseCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{responseCallback}, this, patchRedirect, false, 15276, new Class[]{ResponseCallback.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (responseCallback == null) {
            SuningLog.w("MessageNotifier", "_fun#registerConnectEventListener:register invalid");
            return;
        }
        // Holds the list's lock for the whole iteration, because the wrapper's iterator is not
        // synchronized by itself; callbacks are removed by identity.
        synchronized (this.connectListeners) {
            Iterator<ResponseCallback> it = this.connectListeners.iterator();
            while (it.hasNext()) {
                ResponseCallback next = it.next();
                if (responseCallback == next) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 将行为结果通知到监听者
     *
     * @param connectAction 网络连接行为
     * @param msg           返回信息
     */
    public void notifyConnectEvent(ConnectionAction connectAction, String msg) {
        // connectAction and msg are not checked, so null values reach each callback as given.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{connectAction, msg}, this, patchRedirect, false, 15277, new Class[]{ConnectionAction.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        List<ResponseCallback> snapshot;
        // Uses the same copy-then-call pattern as notifyEvent, so callbacks may unregister
        // themselves and the lock is not held while they run.
        synchronized (this.connectListeners) {
            snapshot = new ArrayList<ResponseCallback>(this.connectListeners);
        }
        // Runs on the caller's thread in registration order; a callback that throws stops delivery
        // to the rest.
        for (ResponseCallback responseCallback : snapshot) {
            responseCallback.onResponse(connectAction, msg);
        }
    }

}
