package com.mivaro.mobile.grouper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's chain: aapt's resource apk and generated R, read under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ResourceChainTest {

    @Test
    public void inflatesTheLeaderEntryLayoutAndReadsStrings() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(R.layout.activity_tuanzhang_login, null);
        Button login = root.findViewById(R.id.btn_login);
        assertEquals(context.getString(R.string.tuanzhang_login), login.getText().toString());
        assertEquals("Grouper", context.getString(R.string.app_name));
    }
}
