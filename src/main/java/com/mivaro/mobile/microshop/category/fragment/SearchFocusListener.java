package com.mivaro.mobile.microshop.category.fragment;

import android.view.View;
import android.widget.EditText;

/**
 * Darkens the text of a price field of the filter drawer while it has the focus.
 */
public class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchResultFragment fragment;

    SearchFocusListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditText) {
            fragment.setEditTextColor(hasFocus, (EditText) v);
        }
    }
}
