/*
 * Builds absolute path strings under the device's external storage root for the network, image,
 * cache and exception folders. The methods only build strings; none creates a directory. Each is
 * routed through PatchProxy first, like the other utilities here.
 */
package com.mivaro.service.ebuy.utils;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Paths {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String networkCacheDirectory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20191, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Calls cacheDirectory through its own proxy check, so this path always sits inside
        // whatever cacheDirectory returns, such as .../acme.shop/image/cache.
        return cacheDirectory() + "/cache";
    }

    public static String networkDirectory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20192, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The File from getExternalStorageDirectory is joined by its string form, so the result is
        // an absolute path without a trailing separator.
        return Environment.getExternalStorageDirectory() + "/acme.shop";
    }

    public static String cacheDirectory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20193, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Environment.getExternalStorageDirectory() + "/acme.shop/image";
    }

    public static String cacheDirectorye() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20194, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This method and exceptionDirectory use the parent folder acmes.hop, not acme.shop, so
        // their files land in a different tree from the other paths.
        return Environment.getExternalStorageDirectory() + "/acmes.hop/shop_image";
    }

    public static String exceptionDirectory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20195, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Environment.getExternalStorageDirectory() + "/acmes.hop/exception";
    }
}
