// Stand-in for Weex (com.taobao.weex.ui.WXComponentRegistry, not served): component classes by type name.
package com.taobao.weex.ui;

import android.text.TextUtils;

import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXComponentRegistry {
    private static final Map<String, Class<? extends WXComponent>> components = new HashMap<>();

    public static void registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        if (TextUtils.isEmpty(type) || clazz == null || !WXComponent.class.isAssignableFrom(clazz)) {
            throw new WXException("invalid component: " + type + " " + clazz);
        }
        components.put(type, clazz);
    }

    public static Class<? extends WXComponent> getComponent(String type) {
        return components.get(type);
    }
}
