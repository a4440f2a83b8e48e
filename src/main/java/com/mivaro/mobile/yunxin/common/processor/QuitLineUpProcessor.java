/*
 * Asks the server to take the current user out of a waiting queue. quitLineUp stores a queue id
 * and a conversation id taken from the inputs in package-private fields. It then starts a
 * QuitLineUpTask whose result listener reads those fields to build cache keys, and posts message
 * codes through sendMessageWhat to the Handler. Because the fields are overwritten on each call, a
 * result is matched to whatever the latest call stored.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.task.QuitLineUpTask;

public class QuitLineUpProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;
    private Handler handler;
    /**
     * Filled from the user's custNum, or "" when custNum is empty, and read later by the result
     * listener to build keys.
     */
    String queueId;
    /**
     * Holds the conversation's channel id, or "" when there is no conversation.
     */
    String conversationId;
    private SuningNetTask.OnResultListener listener = new QuitLineUpResultListener(this);

    public QuitLineUpProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * The last two strings go to the task unchanged, and this method does not read them.
     */
    public void quitLineUp(YxUserInfo userInfo, ConversationEntity coversationEntity, ProductsInfoEntity productInfoEntity, String code, String succes) {
        if (PatchProxy.proxy(new Object[]{userInfo, coversationEntity, productInfoEntity, code, succes}, this,
                changeQuickRedirect, false, 14667,
                new Class[]{YxUserInfo.class, ConversationEntity.class, ProductsInfoEntity.class, String.class,
                String.class}, void.class).isSupported) {
            return;
        }
        // When userInfo is null, queueId keeps its previous value, which is null on the first
        // call.
        if(userInfo != null){
            queueId = TextUtils.isEmpty(userInfo.custNum) ?"" : userInfo.custNum;

        }
        // For example, a null conversation gives "" here, so the listener's keys are built from
        // queueId and an empty string.
        conversationId = coversationEntity == null ? "" : coversationEntity.getChannelId();
        QuitLineUpTask task = new QuitLineUpTask(context);
        // The raw inputs, nulls included, go to the task; the cleaned ids are kept only for the
        // listener.
        task.fillParams(userInfo, coversationEntity, productInfoEntity, code, succes);
        SuningLog.i("QuitLineUpProcessor", "_fun#post:task = " + task);
        task.setOnResultListener(listener);
        task.setActivityName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * A null Handler is allowed, and the code is then dropped without any message.
     */
    final void sendMessageWhat(int what) {
        if (PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 14668,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
