package com.mivaro.mobile.grouper.complaint.bean;

/**
 * Response of complaint/getComplaintUrl.json: the head from YBaseBean and the complaint page URL
 * of one order item. Field names are the JSON keys.
 */
public class ComplaintH5Bean extends YBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String complaintUrl;

        public String getComplaintUrl() {
            return complaintUrl;
        }
    }
}
