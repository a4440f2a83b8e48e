package com.mivaro.maa;

import android.content.Context;

import com.mivaro.maa.http.HttpOptimizer;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.internal.Internal;
import com.squareup.okhttp.internal.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Start-up of the acceleration: keeps the context, turns the switches on as configured and builds
 * the URL factory used for accelerated HTTPS, whose lookups put the fastest measured address first.
 */
public class GlobalContext {

    public static volatile Context context;
    public static volatile boolean isDebug;
    public static volatile String maaKey;
    /** Opens the accelerated HTTPS connections (SNInstrumentation.openConnection). */
    public static volatile OkUrlFactory snMaaOkUrlFactory;

    public static void setContext(Context ctx, boolean debug, boolean isDnsFastest, boolean isHttpFastest,
                                  boolean isHttpsFastest, String key) {
        context = ctx == null ? null : ctx.getApplicationContext();
        isDebug = debug;
        maaKey = key;
        MAAGlobal.isMAA_START_PROXY = isHttpFastest;
        MAAGlobal.isMAA_START_HTTPS = isHttpsFastest;
        MAAGlobal.MAA_STATUS_HTTPS = isHttpsFastest ? MAAGlobal.maa_status.OPEN : MAAGlobal.maa_status.CLOSE;
        OkHttpClient client = new OkHttpClient();
        if (isDnsFastest) {
            Internal.instance.setNetwork(client, new Network() {
                @Override
                public InetAddress[] resolveInetAddresses(String host) throws UnknownHostException {
                    return HttpOptimizer.orderByFastest(host, Network.DEFAULT.resolveInetAddresses(host));
                }
            });
        }
        snMaaOkUrlFactory = new OkUrlFactory(client);
    }

    /** The app went to the background: measurements are taken afresh when it comes back. */
    public static void Pause() {
        HttpOptimizer.clearMeasurements();
    }
}
