/*
 * Asks the server for a product list within a chat session, sending chatId, queryCondition,
 * queryPage and queryTempCode to a URL from ChatConfig, and wraps a valid reply in a
 * BeanNetResult. setQuery fills the four fields before the network layer reads getRequestBody;
 * until then each is "". The reply is parsed twice with Gson: first the whole body into
 * RobotServiceMsgTemplate, then that object's template string into a RobotReply, which is attached
 * as its reply. A reply that fails to parse or fails isValid comes back as null, as does any
 * network error.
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
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.BeanNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <description>
 * 描述:查询商品列表
 */
public class QuerySxyProductListTask extends BaseJsonTask {

    /**
     * Robust 用到修改  (可以自己添加上)
     */
    public static ChangeQuickRedirect patchRedirect;

    //属性
    private Context context;

    /**
     * 会话id
     */
    private String chatId = "";
    /**
     * 查询的关键值
     */
    private String queryCondition = "";
    /**
     * 查询的页码
     */
    private String queryPage = "";
    /**
     * 模板标识
     */
    private String queryTempCode = "";

    @Override
    public SuningNetResult onNetResponse(Object json) {

        JSONObject jsonObject = (JSONObject) json;
        return parseResponse(jsonObject);
    }

    /**
     * 构造函数
     */
    public QuerySxyProductListTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14965,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        // Resolves the config through the application context rather than the stored context.
        return ChatConfig.getInstance(context.getApplicationContext()).getProductListUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,14966,new Class[0],List.class);
        if (result.isSupported){
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("chatId", chatId));
        params.add(new BasicNameValuePair("queryCondition", queryCondition));
        params.add(new BasicNameValuePair("queryPage", queryPage));
        params.add(new BasicNameValuePair("queryTempCode", queryTempCode));

        return params;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject},this,patchRedirect,false,14967,new Class[]{JSONObject.class},SuningNetResult.class);
        if (result.isSupported){
            return (SuningNetResult) result.result;
        }
        SuningLog.i("QuerySxyProductListTask", "_fun#onNetResponse");
        if (jsonObject == null) {
            SuningLog.w("QuerySxyProductListTask", "_fun#onNetResponse:response is null");
            return null;
        }
        SuningLog.i("QuerySxyProductListTask", "_fun#onNetResponse" + jsonObject);
        RobotServiceMsgTemplate serviceMsgTemplate = null;
        try {
            // serviceMsgTemplate is assigned before the inner parse runs. If that second step
            // throws, the outer object survives the catch without a reply, and isValid alone
            // decides whether it is returned.
            serviceMsgTemplate = new Gson().fromJson(jsonObject.toString(), RobotServiceMsgTemplate.class);
            String templateDetails = serviceMsgTemplate.getTemplate();
            // If the template string is null, Gson returns null here and the reply ends up null.
            serviceMsgTemplate.setReply(new Gson().fromJson(templateDetails, RobotReply.class));
        } catch (Exception e) {
            SuningLog.w("QuerySxyProductListTask", "_fun#onNetResponse fromJson() exception");

        }
        // An unparsable or invalid reply returns null, which is also what onNetErrorResponse
        // returns, so the caller sees both cases the same way.
        if (serviceMsgTemplate == null || !serviceMsgTemplate.isValid()) {
            return null;
        } else {
            // On success the parsed template, with its reply attached, is the result's entity.
            BeanNetResult beanNetResult = new BeanNetResult(true);
            beanNetResult.setEntity(serviceMsgTemplate);
            return beanNetResult;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError},this,patchRedirect,false,14968,new Class[]{SuningNetError.class},SuningNetResult.class);
        if (result.isSupported){
            return (SuningNetResult) result.result;
        }
        SuningLog.w("QuerySxyProductListTask", "_fun#onNetErrorResponse");
        return null;
    }

    public void setQuery(String queryCondition, String queryPage, String chatId, String queryTempCode) {
        if (PatchProxy.proxy(new Object[]{queryCondition,queryPage,chatId,queryTempCode},this,patchRedirect,false,14969,new Class[]{String.class, String.class, String.class, String.class},Void.TYPE).isSupported){
            return;
        }
        // queryCondition and chatId are normalized so that null and "" both become "". queryPage
        // and queryTempCode are stored as given and can reach the request body as null.
        this.queryCondition = (TextUtils.isEmpty(queryCondition)) ? "" : queryCondition;
        this.queryPage = queryPage;
        this.chatId = (TextUtils.isEmpty(chatId)) ? "" : chatId;
        this.queryTempCode = queryTempCode;
    }
}
