/*
 * Asks the server whether a customer already has a chat on a channel and gathers the reply into a
 * ChatChannelInfo. setChannelAndCustNo stores both ids, and getRequestBody sends them to the
 * endpoint taken from ChatConfig. The timeout is derived from a 3000 ms base. parseCheckResponse
 * reads custInfo with Gson, falling back to two hand-read fields if Gson throws. It then builds a
 * ChannelInfoEntity from chatId, a reset switch and the navList array, and wraps everything in a
 * successful DataNetResult. A null reply is reported and gives null; network errors are only
 * logged and give null.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckChattingTask extends BaseJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both ids start as "" and are sent as request parameters; setChannelAndCustNo keeps them
     * non-null.
     */
    private String channelId;
    private String custNo;
    private Context context;

    public CheckChattingTask(Context context){
        channelId = "";
        custNo = "";
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14795, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ChatConfig.getInstance(context.getApplicationContext()).getCustChatInfoUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14796, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> demandItems = new ArrayList<NameValuePair>();
        demandItems.add(new BasicNameValuePair("channelId",channelId));
        demandItems.add(new BasicNameValuePair("custNo",custNo));
        return demandItems;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // A null reply passes through the cast and reaches the parser's null check.
        return parseCheckResponse((JSONObject) response);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * Reads customer info, the chat id and the navigation list of the response.
     */
    public SuningNetResult parseCheckResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14797, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.i("CheckChattingTask", "_fun#onNetResponse");
        // A missing body gives null instead of a result object; any non-null body yields a
        // successful result.
        if(null == response){
            SuningLog.w("CheckChattingTask", "_fun#onNetResponse:response is null");
            StatisticsUtils.getInstance(context).logFailure(context,"云信会话页面","",StatisticsUtils.joinWithDash("apphttprequest", "2100061"),"获取会话是否存在数据为空,Invalid Data channelId" + channelId);
            return null;
        }
        /* 1.customer info */
        ChatChannelInfo chatInfo = new ChatChannelInfo();
        JSONObject custInfoJO = response.optJSONObject("custInfo");
        // When custInfo is absent, no customer info is set on chatInfo.
        if (null != custInfoJO) {
            try {
                // Gson maps the whole object into CustomerInfoEntity; if it throws, for example on
                // a field whose JSON type does not fit, the fallback below keeps only superStats
                // and vipStats.
                Gson gson = new Gson();
                CustomerInfoEntity custInfo = gson.fromJson(custInfoJO.toString(),CustomerInfoEntity.class);
                chatInfo.setCustomerInfo(custInfo);
            } catch (Exception e) {
                SuningLog.i("CheckChattingTask", "custInfo parse error");
                CustomerInfoEntity custInfoEntity = new CustomerInfoEntity();
                String superStats = custInfoJO.optString("superStats");
                custInfoEntity.setSuperStats(superStats);
                String vipStats = custInfoJO.optString("vipStats");
                custInfoEntity.setVipStats(vipStats);
                chatInfo.setCustomerInfo(custInfoEntity);
            }
        }
        /* 2.nav list */
        ChannelInfoEntity channelInfo = new ChannelInfoEntity();
        // optString gives "" when chatId is absent, so hasChat is false. With {"chatId":"abc"} it
        // is true, and the same string is later stored as the chat id.
        String chatId = response.optString("chatId");
        channelInfo.setHasChat(!TextUtils.isEmpty(chatId));
        channelInfo.setResetSwitch(response.optString("messageCenterResetSwitch"));

        JSONArray navJA = response.optJSONArray("navList");
        // An absent or empty navList leaves the entity's item list unset rather than empty.
        if(null != navJA && navJA.length()>0) {
            List<ChannelItemEntity> channelItemEntityList = new ArrayList<>();
            int len = navJA.length();
            JSONObject navJO;
            for(int index = 0;index < len; index++) {
                ChannelItemEntity channelItemEntity;
                navJO = navJA.optJSONObject(index);
                channelItemEntity = new ChannelItemEntity();
                //1. 通道信息
                channelItemEntity.setChannelId(navJO.optString("b"));
                channelItemEntity.setChannelName(navJO.optString("c"));
                channelItemEntity.setChannelStatistics(navJO.optString("d"));
                //2. 页面信息
                channelItemEntity.setPageCode(navJO.optString("pageCode"));
                channelItemEntity.setBlockCode(navJO.optString("blockCode"));
                channelItemEntity.setElementCode(navJO.optString("elementCode"));
                // navIsDis is stored as a string, not parsed to a boolean. navServerCode below
                // goes to setNavServiceCode although the key spelling differs.
                channelItemEntity.setDisabled(navJO.optString("navIsDis"));
                channelItemEntity.setNavModel(navJO.optString("navModel"));
                channelItemEntity.setNavOpenSelect(navJO.optString("navOpenSelect"));
                channelItemEntity.setNavServiceCode(navJO.optString("navServerCode"));
                channelItemEntity.setNavLogo(navJO.optString("logo"));
                channelItemEntityList.add(channelItemEntity);
            }
            channelInfo.setChannelItemList(channelItemEntityList);
        }
        chatInfo.setChannelInfo(channelInfo);
        // Chat is marked enabled whatever chatId holds; whether a chat already exists is carried
        // only by hasChat.
        chatInfo.setChatEnabled(true);
        chatInfo.setChatId(chatId);

        DataNetResult<ChatChannelInfo>  dataRet = new DataNetResult<>(true, chatInfo);
        return dataRet;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14798, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Only logs; no statistics report is made and the result is null.
        SuningLog.w("CheckChattingTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public int getTimeoutMs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14799, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The 3000 ms base goes through DataUtils.getCappedInterval, and the long it returns is
        // narrowed to int.
        return (int)DataUtils.getCappedInterval(3000L);
    }

    public void setChannelAndCustNo(String channelId, String custNo) {
        if (PatchProxy.proxy(new Object[]{channelId, custNo}, this, changeQuickRedirect, false, 14800, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty arguments become "", so getRequestBody never sends null values.
        this.channelId = TextUtils.isEmpty(channelId)?"":channelId;
        this.custNo = TextUtils.isEmpty(custNo)?"":custNo;
    }
}
