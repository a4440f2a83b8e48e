/*
 * Provides a push-to-talk view: holding the record icon records a voice message for the current
 * conversation, sliding above the icon cancels it, and releasing sends it. show must run first to
 * supply the activity and conversation used by the touch handling. RecordTouchListener drives the
 * VoiceRecorder and the wave and timer views, while RecordEventListener and RecordMessageHandler,
 * both built with this view, receive the recorder's callbacks and messages. Text for the host goes
 * through RecordListener.onMessage, and a finished recording is handed over through
 * onRecordFinished. Detaching dismisses both popups, drops pending handler messages and cancels
 * any recording.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.common.util2.PathUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.view.record.LineWaveVoiceView;
import com.mivaro.mobile.yunxin.ui.voice.VoicePlayManager;
import com.mivaro.mobile.yunxin.ui.voice.VoiceRecorder;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 语音消息发送视图
 */
public class YXChatRecordVoiceView extends FrameLayout {
    /**
     * Checked by PatchProxy.proxy at the start of each method; an isSupported result makes the
     * method return without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SuningBaseActivity activity;
    protected ConversationEntity conversation;
    protected LineWaveVoiceView waveView;
    TextView timeText;
    private ImageView recordIcon;
    private PopupWindow hintPopup;
    private PopupWindow cancelPopup;
    /**
     * Cleared on each ACTION_DOWN; ACTION_UP stops and sends only while it is still false, so
     * anything that sets it true during a press makes the release skip that step.
     */
    protected boolean canSend;
    protected int status = -1;

    public YXChatRecordVoiceView(Context context) {
        this(context, null);
    }

