/*
 * Carries one RobotServiceMsgTemplate back from a network task as a SuningNetResult. The success
 * flag is fixed at construction, and the template is attached afterwards through setEntity or
 * setData, which write the same field. getData returns null and the error fields return 0 or null,
 * so callers read the template through getEntity.
 */
package com.mivaro.mobile.yunxin.common.net.result;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotServiceMsgTemplate;

public class BeanNetResult implements SuningNetResult {

    private boolean success;

    private RobotServiceMsgTemplate entity;

    public BeanNetResult(boolean success) {
        this.success = success;
    }

    public RobotServiceMsgTemplate getEntity() {
        return entity;
    }

    public void setEntity(RobotServiceMsgTemplate entity) {
        this.entity = entity;
    }

    @Override
    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public int getDataType() {
        return 0;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

    /* accessors under the names the callers use */
    public void setData(RobotServiceMsgTemplate data) {
        this.entity = data;
    }
}
