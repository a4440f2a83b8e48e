/*
 * Keeps one lazily created Detect per process and loads the native detect library when that
 * instance is first made, so getInstance must run before the native loadExt or loadSignature
 * calls. reset clears the instance, so the next getInstance loads the library again. getInstance
 * first offers the call to PatchProxy and returns the patch's result when a patch handles it.
 */
package com.mivaro.fpinterface;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.fpinterface.loader.LibraryLoader;

public class Detect {
    private static Detect instance;
    public static ChangeQuickRedirect patchRedirect;
    private Context context;

    private Detect(Context context) {
        this.context = context;
    }

    public static synchronized Detect getInstance(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 546, new Class[]{Context.class}, Detect.class);
        if (patchProxyResult.isSupported) {
            return (Detect) patchProxyResult.result;
        }
        if (instance == null) {
            instance = new Detect(context);
            LibraryLoader.loadLibrary(context, "detect");
        }
        return instance;
    }

    public static synchronized void reset() {
        if (instance != null) {
            instance = null;
        }
    }

    public static native Object loadExt(Context context, ClassLoader loader, String path);

    public static native Object loadSignature(Context context, ClassLoader loader);
}
