package com.mivaro.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job: the login part's API for the host. The host gives LoginManager its application, services
 * and database (LoginTestApp does it as the app does); the database gets the history tables, and
 * the web-page class the host names is where the login screens open pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class LoginManagerTest {

    @Test
    public void hostServicesDatabaseAndPageClassAreUsed() {
        LoginTestApp app = (LoginTestApp) RuntimeEnvironment.getApplication();
        assertSame(app, LoginManager.getApplication());
        assertSame(app.getDeviceInfoService(), LoginManager.getInstance().getDeviceInfoService());
        assertSame(app.getLocationService(), LoginManager.getInstance().getLocationService());
        assertNull(LoginManager.getInstance().getService("none"));

        Cursor tables = LoginManager.getInstance().getDatabase().getReadableDatabase().rawQuery(
                "select name from sqlite_master where type='table' and name like 'login%' order by name", null);
        StringBuilder names = new StringBuilder();
        while (tables.moveToNext()) {
            names.append(tables.getString(0)).append(' ');
        }
        tables.close();
        assertEquals("login_history login_phone_history ", names.toString());

        LoginManager.getInstance().setLoginActivityClass("com.example.WebPage");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityLauncher(activity).launchWithBackground("https://aq.shop.example/x");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.WebPage", page.getComponent().getClassName());
        assertEquals("https://aq.shop.example/x", page.getStringExtra("background"));
    }
}
