/*
 * Opens the product page for a tapped row of the product list in XiaoBingLeftMessageView. It reads
 * the URL of the ProductEntity at the tapped position and routes it through ActionRouter with the
 * owner's activity. The list must be the one backing XiaoBingProductAdapter so that positions line
 * up.
 */
package com.mivaro.mobile.yunxin.ui.view.message.xiaobing;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ProductEntity;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;

import java.util.List;

public class ProductItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final XiaoBingLeftMessageView owner;
    final List items;

    ProductItemClickListener(XiaoBingLeftMessageView xiaoBingLeftMessageView, List list) {
        this.owner = xiaoBingLeftMessageView;
        this.items = list;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the other two listeners, this one does not check messageCallback. It reads
        // owner.activity, which bindMessage checks for null before attaching the listener.
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 17791, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActionRouter.openUrlFromActivity(this.owner.activity.activity, ((ProductEntity) this.items.get(position)).getUrl());
    }
}
