/*
 * Starts an asynchronous channel-info query and reports its outcome to a Handler. queryChannelInfo
 * or queryChannelInfoById builds a ChannelInfoQueryTask wired to a shared
 * ChannelInfoResultListener. When the task completes, that listener writes the fetched data into
 * channelInfo and calls back into sendResultMessage. resultFlag is set before querying through the
 * chainable setter, and it chooses which pair of message codes the listener uses.
 */
package com.mivaro.mobile.yunxin.common.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.task.ChannelInfoQueryTask;

public class ChannelInfoQueryProcessor {
    /**
     * Package-private so ChannelInfoResultListener can read it. It is read only when the result
     * arrives, so changing it between execute and the callback changes the codes sent.
     */
    boolean resultFlag = false;
    private Context context;
    private Handler handler;
    /**
     * Package-private and possibly null. On the first success the listener creates a
     * ChatChannelInfo here and fills it, so an instance passed in by the caller is updated in
     * place.
     */
    ChatChannelInfo channelInfo;
    /**
     * One listener instance is shared by every task this processor starts.
     */
    private SuningNetTask.OnResultListener resultListener = new ChannelInfoResultListener(this);

    public ChannelInfoQueryProcessor(Context c, Handler handler, ChatChannelInfo channelInfo) {
        this.context = c;
        this.handler = handler;
        this.channelInfo = channelInfo;
    }

    public ChannelInfoQueryProcessor setResultFlag(boolean flag) {
        this.resultFlag = flag;
        return this;
    }

    public void queryChannelInfo(String custNumber, String channelID) {
        // The arguments are reordered: custNumber and channelID are swapped into
        // queryChannelInfoById's order. Every other parameter is an empty string, and productsInfo
        // is null.
        queryChannelInfoById(channelID, custNumber, "", null, "", "", "", "", "", "");
    }


    public void queryChannelInfoById(String channelID, String custNumber, String groupID, ProductsInfoEntity productsInfo, String priChnlGroupId, String supPriChnlGroupId, String supChnlGroupId, String allowSync, String cust_chnl_id, String title_url) {
        ChannelInfoQueryTask aysnc = new ChannelInfoQueryTask(context);
        aysnc.setQueryParams(channelID, custNumber, groupID, productsInfo, priChnlGroupId, supPriChnlGroupId, supChnlGroupId, allowSync, cust_chnl_id, title_url);
        aysnc.setOnResultListener(resultListener);
        SuningLog.i("NewChannelInfoQueryByIDProcessor", "_fun#post task = " + aysnc);
        aysnc.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        aysnc.execute();
    }

    /**
     * A non-null channelInfo is carried in msg.obj, while null sends only the what code. Nothing
     * is sent when no handler was given.
     */
    void sendResultMessage(int msgType, ChatChannelInfo channelInfo) {
        if (handler != null) {
            if (channelInfo != null) {
                Message msg = handler.obtainMessage();
                msg.what = msgType;
                msg.obj = channelInfo;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(msgType);
            }
        }
    }
}
