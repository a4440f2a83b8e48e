/*
 * Sends a robot command to the server and routes the reply back through a MessageCallback.
 * processCommand records the chat id, then builds and runs a command task. The task's result goes
 * to a RobotCommandResultListener made for this processor. That listener reads chatId, context and
 * callback straight from these package-private fields to build the outgoing message.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.base.callback.MessageCallback;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotPlaceholder;
import com.mivaro.mobile.yunxin.common.task.RobotCommandTask;

@SuppressWarnings("ALL")
public class RobotCommandProcessor {
    public static ChangeQuickRedirect patchRedirect;
    Context context ;
    MessageCallback callback ;
    /**
     * Created once per processor at construction and reused by every task this processor posts.
     */
    private SuningNetTask.OnResultListener resultListener = new RobotCommandResultListener(this);
    String chatId ;
    public RobotCommandProcessor(Context context, MessageCallback callback){
        this.context = context ;
        this.callback = callback ;
    }

    public void processCommand(RobotPlaceholder robotPlaceholder, String chatId) {
        if (PatchProxy.proxy(new Object[]{robotPlaceholder,chatId}, this, patchRedirect, false, 14670,
                new Class[]{RobotPlaceholder.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the task runs because the listener stamps it on the reply entity. A second
        // call before the first reply arrives overwrites it, so both replies get the later chat
        // id.
        this.chatId = chatId ;
        RobotCommandTask robotCommandTask = new RobotCommandTask(context);
        robotCommandTask.setRobotCommand(robotPlaceholder);
        robotCommandTask.setOnResultListener(resultListener);
        SuningLog.i("RobotCommandProcessor","_fun#post task = "+ robotCommandTask);
        robotCommandTask.setSourcePage("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        robotCommandTask.execute();
    }
}
