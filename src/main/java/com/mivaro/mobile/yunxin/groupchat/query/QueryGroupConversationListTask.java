/*
 * Builds the request for a conversation list and parses the reply into GroupConversationInfo
 * objects. setParams fills the sessionId and lastModifyTime values that getRequestBody sends to
 * the URL from ChatConfig. onNetResponse hands the reply to parseResponse, which returns a
 * successful DataNetResult with the list, or null for an empty, rejected or unparsable reply.
 * While parsing, it also passes each conversation's ban flag to
 * GroupChatDataBaseManager.updateGroupMemberBannedState.
 */
package com.mivaro.mobile.yunxin.groupchat.query;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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

public class QueryGroupConversationListTask extends BaseJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Both fields start as "" and setParams never stores null. A value that was never given is
     * therefore sent as "".
     */
    private String sessionId = "";
    private String lastModifyTime = "";

    public QueryGroupConversationListTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16119, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reads the URL from ChatConfig built on the application context, not on the context
        // passed in.
        return ChatConfig.getInstance(context.getApplicationContext()).getQueryUserConversationsUrl();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16120, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Always exactly these two parameters, in this order.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("sessionId", sessionId));
        pairs.add(new BasicNameValuePair("lastModifyTime", lastModifyTime));
        return pairs;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Expects the base task to deliver a JSONObject. A null response passes the cast and
        // reaches the null branch of parseResponse.
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16121, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.i("QueryGroupConversationListTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
        // A null reply is recorded as a failure statistic and falls through to return null.
        if (null == jsonObject) {
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信通道选择", getUrl(),
                    StatisticsUtils.joinWithDash("appchannellist", "2102"), "接口成功数据为空", getClass());
            SuningLog.w("QueryGroupConversationListTask", "_fun#onNetResponse:response is null");
        } else {
            try {
                // The payload sits in a "body" value that is itself JSON text. optString also
                // turns a nested object into its JSON text, so both forms parse below. A missing
                // or empty body returns null without recording any statistic.
                String body = jsonObject.optString("body");
                if (TextUtils.isEmpty(body)) {
                    return null;
                }
                JSONObject object = new JSONObject(body);
                String returnCode = object.optString("returnCode");
                String conversations = object.optString("conversations");
                // Accepts only returnCode "Y", in either case, together with a non-empty
                // conversations value. For example, returnCode "N", or "y" with conversations "",
                // returns null.
                if ("Y".equalsIgnoreCase(returnCode) && !TextUtils.isEmpty(conversations)) {
                    JSONArray array = new JSONArray(conversations);
                    // An empty array such as "[]" gives null rather than an empty success, the
                    // same outcome as a rejected reply.
                    if (array != null && array.length() > 0) {
                        List<GroupConversationInfo> mInfoList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // Items that are not JSON objects, and objects without a
                            // conversationId, are skipped. The rest keep their array order.
                            JSONObject channelInfo = array.optJSONObject(i);
                            if (channelInfo != null) {
                                GroupConversationInfo mInfo = new GroupConversationInfo();
                                String conversationId = channelInfo.optString("conversationId");
                                if (!TextUtils.isEmpty(conversationId)) {
                                    mInfo.setConversationId(conversationId);
                                    // optString gives "" for a missing key, so these fields are
                                    // never null after parsing.
                                    mInfo.setLastModifyTime(channelInfo.optString("lastModifyTime"));
                                    mInfo.setSessionName(channelInfo.optString("sessionName"));
                                    mInfo.setSessionImage(channelInfo.optString("sessionImage"));
                                    mInfo.setSessionUserNum(channelInfo.optString("sessionUserNum"));
                                    mInfo.setUserReadSeq(channelInfo.optString("userReadSeq"));
                                    mInfo.setCurrentMessageSeq(channelInfo.optString("currentMessageSeq"));
                                    mInfo.setUnReadNum(channelInfo.optString("unReadNum"));

                                    // May be a nested object or a JSON string. If it is text that
                                    // is not valid JSON, the exception ends the whole parse and
                                    // the method returns null for every conversation.
                                    String lastMessageInfo = channelInfo.optString("lastMessageInfo");
                                    if (!TextUtils.isEmpty(lastMessageInfo)) {
                                        JSONObject lastMessageInfoObject = new JSONObject(lastMessageInfo);
                                        GroupConversationInfo.MessageInfo lastMessageInfoModel = new GroupConversationInfo.MessageInfo();
                                        String userId = lastMessageInfoObject.optString("userId");
                                        lastMessageInfoModel.setUserId(userId);
                                        lastMessageInfoModel.setSendTime(lastMessageInfoObject.optString("sendTime"));
                                        String nickName = lastMessageInfoObject.optString("nickName");
                                        lastMessageInfoModel.setNickName(nickName);
                                        lastMessageInfoModel.setMessageSeq(lastMessageInfoObject.optString("messageSeq"));
                                        lastMessageInfoModel.setMsgType(lastMessageInfoObject.optString("msgType"));
                                        String content = lastMessageInfoObject.optString("content");
                                        // 占位符转换
                                        lastMessageInfoModel.setContent(GroupMessageUtils.formatPlaceholders(context, content, userId, nickName));
                                        mInfo.setLastMessageInfo(lastMessageInfoModel);
                                    }

                                    String sessionProperty = channelInfo.optString("sessionProperty");
                                    if (!TextUtils.isEmpty(sessionProperty)) {
                                        JSONObject sessionPropertyObject = new JSONObject(sessionProperty);
                                        GroupConversationInfo.SessionProperty sessionPropertyModel = new GroupConversationInfo.SessionProperty();
                                        sessionPropertyModel.setIsDismiss(sessionPropertyObject.optString("isDismiss"));
                                        // The group-wide isGroupForbiddenTalk fills the model's
                                        // isForbiddenTalk. The key isForbiddenTalk, read on the
                                        // next line, goes to the database together with the
                                        // current user id instead.
                                        sessionPropertyModel.setIsForbiddenTalk(sessionPropertyObject.optString("isGroupForbiddenTalk"));
                                        // This runs during parsing, so the database call happens
                                        // for each conversation with a sessionProperty before the
                                        // list is returned, even if a later item makes the parse
                                        // fail. The group id is the conversation id with every "G"
                                        // removed: "G12345" becomes "12345", and "G1G2" becomes
                                        // "12".
                                        GroupChatDataBaseManager.updateGroupMemberBannedState(context, sessionPropertyObject.optString("isForbiddenTalk"),
                                                mInfo.getConversationId().replace("G",""), DataBaseManager.getUserId(context), null);
                                        sessionPropertyModel.setDisturb(sessionPropertyObject.optString("disturb"));
                                        sessionPropertyModel.setIsTop(sessionPropertyObject.optString("isTop"));
                                        sessionPropertyModel.setHasAt(sessionPropertyObject.optString("hasAt"));
                                        sessionPropertyModel.setIsQuit(sessionPropertyObject.optString("isQuit"));
                                        sessionPropertyModel.setMaxViewSeq(sessionPropertyObject.optString("maxViewSeq"));
                                        sessionPropertyModel.setMinViewSeq(sessionPropertyObject.optString("minViewSeq"));
                                        // role is the only property turned into an int, through
                                        // StringUtils.parseIntSafe. The others stay strings.
                                        sessionPropertyModel.setRole(StringUtils.parseIntSafe(sessionPropertyObject.optString("role")));
                                        mInfo.setSessionProperty(sessionPropertyModel);
                                    }

                                    String specialUsers = channelInfo.optString("specialUsers");
                                    if (!TextUtils.isEmpty(specialUsers)) {
                                        // Each non-null object becomes a UserRole with userId,
                                        // userRole and appCode. The list is set only when the
                                        // array has at least one element.
                                        JSONArray specialUsersArray = new JSONArray(specialUsers);
                                        if (specialUsersArray != null && specialUsersArray.length() > 0) {
                                            List<GroupConversationInfo.UserRole> userRoleList=new ArrayList<>();
                                            for (int j = 0; j < specialUsersArray.length(); j++) {
                                                JSONObject specialUsersInfo = specialUsersArray.optJSONObject(j);
                                                if (specialUsersInfo == null) {
                                                    continue;
                                                }
                                                GroupConversationInfo.UserRole userRole=new GroupConversationInfo.UserRole();
                                                userRole.setUserId(specialUsersInfo.optString("userId"));
                                                userRole.setUserRole(specialUsersInfo.optString("userRole"));
                                                userRole.setAppCode(specialUsersInfo.optString("appCode"));
                                                userRoleList.add(userRole);
                                            }
                                            mInfo.setSpecialUsers(userRoleList);
                                        }
                                    }
                                    // Added only after every nested part has parsed. A failure in
                                    // any part goes to the catch, and the whole list is lost.
                                    mInfoList.add(mInfo);
                                }

                            }
                        }
                        // Success is reported even when every item was skipped, which yields an
                        // empty list.
                        return new DataNetResult<>(true, mInfoList);
                    }
                }
            } catch (Exception e) {
                // Any JSON or runtime error while parsing records the same statistic as a null
                // reply, and the method then returns null.
                StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信通道选择", getUrl(),
                        StatisticsUtils.joinWithDash("appchannellist", "2102"), "接口成功数据为空", getClass());
                SuningLog.e("QueryGroupConversationListTask", "_fun#onNetResponse:response parse occurred exception");
            }
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16122, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors give no result, the same null that parseResponse returns when parsing
        // fails.
        SuningLog.w("QueryGroupConversationListTask", "_fun#onNetErrorResponse");
        return null;
    }

    public void setParams(String groupId, String lastModifyTime) {
        if (PatchProxy.proxy(new Object[]{groupId, lastModifyTime}, this, changeQuickRedirect, false, 16123, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // null and "" both become "". For example, setParams(null, null) leaves both request
        // values as "".
        this.sessionId = TextUtils.isEmpty(groupId) ? "" : groupId;
        this.lastModifyTime = TextUtils.isEmpty(lastModifyTime) ? "" : lastModifyTime;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16124, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Shows the context and both request values. GroupConversationListProcessor logs this
        // string before the task executes.
        return "GetNewNavChannelTask{" +
                "context=" + context +
                ", sessionId='" + sessionId + '\'' +
                ", lastModifyTime='" + lastModifyTime + '\'' +
                '}';
    }
}
