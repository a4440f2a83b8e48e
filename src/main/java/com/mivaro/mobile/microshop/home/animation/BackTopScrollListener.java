/*
 * Shows or hides the home fragment's back-to-top button as the list scrolls, based on the first
 * visible adapter position that the fragment reports. It reads the fragment's package-visible
 * gridLayoutManager and backTopButton fields directly.
 */
package com.mivaro.mobile.microshop.home.animation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.microshop.category.util.ViewUtils;

public class BackTopScrollListener extends RecyclerView.OnScrollListener {
    final HomeTabFragment homeFragment;

    BackTopScrollListener(HomeTabFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Skips the check until the fragment has created its layout manager.
        if (null == homeFragment.gridLayoutManager) return;
        int firstVisiblePosition = homeFragment.getFirstVisiblePosition();
        // The threshold is position 10: 10 or more shows the button and 9 or less hides it. The
        // visibility checks make a change happen only when the threshold is crossed, not on every
        // scroll event.
        if (firstVisiblePosition >= 10 && homeFragment.backTopButton.getVisibility() == View.GONE) {
            ViewUtils.setVisibility(homeFragment.backTopButton, View.VISIBLE);
        } else if (firstVisiblePosition < 10 && homeFragment.backTopButton.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(homeFragment.backTopButton, View.GONE);
        }
    }
}
