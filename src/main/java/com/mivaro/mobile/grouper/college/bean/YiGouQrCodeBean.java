package com.mivaro.mobile.grouper.college.bean;

/**
 * Response of /api/sgteam/share/promotionLink.json: the goods' common promotion link (its share
 * URL goes into the QR code) and the mini-program promotion link (its QR code picture).
 * Gson fills it, so field names are the JSON keys.
 */
public class YiGouQrCodeBean {
    private CommPromotionLinkBean commPromotionLink;
    private SpPromotionLinkBean spPromotionLink;

    public CommPromotionLinkBean getCommPromotionLink() {
        return commPromotionLink;
    }

    public SpPromotionLinkBean getSpPromotionLink() {
        return spPromotionLink;
    }

    public static class CommPromotionLinkBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private ListBean list;

            public ListBean getList() {
                return list;
            }

            public static class ListBean {
                private String shareUrl;

                public String getShareUrl() {
                    return shareUrl;
                }
            }
        }
    }

    public static class SpPromotionLinkBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String spQRCode;

            public String getSpQRCode() {
                return spQRCode;
            }
        }
    }
}
