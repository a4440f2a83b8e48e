/*
 * Carries one product card as strings: image, hot label, name, price, quality-star type, star
 * level, link, and top and bottom tips. Values come in through setters and most are read through
 * getters. starLevel has a setter only and is read back only by toString.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProductEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String imageUrl;     //图片
    private String hot;          //热门标签
    private String name;         //商品名称
    /**
     * The price is kept as a String, so it is shown as received, with no number parsing or
     * rounding here.
     */
    private String price;        //商品价格
    private String qualityStar;  //服务品质标签类型
    private String starLevel;  //星级
    private String url;          //商品链接

    public String getTopTip() {
        return topTip;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

    public String getBottomTip() {
        return bottomTip;
    }

    public void setBottomTip(String bottomTip) {
        this.bottomTip = bottomTip;
    }

    /**
     * These two fields are declared after their accessors. Java allows members in any order, so
     * moving them changes nothing.
     */
    private String topTip;   //顶部文字
    private String bottomTip; //底部文字

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQualityStar() {
        return qualityStar;
    }

    public void setQualityStar(String qualityStar) {
        this.qualityStar = qualityStar;
    }

    public String getUrl() {
        return url;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Returns a Robust patch's result when one handles this method. Otherwise it builds a
        // one-line dump of all nine fields, printing null for any field never set.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14228, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "ProductEntity {" +
                "hot:" + hot +
                ", imageUrl:" + imageUrl +
                ", name:" + name +
                ", price:" + price +
                ", qualityStar: " + qualityStar +
                ", starLevel:" + starLevel +
                ",url:" + url +
                ",topTip:" + topTip +
                ",bottomTip:" + bottomTip + "}";
    }
}
