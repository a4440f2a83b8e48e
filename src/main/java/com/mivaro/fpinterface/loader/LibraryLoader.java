package com.mivaro.fpinterface.loader;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library of the fingerprint SDK: from the system library path, else from the app's
 * native library folder. Throws UnsatisfiedLinkError when neither has it, which callers treat as
 * "SDK not available".
 */
public final class LibraryLoader {

    public static void loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            String dir = context == null ? null : context.getApplicationInfo().nativeLibraryDir;
            File file = dir == null ? null : new File(dir, System.mapLibraryName(name));
            if (file == null || !file.exists()) {
                throw e;
            }
            System.load(file.getAbsolutePath());
        }
    }
}
