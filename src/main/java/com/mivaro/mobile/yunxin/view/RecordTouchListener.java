/*
 * Drives press-to-record on a VideoRecordView's record button. A press hides the idle buttons,
 * shows the circle animation and, if the camera is ready, starts recording with a new
 * TouchReleaseCallback. A release finishes the recording only while recordTime is under 600. Every
 * touch first hides the zoom tip.
 */
package com.mivaro.mobile.yunxin.view;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RecordTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;

    final VideoRecordView recordView;

    RecordTouchListener(VideoRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view, motionEvent}, this, patchRedirect, false, 17929, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        final int action = motionEvent.getAction();

        recordView.zoomTipView.setVisibility(View.GONE);

        if (action == MotionEvent.ACTION_DOWN) {
            recordView.recordButton.setVisibility(View.GONE);
            recordView.cancelButton.setVisibility(View.GONE);
            recordView.sendButton.setVisibility(View.GONE);
            recordView.circleAnimationLayout.setVisibility(View.VISIBLE);

            // Without an open camera the animation still appears, but no recording starts.
            if (recordView.cameraReady) {
                recordView.recordVideo(new TouchReleaseCallback(this));
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // 600 matches the progress maximum set in VideoRecordView. A release at or above it
            // does nothing here, which leaves TouchReleaseCallback as the other route to
            // onRecordFinish.
            if (recordView.recordTime < 600) {
                recordView.onRecordFinish();
            }
        }

        // Returning true consumes the DOWN event, and that is needed for the later UP of the same
        // gesture to reach this listener.
        return true;
    }

}
