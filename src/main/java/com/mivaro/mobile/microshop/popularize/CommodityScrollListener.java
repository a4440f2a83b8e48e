/*
 * Shows or hides the activity's backTopImage as a MyScrollView scrolls, by comparing the new
 * vertical offset with the activity's pageNumber field.
 */
package com.mivaro.mobile.microshop.popularize;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.category.util.ViewUtils;
import com.mivaro.mobile.microshop.popularize.utils.MyScrollView;

public class CommodityScrollListener implements MyScrollView.OnScrollChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommodityActivity commodityActivity;

    CommodityScrollListener(CommodityActivity commodityActivity) {
        this.commodityActivity = commodityActivity;
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 10383, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility changes only when it would flip: t above pageNumber shows a hidden image, t
        // below it hides a shown one, and t equal to pageNumber keeps the current state. Example:
        // with pageNumber 800, scrolling to 900 shows the image and scrolling back to 300 hides
        // it.
        if (t > commodityActivity.pageNumber && commodityActivity.backTopImage.getVisibility() == View.GONE) {
            ViewUtils.setVisibility(commodityActivity.backTopImage, View.VISIBLE);
        } else if (t < commodityActivity.pageNumber && commodityActivity.backTopImage.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(commodityActivity.backTopImage, View.GONE);
        }
    }
}
