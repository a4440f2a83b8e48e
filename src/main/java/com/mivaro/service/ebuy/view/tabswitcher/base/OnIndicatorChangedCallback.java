package com.mivaro.service.ebuy.view.tabswitcher.base;

/**
 * A tab row, told which tab became selected, which lost the selection and where the cursor moves.
 */
public interface OnIndicatorChangedCallback {
    void onTabSelected(int position);

    void onTabUnSelected(int position);

    void onCursorChanged(int lastPosition, int currentPosition);
}
