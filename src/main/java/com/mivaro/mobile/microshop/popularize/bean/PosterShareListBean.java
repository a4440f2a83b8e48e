/*
 * Holds poster-sharing data parsed from org.json input in one of two shapes: a JSONObject yields
 * only promoteUrl, while a JSONArray yields one PosterShareItemBean per object element in
 * postershareList. The two constructors fill separate state. A bean built from an object has an
 * empty list, and one built from an array has a null promoteUrl. Every item field is copied as a
 * string and left null when its key is missing or holds JSON null.
 */
package com.mivaro.mobile.microshop.popularize.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PosterShareListBean {

    private String promoteUrl;
    /**
     * Created when the field is declared, so getPostershareList never returns null, even after a
     * null argument or the JSONObject constructor; the list is then simply empty.
     */
    private ArrayList<PosterShareItemBean> postershareList = new ArrayList<>();

    public PosterShareListBean(JSONObject jsonObj) {
        // A null object leaves promoteUrl null.
        if (jsonObj == null) return;
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // keeps promoteUrl null instead of the empty string optString would return.
        if (!jsonObj.isNull("promoteUrl")) {
            promoteUrl = jsonObj.optString("promoteUrl");
        }

    }

    public String getPromoteUrl() {
        return promoteUrl;
    }

    public void setPromoteUrl(String promoteUrl) {
        this.promoteUrl = promoteUrl;
    }

    /**
     * Builds the item list in array order. Elements that are not JSON objects (strings, numbers,
     * JSON null) are skipped, so the list can be shorter than the array. For example,
     * [{"activityTitle":"A","price":12.5}, "x", null] gives one item with activityTitle "A", price
     * "12.5" (optString turns the number into text) and every other field null.
     */
    public PosterShareListBean(JSONArray jsonObj) {
        if (jsonObj == null) return;
        for (int i = 0; i < jsonObj.length(); i++) {
            if (jsonObj.optJSONObject(i) != null){
                JSONObject tempJson = jsonObj.optJSONObject(i);
                PosterShareItemBean posterShareItemBean = new PosterShareItemBean();
                // Every key below is guarded the same way: an absent or JSON-null key leaves the
                // setter uncalled and the field null, and any other value is stored as text via
                // optString.
                if (!tempJson.isNull("activitySort")) {
                    posterShareItemBean.setActivitySort(tempJson.optString("activitySort"));
                }
                if (!tempJson.isNull("activityTitle")) {
                    posterShareItemBean.setActivityTitle(tempJson.optString("activityTitle"));
                }
                if (!tempJson.isNull("activityUrl")) {
                    posterShareItemBean.setActivityUrl(tempJson.optString("activityUrl"));
                }
                if (!tempJson.isNull("createTime")) {
                    posterShareItemBean.setCreateTime(tempJson.optString("createTime"));
                }
                if (!tempJson.isNull("endTime")) {
                    posterShareItemBean.setEndTime(tempJson.optString("endTime"));
                }
                if (!tempJson.isNull("posterType")) {
                    posterShareItemBean.setPosterType(tempJson.optString("posterType"));
                }
                if (!tempJson.isNull("proActivityId")) {
                    posterShareItemBean.setProActivityId(tempJson.optString("proActivityId"));
                }
                if (!tempJson.isNull("sellingPoint")) {
                    posterShareItemBean.setSellingPoint(tempJson.optString("sellingPoint"));
                }
                if (!tempJson.isNull("shareText")) {
                    posterShareItemBean.setShareText(tempJson.optString("shareText"));
                }

                if (!tempJson.isNull("startTime")) {
                    posterShareItemBean.setStartTime(tempJson.optString("startTime"));
                }
                if (!tempJson.isNull("templateImgUrl")) {
                    posterShareItemBean.setTemplateImgUrl(tempJson.optString("templateImgUrl"));
                }
                if (!tempJson.isNull("price")) {
                    posterShareItemBean.setPrice(tempJson.optString("price"));
                }
                if (!tempJson.isNull("commission")) {
                    posterShareItemBean.setCommission(tempJson.optString("commission"));
                }
                if (!tempJson.isNull("qrcodeCoordinate")) {
                    posterShareItemBean.setQrcodeCoordinate(tempJson.optString("qrcodeCoordinate"));
                }
                // Items are only appended, never merged, so a duplicate object in the array
                // produces a duplicate item.
                postershareList.add(posterShareItemBean);
            }


        }

    }

    /**
     * Returns the bean's own list rather than a copy, so changes made by the caller show up in
     * this bean.
     */
    public ArrayList<PosterShareItemBean> getPostershareList() {
        return postershareList;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing PosterShareListBean; the array
     * constructor creates items from inside the outer instance. All fields are strings, including
     * price, commission and the times, so any numeric or date handling falls to whoever reads
     * them.
     */
    public class PosterShareItemBean {

        private String activitySort;
        private String activityTitle;
        private String activityUrl;
        private String createTime;
        private String endTime;
        private String posterType;
        private String proActivityId;
        private String sellingPoint;
        private String shareText;
        private String startTime;
        private String templateImgUrl;
        private String price;
        private String commission;
        /**
         * Kept as the raw string from the JSON; nothing here splits or parses it.
         */
        private String qrcodeCoordinate;

        public String getActivitySort() {
            return activitySort;
        }

        public void setActivitySort(String activitySort) {
            this.activitySort = activitySort;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getPosterType() {
            return posterType;
        }

        public void setPosterType(String posterType) {
            this.posterType = posterType;
        }

        public String getProActivityId() {
            return proActivityId;
        }

        public void setProActivityId(String proActivityId) {
            this.proActivityId = proActivityId;
        }

        public String getSellingPoint() {
            return sellingPoint;
        }

        public void setSellingPoint(String sellingPoint) {
            this.sellingPoint = sellingPoint;
        }

        public String getShareText() {
            return shareText;
        }

        public void setShareText(String shareText) {
            this.shareText = shareText;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTemplateImgUrl() {
            return templateImgUrl;
        }

        public void setTemplateImgUrl(String templateImgUrl) {
            this.templateImgUrl = templateImgUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getQrcodeCoordinate() {
            return qrcodeCoordinate;
        }

        public void setQrcodeCoordinate(String qrcodeCoordinate) {
            this.qrcodeCoordinate = qrcodeCoordinate;
        }
    }
}
