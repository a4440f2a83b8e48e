/*
 * Request task that syncs a gray pack identified by packId. requestUpdate executes it unless the
 * patch proxy handles the call, and getUrl builds the target from the configured host and that id.
 */
package com.mivaro.mobile.microshop.base.version.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 灰度包同步
 */

public class GrayPackTask extends SuningJsonTask {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once by the constructor and used only in the URL.
     */
    private String packId;

    public GrayPackTask(String packId) {
        this.packId = packId;

    }

    @Override
    public int getMethod() {
        // Request method code 0 and no body parameters, the same request shape as CheckUpdateTask.
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7448, new Class[0], String.class);
        // With packId "77" the path is channelpack/updateGrayPack_77_ followed by the fixed token
        // and _2.html; a null packId is written as the text null.
        return proxyResult.isSupported ? (String) proxyResult.result : SuningUrl.VFAST_SUNING_COM + "channelpack/updateGrayPack_" + this.packId + "_20181228_2.html";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        return parseResponse((JSONObject) obj);
    }

    public SuningNetResult parseResponse(JSONObject json) {
        return null;
    }

    /**
     * 请求灰度包
     */
    public void requestUpdate() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7447, new Class[0], Void.TYPE).isSupported) {
            execute();
        }
    }
}
