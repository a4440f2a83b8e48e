/*
 * Evaluation message whose isRightAligned returns false, so the base class hides the prompt view.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.content.Context;
import android.util.AttributeSet;

public class EvaluateRightMessageView extends BaseEvaluateMessageView{
    public EvaluateRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluateRightMessageView(Context context) {
        this(context, null);
    }

    @Override
    public boolean isRightAligned() {
        return false;
    }
}
