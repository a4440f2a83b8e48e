/*
 * Fetches the store distance list for a city and position over the network, caches a successful
 * list in the shared LocationDataDelivery, and reports success or failure to a subclass.
 * postStoreDistanceList starts the task, and the task's listener passes its result to
 * doOnGetStoreDistanceList. That method saves the data first and then calls the abstract callback.
 */
package com.mivaro.service.ebuy.service.location.localization;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.ArrayList;

public abstract class BaseLocationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not assigned in this class; it must be non-null before a successful result holding a list is
     * saved.
     */
    protected LocationDataDelivery mDataDelivery;


    public void postStoreDistanceList(String cityId, double latitude, double longitude) {
        // When a Robust patch is installed for this method, the patched version runs instead and
        // the original body is skipped; the same check opens most methods below.
        if (PatchProxy.proxy(new Object[]{cityId, new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, 19700, new Class[]{String.class, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        GetStoreDistanceListTask storeDistanceListTask = new GetStoreDistanceListTask(cityId, latitude, longitude);
        storeDistanceListTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 19703, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }

                doOnGetStoreDistanceList(result);
            }
        });
        // The result arrives through the listener above rather than as a return value, so nothing
        // is cached when this method returns.
        storeDistanceListTask.execute();
    }


    final void doOnGetStoreDistanceList(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 19701, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // Saving comes before the callback, so a subclass that reads mDataDelivery inside the
        // callback already sees the new list.
        if (result.isSuccess()) {
            saveStoreDistanceList(result);
            doOnGetStoreDistanceListCallback(true);
        } else {
            doOnGetStoreDistanceListCallback(false);
        }
    }

    private void saveStoreDistanceList(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 19702, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // A success result with no data stores nothing, yet the callback still reports true.
        if (result == null || result.getData() == null) {
            return;
        }

        // Any other payload type is ignored, and the cast to StoreAndDistance elements is
        // unchecked.
        if (result.getData() instanceof ArrayList) {
            ArrayList<StoreAndDistance> storeAndDistances = (ArrayList<StoreAndDistance>) result.getData();
            mDataDelivery.putStoreDistanceList(storeAndDistances);
        }
    }

    /**
     * Called once per finished request; true means the list, if present, has already been stored.
     */
    public abstract void doOnGetStoreDistanceListCallback(boolean isSuccess);
}
