package com.mivaro.mobile.ebuy.snsdk.net.task;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * Sink that counts the bytes of an upload body and reports them to the body's progress listener.
 */
class ProgressSink extends ForwardingSink {

    private final SuningFileTask.ProgressRequestBody body;
    private long written;
    private long total = -1;

    ProgressSink(SuningFileTask.ProgressRequestBody body, Sink delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        if (total < 0) {
            total = body.contentLength();
        }
        written += byteCount;
        if (body.progressListener != null) {
            body.progressListener.onProgress(written, total, written == total);
        }
    }
}
