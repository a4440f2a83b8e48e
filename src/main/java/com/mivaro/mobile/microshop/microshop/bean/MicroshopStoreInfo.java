/*
 * Micro shop home data built from one combined JSON response whose sections each carry a head with
 * successFlg and a data object. The constructor picks which sections to read from isMyshop. Every
 * parser returns quietly at the first missing piece or when successFlg is not "1", leaving that
 * field at its default. parsePicList must run before parseCommodityList, because it fills
 * imgUrlMap, which the commodity parser reads to attach an image URL to each goods bean. Each
 * parser first asks PatchProxy and skips its body when the proxy reports the call as supported.
 */
package com.mivaro.mobile.microshop.microshop.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.home.bean.BaseBean;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微店首页
 *
 */
public class MicroshopStoreInfo extends BaseBean {
    /**
     * Static hook passed to every PatchProxy.proxy call in the private parsers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String nickName;
    private String grade;

    private int fansCount;//总粉丝数
    private int newFansCount;//新增粉丝

    /**
     * Stays 0 unless the commdtyCnt section succeeds and holds a count.
     */
    private int commodityCount = 0;//商品总数

    private String introduction;

    /**
     * Starts empty, so getGoodsList never returns null, even when parsing fails.
     */
    private ArrayList<FloorItemGoodBean> goodsList = new ArrayList<>();

    /**
     * Keyed by commodity code followed directly by supplier code; filled by parsePicList and read
     * by parseCommodityList.
     */
    private HashMap<String, String> imgUrlMap = new HashMap<>();
    private String headPic;


    public MicroshopStoreInfo() {
    }

    /**
     * With isMyshop true, only the myStore picture and goods sections are read, so grade, fans,
     * counts, introduction, nickname and head picture keep their defaults (null or 0).
     */
    public MicroshopStoreInfo(JSONObject json, boolean isMyshop) {
        if (isMyshop) {
            this.parsePicList(json, true);
        } else {
            this.parsePicList(json,false);
            this.parseGrade(json);
            this.parseCommodityCount(json);
            this.parseFans(json);
            this.parseIntroduce(json);
            this.parseSocialInfo(json);
        }
        // Runs last so imgUrlMap is already filled when image URLs are looked up.
        this.parseCommodityList(json,isMyshop);
    }

    private void parseSocialInfo(JSONObject entity) {
        // A supported proxy result replaces the whole body, leaving nickName and headPic
        // untouched.
        if(PatchProxy.proxy(new Object[]{entity},this,changeQuickRedirect,false,9848,new Class[]{JSONObject.class},Void.TYPE).isSupported){
            return;
        }
        if (entity == null) {
            return;
        }
        JSONObject socialJObj = entity.optJSONObject("socialInfo");
        if (socialJObj == null) {
            return;
        }
        JSONObject head = socialJObj.optJSONObject("head");
        if (head == null) {
            return;
        }
        // Only the string "1" counts as success; a missing flag gives an empty string and ends
        // parsing here.
        if (!"1".equals(head.optString("successFlg"))) {
            return;
        }
        JSONObject dataJobj = socialJObj.optJSONObject("data");
        if (dataJobj == null) {
            return;
        }
        // Each field is set on its own, so a response with only nickName still sets it and leaves
        // headPic null.
        if (!dataJobj.isNull("nickName")) {
            nickName = dataJobj.optString("nickName");
        }
        if (!dataJobj.isNull("headPic")) {
            headPic = dataJobj.optString("headPic");
        }
    }

