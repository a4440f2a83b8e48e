/*
 * Base for a tab indicator that turns tab clicks into calls on the shared mediator and gets back
 * from it tab-select and cursor updates. A negative index means no tab. The mediator starts at -1,
 * so on the first change the unselect and cursor steps are skipped.
 */
package com.mivaro.service.ebuy.view.tabswitcher.base;

import android.content.Context;
import android.view.View;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

public abstract class BaseIndicator<ExDecorators extends Decorators> implements OnIndicatorChangedCallback {

    /**
     * Set only through setDecorators, which ignores null, and read by TabClickListener on every
     * click.
     */
    protected ExDecorators mDecorators;
    protected TabsSwitcherMediator mTabsSwitcherMediator;

    public abstract ExDecorators getDefaultDecorators(Context context);

    public abstract void setStartPager(int startPager);

    public BaseIndicator<ExDecorators> setDecorators(ExDecorators exDecorators) {
        if (exDecorators != null) {
            mDecorators = exDecorators;
        }
        return this;
    }

    public void setTabsMediator(TabsSwitcherMediator tabsSwitcherMediator) {
        mTabsSwitcherMediator = tabsSwitcherMediator;
    }

    /**
     * With previous -1, as on the first selection, only onTabSelected runs.
     */
    public void updateTab(int previeIndex, int currentIndex) {
        if(previeIndex >= 0){
            onTabUnSelected(previeIndex);
        }

        if(currentIndex >= 0){
            onTabSelected(currentIndex);
        }
    }

    /**
     * Needs both indices valid, so no cursor move happens when the selection starts from -1.
     */
    public void updateCursor(int previeIndex, int currentIndex){
        if(previeIndex >= 0 && currentIndex >= 0){
            onCursorChanged(previeIndex, currentIndex);
        }
    }

    /**
     * Empty by default; the mediator forwards ViewPager scroll progress here while it is enabled.
     */
    public void onPageScrolled(int position, float positionOffset){ }

    public class TabClickListener implements View.OnClickListener {
        private int index = 0;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The decorator's listener, if any, hears the click before the mediator changes the
            // current index.
            BaseDecorator.TabClickListener tabClickListener = mDecorators.getBaseDecorator().getTabClickListener();
            if (tabClickListener != null) {
                tabClickListener.onTabClick(index);
            }

            mTabsSwitcherMediator.onTabChanged((index));
        }
    }

}
