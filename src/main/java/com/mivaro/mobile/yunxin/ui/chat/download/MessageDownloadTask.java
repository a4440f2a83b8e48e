/*
 * Resumable download tied to a chat message: progress and completion go out as message events
 * keyed by the message id, and then to the listener. At either end it first calls the
 * TaskFinishListener, which frees the URL in DownloadUtils.runningTasks.
 */
package com.mivaro.mobile.yunxin.ui.chat.download;

import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.service.event.ImageMsgEvent;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;

/**
 * 消息下载任务，下载进度与结果以事件通知
 */
public class MessageDownloadTask extends BrokenPointDownloadTask {
    private MsgEntity entity;
    private TaskFinishListener taskRemover;

    public MessageDownloadTask(MsgEntity entity, String url, String savePath, String tempPath, DownloadListener2 listener, TaskFinishListener taskRemover) {
        super(url, savePath, tempPath, listener);
        this.entity = entity;
        this.taskRemover = taskRemover;
    }

    @Override
    public void onProgress(int progress) {
        if (entity != null) {
            // Without throttling, each buffer read sends an event, even when the percent is
            // unchanged.
            if (!entity.isThrottleProgress()) {
                reportProgress(progress);
            } else {
                // 每10%且进度有变化时才通知
                if (progress % 10 == 0) {
                    if (entity.getProgress() != progress) {
                        reportProgress(progress);
                    }
                }
            }
        }
    }

    private void reportProgress(int progress) {
        ImageMsgEvent event = new ImageMsgEvent(MessageAction.ACTION_DOWNLOAD_PROGRESS, entity.getMsgId());
        event.setProgress(progress);
        MessageNotifier.getInstance().notifyEvent(event);
    }

    @Override
    public void notifyFailure() {
        if (taskRemover != null) {
            // Removed first, so a retry started from the event or the listener is not refused as
            // already running.
            taskRemover.onTaskFinished(url);
        }
        if (entity != null) {
            // Success and failure send the same complete action. The listener call that follows is
            // what tells them apart.
            ImageMsgEvent event = new ImageMsgEvent(MessageAction.ACTION_DOWNLOAD_COMPLETE, entity.getMsgId());
            MessageNotifier.getInstance().notifyEvent(event);
        }
        super.notifyFailure();
    }


    @Override
    public void notifySuccess() {
        if (taskRemover != null) {
            taskRemover.onTaskFinished(url);
        }
        if (entity != null) {
            ImageMsgEvent event = new ImageMsgEvent(MessageAction.ACTION_DOWNLOAD_COMPLETE, entity.getMsgId());
            MessageNotifier.getInstance().notifyEvent(event);
        }
        super.notifySuccess();
    }

    /**
     * 监听任务结束的接口
     */
    public interface TaskFinishListener {
        /**
         * Called with the task's URL when the task ends.
         */
        void onTaskFinished(String key);
    }

}
