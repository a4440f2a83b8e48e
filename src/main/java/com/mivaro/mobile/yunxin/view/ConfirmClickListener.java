/*
 * Forwards a confirm-button click to the recording view, which reports success only when its
 * recordSuccess flag is already set; otherwise the click does nothing.
 */
package com.mivaro.mobile.yunxin.view;

import android.view.View;

/**
 * 点击"确认"事件监听器
 */
public class ConfirmClickListener implements View.OnClickListener {

    final VideoRecordView view;

    ConfirmClickListener(VideoRecordView view) {
        this.view = view;
    }

    // 确认按钮点击
    @Override
    public void onClick(View v) {
        if (view.recordSuccess) {
            view.onRecordSuccess();
        }

    }

}