    public YXChatRecordVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YXChatRecordVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Field initializers run before this constructor body, so handler is already built when it
        // is passed to the recorder.
        recorder = new VoiceRecorder(am, handler);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.item_chat_record_voice_view, this);
        timeText = (TextView) findViewById(R.id.chat_tools_record_time_tv);
        recordIcon = (ImageView) findViewById(R.id.chat_tools_record_iv);
        waveView = (LineWaveVoiceView) findViewById(R.id.horvoiceview);
        setupTouchListener();
    }

    public void show(SuningBaseActivity activity, ConversationEntity conversation) {
        if (PatchProxy.proxy(new Object[]{activity, conversation}, this, changeQuickRedirect, false, 16939, new Class[]{SuningBaseActivity.class, ConversationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        this.conversation = conversation;
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(GONE);
    }

    private void setupTouchListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recordIcon.setOnTouchListener(new RecordTouchListener());
    }

    void updateTimer(int time) {
        if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 16942, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("time " + time);
        // Shows the remaining time as 61 minus the value passed in: time 52 gives 9 and the text
        // 00:09, time 50 gives 00:11, and time 61 or more leaves the text unchanged.
        int tm = 61 - time;
        if (tm > 0) {
            String text = tm < 10 ? "00:0" + tm : "00:" + tm;
            timeText.setText(text);
        }
    }

    public void startRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses the hint popup and sends the press-to-speak text to the listener, then stops
        // the recorder and forwards the recording when its length is positive; any exception shows
        // the microphone permission toast.
        dismissHintPopup();
        showToastRes(R.string.press_to_speak);
        try {
            int length = recorder.stopRecording();
            if (length > 0) {
                StatisticsTools.setClickEvent("1430222");
                sendRecording();
            }
        } catch (Exception e) {
            showToast("当您使用语音时需要系统授权麦克风访问权限");
        }
    }

    public void showToast(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 16944, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Toasts need the activity from show; before show they are dropped.
        if (activity != null) {
            activity.showToast(text);
        }
    }

    public void showHintPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissing first also nulls the popup when it was showing, so a fresh popup is built
        // below; an existing popup that is not showing is reused.
        dismissHintPopup();
        if (handler != null) {
            // Any pending message 1 is removed before a new one is posted 2000 ms later, so only
            // the latest showing has a queued message.
            handler.removeMessages(1);
        }
        if (hintPopup == null) {
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_hint, null);
            int width = DisplayUtils.dpToPx(getContext(), 120f);
            hintPopup = new PopupWindow(popupView, width, width);
            hintPopup.setFocusable(false);
            hintPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.transparent));
            hintPopup.setBackgroundDrawable(drawable);
            hintPopup.setOutsideTouchable(true);
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 2000);
        }
        // Both popups are 120 dp square, centred on this view and shifted 67 dp upward.
        hintPopup.showAtLocation(this, Gravity.CENTER, 0, -DisplayUtils.dpToPx(getContext(), 67f));
    }

    public void showCancelPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cancelPopup == null) {
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_voice_cancel, null);
            int size = DisplayUtils.dpToPx(getContext(), 120f);
            cancelPopup = new PopupWindow(popupView, size, size);
            cancelPopup.setFocusable(false);
            cancelPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.transparent));
            cancelPopup.setBackgroundDrawable(drawable);
            cancelPopup.setOutsideTouchable(true);
        }
        // ACTION_MOVE calls this on every move above the icon, so the isShowing check keeps it
        // from being shown again while already on screen.
        if (!cancelPopup.isShowing()) {
            cancelPopup.showAtLocation(this, Gravity.CENTER, 0, -DisplayUtils.dpToPx(getContext(), 67f));
        }
    }

    final void dismissHintPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A dismissed popup is dropped, so the next show builds a new one; a popup that exists but
        // is not showing is left as is.
        if (hintPopup != null && hintPopup.isShowing()) {
            hintPopup.dismiss();
            hintPopup = null;
        }
    }

    private void dismissCancelPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same rule as for the hint popup; showCancelPopup recreates it lazily.
        if (cancelPopup != null && cancelPopup.isShowing()) {
            cancelPopup.dismiss();
            cancelPopup = null;
        }
    }

    public void showToastRes(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 16949, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Despite the toast name, the text goes to the listener's onMessage rather than the
        // activity; nothing happens without a listener.
        if (listener != null) {
            listener.onMessage(getResources().getString(resId));
        }
    }

    void showListenerMessage(String astring) {
        if (PatchProxy.proxy(new Object[]{astring}, this, changeQuickRedirect, false, 16950, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onMessage(astring);
        }
    }

    public void sendRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            // The recorder itself, not a length or path, is passed to the listener.
            listener.onRecordFinished(recorder);
        }
    }


    protected VoiceRecorder recorder;
    /**
     * Built at field initialization with this view; ACTION_DOWN passes it to every startRecording
     * call.
     */
    protected VoiceRecorder.RecordCallback recordCallback = new RecordEventListener(this);
    @SuppressLint("HandlerLeak")
    Handler handler = new RecordMessageHandler(this);
    private RecordListener listener;

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Set by the host through setListener; every method that reports text or a recording checks it
     * for null.
     */
    public interface RecordListener {
        void onMessage(String text);

        void onRecordFinished(VoiceRecorder recorder);
    }

    class RecordTouchListener implements OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 16955, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }

            // Coordinates are relative to the icon, so a negative y means the finger is above its
            // top edge; moves and releases there mean cancel.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without a mounted SD card the press is refused; returning false on
                    // ACTION_DOWN means this view gets no further events for the gesture.
                    if (!PathUtils.isSdcardMounted()) {
                        showToast("无法访问SD卡");
                        return false;
                    }

                    timeText.setVisibility(VISIBLE);
                    waveView.setVisibility(VISIBLE);
                    timeText.setText("00:00");
                    waveView.start(recorder);
                    canSend = false;

                    try {
                        v.setPressed(true);
                        if (VoicePlayManager.getInstance(activity).isPlaying()) {
                            VoicePlayManager.getInstance(activity).stop();
                        }
                        // Passes the channel id of the conversation from show together with
                        // recordCallback.
                        recorder.startRecording(conversation.getChannelId(), recordCallback);
                        showListenerMessage("手指上滑，取消发送");
                        // Returning true keeps this view receiving the MOVE and UP events of the
                        // gesture.
                        return true;
                    } catch (Exception e) {
                        // Any failure rolls back: the recording is cancelled, the wave and timer
                        // are hidden, and false ends the gesture here.
                        v.setPressed(false);
                        if (recorder != null) {
                            recorder.cancelRecording();
                        }
                        showToast("当您使用语音时需要系统授权麦克风访问权限");
                        showListenerMessage("按住说话");
                        waveView.stop();
                        waveView.setVisibility(GONE);
                        timeText.setVisibility(GONE);
                        return false;
                    }
                case MotionEvent.ACTION_UP:
                    showListenerMessage("按住说话");
                    v.setPressed(false);
                    dismissCancelPopup();
                    if (event.getY() < 0) {
                        // 放弃发送
                        if (recorder != null) {
                            recorder.cancelRecording();
                        }
                    } else if (!canSend) {
                        // 结束录制,发送
                        try {
                            // A positive length is sent; -1011 gets the microphone permission
                            // toast; zero or any other negative value shows the hint popup.
                            int length = recorder.stopRecording();
                            if (length > 0) {
                                StatisticsTools.setClickEvent("1430222");
                                sendRecording();
                            } else {
                                if (length == -1011) {
                                    showToast("当您使用语音时需要系统授权麦克风访问权限");
                                } else {
                                    showHintPopup();
                                }
                            }
                        } catch (Exception e) {
                            showToast("当您使用语音时需要系统授权麦克风访问权限");
                        }
                    }
                    // Every release, whether cancelled, sent or failed, ends by restoring the idle
                    // text and hiding the wave and timer, and returns true.
                    showToastRes(R.string.press_to_speak);
                    waveView.stop();
                    waveView.setVisibility(GONE);
                    timeText.setVisibility(GONE);
                    return true;
                // Moving above the icon shows the cancel popup and moving back below its top edge
                // hides it, so the user sees the cancel state before releasing.
                case MotionEvent.ACTION_MOVE:
                    if (event.getY() < 0) {
                        showCancelPopup();
                    } else {
                        dismissCancelPopup();
                    }
                    return true;
            }

            // Other actions are not handled and return false.
            return false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Popups are dismissed and pending handler messages removed so neither outlives the view,
        // and any recording in progress is cancelled.
        dismissHintPopup();
        dismissCancelPopup();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (recorder != null) {
            recorder.cancelRecording();
        }
    }
}
