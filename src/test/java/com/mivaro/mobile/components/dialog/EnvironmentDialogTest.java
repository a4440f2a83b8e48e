package com.mivaro.mobile.components.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mivaro.mobile.components.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Environment switch: the chosen environment goes to the listener and the dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentDialogTest {
    @Test
    public void choosingAnEnvironmentReportsItAndCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> chosen = new ArrayList<String>();
        new EnvironmentDialog.Builder().setOnEnvironmentSelectedListener(chosen::add).show(activity.getFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        EnvironmentDialog dialog = (EnvironmentDialog) activity.getFragmentManager().findFragmentByTag("EnvironmentDialog");
        assertFalse(dialog.isCancelable());

        dialog.getView().findViewById(R.id.tv_envir_pre).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[pre]", chosen.toString());
        assertTrue(activity.getFragmentManager().findFragmentByTag("EnvironmentDialog") == null);
    }

    @Test
    public void withoutListenerTheDialogStaysOpen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new EnvironmentDialog.Builder().show(activity.getFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        EnvironmentDialog dialog = (EnvironmentDialog) activity.getFragmentManager().findFragmentByTag("EnvironmentDialog");
        dialog.getView().findViewById(R.id.tv_envir_sit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
    }
}
