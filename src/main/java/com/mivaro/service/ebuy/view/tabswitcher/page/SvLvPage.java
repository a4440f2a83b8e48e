/*
 * Adapts an LvPage for nesting inside a ScrollView: it reuses the LvPage's content view, takes its
 * InListView, and turns off that list's focus, fading edge, scroll bar and overscroll, while show
 * and hide events are passed on to the LvPage.
 */
package com.mivaro.service.ebuy.view.tabswitcher.page;

import android.content.Context;
import android.view.View;

import com.mivaro.service.ebuy.view.tabswitcher.view.InListView;

/**
 * 功能描述: 包含一个ScrollView又要包含一个ListView时需要将ListView替换成InListView<br>
 */
public class SvLvPage extends LayoutPage {
    private LvPage mBaseLvPager;
    //重写过onMeasure方法,测量正常内容高度的ListView
    private InListView mInListView;

    public SvLvPage(Context ctx, LvPage lvPager) {
        super();
        mContext = ctx;
        mBaseLvPager = lvPager;
        // findViewById from LayoutPage searches mContentView, so it must be assigned even though
        // getContentView reads the LvPage directly.
        mContentView = lvPager.getContentView();

        initInListView();
    }

    /**
     * 创建InListView,这么做的目的是为了让ListView去掉滚动条,嵌套在ScrollView中可以有完整的内容.
     */
    private void initInListView() {
        //把原来的ListView替换成测量正常大小的List
        mInListView = mBaseLvPager.getInListView();

        mInListView.setFocusable(false);
        mInListView.setFadingEdgeLength(0);
        mInListView.setVerticalScrollBarEnabled(false);
        mInListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onPageShow(int pos) {
        mBaseLvPager.onPageShow(pos);
    }

    @Override
    public void onPageHide(int pos) {
        mBaseLvPager.onPageHide(pos);
    }

    @Override
    public View getContentView() {
        return mBaseLvPager.getContentView();
    }

    /**
     * 设置InListView,这么做的目的是为了让ListView去掉滚动条,嵌套在ScrollView中可以有完整的内容.<br>
     * 请在需要将ListView嵌套在ScrollView中时,使用此方法,以修改内部ListView的高度
     *
     * @return ListView
     */
    public InListView getInListView() {
        return mInListView;
    }

    @Override
    public int getLayoutResId() {
        // Returns 0 because this page never inflates its own layout; the no-arg super constructor
        // is used.
        return 0;
    }
}
