/*
 * Reacts to video-recording broadcasts for a chat fragment. On the success action it logs a click
 * statistic and sends the recorded file, whose path comes from the intent's path extra. Any other
 * action, including an empty one, calls the fragment's onBackPress.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;

/**
 * Video recording callback for chat fragment
 * Handles broadcasts from video recording
 */
public class VideoRecordCallback implements YXCommunicationReceiver.BroadcastCallback {
    public static ChangeQuickRedirect patchRedirect;
    final BaseChatFragment chatFragment;

    VideoRecordCallback(BaseChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onBroadcast(String action, Intent data) {
        if (PatchProxy.proxy(new Object[]{action, data}, this, patchRedirect, false, 16861,
                new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(action) && "intent.action.video.record.success".equals(action)) {
            // Only the success branch reads the intent, so the path extra is needed only for that
            // action.
            File videoFile = new File(data.getStringExtra("path"));
            StatisticsTools.setClickEvent("1430223");
            chatFragment.sendFile(videoFile);
        } else {
            chatFragment.onBackPress();
        }
    }
}
