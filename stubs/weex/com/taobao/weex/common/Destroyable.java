// Stand-in for Weex (com.taobao.weex.common.Destroyable, not served): modules released with their instance.
package com.taobao.weex.common;

public interface Destroyable {
    void destroy();
}
