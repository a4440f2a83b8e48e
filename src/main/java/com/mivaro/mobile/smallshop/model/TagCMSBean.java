/*
 * Describes one element inside a content module, adding link, image, colour, text and ordering
 * fields on top of TemplateItem. Every field is read-only. The int fields default to 0 when not
 * assigned. ShopCMSBean holds a list of these as its tag elements. The modelFullId of a tag can be
 * matched against the owning module's modelFullId.
 */
package com.mivaro.mobile.smallshop.model;

import com.mivaro.mobile.smallshop.custom.TemplateItem;

public class TagCMSBean extends TemplateItem{

    /**
     * A fallback or backing URL. It is kept apart from linkUrl and picUrl.
     */
    private String bakUrl;
    private String color;
    private String elementDesc;
    private String elementName;
    private String linkUrl;
    private String productSpecialFlag;
    private String picUrl;
    private String trickPoint;
    private int elementType;
    /**
     * The link type is an int code whose values are not defined in this class, so callers must
     * know how to branch on it.
     */
    private int linkType;
    private int modelFullId;
    /**
     * The order of this element within its module. The list itself is not sorted here.
     */
    private int sequence;
    private int templateFullId;

    public String getBakUrl() {
        return bakUrl;
    }

    public String getColor() {
        return color;
    }

    public String getElementDesc() {
        return elementDesc;
    }

    public String getElementName() {
        return elementName;
    }

    public int getElementType() {
        return elementType;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getModelFullId() {
        return modelFullId;
    }

    public int getSequence() {
        return sequence;
    }

    public int getTemplateFullId() {
        return templateFullId;
    }

    public String getTrickPoint() {
        return trickPoint;
    }

    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
