/*
 * Fetches the labels or robot prompts shown when a chat screen is first entered, and turns the
 * reply into a ListNetResult of ChatLabelEntity items. setParams must run first, because it fills
 * the ids that the request body and every built label carry. parseResponse chooses between two
 * reply shapes: a plain label list, whose entries get attribute 2, or a robot message template,
 * whose notes become labels with attribute 1. A null reply is recorded through the statistics
 * logger, and any parse failure discards the partial result and returns null.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotContent;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotDetail;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotNote;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.ListNetResult;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取进线聊天机器人相关参数的Task(用于第一次进入聊天界面时获取信息)
 */

public class RobotFirstLoadTask extends BaseJsonTask {
    /**
     * These fields stay null until setParams, which turns null or empty inputs into "".
     */
    private String channelId;
    private String companyId;
    private String customerCode;
    private String orderId;
    private String isSnUser;
    private Context context;

    public RobotFirstLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // context must be non-null, since its application context is used for the config lookup.
        return ChatConfig.getInstance(context.getApplicationContext()).getLabelInfoUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("orderId", orderId));
        nameValuePairs.add(new BasicNameValuePair("channelId", channelId));
        nameValuePairs.add(new BasicNameValuePair("customerCode", customerCode));
        nameValuePairs.add(new BasicNameValuePair("companyId", companyId));
        nameValuePairs.add(new BasicNameValuePair("terminalType", "APP"));
        // The appVersionNo value is read from RuntimeUtils.getCachedId() each time the body is
        // built.
        nameValuePairs.add(new BasicNameValuePair("appVersionNo", RuntimeUtils.getCachedId()));
        nameValuePairs.add(new BasicNameValuePair("isSnUser", isSnUser));
        nameValuePairs.add(new BasicNameValuePair("appCode", "SNTZ"));
        // The full parameter list is logged on every build.
        SuningLog.i("RobotFirstLoadTask", "_fun#onNetResponse" + nameValuePairs);
        return nameValuePairs;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // obj must be a JSONObject or null; any other type throws at this cast.
        return parseResponse((JSONObject) obj);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        if (response == null || TextUtils.isEmpty(response.toString())) {
            SuningLog.w("RobotFirstLoadTask", "_fun#onNetResponse:response is null");
            // Records a failure with the page name, this task's URL, a tag pair, a message that
            // includes channelId, and the class.
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("apptag", "2102"), "接口成功数据为空,No Data" + " channelId = " + channelId, getClass());
            return null;
        }

        SuningLog.i("RobotFirstLoadTask", "_fun#onNetResponse" + response);
        // The result is created as successful before parsing; only the catch below turns a failure
        // into null.
        ListNetResult result = new ListNetResult(true);
        List<ChatLabelEntity> robotNotes = new ArrayList<>();
        try {
            String strResponse = response.toString();
            // The label branch needs isRobotModel to be exactly "0" and both key names to appear
            // somewhere in the raw reply text. This is a substring test over the whole reply, not
            // a check inside the label array.
            if ("0".equals(response.optString("isRobotModel")) && strResponse.contains("labelName") && strResponse.contains("labelCode")) {//二级标签
                String label = response.optString("label");
                // The label field holds JSON array text. A missing field gives "", which JSONArray
                // rejects, so the catch returns null.
                JSONArray jsonArray = new JSONArray(label);
                for (int i = 0; i < jsonArray.length(); i++) {//解析二级标签数据
                    // An element that is not a JSON object fails this cast, and the whole result
                    // becomes null.
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    if (jsonObject != null) {
                        ChatLabelEntity labelEntity = new ChatLabelEntity();
                        labelEntity.setChannelId(channelId);
                        labelEntity.setUserId(customerCode);
                        labelEntity.setLabels(jsonObject.optString("labelName"));
                        labelEntity.setActionType(jsonObject.optString("labelType"));
                        labelEntity.setActionCode(jsonObject.optString("labelCode"));
                        labelEntity.setActionParams(jsonObject.optString("labelRouterParameter"));
                        labelEntity.setLabelAttr(2);
                        String pageCode = jsonObject.optString("pageCode");
                        String blockCode = jsonObject.optString("blockCode");
                        String elementCode = jsonObject.optString("elementCode");
                        // The bury point is set only when all three codes are non-empty. For
                        // example, pageCode "p1", blockCode "b2" and elementCode "e3" give
                        // "p1$@$b2$@$e3".
                        if (!TextUtils.isEmpty(pageCode) && !TextUtils.isEmpty(blockCode) && !TextUtils.isEmpty(elementCode)) {
                            labelEntity.setBuryPointValue(pageCode + "$@$" + blockCode + "$@$" + elementCode);
                        }
                        robotNotes.add(labelEntity);
                    }
                }
                // The label branch returns items with no detail; an empty array yields an empty
                // list.
                result.setItems(robotNotes);
                return result;
            }
            // Robot branch: the whole reply is read as a message template.
            RobotServiceMsgTemplate robotServiceMsgTemplate = new Gson().fromJson(response.toString(), RobotServiceMsgTemplate.class);
            // The detail is attached before the second-level parse, so the template stays on the
            // result even when the reply holds no notes.
            result.setDetail(robotServiceMsgTemplate);
            // 解析第二级
            String template = robotServiceMsgTemplate.getTemplate();
            robotServiceMsgTemplate.setReply(new Gson().fromJson(template, RobotReply.class));
            RobotReply robotReply = robotServiceMsgTemplate.getReply();
            if (robotReply != null) {
                RobotContent content = robotReply.getContent();
                if (content != null) {
                    List<RobotNote> notes = content.getNotes();

                    // Items are set only when at least one note exists; otherwise the result
                    // carries the detail without items.
                    if (notes != null && notes.size() > 0) {
                        for (RobotNote note : notes) {
                            if (note == null) {
                                continue;
                            }

                            ChatLabelEntity labelEntity = new ChatLabelEntity();
                            labelEntity.setChannelId(channelId);
                            labelEntity.setUserId(customerCode);
                            labelEntity.setLabels(note.getText());
                            labelEntity.setLabelAttr(1);

                            RobotDetail detail = note.getDetail();
                            if (detail != null) {
                                // The detail is kept whole as JSON in robotEvent. Its id also
                                // becomes the action type and its score the action code.
                                String robotEvent = new Gson().toJson(detail);
                                labelEntity.setRobotEvent(robotEvent);
                                labelEntity.setActionType(detail.getId());
                                labelEntity.setActionCode(detail.getScore());
                                // The name becomes action params only when the id equals "url"
                                // ignoring case; for example "URL" also matches.
                                if ("url".equalsIgnoreCase(detail.getId())) {
                                    labelEntity.setActionParams(detail.getName());
                                }
                            }
                            robotNotes.add(labelEntity);
                        }
                        result.setItems(robotNotes);
                    }
                }
            }
        } catch (Exception e) {
            SuningLog.w("RobotFirstLoadTask", "_fun#onNetResponse fromJson() exception");
            // Labels already built are discarded; any exception in either branch yields null.
            return null;
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("RobotFirstLoadTask", "_fun#onNetErrorResponse");
        // The error is only logged and no result is produced.
        return null;
    }

    /**
     * Each id is normalized so that null or empty input is sent as "".
     */
    public void setParams(String orderId, String channelId, String customerCode, String companyId, String isSnUser) {
        this.orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.customerCode = TextUtils.isEmpty(customerCode) ? "" : customerCode;
        this.companyId = TextUtils.isEmpty(companyId) ? "" : companyId;
        this.isSnUser = TextUtils.isEmpty(isSnUser) ? "" : isSnUser;
    }

    @Override
    public String toString() {
        // Unlike the request body, this output includes the context object.
        return "RobotCommandTask{" +
                "channelId='" + channelId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", isSnUser='" + isSnUser + '\'' +
                ", customerCode='" + customerCode + '\'' +
                ", context=" + context +
                '}';
    }
}
