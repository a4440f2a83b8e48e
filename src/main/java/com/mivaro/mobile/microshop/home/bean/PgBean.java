/*
 * Parses a combined JSON object into three lists: category menus from cates, goods from
 * enrolls.list together with the server's realCount, and banner items from ads. The three sections
 * run in that order inside one try block. A JSONException in an earlier section therefore stops
 * the later ones and leaves their lists empty. Categories are built with the isPgCate key scheme
 * of HomeTabMenuBean.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.pingou.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼购bean
 */

public class PgBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<HomeTabMenuBean> menus = new ArrayList<HomeTabMenuBean>();
    private List<PgGoodItemBean> goods = new ArrayList<PgGoodItemBean>();
    private List<BannerItem> banner = new ArrayList<>();
    /**
     * Taken from realCount, not from the size of goods. It is 0 when enrolls is missing or the
     * value is not numeric.
     */
    private int goodNum;

    public PgBean(JSONObject data) {

        if (data == null) {
            return;
        }

        try {
            //分类
            if (data.has("cates")) {
                JSONArray categories = data.getJSONArray("cates");
                if (categories != null) {
                    for (int i = 0; i < categories.length(); i++) {
                        // getJSONObject throws on a non-object element, and that also cancels the
                        // parsing of goods and ads.
                        if (categories.getJSONObject(i) == null) {
                            continue;
                        }
                        menus.add(new HomeTabMenuBean(categories.getJSONObject(i), true));
                    }
                }
            }

            JSONObject jsonObject = data.optJSONObject("enrolls");
            //商品
            if (jsonObject != null) {
                goodNum = jsonObject.optInt("realCount");
                if (jsonObject.has("list")) {
                    JSONArray goodsArray = jsonObject.getJSONArray("list");
                    if (goodsArray != null) {
                        for (int i = 0; i < goodsArray.length(); i++) {
                            // The instanceof test skips non-object elements before getJSONObject
                            // could throw, so one bad entry does not end the loop.
                            if (!(goodsArray.get(i) instanceof JSONObject) || goodsArray.getJSONObject(i) == null) {
                                continue;
                            }
                            goods.add(new PgGoodItemBean(goodsArray.getJSONObject(i)));
                        }
                    }
                }
            }

            //轮播广告图
            if (data.has("ads")) {
                JSONArray productArray = data.getJSONArray("ads");
                if (productArray != null) {
                    for (int i = 0; i < productArray.length(); i++) {
                        // Unlike the goods loop, a non-object ad entry throws here and ends banner
                        // parsing. Banners added before it are kept.
                        if (productArray.getJSONObject(i) == null) {
                            continue;
                        }
                        banner.add(new BannerItem(productArray.getJSONObject(i)));
                    }
                }

            }
        } catch (JSONException e) {
            SuningLog.e("PgBean", e.toString());
        }

    }

    public List<HomeTabMenuBean> getMenus() {
        return menus;
    }

    public void setMenus(List<HomeTabMenuBean> menus) {
        this.menus = menus;
    }

    public List<PgGoodItemBean> getGoods() {
        return goods;
    }

    public void setGoods(List<PgGoodItemBean> goods) {
        this.goods = goods;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public List<BannerItem> getBanner() {
        return banner;
    }
}
