/*
 * Posts a RobotFirstLoadTask with five caller-given strings and passes the raw list result to
 * SaleAfterLoadCallback. Unlike RobotFirstLoadProcessor, it keeps no per-request state. Its
 * listener therefore only forwards the result and a success flag, and builds no message entity.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.net.result.ListNetResult;
import com.mivaro.mobile.yunxin.common.task.RobotFirstLoadTask;

public class SaleAfterLoadLabelProcessor {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 回调
     */
    public interface SaleAfterLoadCallback{
      /**
       * Called once per finished task, with the list result and true, or with null and false.
       */
      void   onSaleAfterLabelResult(ListNetResult result, boolean isSuccess);
    }

    private Context context ;
    SaleAfterLoadCallback callback ;

    /**
     * One listener per processor, shared by every task it posts.
     */
    private SuningNetTask.OnResultListener resultListener = new SaleAfterLoadLabelResultListener(this);

    public SaleAfterLoadLabelProcessor(Context context, SaleAfterLoadCallback callback){
        this.context = context ;
        this.callback = callback ;
    }

    public  void postSaleAfterLoadTask(String messageType, String channel, String cuId,  String sid, String sellerName) {
        if (PatchProxy.proxy(new Object[]{messageType,channel,cuId,sid,sellerName}, this, patchRedirect, false, 14676,
                new Class[]{String.class,String.class,String.class,String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The arguments go to setParams by position. RobotFirstLoadProcessor fills those same
        // slots with message id, chat id, cuId, sid and seller id; here messageType and channel
        // take the first two and sellerName the last.
        RobotFirstLoadTask robotFirstLoadTask = new RobotFirstLoadTask(context);
        robotFirstLoadTask.setParams(messageType,channel,cuId,sid,sellerName);
        robotFirstLoadTask.setOnResultListener(resultListener);
        SuningLog.i("SaleAfterLoadLabelProcessor","_fun#post task = "+ robotFirstLoadTask);
        robotFirstLoadTask.setSourcePage("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        robotFirstLoadTask.execute();
    }
}
