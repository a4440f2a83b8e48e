// Stand-in for Weex (com.taobao.weex.common.WXImageStrategy, not served): options of an image load.
package com.taobao.weex.common;

public class WXImageStrategy {
}
