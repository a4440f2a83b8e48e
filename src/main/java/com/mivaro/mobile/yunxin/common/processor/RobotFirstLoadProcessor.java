/*
 * Requests the robot's first-load content for a chat and delivers it through FirstLoadCallback.
 * postFirstLoadTask saves the chat id and cuId as primaryText and secondaryText, then posts a
 * first-load task handled by RobotFirstLoadResultListener. That listener reads those two fields
 * and the callback to build the first robot message entity.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.net.result.ListNetResult;
import com.mivaro.mobile.yunxin.common.task.RobotFirstLoadTask;

public class RobotFirstLoadProcessor {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 回调
     */
    public interface FirstLoadCallback{
         /**
          * Receives the list result, a success flag and the built entity. On success the entity
          * can still be null when the reply has nothing to show.
          */
         void onFirstLoadResult(ListNetResult result, boolean isSuccess, MsgEntity entity);
    }

    private Context context ;
    FirstLoadCallback callback ;
    private SuningNetTask.OnResultListener resultListener = new RobotFirstLoadResultListener(this);
    public RobotFirstLoadProcessor(Context context, FirstLoadCallback callback){
        this.context = context ;
        this.callback = callback ;
    }
    /**
     * Set on each post and read by the listener when a result arrives, so a later post overwrites
     * them for any reply still pending.
     */
    String primaryText;
    String secondaryText;

    public void postFirstLoadTask(String messageId, String chatId, String cuId, String sid, String sellerId){
        if (PatchProxy.proxy(new Object[]{messageId,chatId,cuId,sid,sellerId}, this, patchRedirect, false, 14672,
                new Class[]{String.class,String.class,String.class,String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty id becomes "", so the listener's key parts and the entity's chat id are
        // never null. The task itself still receives the raw, possibly null, values.
        this.primaryText = TextUtils.isEmpty(chatId) ? "" : chatId;
        this.secondaryText = TextUtils.isEmpty(cuId) ? "" : cuId ;
        RobotFirstLoadTask robotFirstLoadTask = new RobotFirstLoadTask(context);
        robotFirstLoadTask.setParams(messageId,chatId,cuId,sid,sellerId);
        robotFirstLoadTask.setOnResultListener(resultListener);
        SuningLog.i("RobotFirstLoadProcessor","_fun#post task = "+ robotFirstLoadTask);
        robotFirstLoadTask.setSourcePage("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        robotFirstLoadTask.execute();
    }
}
