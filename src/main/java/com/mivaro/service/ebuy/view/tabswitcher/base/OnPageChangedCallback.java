package com.mivaro.service.ebuy.view.tabswitcher.base;

/**
 * A page of a switcher, told when it is shown, hidden and clicked again.
 */
public interface OnPageChangedCallback {
    void onPageShow(int index);

    void onPageHide(int index);

    /** The tab of the page already shown was clicked again. */
    void onPageReClick(int posInPageGroup);
}
