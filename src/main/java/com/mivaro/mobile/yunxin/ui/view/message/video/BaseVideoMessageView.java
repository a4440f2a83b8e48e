/*
 * Chat message view for a video. It shows a thumbnail with a play button, and a tap either plays
 * the clip or downloads it first. initViews looks up the play button, the thumbnail and the
 * progress ring, then attaches listeners that call back into playVideo or showMenu. playVideo
 * checks a feature switch, then tries the message's local path, then a cached file named by the
 * MD5 of the remote URL, and only then starts a download. bindMessage reads videoIcon, so it
 * relies on initViews having run.
 */
package com.mivaro.mobile.yunxin.ui.view.message.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util2.Md5Utils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util2.PathUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat.download.DownloadUtils;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.common.RoundProgressBar;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;
import com.mivaro.mobile.yunxin.ui.view.message.image.BaseImgShowMessageView;

import java.io.File;
import java.util.List;

public abstract class BaseVideoMessageView extends BaseImgShowMessageView {

    protected ProRoundImageView videoIcon;
    protected ImageView playButton;
    /**
     * Progress ring shown in place of playButton while a download or send is running; every shown
     * site toggles the two together, so only one is visible.
     */
    protected RoundProgressBar downloadProgress;

    public BaseVideoMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        super.initViews();
        playButton = findViewById(R.id.play);
        videoIcon = findViewById(R.id.video_icon);
        downloadProgress = findViewById(R.id.downloadProgress);
        // Must come after the findViewById calls, because bindClickListeners dereferences
        // playButton and videoIcon directly.
        bindClickListeners();
    }

    private void bindClickListeners() {
        playButton.setOnClickListener(new PlayButtonClickListener(this));
        videoIcon.setOnClickListener(new VideoIconClickListener(this));
        playButton.setOnLongClickListener(new PlayButtonLongClickListener(this));
        videoIcon.setOnLongClickListener(new VideoIconLongClickListener(this));
    }

    final void playVideo() {
        // The switch is checked first, so a disabled feature blocks playing local files as well as
        // new downloads. Without an activity no toast is shown, but playback is still refused.
        if (context != null && !YxSwitchConfig.getInstance().needVideoVoiceSwitch(context)) {
            if (activity != null) {
                activity.showToast("\u5c0f\u89c6\u9891\u4e1a\u52a1\u6682\u65f6\u5173\u95ed\uff0c\u65e0\u6cd5\u64ad\u653e\u89c6\u9891");
            }
            return;
        }
        if (msgEntity == null) return;
        // First choice is the message's own local path; if that file exists, no cache lookup or
        // download happens.
        String localFile = MessageUtils.getFileUrl(msgEntity.getLocalPath());
        File file = new File(localFile);
        if (file.exists()) {
            openVideo(localFile);
        } else {
            // Fall back to a previous download, cached under the MD5 of the remote URL
            String fileUrl = MessageUtils.getFileUrl(msgEntity.getRemoteUrl());
            // For remote URL u, the cache file is getVideoDirectory() + md5(u) + ".mp4", so the
            // same URL maps to the same file name on every tap.
            String downloadedPath = PathUtils.getVideoDirectory() + Md5Utils.md5(fileUrl) + ".mp4";
            File downloadedFile = new File(downloadedPath);
            if (downloadedFile.exists()) {
                openVideo(downloadedPath);
            } else {
                // A download already flagged on this message is not restarted, so repeated taps
                // while it runs do nothing.
                if (!msgEntity.isDownloading())
                    downloadVideo(fileUrl);
            }
        }
    }

    private void downloadVideo(String fileUrl) {
        // Without a network it only toasts and returns, leaving the play button visible. With a
        // null activity the check is skipped and the download is attempted anyway.
        if (activity != null && !NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
            return;
        }
        // MediaDownloadListener does not swap these back; a later bind through
        // setHeadLongClickListener resets them from the download state.
        ViewUtils.setVisibility3(downloadProgress, VISIBLE);
        ViewUtils.setVisibility3(playButton, GONE);
        DownloadUtils.downloadVideo(msgEntity, fileUrl, new MediaDownloadListener(this));
    }

    /**
     * Package-private so PlayVideoTask can reuse it for the file a download produced.
     */
    void openVideo(String videoPath){
        ActionRouter.openVideoPlay(activity, videoPath);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity converseEntity, List<MsgEntity> list, int pos) {
        super.bindMessage(activity, msgEntity, converseEntity, list, pos);
        // Nothing to bind if no message is set or the layout has no thumbnail view.
        if (this.msgEntity == null || videoIcon == null) return;
        String thumbUrl = MessageUtils.getThumbnailUrl(this.msgEntity);
        if (thumbUrl != null) {
            // The tag holds the last thumbnail URL, so a row rebound to the same URL skips
            // reloading the image. For example, a tag equal to thumbUrl means the image is already
            // in place.
            if (videoIcon.getTag() == null || !thumbUrl.equals(videoIcon.getTag().toString())) {
                if (context != null) {
                    loadImage2(videoIcon, thumbUrl);
                }
            }
        } else {
            // With no thumbnail URL a placeholder is shown; the tag below then becomes null, so
            // the next non-null URL always triggers a load.
            videoIcon.setImageResource(R.drawable.default_background_small);
        }
        videoIcon.setTag(thumbUrl);
    }

    /**
     * Picks between the progress ring and the play button in two steps. The message's own
     * downloading flag is checked first, and it also restores the stored percentage. Otherwise
     * DownloadUtils is asked whether the remote URL is still downloading.
     */
    public void setHeadLongClickListener() {
        if (msgEntity.isDownloading()) {
            downloadProgress.setProgress(msgEntity.getDownloadProgress());
            ViewUtils.setVisibility3(playButton, GONE);
            ViewUtils.setVisibility3(downloadProgress, VISIBLE);
        } else {
            String fileUrl = MessageUtils.getFileUrl(msgEntity.getRemoteUrl());
            // An empty URL cannot be looked up, so it falls through to showing the play button.
            if (!TextUtils.isEmpty(fileUrl) && DownloadUtils.isDownloading(fileUrl)) {
                ViewUtils.setVisibility3(playButton, GONE);
                ViewUtils.setVisibility3(downloadProgress, VISIBLE);
            } else {
                ViewUtils.setVisibility3(playButton, VISIBLE);
                ViewUtils.setVisibility3(downloadProgress, GONE);
            }
        }
    }

}
