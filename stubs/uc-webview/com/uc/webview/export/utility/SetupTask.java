// Stand-in for the UC WebView SDK's SetupTask (not served): collects the setup options and, on start(),
// reports the stages to the callbacks registered for them. With Android's WebView as the core there is
// nothing to unpack or load, so each stage completes at once; a task without a CONTEXT reports "exception".
package com.uc.webview.export.utility;

import android.content.Context;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

public class SetupTask {
    private final Map<String, Object> options = new HashMap<>();
    private final Map<String, ValueCallback<SetupTask>> callbacks = new HashMap<>();
    private Exception exception;

    public SetupTask setup(String key, Object value) {
        options.put(key, value);
        return this;
    }

    public SetupTask onEvent(String event, ValueCallback<SetupTask> callback) {
        callbacks.put(event, callback);
        return this;
    }

    public Exception getException() {
        return exception;
    }

    public void start() {
        if (!(options.get("CONTEXT") instanceof Context)) {
            exception = new IllegalStateException("UCCore setup: CONTEXT is not set");
            fire("exception");
            return;
        }
        fire("setup");
        fire("load");
        fire("init");
    }

    private void fire(String event) {
        ValueCallback<SetupTask> callback = callbacks.get(event);
        if (callback != null) {
            callback.onReceiveValue(this);
        }
    }
}
