/*
 * Dex class loader for plugins. getClassLoader keeps one loader per dex path in a static map, with
 * optimized dex placed in the app's private "dex" directory. findLibrary looks for a native
 * library in this loader's own search path first, then asks the parent loader. Each method first
 * offers the call to a Robust patch through changeQuickRedirect.
 */
package com.mivaro.dl.ebuy.dynamicload.internal;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.HashMap;

public class DLClassLoader extends DexClassLoader {
    private static final String TAG = "DLClassLoader";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by the exact dexPath string, and entries are never removed here, so a cached loader
     * stays for the life of the process.
     */
    private static final HashMap<String, DLClassLoader> mPluginClassLoaders = new HashMap<>();

    public DLClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    // One cached loader per plugin dex path.
    public static DLClassLoader getClassLoader(String dexPath, Context context, String librarySearchPath, ClassLoader parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dexPath, context, librarySearchPath, parent}, null, changeQuickRedirect, true, 235, new Class[]{String.class, Context.class, String.class, ClassLoader.class}, DLClassLoader.class);
        if (result.isSupported) {
            return (DLClassLoader) result.result;
        }
        // A cache hit returns the first loader built for this path, even if librarySearchPath or
        // parent differ from the first call.
        DLClassLoader cachedLoader = mPluginClassLoaders.get(dexPath);
        if (cachedLoader != null) {
            return cachedLoader;
        }
        // getDir("dex", 0) creates the private directory when needed; its absolute path becomes
        // the optimized-dex directory.
        DLClassLoader newLoader = new DLClassLoader(dexPath, context.getDir("dex", 0).getAbsolutePath(), librarySearchPath, parent);
        mPluginClassLoaders.put(dexPath, newLoader);
        return newLoader;
    }

    @Override // java.lang.ClassLoader
    public String findLibrary(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 236, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SuningLog.i("Morgan", "--classLoader--findLibrary---name-:" + name);
        String library = super.findLibrary(name);
        SuningLog.i("Morgan", "--classLoader--findLibrary---library-:" + library);
        // Only a null or empty result from this loader's own path leads to the parent lookup, and
        // a null parent skips it.
        if (TextUtils.isEmpty(library) && getParent() != null) {
            // Fall back to the parent loader's protected findLibrary via reflection.
            Class[] parameterTypes = {String.class};
            try {
                // ClassLoader.findLibrary is protected, so it is reached by reflection and made
                // accessible. Any failure is logged, and the method falls through to return this
                // loader's own result.
                Method declaredMethod = ClassLoader.class.getDeclaredMethod("findLibrary", parameterTypes);
                if (declaredMethod != null) {
                    declaredMethod.setAccessible(true);
                    Object parentLibrary = declaredMethod.invoke(getParent(), name);
                    SuningLog.i("Morgan", "--classLoader1--findLibrary--result--:" + parentLibrary);
                    if (parentLibrary != null) {
                        return (String) parentLibrary;
                    }
                }
            } catch (Exception e) {
                SuningLog.e("findLibrary", e);
            }
        }
        SuningLog.i("Morgan", "--classLoader--findLibrary--2222-library-:" + library);
        return library;
    }
}
