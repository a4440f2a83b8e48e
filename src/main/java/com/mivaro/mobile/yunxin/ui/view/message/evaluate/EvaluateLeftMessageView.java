/*
 * Evaluation message whose isRightAligned returns true, so the base class shows the fixed
 * evaluation prompt.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.content.Context;
import android.util.AttributeSet;

public class EvaluateLeftMessageView extends BaseEvaluateMessageView{
    public EvaluateLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluateLeftMessageView(Context context) {
        this(context, null);
    }

    @Override
    public boolean isRightAligned() {
        return true;
    }
}
