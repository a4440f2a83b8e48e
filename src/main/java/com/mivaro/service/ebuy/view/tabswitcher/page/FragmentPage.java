/*
 * Fragment base for pages switched in a ViewPager; its view is inflated from the layout id each
 * subclass returns, and the page-changed callbacks are left to subclasses.
 */
package com.mivaro.service.ebuy.view.tabswitcher.page;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.service.ebuy.view.tabswitcher.base.OnPageChangedCallback;

/**
 * 功能描述: ViewPager调度切换时,页面一般都是Fragment<br>
 */
public abstract class FragmentPage extends Fragment implements OnPageChangedCallback {

    public FragmentPage() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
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
