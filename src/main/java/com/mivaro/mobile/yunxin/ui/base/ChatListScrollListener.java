/*
 * Tracks scrolling of the chat list for the owning fragment and decides whether the jump-to-bottom
 * view is shown. Each scroll records the height and bottom of the last visible row, keyed by how
 * many items lie below the visible range. isOverHalfScreen sums those cached heights to estimate
 * how far the hidden content reaches. The fragment's firstVisibleIndex and lastOffset are shared
 * state written here.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.xlist.XListView;

public class ChatListScrollListener implements XListView.XListViewScrollListener {
    public static ChangeQuickRedirect changeRedirect;
    final BaseChatFragment owner;
    /**
     * Maps a count of items below the visible range to the size of the last visible row measured
     * at that count. Key 0 holds the final row as last seen on screen. Entries live as long as the
     * listener and are overwritten on each new measurement.
     */
    private SparseArray<ChildBounds> heightCache;

    ChatListScrollListener(BaseChatFragment owner) {
        this.owner = owner;
        heightCache = new SparseArray<ChildBounds>(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeRedirect, false, 16843,
                new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stopping with the last row visible clears the offset and
        // hides the new-message hint.
        if (scrollState == SCROLL_STATE_IDLE && view != null && view.getLastVisiblePosition() == view.getCount() - 1) {
            owner.lastOffset = 0;
            owner.hideNewMessage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeRedirect, false, 16844,
                new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (owner.userInfoDialog == null || !owner.userInfoDialog.isDialogShowing()) {
            // Despite the name, this stores one past the last visible position: firstVisibleItem
            // 40 with 8 visible gives 48. The value stays frozen while the user info dialog is
            // showing.
            owner.firstVisibleIndex = firstVisibleItem + visibleItemCount;
        }

        View child = view.getChildAt(view.getChildCount() - 1);
        if (child != null) {
            // This is the number of items below the visible range, so 50 items with
            // firstVisibleIndex 48 gives key 2.
            int key = totalItemCount - owner.firstVisibleIndex;
            ChildBounds childBounds = heightCache.get(key);
            if (childBounds == null) {
                childBounds = new ChildBounds();
            }
            childBounds.height = child.getHeight();
            childBounds.bottom = child.getBottom();
            // SparseArray.append falls back to a normal put when the key is not larger than the
            // existing ones, so an existing entry is replaced.
            heightCache.append(key, childBounds);
        }

        if (isOverHalfScreen(view, totalItemCount)) {
            ViewUtils.setVisibility3(owner.jumpBottomView, View.VISIBLE);
        } else {
            ViewUtils.setVisibility3(owner.jumpBottomView, View.GONE);
        }
    }


    // Whether the items below the visible range take up more than half the screen height
    private boolean isOverHalfScreen(AbsListView listView, int aimPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listView, new Integer(aimPosition)}, this, changeRedirect, false, 16845, new Class[]{AbsListView.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        boolean overHalfScreen = false;
        try {
            DisplayMetrics dm;
            dm = owner.getResources().getDisplayMetrics();
            // The threshold is half the display height in pixels, for example 960 on a 1920-pixel
            // screen.
            int availableHeight = dm.heightPixels / 2;
            int totalHeight = 0;
            // Reads keys 0 up to aimPosition - firstVisibleIndex - 1, one for each item below the
            // range, so 50 items with index 48 read keys 0 and 1. Keys never cached add nothing,
            // and the loop stops as soon as half the screen is passed.
            for (int i = aimPosition; i > owner.firstVisibleIndex; i--) {
                int key = aimPosition - i;
                ChildBounds childBounds = heightCache.get(key);
                if (childBounds != null) {
                    totalHeight += childBounds.height;
                    if (totalHeight > availableHeight) {
                        overHalfScreen = true;
                        break;
                    }
                }
            }

            if (!overHalfScreen) {
                int indexOfChild = aimPosition - owner.firstVisibleIndex;
                ChildBounds childBounds = heightCache.get(indexOfChild);
                if (childBounds != null) {
                    // This is the part of the current last row that hangs below the list edge. For
                    // example, keys 0 and 1 summing 600 plus a bottom of 1700 in a 1500-high list
                    // gives 800, which is not over 960.
                    int offset = childBounds.bottom - listView.getHeight();
                    overHalfScreen = (totalHeight + offset) > availableHeight;
                }
            }
        } catch (Exception e) {
            // Any exception while measuring leaves the jump view hidden.
            overHalfScreen = false;
        }
        return overHalfScreen;
    }

    @Override
    public void onScrollChanged(View view) {

    }

    /**
     * Holds one measured row's height and bottom edge, both starting at zero.
     */
    class ChildBounds {
        int height;
        int bottom;

        ChildBounds() {
            height = 0;
            bottom = 0;
        }

    }

}
