/*
 * Sends a serialized robot command and turns the reply into a robot message template that carries
 * its parsed reply. setRobotCommand must be called before the request body is built, because
 * getRequestBody serializes whatever command is held at that moment. The reply goes through two
 * Gson passes: first the whole JSON into RobotServiceMsgTemplate, then that template's own
 * template string into a RobotReply attached to it. Only a template that reports itself valid
 * becomes a successful BeanNetResult; every other outcome yields null.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply.RobotPlaceholder;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.BeanNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RobotCommandTask extends BaseJsonTask {

    private RobotPlaceholder robotCommand;
    private Context context;

    public RobotCommandTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // context must be non-null, since its application context is taken for the config lookup.
        return ChatConfig.getInstance(context.getApplicationContext()).getRobotCommandUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        try {
            // The whole placeholder becomes one JSON string in the command parameter. If
            // serializing throws, neither entry is added and an empty list is returned.
            nameValuePairs.add(new BasicNameValuePair("command", new Gson().toJson(robotCommand)));
            nameValuePairs.add(new BasicNameValuePair("appCode", "SNTZ"));
        } catch (Exception e) {
            SuningLog.w("RobotCommandTask", "_fun#onResult: MalformedJsonException");
        }
        return nameValuePairs;
    }

    @Override
    public int getMethod() {
        // Returns the same constant 1 as the other tasks here.
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // obj must be a JSONObject or null, because the cast happens before any exception
        // handling.
        return parseResponse((JSONObject) obj);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("RobotCommandTask", "_fun#onNetResponse");
        if (response == null) {
            SuningLog.w("RobotCommandTask", "_fun#onNetResponse:response is null");
            return null;
        }
        RobotServiceMsgTemplate robotServiceMsgTemplate = null;
        try {
            Gson gson = new Gson();
            // First pass: the outer reply object is read into the template bean.
            robotServiceMsgTemplate = gson.fromJson(response.toString(), RobotServiceMsgTemplate.class);
            // 解析第二级
            String template = robotServiceMsgTemplate.getTemplate();
            // Second pass: the template field holds JSON text of its own, which is parsed
            // separately into the reply.
            RobotReply robotReply = new Gson().fromJson(template, RobotReply.class);
            robotServiceMsgTemplate.setReply(robotReply);
        } catch (Exception e) {
            // If the second pass fails, the outer template is kept without a reply, and isValid
            // below still decides whether it becomes a result.
            SuningLog.w("RobotCommandTask", "_fun#onNetResponse fromJson() exception");
        }

        // Any template that is missing or fails isValid yields null, the same as a null reply.
        if (robotServiceMsgTemplate != null && robotServiceMsgTemplate.isValid()) {
            BeanNetResult result = new BeanNetResult(true);
            result.setEntity(robotServiceMsgTemplate);
            return result;
        } else {
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("RobotCommandTask", "_fun#onNetErrorResponse");
        return null;
    }

    public void setRobotCommand(RobotPlaceholder robotCommand) {
        this.robotCommand = robotCommand;
    }

    @Override
    public String toString() {
        return "RobotCommandTask{" +
                "mRobotCommand=" + robotCommand +
                '}';
    }
}
