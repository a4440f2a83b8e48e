/*
 * Handles a tap on the product list footer: it requests the next page, whose reply goes to
 * LoadMoreCallback, or shows the no-more state when no pages remain.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.processor.SxyProductListProcessor;

public class FooterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SaleProductListAdapter adapter;
    final SaleProductListAdapter.FooterViewHolder holder;

    FooterClickListener(SaleProductListAdapter adapter, SaleProductListAdapter.FooterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17644, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter.currentPage < adapter.totalPages) {
            //网络请求中
            adapter.showLoading(holder);
            // The page is advanced before the query, and the menu title is set to match, so an
            // adapter built later from that menu starts on the same page; a failed load rolls both
            // back. For example, page 1 of 3 requests page 2 and sets the title to "2".
            adapter.currentPage++;
            adapter.robotData.setTitle(adapter.currentPage + "");
            final SxyProductListProcessor processor = new SxyProductListProcessor(adapter.context, new LoadMoreCallback(this));

            processor.querySxyProductList(adapter.cacheJson, adapter.currentPage, adapter.msgEntity.getChannelId(), "1017");

        } else {
            adapter.showNoMore(holder);
        }
    }
}
