// Stand-in for Weex (com.taobao.weex, old 0.1x API, not served): the application Weex was initialised with.
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
