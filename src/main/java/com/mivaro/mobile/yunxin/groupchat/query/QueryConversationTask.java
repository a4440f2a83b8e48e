/*
 * Requests the details of one conversation and turns the JSON reply into a GroupConversationInfo
 * wrapped in a successful DataNetResult. setParams should run before execution, otherwise
 * getRequestBody sends empty ids. onNetResponse hands the reply to parseConversation, which
 * unwraps an embedded "body" string and requires returnCode "Y". It then fills the entity with the
 * last message, the session properties and the special users. A missing required piece, a non-Y
 * code or a parse exception yields null. Parsing session properties also writes the current user's
 * banned state to the local database.
 */
package com.mivaro.mobile.yunxin.groupchat.query;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.task.BaseJsonTask;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.util.GroupMessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取会话资料
 */
public class QueryConversationTask extends BaseJsonTask {
    private Context context;
    /**
     * Default to empty strings so the request body never carries null; setParams keeps that rule.
     */
    private String sessionId = "";
    private String conversationId = "";

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast assumes a JSONObject; any other response type throws ClassCastException before
        // parsing starts.
        JSONObject jsonObject = (JSONObject) response;
        return parseConversation(jsonObject);
    }

    public QueryConversationTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // The config lookup uses the application context rather than the context passed in.
        return ChatConfig.getInstance(context.getApplicationContext()).getQueryUserConversationByIdUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("sessionId", sessionId));
        postParams.add(new BasicNameValuePair("conversationId", conversationId));
        return postParams;
    }

    /**
     * 将返回的 JSONObject对象转换为 SuningNetResult，统计接口成功数据为空的情况
     *
     * @param jsonObject 请求成功后返回  JSONObject
     */
    public SuningNetResult parseConversation(final JSONObject jsonObject) {
        SuningLog.i("QueryGroupConversationTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
        // Only a null reply and a thrown exception are logged to statistics; the other null
        // returns below are silent.
        if (null == jsonObject) {
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信通道选择", getUrl(),
                    StatisticsUtils.joinWithDash("appchannellist", "2102"), "接口成功数据为空", getClass());
            SuningLog.w("QueryGroupConversationTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            // "body" is a JSON string nested inside the outer object, so it is parsed a second
            // time; optString gives "" for a missing key, which the empty check treats like an
            // absent body.
            String body = jsonObject.optString("body");
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            JSONObject bodyJsonObj = new JSONObject(body);
            String returnCode = bodyJsonObj.optString("returnCode");
            String conversation = bodyJsonObj.optString("conversation");
            // The code is compared ignoring case, so "y" is accepted as well as "Y".
            if (!"Y".equalsIgnoreCase(returnCode)) {
                return null;
            }
            // An empty or missing conversation skips this block and ends at the null return at the
            // bottom without logging.
            if (!TextUtils.isEmpty(conversation)) {
                JSONObject conversationJsonObj = new JSONObject(conversation);
                GroupConversationInfo entity = new GroupConversationInfo();

                String conversationIds = conversationJsonObj.optString("conversationId");
                // conversationId is the one required field; it is also needed later to derive the
                // group id for the database update.
                if (TextUtils.isEmpty(conversationIds)) {
                    return null;
                }
                entity.setConversationId(conversationIds);

                entity.setLastModifyTime(conversationJsonObj.optString("lastModifyTime"));
                entity.setSessionName(conversationJsonObj.optString("sessionName"));
                entity.setSessionImage(conversationJsonObj.optString("sessionImage"));
                entity.setSessionUserNum(conversationJsonObj.optString("sessionUserNum"));
                entity.setUserReadSeq(conversationJsonObj.optString("userReadSeq"));
                entity.setCurrentMessageSeq(conversationJsonObj.optString("currentMessageSeq"));
                entity.setUnReadNum(conversationJsonObj.optString("unReadNum"));

                String lastMessageInfo = conversationJsonObj.optString("lastMessageInfo");
                if (!TextUtils.isEmpty(lastMessageInfo)) {
                    JSONObject lastMessageJjsonObj = new JSONObject(lastMessageInfo);
                    GroupConversationInfo.MessageInfo infoEntity = new GroupConversationInfo.MessageInfo();
                    String userId = lastMessageJjsonObj.optString("userId");
                    infoEntity.setUserId(userId);
                    infoEntity.setSendTime(lastMessageJjsonObj.optString("sendTime"));
                    String nickName = lastMessageJjsonObj.optString("nickName");
                    infoEntity.setNickName(nickName);
                    infoEntity.setMessageSeq(lastMessageJjsonObj.optString("messageSeq"));
                    infoEntity.setMsgType(lastMessageJjsonObj.optString("msgType"));
                    String content = lastMessageJjsonObj.optString("content");
                    // The content is passed through formatPlaceholders with the sender's userId
                    // and nickName before it is stored.
                    infoEntity.setContent(GroupMessageUtils.formatPlaceholders(context, content, userId, nickName));
                    entity.setLastMessageInfo(infoEntity);
                }

                String sessionPropertyStr = conversationJsonObj.optString("sessionProperty");
                if (!TextUtils.isEmpty(sessionPropertyStr)) {
                    JSONObject sessionPropertyJsonObj = new JSONObject(sessionPropertyStr);
                    GroupConversationInfo.SessionProperty propertyEntity = new GroupConversationInfo.SessionProperty();
                    propertyEntity.setIsDismiss(sessionPropertyJsonObj.optString("isDismiss"));
                    // The group-level flag comes from "isGroupForbiddenTalk" and goes on the
                    // entity; the separate "isForbiddenTalk" flag below goes only to the database.
                    propertyEntity.setIsForbiddenTalk(sessionPropertyJsonObj.optString("isGroupForbiddenTalk"));
                    // The group id is the conversation id with every "G" removed, for example
                    // "G12345" becomes "12345". The update targets the current user's row, and an
                    // exception thrown here is caught by the same handler as a parse error.
                    GroupChatDataBaseManager.updateGroupMemberBannedState(context, sessionPropertyJsonObj.optString("isForbiddenTalk"),
                            entity.getConversationId().replace("G", ""), DataBaseManager.getUserId(context), null);
                    propertyEntity.setDisturb(sessionPropertyJsonObj.optString("disturb"));
                    propertyEntity.setIsTop(sessionPropertyJsonObj.optString("isTop"));
                    propertyEntity.setHasAt(sessionPropertyJsonObj.optString("hasAt"));
                    propertyEntity.setIsQuit(sessionPropertyJsonObj.optString("isQuit"));
                    propertyEntity.setMaxViewSeq(sessionPropertyJsonObj.optString("maxViewSeq"));
                    propertyEntity.setMinViewSeq(sessionPropertyJsonObj.optString("minViewSeq"));
                    // role is the only session property kept as an int; all the others stay
                    // strings.
                    propertyEntity.setRole(StringUtils.parseIntSafe(sessionPropertyJsonObj.optString("role")));
                    entity.setSessionProperty(propertyEntity);
                }

                String specialUsers = conversationJsonObj.optString("specialUsers");
                if (!TextUtils.isEmpty(specialUsers)) {
                    // The JSONArray constructor throws if the text is not an array, which sends
                    // control to the catch block and discards the whole entity.
                    JSONArray jsonArray = new JSONArray(specialUsers);
                    if (null != jsonArray && jsonArray.length() > 0) {
                        List<GroupConversationInfo.UserRole> userRoles = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject userRolesJonObj = jsonArray.optJSONObject(i);
                            // Elements that are not JSON objects are skipped, so one bad entry
                            // does not fail the parse.
                            if (userRolesJonObj == null) {
                                continue;
                            }
                            GroupConversationInfo.UserRole userRolesEntity = new GroupConversationInfo.UserRole();
                            userRolesEntity.setUserId(userRolesJonObj.optString("userId"));
                            userRolesEntity.setUserRole(userRolesJonObj.optString("userRole"));
                            userRolesEntity.setAppCode(userRolesJonObj.optString("appCode"));
                            userRoles.add(userRolesEntity);
                        }
                        // An empty array leaves specialUsers unset rather than setting an empty
                        // list.
                        entity.setSpecialUsers(userRoles);
                    }
                }
                // A success result needs only conversationId; the last message, properties and
                // special users are each optional.
                return new DataNetResult<>(true, entity);
            }
        } catch (Exception e) {
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信通道选择", getUrl(),
                    StatisticsUtils.joinWithDash("appchannellist", "2102"), "接口成功数据为空", getClass());
            SuningLog.e("QueryGroupConversationTask", "_fun#onNetResponse:response parse occurred exception");
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("QueryGroupConversationTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * 请求数据参数
     *
     * @param sessionId 会话id
     */
    public void setParams(String sessionId, String conversationId) {
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.conversationId = TextUtils.isEmpty(conversationId) ? "" : conversationId;
    }

    @Override
    public String toString() {
        return "GetNewNavChannelTask{" +
                "context=" + context +
                ", sessionId='" + sessionId + '\'' +
                ", conversationId='" + conversationId + '\'' +
                '}';
    }
}
