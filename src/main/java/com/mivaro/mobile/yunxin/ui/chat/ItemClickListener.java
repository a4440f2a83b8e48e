/*
 * Routes a tap on a row of the host's order list to one of three actions chosen by the host's
 * flags. For order queries it opens the order dialog. When the host is refreshing it plays the
 * exit animation and reports the product. Otherwise it opens the product dialog.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * listView的item点击事件监听
 *
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect redirect;
    final OrderDialog host;

    ItemClickListener(OrderDialog orderDialog) {
        this.host = orderDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if( PatchProxy.proxy(new Object[]{adapterView,view,new Integer(i),new Long(l)},this, redirect,false,17072,
                new Class[]{AdapterView.class,View.class,int.class,long.class},void.class).isSupported){
            return;
        }
        // The position is checked against the orders list, and rows without a detail are ignored,
        // so positions outside the list do nothing.
        if (i >= 0 && i < this.host.orders.size() && this.host.orders.get(i).getDetail() != null) {
            this.host.showSoftInput();
            // isOrderQuery takes priority over isRefresh when both are set.
            if (this.host.isOrderQuery) {
                this.host.showOrderDialog(this.host.orders.get(i).getDetail());
            } else if (this.host.isRefresh) {
                if (this.host.activity != null && !this.host.activity.isFinishing() && this.host.dialog != null && this.host.dialog != null && this.host.rootView != null && this.host.outAnimation != null) {
                    this.host.rootView.startAnimation(this.host.outAnimation);
                }
                if (this.host.callback != null) {
                    this.host.callback.onProductSelected(this.host.orders.get(i).getDetail());
                }
            } else {
                this.host.showProductDialog(this.host.orders.get(i).getDetail());
            }
        }
    }
}
