/*
 * Click handler for one home menu tab. It keeps the cell and the tab's bean, and on click passes
 * that bean to the cell's OnMenuSelectListener, read from the cell at click time.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.home.bean.HomeTabMenuBean;

public class MenuClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final HomeTabMenuCell cell;
    final HomeTabMenuBean menu;

    MenuClickListener(HomeTabMenuCell cell, HomeTabMenuBean menu) {
        this.cell = cell;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9343, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        cell.listener.onSelect(menu);
    }
}
