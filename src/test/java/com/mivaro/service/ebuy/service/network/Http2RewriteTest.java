package com.mivaro.service.ebuy.service.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.choicesearch.GrouperChoiceSearchActivity;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.stub.backend.BackendStub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job SE 8: the app's start reads the HTTP/2 switch for its version, and a task then asks the host
 * the switch names in place of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class Http2RewriteTest {
    static BackendStub backend;

    /** The stand-in answers before the app starts, which asks for the switch at once. */
    @BeforeClass
    public static void answerTheSwitch() throws IOException {
        Path data = Files.createTempDirectory("http2");
        write(data, "mpcs.shop.example/mpcs/switch/getConfig_agw_http_2_.html", "{\"code\":\"0\",\"data\":{\"enable\":1,"
                + "\"appVersion\":\"0.9,1.0.0\",\"domainList\":{\"lib.shop.example\":\"libpre.shop-test.example\"}}}");
        write(data, "libpre.shop-test.example/scms/api/app/tuike401.json",
                "{\"data\":[{\"modelFullCode\":\"ss_moren\",\"tag\":[{\"elementName\":\"Green tea\"}]}]}");
        backend = BackendStub.shared(data);
    }

    private static void write(Path data, String file, String body) throws IOException {
        Files.createDirectories(data.resolve(file).getParent());
        Files.writeString(data.resolve(file), body);
    }

    @Test
    public void theSearchsDefaultWordComesFromTheSwitchsHost() {
        SwitchConfigManager switches = SwitchConfigManager.getInstance(RuntimeEnvironment.getApplication());
        await(() -> !switches.getSwitchValue("agw_http_2_switch_value", "").isEmpty());
        GrouperChoiceSearchActivity search = Robolectric.buildActivity(GrouperChoiceSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_fragment_search);
        await(() -> "Green tea".equals(String.valueOf(input.getHint())));
        assertTrue(backend.requests().stream().anyMatch(r -> r.host().equals("libpre.shop-test.example")));
    }

    /** A switch for other versions, or one turned off, rewrites nothing; a kept switch is read without asking. */
    @Test
    public void aSwitchOffOrForOtherVersionsLeavesTheHostAlone() {
        SwitchConfigManager switches = SwitchConfigManager.getInstance(RuntimeEnvironment.getApplication());
        await(() -> !switches.getSwitchValue("agw_http_2_switch_value", "").isEmpty());
        for (String kept : new String[]{"{\"enable\":1,\"appVersion\":\"0.9, 1.0.0\"", "{\"enable\":0,\"appVersion\":\"1.0.0\""}) {
            switches.putString("agw_http_2_switch_value", kept + ",\"domainList\":{\"lib.shop.example\":\"libpre.shop-test.example\"}}");
            switches.saveSwitchConfigPreference();
            Http2Internal.getInstance().configHttps2(RuntimeEnvironment.getApplication());
            assertEquals(kept, "https://lib.shop.example", Http2Internal.getInstance().performModify("https://lib.shop.example"));
        }
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
