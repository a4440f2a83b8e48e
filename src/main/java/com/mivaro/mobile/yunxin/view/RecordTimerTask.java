/*
 * Timer task that advances the recording view's shared recordTime counter by one on each run. It
 * posts each new count to the view's handler as a message with what set to 1, and calls
 * onProgressFull when the count reaches 600.
 */
package com.mivaro.mobile.yunxin.view;

import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.TimerTask;

/**
 * 录像定时任务
 */
public class RecordTimerTask extends TimerTask {

    final VideoRecordView view;

    final VideoRecordView.RecordProgressCallback listener;

    RecordTimerTask(VideoRecordView view, VideoRecordView.RecordProgressCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        view.recordTime++;
        SuningLog.i("VideoRecordView", "_fun#record:schedule time = " + view.recordTime);
        // A fresh Message is built on every tick; the handler reads the count from obj.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = view.recordTime;
        view.handler.sendMessage(msg);

        // 计数达到上限时回调
        if (view.recordTime == 600) {
            if (listener != null) {
                listener.onProgressFull();
            }
        }

    }

}
