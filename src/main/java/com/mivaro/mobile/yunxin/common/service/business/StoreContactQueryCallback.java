/*
 * Receives the outcome of a store contact info lookup and forwards it to the NewMessageBusiness
 * behind its ContactFetchTask. Both callbacks hand the task's contactId and customerId to that
 * business's flushPendingMessages, and success also passes the entity that was found.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.processor.StoreContactInfoProcessor;

public class StoreContactQueryCallback implements StoreContactInfoProcessor.StoreContactCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Provides the owning business and the contactId and customerId keys for every callback; it is
     * set once in the constructor.
     */
    final NewMessageBusiness.ContactFetchTask task;

    StoreContactQueryCallback(NewMessageBusiness.ContactFetchTask fetchTask) {
        this.task = fetchTask;
    }

    @Override
    public void onSuccess(ContactEntity info) {
        // A patch that handles this call makes the method return before it logs or flushes
        // anything.
        if (PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, 15171, new Class[]{ContactEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("NewMessageBusiness", "_fun#QueryStoreContactInfoRunnable: onSuccess info = " + info);
        // Both outcomes flush the messages pending for contactId, and the flush takes that queue
        // out. The failure path passes null info.
        this.task.messageBusiness.flushPendingMessages(this.task.contactId, info, this.task.customerId);
    }

    @Override
    public void onFailed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the contactId is logged on failure, since no entity came back.
        SuningLog.i("NewMessageBusiness", "_fun#QueryStoreContactInfoRunnable: onFailed contactId = " + this.task.contactId);
        this.task.messageBusiness.flushPendingMessages(this.task.contactId, null, this.task.customerId);
    }
}