    private void parseGrade(JSONObject entity) {
        if(PatchProxy.proxy(new Object[]{entity},this,changeQuickRedirect,false,9849,new Class[]{JSONObject.class},Void.TYPE).isSupported){
            return;
        }
        if (entity == null) {
            return;
        }
        JSONObject gradeJObj = entity.optJSONObject("grade");
        if (gradeJObj == null) {
            return;
        }
        JSONObject head = gradeJObj.optJSONObject("head");
        if (head == null) {
            return;
        }
        if (!"1".equals(head.optString("successFlg"))) {
            return;
        }
        JSONObject dataJobj = gradeJObj.optJSONObject("data");
        if (dataJobj == null) {
            return;
        }
        if (!dataJobj.isNull("grade")) {
            grade = dataJobj.optString("grade");
        }
    }

    private void parseFans(JSONObject entity) {
        if(PatchProxy.proxy(new Object[]{entity},this,changeQuickRedirect,false,9850,new Class[]{JSONObject.class},Void.TYPE).isSupported){
            return;
        }
        if (entity == null) {
            return;
        }
        JSONObject fansJObj = entity.optJSONObject("fans");
        if (fansJObj == null) {
            return;
        }
        JSONObject head = fansJObj.optJSONObject("head");
        if (head == null) {
            return;
        }
        if (!"1".equals(head.optString("successFlg"))) {
            return;
        }
        JSONObject dataJobj = fansJObj.optJSONObject("data");
        if (dataJobj == null) {
            return;
        }
        // optInt is used only after isNull is checked, so an absent count keeps its earlier value
        // of 0.
        if (!dataJobj.isNull("totalCnt")) {
            fansCount = dataJobj.optInt("totalCnt");
        }
        if (!dataJobj.isNull("newCnt")) {
            newFansCount = dataJobj.optInt("newCnt");
        }
    }

    private void parseCommodityCount(JSONObject entity) {
        if(PatchProxy.proxy(new Object[]{entity},this,changeQuickRedirect,false,9851,new Class[]{JSONObject.class},Void.TYPE).isSupported){
            return;
        }
        if (entity == null) {
            return;
        }
        JSONObject commdtyCntJObj = entity.optJSONObject("commdtyCnt");
        if (commdtyCntJObj == null) {
            return;
        }
        JSONObject head = commdtyCntJObj.optJSONObject("head");
        if (head == null) {
            return;
        }
        if (!"1".equals(head.optString("successFlg"))) {
            return;
        }
        JSONObject dataJobj = commdtyCntJObj.optJSONObject("data");
        if (dataJobj == null) {
            return;
        }
        if (!dataJobj.isNull("count")) {
            commodityCount = dataJobj.optInt("count");
        }
    }

    private void parseIntroduce(JSONObject entity) {
        if(PatchProxy.proxy(new Object[]{entity},this,changeQuickRedirect,false,9852,new Class[]{JSONObject.class},Void.TYPE).isSupported){
            return;
        }
        if (entity == null) {
            return;
        }
        // The key is looked up with this exact spelling; the response must use the same one.
        JSONObject introJObj = entity.optJSONObject("storeIndrodction");
        if (introJObj == null) {
            return;
        }
        JSONObject head = introJObj.optJSONObject("head");
        if (head == null) {
            return;
        }
        if (!"1".equals(head.optString("successFlg"))) {
            return;
        }
        JSONObject dataJObj = introJObj.optJSONObject("data");
        if (dataJObj == null) {
            return;
        }
        if (!dataJObj.isNull("introduce")) {
            introduction = dataJObj.optString("introduce");
        }
    }

