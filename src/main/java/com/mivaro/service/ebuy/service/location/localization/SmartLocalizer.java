package com.mivaro.service.ebuy.service.location.localization;

import com.mivaro.service.ebuy.SNApplication;

/**
 * Locates under the time and distance thresholds: a fix younger than the time threshold, or one
 * that moved less than the distance threshold within the same city, is answered from the cache.
 */
public class SmartLocalizer {
    private final SNApplication mApplication;
    private final LocationExecutor mExecutor;
    private final LocationDataDelivery mDataDelivery;

    public SmartLocalizer(SNApplication application) {
        mApplication = application;
        mExecutor = new LocationExecutor(application.getApplication());
        mDataDelivery = new LocationDataDelivery(application.getApplication());
    }

    public void locate(Localizer.OnInterceptedCallback callback) {
        locate(callback, null);
    }

    /** Each call gets its own interceptor, because an interceptor answers one request only. */
    public void locate(Localizer.OnInterceptedCallback callback,
                       Localizer.OnGetStoreDistanceListCallback storeCallback) {
        new LocationStrategyInterceptor(mApplication, mExecutor, mDataDelivery)
                .intercepte(true, callback, storeCallback);
    }
}
