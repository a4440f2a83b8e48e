/*
 * Sends a session, group and member id to the group-member URL and converts the reply into a
 * DataNetResult holding a list of GroupMemberEntity. The reply is unwrapped like the conversation
 * query: an embedded "body" string, then returnCode "Y", then a "members" array. Each entity is
 * tagged with this task's groupId and the current user id. A missing or empty array, a non-Y code
 * or a parse exception yields null, which MemberResultListener treats as failure.
 */
package com.mivaro.mobile.yunxin.groupchat.query;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.task.BaseJsonTask;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取群成员
 */
public class QueryGroupMemberTask extends BaseJsonTask {
    private Context context;
    private String sessionId = "";
    /**
     * Also copied into every parsed member, since the reply's members do not carry their group id
     * in the fields read here.
     */
    private String groupId = "";
    private String groupMemberId = "";

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Assumes a JSONObject response; any other type throws ClassCastException before parsing.
        JSONObject jsonObject = (JSONObject) response;
        return parseMembers(jsonObject);
    }

    public QueryGroupMemberTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context.getApplicationContext()).getQueryGroupMemberInfoUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("sessionId", sessionId));
        postParams.add(new BasicNameValuePair("groupId", groupId));
        postParams.add(new BasicNameValuePair("groupMemberId", groupMemberId));
        return postParams;
    }

    /**
     * 将返回的 JSONObject对象转换为 SuningNetResult，统计接口成功数据为空的情况
     * @param jsonObject 请求成功后返回  JSONObject
     */
    public SuningNetResult parseMembers(final JSONObject jsonObject) {
        SuningLog.i("QueryGroupMemberInfoTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
        // A null reply is logged to statistics as "data empty" before null is returned.
        if (null == jsonObject) {
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信通道选择", getUrl(),
                    StatisticsUtils.joinWithDash("appchannellist", "2102"), "接口成功数据为空", getClass());
            SuningLog.w("QueryGroupMemberInfoTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            String body = jsonObject.optString("body");
            // "body" holds JSON as a string, hence the second parse; a missing key reads as "" and
            // returns null silently.
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            JSONObject bodyJsonObj = new JSONObject(body);
            String returnCode = bodyJsonObj.optString("returnCode");
            String members = bodyJsonObj.optString("members");
            // Accepted case-insensitively; any other code returns null without logging.
            if (!"Y".equalsIgnoreCase(returnCode)) {
                return null;
            }
            if (!TextUtils.isEmpty(members)) {
                JSONArray jsonArray = new JSONArray(members);
                // A zero-length array falls through to the final null, so callers never receive an
                // empty list from this task.
                if (null != jsonArray && jsonArray.length() > 0) {
                    List<GroupMemberEntity> groupMemberEntities = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for a non-object element; the optString call
                        // on the next lines then throws NullPointerException, and the catch block
                        // discards the whole list.
                        JSONObject membersJonObj = jsonArray.optJSONObject(i);
                        GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                        groupMemberEntity.setFriendId(membersJonObj.optString("userId"));
                        // groupId comes from the request parameters, not from the reply.
                        groupMemberEntity.setGroupId(groupId);
                        groupMemberEntity.setAppCode(membersJonObj.optString("appCode"));
                        groupMemberEntity.setNickname(membersJonObj.optString("nickName"));
                        groupMemberEntity.setUserName(membersJonObj.optString("userName"));
                        groupMemberEntity.setUserImage(membersJonObj.optString("userImage"));
                        groupMemberEntity.setUserRole(membersJonObj.optString("userRole"));
                        groupMemberEntity.setIsForbiddenTalk(membersJonObj.optString("isForbiddenTalk"));
                        groupMemberEntity.setUserState(membersJonObj.optString("userState"));
                        // The current user id is looked up from the database once per member.
                        groupMemberEntity.setCurrentUserId(DataBaseManager.getUserId(context));
                        groupMemberEntity.setIsRobot(membersJonObj.optString("isRobot"));
                        groupMemberEntities.add(groupMemberEntity);
                    }
                    // Only reached with at least one element, so a successful result always holds
                    // a non-empty list.
                    return new DataNetResult<>(true, groupMemberEntities);
                }
            }
        } catch (Exception e) {
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信通道选择", getUrl(),
                    StatisticsUtils.joinWithDash("appchannellist", "2102"), "接口成功数据为空", getClass());
            SuningLog.e("QueryGroupMemberInfoTask", "_fun#onNetResponse:response parse occurred exception");
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("QueryGroupMemberInfoTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Call before execute; null or empty values become "", for example setParams("s1", null, "")
     * sends groupId "" and groupMemberId "".
     */
    public void setParams(String sessionId, String groupId, String groupMemberId) {
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
        this.groupMemberId = TextUtils.isEmpty(groupMemberId) ? "" : groupMemberId;
    }

    @Override
    public String toString() {
        return "QueryGroupMemberInfoTask{" +
                "context=" + context +
                ", sessionId='" + sessionId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupMemberId='" + groupMemberId + '\'' +
                '}';
    }
}
