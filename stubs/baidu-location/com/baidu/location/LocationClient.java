// Stand-in for the Baidu location SDK's LocationClient (not served). There is no location provider
// here: start() only marks the client started, so no fix arrives and the caller's own timeout
// decides what happens.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private LocationClientOption option;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() { started = true; }

    public void stop() { started = false; }

    public boolean isStarted() { return started; }
}
