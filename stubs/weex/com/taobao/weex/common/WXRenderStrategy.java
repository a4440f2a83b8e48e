// Stand-in for Weex (com.taobao.weex.common.WXRenderStrategy, not served).
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
