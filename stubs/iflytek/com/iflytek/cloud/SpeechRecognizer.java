// Stand-in for the iFlytek speech SDK's SpeechRecognizer (not served). There is no speech engine here:
// a session reports its begin and end; when it stops it delivers the result queued with setPendingResult
// (the JSON the engine would send), or else error 10118 ("no speech heard"), as the engine does on silence.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    public static final int NO_SPEECH = 10118;
    private static String pendingResult;
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    /** The JSON result the next session delivers when it stops (what a speaker would have said). */
    public static void setPendingResult(String json) {
        pendingResult = json;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onBeginOfSpeech();
        }
        return 0;
    }

    public boolean isListening() {
        return listener != null;
    }

    public void stopListening() {
        RecognizerListener current = listener;
        listener = null;
        if (current == null) {
            return;
        }
        current.onEndOfSpeech();
        String json = pendingResult;
        pendingResult = null;
        if (json != null) {
            current.onResult(new RecognizerResult(json), true);
        } else {
            current.onError(new SpeechError(NO_SPEECH, "no speech heard"));
        }
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
