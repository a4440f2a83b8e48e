/*
 * Wraps an iflytek SpeechRecognizer built at construction, with a listener that only logs its init
 * code. startListening applies a fixed parameter set each time before starting. stopListening and
 * cancelListening forward to the recognizer, and destroy cancels and then frees it; each skips its
 * work when the recognizer is null. parseResultJson turns one JSON result into plain text.
 */
package com.mivaro.mobile.yunxin.ui.voice;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.common.util2.PathUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 语音识别器，讯飞
 */
public class VoiceRecognizer {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Field initializers run before the constructor body, so createRecognizer already receives
     * this listener.
     */
    private InitListener initListener = new RecognizerInitListener(this);
    private SpeechRecognizer recognizer;

    public VoiceRecognizer(Context context) {
        createRecognizer(context);
    }

    private void createRecognizer(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 17144, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.recognizer = SpeechRecognizer.createRecognizer(context, this.initListener);
    }

    public void startListening(RecognizerListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 17145, new Class[]{RecognizerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.recognizer != null) {
            // Parameters are applied again before every session rather than once at creation.
            applyParameters();
            this.recognizer.startListening(listener);
        }
    }

    public void stopListening() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.recognizer != null) {
            this.recognizer.stopListening();
        }
    }

    public void cancelListening() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.recognizer != null) {
            this.recognizer.cancel();
        }
    }

    private void applyParameters() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.recognizer.setParameter("language", "zh_cn");
        this.recognizer.setParameter("accent", "mandarin");
        this.recognizer.setParameter("result_type", "json");
        this.recognizer.setParameter("vad_bos", "10000");
        this.recognizer.setParameter("vad_eos", "10000");
        this.recognizer.setParameter("asr_ptt", "1");
        // Every session is given the same audio file path under the voice directory.
        this.recognizer.setParameter("asr_audio_path", PathUtils.getVoiceDirectory() + "/yunxin_audio.pcm");
    }

    /**
     * Appends the first candidate w of each entry in ws, so
     * {"ws":[{"cw":[{"w":"ni"}]},{"cw":[{"w":"hao"}]}]} gives "nihao". A parse error is printed
     * and the text appended before it is returned, so a result without ws gives "".
     */
    public static String parseResultJson(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, patchRedirect, true, 17149, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(result);
            JSONObject joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                ret.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.recognizer != null) {
            // Cancels any running session before freeing the recognizer.
            this.recognizer.cancel();
            this.recognizer.destroy();
        }
    }
}
