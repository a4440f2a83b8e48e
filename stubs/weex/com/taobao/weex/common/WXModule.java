// Stand-in for Weex (com.taobao.weex.common.WXModule, old 0.1x API, not served): base of the JS modules; the
// instance that calls a module is set before its methods run.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
