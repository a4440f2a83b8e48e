/*
 * Builds the robot's first-load message from a list result and hands it to the processor's
 * FirstLoadCallback. When a callback is set, a successful ListNetResult produces a success call
 * carrying the list result. That call includes a MsgEntity only when the reply content has
 * non-empty assets, banners or attachments. The entity's id is a key composed from the processor's
 * cuId and chat id text. A null, failed or non-list result gives onFirstLoadResult(null, false,
 * null).
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.common.net.result.ListNetResult;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

import java.util.List;

public class RobotFirstLoadResultListener implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final RobotFirstLoadProcessor processor ;
    RobotFirstLoadResultListener(RobotFirstLoadProcessor processor){
        this.processor = processor ;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 14673,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        MsgEntity entity = null;
        if (result != null && result.isSuccess() && result instanceof ListNetResult) {
            ListNetResult listNetResult = (ListNetResult) result;
            RobotServiceMsgTemplate entityDetails = listNetResult.getDetail();
            // The key is composed from the cuId text, the chat id text and the fixed tag
            // "robot_first_load", in that order. It is computed even when no entity ends up being
            // built.
            String extras = YunxinPreferenceUtil.composeKey(processor.secondaryText, processor.primaryText, "robot_first_load");
            if(entityDetails!=null){
                RobotReply reply = entityDetails.getReply();
                if(reply!=null){
                    RobotReply.RobotContent content = reply.getContent();

                    if(content!=null){
                        List<RobotReply.RobotAsset> assets = content.getAssets();
                        List<RobotReply.RobotAsset> banners = content.getBanners();
                        List<RobotReply.RobotAttachment> attachments = content.getAttachments();
                        // An entity is built when at least one of three holds: assets are not all
                        // empty, banners are not all empty, or attachments has one or more items.
                        // For example, assets and banners that both count as all-empty plus two
                        // attachments still build it, while all three empty leave entity null.
                        if(!(MessageUtils.allItemsEmpty(assets)) || !MessageUtils.allItemsEmpty(banners) || (attachments!=null && attachments.size()>0)){
                            entity = new MsgEntity();
                            entity.setMsgId(extras);
                            try{
                                // A Gson failure is only logged and leaves the content unset; the
                                // summary and the other fields are still filled in.
                                String msg = new Gson().toJson(reply);
                                entity.setMsgContent(msg);
                            }catch (Exception  e){
                                SuningLog.w("RobotFirstLoadProcessor", "_fun#onResult: MalformedJsonException");
                            }

                            entity.setMsgSummary("您收到了一条消息");
                            entity.setMsgTime(DataUtils.getServerTime());
                            entity.setChatId(processor.primaryText);
                            entity.setMsgType("140");
                            entity.setRobotReply(reply);
                            entity.setMsgSource("SNTZ");

                        }
                    }
                    // The payload is read whenever a reply exists, but it is set only on an entity
                    // built above. With no entity, the payload is dropped.
                    String payload = entityDetails.getPayload();
                    if(!TextUtils.isEmpty(payload) && entity!=null){
                        entity.setMsgPayload(payload);
                    }
                }

            }

            // Success is reported for any successful list result, even when the template, reply or
            // content is missing and entity stays null.
            if (processor.callback != null) {

                processor.callback.onFirstLoadResult(listNetResult,true,entity);
            }
        } else {
            SuningLog.w("RobotFirstLoadProcessor", "_fun#onResult:result is empty");
            if (processor.callback != null) {
                processor.callback.onFirstLoadResult(null, false, null);
            }
        }
    }
}
