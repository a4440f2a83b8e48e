/*
 * Shared constants for page routing: int codes that identify destination screens, and two String
 * keys used for ad links. The routers use the two keys as query and Bundle keys: DefaultPageRouter
 * detects ad URLs by AD_TYPE_CODE and reads both keys from the parsed query, while BasePageRouter
 * strips both from extras before it launches a plugin.
 */
package com.mivaro.mobile.microshop.base.pageroute;

public interface PageConstants {

    int PAGE_WAP = 1002;


    //首页
    int PAGE_HOME = 10001;
    //资讯
    int PAGE_NEWS = 10002;
    int PAGE_QRC = 10003;

    int PAGE_ORDER_ALL = 1031;

    int PAGE_SHANGXUEYUAN = 10009;

    int PAGE_TEAM = 3010;

    int PAGE_QUICKBUY_LIST = 1014;

    //拼购分享页面
    int PAGE_PINGGOU_SHARE = 2001;

    int PAGE_EIGHT_ADVS = 1003;

    int PAGE_HOME_SEARCH = 10004;

    int PAGE_WEEX = 1137;

    int PAGE_SMALL_SHOP_DETAIL = 3012;//小店详情

    int PAGE_HUIYUANYINGXIAO = 20001;

    int PAGE_INVITE_SMALL_SHOP = 20002;//邀请小店

    int PAGE_SUNING_JINGXUAN = 10007;

    int PAGE_INVITE_LIST = 10005;

    int PAGE_INVITE_EBUY = 3007;

    int PAGE_SUNING_JINGXUAN_SEARCH = 70001;

    int PAGE_XIAODIAN_HUABAO = 10006;

    int PAGE_SUCAI_ZHUANQU = 10008;//素材专区

    int PAGE_TALK = 30001;

    int PAGE_PG_PAGE = 3005;

    int PAGE_CATEGORY_RESULT = 1005;//类目结果页

    int PAGE_DAIKETOUSU = 40007;

    int PAGE_MINE = 40001;   //我的

    int PAGE_SETTING = 40002;   //设置

    int PAGE_FANS = 40003;   //粉丝

    int PAGE_SHOUYI = 40004;   //收益

    int PAGE_KAOHE = 40005;   //考核

    int PAGE_INVIT_FRIEND = 40006;   //邀请好友

    int PAGE_CURRENT_ORDER = 40008;   //当前订单
    int PAGE_POSTER_SHARE = 3004;
    //分享红包页面
    int PAGE_SHARE_RED_PACKETS = 3009;
    int PAGE_ADDRESS_MANAGER = 1043;//地址管理页
    //会员详情
    int PAGE_MEMBER_INFORMATION = 1130;
    //广告活动页
    int PAGE_AD_ACTIVITY = 3001;
    //广告商品页
    int PAGE_AD_COMMODITY = 3002;
    //优惠券商品页
    int PAGE_COUPON_COMMODITY = 3003;
    //商品详情页
    int PAGE_GOOD_DETAIL = 1013;

    int PAGE_CATEGORY = 1004;//分类页

    int PAGE_BARCODE_PAY = 1017;//付款码页

    int PAGE_REGISTER = 1053;//注册

    int PAGE_LOGON = 1052;//登陆页

    int PAGE_UPGRADE = 1045;//应用更新

    int PAGE_USER_FEEDBACK = 1044;//意见反馈页

    int PAGE_CREATE_ACTION = 1227;

    int PAGE_FB_GOOD_DETAIL = 1180;//F&B商品详情

    //搜索
    int PAGE_SEARCH = 1022;
    //搜索结果页
    int PAGE_SEARCH_RESULT = 1023;

    int PAGE_XUANPIN_SHARE = 1254;//选品分享

    /**
     * Key for the ad id, read from an ad URL's query and passed to route with the type code.
     */
    String AD_ID = "adId";
    /**
     * Its mere presence as text in a URL sends DefaultPageRouter down the ad path; the parsed
     * value then supplies the ad type for route.
     */
    String AD_TYPE_CODE = "adTypeCode";
}
