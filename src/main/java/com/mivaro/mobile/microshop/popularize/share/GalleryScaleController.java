/*
 * Gives a horizontal RecyclerView a gallery effect in which the item at currentPage is drawn at
 * full height and its neighbours shrink toward minScale, blending as the list scrolls. attach
 * wires three helpers that share this object's package-private fields. ScrollTracker adds each
 * scroll delta to scrollOffset, then calls updateCurrentPage and applyScale. InitLayoutTask fills
 * the width fields once the view has a width. SnapToggleHelper snaps to the nearest item unless
 * ScrollTracker turns snapping off.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义ViewPager滑动效果
 */
public class GalleryScaleController {

    public static ChangeQuickRedirect changeQuickRedirect;

    //当前滑动的页码
    int currentPage;
    //滑动距离
    int scrollOffset;
    //容器宽度
    int recyclerWidth;
    //当前项的宽度
    int itemWidth;
    //页面滑动距离
    int pageWidth;
    //最小缩放多大
    private float minScale = 0.85f;
    //上下文
    Context context;
    //容器
    RecyclerView recyclerView;
    //开始的内间距
    int startPaddingDp = 25;
    //结束的内间距
    int endPaddingDp = 25;

    /**
     * Shared with ScrollTracker, which flips its snapDisabled flag.
     */
    SnapToggleHelper snapHelper = new SnapToggleHelper();

    public void attach(RecyclerView rv) {
        // When PatchProxy reports a patch as supported, the patched code has handled the call and
        // the body is skipped; the same guard opens the other methods here.
        if (PatchProxy.proxy(new Object[]{rv}, this, changeQuickRedirect, false, 10611, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.recyclerView = rv;
        this.context = rv.getContext();

        //核心代码
        recyclerView.addOnScrollListener(new ScrollTracker(this, rv));

        //初始化计算相关参数
        scheduleInit();

        //滑动停止后吸附到最近一项
        snapHelper.attachToRecyclerView(rv);
    }

    /**
     * 初始化当前item占据的最大宽度，从而计算滚动跨越
     */
    private void scheduleInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted rather than run directly, so the measurement happens on a later pass of the UI
        // thread.
        recyclerView.post(new InitLayoutTask(this));
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * 计算当前所在页码
     */
    final void updateCurrentPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.pageWidth <= 0) {
            return;
        }
        // The page changes only once the offset is a full page away from the current page's start.
        // With pageWidth 300 and currentPage 1, an offset of 550 keeps page 1, while 620 gives 620
        // / 300 = 2.
        if (Math.abs(this.scrollOffset - (this.currentPage * this.pageWidth)) >= this.pageWidth) {
            int oldPage = this.currentPage;
            this.currentPage = this.scrollOffset / this.pageWidth;
        }
    }

    /**
     * 设置item缩放效果
     */
    final void applyScale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.recyclerView.getAdapter() == null) {
            return;
        }
        // scale is how far the list has moved past the current page, as a fraction of a page, with
        // a floor of 0.0001. Offset 450, page 1 and pageWidth 300 give 0.5, so the centre item
        // scales to 0.925 and both neighbours grow from 0.85 to 0.925.
        float scale = (float) Math.max((Math.abs(scrollOffset - currentPage * pageWidth)) * 1.0d / pageWidth, 0.0001d);
        View left = null, center, right = null;
        if (currentPage > 0) {
            left = recyclerView.getLayoutManager().findViewByPosition(currentPage - 1);
        }
        //中间项
        center = recyclerView.getLayoutManager().findViewByPosition(currentPage);
        if (currentPage < recyclerView.getAdapter().getItemCount() - 1) {
            right = recyclerView.getLayoutManager().findViewByPosition(currentPage + 1);
        }
        if (left != null) {
            left.setScaleY((1 - minScale) * scale + minScale);
        }
        if (center != null) {
            center.setScaleY((minScale - 1) * scale + 1);
        }
        if (right != null) {
            right.setScaleY((1 - minScale) * scale + minScale);
        }
    }
}