    private void parsePicList(JSONObject entity, boolean isMyshop) {
        if(PatchProxy.proxy(new Object[]{entity,new Byte(isMyshop ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,9853,new Class[]{JSONObject.class,Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        if (entity == null) {
            return;
        }
        // Own-shop data uses myStoreCmmdtyPic, other shops commdtyPicList; the rest of the parsing
        // is shared.
        JSONObject picListJObj = null;
        if(!isMyshop) {
            picListJObj = entity.optJSONObject("commdtyPicList");
        }else{
            picListJObj = entity.optJSONObject("myStoreCmmdtyPic");
        }
        if (picListJObj == null) {
            return;
        }
        JSONObject head = picListJObj.optJSONObject("head");
        if (head == null) {
            return;
        }
        if (!"1".equals(head.optString("successFlg"))) {
            return;
        }
        JSONObject dataJobj = picListJObj.optJSONObject("data");
        if (dataJobj == null) {
            return;
        }
        // Without commoditiesList the map stays empty, and every goods bean later gets a null
        // image URL.
        if (dataJobj.has("commoditiesList")) {
            JSONArray goodsArrJ = dataJobj.optJSONArray("commoditiesList");
            if (goodsArrJ == null) {
                return;
            }
            for (int i = 0; i < goodsArrJ.length(); i++) {
                if (goodsArrJ.optJSONObject(i) != null) {
                    // optString yields an empty string for a missing key; for example, cmmdtyCode
                    // "A1" and supplierCode "S9" store the URL under "A1S9".
                    String cmmdtyCode = goodsArrJ.optJSONObject(i).optString("cmmdtyCode");
                    String supplierCode = goodsArrJ.optJSONObject(i).optString("supplierCode");
                    String imgUrl = goodsArrJ.optJSONObject(i).optString("cmmdtyUrl");
                    //以商品编码+供应商编码为键存储图片地址
                    imgUrlMap.put(cmmdtyCode + supplierCode, imgUrl);
                }
            }
        }
    }

    private void parseCommodityList(JSONObject entity,boolean isMyshop) {
        if(PatchProxy.proxy(new Object[]{entity,new Byte(isMyshop ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,9854,new Class[]{JSONObject.class,Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        if (entity == null) {
            return;
        }
        JSONObject goodsJObj = null;
        if(!isMyshop) {
            goodsJObj = entity.optJSONObject("commdtyList");
        }else{
            goodsJObj = entity.optJSONObject("myStoreCmmdty");
        }
        if (goodsJObj == null) {
            return;
        }
        JSONObject head = goodsJObj.optJSONObject("head");
        if (head == null) {
            return;
        }
        if (!"1".equals(head.optString("successFlg"))) {
            // A failed head on the goods section is reported as a business exception with the
            // combination endpoint and a shop error code before parsing stops; a missing section
            // or head returns without a report.
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/mystore/combination.json", "tuike-shop-1001", "店铺-商品列表数据缺失");
            return;
        }
        JSONObject dataJobj = goodsJObj.optJSONObject("data");
        if (dataJobj == null) {
            return;
        }
        if (dataJobj.has("commoditiesList")) {
            JSONArray goodsArrJ = dataJobj.optJSONArray("commoditiesList");
            if (goodsArrJ == null) {
                return;
            }
            // Built in a local list and assigned only after the loop, so goodsList is replaced
            // only when commoditiesList is an array.
            ArrayList<FloorItemGoodBean> goodsList_ = new ArrayList<FloorItemGoodBean>();
            for (int i = 0; i < goodsArrJ.length(); i++) {
                JSONObject jObj = goodsArrJ.optJSONObject(i);
                if (jObj != null) {
                    FloorItemGoodBean goodsBean = new FloorItemGoodBean(jObj);
                    // Any coupon remaining amount parsed from the item JSON is overwritten with
                    // null.
                    goodsBean.setCouponRemainingAmount(null);
                    //商品条目的图片地址
                    goodsBean.setImgUrl(imgUrlMap.get(goodsBean.getCommodityCode() + goodsBean.getSupplierCode()));
                    goodsList_.add(goodsBean);
                }
            }
            goodsList = goodsList_;
        }
    }

    public ArrayList<FloorItemGoodBean> getGoodsList() {
        return goodsList;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getNewFansCount() {
        return newFansCount;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public String getIntroduce() {
        return introduction;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Lets callers change the introduction after parsing, for example after the user edits it.
     */
    public void setIntroduce(String introduction){
        this.introduction = introduction;
    }
}
