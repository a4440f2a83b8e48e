/*
 * Serializable holder for a list of FloorItemGoodBean products; the setter stores the given list
 * reference and the getter hands back that same reference.
 */
package com.mivaro.mobile.grouper.home.beans;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;

import java.io.Serializable;
import java.util.List;

public class BituiOnePageData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    List<FloorItemGoodBean> productList;

    public List<FloorItemGoodBean> getProductList() {
        return productList;
    }

    public void setProductList(List<FloorItemGoodBean> productList) {
        this.productList = productList;
    }
}
