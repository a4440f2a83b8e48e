package com.mivaro.service.ebuy.service.switchs;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.LocalServer;
import com.mivaro.service.ebuy.SvcTestApp;
import com.mivaro.service.ebuy.config.PrdUrl;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.localization.LocationDataDelivery;
import com.mivaro.service.ebuy.service.switchs.constant.SpecialSwitchKeys;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Server switches: the switch list is stored; a switch group is fetched and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SvcTestApp.class)
public class SwitchesTest {
    @Test
    public void switchListIsStoredAndEmptyValuesKeepOldOnes() throws Exception {
        SwitchManager switches = SwitchManager.getInstance(RuntimeEnvironment.getApplication());
        String special = SpecialSwitchKeys.SWITCH_NAMES[0];
        switches.putSwitchPreferences(new JSONArray("[{\"switchname\":\"QQLogin\",\"switchstatus\":\"1\","
                + "\"switchurl\":\"http://h/q\"},{\"switchname\":\"" + special + "\",\"switchstatus\":\"0\"}]"));
        switches.putSwitchPreferences(new JSONArray("[{\"switchname\":\"QQLogin\",\"switchstatus\":\"\"}]"));
        assertEquals("1", switches.getSwitchValue("QQLogin", ""));
        assertEquals("http://h/q", switches.getSwitchUrl("QQLogin"));
        assertEquals("0", SuningSP.getInstance().getPreferencesVal(special, ""));
        assertEquals("none", switches.getSwitchValue(special, "none"));
    }

    @Test
    public void locationThresholdsComeFromTheServerGroup() throws Exception {
        LocalServer server = new LocalServer();
        try {
            SuningUrl.MPCS_SUNING_COM = server.url();
            Context context = RuntimeEnvironment.getApplication();
            SwitchConfigManager.getInstance(context).clearSwitchConfigPreference();
            assertEquals(20 * 60 * 1000, new LocationDataDelivery(context).getTimeThreshold());
            server.answer("/mpcs/switch/getConfig_Position_.html",
                    "{\"code\":\"0\",\"data\":{\"switchname1\":\"1\",\"switchname2\":\"30\",\"switchname3\":\"x\"}}");
            new LocationDataDelivery(context).updateThreshold();
            LocalServer.await(() -> !SwitchConfigManager.getInstance(context).getSwitchValue("ebuyLocationThresholdTime").isEmpty());
            LocationDataDelivery delivery = new LocationDataDelivery(context);
            assertEquals(30 * 60 * 1000, delivery.getTimeThreshold());
            assertEquals(100, delivery.getDistanceThreshold());
        } finally {
            PrdUrl.initPrdUrl();
            server.stop();
        }
    }
}
