package com.mivaro.mobile.microshop.category.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows the back-to-top button once the result list has been scrolled down, and hides it at the
 * top.
 */
public class SearchScrollListener extends RecyclerView.OnScrollListener {
    final SearchResultFragment fragment;

    SearchScrollListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.backToTopView != null) {
            fragment.backToTopView.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
