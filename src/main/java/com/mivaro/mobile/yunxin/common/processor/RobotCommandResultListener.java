/*
 * Turns the result of a robot command task into a chat message entity and reports it to the
 * processor's MessageCallback. A successful bean result whose template carries a reply yields a
 * MsgEntity holding that reply, filled out further when the business content check passes. Every
 * other outcome ends in onMessage(null, false, null). Chat id, context and callback are read from
 * the owning RobotCommandProcessor when the result arrives, not when the task was posted.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.common.net.result.BeanNetResult;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

@SuppressWarnings("ALL")
public class RobotCommandResultListener implements SuningNetTask.OnResultListener{
    public static ChangeQuickRedirect patchRedirect;
    final RobotCommandProcessor processor ;
    RobotCommandResultListener(RobotCommandProcessor processor){
          this.processor = processor ;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 14671,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Three outcomes reach the callback: a successful bean result, a successful result of
        // another type, and a null or failed result. The last two both report failure with no
        // data.
        if (result != null && result.isSuccess()) {
            if (result instanceof BeanNetResult) {
                BeanNetResult beanNetResult = (BeanNetResult) result;
                RobotServiceMsgTemplate detailsb = beanNetResult.getEntity();
                RobotReply reply = null;
                MsgEntity entity = null;
                if (detailsb != null) {
                    reply = detailsb.getReply();

                    if (reply != null) {
                        // The entity exists as soon as a reply does, so it stays non-null even
                        // when the content check below fails. In that case it carries only the
                        // reply, without JSON content, time, chat id, type or source.
                        entity = new MsgEntity();
                        entity.setRobotReply(reply);
                        if (!MessageUtils.isBusinessContentEmpty(entity)) {
                            try {
                                // A Gson failure is only logged. The entity then has no message
                                // content but still gets every field set after the catch.
                                String msg = new Gson().toJson(reply);
                                entity.setMsgContent(msg);
                            }catch (Exception  e){
                                SuningLog.w("RobotCommandProcessor", "_fun#onResult: MalformedJsonException");
                            }
                            // Runs after the JSON step whether or not serialization succeeded.
                            MessageUtils.ensureBusinessContent(entity);
                            entity.setMsgTime(DataUtils.getServerTime());
                            entity.setChatId(processor.chatId);
                            // Type "140" and source "SNTZ" are fixed values that the first-load
                            // listener also sets on robot replies.
                            entity.setMsgType("140");
                            entity.setRobotReply(reply);
                            entity.setMsgSource("SNTZ");
                        }
                    }
                }
                // Without braces the else belongs to the inner if. With a callback present, a
                // built entity and a non-null context give onMessage(template, true, entity), and
                // anything else gives onMessage(null, false, null). With no callback, nothing is
                // reported at all.
                if (processor.callback != null)
                    if (entity != null && processor.context!=null ) {
                        processor.callback.onMessage(detailsb, true,entity);
                    }else{
                        processor.callback.onMessage( null, false,null);
                    }

            } else {
                if (processor.callback != null) {
                    processor.callback.onMessage(null, false,null);
                }
            }
        } else {
            // A null result and an unsuccessful one are logged alike as empty.
            SuningLog.w("RobotCommandProcessor", "_fun#onResult:result is empty");
            if (processor.callback != null) {
                processor.callback.onMessage(null, false,null);
            }
        }
    }
}
