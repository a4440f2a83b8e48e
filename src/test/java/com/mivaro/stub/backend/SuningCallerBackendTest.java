package com.mivaro.stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.user.task.LoginTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own tasks and SuningCaller reaching the shared stand-in on the URLs' own ports, over HTTPS and HTTP. */
@RunWith(RobolectricTestRunner.class)
public class SuningCallerBackendTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static SuningNetResult run(SuningNetTask<?> task) throws InterruptedException {
        SuningNetResult[] result = new SuningNetResult[1];
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult r) {
                result[0] = r;
            }
        });
        task.execute();
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        return result[0];
    }

    @Test
    public void passportSignsInOverHttpsThenTheCookiesGoOverHttp() throws Exception {
        Path data = folder.getRoot().toPath();
        Files.writeString(data.resolve("users"), "alice pw1 7001 161\n");
        Files.createDirectories(data.resolve("mpcs.shop.example/mpcs/switch"));
        Files.writeString(data.resolve("mpcs.shop.example/mpcs/switch/getConfig_k_.html"),
                "{\"code\":\"0\",\"data\":{\"switchname1\":\"3\"}}");
        BackendStub stub = BackendStub.shared(data);
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
        SuningCaller.getInstance().removeAllCookies();
        // The JVM has one default cookie handler; another sandbox's app may have taken it.
        java.lang.reflect.Method cookies = SuningCaller.class.getDeclaredMethod("getCookieManager");
        cookies.setAccessible(true);
        java.net.CookieHandler.setDefault((java.net.CookieHandler) cookies.invoke(SuningCaller.getInstance()));

        SuningNetResult refused = run(new LoginTask("alice", "wrong", null, "slide"));
        assertEquals("badPassword.msg1", ((JSONObject) refused.getData()).getString("errorCode"));
        assertTrue(run(new LoginTask("alice", "pw1", null, "slide")).isSuccess());
        assertEquals("7001", SuningSP.getInstance().getPreferencesVal("logonCustnum", ""));

        SuningNetResult switches = run(new SwitchConfigTask("k"));
        assertEquals("3", ((JSONObject) switches.getData()).getString("switchname1"));
        List<BackendStub.Recorded> requests = stub.requests();
        BackendStub.Recorded login = requests.get(1);
        BackendStub.Recorded sent = requests.get(requests.size() - 1);
        assertEquals("https POST passport.shop.example /ids/login", String.join(" ",
                login.scheme(), login.method(), login.host(), login.path()));
        assertEquals("http GET", sent.scheme() + " " + sent.method());
        assertTrue(sent.headers().toString(), sent.headers().get("Cookie").get(0).contains("custno=7001"));
    }
}
