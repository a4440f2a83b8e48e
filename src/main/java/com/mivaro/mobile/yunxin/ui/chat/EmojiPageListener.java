/*
 * Turns paging gestures on the emoji ViewPager into tab switches. Dragging past page 2 of the
 * smile tab opens the lion tab, and dragging back past page 0 of the lion tab returns to page 2 of
 * the smile tab. State is shared with GifExpressionViewMgr through its package fields.
 * onPageSelected records the page for each tab and disarms stale switch flags.
 * onPageScrollStateChanged arms a flag when a scroll settles on a switch page, then fires it at
 * the end of the next drag that moves no pixels.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class EmojiPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final GifExpressionViewMgr manager;
    /**
     * True from the start of a drag until a scroll callback reports a nonzero pixel offset, so at
     * idle it means the drag moved nothing.
     */
    private boolean edgeDrag;

    EmojiPageListener(GifExpressionViewMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffsetPixels != 0) {
            edgeDrag = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 17029, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("GifExpressionViewMgr", "vp1_onPageSelected选中了" + position);
        if ("smile".equals(manager.currentTab))
            manager.smileIndex = position;
        if ("lion".equals(manager.currentTab))
            manager.lionIndex = position;
        // In either tab, selecting a page other than its switch page (2 in smile, 0 in lion)
        // cancels that tab's pending switch, so reaching the edge and swiping back does not later
        // jump tabs.
        if ("smile".equals(manager.currentTab)) {
            if (manager.smileIndex != 2) {
                manager.toLionPending = false;
            }
        }

        if ("lion".equals(manager.currentTab)) {
            if (manager.lionIndex != 0) {
                manager.toSmilePending = false;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, patchRedirect, false, 17030, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                edgeDrag = true;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
            case ViewPager.SCROLL_STATE_IDLE:

                SuningLog.i("GifExpressionViewMgr", "vp1ScrollStateChanged=======空闲状态SCROLL_STATE_IDLE");

                // A flag set at the previous idle state survives only if no other page was
                // selected since then. It is acted on only if the last drag did not move the pages,
                // which means the user dragged against the edge page.
                if (manager.toLionPending && edgeDrag) {
                    SuningLog.i("GifExpressionViewMgr", "vp1_to_vp2");
                    manager.showLionTab();
                    manager.lionIndex = 0;
                    manager.toLionPending = false;
                    // -1 marks the tab just left as having no recorded page, so a stale index
                    // cannot arm a switch at a later idle.
                    manager.smileIndex = -1;
                }
                if (manager.toSmilePending && edgeDrag) {
                    SuningLog.i("GifExpressionViewMgr", "vp2_to_vp1");
                    manager.showSmileTab();
                    // Entering the smile tab from the lion tab lands on page 2, the smile page
                    // from which a further swipe leads back to the lion tab.
                    if (manager.viewPager != null)
                        manager.viewPager.setCurrentItem(2);
                    manager.toSmilePending = false;
                    manager.lionIndex = -1;
                }

                // at the edge page a further swipe switches to the other tab
                if ("smile".equals(manager.currentTab) && manager.smileIndex == 2) {
                    manager.toLionPending = true;
                } else if ("lion".equals(manager.currentTab) && manager.lionIndex == 0) {
                    manager.toSmilePending = true;
                } else {
                    manager.toLionPending = false;
                    manager.toSmilePending = false;
                }
                edgeDrag = false;
                break;
        }
    }
}
