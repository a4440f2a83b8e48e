/*
 * Describes one content module on a page, giving its ids, parent id, page, sequence, element type
 * and display count, plus its list of TagCMSBean elements. Every field is read-only. The int
 * fields hold 0 until assigned, so a missing value looks the same as 0. The tag list can be null
 * when no elements were supplied.
 */
package com.mivaro.mobile.smallshop.model;

import java.io.Serializable;
import java.util.List;

public class ShopCMSBean implements Serializable {

    private int modelFullId;
    /**
     * The parent module id. It lets modules be nested by matching it against another module's
     * modelFullId.
     */
    private int pmodelFullId;
    private int modelId;
    private int pageId;
    private int sequence;
    private int elementType;
    /**
     * The number of elements this module is meant to show. Nothing here caps the tag list at this
     * size.
     */
    private int elementShowNumber;
    private String modelFullCode;
    private List<TagCMSBean> tag;
    private String pagename;

    public int getElementShowNumber() {
        return elementShowNumber;
    }

    public int getElementType() {
        return elementType;
    }

    public String getModelFullCode() {
        return modelFullCode;
    }

    public int getModelFullId() {
        return modelFullId;
    }

    public int getModelId() {
        return modelId;
    }

    public int getPmodelFullId() {
        return pmodelFullId;
    }

    public int getSequence() {
        return sequence;
    }

    public int getPageId() {
        return pageId;
    }

    public String getPagename() {
        return pagename;
    }

    public List<TagCMSBean> getTag() {
        return tag;
    }
}
