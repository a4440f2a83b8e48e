/*
 * Keeps a bounded FIFO buffer on a LinkedList that holds only the most recent entries, because
 * push evicts the oldest element once the list holds maxSize items. findElement looks an element
 * up by equals and returns the stored instance, and remove deletes the first equal one. push,
 * findElement, getElementAt and remove synchronize on the instance.
 */
package com.mivaro.statistics.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.tools.StatisticsLog;

import java.util.LinkedList;

public final class LimitQueue<E> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The capacity starts at 50; push keeps queue.size() at or below it.
     */
    private int maxSize = 50;
    private LinkedList<E> queue = new LinkedList();

    /**
     * 添加数据，自动维护队列容量
     */
    public final synchronized void push(E e) {
        if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 21025, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Example: with 50 elements held, pushing a 51st first polls the head, which is the
            // oldest, then offers the new one at the tail, leaving 50.
            if (this.queue.size() >= this.maxSize) {
                this.queue.poll();
            }
            this.queue.offer(e);
        }
    }

    /**
     * 按位置获取元素，位置为负时返回null
     */
    private synchronized E getElementAt(int i) {
        boolean validIndex;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 21026, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return (E) proxy.result;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("LimitQueue's getPosition:");
            sb.append(i);
            sb.append(" queue.size:");
            sb.append(this.queue.size());
            StatisticsLog.debug(sb.toString());
            // indexOf yields -1 for a missing element, which maps to null here; an index past the
            // end would throw, and the catch also gives null.
            if (i >= 0) {
                validIndex = true;
            } else {
                validIndex = false;
            }
            if (validIndex) {
                return this.queue.get(i);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 元素查找
     */
    public final synchronized E findElement(E e) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 21027, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return (E) proxy.result;
        }
        // Returns the queued element that equals e, which may be a different instance, or null
        // when none is equal; each lookup also writes a debug log line.
        return getElementAt(this.queue.indexOf(e));
    }

    /**
     * 数据删除方法
     */
    public final synchronized boolean remove(E e) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 21028, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Removes only the first element equal to e and returns false when none matched.
            return this.queue.remove(e);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public final int size() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21029, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.queue.size();
    }
}
