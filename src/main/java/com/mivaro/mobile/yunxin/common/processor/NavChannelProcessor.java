/*
 * Requests the navigation channel for a session and order number and posts the ChannelNavEntity
 * result to a Handler. NavChannelListener, created with this object, reads defaultMessage to set
 * the entity's tip. It then calls sendMessage with either the success code or the failure code.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelNavEntity;
import com.mivaro.mobile.yunxin.common.task.GetNewNavChannelTask;

/**
 * description:获取机器人渠道
 */
public class NavChannelProcessor {
    private Context mContext;
    private Handler mHandler;
    private SuningNetTask.OnResultListener resultListener = new NavChannelListener(this);
    /**
     * Package-private so the listener can read it. The three-argument constructor replaces it, and
     * a null passed there would become a null tip on each entity.
     */
    String defaultMessage = "请选择您要咨询的业务，您也可以直接输入内容发起咨询";

    public NavChannelProcessor(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public NavChannelProcessor(Context context, Handler handler,String defaultMessage) {
        mContext = context;
        mHandler = handler;
        this.defaultMessage = defaultMessage;
    }

    /**
     * Each call builds one task from the session id and order number and runs it. The result comes
     * back through resultListener.
     */
    public void requestNavChannel(String sessionId, String orderNo) {
        GetNewNavChannelTask task = new GetNewNavChannelTask(mContext);
        task.setOrderInfo(sessionId, orderNo);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        SuningLog.i("GetNewNavChannelProcessor", "_fun#get task = " + task);
        task.execute();
    }

    void sendMessage(int type, ChannelNavEntity entity) {
        if (mHandler != null) {
            if (entity != null) {

                // obtainMessage takes a pooled Message bound to this handler, where the other
                // processors here create new Message objects.
                Message message = mHandler.obtainMessage();
                message.what = type;
                message.obj = entity;
                mHandler.sendMessage(message);
            } else {
                mHandler.sendEmptyMessage(type);
            }
        }
    }
}
