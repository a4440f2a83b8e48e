/*
 * Factory that TabMenu calls once per entry to create a tab view; three style constants are
 * declared, but buildMenuView returns a DefaultMenuItemView for any style value.
 */
package com.mivaro.mobile.components.view.tabmenu;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description: 构建视图工厂类
 */
public class ItemStyleFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int STYLE_TYPE_SIMPLE = 0;
    public static final int STYLE_TYPE_DJH = 1;
    public static final int STYLE_TYPE_ZSQ = 2;

    public MenuItemView buildMenuView(Context mContext, int style) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, new Integer(style)}, this, changeQuickRedirect, false, 2528, new Class[]{Context.class, Integer.TYPE}, MenuItemView.class);
        if (proxyResult.isSupported) {
            return (MenuItemView) proxyResult.result;
        }
        // The style argument is not consulted here, so every style gets the default view.
        return new DefaultMenuItemView(mContext);
    }
}
