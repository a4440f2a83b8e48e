/*
 * Requests the floor list by posting a JSON body that holds the app code to the configured floor
 * URL. The reply is handed to GetFloorInfoRunnable through ReadExecutor. Because parsing is
 * queued, onNetResponse always returns null, and callers see the outcome only through the stored
 * blocks and the saved fetch time.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFloorInfoTask extends JsonRequest {

    private String appCode = "SNTZ";
    /**
     * Package-private so GetFloorInfoRunnable can read it.
     */
    Context context;

    public GetFloorInfoTask(Context context) {
        this.context = context;
    }

    @Override
    public int getMethod() {
        // Unlike the name-value tasks, which return 0 and supply getRequestBody, this task returns
        // 1 and supplies getPostBody instead.
        return 1;
    }

    @Override
    public String getUrl() {
        String url = ChatConfig.getInstance(context).getFloorUrl();
        SuningLog.w("GetFloorInfoTask", "_fun#getUrl url = " + url);

        return url;
    }

    /**
     * A failed put is only logged, so the body then falls back to an empty JSON object.
     */
    @Override
    public String getPostBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("appCode", appCode);
        } catch (JSONException e) {
            SuningLog.e("GetFloorInfoTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return object.toString();
    }

    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.w("GetFloorInfoTask", "_fun#onNetResponse jsonObject = " + response);
        // The runnable holds this task, so its context and URL stay available when the queued work
        // runs.
        ReadExecutor.execute(new GetFloorInfoRunnable(this, response));
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }
}
