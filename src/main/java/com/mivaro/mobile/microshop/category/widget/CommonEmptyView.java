package com.mivaro.mobile.microshop.category.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The empty state of a list or page: one centred line of text saying why nothing is shown.
 */
public class CommonEmptyView extends TextView {

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setEmptyText(CharSequence text) {
        setText(text);
    }

    public void setEmptyText(int resId) {
        setText(resId);
    }
}
