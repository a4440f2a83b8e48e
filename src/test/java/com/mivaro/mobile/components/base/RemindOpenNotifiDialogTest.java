package com.mivaro.mobile.components.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notification-permission reminder: shown when switched on, opens settings; kept back when off or closed recently. */
@RunWith(RobolectricTestRunner.class)
public class RemindOpenNotifiDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        SuningSP.getInstance().putPreferencesVal(RemindOpenNotifiDialog.SP_HAS_CLOSED, "");
    }

    private RemindOpenNotifiDialog remind(String pushSwitch) {
        SwitchManager switches = SwitchManager.getInstance(activity);
        switches.putString("CIFPushOpen", pushSwitch);
        switches.saveSwitchPreference();
        RemindOpenNotifiDialog dialog = new RemindOpenNotifiDialog(activity, "打开通知", "及时收到订单消息");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void switchedOnReminderOpensNotificationSettings() {
        RemindOpenNotifiDialog dialog = remind("1");
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cpt_btn_goto_open).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void staysHiddenWhenSwitchedOffOrClosedRecently() {
        assertFalse(remind("0").isShowing());

        RemindOpenNotifiDialog first = remind("1");
        first.findViewById(R.id.img_close).performClick();
        SwitchConfigManager config = SwitchConfigManager.getInstance(activity);
        config.putString("RemindOpenNotifiDialog_configged_reopen_days", "15");
        config.saveSwitchConfigPreference();
        assertFalse(remind("1").isShowing());
    }
}
