/*
 * Serializable item that holds three strings copied from a JSON object's elementName, elementDesc
 * and productSpecialFlag keys, with a getter and setter for each.
 */
package com.mivaro.mobile.grouper.home.beans;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class MeiribituiItemBean implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    String productCode;

    /**
     * Filled from the elementDesc key, not from a key of its own name.
     */
    String replyCode;

    /**
     * Filled from productSpecialFlag and kept as raw text; nothing here interprets its value.
     */
    String productType;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getReplyCode() {
        return replyCode;
    }

    public void setReplyCode(String replyCode) {
        this.replyCode = replyCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Each field is set only when its key is present and not JSON null, so an absent or null key
     * leaves that field null rather than an empty string.
     */
    public MeiribituiItemBean(JSONObject object) {
        if (object == null) {
            return;
        }
        if(!object.isNull("elementName")){//商品编码
            productCode = object.optString("elementName");
        }

        if(!object.isNull("elementDesc")){//商品货号
            replyCode = object.optString("elementDesc");
        }

        if(!object.isNull("productSpecialFlag")){
            productType = object.optString("productSpecialFlag");
        }
    }

}
