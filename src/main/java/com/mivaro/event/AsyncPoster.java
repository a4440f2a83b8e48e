/*
 * Runs subscriber delivery away from the posting thread. enqueue stores a PendingPost in a private
 * queue and submits this same Runnable to the bus's executor once per event. Each run takes one
 * post and passes it to EventBus.invokeSubscriber.
 */
package com.mivaro.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Delivers each posted event on the event bus's executor.
 */
    public class AsyncPoster implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final PendingPostQueue queue;
        private final EventBus eventBus;

        AsyncPoster(EventBus eventBus) {
            this.eventBus = eventBus;
            queue = new PendingPostQueue();
        }

        public void enqueue(Subscription subscription, Object event) {
            if (PatchProxy.proxy(new Object[]{subscription, event}, this, changeQuickRedirect, false, 448, new Class[]{Subscription.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
            // The post is queued before execute, so the run that execute submits can find it when
            // it polls.
            queue.enqueue(pendingPost);
            eventBus.getExecutorService().execute(this);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 449, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            PendingPost pendingPost = queue.poll();
            // Each run pairs with exactly one enqueue, so an empty queue means that pairing has
            // broken, and it is raised as an error.
            if (pendingPost == null) {
                throw new IllegalStateException("No pending post available");
            }
            eventBus.invokeSubscriber(pendingPost);
        }
    }
