package com.mivaro.mobile.grouper.college.bean;

import java.util.List;

import com.mivaro.mobile.microshop.home.bean.BaseBean;

/**
 * CMS content of the business college (scms/api/app/mengshi_sxy): data[0].tag holds the
 * articles. Gson fills it, so field names are the JSON keys.
 */
public class BusinessCollegeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<TagBean> tag;

        public List<TagBean> getTag() {
            return tag;
        }

        /**
         * One article: title, picture (relative to the lib host) and the link it opens.
         */
        public static class TagBean extends BaseBean {
            private String elementName;
            private String picUrl;
            private String linkUrl;

            public String getElementName() {
                return elementName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
