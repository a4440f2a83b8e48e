// Stand-in for Weex (com.taobao.weex.ui.component.WXComponentFactory, not served): builds the component tree
// of a DOM tree from the registered component classes and the built-in "div" and "image". A node of an
// unknown type is left out (logged), with its subtree.
package com.taobao.weex.ui.component;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.WXComponentRegistry;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.Constructor;

public class WXComponentFactory {

    public static WXComponent newInstance(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        WXComponent component;
        Class<? extends WXComponent> type = WXComponentRegistry.getComponent(dom.getType());
        try {
            if (type != null) {
                component = create(type, instance, dom, parent);
            } else if ("div".equals(dom.getType())) {
                component = new WXDiv(instance, dom, parent);
            } else if ("image".equals(dom.getType())) {
                component = new WXImage(instance, dom, parent);
            } else {
                WXLogUtils.e("unknown component type " + dom.getType() + ", ref " + dom.getRef());
                return null;
            }
        } catch (ReflectiveOperationException e) {
            WXLogUtils.eTag("WXComponentFactory", e);
            return null;
        }
        component.createView();
        if (parent != null) {
            parent.addChild(component);
        }
        if (component instanceof WXVContainer) {
            for (WXDomObject child : dom.getChildren()) {
                newInstance(instance, child, (WXVContainer) component);
            }
        }
        return component;
    }

    private static WXComponent create(Class<? extends WXComponent> type, WXSDKInstance instance, WXDomObject dom,
                                      WXVContainer parent) throws ReflectiveOperationException {
        try {
            Constructor<? extends WXComponent> c = type.getConstructor(WXSDKInstance.class, WXDomObject.class, WXVContainer.class);
            return c.newInstance(instance, dom, parent);
        } catch (NoSuchMethodException e) {
            Constructor<? extends WXComponent> c = type.getConstructor(WXSDKInstance.class, WXDomObject.class, WXVContainer.class, boolean.class);
            return c.newInstance(instance, dom, parent, false);
        }
    }
}
