package com.mivaro.mobile.grouper.shopgallery.bean;

import java.util.List;

import com.mivaro.mobile.grouper.complaint.bean.YBaseBean;

/**
 * Response of the shop gallery activity list: the head from YBaseBean and the poster activities.
 * Gson fills it, so field names are the JSON keys.
 */
public class ShopGalleryBean extends YBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ActivityBean> activityList;

        public List<ActivityBean> getActivityList() {
            return activityList;
        }

        /**
         * One poster: template picture, texts, validity, the goods it promotes and where the QR
         * code goes on the template ("x|y|size" style, split on "|").
         */
        public static class ActivityBean {
            private String activityId;
            private String activityTitle;
            private String sellingPoint;
            private String shareText;
            private String startTime;
            private String endTime;
            private String posterType;
            private String commodityCode;
            private String templateImgUrl;
            private String qrcodeCoordinate;

            public String getActivityId() {
                return activityId;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public String getSellingPoint() {
                return sellingPoint;
            }

            public String getShareText() {
                return shareText;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getPosterType() {
                return posterType;
            }

            public String getCommodityCode() {
                return commodityCode;
            }

            public String getTemplateImgUrl() {
                return templateImgUrl;
            }

            public String getQrcodeCoordinate() {
                return qrcodeCoordinate;
            }
        }
    }
}
