package com.mivaro.fpinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The fingerprint loader against a local HTTPS version server; the native SDK is not present here. */
@RunWith(RobolectricTestRunner.class)
public class FpLoaderTest {
    HttpsServer server;
    volatile int status = 200;
    volatile String answer;
    final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    final BottomButtonClickListener callback = new BottomButtonClickListener() {
        public void onSuccess(FingerprintClient client) {
            results.add(client);
        }

        public void onFail(String reason) {
            results.add(reason);
        }
    };

    @Before
    public void startServer() throws Exception {
        ReflectionHelpers.setStaticField(FpLoader.class, "fpClient", null);
        // the test trust store's certificate covers 127.0.0.1
        char[] password = "backend-stub".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/backend/backend.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/dfprs-collect/version.json", exchange -> {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    Object init() throws InterruptedException {
        FpLoader.init(RuntimeEnvironment.getApplication(), callback, "APP1", null,
                "127.0.0.1:" + server.getAddress().getPort());
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void missingNativeSdkFallsBackAndTheClientIsKept() throws Exception {
        answer = "{\"\":\"000000\",\"support\":true,\"version\":{\"version\":\"1.4.4\",\"packageMd5\":\"x\",\"updateUrl\":\"/u\"}}";
        assertEquals("fp sdk unavailable, code=4", init());
        FingerprintClient client = ReflectionHelpers.getStaticField(FpLoader.class, "fpClient");
        assertSame(client, init());
    }

    @Test
    public void unsupportedDeviceAndServerErrorsFallBack() throws Exception {
        answer = "{\"\":\"000000\",\"support\":false}";
        assertEquals("fp sdk unavailable, code=1", init());
        ReflectionHelpers.setStaticField(FpLoader.class, "fpClient", null);
        status = 500;
        assertEquals("fp sdk unavailable, code=2, httpCode=500", init());
        ReflectionHelpers.setStaticField(FpLoader.class, "fpClient", null);
        status = 200;
        answer = "{\"\":\"999999\"}";
        assertEquals("fp sdk unavailable, code=8, {\"\":\"999999\"}", init());
    }
}
