package com.mivaro.mobile.microshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.grouper.LeaderTestBase;

import java.io.IOException;

import org.robolectric.Robolectric;

/**
 * Base of the tests of my shop, earnings, withdraw, team, invite, red packets, mine, messages, web and
 * Weex pages: the leader tests' backend stand-in and a few short helpers.
 */
public abstract class ShopJobsTestBase extends LeaderTestBase {
    protected static final String WEB = "/sumis-web/";

    /** The stand-in answers https://sumfs.shop.example/sumis-web/path with this JSON. */
    protected void replySumis(String path, String json) throws IOException {
        reply(SUMIS, WEB + path, json);
    }

    protected static String ok(String data) {
        return "{" + OK_HEAD + ",\"data\":" + data + "}";
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity the given one asked for last, with its Intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The visible text view under the view that shows this text, or null. */
    protected static TextView find(android.view.View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(android.view.View view, String text) {
        return find(view, text) != null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
