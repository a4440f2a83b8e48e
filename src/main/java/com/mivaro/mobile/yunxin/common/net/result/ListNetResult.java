/*
 * Holds a list of ChatLabelEntity items and one RobotServiceMsgTemplate detail for a single
 * request; only the success flag is given at construction, and both values are assigned later
 * through their setters. Unlike DataNetResult, getData returns null here, so consumers must call
 * getItems and getDetail directly, and data type, error code and message are fixed at 0 or null.
 */
package com.mivaro.mobile.yunxin.common.net.result;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.yunxin.common.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotServiceMsgTemplate;

import java.util.List;

public class ListNetResult implements SuningNetResult {

    private boolean success;

    /**
     * Stays null until setItems runs, so callers check for null before iterating.
     */
    private List<ChatLabelEntity> items;

    /**
     * Stays null until setDetail assigns it; it is independent of items.
     */
    private RobotServiceMsgTemplate detail;

    public ListNetResult(boolean success) {
        this.success = success;
    }

    public List<ChatLabelEntity> getItems() {
        return items;
    }

    public void setItems(List<ChatLabelEntity> items) {
        this.items = items;
    }

    public RobotServiceMsgTemplate getDetail() {
        return detail;
    }

    public void setDetail(RobotServiceMsgTemplate detail) {
        this.detail = detail;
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

    

    /** Pictures of the loaded history to cache; none unless the load gave some. */
    private List<String> imageList;

    public List<String> getImageList() {
        return imageList;
    }
}
