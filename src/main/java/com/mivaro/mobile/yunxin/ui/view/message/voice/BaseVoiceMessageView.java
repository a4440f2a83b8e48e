/*
 * Shows a voice message as a chat bubble. It sizes the bubble from the clip's duration and plays
 * the clip on click, downloading it first if it is not stored locally, and it animates an icon
 * while the clip plays. It also supplies menu item codes. Subclasses provide the layout and
 * isRightAligned. initViews must run before bindMessage, because bindMessage does nothing until
 * the bubble views and the animation exist. Playback goes through the shared VoicePlayManager,
 * with VoicePlayerCallback as its listener. That callback posts what-codes to handler, which
 * VoiceHandlerCallback turns into UI changes. A finished download arrives in onSuccess, which
 * posts VoiceFileReadyTask to retry playback.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat.download.DownloadListener2;
import com.mivaro.mobile.yunxin.ui.chat.download.DownloadUtils;
import com.mivaro.mobile.yunxin.ui.voice.VoicePlayManager;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.message.BaseStateMessageView;

import java.io.File;
import java.util.List;

/**
 * Alignment decides which message field holds the duration and which menu codes are offered.
 */
public abstract class BaseVoiceMessageView extends BaseStateMessageView implements DownloadListener2 {

    /**
     * Robust hook: when a patch sets this, each method that begins with PatchProxy.proxy hands
     * over to the patch whenever isSupported is true, and returns early.
     */
    public static ChangeQuickRedirect changeRedirect;

    /** base width of the voice bubble, in dp */
    private final int baseWidth = 55;
    private final int maxWidth = 250;

    /**
     * These are bound in initViews and stay null until then; bindMessage returns early while any
     * of them is null.
     */
    protected TextView durationText;
    protected View voiceLayout;
    protected ImageView voiceImage;

    /**
     * Background drawable of voiceImage; frame 0 is the resting icon that what-code 2 restores.
     */
    AnimationDrawable voiceAnimation;
    /**
     * Handler(Callback) binds to the Looper of the thread that runs the constructor, so animation
     * changes posted from the player callback run on that thread.
     */
    Handler handler;
    /**
     * A single listener per view, handed to VoicePlayManager each time playLocalFile starts
     * playback.
     */
    VoicePlayManager.VoicePlayListener playCallback;

    /**
     * Local path of the clip. It is set before playing, by the download task and by onForceDelete.
     */
    protected String filePath;


    public BaseVoiceMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        handler = new Handler(new VoiceHandlerCallback(this));

        playCallback = new VoicePlayerCallback(this);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();

        voiceLayout = findViewById(R.id.item_voice_layout);
        durationText = (TextView) findViewById(R.id.item_voice_duration);
        voiceImage = (ImageView) findViewById(R.id.item_voice_img);

