/*
 * Switch-config request for a given api id whose results are stored by a SwitchResultListener
 * bound to this loader.
 */
package com.mivaro.mobile.microshop.base.version.b;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;

public class SwitchConfigLoader extends SwitchConfigTask {

    private SuningNetTask.OnResultListener listener = new SwitchResultListener(this);

    public SwitchConfigLoader(String apiId) {

        super(apiId);
        setOnResultListener(listener);
    }
}
