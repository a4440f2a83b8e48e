/*
 * Progress callback created for each press by RecordTouchListener. When progress is full, it ends
 * the recording through the listener's recordView, as an early finger release would.
 */
package com.mivaro.mobile.yunxin.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchReleaseCallback implements VideoRecordView.RecordProgressCallback {
    public static ChangeQuickRedirect patchRedirect;
    final RecordTouchListener touchListener;

    TouchReleaseCallback(RecordTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void onProgressFull() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17930, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        touchListener.recordView.onRecordFinish();
    }
}
