package com.mivaro.mobile.yunxin.ui.base;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Base Presenter for MVP architecture.
 * Provides view attachment/detachment mechanism and message handling.
 *
 * @param <V> The View interface type
 */
public abstract class BasePresenter<V> {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Weak reference to the view
     */
    protected Reference<V> viewRef;

    /**
     * Handle a message forwarded by PresenterHandler
     */
    public abstract void onHandlerMessage(Message msg);

    /**
     * Attach the view to this presenter
     */
    public void attachView(V view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 16864,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any earlier view is replaced without being cleared first.
        viewRef = new WeakReference<>(view);
    }

    /**
     * Check if view is still attached
     */
    public boolean isViewAttached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16866,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This is false before attach, after detach, or once the view has been garbage collected.
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Detach the view from this presenter
     */
    public void detachView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 16867,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling this again after detaching does nothing.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Handler that holds its presenter weakly and forwards messages to it
     */
    public static class PresenterHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * This is weak, so queued messages do not keep the presenter alive. Messages handled after
         * it is collected are dropped.
         */
        private final WeakReference presenterRef;

        /**
         * The no-argument Handler constructor binds to the constructing thread's Looper, so this
         * must be created on a thread that has one.
         */
        public PresenterHandler(BasePresenter presenter) {
            presenterRef = new WeakReference(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 16868,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            BasePresenter presenter = (BasePresenter) presenterRef.get();
            if (presenter != null) {
                presenter.onHandlerMessage(msg);
            }
        }
    }
}
