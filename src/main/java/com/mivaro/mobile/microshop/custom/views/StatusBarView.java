/*
 * A plain View with only the XML-inflation constructor and no drawing or measuring of its own.
 */
package com.mivaro.mobile.microshop.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
