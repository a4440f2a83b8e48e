package com.mivaro.service.ebuy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A JSON server on 127.0.0.1 for the services' requests: path -> body (and Set-Cookie). */
public class LocalServer {
    public final List<String> hits = new CopyOnWriteArrayList<>();
    /** The Cookie header of each request. */
    public final List<String> cookies = new CopyOnWriteArrayList<>();
    private final Map<String, String[]> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.add(path);
            cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            String[] answer = answers.get(path);
            byte[] body = (answer == null ? "{}" : answer[0]).getBytes(StandardCharsets.UTF_8);
            if (answer != null && answer.length > 1) {
                exchange.getResponseHeaders().add("Set-Cookie", answer[1]);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Base URL ending in a slash, for the SuningUrl fields. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public LocalServer answer(String path, String json, String... setCookie) {
        answers.put(path, setCookie.length == 0 ? new String[]{json} : new String[]{json, setCookie[0]});
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until done() holds (requests finish on other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
