// Stand-in for the app's backend: the HTTP and HTTPS services on *.shop.example, *.shoptest.example
// and the other hosts its URLs name, answered on this machine from a data folder.
package com.mivaro.stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers each request with the file {@code <data>/<host>/<path>}: a path ending in "/" reads
 * {@code index} in that folder, a file {@code <path>?<query>} (raw query) wins over {@code <path>},
 * and a request with no file gets 404. The passport paths /ids/login and /ids/logout sign in and
 * out against {@code <data>/users} (see {@link Passport}). Every request is recorded.
 */
public class BackendStub {

    /** The stand-in's certificate and key (relative to the project folder), also the app's trust store. */
    public static final String KEYSTORE = "stubs/backend/backend.p12";
    public static final String KEYSTORE_PASSWORD = "backend-stub";

    /** One recorded request; {@code query} is the raw query or null, {@code body} is decoded as UTF-8. */
    public record Recorded(String scheme, String method, String host, String path, String query, String body,
                           Map<String, List<String>> headers) {
    }

    private static BackendStub shared;

    private volatile Path data;
    private volatile Passport passport;
    private final int httpPort;
    private final int httpsPort;
    private final List<Recorded> requests = new ArrayList<>();
    private HttpServer http;
    private HttpsServer https;

    public BackendStub(Path data, int httpPort, int httpsPort) {
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
        useData(data);
    }

    /**
     * The one instance of this JVM, started on the ports of the system properties backend.http.port
     * and backend.https.port (defaults 80 and 443, the ports of the app's URLs). Each call points it
     * at the given data folder and forgets the recorded requests and sessions. The servers are kept in
     * the system properties, so that a copy of this class in another class loader (each Robolectric
     * sandbox has one) takes them over instead of binding the ports again.
     */
    public static BackendStub shared(Path data) throws IOException {
        synchronized (System.getProperties()) {
            if (shared == null) {
                shared = new BackendStub(data, Integer.getInteger("backend.http.port", 80),
                        Integer.getInteger("backend.https.port", 443));
            }
            shared.useData(data);
            shared.clearRequests();
            Object[] servers = (Object[]) System.getProperties().get(BackendStub.class.getName());
            if (servers == null) {
                shared.start();
                System.getProperties().put(BackendStub.class.getName(), new Object[]{shared.http, shared.https});
            } else {
                // Another class loader's copy may have routed the servers to itself since: take them back.
                shared.http = (HttpServer) servers[0];
                shared.https = (HttpsServer) servers[1];
                shared.route();
            }
            return shared;
        }
    }

    public synchronized void useData(Path data) {
        this.data = data.toAbsolutePath().normalize();
        this.passport = new Passport(this.data.resolve("users"));
    }

    public BackendStub start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.setExecutor(Executors.newCachedThreadPool());
        route();
        http.start();
        https.start();
        return this;
    }

    private void route() {
        for (HttpServer server : new HttpServer[]{http, https}) {
            String scheme = server == https ? "https" : "http";
            try {
                server.removeContext("/");
            } catch (IllegalArgumentException none) {
                // not routed yet
            }
            server.createContext("/", exchange -> handle(scheme, exchange));
        }
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    /** The requests received so far, oldest first. */
    public synchronized List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized void clearRequests() {
        requests.clear();
    }

    private static SSLContext sslContext() throws IOException {
        try {
            char[] password = KEYSTORE_PASSWORD.toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(KEYSTORE))) {
                store.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void handle(String scheme, HttpExchange exchange) throws IOException {
        try (exchange) {
            URI uri = exchange.getRequestURI();
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                requests.add(new Recorded(scheme, exchange.getRequestMethod(), host, path, uri.getRawQuery(), body,
                        new TreeMap<>(exchange.getRequestHeaders())));
            }
            if (path.equals("/ids/login") || path.equals("/ids/logout")) {
                passport.handle(exchange, host, path, body);
                return;
            }
            Path file = find(host, path, uri.getRawQuery());
            if (file == null) {
                send(exchange, 404, "text/plain", "no file for " + host + path);
                return;
            }
            byte[] bytes = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", contentType(file, bytes));
            // A sibling file FILE.headers adds response headers, one "Name: value" a line.
            Path headers = file.resolveSibling(file.getFileName() + ".headers");
            if (Files.isRegularFile(headers)) {
                for (String line : Files.readAllLines(headers)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        exchange.getResponseHeaders().add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                    }
                }
            }
            // "Range: bytes=N-" (the chat's resumable downloads) is answered with the rest from N.
            String range = exchange.getRequestHeaders().getFirst("Range");
            int status = 200;
            if (range != null && range.matches("bytes=\\d+-")) {
                int from = (int) Math.min(bytes.length, Long.parseLong(range.substring(6, range.length() - 1)));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
                bytes = java.util.Arrays.copyOfRange(bytes, from, bytes.length);
                status = 206;
            }
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private Path find(String host, String path, String query) {
        Path root = data;
        if (host.isEmpty() || host.startsWith(".") || host.contains("/")) {
            return null;
        }
        String name = path.endsWith("/") ? path + "index" : path;
        Path file = root.resolve(host + name).normalize();
        if (!file.startsWith(root.resolve(host))) {
            return null;
        }
        if (query != null) {
            Path withQuery = file.resolveSibling(file.getFileName() + "?" + query);
            if (Files.isRegularFile(withQuery)) {
                return withQuery;
            }
        }
        return Files.isRegularFile(file) ? file : null;
    }

    /** JSON when the body starts with { or [, otherwise by the file name's extension. */
    private static String contentType(Path file, byte[] bytes) {
        String start = new String(bytes, 0, Math.min(bytes.length, 64), StandardCharsets.UTF_8).trim();
        if (start.startsWith("{") || start.startsWith("[")) {
            return "application/json;charset=UTF-8";
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString().replaceFirst("\\?.*", ""));
        return type != null ? type : "application/octet-stream";
    }

    static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** {@code BackendStub <data folder> [http port] [https port]}: runs until stopped, printing each request. */
    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/backend/sample");
        BackendStub stub = new BackendStub(data, args.length > 1 ? Integer.parseInt(args[1]) : 80,
                args.length > 2 ? Integer.parseInt(args[2]) : 443).start();
        System.out.println("backend stand-in on ports " + stub.httpPort() + "/" + stub.httpsPort() + ", data " + data);
        int seen = 0;
        while (true) {
            Thread.sleep(200);
            List<Recorded> all = stub.requests();
            for (; seen < all.size(); seen++) {
                Recorded r = all.get(seen);
                System.out.println(r.method() + " " + r.scheme() + "://" + r.host() + r.path()
                        + (r.query() == null ? "" : "?" + r.query()));
            }
        }
    }
}
