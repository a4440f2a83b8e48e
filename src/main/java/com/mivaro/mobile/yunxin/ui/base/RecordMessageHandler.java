/*
 * Updates the record voice view from handler messages. A message with what 1 dismisses the hint
 * popup, and what 128 shows the press_to_speak toast. Any other message carries a countdown value
 * in arg1; it is stored in view.status and drives the timer text, the countdown hint and the
 * switch to recording.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.R;

/**
 * 录音界面的UI刷新消息处理
 */
public class RecordMessageHandler extends Handler {
    public static ChangeQuickRedirect patchRedirect;
    final YXChatRecordVoiceView view;

    RecordMessageHandler(YXChatRecordVoiceView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 16954,
                new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg.what == 1) {
            view.dismissHintPopup();
        } else if (msg.what == 128) {
            view.showToastRes(R.string.press_to_speak);
        } else {
            view.status = msg.arg1;
            // A status of -1 is still stored, but it leaves the UI unchanged.
            if (view.status == -1) {
                return;
            }
            // update time text
            if (view.status > 1) {
                view.updateTimer(view.status);
            } else {
                view.timeText.setText("00:00");
            }
            // The hint shows status minus one, so status 5 displays the countdown string followed
            // by 4 and a closing quote mark. Only statuses 2 to 11 show it.
            if (view.status < 12 && view.status > 1) {
                SuningLog.d("recordCountTime " + view.status);
                // update alert text
                view.showListenerMessage(view.getResources().getString(R.string.recoding_count_down) + " "
                        + (view.status - 1) + "\u201d");
            }
            // countdown finished
            if (view.status <= 1) {
                // canSend makes the switch happen once, so later messages with status 1 or lower
                // do not restart recording.
                if (view.canSend == false) {
                    view.canSend = true;
                    view.startRecording();
                    view.waveView.setVisibility(View.GONE);
                    view.timeText.setVisibility(View.GONE);
                }
            }
        }
    }
}
