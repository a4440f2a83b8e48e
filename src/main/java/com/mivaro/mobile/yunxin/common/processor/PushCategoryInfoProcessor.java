/*
 * Requests push category info for a category code and app code, and reports the result through a
 * PushCategoryCallback and a Handler message. The PushCategoryInfoListener created with this
 * object calls sendMessage and then notifyCallback, in that order, for both success and failure.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.common.task.GetPushCategoryInfoTask;

/**
 * 获取推送分类信息
 */
public class PushCategoryInfoProcessor {
    /**
     * Built in the field initializer, before the constructor body runs. That order is fine because
     * the listener only stores the reference.
     */
    private SuningNetTask.OnResultListener resultListener = new PushCategoryInfoListener(this);
    private Context context;
    private PushCategoryCallback callback;
    /**
     * sendMessage posts only when this is non-null. The constructor shown sets just context and
     * callback.
     */
    private Handler handler;
    public PushCategoryInfoProcessor(Context context,PushCategoryCallback callback){
        this.context = context;
        this.callback = callback;
    }

    /**
     * isSilent goes to the task's constructor. The listener and category are both set before
     * execute starts the request.
     */
    public void requestPushCategoryInfo(String categoryCode,String appCode,boolean isSilent){
        GetPushCategoryInfoTask task = new GetPushCategoryInfoTask(context,isSilent);
        task.setOnResultListener(resultListener);
        task.setCategory(categoryCode,appCode);
        SuningLog.i("GetPushCategoryInfoProcessor","_fun#post:task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.SessiongsFragment");
        task.execute();
    }

    /**
     * A null callback drops the result. onFailure receives no payload.
     */
    void notifyCallback(boolean isSuccess,PushCategoryInfoEntity pushCategoryInfo){
        if(callback != null){
            if(isSuccess){
                callback.onSuccess(pushCategoryInfo);
            }else{
                callback.onFailure();
            }
        }
    }

    /**
     * Null info sends only the code, while any other entity travels in obj.
     */
    void sendMessage(int type,PushCategoryInfoEntity pushCategoryInfo){
        if(handler != null){
            if(pushCategoryInfo != null){
                Message message  = new Message();
                message.what = type;
                message.obj = pushCategoryInfo;
                handler.sendMessage(message);
            }else{
            handler.sendEmptyMessage(type);
            }
        }
    }

    public interface PushCategoryCallback{
        void onSuccess(PushCategoryInfoEntity pushCategoryInfo);
        void onFailure();
    }
}
