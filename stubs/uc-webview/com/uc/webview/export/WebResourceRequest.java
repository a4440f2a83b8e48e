// Stand-in for the UC WebView SDK's WebResourceRequest (not served): the request's URL.
package com.uc.webview.export;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
