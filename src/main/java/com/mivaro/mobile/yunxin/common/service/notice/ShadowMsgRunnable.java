package com.mivaro.mobile.yunxin.common.service.notice;

import android.content.Context;

import com.mivaro.mobile.yunxin.common.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.processor.CommodityProjectionProcessor;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;

import java.util.List;

/**
 * Looks up the goods behind each link of a text message (commodity projection) and, for each one
 * found, tells the chat screen (ACTION_COMMODITY_PROJECTION_MSG with the message) so it can show
 * the goods card under the text. Each link entry records whether it was requested and found.
 */
public class ShadowMsgRunnable implements Runnable {
    private final Context context;
    private final List<GoodsShadowResultEntity> links;
    private final MsgEntity msg;

    public ShadowMsgRunnable(Context context, List<GoodsShadowResultEntity> links, MsgEntity msg) {
        this.context = context;
        this.links = links;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (context == null || links == null || msg == null) {
            return;
        }
        String cityCode = "";
        YXBaseChatService service = YXBaseChatService.getLocalUserInfo();
        if (service != null && service.getLocationService() != null) {
            cityCode = service.getLocationService().getCityPDCode();
        }
        for (final GoodsShadowResultEntity link : links) {
            if (link == null || link.isRequest) {
                continue;
            }
            link.isRequest = true;
            new CommodityProjectionProcessor(context, new CommodityProjectionProcessor.CommodityProjectionCallback() {
                @Override
                public void onSuccess(GoodsShadowResultEntity result) {
                    link.requestResult = true;
                    if (result != null && result != link) {
                        link.resultEntity = result.resultEntity;
                    }
                    ReceiveMsgEvent event = new ReceiveMsgEvent(MessageAction.ACTION_COMMODITY_PROJECTION_MSG, msg.getMsgId());
                    event.setMsgEntity(msg);
                    MessageNotifier.getInstance().notifyEvent(event);
                }

                @Override
                public void onFailure(GoodsShadowResultEntity result) {
                    link.requestResult = false;
                }
            }).requestCommodityProjection(link, cityCode == null ? "" : cityCode);
        }
    }
}
