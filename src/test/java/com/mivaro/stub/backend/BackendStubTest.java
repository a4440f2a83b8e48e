package com.mivaro.stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The stand-in on free ports, reached by host name (through the JVM's hosts file) over HTTP and HTTPS. */
public class BackendStubTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static BackendStub stub;

    @BeforeClass
    public static void start() throws IOException {
        Path data = folder.getRoot().toPath();
        Path dir = Files.createDirectories(data.resolve("sumfs.shop.example/sumis-web/sgteam"));
        Files.writeString(dir.resolve("querySwitch"), "{\"head\":{}}");
        Files.writeString(dir.resolve("querySwitch?v=2"), "{\"v\":2}");
        Files.writeString(dir.resolve("index"), "<html></html>");
        stub = new BackendStub(data, 0, 0).start();
    }

    @AfterClass
    public static void stop() {
        stub.stop();
    }

    private static HttpURLConnection call(String scheme, String path, String form) throws IOException {
        int port = scheme.equals("https") ? stub.httpsPort() : stub.httpPort();
        URL url = new URL(scheme + "://sumfs.shop.example:" + port + "/sumis-web/sgteam/" + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    private static String body(HttpURLConnection c) throws IOException {
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void answersFromTheDataFolderOverHttpAndHttpsAndRecords() throws IOException {
        stub.clearRequests();
        HttpURLConnection plain = call("http", "querySwitch?v=1", null);
        assertEquals("{\"head\":{}}", body(plain));
        assertTrue(plain.getContentType().startsWith("application/json"));
        assertEquals("{\"v\":2}", body(call("https", "querySwitch?v=2", "a=1")));
        assertEquals("<html></html>", body(call("https", "", null)));
        assertEquals(404, call("https", "none.json", null).getResponseCode());

        List<BackendStub.Recorded> requests = stub.requests();
        assertEquals(4, requests.size());
        BackendStub.Recorded first = requests.get(0);
        BackendStub.Recorded post = requests.get(1);
        assertEquals("http GET sumfs.shop.example /sumis-web/sgteam/querySwitch v=1", String.join(" ",
                first.scheme(), first.method(), first.host(), first.path(), first.query()));
        assertEquals("https POST a=1", String.join(" ", post.scheme(), post.method(), post.body()));
    }
}
