package com.mivaro.mobile.grouper.college.bean;

import java.util.List;

import com.mivaro.mobile.microshop.home.bean.BaseBean;

/**
 * CMS content of the material area (scms/api/app/sy_sucaiguanli). Each data entry is one
 * material: tag[0] its title, nodes[0].tag its goods pictures (with the goods codes), nodes[1]
 * its copy text. Gson fills it, so field names are the JSON keys.
 */
public class MaterialAreaBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private String floorId;
        private List<TagBean> tag;
        private List<NodesBean> nodes;

        public String getFloorId() {
            return floorId;
        }

        public List<TagBean> getTag() {
            return tag;
        }

        public List<NodesBean> getNodes() {
            return nodes;
        }

        public static class TagBean {
            private String elementName;

            public String getElementName() {
                return elementName;
            }
        }

        public static class NodesBean {
            private List<TagBean> tag;

            public List<TagBean> getTag() {
                return tag;
            }

            /**
             * color carries the content id, elementDesc the supplier code, elementName the goods
             * code, productSpecialFlag the goods flag.
             */
            public static class TagBean {
                private String elementName;
                private String elementDesc;
                private String color;
                private String picUrl;
                private String productSpecialFlag;

                public String getElementName() {
                    return elementName;
                }

                public String getElementDesc() {
                    return elementDesc;
                }

                public String getColor() {
                    return color;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public String getProductSpecialFlag() {
                    return productSpecialFlag;
                }
            }
        }
    }
}
