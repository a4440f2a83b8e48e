/*
 * Moves the scroll-indicator thumb of a MenuCell as its menu RecyclerView scrolls. On each scroll
 * event it takes the thumb's free travel inside the track and scales it by the current offset from
 * MenuCell.computeScrollOffset divided by the maxScroll fixed at bind time. The result becomes the
 * thumb's left margin.
 */
package com.mivaro.mobile.microshop.home.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MenuScrollListener extends RecyclerView.OnScrollListener {

    public static ChangeQuickRedirect patchRedirect;

    final MenuCell menuCell;
    final RelativeLayout.LayoutParams indicatorParams;
    /**
     * The full scroll range computed by MenuCell when the listener was attached; later list
     * changes do not update it.
     */
    final int maxScroll;

    MenuScrollListener(MenuCell menuCell, RelativeLayout.LayoutParams indicatorParams, int maxScroll) {
        this.menuCell = menuCell;
        this.indicatorParams = indicatorParams;
        this.maxScroll = maxScroll;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, 9326,
                new Class[]{RecyclerView.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, 9327,
                new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // The thumb can travel the track width minus its own width.
        int width=menuCell.progressTrack.getWidth()-menuCell.progressRedTrack.getWidth();

        int scrollX = MenuCell.computeScrollOffset((LinearLayoutManager)recyclerView.getLayoutManager());

        // Multiplying before dividing keeps integer precision: a 200 px track with a 60 px thumb
        // leaves 140, and an offset of 324 out of 648 puts the thumb at 70.
        indicatorParams.leftMargin = width * scrollX / maxScroll;

        menuCell.progressRedTrack.setLayoutParams(indicatorParams);

    }
}
