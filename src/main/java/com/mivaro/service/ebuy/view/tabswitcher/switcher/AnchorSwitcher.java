/*
 * Stacks every page in one vertical LinearLayout inside an AnchorScrollView and treats tabs as
 * anchors. Selecting a tab smooth-scrolls to that page's top and briefly locks scroll handling;
 * user scrolling maps the scroll y onto the recorded page tops and reports the page reached to the
 * mediator. Both paths share mCurrentIndex and mCanUpdateWhenScroll.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivaro.service.ebuy.view.tabswitcher.base.BaseSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.view.AnchorScrollView;

import java.util.ArrayList;

/**
 * 功能描述: 滚动联动切换(锚点定位)<br>
 */
public class AnchorSwitcher extends BaseSwitcher<LayoutPage> {
    /**
     * In milliseconds, as passed to postDelayed.
     */
    private final static int LOCK_SCROLL_UPDATE_PERIOD = 200;//滚动事件后,锁定状态多久再解锁

    //需要从外部实现该初始化传入
    AnchorScrollView mSvContent;

    /**
     * Page tops recorded by runnables posted in addPage; until they run the list is empty and
     * updateOnScroll matches nothing.
     */
    ArrayList<Integer> mPageTopList = new ArrayList<>();

    private int mCurrentIndex = -1;
    //自动滚动时锁定滚动监听,避免重复改变滚动位置
    boolean mCanUpdateWhenScroll = true;

    public AnchorSwitcher willSwitch(AnchorScrollView svContent, LayoutPage... stubPages) {
        if (stubPages == null || stubPages.length == 0) {
            return this;
        }

        mSvContent = svContent;
        LinearLayout svLayout = addSwitcherLayout();
        for (LayoutPage stubPage : stubPages) {
            addPage(svLayout, stubPage);
        }

        addScrollListener();
        return this;
    }

    @Override
    public void showCurrentPager(int lastPos, int newPos) {
        // Skipped when the target is already the page the scroll position maps to; mCurrentIndex
        // itself changes only from scroll events.
        if (newPos >= 0 && newPos != mCurrentIndex) {
            smoothScrollToPosition(newPos);
            lockScrollListener();
        }
    }

    private LinearLayout addSwitcherLayout() {
        LinearLayout switcherLayout = new LinearLayout(mSvContent.getContext());
        switcherLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams mllParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mSvContent.addView(switcherLayout, mllParam);
        return switcherLayout;
    }

    private void addPage(LinearLayout switcherLayout, final LayoutPage page) {
        mPageList.add(page);
        switcherLayout.addView(page.getContentView());
        //取出对应页面的top
        page.getContentView().post(new Runnable() {
            @Override
            public void run() {
                mPageTopList.add(page.getContentView().getTop());
            }
        });
    }

    private void addScrollListener() {
        mSvContent.addOnScrollChangedListener(new AnchorScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldY) {
                updateOnScroll(y);
            }
        });
    }

    final void updateOnScroll(int y) {
        int len = mPageTopList.size();
        for (int i = 0; i < len; i++) {
            if (checkIsScrollToNewPage(len, y, i)) {
                // Updated even while locked, so after an automatic scroll the index matches the
                // visible page without the mediator being told again.
                mCurrentIndex = i;

                if (mCanUpdateWhenScroll) {
                    mTabsSwitcherMediator.onTabChanged(i);
                }
                return;
            }
        }
    }

    private boolean checkIsScrollToNewPage(int len, int y, int i) {
        // With tops [0, 500, 1200], y = 600 matches i = 1 since 600 >= 500 and 600 < 1200; the
        // last page matches any y >= 1200; the current index never matches, so scrolling within
        // one page reports nothing.
        return i != mCurrentIndex
                && y >= mPageTopList.get(i)
                && (i == len - 1 || y < mPageTopList.get(i + 1));
    }

    private void smoothScrollToPosition(final int position) {
        mSvContent.post(new Runnable() {
            @Override
            public void run() {
                // Reads the view's current top, not the recorded list.
                mSvContent.smoothScrollTo(0, mPageList.get(position).getContentView().getTop());
            }
        });
    }

    private void lockScrollListener() {
        mCanUpdateWhenScroll = false;
        mSvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCanUpdateWhenScroll = true;
            }
        }, LOCK_SCROLL_UPDATE_PERIOD);
    }
}
