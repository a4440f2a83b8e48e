/*
 * Shows a speech-recognition panel that starts listening when shown and switches between a
 * listening layout and an error layout. show stores the activity and calls restartRecognizing,
 * which starts the VoiceRecognizer with one shared RecognizeEventListener when the network is up
 * and otherwise shows the error layout. The finish button stops listening and hands control to the
 * countdownTask callback, the restart button retries, and hide cancels listening. Leaving the
 * window destroys the recognizer and nulls it, so the next start builds a fresh one.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.ui.R;
import com.mivaro.mobile.yunxin.ui.view.record.RecognizeLineWaveVoiceView;
import com.mivaro.mobile.yunxin.ui.voice.VoiceRecognizer;

/**
 * 语音识别视图
 */
public class YXChatRecognizeVoiceView extends FrameLayout implements View.OnClickListener {
    /**
     * Each method first asks PatchProxy.proxy with this field; when the result reports
     * isSupported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SuningBaseActivity activity;

    private TextView tipText;
    private Button finishButton;
    private Button restartButton;
    RecognizeLineWaveVoiceView waveView;
    private ImageView errorImage;

    private VoiceRecognizer recognizer;
    /**
     * Built once with this view, and the same instance is passed to every startListening call,
     * including calls on a recognizer recreated after detach.
     */
    private RecognizerListener listener = new RecognizeEventListener(this);
    /**
     * May be null; finishRecognizing calls onFinish on it only when one was set through
     * setCountdownTask.
     */
    RecognizeCallback countdownTask;

    public YXChatRecognizeVoiceView(Context context) {
        this(context, null);
    }

    public YXChatRecognizeVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YXChatRecognizeVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The recognizer is first created before initViews and recreated after a release. Every
        // later use still checks it for null.
        recognizer = new VoiceRecognizer(context);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as the root attaches the layout's children, which the
        // findViewById calls below need.
        LayoutInflater.from(getContext()).inflate(R.layout.item_chat_recognize_voice_view, this);
        tipText = (TextView) findViewById(R.id.recognizeTipText);
        finishButton = (Button) findViewById(R.id.finishRecognizeBT);
        restartButton = (Button) findViewById(R.id.restartRecognizeBT);
        waveView = (RecognizeLineWaveVoiceView) findViewById(R.id.waveView);
        errorImage = (ImageView) findViewById(R.id.errorImage);
        finishButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
    }

    public void show(SuningBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16924, new Class[]{SuningBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        // The listening or error state is set before the panel becomes visible.
        restartRecognizing();
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a visible panel cancels listening, so calling hide on a hidden panel does nothing.
        if (getVisibility() == VISIBLE) {
            stopRecognizing();
            setVisibility(GONE);
        }
    }

    final void finishRecognizing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a callback only the wave is reset; no layout visibility changes here.
        if (countdownTask != null) {
            countdownTask.onFinish();
        }
        waveView.reset();
    }

    private void restartRecognizing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Offline, no recognizer is created or started; the error layout is shown and its restart
        // button lets the user try again.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Null after onDetachedFromWindow, so a panel shown again after detach gets a new
            // recognizer here.
            if (recognizer == null) {
                recognizer = new VoiceRecognizer(getContext());
            }
            recognizer.startListening(listener);
            // The listening layout shows the finish button and wave and hides the restart button
            // and error image; showError sets the opposite.
            waveView.clear();
            tipText.setText(R.string.recognize_start_tip);
            finishButton.setVisibility(View.VISIBLE);
            restartButton.setVisibility(View.GONE);
            errorImage.setVisibility(View.GONE);
            waveView.setVisibility(View.VISIBLE);
        } else {
            showError();
        }
    }

    public void stopRecognizing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses cancelListening, while the finish button uses stopListening; the null check covers
        // calls after detach.
        if (recognizer != null) {
            recognizer.cancelListening();
        }
        waveView.reset();
    }

    final void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        waveView.reset();
        tipText.setText(R.string.recognize_error_tip);
        finishButton.setVisibility(View.GONE);
        restartButton.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        waveView.setVisibility(View.GONE);
    }

    /**
     * Supplied by the host through setCountdownTask; finishRecognizing invokes onFinish.
     */
    public interface RecognizeCallback {
        void onFinish();

        void onResult(String text);
    }

    public void setCountdownTask(RecognizeCallback countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16931, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // The finish button stops the recognizer first, then runs finishRecognizing even when the
        // recognizer is null, so the callback still fires.
        if (id == R.id.finishRecognizeBT) {
            if (recognizer != null) {
                recognizer.stopListening();
            }
            finishRecognizing();
        } else if (id == R.id.restartRecognizeBT) {
            restartRecognizing();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // The recognizer is released when the view leaves the window. The next restart creates
        // a new instance.
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }
}
