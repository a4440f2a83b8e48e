// Stand-in for Weex (com.taobao.weex.ui.component.WXDiv, old 0.1x API, not served): the "div" container,
// its children laid out in a column.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public class WXDiv extends WXVContainer {

    public WXDiv(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected View initComponentHostView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
}
