/*
 * Weex component whose native host view is a TabMenu. componentType holds the string "menutitle",
 * and the constructor passes its instance, DOM object, parent container and lazy flag unchanged to
 * WXComponent.
 */
package com.mivaro.mobile.microshop.weex.tabmenu;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.tabmenu.TabMenu;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class TabMenuComponent extends WXComponent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String componentType = "menutitle";

    public TabMenuComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent,
                             boolean lazy) {
        super(instance, dom, parent,lazy);
    }

    @Override
    public View initComponentHostView(Context context) {
        // Unless a supporting Robust patch returns its own view, each call builds a new TabMenu on
        // the given context, with no further configuration, and returns it as the host view.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11770, new Class[]{Context.class}, View.class);
        if(result.isSupported){
            return (View) result.result;
        }
        TabMenu menu = new TabMenu(context);
        return menu;
    }
}
