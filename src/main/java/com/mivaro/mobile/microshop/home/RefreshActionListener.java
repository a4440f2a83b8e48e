/*
 * Callback handed to MainActivity.showEppDialog. When that dialog is dismissed it sets
 * refreshOnShow, so the fragment's next onShow re-checks authentication.
 */
package com.mivaro.mobile.microshop.home;

public class RefreshActionListener implements ProceedsFragment.ProceedsActionListener {
    final ProceedsFragment owner;

    RefreshActionListener(ProceedsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {
        owner.refreshOnShow = true;
    }

    @Override
    public void onRefreshRequested() {
    }
}
