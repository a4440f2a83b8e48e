/*
 * Adds nothing to RestoreRecycleView, so it inherits the logged, non-throwing restore of instance
 * state.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.util.AttributeSet;

public class TouchRecyclerView extends RestoreRecycleView {

    public TouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
