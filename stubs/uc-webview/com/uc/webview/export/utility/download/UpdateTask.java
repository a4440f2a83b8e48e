// Stand-in for the UC WebView SDK's UpdateTask (not served): the folder a downloaded kernel would go to.
package com.uc.webview.export.utility.download;

import android.content.Context;

import java.io.File;

public class UpdateTask {
    public static File getUpdateRoot(Context context) {
        return context.getDir("ucore_update", Context.MODE_PRIVATE);
    }
}
