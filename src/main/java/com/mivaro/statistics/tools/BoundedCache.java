/*
 * Wraps a LinkedList as a first-in, first-out queue whose offer keeps the size at capacity by
 * dropping the oldest element before adding the new one. Every other Queue and Collection method
 * forwards to the wrapped list unchanged, so add and addAll append without any eviction and can
 * leave more elements than capacity. Most methods first ask PatchProxy whether a patch handles the
 * call, and return the patched result if so. No method is synchronized, so callers on several
 * threads must lock around it themselves.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * @Description: 限制容量上限的缓存器
 */
public final class BoundedCache<E> implements Queue<E> {
    /**
     * Patch hook passed to every PatchProxy.proxy call below; a method runs its own body only when
     * the proxy reports the call as unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing store, head being the oldest element. It is package-private, so code in this package
     * can reach it directly and skip the capacity check in offer.
     */
    Queue<E> queue = new LinkedList();

    /**
     * Limit enforced only by offer and never validated, so zero or a negative value still lets
     * offer keep one element, as traced there.
     */
    private int capacity;

    public BoundedCache(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public final boolean offer(E e) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 21423, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Evicts at most one head element per call. With capacity 3 holding a, b, c, offer(d)
        // polls a and the queue becomes b, c, d. With capacity 0, polling the empty queue returns
        // null and the new element is then added, so the queue holds one element that each later
        // offer replaces. If add or addAll grew the queue past capacity, one eviction plus one
        // insertion leaves the size unchanged.
        if (queue.size() >= capacity) {
            queue.poll();
        }
        // Result is whatever LinkedList.offer returns, which is true for a list with no size
        // limit.
        return queue.offer(e);
    }

    @Override
    public final boolean addAll(Collection<? extends E> c) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 21424, new Class[]{Collection.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Appends every element without eviction, so the size can exceed capacity, and later offer
        // calls do not shrink it back.
        return queue.addAll(c);
    }

    @Override
    public final void clear() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21425, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        queue.clear();
    }

    @Override
    public final boolean contains(Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 21426, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return queue.contains(o);
    }

    @Override
    public final boolean containsAll(Collection<?> c) {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21427, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return queue.size() == 0;
    }

    @Override
    public final Iterator<E> iterator() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21428, new Class[0], Iterator.class);
        if (patchProxyResult.isSupported) {
            return (Iterator) patchProxyResult.result;
        }
        // Walks the wrapped list from head to tail, oldest first; the iterator's remove changes
        // this cache directly.
        return queue.iterator();
    }

    @Override
    public final boolean remove(Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 21429, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return queue.remove(o);
    }

    @Override
    public final boolean removeAll(Collection<?> c) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 21430, new Class[]{Collection.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return queue.removeAll(c);
    }

    @Override
    public final boolean retainAll(Collection<?> c) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 21431, new Class[]{Collection.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return queue.retainAll(c);
    }

    @Override
    public final int size() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21432, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return queue.size();
    }

    @Override
    public final Object[] toArray() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21433, new Class[0], Object[].class);
        if (patchProxyResult.isSupported) {
            return (Object[]) patchProxyResult.result;
        }
        return queue.toArray();
    }

    @Override
    public final <T> T[] toArray(T[] a) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{a}, this, changeQuickRedirect, false, 21434, new Class[]{Object[].class}, Object[].class);
        if (patchProxyResult.isSupported) {
            return (T[]) ((Object[]) patchProxyResult.result);
        }
        return queue.toArray(a);
    }

    @Override
    public final boolean add(E e) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 21435, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Unlike offer, does not evict; LinkedList.add always appends and returns true.
        return queue.add(e);
    }

    @Override
    public final E element() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21436, new Class[0], Object.class);
        if (patchProxyResult.isSupported) {
            return (E) patchProxyResult.result;
        }
        // Throws NoSuchElementException on an empty cache, whereas peek returns null.
        return queue.element();
    }

    @Override
    public final E peek() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21437, new Class[0], Object.class);
        if (patchProxyResult.isSupported) {
            return (E) patchProxyResult.result;
        }
        return queue.peek();
    }

    @Override
    public final E poll() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21438, new Class[0], Object.class);
        if (patchProxyResult.isSupported) {
            return (E) patchProxyResult.result;
        }
        return queue.poll();
    }

    @Override
    public final E remove() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21439, new Class[0], Object.class);
        if (patchProxyResult.isSupported) {
            return (E) patchProxyResult.result;
        }
        // Throws NoSuchElementException on an empty cache, whereas poll returns null.
        return queue.remove();
    }
}
