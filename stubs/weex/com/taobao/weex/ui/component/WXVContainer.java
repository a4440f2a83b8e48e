// Stand-in for Weex (com.taobao.weex.ui.component.WXVContainer, old 0.1x API, not served): a component whose
// host view holds its children's views.
package com.taobao.weex.ui.component;

import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

import java.util.ArrayList;
import java.util.List;

public abstract class WXVContainer extends WXComponent {
    private final List<WXComponent> mChildren = new ArrayList<>();

    public WXVContainer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    public void addChild(WXComponent child) {
        mChildren.add(child);
        ((ViewGroup) getHostView()).addView(child.getHostView());
    }
}
