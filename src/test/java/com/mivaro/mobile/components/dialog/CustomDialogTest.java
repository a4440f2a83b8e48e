package com.mivaro.mobile.components.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Confirm dialog: a dialog whose button action is lost with a recreation does not stay open with a dead button. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {
    @Test
    public void dialogWithAnActionClosesWhenTheScreenIsRecreated() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        new CustomDialog.Builder().setMessage("删除该地址？").setRightButton("确定", v -> { })
                .create().show(controller.get().getFragmentManager(), "CustomDialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag("CustomDialog"));

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("CustomDialog"));
    }
}
