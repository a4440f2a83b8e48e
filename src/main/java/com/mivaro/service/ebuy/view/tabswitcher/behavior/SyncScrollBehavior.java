/*
 * Links an outer scroll view to pages that scroll inside it. initRules copies the settings from
 * the rule, and the other methods read those fields, so it must run first. initSyncScroll gives
 * the outer view to each page's inner view. After layout, it works out the height left for pages
 * and the outer view's scroll edge. Every public step does nothing when the rule turns sync scroll
 * off.
 */
package com.mivaro.service.ebuy.view.tabswitcher.behavior;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.SvLayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.SvLvPage;
import com.mivaro.service.ebuy.view.tabswitcher.rule.Rules;
import com.mivaro.service.ebuy.view.tabswitcher.rule.SyncScrollRule;
import com.mivaro.service.ebuy.view.tabswitcher.view.OutScrollView;

import java.util.ArrayList;

public class SyncScrollBehavior<Container extends ViewGroup, Page extends LayoutPage> {
    OutScrollView mOutScrollView;
    private boolean mCanSyncScroll = false;
    private SyncScrollRule mRule;
    private boolean mNeedSmoothScrollToTop;
    private int mSmoothScrollToTopTime;

    public void initRules(Rules rules){
        // getSyncScrollRule must not return null, since its values are read at once.
        mRule = rules.getSyncScrollRule();
        mCanSyncScroll = mRule.canSyncScroll();
        mOutScrollView = mRule.getOutScrollView();
        mNeedSmoothScrollToTop = mRule.isNeedSmoothScrollToTop();
        mSmoothScrollToTopTime = mRule.getSmoothScrollToTopTime();
    }

    public void initSyncScroll(final Container container, final ArrayList<? extends Page> pageList) {
        if(!mCanSyncScroll){
            return;
        }

        // Turns off the over-scroll glow so only the content moves.
        mOutScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setOutScrollView(pageList);

        setHeightAndScrollEdge(container, pageList);
    }

    public void checkNeedSmoothScrollToTop(){
        if(!mCanSyncScroll || !mNeedSmoothScrollToTop){
            return;
        }

        // Waits mSmoothScrollToTopTime ms, then scrolls the outer view to y = -scrollEdge.
        mOutScrollView.postDelayed(new Runnable() {
            public void run() {
                mOutScrollView.smoothScrollTo(0, -mOutScrollView.getScrollEdge());
            }
        }, mSmoothScrollToTopTime);
    }

    private void setOutScrollView(ArrayList<? extends Page> pages){
        for (Page page : pages) {
            // Only SvLayoutPage and SvLvPage get the outer view; other page types are left
            // unlinked.
            if (page instanceof SvLayoutPage) {
                ((SvLayoutPage) page).getContentView().setOutScrollView(mOutScrollView);
            } else if (page instanceof SvLvPage) {
                ((SvLvPage) page).getInListView().setOutScrollView(mOutScrollView);
            }
        }
    }

    private void setHeightAndScrollEdge(final Container container, final ArrayList<? extends Page> pageList){
        // Posted so heights and screen positions are read after layout, when they are no longer
        // zero.
        mOutScrollView.post(new Runnable() {
            @Override
            public void run() {
                int inScrollViewHeight = getInScrollViewHeight();
                // Example: an inner height of 1500 and a container of 1200 give a scroll edge of
                // 300.
                int scrollEdge = inScrollViewHeight - container.getHeight();
                mOutScrollView.setScrollEdge(scrollEdge);

                if(container instanceof ViewPager) {
                    setHeight(container, inScrollViewHeight);   //container是ViewPager，这里只需要设置一次
                }else {
                    setHeight(pageList, inScrollViewHeight);     //container不是ViewPager，逐个设置每个页面的高度
                }
            }
        });
    }

    /**
     * Display height minus the outer view's screen top and the indicator height, minus the offset
     * view if one is set. Example: 1920 - (200 + 100) = 1620, then 1620 - 60 = 1560.
     */
    final int getInScrollViewHeight(){
        View vIndicator = mRule.getVIndicator();
        int displayHeight = mRule.getDisplayHeight();
        View offSetView = mRule.getOffSetView();

        int[] location = new int[2];
        mOutScrollView.getLocationOnScreen(location);
        int inScrollViewHeight = displayHeight - (location[1] + vIndicator.getHeight());
        if(offSetView != null){
            inScrollViewHeight = inScrollViewHeight - offSetView.getHeight();
        }

        return inScrollViewHeight;
    }

    private void setHeight(ArrayList<? extends LayoutPage> layoutPageList, int height){
        for (LayoutPage layoutPage : layoutPageList) {
            setHeight(layoutPage.getContentView(), height);
        }
    }

    private void setHeight(View contentView, int height){
        // The view must already have layout params, so it must sit in a parent. setLayoutParams
        // then asks for a new layout.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = height;
        contentView.setLayoutParams(layoutParams);
    }
}