        // The cast requires item_voice_img's background to be an AnimationDrawable; a null
        // background leaves voiceAnimation null, and bindMessage then returns early.
        voiceAnimation = (AnimationDrawable) voiceImage.getBackground();
    }

    @Override
    public void bindMessage(final SuningBaseActivity activity, final MsgEntity msgEntity, final ConversationEntity convEntity, List<MsgEntity> msgList, int position) {
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, convEntity, msgList, new Integer(position)}, this, changeRedirect, false, 17763, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, convEntity, msgList, position);

        if (voiceLayout == null || durationText == null || voiceImage == null || voiceAnimation == null) {
            return;
        }
        if (this.activity == null || this.msgEntity == null || context == null) {
            return;
        }

        // reset the animation when another message is the one being played
        if (this.msgEntity != VoicePlayManager.getInstance(this.activity).getMsgEntity()) {
            // The comparison is by object identity, so only the exact MsgEntity instance held by
            // the manager keeps animating; what-code 2 shows frame 0 and stops the animation.
            handler.sendEmptyMessage(2);
        }

        // Fresh listeners are attached on every bind, each holding this view, so a click acts on
        // whichever message is bound at that moment.
        voiceLayout.setOnClickListener(new VoiceClickListener(this));

        voiceLayout.setOnLongClickListener(new VoiceLongClickListener(this));

        String fileDuration = "";
        int duration = 0;
        // Right-aligned bubbles read the duration from msgExtra and the others from msgContent;
        // VoiceRightMessageView returns false, so it uses msgContent.
        if (isRightAligned()) {
            fileDuration = MessageUtils.getFileDuration(this.msgEntity.getMsgExtra());
            duration = StringUtils.parseIntSafe(fileDuration);
        } else {
            fileDuration = MessageUtils.getFileDuration(this.msgEntity.getMsgContent());
            duration = StringUtils.parseIntSafe(fileDuration);
        }

        // The label is capped at 60: a duration of "45" shows 45" and "75" shows 60". An empty
        // duration hides the label.
        if (!TextUtils.isEmpty(fileDuration)) {
            ViewUtils.setVisibility3(durationText, VISIBLE);
            if (duration < 60) {
                ViewUtils.setTextIfNotEmpty(durationText, fileDuration + "\"");
            } else {
                ViewUtils.setTextIfNotEmpty(durationText, "60\"");
            }
        } else {
            ViewUtils.setVisibility3(durationText, GONE);
        }

        // The width grows 3 dp per second on top of the base width: a 10-second clip gives 10 * 3
        // + 55 = 85 dp, which is then converted to pixels for this screen.
        float voiceLayoutWidth = duration * 3.0F + baseWidth;
        ViewGroup.LayoutParams params = voiceLayout.getLayoutParams();
        params.width = DisplayUtils.dpToPx(context, voiceLayoutWidth);
        voiceLayout.setLayoutParams(params);
    }

    /**
     * Starts playback of the bound message. It notifies messageCallback, then plays the local
     * file, or downloads it when the file is absent and the network is up. VoiceClickListener,
     * VoiceFileReadyTask and both speaker/earpiece handlers call it.
     */
    public void setHeadLongClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17764, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (activity == null || msgEntity == null || messageCallback == null || context == null) {
            return;
        }

        messageCallback.beforePlayVoice();

        // The local path is taken from the message content, while the download URL below is taken
        // from the message extra.
        filePath = MessageUtils.getContentFileUrl(msgEntity);
        File file = new File(filePath);

        // play the local copy if present, otherwise download it first
        if (file.exists() && file.isFile()) {
            playLocalFile();
        } else {
            // With no connection it shows a toast and stops; nothing is queued for a later
            // attempt.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                activity.showToast("网络连接失败，请检查网络设置");
                return;
            }

            String fileUrl = MessageUtils.getExtraFileUrl(msgEntity);
            // This view is passed as the DownloadListener2, so the result comes back through
            // onSuccess.
            DownloadUtils.downloadVoice(context, fileUrl, this);
        }
    }

    private void playLocalFile() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17765, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (activity == null || msgEntity == null || messageCallback == null || playCallback == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        // The preference is read with a default of false; onPlayViaEarpiece stores true and
        // onPlayViaSpeaker stores false, and the value is passed to play.
        boolean normal = YunxinPreferenceUtil.isNormal(context, false);
        // The message recorded here on the shared manager is what VoiceClickListener and
        // bindMessage compare against to find the playing bubble.
        VoicePlayManager.getInstance(activity).setMsgEntity(msgEntity).setListener(playCallback).play(filePath, normal);
    }

    @Override
    public boolean performClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17766, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.performClick();
    }

    /**
     * Returns menu item codes, or null when no message is bound. With the voice switch on, the
     * first code is 4 when the stored preference is true and 3 when it is false. The last code is
     * 2 only for a right-aligned recent pending message whose chat type is "1", and 1 otherwise.
     * With the switch off, only that last code is returned. Example: switch on, preference false,
     * right-aligned pending message in chat type "1" gives {3, 2}.
     */
    @Override
    public int[] getMenuItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17767, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }

        if (msgEntity == null) {
            return null;
        }

        boolean normal = YunxinPreferenceUtil.isNormal(context, false);

        if (YxSwitchConfig.getInstance().needVideoVoiceSwitch(context)) {
            if (isRightAligned()) {
                if (normal) {
                    if (MessageUtils.isRecentPendingMessage(msgEntity) && "1".equals(msgEntity.getChatType())) {
                        return new int[]{4, 2};
                    } else {
                        return new int[]{4, 1};
                    }
                } else {
                    if (MessageUtils.isRecentPendingMessage(msgEntity) && "1".equals(msgEntity.getChatType())) {
                        return new int[]{3, 2};
                    } else {
                        return new int[]{3, 1};
                    }
                }
            } else {
                if (normal) {
                    return new int[]{4, 1};
                } else {
                    return new int[]{3, 1};
                }
            }
        } else {
            if (isRightAligned()) {
                if (MessageUtils.isRecentPendingMessage(msgEntity) && "1".equals(msgEntity.getChatType())) {
                    return new int[]{2};
                } else {
                    return new int[]{1};
                }
            } else {
                return new int[]{1};
            }
        }
    }

    /**
     * This is the same bubble view that carries the click and long-click listeners.
     */
    @Override
    public int getMenuLayoutId() {
        return R.id.item_voice_layout;
    }

    @Override
    public void onPlayViaSpeaker() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPlayViaSpeaker();// 切换扬声器模式

        switchToSpeaker();
        YunxinPreferenceUtil.setNormal(context, false);
        if (VoicePlayManager.getInstance(activity).isPlaying()) {
            setHeadLongClickListener();
        }
    }

    @Override
    public void onPlayViaEarpiece() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPlayViaEarpiece();// 切换听筒模式

        switchToEarpiece();
        YunxinPreferenceUtil.setNormal(context, true);
        if (VoicePlayManager.getInstance(activity).isPlaying()) {
            setHeadLongClickListener();
        }
    }

    /**
     * Only shows a toast; the callers change the stored preference.
     */
    public void switchToEarpiece() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.showToast("已切换到听筒模式");
    }

    public void switchToSpeaker() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.showToast("已切换到扬声器模式");
    }

    @Override
    public void onForceDelete() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 17771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForceDelete();

        if (msgEntity == null) {
            return;
        }

        filePath = MessageUtils.getContentFileUrl(msgEntity);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void onSuccess(String url, String path) {
        if (PatchProxy.proxy(new Object[]{url, path}, this, changeRedirect, false, 17773, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new VoiceFileReadyTask(this, path));
    }


    /**
     * Download progress and failure leave the bubble unchanged.
     */
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailure() {
    }

}
