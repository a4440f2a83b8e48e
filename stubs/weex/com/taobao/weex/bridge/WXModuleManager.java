// Stand-in for Weex (com.taobao.weex.bridge.WXModuleManager, not served): module classes by name, and the
// call of a module method by a page (what the JS framework does for `require('@weex-module/name').method()`).
// Each instance gets its own module objects; a method runs if it is marked @JSMethod or @WXModuleAnno, on
// the UI thread when the mark asks for it. Modules that are Destroyable are released with their instance.
package com.taobao.weex.bridge;

import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXModuleManager {
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    private static final Map<String, Map<String, WXModule>> instanceModules = new HashMap<>();

    public static void registerModule(String name, Class<? extends WXModule> clazz) throws WXException {
        if (TextUtils.isEmpty(name) || clazz == null || !WXModule.class.isAssignableFrom(clazz)) {
            throw new WXException("invalid module: " + name + " " + clazz);
        }
        modules.put(name, clazz);
    }

    /** Calls the method; its result, or null if it ran on the UI thread, is not found, or failed (logged). */
    public static Object callModuleMethod(String instanceId, String moduleStr, String methodStr, Object... args) {
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        Class<? extends WXModule> clazz = modules.get(moduleStr);
        if (instance == null || clazz == null) {
            WXLogUtils.e("callModuleMethod: no instance " + instanceId + " or module " + moduleStr);
            return null;
        }
        final Method method = findMethod(clazz, methodStr, args.length);
        if (method == null) {
            WXLogUtils.e("callModuleMethod: " + moduleStr + " has no JS method " + methodStr);
            return null;
        }
        try {
            final WXModule module = getModule(instance, moduleStr, clazz);
            final Object[] params = args;
            JSMethod jsMethod = method.getAnnotation(JSMethod.class);
            WXModuleAnno anno = method.getAnnotation(WXModuleAnno.class);
            boolean uiThread = jsMethod != null ? jsMethod.uiThread() : anno.runOnUIThread();
            if (uiThread) {
                WXSDKManager.getInstance().postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invoke(method, module, params);
                    }
                }, 0);
                return null;
            }
            return invoke(method, module, params);
        } catch (ReflectiveOperationException e) {
            WXLogUtils.eTag("WXModuleManager", e);
            return null;
        }
    }

    private static Object invoke(Method method, WXModule module, Object[] args) {
        try {
            return method.invoke(module, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            WXLogUtils.eTag("WXModuleManager", e);
            return null;
        }
    }

    private static Method findMethod(Class<?> clazz, String name, int argCount) {
        for (Method m : clazz.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterTypes().length != argCount) {
                continue;
            }
            WXModuleAnno anno = m.getAnnotation(WXModuleAnno.class);
            if (m.getAnnotation(JSMethod.class) != null || (anno != null && anno.moduleMethod())) {
                return m;
            }
        }
        return null;
    }

    private static WXModule getModule(WXSDKInstance instance, String name, Class<? extends WXModule> clazz)
            throws ReflectiveOperationException {
        Map<String, WXModule> map = instanceModules.get(instance.getInstanceId());
        if (map == null) {
            map = new HashMap<>();
            instanceModules.put(instance.getInstanceId(), map);
        }
        WXModule module = map.get(name);
        if (module == null) {
            module = clazz.getConstructor().newInstance();
            module.mWXSDKInstance = instance;
            map.put(name, module);
        }
        return module;
    }

    public static void destroyInstanceModules(String instanceId) {
        Map<String, WXModule> map = instanceModules.remove(instanceId);
        if (map == null) {
            return;
        }
        for (WXModule module : map.values()) {
            if (module instanceof Destroyable) {
                ((Destroyable) module).destroy();
            }
        }
    }
}
