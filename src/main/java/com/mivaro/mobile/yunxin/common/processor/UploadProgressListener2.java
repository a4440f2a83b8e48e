/*
 * Forwards upload progress from a MultipartEntity to the UploadFileCallback of the
 * UploadFileProcessor it was built with. It reads the processor's callback on each call, so when
 * no callback is set the update is simply dropped.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MultipartEntity;

public class UploadProgressListener2 implements
        MultipartEntity.ProgressListener {
    public static ChangeQuickRedirect uploadListenerPatch;
    final UploadFileProcessor processor;

    /**
     * Construct the listener
     *
     * @param processor
     */
    UploadProgressListener2(UploadFileProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onProgress(int progress) {
        // progress is boxed only for the patch hook; a patch installed here replaces the
        // forwarding below.
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, uploadListenerPatch, false, 14697, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (processor.callback != null) {
            processor.callback.onProgress(progress);
        }
    }
}
