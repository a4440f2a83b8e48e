/*
 * Plain, non-fragment page whose root view is inflated once and then handed out, shown or hidden,
 * and searched through by the switchers that hold it.
 */
package com.mivaro.service.ebuy.view.tabswitcher.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.service.ebuy.view.tabswitcher.base.OnPageChangedCallback;

/**
 * 功能描述: 一般不与ViewPager共用,主要嵌套在其它控件(含ScrollView等)内部进行切换
 */
public abstract class LayoutPage implements OnPageChangedCallback {

    protected Context mContext;

    protected View mContentView;

    public LayoutPage(Context ctx) {
        super();
        mContext = ctx;
        // This runs before subclass field initializers, so getLayoutResId must not read subclass
        // fields; inflating with no parent drops the XML root's layout params, which the adding
        // container then supplies.
        mContentView = LayoutInflater.from(mContext).inflate(getLayoutResId(), null);
    }

    /**
     * Leaves mContentView null, so a subclass using this constructor must assign it before any
     * other method here is called.
     */
    public LayoutPage() {
        super();
    }

    /**
     * 切换时,取出该页面布局,添加到其他布局容器内
     *
     * @return 布局
     */
    public View getContentView() {
        return mContentView;
    }

    /**
     * 切换时,对页面统一进行隐藏和显示
     *
     * @param visibility
     */
    public void setVisibility(int visibility) {
        mContentView.setVisibility(visibility);
    }

    /**
     * 在页面里查找子View时使用
     *
     * @param id id
     * @return 子View
     */
    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /**
     * 设置ContentView的id
     *
     * @return layoutId
     */
    public abstract int getLayoutResId();

    @Override
    public void onPageReClick(int posInPageGroup) {

    }
}
