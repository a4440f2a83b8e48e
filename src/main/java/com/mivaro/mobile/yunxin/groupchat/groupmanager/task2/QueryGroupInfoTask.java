/*
 * Builds a request for one group's profile and member list from a session id and group id, and
 * turns the JSON reply into a GroupDetailEntity wrapped in a successful DataNetResult. Set both
 * ids with setSessionIdAndGroupId before the task runs, because getRequestBody reads both fields;
 * getUrl reads the endpoint from ChatConfig for the stored context. onNetResponse hands the reply
 * to parseQueryResponse, which reads the "body" string as nested JSON. It returns null for a null
 * reply, for any returnCode other than "Y", and for any parse exception; onNetErrorResponse also
 * returns null after logging.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager.task2;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.group.GroupInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.task.BaseJsonTask;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupDetailEntity;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询群资料及群成员信息
 */
public class QueryGroupInfoTask extends BaseJsonTask {
    /**
     * Used both to look up the endpoint in ChatConfig and to read the current user id from
     * DataBaseManager while parsing.
     */
    private Context context;

    private String groupId; // 群id
    private String sessionId;

    /**
     * 解析群资料及群成员信息的结果
     */
    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast assumes the reply is a JSONObject; any other type throws ClassCastException
        // here, outside the parser's try block.
        return parseQueryResponse((JSONObject) response);
    }

    public QueryGroupInfoTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // The endpoint is looked up on every call rather than stored, so it follows whatever
        // ChatConfig holds for this context.
        return ChatConfig.getInstance(context).getQueryGroupInfoUrl();
    }

    @Override
    public int getMethod() {
        // Request method code handed to the base task; QuitGroupTask returns the same value.
        return 1;
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // Both values come from setSessionIdAndGroupId; if it was never called, or was called with
        // a null argument, both fields are still null here.
        list.add(new BasicNameValuePair("sessionId", sessionId));
        list.add(new BasicNameValuePair("groupId", groupId));

        return list;
    }

    /**
     * 解析群资料及群成员信息的结果
     */
    public SuningNetResult parseQueryResponse(JSONObject response) {
        SuningLog.i("YXQueryGroupInfoTask", "_fun#onNetResponse");
        if (response == null) {
            SuningLog.w("YXQueryGroupInfoTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            String bodyStr = response.optString("body");
            // The body is itself a JSON string. A missing "body" key gives "" from optString, the
            // JSONObject constructor throws on it, and the catch below turns that into a null
            // result.
            JSONObject dataObj = new JSONObject(bodyStr);

            String code = dataObj.optString("returnCode");



            // Only the exact string "Y" counts as success; "y", "" or any other code falls to the
            // else branch, and the method then returns null.
            if ("Y".equals(code)){
                SuningLog.d("YXQueryGroupInfoTask", "_fun#onNetResponse:code = " + code);

                GroupDetailEntity groupDetailEntity = new GroupDetailEntity();

                //群资料
                String groupInfo = dataObj.optString("groupInfo");
                // groupInfo, userProperty and memberList are each JSON text nested inside the
                // body, so if any of them is missing or malformed the whole parse aborts and
                // yields null, not a partial entity.
                JSONObject jsonObjectGroupInfo = new JSONObject(groupInfo);

                GroupInfo groupInfoEntity = new GroupInfo();
                // 群名称 group.name
                groupInfoEntity.setGroupNickName(jsonObjectGroupInfo.optString("groupName"));
                // 群头像URL group.icon
                groupInfoEntity.setGroupPortraitUrl(jsonObjectGroupInfo.optString("groupImage"));
                // 群成员数 group.memberCount
                groupInfoEntity.setGroupUserNum(jsonObjectGroupInfo.optInt("memberNum") + "");
                // 群公告 group.bulletin
                groupInfoEntity.setGroupNotice(jsonObjectGroupInfo.optString("groupNote"));
                // 群禁言状态标识 group.mute
                groupInfoEntity.setIsForbiddenTalk(jsonObjectGroupInfo.optString("isForbiddenTalk"));
                //设置当前用户id
                groupInfoEntity.setCurrentUserId(DataBaseManager.getUserId(context));
                // The group id comes from the reply, not from the groupId field sent in the
                // request.
                groupInfoEntity.setGroupId(jsonObjectGroupInfo.optString("groupId"));

                //用户属性
                String userProperty = dataObj.optString("userProperty");
                JSONObject jsonUserProperty = new JSONObject(userProperty);
                // 群成员昵称， group.memberNick
                groupInfoEntity.setGroupMyNickName(jsonUserProperty.optString("nickname"));
                // 群消息提示状态标识 group.mute
                groupInfoEntity.setGroupMute(StringUtils.parseIntSafe(jsonUserProperty.optString("disturb")));

                //群成员
                String memberList = dataObj.optString("memberList");
                JSONArray memberListArray = new JSONArray(memberList);

                // Stays empty when memberList is "[]", which still produces a successful result
                // with no members.
                List<GroupMemberEntity> members = new ArrayList<>();

                // 群成员
                if (memberListArray != null && memberListArray.length() > 0) {
                    for (int i = 0; i < memberListArray.length(); i++) {
                        // Every entry must be a JSON object. optJSONObject returns null for any
                        // other element, the next call on it throws, and so one bad entry makes
                        // the whole method return null.
                        JSONObject userInfoJson = memberListArray.optJSONObject(i);
                        GroupMemberEntity groupMember = new GroupMemberEntity();

                        // 群成员昵称， group.memberNick
                        groupMember.setNickname(userInfoJson.optString("nickName"));
                        //用户名
                        groupMember.setUserName(userInfoJson.optString("userName"));
                        //群成员ID
                        groupMember.setFriendId(userInfoJson.optString("userId"));
                        // 群成员头像URL group.memberIcon
                        groupMember.setPortraitUrl(userInfoJson.optString("userImage"));
                        //成员角色
                        groupMember.setUserRole(userInfoJson.optString("userRole"));
                        // 群成员禁言状态标识 group.memberMute
                        groupMember.setIsForbiddenTalk(userInfoJson.optString("isForbiddenTalk"));
                        //成员状态
                        groupMember.setUserState(userInfoJson.optString("userState"));
                        // Like the group id above, each member's group id is read from its own
                        // entry in the reply.
                        groupMember.setGroupId(userInfoJson.optString("groupId"));
                        // 所属用户的id
                        groupMember.setCurrentUserId(DataBaseManager.getUserId(context));
                        //用户APPCode
                        groupMember.setAppCode(userInfoJson.optString("appCode"));
                        members.add(groupMember);
                    }
                }

                // The group profile becomes the conversation info and the members keep the
                // server's order; together they form the data of the successful result.
                groupDetailEntity.setConversationInfo(groupInfoEntity);
                groupDetailEntity.setMembers(members);

                DataNetResult<GroupDetailEntity> dataNetResult = new DataNetResult<GroupDetailEntity>(true, groupDetailEntity);
                return dataNetResult;
            } else {
                SuningLog.d("YXQueryGroupInfoTask", "_fun#onNetResponse:code = " + code);
            }
        } catch (Exception e) {
            SuningLog.w("YXQueryGroupInfoTask", "_fun#onNetResponse error: " + e);
        }
        // Reached for a non-"Y" code or a caught exception, so callers cannot tell either case
        // apart from a null reply.
        return null;
    }

    /**
     * 获取群资料的错误处理
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("YXQueryGroupInfoTask", "_fun#onNetErrorResponse");
        // A network error produces no result object, and no error detail leaves this method.
        return null;
    }

    /**
     * 设置sessionId和所请求的群ID
     */
    public void setSessionIdAndGroupId(String sessionId, String groupId) {
        // A null for either argument leaves both fields unchanged, so a later request sends
        // whatever was set before, or null on a fresh task.
        if (null == sessionId || null == groupId) {
            return;
        }
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
    }
}
