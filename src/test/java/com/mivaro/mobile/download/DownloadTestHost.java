package com.mivaro.mobile.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.core.SuningDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test host for downloads: a file server on 127.0.0.1, wifi and free space, state broadcasts. */
public final class DownloadTestHost {
    private DownloadTestHost() {
    }

    /** Serves {@code content} at {@code path}, honouring "Range: bytes=N-" (recorded in ranges). */
    public static HttpServer serve(String path, byte[] content, List<String> ranges) throws IOException {
        return serve(path, content, ranges, new CountDownLatch(0));
    }

    /** As above, holding back the second half of each ranged answer until {@code secondHalf} opens. */
    public static HttpServer serve(String path, byte[] content, List<String> ranges, CountDownLatch secondHalf) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            if (range != null) {
                ranges.add(range);
                from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, content.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                int half = from + (content.length - from) / 2;
                out.write(content, from, half - from);
                out.flush();
                try {
                    secondHalf.await(range == null ? 0 : 10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                out.write(content, half, content.length - half);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Wifi connected and plenty of space; returns copies of the infos broadcast under {@code action}, as received. */
    public static List<DownloadInfo> prepare(Context app, String action) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        final List<DownloadInfo> infos = new CopyOnWriteArrayList<DownloadInfo>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DownloadInfo info = intent.getParcelableExtra(DownloadConstants.EXTRA_DOWNLOAD_INFO);
                DownloadInfo copy = new DownloadInfo(info);
                copy.setNoticeAction(info.getNoticeAction());
                infos.add(copy);
            }
        }, new IntentFilter(action));
        return infos;
    }

    /** Runs the download service with the intent the app last started it with. */
    public static ServiceController<SuningDownloadService> runStartedService(Application app) {
        Intent started = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(SuningDownloadService.class, started).create().startCommand(0, 1);
    }

    /** Waits (running the main looper) until a broadcast carries {@code status}; returns it. */
    public static DownloadInfo awaitStatus(List<DownloadInfo> infos, int status) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (DownloadInfo info : infos) {
                if (info.getStatus() == status) {
                    return info;
                }
            }
            Thread.sleep(20);
        }
        assertTrue("no status " + status + " among " + statuses(infos), false);
        return null;
    }

    public static String statuses(List<DownloadInfo> infos) {
        StringBuilder sb = new StringBuilder();
        for (DownloadInfo info : infos) {
            sb.append(info.getStatus()).append(' ');
        }
        return sb.toString().trim();
    }
}
