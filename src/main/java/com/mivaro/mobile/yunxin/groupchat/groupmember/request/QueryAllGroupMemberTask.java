/*
 * Posts a session id, group id and version to the configured group-members URL and turns the reply
 * into a DataNetResult carrying a GroupDetailEntity with one GroupMemberEntity per member-list
 * entry. Callers set parameters with setParams before the task runs. The framework then calls
 * getUrl, getMethod and getRequestBody to build the request, and onNetResponse to parse the reply.
 * A reply that cannot be parsed yields null rather than a result, and so does a network error.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupDetailEntity;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryAllGroupMemberTask extends SuningJsonTask {

    private String sessionId;
    private String groupId;
    private String version;
    /**
     * Used both for the URL lookup and to read the current user id stamped on each parsed member.
     */
    private Context context;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Assumes the framework passes a JSONObject; any other type makes this cast throw outside
        // parseResponse's catch.
        return parseResponse((JSONObject) response);
    }

    public QueryAllGroupMemberTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return ChatConfig.getInstance(context).getQueryGroupMembersUrl();
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("sessionId", sessionId));
        nameValuePairs.add(new BasicNameValuePair("groupId", groupId));
        // Fields that setParams left unset go out as null values.
        nameValuePairs.add(new BasicNameValuePair("version", version));
        return nameValuePairs;
    }

    /**
     * The payload sits in the "body" field as a JSON string and is parsed a second time. Only
     * returnCode "Y" counts as success; any other code returns a failed result whose data is
     * returnMsg.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("YXQueryAllGroupMemberTask","_fun#onNetResponse");
        if (response == null) {
            SuningLog.w("YXQueryAllGroupMemberTask","_fun#onNetResponse:response is null");
            return null;
        }
        String body;
        try {
            body = response.optString("body");
            // A missing body makes optString return "", which JSONObject rejects, so the catch
            // below turns the reply into null.
            JSONObject bodyObject = new JSONObject(body);
            String returnCode = bodyObject.optString("returnCode");
            if (!"Y".equals(returnCode)) {
                SuningLog.d("YXQueryAllGroupMemberTask","_fun#onNetResponse:code = " + returnCode);
                String errorMsg = bodyObject.optString("returnMsg");
                return new DataNetResult(false, errorMsg);
            } else {
                SuningLog.d("YXQueryAllGroupMemberTask","_fun#onNetResponse:code = " + returnCode);
                GroupDetailEntity detailEntity = new GroupDetailEntity();
                String mVersion = bodyObject.optString("version");
                String groupMemberNum = bodyObject.optString("groupMemberNum");
                detailEntity.setGroupId(mVersion);
                detailEntity.setGroupName(groupMemberNum);

                String userInfos = bodyObject.optString("memberList");
                // Likewise, if memberList is absent the empty string fails to parse, and the whole
                // reply becomes null rather than an empty member list.
                JSONArray userInfoArray = new JSONArray(userInfos);

                List<GroupMemberEntity> groupMemberInfos = new ArrayList<GroupMemberEntity>();
                if (userInfoArray !=null && userInfoArray.length() > 0){
                    for (int i = 0; i < userInfoArray.length(); i++) {
                        // A non-object element gives null here, and the exception that follows is
                        // caught below, so one such entry discards the whole reply.
                        JSONObject obj = userInfoArray.optJSONObject(i);
                        GroupMemberEntity memberInfo = new GroupMemberEntity();
                        memberInfo.setNickname(obj.optString("nickName"));
                        memberInfo.setUserName(obj.optString("userName"));
                        memberInfo.setFriendId(obj.optString("userId"));
                        memberInfo.setUserImage(obj.optString("userImage"));
                        memberInfo.setUserRole(obj.optString("userRole"));
                        memberInfo.setIsForbiddenTalk(obj.optString("isForbiddenTalk"));
                        memberInfo.setUserState(obj.optString("userState"));
                        memberInfo.setAppCode(obj.optString("appCode"));
                        memberInfo.setGroupId(obj.optString("groupId"));
                        // Tags every member with the locally logged-in user id.
                        memberInfo.setCurrentAccount(DataBaseManager.getCurrentUserId(context));
                        groupMemberInfos.add(memberInfo);
                    }
                }
                detailEntity.setMembers(groupMemberInfos);

                return new DataNetResult<GroupDetailEntity>(true, detailEntity);
            }
        } catch (Exception e) {
            SuningLog.w("YXQueryAllGroupMemberTask","_fun#onNetResponse error: " + e);
            // Any exception, not only JSONException, is logged and mapped to null.
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("YXQueryAllGroupMemberTask","_fun#onNetErrorResponse");
        return null;
    }

    /**
     * If sessionId or groupId is null, nothing is assigned and earlier values stay. A null or
     * empty version is sent as "", e.g. setParams("s", "g", null) sends version "".
     */
    public void setParams(String sessionId, String groupId, String finalVersion) {
        if(sessionId == null || groupId == null){
            return;
        }
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
        this.version = TextUtils.isEmpty(finalVersion) ? "" : finalVersion;
    }

}
