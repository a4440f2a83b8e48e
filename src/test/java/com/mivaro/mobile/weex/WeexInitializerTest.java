package com.mivaro.mobile.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Weex init: the app's components and image adapter render a page; a page that cannot render is reported. */
@RunWith(RobolectricTestRunner.class)
public class WeexInitializerTest {
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /** Renders the template into a fresh instance; out[0] gets the root view, or the error code. */
    public static WXSDKInstance render(String template, final Object[] out) {
        Application app = RuntimeEnvironment.getApplication();
        WeexInitializer.init(app);
        WXSDKInstance instance = new WXSDKInstance(app);
        instance.registerRenderListener(new IWXRenderListener() {
            public void onViewCreated(WXSDKInstance i, View view) { out[0] = view; }
            public void onRenderSuccess(WXSDKInstance i, int w, int h) { }
            public void onRefreshSuccess(WXSDKInstance i, int w, int h) { }
            public void onException(WXSDKInstance i, String code, String msg) { out[0] = code; }
        });
        instance.render("test", template, new HashMap<String, Object>(), null, WXRenderStrategy.APPEND_ASYNC);
        shadowOf(Looper.getMainLooper()).idle();
        return instance;
    }

    static Object render(String template) {
        Object[] out = new Object[1];
        render(template, out);
        return out[0];
    }

    @Test
    public void initRegistersComponentsAndImageAdapter() {
        ViewGroup root = (ViewGroup) render("{\"type\":\"rdiv\",\"ref\":\"1\",\"children\":["
                + "{\"type\":\"richtext\",\"ref\":\"2\"},"
                + "{\"type\":\"image\",\"ref\":\"3\",\"style\":{\"width\":10,\"height\":10},"
                + "\"attr\":{\"src\":\"data:image/png;base64," + PNG + "\"}}]}");
        assertTrue(WXSDKEngine.isInitialized());
        assertTrue(((TextView) root.getChildAt(0)).getMovementMethod() instanceof LinkMovementMethod);
        assertTrue(((ImageView) root.getChildAt(1)).getDrawable() instanceof SuningDrawable);
    }

    @Test
    public void imageWithoutSizeStaysEmptyAndBundleWithoutDomFails() {
        ViewGroup root = (ViewGroup) render("{\"type\":\"div\",\"children\":[{\"type\":\"image\","
                + "\"attr\":{\"src\":\"data:image/png;base64," + PNG + "\"}}]}");
        assertNull(((ImageView) root.getChildAt(0)).getDrawable());
        assertEquals("wx_create_instance_error", render("define('@weex-component/app', function () {})"));
    }
}
