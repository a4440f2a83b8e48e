// Stand-in for Weex (com.taobao.weex.dom.WXImageQuality, not served).
package com.taobao.weex.dom;

public enum WXImageQuality {
    AUTO
}
