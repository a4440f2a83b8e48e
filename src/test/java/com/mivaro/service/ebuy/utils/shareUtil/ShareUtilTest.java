package com.mivaro.service.ebuy.utils.shareUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Share: which apps can take a share, and the SMS share screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {
    private static void install(String name, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = versionCode;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
    }

    @Test
    public void shareTargetsAreCheckedByPackageAndWeChatVersion() {
        install("a.one", 1);
        install("a.two", 1);
        assertEquals(ShareUtil.SHARE_NOPERMISSION, ShareUtil.isAppInstalled2(RuntimeEnvironment.getApplication(), "a.one"));
        install("com.tencent.mm", 300);
        install("com.tencent.mobileqq", 1);
        assertEquals(ShareUtil.SHARE_LOW_WECHAT, ShareUtil.isAppInstalled2(RuntimeEnvironment.getApplication(), "com.tencent.mm"));
        assertEquals(ShareUtil.SHARE_NORMAL, ShareUtil.isAppInstalled2(RuntimeEnvironment.getApplication(), "com.tencent.mobileqq"));
        assertEquals(ShareUtil.SHARE_UNINSTALL, ShareUtil.isAppInstalled2(RuntimeEnvironment.getApplication(), "com.sina.weibo"));
    }

    @Test
    public void smsShareOpensTheMessageScreenWithTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtil.shareToMessage(activity, "好物推荐");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", intent.getType());
        assertEquals("好物推荐", intent.getStringExtra("sms_body"));
    }
}
