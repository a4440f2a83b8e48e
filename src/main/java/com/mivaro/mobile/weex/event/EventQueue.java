package com.mivaro.mobile.weex.event;

import android.os.Handler;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches each added event's url off the main thread, fills in its status and response, then hands the
 * event to the handler (message obj) so that the callback runs on the handler's thread.
 */
public class EventQueue {

    private final Handler handler;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    EventQueue(Handler handler) {
        this.handler = handler;
    }

    public void add(final DispatchEvent event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(event);
                handler.sendMessage(handler.obtainMessage(0, event));
            }
        });
    }

    void fetch(DispatchEvent event) {
        InputStream in = null;
        try {
            URLConnection connection = new URL(event.url).openConnection();
            DispatchEvent.Status status = new DispatchEvent.Status();
            status.statusCode = connection instanceof HttpURLConnection
                    ? ((HttpURLConnection) connection).getResponseCode() : 200;
            in = status.statusCode < 300 ? connection.getInputStream() : null;
            DispatchEvent.Response response = new DispatchEvent.Response();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                response.body = out.toByteArray();
            }
            event.response = response;
            event.status = status;
        } catch (IOException e) {
            SuningLog.e("SNWEEX", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    SuningLog.e("SNWEEX", e);
                }
            }
        }
    }
}
