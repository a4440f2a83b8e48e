// Stand-in for Weex (com.taobao.weex.bridge.JSCallback, not served): the answer of a module method to JS.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
