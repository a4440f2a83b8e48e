/*
 * Builds one banner item from a JSON object using one of two key schemes and also passes the
 * chosen image to BannerItem's setImageUrl. The plain scheme reads title, subtitle, img, url and
 * id as given. The element scheme takes its title and block from the element name and description,
 * and runs picUrl through ProductUtil.getImageUrl. Keys that are absent or JSON null leave the
 * field null, or 0 for id.
 */
package com.mivaro.mobile.microshop.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.custom.banner.BannerItem;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import org.json.JSONObject;

public class FloorItemBean extends BannerItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String subtitle;
    private String img;
    private String url;
    private String block;
    /**
     * 0 when unset; only the plain constructor reads it.
     */
    private int id;

    public FloorItemBean() {
    }

    public FloorItemBean(JSONObject response) {
        if(response == null) return;

        // isNull is true both for absent keys and for JSON null, so such fields stay null instead
        // of holding text.
        if(!response.isNull("title")) title = response.optString("title");
        if(!response.isNull("subtitle")) subtitle = response.optString("subtitle");
        if(!response.isNull("img")) img = response.optString("img");
        // Called even when "img" was absent, which sets the banner image to null.
        setImageUrl(img);
        if(!response.isNull("url")) url = response.optString("url");
        // optInt also converts numeric strings, so "7" gives 7; a non-numeric value gives 0.
        if(!response.isNull("id")) id = response.optInt("id");
    }

    public FloorItemBean(JSONObject response, boolean isElement) {
        if(response == null) return;

        // For {"elementName":"A","elementDesc":"B"}, isElement true gives title "A" and block "B",
        // while false gives title "B" and leaves block null.
        if(isElement){
            if(!response.isNull("elementName")) title = response.optString("elementName");
            if(!response.isNull("elementDesc")) block = response.optString("elementDesc");
        }else{
            if(!response.isNull("elementDesc")) title = response.optString("elementDesc");
        }

        // Unlike "img" in the plain constructor, picUrl is passed through ProductUtil.getImageUrl
        // before it is stored.
        if(!response.isNull("picUrl")) img = ProductUtil.getImageUrl(response.optString("picUrl"));
        setImageUrl(img);
        // subtitle and id are never set on this path.
        if(!response.isNull("linkUrl")) url = response.optString("linkUrl");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBlock() {
        return block;
    }

    public int getId() {
        return id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {

        // Robust patch hook: an installed patch's result replaces the default string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9227, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // block is not part of this string.
        return "FloorItemBean{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", id=" + id +
                '}';
    }
}
