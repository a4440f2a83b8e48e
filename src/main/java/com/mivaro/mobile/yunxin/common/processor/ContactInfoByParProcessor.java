/*
 * Fetches contact details by a key and key type and reports through two channels: a Message to the
 * Handler and an optional ContactCallback. requestContactInfo starts a GetInfoByParTask, whose
 * listener either reports failure directly or starts ContactLookupTask on a new thread. That task
 * merges the server contact into the local database before reporting success. The callback
 * therefore runs on the listener's thread for failures and on the worker thread for successes. It
 * must be set with setCallback before the response arrives to be notified.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.task.GetInfoByParTask;

/**
 * 根据partner或者partnerId(encodedPartnerId)获取联系人详情
 */
public class ContactInfoByParProcessor {
    private Context context;
    private Handler handler;
    private ContactCallback callback;
    /**
     * Created once per instance in the field initializer, so every request from this processor
     * reports through the same listener.
     */
    private SuningNetTask.OnResultListener resultListener = new ContactInfoByParListener(this);

    public ContactInfoByParProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Each call executes a new task built from the session id, key and key type. Results arrive
     * asynchronously through resultListener.
     */
    public void requestContactInfo(String sessionId, String key, String keyType) {
        GetInfoByParTask task = new GetInfoByParTask(context);
        task.setQueryParams(sessionId, key, keyType);
        SuningLog.i("GetInfoByParProcessor","_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * Unlike the other processors here, a null contact still produces a full Message whose obj is
     * null. Without a handler nothing is sent.
     */
    void sendMessage(int type, ContactEntity contact) {
        if (handler != null) {
            Message message = new Message();
            message.what = type;
            message.obj = contact;
            handler.sendMessage(message);
        }
    }

    /**
     * Skipped when setCallback was never called or was given null. onFailure receives no detail.
     */
    void notifyCallback(boolean isSuccess, ContactEntity contact) {
        if (callback != null) {
            if (isSuccess) {
                callback.onSuccess(contact);
            } else {
                callback.onFailure();
            }
        }
    }

    public void setCallback(ContactCallback callback) {
        this.callback = callback;
    }

    public interface ContactCallback {
        void onSuccess(ContactEntity contact);

        void onFailure();
    }

    /**
     * 将服务端返回的联系人同步到本地数据库后再通知结果
     */
    public class ContactLookupTask implements Runnable {
        private ContactEntity contact;

        public ContactLookupTask(ContactEntity contact) {
            this.contact = contact;
        }

        @Override
        public void run() {
            // A null payload counts as failure and is reported exactly like a failed request.
            if(this.contact == null) {
                sendMessage(458802,null);
                notifyCallback(false, null);
                return;
            }
            // Without a user profile the task returns, and neither a message nor a callback is
            // sent on this path.
            if (ChatConfig.getInstance(context).getUserProfile() == null) {
                return;
            }
            // Looks up the stored contact using both the contact id and the encoded id from the
            // server response.
            ContactEntity localContact = DataBaseManager.queryContactByIdOrEncodedId(context, this.contact.getContactId(), this.contact.getEnContactId());
            SuningLog.i("GetInfoByParProcessor","localContact ============= " + localContact);
            // No stored contact: the server copy is inserted as is and becomes the record used
            // below.
            if(localContact == null) {
                localContact = this.contact;
                DataBaseManager.insertContact(context, this.contact);
            } else {
                // Stored contact: only nickname, pinyin name, portrait, phone number and sex are
                // taken from the server. Other stored fields keep their local values.
                localContact.setNickName(this.contact.getNickName());
                localContact.setPinyinName(this.contact.getPinyinName());
                localContact.setPortraitUrl(this.contact.getPortraitUrl());
                localContact.setPhoneNumber(this.contact.getPhoneNumber());
                localContact.setSex(this.contact.getSex());
            }
            // The conversation's contact info is refreshed from the merged record in both
            // branches. The message and callback below carry this.contact, the server copy, not
            // localContact.
            DataBaseManager.updatePointConversationContactInfo(context, localContact);
            sendMessage(458801, this.contact);
            notifyCallback(true, this.contact);
        }
    }
}
