/*
 * Maps one JSON object onto a floor item with title, subtitle, image, link and id. Two layouts are
 * read: the plain one keyed "title", "subtitle", "img", "url" and "id", and the CMS element one
 * keyed "elementName" or "elementDesc", "picUrl" and "linkUrl". In both layouts the image is also
 * handed to the BannerItem parent through setImageUrl. Keys that are missing or JSON null leave
 * their fields null, or 0 for id.
 */
package com.mivaro.mobile.grouper.choice.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.microshop.custom.banner.BannerItem;
import com.mivaro.mobile.microshop.utils.ProductUtil;

import org.json.JSONObject;

public class ChoiceFloorItemBean extends BannerItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;

    private String subtitle;

    private String img;

    private String url;

    private int id;

    private String block;

    public String getBlock() {
        return block;
    }

    public ChoiceFloorItemBean() {
    }

    public ChoiceFloorItemBean(JSONObject jsonObject) {

        // Null input leaves every field unset and never calls setImageUrl.
        if (null == jsonObject) return;

        if (!jsonObject.isNull("title")) {
            title = jsonObject.optString("title");
        }
        if (!jsonObject.isNull("subtitle")) {
            subtitle = jsonObject.optString("subtitle");
        }
        if (!jsonObject.isNull("img")) {
            img = jsonObject.optString("img");
        }
        // Runs even when "img" is absent, and the parent then receives null.
        setImageUrl(img);
        if (!jsonObject.isNull("url")) {
            url = jsonObject.optString("url");
        }
        if (!jsonObject.isNull("id")) {
            id = jsonObject.optInt("id");
        }
    }

    public ChoiceFloorItemBean(JSONObject element, boolean isElement) {
        if (null == element) return;
        // With isElement true, "elementName" becomes the title and "elementDesc" the block. With
        // false, "elementDesc" becomes the title and block stays null. For example,
        // {"elementName":"A","elementDesc":"B"} gives title A and block B when true, and title B
        // when false.
        if (isElement) {
            if (!element.isNull("elementName")) {
                title = element.optString("elementName");
            }
            if (!element.isNull("elementDesc")) {
                block = element.optString("elementDesc");
            }
        } else {
            if (!element.isNull("elementDesc")) {
                title = element.optString("elementDesc");
            }
        }

        if (!element.isNull("picUrl")) {
            // The raw "picUrl" goes through ProductUtil.getImageUrl before it is stored, while
            // "img" in the plain layout is stored as it is.
            img = ProductUtil.getImageUrl(element.optString("picUrl"));
        }
        setImageUrl(img);
        if (!element.isNull("linkUrl")) {
            url = element.optString("linkUrl");
        }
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4472, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The text leaves out block.
        return "FloorItemBean{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", id=" + id +
                '}';
    }
}
