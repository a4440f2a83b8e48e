package com.mivaro.service.ebuy.utils.chanelUtil;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.mivaro.service.ebuy.utils.FunctionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The channel id is read from the channel file packed into the APK. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    @Test
    public void channelComesFromTheApkAndIsEmptyWithout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().sourceDir = new File(context.getCacheDir(), "none.apk").getPath();
        assertEquals("", FunctionUtils.getChannelId(context));

        File apk = new File(context.getCacheDir(), "app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/config_channel.txt"));
            zip.write("{\"CHANNEL_ID\":\"208000103\",\"CHANNEL_NAME\":\"store\"}".getBytes("UTF-8"));
        }
        context.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("208000103", FunctionUtils.getChannelId(context));
    }
}
