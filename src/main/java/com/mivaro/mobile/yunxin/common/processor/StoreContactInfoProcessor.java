/*
 * Queries contact info for a customer number and store code and reports the result on two
 * channels: a Handler message and an optional StoreContactCallback. fetchStoreContact starts a
 * GetStoreContactInfoTask that reports to a shared StoreContactInfoListener. That listener calls
 * sendResultMessage and then notifyCallback. A callback is notified only if setCallback was called
 * before the result arrives.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.task.GetStoreContactInfoTask;

public class StoreContactInfoProcessor {

    private StoreContactCallback callback;
    private Handler handler;

    /**
     * Package-private so the listener can pass it to the database insert.
     */
    Context context;

    private SuningNetTask.OnResultListener resultListener = new StoreContactInfoListener(this);

    public StoreContactInfoProcessor(Context context, Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
    }

    public void fetchStoreContact(String custNo, String storeCode) {
        GetStoreContactInfoTask infoTask = new GetStoreContactInfoTask(context);
        infoTask.setParams(custNo, storeCode);
        SuningLog.i("GetStoreContactInfoProcessor", "_fun#post:task = " + infoTask);
        infoTask.setOnResultListener(resultListener);
        infoTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        infoTask.execute();
    }

    void sendResultMessage(int msgType, ContactEntity obj) {
        if (handler != null) {
            // A message is sent even for a null entity, with obj left null; nothing is sent when
            // handler is null.
            Message msg = new Message();
            msg.what = msgType;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * Does nothing without a callback; otherwise isSuccess picks onSuccess with the entity or
     * onFailed.
     */
    void notifyCallback(boolean isSuccess, ContactEntity contactEntity) {
        if (callback != null) {
            if (isSuccess) {
                callback.onSuccess(contactEntity);
            } else {
                callback.onFailed();
            }
        }
    }

    public void setCallback(StoreContactCallback callback) {
        this.callback = callback;
    }

    public interface StoreContactCallback {
        void onSuccess(ContactEntity contactEntity);

        void onFailed();
    }
}
