package com.mivaro.mobile.microshop.category.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the filter drawer closes the keyboard; the touch itself goes on as usual.
 */
public class DrawerTouchListener implements View.OnTouchListener {
    final SearchResultFragment fragment;

    DrawerTouchListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        return false;
    }
}
