package com.mivaro.mobile.ucwv;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.mivaro.mobile.ucwv.plugin.PluginManager;

import java.util.Locale;

/**
 * Answers questions about the resources a page opens: the MIME type of a uri, from its content
 * resolver for content: uris, else from the file extension.
 */
public class ResourceApi {

    private final Context context;

    public ResourceApi(Context context, PluginManager pluginManager) {
        this.context = context;
    }

    public String getMimeType(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
