/*
 * Runnable posted by GalleryScaleController.scheduleInit that measures the RecyclerView, derives
 * the item and page widths on the controller, then scrolls to currentPage and applies the first
 * scaling.
 */
package com.mivaro.mobile.microshop.popularize.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class InitLayoutTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final GalleryScaleController owner;

    InitLayoutTask(GalleryScaleController galleryScaleController) {
        this.owner = galleryScaleController;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //容器总长度
        this.owner.recyclerWidth = this.owner.recyclerView.getWidth();
        //item的长度
        this.owner.itemWidth = this.owner.recyclerWidth - DimenUtils.dip2px(this.owner.context, (this.owner.startPaddingDp + this.owner.endPaddingDp) * 2);
        //页面偏移x量，每一页的宽度
        this.owner.pageWidth = this.owner.itemWidth;
        this.owner.recyclerView.smoothScrollToPosition(this.owner.currentPage);
        this.owner.applyScale();
    }
}
