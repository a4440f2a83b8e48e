package com.mivaro.mobile.ebuy.snsdk.cache.loader;

/**
 * A loader of one kind of image resource into one kind of target, reporting to one kind of
 * callback.
 */
public interface ResourceLoader<Target, Resource, Callback> {

    /** False when there is nothing to load (no URL, or the target already shows it). */
    boolean checkParams(String url, Target target, Callback callback);

    /** The load task currently bound to the target, if any. */
    Runnable getCurrentTask(Target target);

    /** Shows the loaded resource on the target and tells the callback, on the main thread. */
    void deliverResult(String url, Target target, Callback callback, Resource resource);
}
