/*
 * Points the shared static host fields of SuningUrl at the prexg test hosts in one pass.
 * EnvironmentUrls.switchEnvironment calls setPrexgUrls after SuningUrl.initEnvironment and before
 * usePrexgUrls, so these values replace whatever was set earlier for the same fields. The method
 * only assigns. It reads no input and keeps no copy of the values it replaces. A few fields are
 * set by copying another field assigned earlier in the method, so the order of those lines
 * matters.
 */
package com.mivaro.mobile.microshop.base.config;

import com.mivaro.service.ebuy.config.SuningUrl;

public class PrexgUrls {
    /**
     * The class holds no state, and its only behaviour is the static setPrexgUrls, which needs no
     * instance.
     */
    public PrexgUrls() {
    }


    /**
     * Each call writes the same literals to the same fields, so calling it twice has the same
     * effect as calling it once.
     */
    public static void setPrexgUrls() {
        // Values go into SuningUrl exactly as written. Host names mix the prexg and xgpre forms
        // (compare this line with PAYPASSPORT two lines down), so a new entry cannot be derived
        // from a pattern and must be checked against its intended host.
        SuningUrl.HX_SUNING_COM = "http://ecsprexg.shop-test.example/";
        SuningUrl.SERVE_M_SUNING_COM = "http://serveprexg.m.shop-test.example/";
        SuningUrl.PAYPASSPORT_SUNING_COM = "http://xgprepaypassport.shop-test.example/";
        SuningUrl.PASSPORT_SUNING_COM = "https://passportprexg.shop-test.example/";
        SuningUrl.AQ_SUNING_COM = "https://aqprexg.shop-test.example/";
        SuningUrl.API_M_SUNING_COM = "http://mxgpre.shop-test.example/";
        SuningUrl.VCS_SUNING_COM = "http://vcspre.shop-test.example/";
        SuningUrl.PRODUCT_M_SUNING_COM = "http://product.mxgpre.shop-test.example/";
        // Copies the value PRODUCT_M_SUNING_COM holds at this moment, so it must stay below that
        // assignment; the two fields do not stay linked if one is reassigned later.
        SuningUrl.PRODUCT_SUNING_COM_RXG = SuningUrl.PRODUCT_M_SUNING_COM;
        SuningUrl.YUSHOU_SUNING_COM = "http://yushouprexg.shop-test.example/";
        SuningUrl.TUIJIAN_SUNING_COM = "http://tuijianxgpre.shop-test.example/";
        SuningUrl.WWW_SUNING_COM = "http://b2cprexg.shop-test.example/";
        SuningUrl.SNCFC_SUNING_COM = "http://sncfcprexg.shop-test.example/";
        SuningUrl.CDOSS_SUNING_COM = "http://cdossxgpre.shop-test.example/";
        SuningUrl.REVIEW_SUNING_COM = "http://reviewxgpre.shop-test.example/";
        SuningUrl.M_SUNING_COM = SuningUrl.API_M_SUNING_COM; //接口地址跟API_M_SUNING_COM一样
        SuningUrl.MOIS_SUNING_COM = "http://moisprexg.shop-test.example/";
        // Unlike most entries this value carries a path, so string concatenation onto
        // SHOP_M_SUNING_COM yields URLs under /app/.
        SuningUrl.SHOP_M_SUNING_COM = "http://shopxgmpre.shop-test.example/app/";
        SuningUrl.FAVORITE_SUNING_COM = "http://favoritexgpre.shop-test.example/";
        SuningUrl.SMA_SUNING_COM = "http://smaprexg.shop-test.example/";
        SuningUrl.SEARCH_SUNING_COM = "http://searchxg.shop-test.example/";
        SuningUrl.DS_SUNING_CN = "http://dsxg.shop-test.example/";
        SuningUrl.TH_SUNING_COM = "http://apscoreprexg.shop-test.example/";
        SuningUrl.SALE_M_SUNING_COM = "http://sale.mpre.shop-test.example/";
        SuningUrl.CMS_API_SUNING_COM = "http://libprexg.shop-test.example/";
        // LIB_SUNING_COM takes the CMS value assigned just above. Swapping these two lines would
        // give LIB whatever CMS held before this method ran.
        SuningUrl.LIB_SUNING_COM = SuningUrl.CMS_API_SUNING_COM;
        SuningUrl.SHOPPING_SUNING_COM = "http://shoppingprexg.shop-test.example/";
        SuningUrl.RES_M_SUNING_COM = "http://res.mprexg.shop-test.example/";
        SuningUrl.ASSSS_SUNING_COM = "http://assssprexg.shop-test.example/";
        SuningUrl.M_PAI_SUNING_COM = "http://paiprexg.m.shop-test.example/";
        SuningUrl.SHP_SUNING_COM = "http://shpprexg.shop-test.example/";
        SuningUrl.SHOW_M_SUNING_COM = "http://show.mprexg.shop-test.example/";
        SuningUrl.ICPS_SUNING_COM = "http://icpsxgpre.shop-test.example/";
        SuningUrl.JU_M_SUNING_COM = "http://juprexg.m.shop-test.example/";
        SuningUrl.MPAY_SUNING_COM = "http://mpayprexg.shop-test.example/";
        SuningUrl.VIP_SUNING_COM = "http://vipprexg.shop-test.example/";
        // IMAGE_SUNING_CN, IMAGE_SUNING_CN_EVA and PIC_SUNING_COM each get the same literal rather
        // than copying one another, so changing the image host means editing all three.
        SuningUrl.IMAGE_SUNING_CN = "http://uimgxgpre.shop-test.example/";
        SuningUrl.SNBOOK_SUNING_COM = "http://mebookxgpre.shop-test.example/";
        SuningUrl.TRACE_SUNING_COM = "http://traceprexg.shop-test.example/";
        SuningUrl.IMAGE_SUNING_CN_EVA = "http://uimgxgpre.shop-test.example/";
        SuningUrl.REG_SUNING_COM = "https://regprexg.shop-test.example/";
        // T_SUNING_CN and ACT_SUNING_COM receive the same act host as separate literals.
        SuningUrl.T_SUNING_CN = "http://actprexg.shop-test.example/";
        SuningUrl.QUAN_SUNING_COM = "http://quanprexg.shop-test.example/";
        SuningUrl.REVIEW_LOADIMAGE_SUNING_COM = "http://reviewimgxgpre.shop-test.example/";
        SuningUrl.MPAY_SUNING_COM_HTTPS = "https://mpayprexg.shop-test.example/";
        SuningUrl.MPAY_SUNING_COM_PRD_HTTPS = "http://mpayprexg.shop-test.example/";
        SuningUrl.S_SUNING_COM = "http://sprexg.shop-test.example/";
        SuningUrl.MFS_SUNING_COM = "http://mfsxgpre.shop-test.example/";
        SuningUrl.RXF_SUNING_COM = "https://rxfprexg.shop-test.example/";
        SuningUrl.REC_SUNING_COM = "http://recprexg.shop-test.example/";
        SuningUrl.CPSS_SUNING_COM = "http://cpssxgpre.shop-test.example/";
        SuningUrl.MY_SUNING_COM = "http://myprexg.shop-test.example/";
        // Copies MY_SUNING_COM, which must already hold its prexg value from the line above.
        SuningUrl.MY_API_SUNING_COM = SuningUrl.MY_SUNING_COM;
        SuningUrl.mDetectUrl = "http://10.27.22.228/detect/dt/mobileToken.json";
        // Like VCS, SALE_M, M_ZC, CONTACTS, HBH5, VR, LV and M1, this points at a host named with
        // pre but without the xg marker.
        SuningUrl.MESSAGE_SUNING_COM = "http://messagepre.shop-test.example/";
        SuningUrl.F_M_SUNING_COM = "http://fprexg.m.shop-test.example/";
        SuningUrl.PAS_SUNING_COM = "http://puaxgpre.shop-test.example/";
        SuningUrl.IPSERVICE_SUNING_COM = "http://ipservicexgpre.shop-test.example/";
        // VFAST uses https and HTTP_VFAST uses http on the same host; FAST_SUNING_COM later copies
        // the https form.
        SuningUrl.VFAST_SUNING_COM = "https://mxgpre.shop-test.example/";
        SuningUrl.HTTP_VFAST_SUNING_COM = "http://mxgpre.shop-test.example/";
        SuningUrl.ORDER_SUNING_COM = "http://orderprexg.shop-test.example/";
        SuningUrl.PCSS_LABELSUNING_CN = "http://plmslabelxgpre.shop-cn.example/";
        SuningUrl.LUCKY_SUNING_COM = "http://luckyprexg.shop-test.example/";
        SuningUrl.C_M_SUNING_COM = "http://cprexg.m.shop-test.example/";
        SuningUrl.PRODUCT_SUNING_COM = "http://productxgpre.shop-test.example/";
        SuningUrl.FCT_SUNING_COM = "http://fctprexg.shop-test.example/";
        SuningUrl.ACT_SUNING_COM = "http://actprexg.shop-test.example/";
        SuningUrl.M_ZC_SUNING_COM = "http://m.zcpre.shop-test.example/";
        SuningUrl.SHOPSEARCH_SUNING_COM = "http://shopsearchxgpre.shop-test.example/";
        SuningUrl.MPCS_SUNING_COM = "http://mpcsxgpre.shop-test.example/";
        SuningUrl.NMQS_SUNING_COM = "http://nmqsprexg.shop-test.example/";
        SuningUrl.JUA_SUNING_COM = "http://juaprexg.shop-test.example/";
        // Ends without a trailing slash, unlike the other entries here, so paths appended to
        // ZC_M_SUNING_COM need their own leading slash.
        SuningUrl.ZC_M_SUNING_COM = "https://mzcprexg.shop-test.example";
        SuningUrl.CONTACTS_SUNING_COM = "https://contactspre.shop-test.example/";
        SuningUrl.HBH5_SUNING_COM = "https://hbh5pre.shop-test.example/";
        SuningUrl.FIAPP_SUNING_COM = "http://fiappprexg.shop-test.example/";
        // PIN_BUY_URL and PIN_M_SUNING_COM get the same pin host, and PAI with M_PAI and JU with
        // JU_M are paired the same way, by equal literals rather than by copying.
        SuningUrl.PIN_BUY_URL = "http://pinxgpre.m.shop-test.example/";
        SuningUrl.AIS_SUNING_COM = "http://aisprexg.shop-test.example/";
        SuningUrl.SIGN_SUNING_COM = "https://signprexg.shop-test.example/";
        SuningUrl.PAI_SUNING_COM = "http://paiprexg.m.shop-test.example/";
        SuningUrl.HQ_SUNING_COM = "https://hqxgpre.shop-test.example/";
        SuningUrl.APPAPI_SUNING_COM = "https://appapiprexg.shop-test.example/";
        SuningUrl.MRS_SUNING_COM = "http://mrsprexg.shop-test.example/";
        SuningUrl.SALE_SUNING_COM = "http://prexgmodules.shop-test.example/";
        SuningUrl.RES_SUNING_CN = "http://prexgmodules.shop-test.example/";
        SuningUrl.PIC_SUNING_COM = "http://uimgxgpre.shop-test.example/";
        SuningUrl.JU_SUNING_COM = "http://juprexg.m.shop-test.example/";
        SuningUrl.PIN_M_SUNING_COM = "http://pinxgpre.m.shop-test.example/";
        SuningUrl.TEMAI_M_SUNING_COM = "http://temaiprexg.m.shop-test.example/";
        SuningUrl.YZDH_SUNING_COM = "http://yzdhprexg.shop-test.example/";
        // Copies VFAST_SUNING_COM, so FAST gets the https form, and it must follow the VFAST
        // assignment.
        SuningUrl.FAST_SUNING_COM = SuningUrl.VFAST_SUNING_COM;
        SuningUrl.SOLP_SUNING_COM = "http://solpxgpre.shop-test.example/";
        SuningUrl.TSS_SUNING_COM = "http://tssxg.shop-test.example/";
        SuningUrl.SLV_SUNING_COM = "http://slvxgpre.shop-test.example/";
        SuningUrl.EBUY_SUNING_COM = "http://ebuyxg.shop-test.example/";
        SuningUrl.GWSMEM_SUNING_COM = "http://gwsxgpre.shop-test.example/";
        SuningUrl.KA_M_SUNING_COM = "https://kamprexg.shop-test.example/";
        SuningUrl.CUXIAO_SUNING_COM = "http://cuxiaoprexg.shop-test.example/";
        SuningUrl.GUANG_SUNING_COM = "http://guangprexg.shop-test.example/";
        SuningUrl.SLDES_SUNING_COM = "http://sldesxgpre.shop-test.example/";
        SuningUrl.SNTM_SUNING_COM = "http://sntmprexg.shop-test.example/";
        SuningUrl.SNTM_M_SUNING_COM = "http://sntmprexg.m.shop-test.example/";
        // Carries a /device/ path, so concatenation onto YXGATHER_SUNING_COM produces URLs under
        // that segment.
        SuningUrl.YXGATHER_SUNING_COM = "http://yxgatherprexg.shop-test.example/device/";
        SuningUrl.UNION_SUNING_COM = "http://sumsprexg.shop-test.example/";
        SuningUrl.MZFS_SUNING_COM = "http://mzfsprexg.shop-test.example/";
        SuningUrl.SNXD_SUNING_COM = " https://snxdpre.shop-test.example/";
        SuningUrl.ISSM_SUNING_COM = "http://issmprexg.shop-test.example/";
        SuningUrl.VR_SUNING_COM = "http://vrpre.shop-test.example/";
        SuningUrl.LSSNXD_SUNING_COM = "https://shoppingprexg-snxd.shop-test.example/";
        SuningUrl.TRY_M_SUNING_COM = "http://tryxgpre.m.shop-test.example/";
        SuningUrl.NEWMEM_SUNING_COM = " http://newmemprexg.shop-test.example/";
        SuningUrl.AUTO_SUNING_COM = "http://autoxgpre.shop-test.example/";
        SuningUrl.PGUA_SUNING_COM = "http://pguaxgpre.shop-test.example/";
        SuningUrl.SUGS_SUNING_COM = "https://sugsprexg.shop-test.example/";
        SuningUrl.PRESSLRES_SUNING_COM = "";
        SuningUrl.LVC_SUNING_COM = "http://lvcxgpre.shop-test.example/";
        SuningUrl.VIDEO_SUNING_COM="http://videoprexg.shop-test.example/";
        SuningUrl.CCFSSIT_CNSUNING_COM = "http://ccfsxgpre.shop-test.example/";
        // Uses the same host as LSSNXD_SUNING_COM above, but over http instead of https.
        SuningUrl.SHOPPING_SNXD_SUNING_COM = "http://shoppingprexg-snxd.shop-test.example/";
        SuningUrl.CMSPRE_API_CNSUNING_COM = "http://cmsprexg.api.shop-test.example/";
        SuningUrl.LSMMAPI_SUNING_COM = "http://lsmmapiprexg.shop-test.example/";
        // Same sumfs prexg host that EnvironmentUrls.usePrexgUrls uses for sumisUrl, without the
        // sumis-web path.
        SuningUrl.SUMFS_SUNING_COM = "http://sumfsprexg.shop-test.example/";
        SuningUrl.LV_SUNING_COM = "http://slvpre.shop-test.example/";
        SuningUrl.M1_SUNING_COM = "https://m1pre.shop-test.example/";

    }
}
