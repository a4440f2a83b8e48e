package com.mivaro.maa.http;

import android.text.TextUtils;

import com.mivaro.maa.MAAGlobal;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Decides whether a request is faster through the acceleration. Connect times are measured once per
 * host (and again after clearMeasurements): for plain HTTP the proxy against the host itself, for
 * HTTPS every address the host resolves to.
 */
public class HttpOptimizer {

    private static final int TIMEOUT = 3000;
    private static final long UNREACHABLE = Long.MAX_VALUE;
    private static final Map<String, Boolean> proxyFaster = new HashMap<String, Boolean>();
    private static final Map<String, InetAddress> fastestAddress = new HashMap<String, InetAddress>();

    /** True when the front proxy answers faster than the URL's host. */
    public static boolean isFastestDNSOpen(URL url) {
        if (url == null || MAAGlobal.MAA_STATUS == MAAGlobal.maa_status.CLOSE || TextUtils.isEmpty(MAAGlobal.getProxy())) {
            return false;
        }
        String key = url.getHost() + ":" + port(url);
        synchronized (proxyFaster) {
            Boolean known = proxyFaster.get(key);
            if (known != null) {
                return known;
            }
        }
        long proxy = connectTime(new InetSocketAddress(MAAGlobal.getProxy(), MAAGlobal.PROXY_PORT));
        long direct = connectTime(new InetSocketAddress(url.getHost(), port(url)));
        boolean faster = proxy != UNREACHABLE && proxy < direct;
        synchronized (proxyFaster) {
            proxyFaster.put(key, faster);
        }
        return faster;
    }

    /** True when the host has several addresses and one of them was measured as the fastest. */
    public static boolean isFastestDNSOpenHttps(URL url) {
        if (url == null || MAAGlobal.MAA_STATUS_HTTPS == MAAGlobal.maa_status.CLOSE) {
            return false;
        }
        String host = url.getHost();
        synchronized (fastestAddress) {
            if (fastestAddress.containsKey(host)) {
                return fastestAddress.get(host) != null;
            }
        }
        InetAddress best = null;
        try {
            InetAddress[] all = InetAddress.getAllByName(host);
            if (all.length > 1) {
                long bestTime = UNREACHABLE;
                for (InetAddress address : all) {
                    long time = connectTime(new InetSocketAddress(address, port(url)));
                    if (time < bestTime) {
                        bestTime = time;
                        best = address;
                    }
                }
            }
        } catch (Exception e) {
            best = null;
        }
        synchronized (fastestAddress) {
            fastestAddress.put(host, best);
        }
        return best != null;
    }

    /** The addresses with the measured fastest one first. */
    public static InetAddress[] orderByFastest(String host, InetAddress[] addresses) {
        final InetAddress best;
        synchronized (fastestAddress) {
            best = fastestAddress.get(host);
        }
        if (best == null || addresses == null) {
            return addresses;
        }
        InetAddress[] sorted = addresses.clone();
        Arrays.sort(sorted, new Comparator<InetAddress>() {
            @Override
            public int compare(InetAddress a, InetAddress b) {
                return (a.equals(best) ? 0 : 1) - (b.equals(best) ? 0 : 1);
            }
        });
        return sorted;
    }

    public static void clearMeasurements() {
        synchronized (proxyFaster) {
            proxyFaster.clear();
        }
        synchronized (fastestAddress) {
            fastestAddress.clear();
        }
    }

    private static int port(URL url) {
        return url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
    }

    private static long connectTime(InetSocketAddress address) {
        if (address.isUnresolved()) {
            return UNREACHABLE;
        }
        Socket socket = new Socket();
        long start = System.nanoTime();
        try {
            socket.connect(address, TIMEOUT);
            return System.nanoTime() - start;
        } catch (Exception e) {
            return UNREACHABLE;
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
